/*
 * Requests the review of one examination from the gateway, keyed by the "subjectId" extra and the
 * stored login identity. initdata builds the request map and posts it through the base activity's
 * presenter. The reply comes back through sucecess or error, and both close the progress dialog.
 * When spin returns null, no request is sent and the dialog is closed at once. The back button
 * only finishes the activity.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.examination.XuekeBean;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.HashMap;
import java.util.List;

public class CollectHGTextActivity extends BaseActivity {

    private int size;
    private List<Fragment> list;
    private ImageView mImageJj;
    private ImageView mBcak;
    private Intent intent;
    private ViewPager mVp;

    private int postion;
    private int postizon;

    @Override
    public int initlayout() {
        return R.layout.examination_sollecthg_text;
    }

    @Override
    public void initview() {
        mVp = findViewById(R.id.vp);
        mImageJj = findViewById(R.id.image_jj);
        mBcak = findViewById(R.id.back);
    }

    @Override
    public void initlisenter() {
    }

    @Override
    public void initdata() {
        showProgress(this);
        intent = getIntent();

        String subjectId = intent.getStringExtra("subjectId");



        // The "postion" extra falls back to 0 when the caller did not set it.
        postizon = intent.getIntExtra("postion", 0);

        // A null from spin means there is no stored login. Either the callback or the else branch
        // closes the dialog, so it is not left on screen.
        if (spin(this)!=null) {
            showProgress(this);
            HashMap<String, Object> map = MapUtlis.Map();

            map.put("service", "examination_review");
            map.put("examinationId", subjectId);
            Log.i("asd", "试卷Id+" + subjectId);
            // This screen sends getAppLoginIdentity as "uuid", where the other screens send getId
            // as "userId".
            map.put("uuid", spin(this).getAppLoginIdentity());
            // The reply is parsed as XuekeBean before it reaches sucecess.
            persenterimpl.posthttp("https://api.example/base/gateway/", map, XuekeBean.class);
        } else {
            dismissProgress();
        }

        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void persenter() {

    }



    @Override
    public void sucecess(Object o) {
        dismissProgress();


    }

    @Override
    public void error(String msg) {
        dismissProgress();
        // The dialog is closed before the message is shown as a short toast.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);

    }
}
