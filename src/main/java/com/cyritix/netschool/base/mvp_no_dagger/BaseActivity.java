package com.cyritix.netschool.base.mvp_no_dagger;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.AppUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.cyritix.netschool.base.mvp.IcontClass;
import com.cyritix.netschool.base.mvp.Persenterimpl;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.utils.SharedObject;
import com.cyritix.netschool.view.activity.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the screens. onCreate sets the layout from initlayout(), attaches persenterimpl to
 * this screen and registers it with EventBus, then calls initview(), persenter(), initdata() and
 * initlisenter() in that order. Replies reach the screen through sucecess/error.
 */
public abstract class BaseActivity extends AppCompatActivity implements IcontClass.Iview {
    // Every screen that is open, so removeALLActivity can close the app.
    private static final List<Activity> activities = new ArrayList<>();

    public Persenterimpl persenterimpl;
    public int mRoomId;
    public boolean mIsCancel = false;
    public com.cyritix.netschool.utils.ShareUtils instance;
    public com.cyritix.netschool.utils.liveutil.TICManager mTicManager;
    private QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        setContentView(initlayout());
        persenterimpl = new Persenterimpl();
        persenterimpl.onAtach(this);
        EventBus.getDefault().register(this);
        initview();
        persenter();
        initdata();
        initlisenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        EventBus.getDefault().unregister(this);
        persenterimpl.onDtach();
        activities.remove(this);
    }

    public abstract int initlayout();

    public abstract void initview();

    public abstract void initlisenter();

    public abstract void initdata();

    public void persenter() {
    }

    /**
     * EventBus events reach every open screen here; screens that listen override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {
    }

    /**
     * The stored (logged-in) user, or null.
     */
    public UserEntityBean spin(Context context) {
        return SharedObject.spin(context);
    }

    /**
     * Stores the user; null logs out.
     */
    public void spout(UserEntityBean userEntityBean) {
        SharedObject.save(this, userEntityBean);
    }

    public boolean isLogin() {
        return spin(this) != null;
    }

    /**
     * Whether a user is logged in; if not, the login screen opens.
     */
    public boolean isLogin1() {
        if (isLogin()) {
            return true;
        }
        startloging(this);
        return false;
    }

    public void startloging(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * The "login expired" dialog that leads to the login screen.
     */
    public void getLogin(Context context) {
        SharedObject.getLogin(context);
    }

    public void showProgress(Context context) {
        if (tipDialog != null && tipDialog.isShowing()) {
            return;
        }
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中")
                .create();
        tipDialog.show();
    }

    public void dismissProgress() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    public void shortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the dialer with the number.
     */
    public void call(String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Closes android:onClick="back" screens.
     */
    public void back(View view) {
        finish();
    }

    public void popwindomenth(View view) {
    }

    /**
     * Picks up to count pictures; the paths come back to onActivityResult (request code 5) under
     * "select_result".
     */
    public void upMorePic(int count) {
        MultiImageSelector.create(this)
                .showCamera(true)
                .count(count)
                .single()
                .multi()
                .start(this, 5);
    }

    /**
     * Closes every open screen.
     */
    public void removeALLActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    public void openAndroidLStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Transparent status bar with dark icons over the screen's own light title bar.
     */
    public void setStatusBar() {
        openAndroidLStyle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Puts the title bar under the transparent status bar: top padding of the status bar height
     * and a height of hight dp (0 means 46dp) plus that padding.
     */
    public void setHight(Toolbar toolbar, int hight) {
        int statusBarHeight = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            toolbar.setPadding(0, statusBarHeight, 0, 0);
            toolbar.getLayoutParams().height = dpToPx(hight == 0 ? 46.0F : hight) + statusBarHeight;
        }
    }

    /**
     * Puts a title bar of its own height under the transparent status bar.
     */
    public void setToolbar(Toolbar toolbar) {
        int statusBarHeight = getStatusBarHeight();
        openAndroidLStyle();
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        if (toolbar.getLayoutParams().height > 0) {
            toolbar.getLayoutParams().height += statusBarHeight;
        }
    }

    /**
     * Downloads the new version's APK from url with a progress dialog, then opens it for
     * installing. Cancelling sets mIsCancel, which stops the download.
     */
    public void showDownloadDialog(final Activity activity, final String url) {
        mIsCancel = false;
        final ProgressDialog pd = new ProgressDialog(activity);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("下载中...");
        pd.setCanceledOnTouchOutside(false);
        pd.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mIsCancel = true;
            }
        });
        pd.show();
        final File apk = new File(activity.getExternalFilesDir(null), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    long read = 0;
                    InputStream in = response.body().byteStream();
                    try (FileOutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!mIsCancel && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        if (total > 0) {
                            pd.setProgress((int) (read * 100 / total));
                        }
                    }
                    out.close();
                    }
                    done = !mIsCancel;
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                final boolean installable = done;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        if (installable) {
                            AppUtils.installApp(apk);
                        } else if (!mIsCancel) {
                            Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
