/*
 * Shows a document whose address comes from the "web_url" intent extra by loading it through a
 * hosted Office document viewer page in a WebView, with JavaScript and wide-viewport support
 * turned on.
 */
package com.cyritix.netschool.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;

public class OffeceWebView extends BaseActivity {

    private String web_url;
    private WebView mWeb;

    @Override
    public void initview() {
        mWeb = (WebView) findViewById(R.id.web);
    }

    @Override
    public void initdata() {
        web_url = getIntent().getStringExtra("web_url");
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the requested URL itself, and
                // nothing else loads it here, so links tapped inside the viewer do not navigate.
                return true;
            }
        });
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.getSettings().setUseWideViewPort(true);
        // The extra is appended unchanged as the viewer's src query parameter.
        mWeb.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + web_url);
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_offece_webview;
    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String error) {

    }

    @Override
    public void persenter() {

    }
}
