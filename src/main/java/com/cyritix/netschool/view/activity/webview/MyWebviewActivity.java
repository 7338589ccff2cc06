/*
 * Shows a web page from the "weburl" extra in a WebView and connects it to native screens.
 * initview reads the URL and sizes the toolbar; initdata sets up the WebView, loads the page and
 * exposes AndroidJs to page scripts as "Android"; initlisenter wires the back and share buttons.
 * Links to the same host open in a new instance of this activity, and links to other hosts go to
 * an outside app. Page scripts fill the share fields through WxShare, and getShare posts a share
 * request whose response class picks the target in sucecess. The Integer events 9900 and 9938 on
 * EventBus finish the screen or reload the page.
 */
package com.cyritix.netschool.view.activity.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp.ModelImpl;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.CoomentBean;
import com.cyritix.netschool.bean.CountBean;
import com.cyritix.netschool.bean.QQShareBean;
import com.cyritix.netschool.bean.QQShareBean1;
import com.cyritix.netschool.bean.SharesBean;
import com.cyritix.netschool.bean.WbShareBean;
import com.cyritix.netschool.bean.WxShareBean;
import com.cyritix.netschool.bean.WxShareBean1;
import com.cyritix.netschool.utils.AndroidBug5497Workaround;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.MyShareUtils;
import com.cyritix.netschool.utils.ShareUtils;
import com.cyritix.netschool.view.activity.examination.ExaminationTextActivity;
import com.cyritix.netschool.view.activity.infotmation.AllCommentActivity;
import com.cyritix.netschool.view.activity.infotmation.AllHfCommentActivity;
import com.cyritix.netschool.view.activity.pohoview.PohoviewActivity;
import com.cyritix.netschool.view.activity.shop.CofimOrderActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWebviewActivity extends BaseActivity {
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private WebView web;
    private ImageView back;
    private ImageView reshare;
    /**
     * Holds the fullscreen video view while web is hidden; it is emptied again when the video
     * leaves fullscreen.
     */
    private FrameLayout flVideoContainer;
    /**
     * initdata reads this URL, so initview must set it before that call.
     */
    String weburl=null;
    /**
     * Filled by AndroidJs.WxShare from the page's JSON. The share button's popup and sucecess read
     * these values when they build a share.
     */
    String title,content,corver,types;
    int subjectId;
    RelativeLayout re_backgrangd,re_web;
    @Override
    public int initlayout() {
        return R.layout.activity_my_webview;

    }

    @Override
    public void initview() {
        re_backgrangd=findViewById(R.id.re_backgrangd);
        re_web=findViewById(R.id.re_web);
        reshare=findViewById(R.id.reshare);
        flVideoContainer=findViewById(R.id.flVideoContainer);
        mToolbarTv=findViewById(R.id.toolbar_tv);
        mToo2=findViewById(R.id.too2);
        web=findViewById(R.id.web);
        back=findViewById(R.id.back);
        weburl=getIntent().getStringExtra("weburl");
        Log.e("你好",weburl);
        int statusBarHeight = getStatusBarHeight();
        // From KitKat on, the toolbar is padded by the status bar height and grown by the same
        // amount, so its 46dp content sits below the status bar. If dpToPx(46) gives 138 and the
        // status bar is 72px, the height becomes 210px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0,statusBarHeight,0,0);
            mToo2.getLayoutParams().height=dpToPx(46) +statusBarHeight;
        }
        setStatusBar();

    }



    @Override
    public void persenter() {

    }


    @Override
    public void initdata() {

        web.setWebChromeClient(new MyWebChromeClient());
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
                Log.e("我的啊",url);
                // A link to another host is handed to an outside app and never loads here. While
                // the shown page has no URL yet, every link goes this way.
                if (MyWebviewActivity.openOutside(MyWebviewActivity.this, view, url)) {
                    return true;
                }
                // Same-host links do not load in place. Each one opens a new MyWebviewActivity, so
                // going back from it is handled by the activity stack. Returning true keeps this
                // WebView on its current page.
                Intent intent=new Intent(MyWebviewActivity.this,MyWebviewActivity.class);
                intent.putExtra("weburl",url);
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress shows at each page start and onPageFinished dismisses it.
                showProgress(MyWebviewActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgress();
            }


        });
        // Cart pages hide the toolbar. They take re_web's layout params, set a top margin of 46
        // pixels (setMargins takes pixels, not dp) and apply them to web.
        if (weburl.contains("shopping_cart.html")){
            re_backgrangd.setBackgroundResource(R.color.view2);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) re_web.getLayoutParams();
            params.setMargins(0, 46, 0,0);
            web.setLayoutParams(params);
            mToo2.setVisibility(View.GONE);
        }else {
            mToo2.setVisibility(View.VISIBLE);
        }
        WebSettings mWebSettings = web.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // Compatibility mode for mixed HTTP content on HTTPS pages is set only above API 21.
        if (Build.VERSION.SDK_INT > 21) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        web.getSettings().setBlockNetworkImage(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        web.getSettings().setDomStorageEnabled(true);

        mWebSettings.setSupportZoom(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setDisplayZoomControls(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setDomStorageEnabled(true);
        web.loadUrl(ModelImpl.resolvePage(weburl));
        web.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first down event of a back press is handled. While the page has
                // history, the page's closeVideo function is called to stop playback and then the
                // WebView goes back. Otherwise false lets the activity handle back as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    // true为禁用返回键的功能
                    if (web != null && web.canGoBack()) {
                        web.loadUrl("javascript:closeVideo()");
                        web.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        // Page scripts reach the AndroidJs methods through a global object named Android.
        web.addJavascriptInterface(new AndroidJs(), "Android");

    }

    @Override
    public void initlisenter() {
       back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

           finish();
           }
       });
       reshare.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // When spin gives no value the user is sent to login instead of sharing. The values
               // passed to the popup are the ones the page last sent through WxShare.
               if ( spin(MyWebviewActivity.this)==null){
                   startloging(MyWebviewActivity.this);
               }else {
                   MyShareUtils.getInstance().getSharePopwind(MyWebviewActivity.this, types, subjectId + "", title, content, corver, new MyShareUtils.Success() {
                       @Override
                       public void success(Object o) {

                       }

                       @Override
                       public void error(UiError uiError) {

                       }
                   });
               }

           }
       });

    }

    /**
     * Receives the parsed response of the request from getShare, and the response class shows
     * which target was picked. A status of "0" shares a link built from the returned long URL,
     * with the stored title, content and cover. Any other status shows the server message as a
     * toast.
     */
    @Override
    public void sucecess(Object o) {
        if (o instanceof WxShareBean){
            WxShareBean wxShareBean=(WxShareBean) o;
            if (wxShareBean.getStatus().equals("0")){
                ShareUtils.getInstance(MyWebviewActivity.this).shareUrlToWx("https://netschool.example/mobile/"+wxShareBean.getLongUrl(),title,content,
                        corver,0,null);
            }else {
                Toast.makeText(MyWebviewActivity.this,wxShareBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        // WxShareBean1 comes from shareLocation 2. It calls shareUrlToWx like the branch above,
        // but with 1 in place of 0.
        if (o instanceof WxShareBean1){
            WxShareBean1 wxShareBean=(WxShareBean1) o;
            if (wxShareBean.getStatus().equals("0")){
                instance.shareUrlToWx("https://netschool.example/mobile/"+wxShareBean.getLongUrl(),title,content,
                        corver,1,null);
            }else {
                Toast.makeText(MyWebviewActivity.this,wxShareBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }

        // QQShareBean comes from shareLocation 3.
        if (o instanceof QQShareBean){
            QQShareBean qqShareBean=(QQShareBean) o;
            if (qqShareBean.getStatus().equals("0")){
                instance.shareQQurl(MyWebviewActivity.this,title,content,
                        "https://netschool.example/mobile/"+qqShareBean.getLongUrl(), corver);
            }else {
                Toast.makeText(MyWebviewActivity.this,qqShareBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        // QQShareBean1 comes from shareLocation 4.
        if (o instanceof QQShareBean1){
            QQShareBean1 qqShareBean=(QQShareBean1) o;
            if (qqShareBean.getStatus().equals("0")){
                instance.shareQQZoneurl(MyWebviewActivity.this,title,content,
                        "https://netschool.example/mobile/"+qqShareBean.getLongUrl(), corver);
            }else {
                Toast.makeText(MyWebviewActivity.this,qqShareBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }

        // WbShareBean comes from shareLocation 5.
        if (o instanceof WbShareBean){
            WbShareBean wbShareBean=(WbShareBean) o;
            if (wbShareBean.getStatus().equals("0")){
                instance.weiboShare(MyWebviewActivity.this,null,title,content,
                        "https://netschool.example/mobile/"+wbShareBean.getLongUrl(), corver);
            }else {
                Toast.makeText(MyWebviewActivity.this,wbShareBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String s) {

    }
    /**
     * WebView calls these methods on a background thread, not the main thread. That is why WxShare
     * posts its view change through runOnUiThread.
     */
    public class AndroidJs {
      @JavascriptInterface
      public String getDevice(){
          return   DeviceUtils.getUniqueId(MyWebviewActivity.this);
      }
        @JavascriptInterface
        public void startExam(String id){
            Log.i("asdddd","参数: "+id);
            Intent intent = new Intent(MyWebviewActivity.this, ExaminationTextActivity.class);
            intent.putExtra("id",id);
            startActivity(intent);
                // Inside AndroidJs, this unqualified finish() resolves to AndroidJs.finish below,
                // not to the activity's. It therefore posts 9900, and reEventBuss closes the
                // screen on the main thread.
                finish();
        }

        /**
         * Both this method and getTeacherData return an empty string to the page.
         */
        @JavascriptInterface
        public String getCourseData(){return "";}
        @JavascriptInterface
        public String getTeacherData(){return "";}
        @JavascriptInterface
        public void reloadCollectCount(String count){
            // Parses the page's JSON into a CountBean and posts it on the default EventBus for
            // subscribers of that type.
            CountBean countBean=new Gson().fromJson(count,CountBean.class);
            EventBus.getDefault().post(countBean);
            Log.e("你哈",count);}


        @JavascriptInterface
        public void startUrl(String url) {
            // Opens the URL in whichever app handles ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        @JavascriptInterface
        public void finish(){
            // Posts the Integer 9900 instead of finishing directly; reEventBuss receives it on the
            // main thread and calls the activity's finish.
            EventBus.getDefault().post( 9900);
        }

        @JavascriptInterface
        public void startLoging(){
            getLogin(MyWebviewActivity.this);
        }

        @JavascriptInterface
        public void startOrderActivity(String data) {
            Intent intent=new Intent(MyWebviewActivity.this,CofimOrderActivity.class);
            // The type 1 and the page's raw data string go to CofimOrderActivity unchanged.
            intent.putExtra("type",1);
            intent.putExtra("data",data);
            startActivity(intent);

        }

        @JavascriptInterface
        public void WxShare(String s){
            Log.e("张三分享",s+"");
            Gson gson=new Gson();
            // Stores the page's share data in the activity fields and then shows the share button.
            // Each call overwrites the values of the one before.
            SharesBean sharesBean=gson.fromJson(s,SharesBean.class);
            content=sharesBean.getContent();
            corver=sharesBean.getCover();
            subjectId=sharesBean.getSubjectId();
            title=sharesBean.getTitle();
            types=sharesBean.getType();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reshare.setVisibility(View.VISIBLE);

                }
            });

        }
        @JavascriptInterface
        public String getUuId(){
            // Returns null to the page when spin gives no value, otherwise its
            // getAppLoginIdentity.
            if ( spin(MyWebviewActivity.this)==null){
                return  null;
            }else {
                return  spin(MyWebviewActivity.this).getAppLoginIdentity();
            }

        }
        @JavascriptInterface
        public String getUserId(){
            // The id is turned into a string before it reaches the page, or null is returned when
            // spin gives nothing.
            if ( spin(MyWebviewActivity.this)==null){
                return  null;
            }else {
                return  spin(MyWebviewActivity.this).getId()+"";
            }

        }
        @JavascriptInterface
        public void pohoview(String poh){
            Intent intent=new Intent(MyWebviewActivity.this, PohoviewActivity.class);
            intent.putExtra("url",poh);
            startActivity(intent);
        }

        @JavascriptInterface
        public void startAllComment(String str){
            Log.e("TAG", "startAllComment: "+str );
            Gson gson=new Gson();
            CoomentBean coomentBean=gson.fromJson(str,CoomentBean.class);
            // Opens the comment list with fields from the page's JSON. Request code 1234 lets
            // onActivityResult refresh the page afterwards.
            Intent intent=new Intent(MyWebviewActivity.this, AllCommentActivity.class);

            intent.putExtra("type",coomentBean.getType());

            intent.putExtra("subjectId",coomentBean.getSubjectId());

            intent.putExtra("commentType",coomentBean.getCommentType());

            intent.putExtra("subjectType",coomentBean.getSubjectType());

            startActivityForResult(intent, 1234);
        }
        @JavascriptInterface
        public void startReplyComment(String str){
            Gson gson=new Gson();
            CoomentBean coomentBean=gson.fromJson(str,CoomentBean.class);
            // Same as startAllComment but for replies, so superiorId is passed as well.
            Intent intent=new Intent(MyWebviewActivity.this, AllHfCommentActivity.class);
            intent.putExtra("superiorId",coomentBean.getSuperiorId());
            intent.putExtra("type",coomentBean.getType());
            intent.putExtra("subjectId",coomentBean.getSubjectId());
            intent.putExtra("commentType",coomentBean.getCommentType());
            intent.putExtra("subjectType",coomentBean.getSubjectType());
            startActivityForResult(intent, 1234);
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void onDestroy() {

        // clearCache(true) also deletes the disk cache files before destroy releases the WebView.
        // The null check covers a destroy before initview has set web.
        super.onDestroy();
        if (web != null) {
            web.clearCache(true);
            web.destroy();
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 评论页返回后刷新网页
        if (requestCode==1234&&data!= null){
            web.loadUrl("javascript:returnRefresh()");
        }
    }



    /**
     * Flips the orientation: portrait locks to landscape, and anything else locks to portrait. The
     * chrome client calls this both when video enters and when it leaves fullscreen, so the second
     * call flips it back.
     */
    private void fullScreen() {
        // 获取屏幕的方向
        int requestedOrientation =
                getResources().getConfiguration().orientation;
        if (requestedOrientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            // 固定为横屏
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        } else {
            // 固定为竖屏
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp", "竖屏");
        }

    }

    /**
     * Shows a bottom sheet of five share items whose cases 0 to 4 call getShare with 1 to 5. It
     * also gives instance a listener that toasts on completion or cancel and logs errors.
     */
    public void getSharePopwind(Activity context) {
        new QMUIBottomSheet.BottomGridSheetBuilder(context)
                .addItem(R.drawable.lkj, "微信", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.drawable.mywxpyq, "朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.drawable.qqpy, "QQ好友", 2, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.drawable.qqfkj, "QQ空间", 3, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.drawable.wbimg, "微博", 4, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        dialog.dismiss();
                        int tag = (int) itemView.getTag();
                        switch (tag) {
                            case 0:
                                getShare(1);
                                break;
                            case 1:
                                getShare(2);
                                break;
                            case 2:
                                getShare(3);
                                break;
                            case 3:
                                getShare(4);
                                break;
                            case 4:
                                getShare(5);
                                break;
                        }


                    }
                })
                .build()
                .show();

        instance.setIUiListener(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.e("TAG", "onComplete: 成功");
                Toast.makeText(context,"分享成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError uiError) {
                Log.e("TAG", "onComplete: 错误"+uiError.errorMessage );
            }

            @Override
            public void onCancel() {
                Toast.makeText(context,"分享已取消",Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onComplete: 取消");
            }
        });

    }

    private class MyWebChromeClient extends WebChromeClient {
        WebChromeClient.CustomViewCallback mCallback;
        // 获取网页标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A null title leaves the previous toolbar text in place.
            if (title!=null) {
                mToolbarTv.setText(title);
            }
        }
        @Override
        public void onShowCustomView(View view,
                                     WebChromeClient.CustomViewCallback callback) {
            // Video entering fullscreen flips the orientation, hides the WebView and places the
            // supplied view inside flVideoContainer until onHideCustomView.
            Log.i("ToVmp", "onShowCustomView");

            // 1. 全屏处理
            fullScreen();

            // 2. WebView “消失”, FrameLayout 显示
            web.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);

            // 3.设置WebChromeClient.CustomViewCallback mCallback;
            this.mCallback = callback;

            // 4. 设置flVideoContainer要显示的内容，即要全屏显示的内容
            flVideoContainer.addView(view);



            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            // Reverses onShowCustomView: it flips the orientation again, shows the WebView and
            // removes every child of flVideoContainer, so the next fullscreen starts empty.
            Log.i("ToVmp", "onHideCustomView");

            // 1. 退出全屏处理
            fullScreen();

            // 2. WebView 显示, FrameLayout “消失”
            web.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);

            // 3. 移除要显示的内容
            flVideoContainer.removeAllViews();

            super.onHideCustomView();


        }
    }
    /**
     * Posts a share request for the stored subjectId and type. shareLocation 1 to 5 picks the
     * response class that sucecess branches on, and any other value sends nothing. For example,
     * getShare(3) sends shareLocation "3" and expects a QQShareBean.
     */
    public void getShare(int shareLocation) {
        HashMap map= MapUtlis.Map();
        map.put("service","create_a_share");
        // The uuid entry is added only when spin returns a value.
        if ( spin(MyWebviewActivity.this)!=null){
            map.put("uuid", spin(MyWebviewActivity.this).getAppLoginIdentity());
        }
        // subjectId goes into the map as an Integer, while shareLocation goes in as a string.
        map.put("subjectId",subjectId);
        map.put("type",types);
        map.put("shareLocation",shareLocation+"");
        if (shareLocation==1){
            persenterimpl.posthttp("", map, WxShareBean.class);

        }else if (shareLocation==2){
            persenterimpl.posthttp("", map, WxShareBean1.class);

        }else if (shareLocation==3){
            persenterimpl.posthttp("", map, QQShareBean.class);

        }else if (shareLocation==4){
            persenterimpl.posthttp("", map, QQShareBean1.class);

        }else if (shareLocation==5){
            persenterimpl.posthttp("", map, WbShareBean.class);


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object object) {
        // Only Integer events act here: 9900 closes the screen and 9938 reloads the current page.
        // Other values and types are ignored.
        if(object instanceof Integer) {
            Integer tEventBus = (Integer) object;
            if (tEventBus==9900){
                finish();
            }
            if (tEventBus==9938){
                web.reload();
            }

        }
    }

    /**
     * Opens url in another app when it leaves the host of the page in view (or has none), so
     * outside sites never get a page screen's JavaScript bridge. Returns whether it did.
     */
    static boolean openOutside(Activity activity, WebView view, String url) {
        // An opaque URL such as mailto: has no host, so it gives null and always goes outside.
        String host = Uri.parse(url).getHost();
        String current = view.getUrl() == null ? null : Uri.parse(view.getUrl()).getHost();
        if (host != null && host.equals(current)) {
            return false;
        }
        try {
            // Returns true even when no app can open the URL, so the WebView still does not load
            // it and the failure is only logged.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.e("我的啊", "no app for " + url);
        }
        return true;
    }
}
