/*
 * Lists the exam types available for the current topic type. It posts a query_examination_type
 * request with MApplication.getTopicType(). When the response status is "0", it shows the returned
 * types through ExaminationTwoAdapter; other statuses and network errors show a toast. The same
 * request is sent again in onRestart, so the list reloads with the current topic type each time
 * the user returns to this screen.
 */
package com.cyritix.netschool.view.activity.examination;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.examination.ExaminationTopicBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.Examination.ExaminationTwoAdapter;

import java.util.HashMap;

public class SimulationActivity extends BaseActivity {
    private Toolbar mRll;
    private RecyclerView mRc;
    private ImageView mBcak;

    @Override
    public int initlayout() {
        return R.layout.activity_simulation;
    }

    @Override
    public void initview() {
        mRc = (RecyclerView) findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(SimulationActivity.this));
        mBcak = (ImageView) findViewById(R.id.back);
        mRll = (Toolbar) findViewById(R.id.rll);
        setHight(mRll, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The dialog is dismissed in sucecess or error.
        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_examination_type");
        map.put("topicType", MApplication.getTopicType());
        Log.i("topicType", "topicType: "+MApplication.getTopicType());
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ExaminationTopicBean.class);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof ExaminationTopicBean) {
            // The progress dialog is dismissed here for ExaminationTopicBean responses, and also in
            // error.
            dismissProgress();
            ExaminationTopicBean bean = (ExaminationTopicBean) o;
            // Status "0" is the only one treated as success. Otherwise the server's message is
            // shown in a toast and the list is left as it was.
            if (bean.getStatus().equals("0")) {
                ExaminationTwoAdapter examinationtwoadapter = new ExaminationTwoAdapter(SimulationActivity.this, bean.getExaminationTypeEntityList());
                mRc.setAdapter(examinationtwoadapter);
            } else {
                Toast.makeText(SimulationActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String msg) {
        dismissProgress();
        Toast.makeText(SimulationActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the initdata request without a progress dialog, so the reload happens silently
        // and replaces the adapter on success.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_examination_type");
        map.put("topicType", MApplication.getTopicType());
        Log.i("topicType", "topicType: "+MApplication.getTopicType());
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ExaminationTopicBean.class);
    }
}
