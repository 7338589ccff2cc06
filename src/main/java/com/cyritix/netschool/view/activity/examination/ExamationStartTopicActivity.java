/*
 * Shows the introduction of one exam before it starts, and lets the user begin it or leave.
 * initdata reads the exam id from the launching Intent, shows a progress indicator and posts a
 * query_examination_details request with that id. When a TextDetailBean arrives, sucecess fills in
 * the title, question count, full marks, time limit and introduction; error only hides the
 * indicator. The back icon asks for confirmation before closing, and the start button passes the
 * same id on to ExaminationTextActivity and closes this screen.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.examination.TextDetailBean;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.Map;

/**
 * 开始答题
 */
public class ExamationStartTopicActivity extends BaseActivity {
    private TextView mTitle;
    private TextView mFen;
    private TextView mTime;
    private TextView mMessage;
    private Button mBt;
    private ImageView mBack;

    @Override
    public int initlayout() {
        return R.layout.activity_examation_start_topic_activitu;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        // initdata attaches listeners to mBack and mBt, so these lookups must have run before it.
        mBack = (ImageView) findViewById(R.id.back);
        mBt = (Button) findViewById(R.id.bt);
        mTitle = (TextView) findViewById(R.id.title);
        mFen = (TextView) findViewById(R.id.fen);
        mTime = (TextView) findViewById(R.id.time);
        mMessage = (TextView) findViewById(R.id.message);
    }

    @Override
    public void initdata() {
        showProgress(this);
        Intent intent = getIntent();
        // getStringExtra returns null when no "id" extra was set, and that null is then placed in
        // the request map. The same key is read again when the start button is pressed.
        String id = intent.getStringExtra("id");
            Map<String, Object> map = MapUtlis.Map();
            map.put("service","query_examination_details");
            map.put("id",id);
            // The spinner shown above stays up until sucecess receives a TextDetailBean or error
            // runs; a result of any other type leaves it showing.
            persenterimpl.posthttp("https://school.example/base/gateway/",map,TextDetailBean.class);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirming closes the whole activity, while cancelling only closes the dialog
                // and leaves the exam introduction on screen.
                new SweetAlertDialog(ExamationStartTopicActivity.this)
                        .setTitleText("提示")
                        .setContentText("是否退出本次考试")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                ExamationStartTopicActivity.this.finish();
                            }
                        }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        }).show();
            }
        });

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(ExamationStartTopicActivity.this, ExaminationTextActivity.class);
                // The id is read from the Intent again instead of from the local above; it gives
                // the same value and is forwarded as a String extra.
                intent1.putExtra("id",getIntent().getStringExtra("id"));
                startActivity(intent1);
                // finish() removes this introduction from the back stack, so backing out of the
                // exam screen does not return here.
                finish();
            }
        });
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof TextDetailBean){
            dismissProgress();
            TextDetailBean bean = (TextDetailBean) o;
            TextDetailBean.ExaminationEntityBean examinationEntity = bean.getExaminationEntity();
            mTitle.setText(examinationEntity.getTitle()+"");
            // The question count is the size of the topic list in the response. For example, 20
            // topics and totalPoints 100 give "题目数量：20   满分：100".
            mFen.setText("题目数量："+examinationEntity.getExaminationTopicEntities().size()+"   "+"满分："+examinationEntity.getTotalPoints()+"");
            mTime.setText("考试时间："+examinationEntity.getExamTime()+"分钟");
            // Appending "" turns each value into text, and a null value would appear as the word
            // "null".
            mMessage.setText(""+examinationEntity.getIntroduction()+"");
        }

    }

    @Override
    public void error(String error) {
        dismissProgress();
    }
}
