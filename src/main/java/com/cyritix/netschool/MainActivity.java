/*
 * Hosts the main screen: a bottom tab bar swaps five lazily created fragments in the R.id.fragment
 * container, hiding all existing ones before showing the chosen one. Startup clears the IM
 * credentials in MApplication, refills them when spin returns a user, routes an incoming link by
 * its type and id query parameters and asks the gateway for the user's record. Gateway answers
 * arrive in sucecess, which branches on the bean class. Integer EventBus events trigger sign-out
 * handling or a version query. A local receiver toasts push messages, and Back must be pressed
 * twice within 2000 ms to leave.
 */
package com.cyritix.netschool;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.arialyy.aria.core.Aria;
import com.cicada.player.utils.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.BanBenBean;
import com.cyritix.netschool.bean.HompageBean;
import com.cyritix.netschool.bean.SelectUserbean;
import com.cyritix.netschool.bottomtab.BottomTabLayout;
import com.cyritix.netschool.myservice.ExampleUtil;
import com.cyritix.netschool.utils.APKVersionCodeUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.SplashView;
import com.cyritix.netschool.utils.liveutil.TICManager;
import com.cyritix.netschool.view.activity.Live.CourseDetailsActivity;
import com.cyritix.netschool.view.activity.Live.SubscribeActivity;
import com.cyritix.netschool.view.activity.Live.TowClassActivity;
import com.cyritix.netschool.view.activity.day.StudayHompageActivity;
import com.cyritix.netschool.view.activity.examination.ExaminationWaitActivity;
import com.cyritix.netschool.view.activity.login.ChickenActivity;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.cyritix.netschool.view.activity.shop.ShopActivity;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;
import com.cyritix.netschool.view.fragment.ClassRoomFragment;
import com.cyritix.netschool.view.fragment.MyClassFragment;
import com.cyritix.netschool.view.fragment.MyClassRoomFragment;
import com.cyritix.netschool.view.fragment.QuestionsFragment;
import com.cyritix.netschool.view.fragment.bbs.BBSFragment;
import com.cyritix.netschool.view.fragment.examination.ExaminationFragment;
import com.cyritix.netschool.view.fragment.my.MyFragment;
import com.zhihu.matisse.Matisse;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses spin, spout, startloging, persenterimpl, mIsCancel, setStatusBar and the progress helpers
 * without declaring them, so they come from BaseActivity or its ancestors.
 */
public class MainActivity extends BaseActivity {


    /**
     * Container that holds every tab fragment; it is also the anchor view for both popup windows.
     */
    private FrameLayout fragment;
    /**
     * Used by the tab handlers to add and show fragments; hideAllFragement gets its own manager
     * through getSupportFragmentManager.
     */
    FragmentManager manager;

    //各个tab对应的fragment
        MyClassRoomFragment myClassRoomFragment;
    /**
     * Each tab fragment is created on first selection and then kept, so a non-null field means the
     * fragment is already added to the container and only needs to be shown.
     */
    BBSFragment informationFragment ;
     MyClassFragment mallFragment ;
     QuestionsFragment questionsFragment ;
     ClassRoomFragment classRoomFragment ;
     MyFragment myFragment ;
     ExaminationFragment examinationFragment ;
     /**
      * Second MyClassFragment field beside mallFragment; the tab handlers only create
      * mallFragment, while hideAllFragement hides both when set.
      */
     MyClassFragment myClassFragment ;
    /**
     * Its click listener in initlisenter has an empty body.
     */
    Button mybtn;



    private BottomTabLayout bottomTabLayout;

    /**
     * Created in registerMessageReceiver and unregistered in onDestroy through the same
     * LocalBroadcastManager.
     */
    private MessageReceiver mMessageReceiver;

    //再按一次退出
    private long exitTime = 0;

    @Override
    public int initlayout() {
        // The layout must contain R.id.fragment, R.id.mybtn and R.id.main_bottom_tab_layout, which
        // initview looks up.
        return R.layout.activity_main;
    }

    @Override
    public void persenter() {

    }

    public void getdata() {


    }


