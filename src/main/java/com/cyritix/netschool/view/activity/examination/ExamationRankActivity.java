/*
 * Shows the signed-in user's avatar and nickname, asks the server for the ranking of the exam
 * whose id came in the intent, and lists the ranks it returns. BaseActivity calls the hooks in
 * turn: initlayout gives the layout, initview looks up the views, and initdata fills the header
 * and sends the examination_rank request through persenterimpl. The reply comes back to sucecess,
 * or a failure to error, and each of them closes the progress dialog that initdata opened.
 */
package com.cyritix.netschool.view.activity.examination;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.examination.ExaminationRankBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.Examination.ExamationRankAdapter;

import java.util.HashMap;

public class ExamationRankActivity extends BaseActivity {



    private ImageView mIamge;
    private TextView mFen;
    private TextView mMc;
    private RecyclerView mRc;
    private TextView mUserName;

    @Override
    public int initlayout() {
        return R.layout.activity_examation_rank;
    }

    @Override
    public void initview() {
        mIamge = (ImageView) findViewById(R.id.iamge);
        mFen = (TextView) findViewById(R.id.fen);
        mMc = (TextView) findViewById(R.id.mc);
        mRc = (RecyclerView) findViewById(R.id.rc);
        // Without a layout manager the RecyclerView draws no rows, so a vertical linear one is set
        // before any adapter arrives.
        mRc.setLayoutManager(new LinearLayoutManager(this));
        mUserName = (TextView) findViewById(R.id.user_name);
    }

    @Override
    public void initdata() {

        // The "id" extra is sent as examinationId, so an intent without it sends a null id.
        String id1 = getIntent().getStringExtra("id");
        Glide.with(ExamationRankActivity.this).load(spin(ExamationRankActivity.this).getPhotoUrl()).into(mIamge);
        mUserName.setText(spin(ExamationRankActivity.this).getNickName());
        // Progress is dismissed in sucecess when an ExaminationRankBean arrives, or in error.
        showProgress(ExamationRankActivity.this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "examination_rank");
        map.put("examinationId", id1);
        // Only the spin user's id is sent here, with no cached guest id to fall back on as the
        // square screens have.
        map.put("userId", spin(ExamationRankActivity.this).getId());
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ExaminationRankBean.class);


    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {

       // Other reply types are skipped, so only a rank bean closes the progress dialog on success.
       if(data instanceof  ExaminationRankBean){
           dismissProgress();
           ExaminationRankBean data1= (ExaminationRankBean) data;
           // The header reads the first entry of the rank list, and stays empty when nobody has
           // handed in yet. The rank number is wrapped as 第N名, so 3 gives 第3名.
           if (!data1.getExaminationRankList().isEmpty()) {
               mMc.setText("第"+ data1.getExaminationRankList().get(0).getRankNo()+"名");
               mFen.setText(data1.getExaminationRankList().get(0).getExaminationPoints()+"");
           }
           // The adapter is built even for an empty list, which leaves the list blank under an
           // empty header.
           ExamationRankAdapter adaption = new ExamationRankAdapter(ExamationRankActivity.this, data1.getExaminationRankList());
           mRc.setAdapter(adaption);
       }
    }

    @Override
    public void error(String data) {
        // A failure only closes the dialog and shows the user no message.
        dismissProgress();
    }
}
