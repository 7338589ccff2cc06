/*
 * Shows the page named by the "weburl" intent extra in a WebView under a toolbar that displays the
 * page title. Links tapped in the page are first offered to MyWebviewActivity.openOutside; if it
 * does not take them, they open in a new instance of this same activity. Full-screen video is
 * moved into a separate container while the screen orientation flips. Page scripts reach native
 * code through an object named "Android", which opens comment screens and returns login and device
 * identifiers. initdata uses the views that initview looks up, so initview must run first.
 */
package com.cyritix.netschool.view.activity.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.CoomentBean;
import com.cyritix.netschool.utils.AndroidBug5497Workaround;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.view.activity.infotmation.AllCommentActivity;
import com.cyritix.netschool.view.activity.infotmation.AllHfCommentActivity;

public class ExamationWebviewActivity extends BaseActivity {
    private WebView web;
    /**
     * Read from the intent in initview and loaded again whenever a comment screen returns data.
     */
    String weburl = null;
    private  FrameLayout flVideoContainer;
    private Toolbar mToo2;
    private TextView mToolbarTv;

    @Override
    public void error(String msg) {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_my_webview;
    }

    @Override
    public void initview() {
        flVideoContainer = findViewById(R.id.flVideoContainer);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        web = (WebView) findViewById(R.id.web);
        // The value comes from whoever started this activity, including the link handler below,
        // which passes the tapped URL.
        weburl = getIntent().getStringExtra("weburl");
        Log.e("你好", weburl);
        int dp = getStatusBarHeight();
        // On API 19 and above the toolbar grows by the status bar height and is padded down by it.
        // With a 24px status bar and a density of 3, the height becomes 46*3+24 = 162px.
        if (Build.VERSION.SDK_INT >= 19) {  // 4.4+设置透明栏
            openAndroidLStyle();
            mToo2.setPadding(0, dp, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46.0F) + dp;
        }
    }

