package com.cyritix.netschool.base.mvp_no_dagger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.cyritix.netschool.base.mvp.IcontClass;
import com.cyritix.netschool.base.mvp.Persenterimpl;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.utils.SharedObject;
import com.cyritix.netschool.view.activity.login.LoginActivity;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the fragments. persenterimpl is attached in onCreate; onCreateView takes the view from
 * initlayout(), registers with EventBus, then calls initview(), persenter(), initdata() and
 * initlinsenter() in that order. Replies reach the fragment through sucecess/error.
 */
public abstract class BaseFragment extends Fragment implements IcontClass.Iview {

    public Persenterimpl persenterimpl;
    public int a;
    private QMUITipDialog tipDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        persenterimpl = new Persenterimpl();
        persenterimpl.onAtach(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initlayout(inflater, container);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initview();
        persenter();
        initdata();
        initlinsenter();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
        EventBus.getDefault().unregister(this);
        persenterimpl.onDtach();
    }

    public abstract View initlayout(LayoutInflater inflater, ViewGroup container);

    public abstract void initview();

    public abstract void persenter();

    public abstract void initdata();

    public abstract void initlinsenter();

    /**
     * EventBus events reach every fragment here; fragments that listen override it.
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

    public boolean isLogin() {
        return spin(getContext()) != null;
    }

    /**
     * Whether a user is logged in; if not, the login screen opens.
     */
    public boolean isLogin1() {
        if (isLogin()) {
            return true;
        }
        startloging(getActivity());
        return false;
    }

    public void startloging(FragmentActivity activity) {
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

    /**
     * Picks up to count pictures; the paths come back to onActivityResult (request code 5) under
     * "select_result".
     */
    public void upMorePic(int count) {
        MultiImageSelector.create(getContext())
                .showCamera(true)
                .count(count)
                .single()
                .multi()
                .start(this, 5);
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    public void openAndroidLStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Transparent status bar with dark icons over the fragment's own light title bar.
     */
    public void setStatusBar() {
        openAndroidLStyle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getActivity().getWindow().getDecorView();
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
}
