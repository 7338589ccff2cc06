/*
 * Shows a full-screen page on top of the lock screen, with up to five fetched items as swipeable
 * pages and a row of small indicator dots. onCreate sets the window flags, and initView sets up
 * the swipe-to-close layout and posts the list request. A successful ChickenBean reply in sucecess
 * builds one SplashFragment per item, binds them to the ViewPager and adds the dots. Child i of
 * mLinearLayout is the dot for page i of list, and mNum remembers which dot is lit.
 */
package com.cyritix.netschool.swipbackhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.serhatsurguvec.swipablelayout.SwipeableLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.ChickenBean;
import com.cyritix.netschool.bean.MyspBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.fragment.SplashFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LockScreenActivity extends BaseActivity {
    private LinearLayout mLinearLayout;
    ViewPager mVp;
    /**
     * Items from the latest successful reply; sucecess clears and refills it.
     */
    ArrayList<ChickenBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Index of the lit dot; onPageSelected reads it to switch the old dot off before lighting the
     * new one.
     */
    private int mNum = 0;
    /**
     * Pages shown by the pager, in the same order as listBeans and as the dots in mLinearLayout.
     */
    ArrayList<Fragment> list = new ArrayList<>();

    @Override
    public void initview() {
      // The lookups in initView need the views of activity_lock_screen, the layout returned by
      // initlayout.
      initView();


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLockerWindow(getWindow());
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void initView() {
        SwipeableLayout swipeableLayout = findViewById(R.id.swipableLayout);

        swipeableLayout.setOnLayoutCloseListener(new SwipeableLayout.OnLayoutCloseListener() {
            @Override
            public void OnLayoutClosed() {
                // Swiping the layout away ends the activity.
                finish();
            }
        });
      // Hides only the navigation bar; setLockerWindow makes the status bar translucent.
      ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
      mLinearLayout = (LinearLayout) findViewById(R.id.main_linear);
      mVp = (ViewPager) findViewById(R.id.vp);
      HashMap<String, Object> map = MapUtlis.Map2();
      // Asks for page 1 with a limit of 5, so each reply should give at most five items, pages and
      // dots.
      map.put("service", "select_every_prescription_list_two");
      map.put("page", "1");
      map.put("limit", "5");
      // sucecess handles a ChickenBean reply; error has an empty body, so a failed request leaves
      // the screen empty.
      persenterimpl.posthttp("", map, ChickenBean.class);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    /**
     * 设置上锁的显示
     */
    private void setLockerWindow(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Applies only to API levels above 18, because translucent status bars arrived in API 19.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(params);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // These two flags let the window show on top of the keyguard and dismiss a keyguard that
        // has no secure lock.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    public static void startActivity(Context context) {
        context.startActivity(getIntent(context));
    }

    private static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//非activity的context调用需要设置FLAG_ACTIVITY_NEW_TASK flag
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);//不在最近任务列表中显示
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Adds one disabled 15×15 px dot per fragment in list, so dot i matches page i; the enabled
     * state marks the current page.
     */
    private void getData(){
        for (Fragment fragment : list) {

            View view = new View(this);
            view.setBackgroundResource(R.drawable.background);
            view.setEnabled(false);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);

            // Every dot except the first gets a 6 px left gap, compared by reference to
            // list.get(0); three pages give gaps of 0, 6 and 6.
            if (fragment != list.get(0)) {
                params.leftMargin = 6;
            }

            mLinearLayout.addView(view, params);

        }
    }

    @Override
    public void sucecess(Object o) {
        if(o instanceof ChickenBean){
            ChickenBean chickenBean=(ChickenBean)o;
            // Only status "0" builds the pages; any other status leaves the pager empty.
            if(chickenBean.getStatus().equals("0")){
                listBeans.clear();
                listBeans.addAll(chickenBean.getList());
                // Each SplashFragment receives its item's picture, voice and title, plus its own
                // position, through its arguments.
                for(int i=0;i<listBeans.size();i++){
                    SplashFragment splashFragment=new SplashFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("cover",listBeans.get(i).getPicture());
                    bundle.putString("url",listBeans.get(i).getVoice());
                    bundle.putString("name",listBeans.get(i).getTitle());
                    bundle.putInt("index",i);
                    splashFragment.setArguments(bundle);
                    list.add(splashFragment);
                }

                // The adapter reads list directly, so the page count and order follow list.
                mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return list.get(position);
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }
                });
                mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        // getChildAt assumes there is a dot for every page index.
                        mLinearLayout.getChildAt(mNum).setEnabled(false);
                        mLinearLayout.getChildAt(position).setEnabled(true);
                        mNum = position;
                        MyspBean myspBean=new MyspBean();
                        myspBean.setIndex(position);
                        // Sends the newly selected position on the default EventBus as a MyspBean.
                        EventBus.getDefault().post(myspBean);

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                // The first dot is lit by hand, because ViewPager does not call onPageSelected for
                // the starting page 0.
                getData();
                if (mLinearLayout.getChildCount() > 0) {
                    mLinearLayout.getChildAt(0).setEnabled(true);
                }
                // A limit of 10 keeps every page of a five-item reply alive off screen, so pages
                // are not rebuilt on each swipe.
                mVp.setOffscreenPageLimit(10);
            }
        }
    }

    @Override
    public void error(String error) {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_lock_screen;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {

    }


    @Override
    public void initlisenter() {

    }
}
