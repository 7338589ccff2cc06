/*
 * Shows the stored result of an exam the user has already taken, and links to a review of it.
 * initdata reads an int exam id and the full marks (zf) from the launching Intent, shows the full
 * marks at once, and sends a GET select_user_examination request with the user's id. On a
 * SaveTwoBean, sucecess lists the topics through CollectSavaDfAdapter and fills in the score and
 * score rate. Unlike the save screen, this one never takes the full-marks text from the response.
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
import com.cyritix.netschool.bean.examination.SaveTwoBean;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.view.adapter.Examination.CollectSavaDfAdapter;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 试卷得分
 */
public class ExaminationDfActivity extends BaseActivity {
    private RecyclerView mRc;
    private Toolbar mRll;
    private ImageView mBack;
    private int id;
    private TextView mTxFen;
    private TextView mTxManfen;
    private TextView mTxDfl;
    private String answer;
    private TextView tx_detail;
    private String ids;
    private int zf;


    @Override
    public int initlayout() {
        return R.layout.activity_examintion;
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
        tx_detail = (TextView) findViewById(R.id.tx_detail);
        mRll = (Toolbar) findViewById(R.id.rll);
        setHight(mRll, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExaminationDfActivity.this.finish();
            }
        });
        Intent intent = getIntent();
        // Both extras are read as ints with a default of 0, so a missing "zf" shows "满分0分" and a
        // missing id queries exam 0.
        id = intent.getIntExtra("id", 0);
        zf = intent.getIntExtra("zf", 0);
        mTxManfen.setText("满分" + zf + "分");
        answer = intent.getStringExtra("answer");

        //保存分数

        showProgress(this);
        // The service name selects the query, and examinationId goes into the map as an Integer,
        // not a String.
        HashMap<String, Object> map = MapTwoUtlis.Map();
        map.put("service", "select_user_examination");
        map.put("examinationId", id);
        Log.i("asd", "试卷Id+" + id);
        // As on the save screen, the user id comes from spin(this) when the user is logged in, and
        // otherwise from the UserEntityBean cached under "CreateUser".
        if (isLogin()) {
            map.put("userId", spin(this).getId());
        } else {
            UserEntityBean beans = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            map.put("userId", beans.getId());
        }
        persenterimpl.gethttp("https://school.example/base/gateway/", map, SaveTwoBean.class);
        tx_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(ExaminationDfActivity.this, ReviewActivity.class);
                // The int id is sent as a String extra, so a receiver must read it with
                // getStringExtra; getIntExtra would return its default instead.
                intent1.putExtra("id", id+"");
                startActivity(intent1);
                // This result screen is finished, so leaving the review does not come back here.
                finish();
            }
        });
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof SaveTwoBean) {
            dismissProgress();
            SaveTwoBean bean = (SaveTwoBean) o;
            // With no topic list the RecyclerView gets no adapter, but the score and rate below
            // are still set.
            if (bean.getUserExaminationTopicEntityList() != null) {
                double examinationPoints = bean.getUserExaminationEntity() != null ? bean.getUserExaminationEntity().getExaminationPoints() : 0;
                CollectSavaDfAdapter adapter = new CollectSavaDfAdapter(this, bean.getUserExaminationTopicEntityList());
                // All three callbacks are empty, so nothing the adapter reports affects the
                // header.
                adapter.setOnItem(new CollectSavaDfAdapter.OnItem() {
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
            // Without a user examination entity, the score text keeps whatever it showed before.
            if (bean.getUserExaminationEntity() != null) {
                mTxFen.setText(bean.getUserExaminationEntity().getExaminationPoints() + "");
            }
            // The score rate is getTotalCorrect times 100 (in decimal, so 0.29 gives 29.0, not
            // 28.999999999999996), cut to four characters, less a trailing decimal point, without
            // rounding. For example, 0.8566 shows "85.6%" and 1.0 shows "100%".
            double v = BigDecimal.valueOf(bean.getTotalCorrect()).movePointRight(2).doubleValue();
            if (String.valueOf(v).length() > 4) {
                String substring = String.valueOf(v).substring(0, 4);
                if (substring.endsWith(".")) {
                    substring = substring.substring(0, 3);
                }
                mTxDfl.setText("得分率" + substring + "%");
            } else {
                mTxDfl.setText("得分率" + v + "%");
            }

        }

    }

    @Override
    public void error(String error) {
        // On failure only the spinner is hidden; the full marks from the Intent stay shown and the
        // other fields stay unset.
        dismissProgress();
    }

}