    @Override
    public void initview() {

        //是否打印log
        Logger.getInstance(this).enableConsoleLog(true);
        // Turns on the player library's console logging at trace level.
        Logger.getInstance(this).setLogLevel(Logger.LogLevel.AF_LOG_LEVEL_TRACE);

       setStatusBar();
        // Registers this activity with the Aria download manager.
        Aria.download(this).register();
        manager = getSupportFragmentManager();
        fragment = findViewById(R.id.fragment);
        mybtn = findViewById(R.id.mybtn);
        bottomTabLayout = findViewById(R.id.main_bottom_tab_layout);


        mTicManager = ((MApplication) getApplication()).getTICManager();
        // Cleared first so that, when spin returns null, onTICLogin finds empty values and skips
        // the IM login.
        MApplication.mUserID = "";
        MApplication.mUserSig = "";

        mTicManager = ((MApplication) getApplication()).getTICManager();

        // spin is called again for each value; getId and getLiveToken are turned into strings by
        // concatenation.
        if (spin(this)!=null) {
            MApplication.mUserID = spin(this).getId() + "";
            MApplication.mUserSig = spin(this).getLiveToken() + "";
        }

        //外部链接跳转
        Uri data = getIntent().getData();
        // Present only when the activity was opened through a link; for example ?type=5&id=42
        // opens CourseDetailsActivity with the int extra 42.
        if (data != null) {

            Log.e("数据明远", "" + data);
            String id = data.getQueryParameter("id");
            String type = data.getQueryParameter("type");
            // A missing type becomes an empty string, which matches no branch, so nothing opens.
            if (type == null) type = "";
            // Without a user from spin, no target opens and startloging is called instead.
            if (spin(this)!=null){
                // Types 3, 5, 6 and 7 parse id with Integer.parseInt, so a missing or non-numeric
                // id throws NumberFormatException. The catch keeps initview running, so
                // registerMessageReceiver still runs.
                try {
                if (type.equals("1")) {//练习
                    Intent intent=new Intent(this, ExaminationWaitActivity.class);
                    intent.putExtra("topicType", 1);
                    startActivity(intent);

                } else if (type.equals("2")) {//资讯
                    Intent intent=new Intent(this, MyWebviewActivity.class);
                    // The id is appended as text, so a missing id yields id=null in the URL.
                    intent.putExtra("weburl", "https://netschool.example/mobile/information_details.html?id=" + id);
                    startActivity(intent);

                } else if (type.equals("3")) {
                    Intent intent=new Intent(this, ChickenActivity.class);
                    intent.putExtra("myid",Integer.parseInt(id) );
                    startActivity(intent);

                } else if (type.equals("4")) {
                    Intent intent=new Intent(this, ShopActivity.class);
                    // Type 4 passes id as a String extra, while types 3, 5, 6 and 7 pass an int.
                    intent.putExtra("id",""+id );
                    startActivity(intent);

                } else if (type.equals("5")) {
                    Intent intent=new Intent(this, CourseDetailsActivity.class);
                    intent.putExtra("id", Integer.parseInt(id));
                    startActivity(intent);

                } else if (type.equals("6")) {
                    // Types 6 and 7 open the same activity with the same extra.
                    Intent intent=new Intent(this, SubscribeActivity.class);
                    intent.putExtra("id", Integer.parseInt(id));
                    startActivity(intent);

                } else if (type.equals("7")) {
                    Intent intent=new Intent(this, SubscribeActivity.class);
                    intent.putExtra("id", Integer.parseInt(id));
                    startActivity(intent);

                } else if (type.equals("8")) {

                }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }else {
              startloging(this);
            }


        }

        // Registered here and released in onDestroy.
        registerMessageReceiver();
    }

    @Override
    public void initdata() {
        // Posts the integer 444 before the user query; reEventBuss in this class has no branch for
        // 444.
        EventBus.getDefault().post(444);
        // Logs the certificate fingerprint from sHA1 and the push registration ID; a null result
        // prints as "null" through the concatenation.
        Log.e("sha1码", "" + sHA1(this));
        Log.e("cidss", "" + JPushInterface.getRegistrationID(this));
        if (spin(this)!=null){
            // The service name selects the gateway operation and uuid comes from
            // getAppLoginIdentity. The reply is parsed as SelectUserbean and handed to sucecess.
            HashMap<String, Object> m = MapUtlis.Map();
            m.put("service","query_user_message");
            m.put("uuid",""+spin(this).getAppLoginIdentity());
            persenterimpl.posthttp("https://netschool.example/base/gateway/",m, SelectUserbean.class);
        }else {
            //跳转登录页
            Intent intent3 = new Intent(MainActivity.this, LoginActivity.class);
            // Opens the login page when spin returns null; the rest of initdata still runs, so the
            // tabs are set up beneath it.
            startActivity(intent3);
        }




        // reEventBuss here has no branch for 321.
        EventBus.getDefault().post(321);

        //设置tab的点击事件
        bottomTabLayout.setOnTabSelectListener(new BottomTabLayout.OnTabSelectListener() {
            @Override
            public void select(int tabId) {
                // Every case hides all fragments first, then either adds and shows a new fragment
                // in one transaction or shows the existing one. Without the hide, the newly shown
                // fragment would overlap the previous one in the shared container.
                switch (tabId) {
                    case R.id.mvp_tab_layout_tab1:
                        hideAllFragement();
                        if (myClassRoomFragment == null) {
                            myClassRoomFragment = new MyClassRoomFragment();
                            // add and show in the same transaction attach the fragment once; the
                            // field keeps it for later selections.
                            manager.beginTransaction().add(R.id.fragment, myClassRoomFragment).show(myClassRoomFragment).commit();
                        } else {
                            manager.beginTransaction().show(myClassRoomFragment).commit();
                        }


                        break;
                    case R.id.mvp_tab_layout_tab2:
                        setStatusBar();
                        hideAllFragement();
                        if (examinationFragment == null) {
                            examinationFragment = new ExaminationFragment();
                            manager.beginTransaction().add(R.id.fragment, examinationFragment).show(examinationFragment).commit();
                        } else {
                            manager.beginTransaction().show(examinationFragment).commit();
                        }


                        break;
                    case R.id.mvp_tab_layout_tab3:
                        setStatusBar();
                        hideAllFragement();
                        // Tab 3 stores a MyClassFragment in mallFragment.
                        if (mallFragment == null) {
                            mallFragment = new MyClassFragment();
                            manager.beginTransaction().add(R.id.fragment, mallFragment).show(mallFragment).commit();
                        } else {
                            manager.beginTransaction().show(mallFragment).commit();
                        }


                        break;
                    case R.id.mvp_tab_layout_tab4:
                        setStatusBar();
                        hideAllFragement();
                        if (myFragment == null) {
                            myFragment = new MyFragment();
                            manager.beginTransaction().add(R.id.fragment, myFragment).show(myFragment).commit();
                        } else {
                            manager.beginTransaction().show(myFragment).commit();
                        }


                        break;
                    case R.id.mvp_tab_layout_tab5:
                        setStatusBar();
                        hideAllFragement();
                        if (informationFragment == null) {
                            // Tab 5 stores a BBSFragment in informationFragment.
                            informationFragment = new BBSFragment();
                            manager.beginTransaction().add(R.id.fragment, informationFragment).show(informationFragment).commit();
                        } else {
                            manager.beginTransaction().show(informationFragment).commit();
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        //设置默认选中
        bottomTabLayout.select(R.id.mvp_tab_layout_tab1);

    }

    @Override
    public void initlisenter() {
        mybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //显示开屏广告
        SharedPreferences mSharedPreferences = getSharedPreferences("splash", Context.MODE_PRIVATE);
        // The stored URL only decides whether the splash appears. When the key is absent nothing
        // is shown. When it is present, the local R.drawable.splashimg is displayed rather than
        // the URL.
        String url = mSharedPreferences.getString("splash_img_url", null);
        if (url != null) {
            int splashId = R.drawable.splashimg;
            // Passes 5 and the drawable id to SplashView; taps arrive in onSplashImageClick and
            // closing in onSplashViewDismiss.
            SplashView.showSplashView(MainActivity.this, 5, splashId, new SplashView.OnSplashViewActionListener() {
                @Override
                public void onSplashImageClick(String actionUrl) {
                    Log.d("SplashView", "img clicked. actionUrl: " + actionUrl);
                    // getStype must not return null because equals is called on it. "1" opens
                    // ShopActivity with getIid as a String. Any other value opens
                    // TowClassActivity, where getIid goes through Integer.parseInt and so must be
                    // numeric.
                    if (MApplication.getStype().equals("1")) {//跳转周边
                        if (spin(MainActivity.this) != null) {
                            Intent in = new Intent(MainActivity.this, ShopActivity.class);
                            in.putExtra("id", MApplication.getIid());
                            startActivity(in);
                        } else {
                            startloging(MainActivity.this);
                        }

                    } else {//跳转课程
                        if (spin(MainActivity.this) != null) {
                            Intent in = new Intent(MainActivity.this, TowClassActivity.class);
                            in.putExtra("id",Integer.parseInt(MApplication.getIid()));
                            startActivity(in);
                        } else {
                            startloging(MainActivity.this);
                        }
                    }
                }

                @Override
                public void onSplashViewDismiss(boolean initiativeDismiss) {
                    Log.d("SplashView", "dismissed, initiativeDismiss: " + initiativeDismiss);
                }
            });
        }

    }

    @Override
    public void sucecess(Object data) {
        // Responses are dispatched by runtime class through independent if blocks, so a reply runs
        // only the block for its own bean type.
        if (data instanceof HompageBean) {
            dismissProgress();
            HompageBean mb = (HompageBean) data;
            // Only "S" counts as success, and the type is forwarded as a String extra.
            if (mb.getIs_success().equals("S")) {
                Intent intent2 = new Intent(MainActivity.this, StudayHompageActivity.class);
                intent2.putExtra("type", mb.getType() + "");
                startActivity(intent2);

            } else {
                dismissProgress();

            }

        }




        if (data instanceof SelectUserbean) {
            SelectUserbean ms = (SelectUserbean) data;
            // On "S" the user entity goes to spout and the IM login starts. onTICLogin reads
            // MApplication.mUserID and mUserSig, which initview filled.
            if (ms.getIs_success().equals("S")) {
                Log.e("您好", "sucecess: 查询登录");
                spout(ms.getUserEntity());
                onTICLogin();
            }


        }





        if (data instanceof BanBenBean) {
            final BanBenBean ms = (BanBenBean) data;

            // Compares the installed version code with the server entity's id. For example,
            // installed 12 against server 13 shows the prompt, while 13 against 13 shows nothing.
            if (APKVersionCodeUtils.getVersionCode(MainActivity.this) < ms.getVersionUpdateEntity().getId()) {

                // Local popup, separate from the popWindow3 field that popwindomentha uses.
                View contentView;
                PopupWindow popWindow3;
                contentView = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
                popWindow3 = new PopupWindow(contentView,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popWindow3.setContentView(contentView);
                popWindow3.setFocusable(true);
                // MATCH_PARENT in both directions makes the prompt fill the window, anchored at
                // the bottom of the fragment container.
                popWindow3.showAtLocation(fragment, Gravity.BOTTOM, 0, 0);
                TextView title, content;
                title = contentView.findViewById(R.id.title);
                content = contentView.findViewById(R.id.content);
                title.setText("更新提醒！");
                content.setText("有新的版本是否立即更新？");
                Button btnxz, btnqx;
                RelativeLayout regz;
                btnxz = contentView.findViewById(R.id.btnxz);
                btnqx = contentView.findViewById(R.id.btnqx);
                regz = contentView.findViewById(R.id.regz);
                // The final copy lets the anonymous listeners below dismiss this popup.
                final PopupWindow finalPopWindow = popWindow3;
                btnqx.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View view) {
                        finalPopWindow.dismiss();
                    }
                });
                // Tapping regz also dismisses the prompt.
                regz.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View view) {
                        finalPopWindow.dismiss();
                    }
                });
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View view) {
                        mIsCancel = false;
                        // Without WRITE_EXTERNAL_STORAGE this click only requests the permission
                        // with request code 1, and no download dialog opens. With the permission,
                        // showDownloadDialog receives the URL, which becomes "null" if absent. The
                        // popup closes in both cases.
                        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            showDownloadDialog(MainActivity.this, ms.getVersionUpdateEntity().getDownloadUrl() + "");
                        }
                        finalPopWindow.dismiss();
                    }
                });

            }


        }


    }


    @Override
    public void error(String info) {
        // Failures only dismiss the progress indicator; no message is shown and nothing is
        // retried.
        dismissProgress();

    }

    //隐藏所有Fragment
    private void hideAllFragement() {
        // All hides go into one transaction; fields that are still null are skipped, since hide
        // needs a fragment instance.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (myClassRoomFragment != null) ft.hide(myClassRoomFragment);
        if (informationFragment != null) ft.hide(informationFragment);
        if (mallFragment != null) ft.hide(mallFragment);
        if (questionsFragment != null) ft.hide(questionsFragment);
        if (classRoomFragment != null) ft.hide(classRoomFragment);
        if (myFragment != null) ft.hide(myFragment);
        if (examinationFragment != null) ft.hide(examinationFragment);
        if (myClassFragment != null) ft.hide(myClassFragment);
        ft.commit();
    }

    /**
     * IM登录
     */
    public  void onTICLogin() {
        // Both values must be non-empty. They stay "" when spin returned null in initview, which
        // ends the method here with only a log line.
        if (TextUtils.isEmpty(MApplication.mUserID) || TextUtils.isEmpty(MApplication.mUserSig)) {
            Log.e("您好", "请检查账号信息是否正确");
            return;
        }

        // The profile update happens only inside onSuccess, after the IM login has completed.
        mTicManager.login(MApplication.mUserID, MApplication.mUserSig, new TICManager.TICCallback() {
            //登录成功后执行
            @Override
            public void onSuccess(Object data) {
                //设置用户昵称和头像
                if (spin(MainActivity.this) != null) {
                    // With a user from spin, the nickname and photo URL go into the profile map
                    // under the IM profile tags.
                    HashMap<String, Object> profile = new HashMap<>();
                    profile.put("Tag_Profile_IM_Nick", spin(MainActivity.this).getNickName());
                    profile.put("Tag_Profile_IM_Image", spin(MainActivity.this).getPhotoUrl());
                    TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e("您好", s + "?");
                        }

                        @Override
                        public void onSuccess() {
                            Log.e("您好", "onSuccess: 配置成功");
                        }
                    });

                } else {
                    // Without a user, the profile gets only the nickname 匿名用户 (anonymous user).
                    HashMap<String, Object> profile = new HashMap<>();
                    profile.put("Tag_Profile_IM_Nick", "匿名用户");
                    TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e("您好", s + "?");
                        }

                        @Override
                        public void onSuccess() {
                            Log.e("您好", "onSuccess: 配置成功");
                        }
                    });
                }


            }

            //登录失败后执行
            @Override
            public void onError(String s, int i, String s1) {
                // Login failure is only logged, with the user ID, error code and message.
                Log.e("main", "onError: " + MApplication.mUserID + ":登录失败, err:" + i + "  msg: " + s1);
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerMessageReceiver called from initview.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super.onKeyDown; exit alone decides whether the app leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // For example, with exitTime 0, a press at 10000 ms shows the toast and stores 10000. A
        // press at 11500 is 1500 ms later, so exit1 runs. A press at 12500 would be 2500 ms later
        // and only toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            exit1();
        }
    }

    protected void exit1() {
        removeALLActivity();

    }

    @Override
    protected void onResume() {
        // Set before super.onResume, and setStatusBar is reapplied on every resume.
        isForeground = true;
        super.onResume();
        setStatusBar();
    }




    /**
     * Static, so it is shared by all MainActivity instances and readable without one.
     */
    public static boolean isForeground = false;

    /**
     * 极光推送
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo" + ".MESSAGE_RECEIVED_ACTION";
    /**
     * Extra keys read by MessageReceiver; KEY_MESSAGE and KEY_EXTRAS also label the lines of the
     * toast.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";


    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // Local registration means only broadcasts sent through LocalBroadcastManager within this
        // process reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Other actions are ignored, and any exception while building or showing the toast
                // is caught and dropped.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    // For example, message "hi" with extras "{}" reported non-empty by
                    // ExampleUtil.isEmpty produces "message : hi\nextras : {}\n".
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    Toast.makeText(context, "" + showMsg.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object mb) {

        // Receives EventBus posts on the main thread as a plain Object; only Integer payloads are
        // examined.
        if (mb instanceof Integer) {
            Integer m = (Integer) mb;
            // 632 passes null to spout, relaunches MainActivity with CLEAR_TOP and NEW_TASK, and
            // shows the popup saying the login is no longer valid, anchored on the container.
            if (m == 632) {
                spout(null);

                Log.e("kasjd", "reEventBuss: ");
                final Intent intent = new Intent(MainActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                popwindomentha(fragment);

            }

            // 633 only passes null to spout.
            if (m == 633) {
                spout(null);

            }
            // 80031 asks the gateway for the version record with type "1". The BanBenBean reply
            // reaches sucecess, which may show the update prompt.
            if (m == 80031) {//版本更新


                HashMap<String, Object> hp = MapUtlis.Map();
                hp.put("service","query_version");
                hp.put("type","1");
                persenterimpl.posthttp("https://netschool.example/base/gateway/",hp,BanBenBean.class);
            }


        }
    }

    /**
     * Holds the sign-out popup; it is non-null while that popup exists and reset to null by its
     * dismiss listener.
     */
    PopupWindow popWindow3;

    public void popwindomentha(View view) {
        spout(null);

        // The popup is built and shown only when none exists, so repeated 632 events while it is
        // open do not stack popups.
        if (popWindow3 == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
            popWindow3 = new PopupWindow(contentView,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popWindow3.setContentView(contentView);
            if (popWindow3 != null) {
                popWindow3.setFocusable(true);
            }

            // 显示窗口
            if (!popWindow3.isShowing()) {
                popWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
            }

            TextView title, content;
            title = contentView.findViewById(R.id.title);
            content = contentView.findViewById(R.id.content);
            // Tells the user the login is invalid because the account was used elsewhere.
            title.setText("登陆失效！");
            content.setText("您的账号在异地登录，请及时修改密码！");
            Button btnxz, btnqx;
            RelativeLayout regz;
            btnxz = contentView.findViewById(R.id.btnxz);
            btnqx = contentView.findViewById(R.id.btnqx);
            regz = contentView.findViewById(R.id.regz);

            btnxz.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    // Confirm goes to login and closes the popup; cancel and regz only close it.
                    startloging(MainActivity.this);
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
        // Installed on every call, even when the popup already existed. On dismiss the field is
        // cleared, so the next call builds a fresh popup.
        popWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindow3 = null;
            }
        });


    }


    /**
     * Paths from the last Matisse picker result with request code 23; they are stored and logged.
     */
    List<String> mSelected;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 23 with RESULT_OK updates mSelected; any other result leaves the
        // previous list.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            mSelected = Matisse.obtainPathResult(data);
            Log.d("Matisse", "mSelected: " + mSelected);
        }
    }


    /**
     * Returns the SHA-1 of the first signing certificate as uppercase hex pairs joined by colons,
     * or null when the package lookup or the digest algorithm lookup fails.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only signatures[0], from the GET_SIGNATURES lookup, is hashed.
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // 0xFF & widens the signed byte to 0-255, so byte -1 becomes "ff" rather than
                // "ffffffff", then upper-cased to "FF".
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                // Single-digit values get a leading zero: 0x0A gives "A", which is padded to "0A".
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the trailing colon; 20 digest bytes give 40 hex digits and 19 colons, 59
            // characters in all.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }



}
