/*
 * Shows a web page inside a pager and lets that page pull login, device and argument data back
 * from the app. initlayout inflates the layout, copies the fragment arguments into fields and
 * registers the view with the pager. initview then looks up the web view, and initdata sets it up
 * and loads the page, so each step needs the field the one before it set. The page URL is the
 * fixed mobile base plus the "url" argument, passed through ModelImpl.resolvePage. An AndroidJs
 * object is exposed to the page's scripts, and onDestroy clears the cache and destroys the view.
 */
package com.cyritix.netschool.view.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp.ModelImpl;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.NoScrollWebView;

public class WebFragment extends BaseFragment {

    NoScrollWebView web;
    String teacherjson=null;
    String cousejson=null;
    String url;
    View view;
    Bundle bundle;
    int bs;
    /**
     * Slot under which the inflated view is registered with vp; it stays 0 when the no-argument
     * constructor is used, and vp then stays null.
     */
    private int fragmentID=0;
    public CustomViewPager vp;


    public WebFragment() {
    }

    public WebFragment(int fragmentID, CustomViewPager vp) {
        this.fragmentID = fragmentID;
        this.vp=vp;
    }



    @Override
    public View initlayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.webfragment,viewGroup,false);
        // With no arguments every field keeps its default, so url stays null and the loaded
        // address ends in "null" through string concatenation.
        bundle = this.getArguments();
        if(bundle!=null){
            cousejson = bundle.getString("cousejson");
            teacherjson = bundle.getString("teacherjson");
            bs = bundle.getInt("bs");
            url = bundle.getString("url");
        }
        // The pager is only told about this view when the two-argument constructor supplied it.
        if (vp!=null){
            vp.setObjectForPosition(view, fragmentID);
        }

        return view;
    }

    @Override
    public void initview() {

        web =  (NoScrollWebView) view.findViewById(R.id.web);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void sucecess(Object object) {

    }

    @Override
    public void error(final String error) {

    }


    @Override
    public void initdata() {
        web.setWebChromeClient(new WebChromeClient() {
            //接受icon
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);

            }

            //接受标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
            //地理位置
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants geolocation to the requesting origin right away, with false so the grant
                // is not retained.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        web.setWebViewClient(new WebViewClient() {
            // 处理https请求
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale,
                                       float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the host handled the link, so a navigation from
                // inside the page is only logged and never loaded.
                Log.e("我的啊", url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the progress indicator, and the matching onPageFinished
                // call dismisses it.
                showProgress(getActivity());

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgress( );
            }
        });
        WebSettings settings = web.getSettings();

        settings.setJavaScriptEnabled(true);
        // The mixed content setter exists from API 21, but this strict check applies it only from
        // API 22 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web.getSettings().setBlockNetworkImage(false);
        //设置javascript可打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        web.getSettings().setDomStorageEnabled(true);
        settings.setSupportZoom(true);            //支持缩放

        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //自适应屏幕大小
        settings.setDisplayZoomControls(true); //显示缩放控件

        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setDomStorageEnabled(true);

        Log.e("哈", "https://school.example/mobile/"+url);

        web.loadUrl(ModelImpl.resolvePage("https://school.example/mobile/"+url)); //加载web资源
        // Page scripts reach the AndroidJs methods through the global name Android.
        web.addJavascriptInterface(new AndroidJs(), "Android");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // web is still null if the fragment is destroyed before initview ran.
        if(web!=null){
            web.clearCache(true);
            web.destroy();
        }
    }
    /**
     * Each annotated method can be called from page scripts. The login-based getters return null
     * when spin(getActivity()) yields null.
     */
    public class AndroidJs {
        @JavascriptInterface
        public String getUuId() {
            if (spin(getActivity())==null){
                return null;
            }
            return spin(getActivity()).getAppLoginIdentity();
        }

        @JavascriptInterface
        public String getUserId() {
            if (spin(getActivity())==null){
                return null;
            }else {
                // Concatenating with an empty string turns the id into text, so the page always
                // receives a string here, never a number.
                return ""+spin(getActivity()).getId();
            }


        }
        /**
         * 获取本机uuid
         */
        @JavascriptInterface
        public String getDevice() {
            // Hands the page the value DeviceUtils derives for the hosting activity.
            return DeviceUtils.getUniqueId(getActivity());

        }

        @JavascriptInterface
        public String getCourseData() {
            Log.e("看",cousejson+"你好");

            // Returns the raw "cousejson" argument unchanged, or null when the fragment had no
            // arguments or that key was absent.
            return cousejson;

        }
        @JavascriptInterface
        public String getTeacherData() {

            Log.e("看1",String.valueOf(teacherjson));

            return teacherjson;

        }

        @JavascriptInterface
        public void startVideo(String videopath) {


        }
    }

}
