/*
 * Submits a finished paper's answers and shows the score that comes back. initdata reads the
 * examination id, topic ids, answers and an optional full mark from the intent. It then opens a
 * progress dialog and posts random_save_wrong. sucecess takes a SavaBean1 and shows the per-type
 * results when they are present, along with the points, the full mark when "zf" was given, and the
 * total correct ratio as a percentage.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.LogUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.examination.SavaBean1;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.Examination.ZtDeFenAdapter;

import java.math.BigDecimal;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeFenActivity extends BaseActivity {

    private TextView mTxFen;
    private TextView mTxManfen;
    private TextView mTxDfl;
    private RelativeLayout mRl;
    private RecyclerView mRc;
    private ImageView mBack;
    private TextView mToolbarTv;
    private Toolbar mRll;
    /**
     * zf is kept in a field because sucecess reads it after initdata has returned.
     */
    private String zf;

    @Override
    public int initlayout() {
        return R.layout.activity_de_fen;
    }

    @Override
    public void initview() {
        mBack = findViewById(R.id.back);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mRll = findViewById(R.id.rll);
        mTxFen = findViewById(R.id.tx_fen);
        mTxManfen = findViewById(R.id.tx_manfen);
        mTxDfl = findViewById(R.id.tx_dfl);
        mRl = findViewById(R.id.rl);
        mRc = findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        setHight(mRll, 0);
        setStatusBar();
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly instead of calling the default handling.
        finish();

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Here "ids" carries the topic ids and "id" the examination id.
        String topicId = intent.getStringExtra("ids");
        String subjectId = intent.getStringExtra("id");
        zf = intent.getStringExtra("zf");
        String answer = intent.getStringExtra("answer");
        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();

        map.put("service", "random_save_wrong");
        map.put("examinationId", subjectId);
        Log.i("asd", "保存试卷Id+" + subjectId);
        if (isLogin()) {
            map.put("userId", spin(this).getId());
        } else {
            UserEntityBean serializable = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            map.put("userId", serializable.getId());
        }
        // The answers and topic ids are passed on as the strings received, so their format is set
        // by whoever starts this activity.
        map.put("answer", answer);
        map.put("topicIds", topicId);
        // The reply is parsed as SavaBean1 before it reaches sucecess.
        persenterimpl.posthttp("https://api.example/base/gateway/", map, SavaBean1.class);

        LogUtils.e("random_save_wrong", "试卷id"+ subjectId + "  题号：" + topicId +"   答案" + answer );
    }

    @Override
    public void persenter() {

    }

    /**
     * This overrides the base activity's EventBus subscriber; events are delivered on the main
     * thread and ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {


    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof SavaBean1) {
            SavaBean1 bean= (SavaBean1) o;
            // The per-type list is shown only when the reply includes it, while the points and
            // rate are set regardless.
            if (bean.getTopicTypeCorrectList() != null) {
                ZtDeFenAdapter adapter = new ZtDeFenAdapter(this, bean.getTopicTypeCorrectList());
                mRc.setAdapter(adapter);

            }
            // Adding "" turns whatever getPoint returns into text.
            mTxFen.setText("" + bean.getPoint());
            if (zf != null) {
                mTxManfen.setText("总分" + zf + "分");
            }
            // totalCorrect arrives as a string holding a fraction, such as "0.29", which is shown
            // below as a percentage.
            String astotal = bean.getTotalCorrect();

            double v = Double.parseDouble(astotal);
            // Scaled by 100 in decimal, so 0.29 gives 29.0, not 28.999999999999996.
            double v1 = BigDecimal.valueOf(v).movePointRight(2).doubleValue();
            // Keeps the first four characters, less a trailing decimal point, which truncates rather
            // than rounds. For example, 0.12345 gives 12.345, shown as "12.3%", and 0.5 gives "50.0",
            // shown whole.
            if (String.valueOf(v1).length() > 4) {
                String substring = String.valueOf(v1).substring(0, 4);
                // A value of 1.0 gives 100.0, so the cut leaves "100." and the dot is dropped to
                // show "100%".
                if (substring.endsWith(".")) {
                    substring = substring.substring(0, 3);
                }
                mTxDfl.setText("得分率" + substring + "%");
            } else {
                // Short forms are shown as they are, for example 0.05 gives 5.0, shown as "5.0%".
                mTxDfl.setText("得分率" + v1 + "%");
            }
        }
    }

    @Override
    public void error(String msg) {
        dismissProgress();
    }
}
