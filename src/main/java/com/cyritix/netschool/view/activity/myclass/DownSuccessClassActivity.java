/*
 * Shows downloaded content for one course in a two-tab pager: a course page and a materials page.
 * Both pages are built with the intent's id and CourseId and are given the same header TextView.
 * That TextView works as a mode toggle. Each tap flips the isTrue flag, swaps the label and posts
 * the integer 123321 on the default EventBus for any subscriber. The tab titles and the fragments
 * are kept in two parallel lists that the pager adapter reads by position.
 */
package com.cyritix.netschool.view.activity.myclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadManager;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;
import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.view.fragment.myclass.DownClassSuccessFragment;
import com.cyritix.netschool.view.fragment.myclass.DownFileFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownSuccessClassActivity extends BaseActivity {

    private TextView mTxDowninf1;
    private TextView mTxDowninf2;
    private TextView mTxDowninf3;
    private Toolbar mToo2;
    private TabLayout mTab;
    private ViewPager mVp;

    public boolean mIsLoadDownloadInfo = false;
    private AliyunDownloadManager mAliyunDownloadManager;
    private ImageView mBack;
    private TextView mTxTitle;
    private LinearLayout mRlBotoom;
    private int id;


    @Override
    public int initlayout() {
        return R.layout.activity_down_class2;
    }

    @Override
    public void initview() {
        mBack = findViewById(R.id.back);
        mTxTitle = findViewById(R.id.tx_title);
        mTxDowninf1 = findViewById(R.id.tx_downinf1);
        mTxDowninf2 = findViewById(R.id.tx_downinf2);
        mTxDowninf3 = findViewById(R.id.tx_downinf3);
        mToo2 = findViewById(R.id.too2);
        mTab = findViewById(R.id.tab);
        mVp = findViewById(R.id.vp);

        setHight(mToo2,0);
        setStatusBar();
       // Defaults to 0 when the caller passes no "id" extra; the value goes into both fragments'
       // arguments.
       id = getIntent().getIntExtra("id",0);

        mRlBotoom = findViewById(R.id.rl_botoom);

        mTab.setVisibility(View.VISIBLE);
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        String CourseName = intent.getStringExtra("CourseName");
        // Falls back to 200 when the caller put no CourseId extra.
        int CourseId = intent.getIntExtra("CourseId", 200);

        stringList.add("课程");
        stringList.add("资料");
        AliyunDownloadMediaInfo mInfo = new AliyunDownloadMediaInfo();
        mTxDowninf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isTrue starts false, so the first tap shows the cancel label and enters the
                // toggled state; a second tap restores the manage label and clears the flag.
                if (!isTrue) {
                    mTxDowninf1.setText("取消");
                    isTrue = true;
                } else {
                    mTxDowninf1.setText("管理");
                    isTrue = false;
                }
                // The event carries only the fixed integer 123321 and is posted on both toggles,
                // so it signals that a toggle happened, not which state is now active.
                EventBus.getDefault().post(123321);
            }
        });
        // Fragment order here fixes page order: index 0 is the course page, matching stringList
        // index 0; each fragment gets its own Bundle holding the same two ints.
        DownClassSuccessFragment pagerFragment = new DownClassSuccessFragment(mTxDowninf1);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("CourseId", CourseId);
        pagerFragment.setArguments(bundle);
        fragmentList.add(pagerFragment);

        DownFileFragment pagerFragment1 = new DownFileFragment(mTxDowninf1);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("id", id);
        bundle1.putInt("CourseId", CourseId);
        pagerFragment1.setArguments(bundle1);
        fragmentList.add(pagerFragment1);

        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are looked up by position in stringList, so it must hold one entry per
                // fragment in the same order, or this throws IndexOutOfBoundsException.
                return stringList.get(position);
            }
        });
        // Builds one tab per adapter page from getPageTitle and keeps tab selection and swiping in
        // step.
        mTab.setupWithViewPager(mVp);
    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void persenter() {

    }

    List<String> stringList = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void error(String msg) {

    }
    /**
     * Toggle state for the header button; false means the manage label is shown.
     */
    boolean isTrue =false;
}
