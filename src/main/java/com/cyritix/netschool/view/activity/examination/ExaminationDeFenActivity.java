/*
 * Saves a finished exam's answers and then shows the score the server returns. initdata takes the
 * exam id, the question ids and the answers from the launching Intent, adds the user's id, and
 * posts them to sys_topic/save_user_examination while a progress indicator shows. On a SavaBean,
 * sucecess lists each answered topic through CollectSavaDeFenAdapter and fills in the score, full
 * marks and score rate. Closing the screen posts an event on EventBus.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.examination.SavaBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.Examination.CollectSavaDeFenAdapter;

import java.math.BigDecimal;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 考试得分
 */
public class ExaminationDeFenActivity extends BaseActivity {
    private RecyclerView mRc;
    private String ids;
    private Toolbar mRll;
    private ImageView mBack;
    private String id;
    private TextView mTxFen;
    private TextView mTxManfen;
    private TextView mTxDfl;
    private String answer;

    @Override
    public int initlayout() {
        return R.layout.activity_examination_de_fen;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        mBack = (ImageView) findViewById(R.id.back);
        mRc = (RecyclerView) findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        mTxFen = (TextView) findViewById(R.id.tx_fen);
        mTxManfen = (TextView) findViewById(R.id.tx_manfen);
        mTxDfl = (TextView) findViewById(R.id.tx_dfl);
        mRll = (Toolbar) findViewById(R.id.rll);
        setHight(mRll, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExaminationDeFenActivity.this.finish();
            }
        });
        Intent intent = getIntent();
        ids = intent.getStringExtra("ids");
        id = intent.getStringExtra("id");

        // This full-marks text is a placeholder. It is replaced only when the response carries an
        // examination entity, so after an error it remains.
        mTxManfen.setText("满分180分");
        answer = intent.getStringExtra("answer");

        //保存分数

        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("examinationId", id);
        Log.i("asd", "保存试卷Id+" + id);
        // A logged-in user is identified by spin(this).getId(). Otherwise the id comes from the
        // UserEntityBean cached on disk under "CreateUser", so one of the two must exist before
        // this screen opens.
        if (isLogin()) {
            map.put("userId", spin(this).getId());
        } else {
            UserEntityBean beans = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            map.put("userId", beans.getId());
        }
        map.put("answer", answer);
        map.put("ids", ids);
        Log.i("asddd", "initdata: " + ids + answer);
        // The relative path and SavaBean.class go to persenterimpl. sucecess acts only on a
        // SavaBean, and error just hides the spinner.
        persenterimpl.postpublishs("sys_topic/save_user_examination", map, SavaBean.class);
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof SavaBean) {
            dismissProgress();
            SavaBean bean = (SavaBean) o;
            // Without a topic list no adapter is set, so the RecyclerView stays empty while the
            // score fields below are still filled in.
            if (bean.getUserExaminationTopicEntityList() != null) {
                double examinationPoints = bean.getUserExaminationEntity() != null ? bean.getUserExaminationEntity().getExaminationPoints() : 0;
                CollectSavaDeFenAdapter adapter = new CollectSavaDeFenAdapter(this, bean.getUserExaminationTopicEntityList());
                // The adapter's three callbacks have empty bodies, so counts it reports back
                // change nothing on this screen.
                adapter.setOnItem(new CollectSavaDeFenAdapter.OnItem() {
                    @Override
                    public void setdata(int answercount) {

                    }

                    @Override
                    public void setdata1(double point) {

                    }

                    @Override
                    public void setdata2(int allcount) {

                    }
                });
                mRc.setAdapter(adapter);
            }
            // The earned score is shown only when both entities are present. With no examination
            // entity, neither the score nor the full marks change.
            if (bean.getExaminationEntity() != null) {
                if (bean.getUserExaminationEntity() != null) {
                    mTxFen.setText(bean.getUserExaminationEntity().getExaminationPoints() + "");
                }
                mTxManfen.setText("满分" + bean.getExaminationEntity().getTotalPoints() + "分");
            }
            // getTotalCorrect is scaled by 100 into a percentage (in decimal, so 0.29 gives 29.0, not
            // 28.999999999999996). Its text is cut to four characters, less a trailing decimal
            // point, without rounding, so 0.8566 gives 85.66 and shows "85.6%", and 1.0 shows
            // "100%". A value of 0.5 gives "50.0", which already fits and is shown as is.
            double v = BigDecimal.valueOf(bean.getTotalCorrect()).movePointRight(2).doubleValue();
            if (String.valueOf(v).length()>4){
                String substring = String.valueOf(v).substring(0, 4);
                if (substring.endsWith(".")) {
                    substring = substring.substring(0, 3);
                }
                mTxDfl.setText("得分率" + substring + "%");
            }else {
                mTxDfl.setText("得分率" + v + "%");
            }

        }

    }

    @Override
    public void error(String error) {
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Integer 10086 is posted on the default EventBus each time this screen is destroyed,
        // however it is closed; subscribers that take an Integer receive it.
        EventBus.getDefault().post(10086);
    }
}
