/*
 * Shows a product's detail tab in a WebView. initdata configures the view, keeps the detail
 * argument and loads a fixed detail page, which reads the detail text back through the JavaScript
 * interface named "Android". A progress dialog opens when a page starts and closes when it
 * finishes. Link navigation is only logged, and location requests are granted only to the loaded
 * page's own origin. initlayout registers the view at position 0 of the constructor's pager, so
 * that pager must be non-null.
 */
package com.cyritix.netschool.view.fragment.shop;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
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

public class ShopTabDetail extends BaseFragment {
    CustomViewPager viewPager;

    private View inflate;
    private WebView web;
    /**
     * Holds the argument text passed unchanged to the page through getDetails; it is null when the
     * fragment has no "detail" argument.
     */
    private String detail;
    int liid;

    /**
     * This is the only constructor, so every instance gets a pager, which initlayout uses without
     * a null check.
     */
    public ShopTabDetail(CustomViewPager viewPager) {
        this.viewPager = viewPager;
    }



    @Override
    public void error(String message) {

    }

    @Override
    public void initdata() {
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应屏幕，内容将自动缩放
        //设置垂直不显示滚动条
        web.setVerticalScrollBarEnabled(false);
        web.setVerticalScrollbarOverlay(false);

        /* 设置水平滚动条不可用 */
        web.setHorizontalScrollBarEnabled(false);
        /* 设置水平滚动条不覆盖 */
        web.setHorizontalScrollbarOverlay(false);

        // getArguments must be non-null. The value is read before loadUrl, so it is set by the
        // time the page calls getDetails.
        detail = getArguments().getString("detail");
        Log.i("asddd", "initdata: " + detail);

        //图标、标题回调，并允许网页定位
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {

                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

                super.onReceivedTitle(view, title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location only to the origin of the loaded page. The third argument, false,
                // means the grant is not remembered.
                String pageUrl = web.getUrl();
                // A WebView with no URL yet gives null here, which denies the request.
                Uri page = pageUrl == null ? null : Uri.parse(pageUrl);
                Uri asker = Uri.parse(origin);
                // Scheme, host and port must all match, and Uri.getPort returns -1 when no port is
                // written. So an https origin on host h with no port matches an https page on h,
                // but an origin on port 8443 of h does not.
                boolean allow = page != null
                        && TextUtils.equals(page.getScheme(), asker.getScheme())
                        && TextUtils.equals(page.getHost(), asker.getHost())
                        && page.getPort() == asker.getPort();
                callback.invoke(origin, allow, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }


        });


        web.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        super.onReceivedSslError(view, handler, error);
                    }

                    @Override
                    public void onScaleChanged(WebView view, float oldScale, float newScale) {
                        super.onScaleChanged(view, oldScale, newScale);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.e("我的啊", url);
                        // Returning true stops the WebView from following any navigation it is
                        // asked to make, so links in the page only produce this log entry.
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // Each page start opens a progress dialog, which onPageFinished closes.
                        showProgress(getActivity());
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                       dismissProgress();
                    }
                });

        //添加js 交互
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);//允许使用js
        // Runs from API 22 upward. Compatibility mode lets some plain HTTP content, such as
        // images, load inside an HTTPS page.
        if (Build.VERSION.SDK_INT > 21) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        web.getSettings().setBlockNetworkImage(false);//支持网络图片
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口


        webSettings.setAppCacheEnabled(true);//允许缓存
        //设置缓存模式：缓存可用时使用缓存，否则从网络加载
        web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //启用DOM存储
        web.getSettings().setDomStorageEnabled(true);

        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放，大视图模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置WebView的两种布局模式之一：1：SINGLE_COLUMN，把所有内容放到WebView宽度中（手机上自适应）。2：NARROW_COLUMNS，可能的话，使所有显示内容适应屏幕宽度。
        webSettings.setDisplayZoomControls(true);//显示缩放控件
        webSettings.setPluginState(WebSettings.PluginState.ON);//设置是否启用或禁用插件。
        webSettings.setDomStorageEnabled(true);//启用DOM存储
        Log.e("哈", "https://api.example/mobile/shop_details_content.html");
        // Page scripts reach AndroidJs as window.Android, e.g. window.Android.getDetails(). It is
        // registered before loadUrl so it exists when the page runs.
        web.addJavascriptInterface(new AndroidJs(), "Android");//添加js监听 这样html就能调用客户端
        web.loadUrl(ModelImpl.resolvePage("https://api.example/mobile/shop_details_content.html"));

    }

    /**
     * Bridge object exposed to page scripts; only its methods marked JavascriptInterface can be
     * called from JavaScript.
     */
    class AndroidJs {

        /**
         * The page calls this on a WebView thread, not the main thread; it only reads detail and
         * returns it unchanged.
         */
        @JavascriptInterface
        public String getDetails() {
            Log.i("qwee", "getDetails: "+detail);
            return detail;

        }
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void initview() {
        web = inflate.findViewById(R.id.web);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public android.view.View initlayout(LayoutInflater inflater, ViewGroup container) {
        inflate = inflater.inflate(R.layout.fragement_tab_detatil, null);
        // Registers this view at position 0 of the pager; the comment tab uses position 1.
        viewPager.setObjectForPosition(inflate, 0);
        return inflate;
    }
}
