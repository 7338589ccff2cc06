/*
 * Shows the topics of one subject, fetched with query_topic_by_class and type "3", in a
 * five-column grid that WrongSquareAdapter draws from the topic list. The request is sent only
 * when spin returns a user; otherwise a toast asks the user to log in and nothing is loaded. The
 * redo button here only turns its warning dialog into a success message and sends no request. The
 * reply goes to sucecess and a failure to error, and both close the progress dialog.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.examination.XuekeBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.Examination.WrongSquareAdapter;

import java.util.HashMap;

public class ExamationSquareThreeActivity extends BaseActivity {


    private RecyclerView mRl;
    private String subjectId;
    private ImageView mBcak;
    /**
     * Stays 0 in this class and is handed to the adapter as it is, like cz.
     */
    private int mode=0;
    private TextView mToolbarCz;
    private TextView mTxCz;
    private int cz=0;

    @Override
    public int initlayout() {
        return R.layout.activity_examation_square_three;
    }

    @Override
    public void initview() {
        // Opening progress this early covers the time until initdata decides whether a request
        // goes out.
        showProgress(this);
        mRl = (RecyclerView) findViewById(R.id.rl);
        mRl.setLayoutManager(new GridLayoutManager(ExamationSquareThreeActivity.this, 5));
        mBcak = (ImageView) findViewById(R.id.back);
        mTxCz = (TextView) findViewById(R.id.tx_cz);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void initdata() {

        mTxCz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SweetAlertDialog(ExamationSquareThreeActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示")
                        .setContentText("重做会将当前页面的答题记录清空，您是否继续……")
                        .setConfirmText("确定重做")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            // The same dialog is turned into a success message. Clearing the
                            // confirm listener means a second press no longer runs this block.
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                //点击确定之后的操作
                                sDialog.setTitleText("完成!")
                                        .setContentText("刷新成功，可以继续刷题啦")
                                        .setConfirmText("OK")
                                        .setConfirmClickListener(null)
                                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);



                            }
                        })
                        .show();
            }
        });



        Intent intent = getIntent();
        // This screen reads the subject from the "subjectId" extra, not from "id" as the year
        // square does.
        subjectId = intent.getStringExtra("subjectId");
        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a user the dialog opened in initview has to be closed here, because no reply
        // will come to close it.
        if (spin(ExamationSquareThreeActivity.this)==null){
            dismissProgress();
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
        }else {
            showProgress(this);
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "query_topic_by_class");
            map.put("subjectId", subjectId);
            // The id is joined with an empty string so that it goes into the map as a String.
            map.put("userId", spin(ExamationSquareThreeActivity.this).getId()+"");
            map.put("type", "3");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, XuekeBean.class);
        }

    }



    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if (data instanceof  XuekeBean) {
            ((XuekeBean) data).getTopicList().size();
            // Each reply makes a new adapter over the returned topic list itself, not over
            // numbered labels as the other squares use.
            mRl.setAdapter(new WrongSquareAdapter(ExamationSquareThreeActivity.this, ((XuekeBean) data).getTopicList(),subjectId,mode,cz));
        }
    }

    @Override
    public void error(String data) {
        dismissProgress();
        // Unlike the other squares, the error text is also shown to the user as a toast.
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
    }
}
