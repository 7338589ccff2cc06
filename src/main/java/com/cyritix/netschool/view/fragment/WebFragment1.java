/*
 * Shows a course page in a WebView inside one tab of a pager, and gives the page a JavaScript
 * bridge named "Android". Through the bridge the page reads the course and teacher JSON, the login
 * identity and the device id, and asks the app to play, buy, subscribe, show prompts, or download
 * videos and PDFs. Bundle arguments are read in initlayout, the WebView is looked up in initview,
 * and it is configured and loaded in initdata, so those three must run in that order before any
 * bridge call. Video downloads are checked against a saved JSON list and handed to Aria; PDFs are
 * fetched with OkHttp into external storage and opened through a FileProvider.
 */
package com.cyritix.netschool.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.core.content.FileProvider;

import com.arialyy.aria.core.Aria;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp.ModelImpl;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.ClassJsonBean;
import com.cyritix.netschool.bean.CouserFragmentBean;
import com.cyritix.netschool.bean.DonwLaodBean;
import com.cyritix.netschool.bean.EventBusVideoBean;
import com.cyritix.netschool.bean.NameBean;
import com.cyritix.netschool.bean.PathName;
import com.cyritix.netschool.bean.WindowBean;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.NoScrollWebView;
import com.cyritix.netschool.view.activity.Live.CacheTabActivity;
import com.cyritix.netschool.view.activity.Live.PayMentActivity;
import com.cyritix.netschool.view.activity.Live.PlayActivity;
import com.cyritix.netschool.view.activity.Live.SubscribeActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields hold the Bundle arguments and the state that the bridge methods, dialogs and download
 * code share.
 */
public class WebFragment1 extends BaseFragment  {
    View view;
    NoScrollWebView web;
    /**
     * This is the index under which the inflated view is registered with the pager in initlayout.
     */
    private int fragmentID = 0;
    public CustomViewPager vp;
    Bundle bundle;
    int zhangjieid;
    SharedPreferences sharedPreferences;
    /**
     * Replaced by the saved "listStr" list each time a video download runs with a saved list
     * present.
     */
    List<NameBean> list = new ArrayList<>();
    private NestedScrollView nestedScrollView;
    private int nestedScrollViewTop;
    /**
     * Holds the last height string the page sent through getHeight.
     */
    String position;
    String url;
    int couseid;
    String couseName;
    double price;
    /**
     * Stays null until initlayout reads it from the Bundle. It is returned raw to the page and
     * also parsed when a video is downloaded.
     */
    String cousejson = null;
    String teacherjson = null;
    /**
     * Reset to false on each video download before the saved list is scanned.
     */
    boolean alreadyDownloaded;
    /**
     * vp must not be null, because initlayout calls it unconditionally.
     */
    public WebFragment1(int fragmentID, CustomViewPager vp) {
        this.fragmentID = fragmentID;
        this.vp = vp;
    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        view = inflater.inflate(R.layout.webfragment1, container, false);
        bundle = getArguments();
        // Without arguments the fields keep their defaults: null strings, 0 ids and a 0.0 price.
        if (bundle != null) {
            cousejson = bundle.getString("cousejson");
            teacherjson = bundle.getString("teacherjson");
            // The price is stored under the key "bs". The buy dialog compares it with the user's
            // gold.
            price = bundle.getDouble("bs");
            couseid = bundle.getInt("couseid");
            couseName = bundle.getString("couseName", null);
            url = bundle.getString("url");
        }

        // Registers this tab's view with the pager under fragmentID so the pager can find it by
        // index.
        vp.setObjectForPosition(view, fragmentID);

        return view;
    }

    @Override
    public void initview() {
        // This preference store is read later for "listStr" when video downloads are checked for
        // duplicates.
        sharedPreferences = MApplication.list();
        // web must be set here before initdata uses it.
        web = view.findViewById(R.id.web);
    }

