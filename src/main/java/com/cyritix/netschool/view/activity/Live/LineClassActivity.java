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
import com.cyritix.netschool.view.fragment.AllLineFragment;
import com.cyritix.netschool.view.fragment.LineOneFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Online-course screen that posts "inquire_course_classification". On status "0" it builds a
 * ViewPager whose first page is an AllLineFragment, followed by one LineOneFragment per category.
 * Each of those gets the category's value as "id", its children as "list" and a "name". Tabs are
 * added in the same order as the pages, so tab index and page index match. Selecting a tab moves
 * the pager, and swiping the pager selects the tab. A failed request shows an empty view whose
 * retry button repeats getData().
 */
public class LineClassActivity extends BaseActivity {


    private TabLayout  tab;
    private ViewPager mContentViewPager;
    /**
     * Page order: index 0 is allFragment and index i+1 is the fragment for category list1[i].
     */
    List<Fragment> list = new ArrayList<>();
    AllLineFragment allFragment;
    TextView toolbar_tv;

    @Override
    public void initview() {
        emptyview = findViewById(R.id.emptyview);
        toolbar_tv = findViewById(R.id.toolbar_tv);
        tab = (TabLayout) findViewById(R.id.tabSegment);
        mContentViewPager = (ViewPager) findViewById(R.id.contentViewPager);
        allFragment = new AllLineFragment();
        toolbar_tv.setText("在线课");
    }

    @Override
    public void initdata() {
        getData();

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object date) {
        dismissProgress();
        if (date instanceof  ClassTypeBean) {
            ClassTypeBean classTypeBean = (ClassTypeBean) date;
            // Only status "0" builds the tabs; any other status shows the server's message.
            if (classTypeBean.getStatus().equals("0")) {
                emptyview.setVisibility(View.GONE);
                // Hides the retry view left over from a previous failed load.
                emptyview.hide();
                list1 = classTypeBean.getVmEntities();
                list.add(allFragment);
                tab.setTabIndicatorFullWidth(false);
                tab.addTab(tab.newTab().setText("全部"));
                for (int i = 0; i <list1.size() ; i++) {
                    LineOneFragment lineOneFragment = new LineOneFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",list1.get(i).getValue());
                    Log.e("掌声",list1.get(i).getValue()+"以及");
                    // The children list must be Serializable for Bundle.putSerializable; the cast
                    // assumes the returned list already is.
                    bundle.putSerializable("list",(Serializable) list1.get(i).getChildren());
                    // The first child's text becomes the fragment name; a category without
                    // children gets an empty name.
                    bundle.putString("name",list1.get(i).getChildren().isEmpty() ? "" : list1.get(i).getChildren().get(0).getText());
                    lineOneFragment.setArguments(bundle);
                    list.add(lineOneFragment);
                    tab.addTab(tab.newTab().setText(list1.get(i).getText()));

                }
                tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Category tabs are matched by their position, so tab i+1 belongs to
                        // category list1 index i even when two categories share a name.
                        if (tab.getText().equals("全部")) {
                            // list2 holds the children of the selected category; it is emptied for
                            // the "全部" page.
                            list2.clear();
                                mContentViewPager.setCurrentItem(0);
                        } else {
                            for (int i = 0; i <list1.size() ; i++) {
                                if (tab.getPosition() == i + 1) {
                                    list2.clear();
                                    list2.addAll(list1.get(i).getChildren());
                                    mContentViewPager.setCurrentItem(i+1);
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

                        // Tab i matches page i because both were added in the same order, so the
                        // swiped page selects its own tab.
                        tab.getTabAt(position).select();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                    // FragmentPagerAdapter serves the prebuilt fragments by index; the pager count
                    // is list.size(), which is categories + 1.
                    mContentViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

                        @Override
                        public Fragment getItem(int i) {
                            return list.get(i);
                        }

                        @Override
                        public int getCount() {
                            return list.size();
                        }

                    });
                    // Keeps up to 3 pages on each side of the current one alive, so nearby
                    // category pages are not rebuilt when swiping.
                    mContentViewPager.setOffscreenPageLimit(3);

            } else {
                // The failure message comes from the server response.
                Toast.makeText(this, classTypeBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void error(String data) {
        Log.e("http", "error: ");
        dismissProgress();
        emptyview.setVisibility(View.VISIBLE);
        // Retry calls getData() again, and that call reshows the progress dialog.
        emptyview.show(false, "加载失败", "请检测网络是否正常连接", "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();

            }
        });
    }

    List<ClassTypeBean.VmEntitiesBean> list1;

    ArrayList<ClassTypeBean.VmEntitiesBean.ChildrenBean> list2  =new ArrayList<>();

    /**
     * Progress stays up until sucecess or error dismisses it.
     */
    public void getData() {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","inquire_course_classification");
        persenterimpl.posthttp("",map, ClassTypeBean.class);
        showProgress(this);

    }


    int flag = 0;
    QMUIEmptyView  emptyview;

    @Override
    public int initlayout() {
        return R.layout.class_tab;
    }

    @Override
    public void persenter() {

    }

}
