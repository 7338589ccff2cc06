/*
 * Shows an intro screen for a questionnaire whose title, background image and web address come
 * from the starting Intent. initdata reads the three extras and keeps the address in url. The
 * button opens MyQuestionnaireWebviewActivity with that address. Network callbacks are left empty.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.view.activity.webview.MyQuestionnaireWebviewActivity;

public class QuestionnaireActivity extends BaseActivity {


    private Button btn;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    private ImageView imgbk;
    /**
     * Set in initdata from the "url" extra and later passed on as "weburl"; it is null if the
     * extra was absent.
     */
    private String url;

    @Override
    public void initview() {
        mToolbarTv       = (TextView) findViewById(R.id.toolbar_tv);
        mToo2       = (Toolbar) findViewById(R.id.too2);
       btn       = (Button) findViewById(R.id.btn);
        imgbk       = (ImageView) findViewById(R.id.imgbk);
        int statusBarHeight = getStatusBarHeight();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, statusBarHeight, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + statusBarHeight; // 46为Toolbar的基本高度
            // The transparent background lets imgbk show through the toolbar, which extends under
            // the status bar.
            mToo2.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        // The "name" extra becomes the toolbar title and "pic" is handed to GlideUtil.GlideSquare
        // as the image source for imgbk.
        String name = intent.getStringExtra("name");
        String bg = intent.getStringExtra("pic");
        url  = intent.getStringExtra("url");
        mToolbarTv.setText(name);
        GlideUtil.GlideSquare(this,imgbk,bg);

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(QuestionnaireActivity.this, MyQuestionnaireWebviewActivity.class);
                // The url kept in initdata is forwarded under the "weburl" key.
                intent.putExtra("weburl",url);
                startActivity(intent);
            }
        });
    }



    @Override
    public int initlayout() {
        return R.layout.activity_questionnaire;
    }

    /**
     * The screen sends no requests, so both callbacks are left empty.
     */
    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String error) {

    }
}