    @Override
    public void initdata() {
        Log.e("啥", "initlayout: " + cousejson);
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
                // Grants geolocation to whichever origin asks. Passing false for retain means the
                // grant is not remembered.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient handling cancels the load when the certificate has an
                // error.
                super.onReceivedSslError(view, handler, error);

            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);

            }

            // Returning true for every URL means the WebView never follows link navigations
            // itself. The URL is only logged, so page actions have to come through the bridge.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("我的啊", url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Paired with dismissProgress in onPageFinished, so the progress indicator covers
                // each page load.
                showProgress(getActivity());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgress();
            }
        });
        WebSettings webSettings = web.getSettings();
        // 让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);
        // The condition matches API 22 and up. Compatibility mode lets some insecure subresources
        // load on an HTTPS page.
        if (Build.VERSION.SDK_INT > 21) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web.getSettings().setBlockNetworkImage(false);
        // 让JavaScript可以自动打开windows
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置缓存
        webSettings.setAppCacheEnabled(true);
        // LOAD_DEFAULT uses the cache as the HTTP headers allow.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        web.getSettings().setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        /**
         * 设置布局，会引起WebView的重新布局
         */
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 显示缩放控件
        webSettings.setDisplayZoomControls(true);
        /*
       WebSettings对Flash的的不支持， WebSettings.PluginState.ON, 将使Flash支持开启; 但并不完美，
       若开启,必须给最高权限才行，否则就全部不显示。
        */
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);


        Log.e("哈", "https://courses.example/mobile/" + url);
        // The url argument from the Bundle is appended to the mobile base address, and the result
        // is passed through resolvePage before loading.
        web.loadUrl(ModelImpl.resolvePage("https://courses.example/mobile/" + url));
        // Page scripts reach the AndroidJs methods under the global name "Android".
        web.addJavascriptInterface(new AndroidJs(), "Android");

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String result) {

    }

    @Override
    public void initlinsenter() {


    }

    /**
     * Shows the paid-course dialog over the given anchor view. The confirm button routes by login
     * state and gold balance.
     */
    public void popwindomenth(View view) {
        View pupopwindow = LayoutInflater.from(getActivity()).inflate(R.layout.dhpopwindow, null);
        // Both dimensions are MATCH_PARENT, so the popup covers the whole screen.
        final PopupWindow popWindow3 = new PopupWindow(pupopwindow, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow3.setContentView(pupopwindow); // 设置要显示的view
        popWindow3.setFocusable(true); // 获取焦点
        TextView title = pupopwindow.findViewById(R.id.title);
        TextView content = pupopwindow.findViewById(R.id.content);
        popWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        title.setText("购买课程");
        content.setText("该课程为付费课程，是否立即购买课程");
        Button btnxz = pupopwindow.findViewById(R.id.btnxz);
        Button btnqx = pupopwindow.findViewById(R.id.btnqx);
        RelativeLayout regz = pupopwindow.findViewById(R.id.regz);
        btnxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null from spin leads to the login flow. Otherwise gold must be strictly
                // greater than price. For example, gold 50 and price 30 open PayMentActivity with
                // type 2, while gold 30 and price 30 open PlayActivity.
                if (spin(getActivity()) != null) {
                    if (spin(getActivity()).getGold() > price) {
                        Intent intent = new Intent(getActivity(), PayMentActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("name", couseName);
                        intent.putExtra("couserid", couseid);
                        intent.putExtra("price", price);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), PlayActivity.class);
                        startActivity(intent);
                    }
                } else {
                    getLogin(getActivity());
                }

                // The dialog is dismissed in every branch, after any activity has been started.
                popWindow3.dismiss();
            }
        });
        btnqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow3.dismiss();
            }
        });
        // Tapping the regz layout closes the dialog without action, the same as cancel.
        regz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow3.dismiss();
            }
        });

    }

    public class AndroidJs {
        //判断登录
        @JavascriptInterface
        public String getUuId() {
            // Returns null to the page when spin gives no user, so the page can treat that as
            // logged out.
            if (spin(getActivity()) == null) {
                return null;
            } else {
                return spin(getActivity()).getAppLoginIdentity();
            }
        }

        // 判断登录
        @JavascriptInterface
        public String getUserId() {
            if (spin(getActivity()) == null) {
                return null;
            } else {
                // The id is turned into a string by concatenation, because the bridge hands
                // strings to the page.
                return spin(getActivity()).getId() + "";
            }
        }

        //获取手机设备唯一id
        @JavascriptInterface
        public String getDevice() {
            // Passes through whatever identifier DeviceUtils produces for this device.
            return DeviceUtils.getUniqueId(getActivity());
        }

        //向web页面传递json数据
        @JavascriptInterface
        public String getCourseData() {
            Log.e("看", cousejson + "你好");
            // Returns the raw course JSON exactly as it came from the Bundle, which can be null.
            return cousejson;
        }

        //向web页面传递json数据
        @JavascriptInterface
        public String getTeacherData() {
            return teacherjson;
        }

        //播放页
        @JavascriptInterface
        public void startVideo(String mId) {
            Log.e("startVideo", mId + "");
            // The page's id travels in the videoUrl field of the event. Whatever subscribes to
            // EventBusVideoBean acts on it.
            EventBusVideoBean e = new EventBusVideoBean();
            e.setVideoUrl(mId);
            EventBus.getDefault().post(e);
        }

        @JavascriptInterface
        public void buyCourse() {
            Log.e("111", "buyCourse: ");
            // Opens the purchase dialog, anchored to the WebView.
            popwindomenth(web);
        }

        @JavascriptInterface
        public void getHeight(String height) {
            position = height;
            Log.e("getHeight", height + "?");

            if (position != null) {
                // The height must be a plain integer string. "120" scrolls to y = 120, while
                // "120.5" makes parseInt throw NumberFormatException.
                web.scrollTo(0, Integer.parseInt(position));
            }
        }

        //点击打开直播或回看页面
        @JavascriptInterface
        public void startSubcribeActivity(String id) {

            // Builds the same dialog layout as the buy dialog, with live-course text. The confirm
            // button opens SubscribeActivity.
            View pupopwindow = LayoutInflater.from(getActivity()).inflate(R.layout.dhpopwindow, null);
            final PopupWindow popWindow3 = new PopupWindow(pupopwindow, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popWindow3.setContentView(pupopwindow); // 设置要显示的view
            popWindow3.setFocusable(true); // 获取焦点
            TextView title = pupopwindow.findViewById(R.id.title);
            TextView content = pupopwindow.findViewById(R.id.content);
            popWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            title.setText("直播课程");
            content.setText("该课程为直播课程，是否立即前往");
            Button btnxz = pupopwindow.findViewById(R.id.btnxz);
            Button btnqx = pupopwindow.findViewById(R.id.btnqx);
            RelativeLayout regz = pupopwindow.findViewById(R.id.regz);
            btnxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (spin(getActivity())!=null){
                        Intent intent = new Intent(getActivity(), SubscribeActivity.class);
                        // The id string is parsed only when confirm is clicked. For example, "42"
                        // sends extra id 42, and a non-numeric id throws at that point.
                        intent.putExtra("id", Integer.parseInt(id));
                        startActivity(intent);
                    }else {
                        getLogin(getActivity());
                    }
                    popWindow3.dismiss();
                }
            });
            btnqx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow3.dismiss();
                }
            });
            regz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow3.dismiss();
                }
            });
        }

        //提示弹窗
        @JavascriptInterface
        public void getpopwindow(String windowData) {
            Log.e("你啊", windowData + "");
            // The String argument selects the overload that builds a prompt from JSON, not the
            // purchase dialog.
            popwindomenth(windowData);

        }

        //下载视频
        @JavascriptInterface
        public void DownloadVideo(String downloadUrl) {
            // The file goes at the external storage root, named with the current epoch
            // milliseconds followed by "mmm2.mp4". Calls made in different milliseconds therefore
            // get distinct paths.
            String savePath = Environment.getExternalStorageDirectory().getPath() + "/" + new Date().getTime() + "mmm2.mp4";
            Log.e("TAG", "DownloadVideo: " + downloadUrl);
            Gson gson = new Gson();

            // Despite the parameter name, the argument is JSON describing the lesson. Its id,
            // title and play link are used below.
            ClassJsonBean classJsonBean = gson.fromJson(downloadUrl, ClassJsonBean.class);
            CouserFragmentBean couserFragmentBean = gson.fromJson(cousejson, CouserFragmentBean.class);
            Log.e("你那", "DownloadVideo: " + cousejson);
            // "listStr" holds a JSON array of NameBean entries. Each entry's str is itself
            // DonwLaodBean JSON, so the list is decoded twice.
            String str = sharedPreferences.getString("listStr", null);
            if (str != null) {
                Type listType = new TypeToken<List<NameBean>>() {
                }.getType();
                list = gson.fromJson(str, listType);
                alreadyDownloaded = false;
                // The loop scans every entry without breaking; once the flag is set it stays true.
                for (int i =0;i<list.size();i++){
                    DonwLaodBean donwLaodBean = gson.fromJson(list.get(i).getStr(),DonwLaodBean.class);
                    if (donwLaodBean.getId()==classJsonBean.getId()){
                        alreadyDownloaded = true;
                    }
                }
                if (alreadyDownloaded){
                    Toast.makeText(getActivity(),"您已经下载过该视频了，请勿重复下载",Toast.LENGTH_SHORT).show();
                }else {
                    // This JSON carries the title, course id, lesson id, video URL, cover image
                    // and save path. It is attached to the Aria task as its extend field.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("title", "" + classJsonBean.getTitle());
                        jsonObject.put("couserId", couserFragmentBean.getCourseId());
                        jsonObject.put("id", classJsonBean.getId());
                        jsonObject.put("videourl", classJsonBean.getPlayTheLink() + "");
                        jsonObject.put("imgurl", couserFragmentBean.getCourseIdimg());
                        jsonObject.put("savepath", savePath);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // create() registers the download, and the user is then taken to
                    // CacheTabActivity.
                    Aria.download(getActivity())
                            .load(classJsonBean.getPlayTheLink())
                            .setFilePath(savePath)
                            .setExtendField(jsonObject.toString().trim())
                            .create();
                    startActivity(new Intent(getActivity(), CacheTabActivity.class));
                }
            }else {
                // With no saved list there is nothing to compare, so the download starts
                // unconditionally, the same way as the not-yet-downloaded branch.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("title", "" + classJsonBean.getTitle());
                    jsonObject.put("couserId", couserFragmentBean.getCourseId());
                    jsonObject.put("id", classJsonBean.getId());
                    jsonObject.put("videourl", classJsonBean.getPlayTheLink() + "");
                    jsonObject.put("imgurl", couserFragmentBean.getCourseIdimg());
                    jsonObject.put("savepath", savePath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Aria.download(getActivity())
                        .load(classJsonBean.getPlayTheLink())
                        .setFilePath(savePath)
                        .setExtendField(jsonObject.toString().trim())
                        .create();
                startActivity(new Intent(getActivity(), CacheTabActivity.class));
            }
        }

        @JavascriptInterface
        public void DownloadFile(String downloadUrl) {
            // The argument is JSON whose url field gives the PDF location.
            PathName pathName = new Gson().fromJson(downloadUrl,PathName.class);
            Log.e("pdf地址", "DownloadFile: "+pathName.getUrl());
            DownloadPdf(pathName.getUrl());
        }
    }


    /**
     * Any object posted on the EventBus is delivered on the main thread. Only an Integer equal to
     * 101 triggers anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object o) {
        Log.i("EvenBus", "reEventBuss: Oo" + o);
        if (o instanceof Integer) {
            if (((Integer) o) == 101) {
                if (spin(getActivity()) != null){
                    // Calls the page's updateIsBuy function so the page refreshes its purchase
                    // state.
                    web.loadUrl("javascript:updateIsBuy()");
                }else {
                    getLogin(getActivity());
                }

            }
        }

    }



    /**
     * Builds a prompt whose title and content come from the page's JSON. Every button, including
     * confirm, ends by dismissing it.
     */
    public void popwindomenth(String windowData) {
        WindowBean windowBean = new Gson().fromJson(windowData, WindowBean.class);
        View pupopwindow = LayoutInflater.from(getActivity()).inflate(R.layout.dhpopwindow, null);
        final PopupWindow popWindow3 = new PopupWindow(pupopwindow, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow3.setContentView(pupopwindow); // 设置要显示的view
        popWindow3.setFocusable(true); // 获取焦点
        TextView title = pupopwindow.findViewById(R.id.title);
        TextView content = pupopwindow.findViewById(R.id.content);
        // Anchored to the WebView rather than a passed-in view, because only JSON is supplied.
        popWindow3.showAtLocation(web, Gravity.BOTTOM, 0, 0);
        title.setText(windowBean.getTitle());
        content.setText(windowBean.getContent());
        Button btnxz = pupopwindow.findViewById(R.id.btnxz);
        Button btnqx = pupopwindow.findViewById(R.id.btnqx);
        RelativeLayout regz = pupopwindow.findViewById(R.id.regz);
        btnxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (windowBean.getType().equals("0")) {

                }
                popWindow3.dismiss();
            }
        });
        btnqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow3.dismiss();
            }
        });
        regz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow3.dismiss();
            }
        });

    }

    /**
     * Saves the PDF under the last path segment of the URL at the external storage root. For
     * example, ".../docs/a.pdf" becomes "a.pdf". An existing file is opened directly; otherwise it
     * is downloaded asynchronously and then opened.
     */
    private void DownloadPdf(String downloadUrl) {

        String savePath = Environment.getExternalStorageDirectory().getPath()  + "/"  ;
        // If the URL has no "/", lastIndexOf returns -1 and substring(0) keeps the whole string as
        // the name.
        int i = downloadUrl.lastIndexOf("/");
        String totalPath = downloadUrl.substring(i + 1);
        Log.e("地址",totalPath+"路径"+savePath);
        File wordFile = new File(savePath,totalPath);
        // Rejects names that resolve outside the folder or onto it. For example, a URL ending in
        // "/" gives an empty name whose canonical path equals the folder, and ".." resolves to its
        // parent.
        if (!isInsideFolder(new File(savePath), wordFile)) {
            Log.e("地址","无效文件名"+totalPath);
            return;
        }
        // Any file already at that path is reused, with no check of its content or age.
        if (wordFile.exists()){
            voiddoOpenWord(wordFile);
            Log.e("地址","已存在"+savePath+totalPath);
        }else{
            showProgress(getActivity());
            Request request = new Request.Builder().url(downloadUrl).build();
            // A new OkHttpClient is created for each download.
            Call call = new OkHttpClient().newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("地址","下载失败");
                    // 回调不在主线程，Toast需切回主线程
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            Toast.makeText(getActivity(),"下载失败",Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    BufferedSink sink = null;
                    try {
                        // A non-2xx response throws into the catch below, so it is handled like
                        // any other download failure.
                        if (!response.isSuccessful()) {
                            throw new IOException("下载失败 " + response.code());
                        }
                        if (!wordFile.exists()) {
                            wordFile.createNewFile();
                        }
                        // Streams the whole response body into the file through a buffered Okio
                        // sink.
                        sink = Okio.buffer(Okio.sink(wordFile));
                        sink.writeAll(response.body().source());
                        sink.close();
                        Log.e("下载","下载成功 "+savePath+totalPath);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                voiddoOpenWord(wordFile);
                                Toast.makeText(getActivity(),"下载成功"+totalPath,Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Deletes the partial file so that a later call does not find it through
                        // the exists() branch and open a broken PDF.
                        wordFile.delete();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(),"下载失败",Toast.LENGTH_SHORT).show();
                            }
                        });
                    } finally {
                        // The finally block closes the response and dismisses the progress
                        // indicator on success and on failure alike.
                        response.close();
                        dismissProgress();
                        if (sink != null) {
                            sink.close();
                        }
                    }
                }
            });
        }

    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator is added to
     * the base so that a sibling is not matched by prefix. For example, with base
     * "/storage/emulated/0", the path "/storage/emulated/0x/a" fails the test. The length check
     * excludes the folder itself, and an IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix) && target.length() > prefix.length();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Opens the file in an external viewer through a content URI. The FileProvider authority is
     * the package name plus ".fileprovider", and the MIME type is always application/pdf.
     */
    private void voiddoOpenWord(File wordFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The read grant lets the receiving app open the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", wordFile),"application/pdf");
        // ActivityNotFoundException is a RuntimeException, so it has to be caught first to get its
        // own message. The second catch covers other runtime failures, such as getUriForFile
        // rejecting a path the provider does not serve.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(),"未找到软件",Toast.LENGTH_LONG).show();
        } catch (RuntimeException e) {
            Toast.makeText(getActivity(),"无法打开文件",Toast.LENGTH_LONG).show();
        }
    }

}
