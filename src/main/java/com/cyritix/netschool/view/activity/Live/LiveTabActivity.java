/*
 * Loads course categories with a single POST and turns them into a tab strip plus a ViewPager of
 * Live1Fragment pages. The pages are a leading "全部" (all) page with no arguments, then one page
 * per category carrying that category's value under "id". getData starts the request and shows a
 * progress dialog, and sucecess and error both dismiss it. A non-zero status shows the server
 * message in a toast, and a failure shows the empty view with a retry that calls getData again.
 * Two listeners keep tabs and pages in step, one in each direction.
 */
package com.cyritix.netschool.view.activity.Live;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.ClassTypeBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.fragment.AllLiveFragment;
import com.cyritix.netschool.view.fragment.Live1Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveTabActivity extends BaseActivity {

    private TabLayout tabSegment;
    private ViewPager mContentViewPager;
    /**
     * Pages in tab order: index 0 is the all page, and index i + 1 belongs to category i.
     */
    List<Fragment> list = new ArrayList<>();
    AllLiveFragment allFragment;
    Live1Fragment live1Fragment;
    QMUIEmptyView emptyview;
    TextView toolbar_tv;
    @Override
    public int initlayout() {
        return R.layout.activity_qmui_tab;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        emptyview=findViewById(R.id.emptyview);
        toolbar_tv=findViewById(R.id.toolbar_tv);
        tabSegment = findViewById(R.id.tabSegment);
        mContentViewPager = findViewById(R.id.contentViewPager);
        toolbar_tv.setText("直播课");
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {
        getData();
    }
    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if(data instanceof ClassTypeBean) {
            ClassTypeBean bean = (ClassTypeBean) data;
            // Only status "0" counts as success; any other value falls through to the toast.
            boolean status = bean.getStatus().equals("0");
            if (status) {
                emptyview.setVisibility(View.GONE);
                emptyview.hide();
                List<ClassTypeBean.VmEntitiesBean> list1 = bean.getVmEntities();
                // Sizes the indicator to the tab text rather than the full tab width.
                tabSegment.setTabIndicatorFullWidth(false);
                // The all tab is added first so that tab positions line up with the fragment list,
                // where the matching Live1Fragment sits at index 0.
                tabSegment.addTab(tabSegment.newTab()
                        .setText("全部")

                );
                live1Fragment = new Live1Fragment();

                list.add(live1Fragment);

                for (int i = 0; i < list1.size(); i++) {
                    Live1Fragment fragment = new Live1Fragment();
                    Bundle bundle = new Bundle();
                    // Each category page receives its value under the key "id", while the all page
                    // is created without arguments.
                    bundle.putInt("id", list1.get(i).getValue());
                    fragment.setArguments(bundle);
                    list.add(fragment);
                    tabSegment.addTab(tabSegment.newTab()
                            .setText(list1.get(i).getText())

                    );
                }

                // The tabs are added by hand rather than through setupWithViewPager, so
                // tab-to-page syncing is wired here and the reverse direction by the page listener
                // below.
                tabSegment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {

                        // Maps a tab back to its page by comparing text. "全部" goes to page 0, and
                        // a matching category goes to its index plus one, so the third category (i
                        // = 2) opens page 3. If two categories share a text, the loop keeps going
                        // and the last match wins.
                        if (tab.getText().equals("全部")) {
                            mContentViewPager.setCurrentItem(0);
                        } else {

                            for (int i = 0; i < list1.size(); i++) {
                                if (tab.getText().equals(list1.get(i).getText())) {
                                    mContentViewPager.setCurrentItem(i + 1);
                                }
                            }

                        }

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // getTabAt(position) relies on each fragment above having been added
                        // together with exactly one tab, so the tab and page counts match.
                        tabSegment.getTabAt(position).select();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // The adapter reads the shared list on each call, so getCount is one plus the
                // number of categories.
                mContentViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return list.get(position);
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }
                });
                // Keeps up to three pages on each side of the current one alive, so swiping among
                // nearby categories does not rebuild their views.
                mContentViewPager.setOffscreenPageLimit(3);
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String s) {
        Log.e("http","error: ");
        dismissProgress();
        emptyview.setVisibility(View.VISIBLE);
        // Retrying only resends the request; the empty view is hidden again in sucecess once
        // status "0" comes back.
        emptyview.show(false, "加载失败", "请检测网络是否正常连接", "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getData();
            }
        });
    }
    public void getData(){
        HashMap<String, Object> classTypehMap = MapUtlis.Map();
        classTypehMap.put("service", "inquire_course_classification");
        persenterimpl.posthttp( "", classTypehMap, ClassTypeBean.class);
        // The progress dialog is shown after the request is issued and is dismissed at the start
        // of both sucecess and error.
        showProgress(this);

    }

}
