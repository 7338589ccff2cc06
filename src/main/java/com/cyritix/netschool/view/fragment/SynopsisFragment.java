/*
 * Hosts a WebView that is set up in initdata, and sends every link the page tries to follow to
 * MyWebviewActivity instead of navigating in place. The WebViewClient shows a progress dialog when
 * a page starts loading and dismisses it when the page finishes, while the WebChromeClient answers
 * geolocation prompts. The settings turn on JavaScript, DOM storage, zoom and caching before the
 * load starts. All setup reads web, so initview must have found it before initdata runs.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;

public class SynopsisFragment extends BaseFragment {
    View view;
    WebView web;
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.web_class, container, false);
        return view;
    }

    @Override
    public void initview() {
        web = view.findViewById(R.id.web);
    }


    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String data) {

    }

    @Override
    public void initdata() {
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
                boolean secureOrigin = origin != null && origin.toLowerCase().startsWith("https://");
                callback.invoke(origin, secureOrigin, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        web.setWebViewClient(new WebViewClient() {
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
                Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
                intent.putExtra("weburl", url);
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Paired with dismissProgress in onPageFinished, so the dialog spans each page
                // load.
                showProgress(getActivity());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgress();
            }
        });
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        // setMixedContentMode exists from Lollipop on, and this check applies it only to versions
        // after Lollipop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web.getSettings().setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        // A cached copy is used whenever one exists, even if it has expired; the network is used
        // only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        web.getSettings().setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);
        web.loadUrl("");

    }

    @Override
    public void initlinsenter() {

    }
}
