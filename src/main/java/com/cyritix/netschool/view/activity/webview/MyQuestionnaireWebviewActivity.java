/*
 * Hosts a questionnaire page in a WebView and bridges it to native screens and sharing. initview
 * finds the views, reads the "weburl" extra and fits the toolbar under the status bar; initdata
 * relies on those, configures the WebView, loads the URL and exposes AndroidJs to the page as
 * Android. The page calls AndroidJs to open comment screens, read login and device identifiers,
 * post collect counts and hand over share data. WxShare stores title, content, cover, subjectId
 * and type in fields and shows the share button. A pick in the bottom sheet goes to getShare,
 * which posts a create_a_share request whose reply bean type tells sucecess which share call to
 * make with the stored fields.
 */
package com.cyritix.netschool.view.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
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
import com.cyritix.netschool.utils.ShareUtils;
import com.cyritix.netschool.view.activity.infotmation.AllCommentActivity;
import com.cyritix.netschool.view.activity.infotmation.AllHfCommentActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MyQuestionnaireWebviewActivity extends BaseActivity {
    private WebView web;
    private ImageView back;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    /**
     * Holds the page's full-screen video view while MyWebChromeClient shows it; the WebView is
     * hidden for that time.
     */
    private FrameLayout flVideoContainer;
    /**
     * Read from the "weburl" intent extra in initview and loaded into the WebView by initdata.
     */
    String weburl = null;
    /**
     * type, content, corver, title and subjectId are written by AndroidJs.WxShare from the page's
     * JSON; getShare sends subjectId and type, and sucecess builds the share from title, content
     * and corver. They hold null or 0 until the page calls WxShare.
     */
    String type;
    String content;
    String corver;
    String title;
    int subjectId;
    /**
     * Made visible from WxShare; its click opens the share sheet.
     */
    private ImageView reshare;//分享按钮

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        reshare = (ImageView) findViewById(R.id.reshare);
        flVideoContainer = (FrameLayout) findViewById(R.id.flVideoContainer);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        web = (WebView) findViewById(R.id.web);
        back = (ImageView) findViewById(R.id.back);
        weburl = getIntent().getStringExtra("weburl");
        Log.e("你好", weburl);
        // From KitKat on, the toolbar reaches under the status bar: its top padding is the status
        // bar height and its height becomes 46dp, converted by dpToPx, plus that same height, so
        // the 46dp bar keeps its size below the status bar.
        int statusBarHeight = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, statusBarHeight, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + statusBarHeight;
        }
        setStatusBar();

    }

    @Override
    public int initlayout() {
        return R.layout.activity_my_webview;
    }

    @Override
    public void initdata() {

        // The chrome client handles full-screen video and copies each page title into the toolbar.
        web.setWebChromeClient(new MyWebChromeClient());
        //设置webviewclient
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
                // URLs for which MyWebviewActivity.openOutside returns true are left to it; any
                // other URL is loaded in this same WebView. Returning true in both cases means the
                // WebView never hands the link to another app by itself.
                if (MyWebviewActivity.openOutside(MyQuestionnaireWebviewActivity.this, view, url)) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        WebSettings settings = web.getSettings();
        //设置支持JavaScript脚本
        settings.setJavaScriptEnabled(true);
        // The mixed content mode is set only above API 21; compatibility mode lets a secure page
        // load some insecure resources such as images.
        if (Build.VERSION.SDK_INT > 21) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置不限制图片显示；
        web.getSettings().setBlockNetworkImage(false);
        //设置允许JS弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置缓存模式
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        web.getSettings().setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);
        web.loadUrl(weburl);
        web.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first ACTION_DOWN of a back press is acted on; a held key repeats with
                // a nonzero count and falls through to return false.
                if (keyCode == KeyEvent.KEYCODE_BACK    //表示按返回键 时的操作
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {   //对于每个键盘事件如果销毁一次就传递一次否则不传递这解决你按一次back可能回退好几个界面的问题
                    if (web == null) return false;
                    //后退
                    if (web.canGoBack()) {
                        web.loadUrl("javascript:closeVideo()");
                        web.goBack();   //后退使用webview内部的后退
                        return true;    //不向下传递事件,终止
                    }
                }
                return false;
            }
        });
        //1.添加JavascriptInterface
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
        // Opens the share sheet; the share fields it relies on come from an earlier WxShare call.
        reshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharePopwind(MyQuestionnaireWebviewActivity.this);
            }
        });
    }

    /**
     * Each reply bean type marks which target getShare chose, from WxShareBean for target 1 to
     * WbShareBean for target 5. A status of "0" means the server created the share, and the link
     * is the gateway prefix plus getLongUrl; any other status shows the server's message in a
     * toast.
     */
    @Override
    public void sucecess(Object obj) {
        if (obj instanceof WxShareBean) {
            WxShareBean wxShareBean = (WxShareBean) obj;
            if (wxShareBean.getStatus().equals("0")) {
                ShareUtils.getInstance(this).shareUrlToWx("https://share.example/base/gateway/" + wxShareBean.getLongUrl(), title, content, corver, 0, null);
            } else {
                Toast.makeText(this, wxShareBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (obj instanceof WxShareBean1) {
            WxShareBean1 wxShareBean1 = (WxShareBean1) obj;
            if (wxShareBean1.getStatus().equals("0")) {
                // Same as the first branch but through the inherited instance helper, with 1
                // instead of 0 as the fifth argument.
                instance.shareUrlToWx("https://share.example/base/gateway/" + wxShareBean1.getLongUrl(), title, content, corver, 1, null);
            } else {
                Toast.makeText(this, wxShareBean1.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (obj instanceof QQShareBean) {
            QQShareBean qqShareBean = (QQShareBean) obj;
            if (qqShareBean.getStatus().equals("0")) {
                instance.shareQQurl(this, title, content, "https://share.example/base/gateway/" + qqShareBean.getLongUrl(), corver);
            } else {
                Toast.makeText(this, qqShareBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (obj instanceof QQShareBean1) {
            QQShareBean1 qqShareBean1 = (QQShareBean1) obj;
            if (qqShareBean1.getStatus().equals("0")) {
                instance.shareQQZoneurl(this, title, content, "https://share.example/base/gateway/" + qqShareBean1.getLongUrl(), corver);
            } else {
                Toast.makeText(this, qqShareBean1.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (obj instanceof WbShareBean) {
            WbShareBean wbShareBean = (WbShareBean) obj;
            if (wbShareBean.getStatus().equals("0")) {
                instance.weiboShare(this, null, title, content, "https://share.example/base/gateway/" + wbShareBean.getLongUrl(), corver);
            } else {
                Toast.makeText(this, wbShareBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {

    }

    /**
     * Js Android交互接口
     */
    public class AndroidJs {
        //2.接口方法
        @JavascriptInterface
        public void startReplyComment(String b) {
            // Parses the page's JSON into CoomentBean and passes superiorId, type, subjectId,
            // commentType and subjectType to the reply screen; request code 1234 makes
            // onActivityResult refresh the page when it returns data.
            String s = b;
            CoomentBean bean = new Gson().fromJson(s, CoomentBean.class);
            Intent intent = new Intent(MyQuestionnaireWebviewActivity.this, AllHfCommentActivity.class);
            intent.putExtra("superiorId", bean.getSuperiorId());
            intent.putExtra("type", bean.getType());
            intent.putExtra("subjectId", bean.getSubjectId());
            intent.putExtra("commentType", bean.getCommentType());
            intent.putExtra("subjectType", bean.getSubjectType());
            startActivityForResult(intent, 1234);
        }

        @JavascriptInterface
        public void startAllComment(String s) {
            Log.e("TAG", "startAllComment: " + s);
            String a = s;
            CoomentBean bean = new Gson().fromJson(a, CoomentBean.class);
            Intent intent = new Intent(MyQuestionnaireWebviewActivity.this, AllCommentActivity.class);
            intent.putExtra("type", bean.getType());
            intent.putExtra("subjectId", bean.getSubjectId());
            intent.putExtra("commentType", bean.getCommentType());
            intent.putExtra("subjectType", bean.getSubjectType());
            startActivityForResult(intent, 1234);
        }

        //获取uuid
        @JavascriptInterface
        public String getUuId() {
            // Gives the page null when spin returns nothing, otherwise its login identity; spin is
            // called once for the check and once for the value.
            if (spin(MyQuestionnaireWebviewActivity.this) == null) {
                return null;
            } else {
                return spin(MyQuestionnaireWebviewActivity.this).getAppLoginIdentity();
            }
        }

        //获取Id
        @JavascriptInterface
        public String getUserId() {
            if (spin(MyQuestionnaireWebviewActivity.this) == null) {
                return null;
            } else {
                // Concatenating with an empty string turns the numeric id into text for the page.
                return "" + spin(MyQuestionnaireWebviewActivity.this).getId();
            }
        }

        //获取设备号
        @JavascriptInterface
        public String getDevice() {
            // Returns whatever DeviceUtils.getUniqueId produces for this activity, unchanged.
            String uniqueId = DeviceUtils.getUniqueId(MyQuestionnaireWebviewActivity.this);
            return uniqueId;
        }

        //刷新收藏数量
        @JavascriptInterface
        public void reloadCollectCount(String s) {
            String j = s;
            // The parsed CountBean is posted on the default EventBus, so subscribers in other
            // screens can update their collect count.
            CountBean bean = new Gson().fromJson(j, CountBean.class);
            EventBus.getDefault().post(bean);

            Log.e("你哈", j);
        }

        //登录
        @JavascriptInterface
        public void startLoging() {
            // Hands the login request from the page to the inherited getLogin with this activity.
            getLogin(MyQuestionnaireWebviewActivity.this);
        }

        @JavascriptInterface
        public String getCourseData() {
            // Always answers the page with an empty string.
            return "";
        }

        @JavascriptInterface
        public String getTeacherData() {
            // Always answers the page with an empty string.
            return "";
        }

        //分享
        @JavascriptInterface
        public void WxShare(String s) {
            Log.e("王五分享", s + "");
            // The fields are written on the bridge thread that runs JavaScript interface calls and
            // read later by getShare and sucecess; the visibility change is posted to the UI
            // thread because views may only be changed there.
            SharesBean bean = new Gson().fromJson(s, SharesBean.class);
            content = bean.getContent();
            corver = bean.getCover();
            subjectId = bean.getSubjectId();
            title = bean.getTitle();
            type = bean.getType();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reshare.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    /**
     * WebChromeClient
     */
    private class MyWebChromeClient extends WebChromeClient {
        WebChromeClient.CustomViewCallback mCallback;//记录全屏时状态，恢复做准备

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The page's full-screen view takes the WebView's place inside flVideoContainer, and
            // fullScreen swaps the requested orientation.
            Log.i("ToVmp", "onShowCustomView");
            fullScreen();
            web.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            flVideoContainer.addView(view);
            mCallback = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            Log.i("ToVmp", "onHideCustomView");
            // Calling fullScreen again swaps the orientation back; removeAllViews empties the
            // container so the next onShowCustomView starts with no leftover view.
            fullScreen();
            web.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            flVideoContainer.removeAllViews();

            super.onHideCustomView();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // 从web端获取标题，
            if (title != null) {
                mToolbarTv.setText(title);
            }

        }
    }

    /**
     * 全屏方法
     */
    private void fullScreen() {
        // Toggles: when the configuration's orientation value equals the portrait constant,
        // landscape is requested, otherwise portrait, so each call flips the requested
        // orientation.
        if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //非全屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        } else {
            //全屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp", "竖屏");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册软键盘
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initview set the field; clearCache(true) also
        // removes the WebView's disk cache files before the view is destroyed.
        if (web != null) {
            web.clearCache(true);
            web.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234 is the request code of both comment screens; returnRefresh runs in the page only
        // when the screen returned result data.
        if (requestCode == 1234 && data != null) {
            web.loadUrl("javascript:returnRefresh()");
        }
    }

    //分享
    public void getSharePopwind(Activity context) {
        // The third argument of each addItem becomes the item's tag, read back in onClick; the
        // switch maps tags 0 to 4 onto getShare targets 1 to 5, so tag 2 sends shareLocation "3"
        // and the reply comes back as a QQShareBean.
        new QMUIBottomSheet.BottomGridSheetBuilder(context)
                .addItem(R.drawable.wximg, "微信", 0, 0)
                .addItem(R.drawable.sharepyq, "朋友圈", 1, 0)
                .addItem(R.drawable.qqhy, "QQ好友", 2, 0)
                .addItem(R.drawable.qqkj, "QQ空间", 3, 0)
                .addItem(R.drawable.weibo, "微博", 4, 1)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        dialog.dismiss();
                        int tag = (int) itemView.getTag();
                        switch (tag) {
                            case 0:
                                //微信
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
                }).build().show();
        // The listener is set on the shared helper each time the sheet opens; completion and
        // cancellation show toasts, while errors are only logged.
        instance.setIUiListener(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.e("TAG", "onComplete: " + "成功");
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError uiError) {
                Log.e("TAG", "onComplete: " + "错误" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onComplete: " + "取消");
            }
        });
    }

    public void getShare(int type) {
        // The request map starts from MapUtlis.Map and gets the service name, the uuid when spin
        // returns non-null, and the subjectId and type stored by WxShare. The parameter type
        // shadows the field, so this.type is the page's content type and the parameter is the
        // share target.
        HashMap map = MapUtlis.Map();
        map.put("service", "create_a_share");
        if (spin(MyQuestionnaireWebviewActivity.this) != null) {
            map.put("uuid", spin(MyQuestionnaireWebviewActivity.this).getAppLoginIdentity());
        }
        map.put("subjectId", subjectId);
        map.put("type", this.type);
        map.put("shareLocation", "" + type);
        // The bean class passed decides which branch of sucecess handles the reply; a target
        // outside 1 to 5 sends no request.
        if (type == 1) {
            persenterimpl.posthttp("", map, WxShareBean.class);
        } else if (type == 2) {
            persenterimpl.posthttp("", map, WxShareBean1.class);
        } else if (type == 3) {
            persenterimpl.posthttp("", map, QQShareBean.class);
        } else if (type == 4) {
            persenterimpl.posthttp("", map, QQShareBean1.class);
        } else if (type == 5) {
            persenterimpl.posthttp("", map, WbShareBean.class);
        }
    }
}
