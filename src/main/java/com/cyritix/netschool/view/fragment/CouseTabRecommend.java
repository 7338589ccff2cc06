/*
 * Shows a course's HTML description in a WebView styled with a bundled stylesheet, and makes each
 * image in it tappable. initlayout inflates the view and registers it with the CustomViewPager at
 * position liid when a pager was given. initview reads the "detail" argument, enables JavaScript,
 * loads the HTML wrapped by getWebContent and exposes a JavascriptInterface under the name
 * "imagelistner". After each page load a script attaches a click handler to every img element that
 * passes the image's src to openImage. The remaining BaseFragment hooks are left empty.
 */
package com.cyritix.netschool.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.JavascriptInterface;

//课程的详情介绍
public class CouseTabRecommend extends BaseFragment {
    private WebView mWeb;
    /**
     * Raw HTML fragment taken from the "detail" argument; if that argument is missing it is null
     * and getWebContent writes the text "null" into the page.
     */
    private String HtmlStr;
    private View inflate;
    CustomViewPager viewPager;
    /**
     * Pager position this fragment's view is registered under.
     */
    int liid;

    /**
     * Used when the system recreates the fragment; viewPager is then null, so no pager
     * registration happens.
     */
    public CouseTabRecommend(){}
    public CouseTabRecommend(CustomViewPager vp, int i) {
        liid=i;
        viewPager=vp;
    }
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        inflate = inflater.inflate(R.layout.fragement_tab_textweb, null);
        if (viewPager != null) {
            viewPager.setObjectForPosition(inflate, liid);
        }
        return inflate;
    }

    @Override
    public void initview() {
        mWeb = (WebView) inflate.findViewById(R.id.web);
        HtmlStr = getArguments().getString("detail");

        WebSettings webSettings = mWeb.getSettings();
        //js交互
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //修改默认编码
        mWeb.getSettings().setDefaultTextEncodingName("UTF-8");
        //图片加载的问题，达到手机适应屏幕的效果
        mWeb.getSettings().setLoadWithOverviewMode(true);
        // SINGLE_COLUMN lays content out to the screen width, so wide text and images do not need
        // horizontal scrolling.
        mWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWeb.getSettings().setDefaultTextEncodingName("UTF-8");
        getWebContent(mWeb,HtmlStr);
        //注册本地ObJs方法
        mWeb.addJavascriptInterface(new JavascriptInterface(getActivity()), "imagelistner");
        //覆盖WebView默认通过系统浏览器打开网页的方式
        mWeb.setWebViewClient(new WebViewClient(){
            // Runs after each load finishes; the script walks the img elements present at that
            // moment, so images added later by page scripts get no click handler.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // html加载完成之后，添加监听图片的点击js函数
                // 遍历所有的img节点，并添加onclick函数，点击时调用本地接口传递url过去
                mWeb.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "    objs[i].onclick=function()  " +
                        "    {  " +
                        "        window.imagelistner.openImage(this.src);  " +
                        "    }  " +
                        "}" +
                        "})()");
            }
        });
    }
   /**
    * Wraps HtmlStr in an html element with a link to the asset stylesheet and closing body and
    * html tags, then loads it as UTF-8 text/html. For HtmlStr "<p>Hi</p>" the loaded text is the
    * html and header opening, the stylesheet link, "<p>Hi</p>", then "</body></html>". The string
    * head is passed as the base URL and the history URL is null.
    */
   public static  void getWebContent(WebView mWeb, String HtmlStr) {

        String head =
                "<link rel=\"stylesheet\" href=\"file:///android_asset/css/blog.css\" type=\"text/css\">";

        String contentData = "<html>"+
                "<header>"+
                "<link rel=\"stylesheet\" href=\"file:///android_asset/css/blog.css\" type=\"text/css\">"+
                "</header>" +
                HtmlStr
                + "</body></html>";

        mWeb.loadDataWithBaseURL(head, contentData, "text/html", "UTF-8", null);
    }
    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {

    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void sucecess(Object object) {

    }

    @Override
    public void error(String ex) {

    }
}
