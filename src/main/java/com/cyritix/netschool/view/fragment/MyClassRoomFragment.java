/*
 * Builds a tabbed pager of course categories from a select_all_kupono_kind reply. initdata posts
 * the request. When the status is "0", sucecess creates a leading page for all categories plus one
 * ClassPageFragment per category, each given its category through an "id" argument. It then wires
 * the adapter, the tab styles and the pager together. The page list and the title list are built
 * in the same order and must stay equal in length, because the adapter pairs them by position.
 */
package com.cyritix.netschool.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.LianBaoBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.DetailVpAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MyClassRoomFragment extends BaseFragment {

    View view;
    private TabLayout tab;
    private ViewPager mContentViewPager;
    private Toolbar mToo2;
    /**
     * Pages handed to DetailVpAdapter. They are cleared and rebuilt on each successful reply.
     */
    ArrayList<Fragment> list = new ArrayList<>();
    /**
     * Categories from the last reply. Pager page i+1 belongs to element i, because page 0 is the
     * all-categories page.
     */
    final ArrayList<LianBaoBean.ListBean> list1 = new ArrayList<LianBaoBean.ListBean>();

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.myclassroom_laout, container, false);
        return view;
    }

    @Override
    public void initview() {
        tab = (TabLayout) view.findViewById(R.id.tabSegment);
        mContentViewPager = (ViewPager) view.findViewById(R.id.contentViewPager);
        mToo2 = (Toolbar) view.findViewById(R.id.too2);
        setStatusBar();
    }

    @Override
    public void initlinsenter() {


    }

    @Override
    public void initdata() {
        // Only the service name is sent. A LianBaoBean reply is handled in sucecess.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_all_kupono_kind");
        persenterimpl.posthttp("", map, LianBaoBean.class);


             }

    @Override
    public void persenter() {
    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if (data instanceof LianBaoBean) {
            LianBaoBean bean = (LianBaoBean) data;
            // Any status other than "0" leaves the current pages and tabs as they are.
            if (bean.getStatus().equals("0")) {
                list1.clear();
                list.clear();
                list1.addAll(bean.getList());
                // The first page always gets id 1 and the first tab title. With three categories,
                // the pager ends up with four pages and four titles.
                ClassPageFragment fragment = new ClassPageFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("id",1);
                fragment.setArguments(bundle);
                list.add(fragment);
                final ArrayList<String> tabNames = new ArrayList<>();
                tabNames.add("全部");
                for (int i =0;i<list1.size();i++){
                    ClassPageFragment fragment1 = new ClassPageFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("id",list1.get(i).getId());
                    fragment1.setArguments(bundle1);
                    list.add(fragment1);
                    tabNames.add(list1.get(i).getName());
                }
                DetailVpAdapter adapter = new DetailVpAdapter(getChildFragmentManager(), list, tabNames);
                tab.setTabIndicatorFullWidth(false);
                // Selected and unselected tabs are restyled through a custom text layout. It is
                // set on first use so that the TextView with android.R.id.text1 exists before its
                // appearance is changed.
                tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (tab.getCustomView() == null) {
                            tab.setCustomView(R.layout.tab_text_layout);
                        }
                        TextView tabSelect = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                        tabSelect.setTextAppearance(getContext(), R.style.TabLayoutTextSelectedMall);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        if (tab.getCustomView() == null) {
                            tab.setCustomView(R.layout.tab_text_layout);
                        }
                        TextView tabUnSelect = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                        tabUnSelect.setTextAppearance(getContext(), R.style.TabLayoutTextUnSelectedMall);
                    }
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {}
                });
                // Swiping the pager selects the matching tab, so the tab styles follow page
                // changes.
                mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        tab.getTabAt(position).select();

                    }
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {

                    }
                });
                // The adapter is set before setupWithViewPager, which builds the tabs from the
                // adapter's pages and titles.
                mContentViewPager.setAdapter(adapter);
                tab.setupWithViewPager(mContentViewPager);
                // Keeps up to 20 pages on each side of the current one alive, so category pages
                // are not recreated while swiping.
                mContentViewPager.setOffscreenPageLimit(20);
                // Starts on the all-categories page.
                tab.getTabAt(0).select();
                         }
        }
    }

    /**
     * Failures are ignored here: no progress dismissal and no message.
     */
    @Override
    public void error(String msg) {

    }


}