    @Override
    public void initdata() {
        web.setWebChromeClient(new MyWebChromeClient());
        // Navigation is never left to the WebView: every link returns true, either after
        // openOutside handles it or after a new screen is started for it.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("我的啊",url);
                // A true result means openOutside dealt with the URL, so no new screen is opened.
                if (MyWebviewActivity.openOutside(ExamationWebviewActivity.this, view, url)) {
                    return true;
                }
                // Each followed link gets its own activity on the back stack, so the system back
                // key closes that page and returns to the previous one.
                Intent intent = new Intent(ExamationWebviewActivity.this, ExamationWebviewActivity.class);
                intent.putExtra("weburl", url);
                startActivity(intent);
                return true;
            }
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress indicator started here is closed in onPageFinished, so every page
                // start is paired with a page finish.
                showProgress(ExamationWebviewActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgress();
            }
        });
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);//开启js
        // The check is strictly greater than 21, so API 21 itself keeps the WebView's default
        // mixed-content mode.
        if (android.os.Build.VERSION.SDK_INT > 21) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web.getSettings().setBlockNetworkImage(false);//解决图片不显示
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        web.getSettings().setDomStorageEnabled(true);
        //设置可以支持缩放
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置出现缩放工具
        settings.setDisplayZoomControls(true);
        //视频播放优化
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);
        // Settings and clients are set before the load so that the first page already uses them.
        web.loadUrl(weburl);
        //  客户端返回 网页后退
        web.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first key-down is handled, so holding the back key goes back one page,
                // not several.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    if (web != null && web.canGoBack()) {
                        //当且仅当页面有加载video视频的时候返回的时候调用
                        web.loadUrl("javascript:closeVideo()");
                        web.goBack();   //后退键返回事件处理
                        return true;
                    }
                }
                // Returning false when there is no history lets the activity handle back and
                // close.
                return false;
            }
        });
        // Page scripts call these methods as window.Android.<method>.
        web.addJavascriptInterface(new AndroidJs(), "Android");
    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void persenter() {

    }

    /**
     * Switches to the opposite of the current orientation. It is called on both show and hide of
     * full-screen video, so a portrait screen goes landscape for playback and returns to portrait
     * afterwards.
     */
    private void fullScreen() {
        //竖屏-->横屏,横屏--->竖屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //设置横屏
            Log.i("ToVmp", "横屏");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            //设置竖屏
            Log.i("ToVmp", "竖屏");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, once the activity has been set up.
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (web!=null) {
            // Passing true also clears the disk cache, so pages are fetched from the network again
            // in the next session.
            web.clearCache(true);
            web.destroy();
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        WebChromeClient.CustomViewCallback mCallback;

        /**
         * 回调方法 当显示自定义视图（全屏视频）的时候
         *
         * @param view   表示全屏之后的视图
         * @param client
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback client) {
            Log.i("ToVmp", "onShowCustomView");
            fullScreen();
            web.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            flVideoContainer.addView(view);
            // The callback supplied by the WebView is kept here.
            this.mCallback = client;
            super.onShowCustomView(view, client);
        }

        /**
         * 回调方法 当隐藏自定义 视图的时候进行回调
         */
        @Override
        public void onHideCustomView() {
            Log.i("ToVmp", "onHideCustomView");
            fullScreen();
            web.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            // Removing the video view ensures the next onShowCustomView starts with an empty
            // container.
            flVideoContainer.removeAllViews();
            super.onHideCustomView();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A null title leaves the previous toolbar text unchanged.
            if (title != null) {
                mToolbarTv.setText(title);
            }
        }
    }
    /*
      供网页 JS 调用的接口
     */
    public class AndroidJs {
        /*
         * 启动回复评论列表
         */
        @JavascriptInterface
        public void startReplyComment(
                String data
        ) {

            // data must be a JSON object matching CoomentBean. Each getter's value is copied into
            // an extra of the same name.
            CoomentBean coomentBean = new Gson().fromJson(data, CoomentBean.class);
            Intent intent = new Intent(ExamationWebviewActivity.this, AllHfCommentActivity.class);
            // Only the reply list gets superiorId. Otherwise its extras are the same as in
            // startAllComment.
            intent.putExtra("superiorId", coomentBean.getSuperiorId());
            intent.putExtra("type", coomentBean.getType());
            intent.putExtra("subjectId", coomentBean.getSubjectId());
            intent.putExtra("commentType", coomentBean.getCommentType());
            intent.putExtra("subjectType", coomentBean.getSubjectType());
            // Both comment screens use request code 1234, which onActivityResult uses to reload
            // the page.
            startActivityForResult(intent, 1234);
        }

        /*
         * 启动评论列表
         */
        @JavascriptInterface
        public void startAllComment(
                String data
        ) {
            Log.e("TAG", "startAllComment: "+data );
            CoomentBean coomentBean = new Gson().fromJson(data, CoomentBean.class);
            Intent intent = new Intent(ExamationWebviewActivity.this, AllCommentActivity.class);
            intent.putExtra("type", coomentBean.getType());
            intent.putExtra("subjectId", coomentBean.getSubjectId());
            intent.putExtra("commentType", coomentBean.getCommentType());
            intent.putExtra("subjectType", coomentBean.getSubjectType());
            startActivityForResult(intent, 1234);

        }
        @JavascriptInterface
        public String getUuId() {

            // When spin returns null the page receives null; otherwise it receives the login
            // identity.
            if (null == spin(ExamationWebviewActivity.this)) {
                return null;
            } else {
                return spin(ExamationWebviewActivity.this).getAppLoginIdentity();
            }
        }
        @JavascriptInterface
        public String getUserId() {
            if (null == spin(ExamationWebviewActivity.this)) {
                return null;
            } else {
                // Appending "" turns the id into a string for JavaScript.
                return spin(ExamationWebviewActivity.this).getId() + "";
            }
        }
        @JavascriptInterface
        public String getDevice() {
            return DeviceUtils.getUniqueId(ExamationWebviewActivity.this);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page reloads only if the comment screen finished with a result Intent. A plain back
        // press normally returns null data and does not reload.
        if (requestCode == 1234 && data != null) {
            web.loadUrl(weburl);
        }
    }
}
