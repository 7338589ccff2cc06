/*
 * Builds a forum screen that asks a gateway for the forum categories and turns each returned
 * category into one page of a tabbed pager. initlayout inflates the root view, which initview then
 * searches for its widgets. initdata shows a progress indicator and posts the request, and
 * sucecess or error hides it again. A successful reply with at least one category reveals the
 * title bar and tabs, then creates one BBSFargment per category, given its index and category id;
 * the pager adapter serves these pages with the category names as tab titles. Taps on the search
 * field and the publish icon open other activities, and activity results are passed on to the last
 * page created.
 */
package com.cyritix.netschool.view.fragment.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.BBSficationBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.bbs.ReleaseActivity;
import com.cyritix.netschool.view.activity.bbs.SelectDetail;
import com.cyritix.netschool.view.fragment.BBSFargment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BBSFragment extends BaseFragment {

    private RelativeLayout mRlTitle;
    private TabLayout mTab;
    private View mLin;
    private ViewPager mVp;
    private Toolbar mToo2;
    private EditText mEt;
    private ImageView mImFb;
    private BBSFargment bbsFargment;
    private RelativeLayout mNodata;
    private BBSficationBean bbSficationBean;
    private View inflate;
    private ImageView mImGb;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // The root is kept in a field because initview looks up every widget from it, so
        // initlayout must run before initview.
        inflate = View.inflate(getContext(), R.layout.activity_bbs, null);
        return inflate;
    }


    /**
     * Both lists are filled in the same order, so index i of each belongs to the same category,
     * and the adapter reads them by that position. They are only ever appended to, never cleared.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> stringList = new ArrayList<>();

    @Override
    public void initview() {
        mRlTitle = inflate.findViewById(R.id.rl_title);
        mTab = inflate.findViewById(R.id.tab);
        mLin = inflate.findViewById(R.id.lin);
        mVp = inflate.findViewById(R.id.vp);
        mToo2 = inflate.findViewById(R.id.too2);
        setHight(mToo2, 0);
        setStatusBar();

        mNodata = inflate.findViewById(R.id.nodata);
        mImFb = inflate.findViewById(R.id.im_fb);
        mImGb = inflate.findViewById(R.id.im_gb);
        mEt = inflate.findViewById(R.id.et);
        // Turning off touch-mode focus means a tap does not place a cursor or open the keyboard;
        // it arrives as a click, which opens the search activity.
        mEt.setFocusableInTouchMode(false);

    }

    @Override
    public void initdata() {
        showProgress(getContext());
        Map map = MapUtlis.Map();
        map.put("service","select_forum_type");
        map.put("type","1");
        // BBSficationBean is the type that sucecess checks for, so a reply handled here is parsed
        // into that class.
        persenterimpl.posthttp("https://api.example/base/gateway/",map,BBSficationBean.class);


        // The indicator line under the selected tab is sized to its content rather than to the
        // full tab width.
        mTab.setTabIndicatorFullWidth(false);
    }

    @Override
    public void initlinsenter() {
        mEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SelectDetail.class));
            }
        });
        mImFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ReleaseActivity.class));
            }
        });

        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs built by setupWithViewPager start without a custom view, so the text layout
                // is attached the first time a tab changes state. After that, only its text1
                // label's style is switched.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(getContext(), R.style.TabLayoutTextSelectedMall);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(getContext(), R.style.TabLayoutTextUnSelectedMall);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void persenter() {

    }


    @Override
    public void sucecess(Object model) {
        dismissProgress();
        // Replies of any other type are ignored. An empty category list leaves the views as they
        // were inflated, so the title and tabs are not shown.
        if (model instanceof BBSficationBean){
            bbSficationBean = (BBSficationBean) model;
            if ("S".equals(bbSficationBean.getIs_success())){
                if (bbSficationBean.getList().size()>0){
                    mRlTitle.setVisibility(View.VISIBLE);
                    mLin.setVisibility(View.VISIBLE);
                    mNodata.setVisibility(View.GONE);
                        for (int i = 0; i < bbSficationBean.getList().size(); i++) {
                            stringList.add(bbSficationBean.getList().get(i).getType());
                            
                        }
                        for (int i = 0; i < stringList.size(); i++) {
                            bbsFargment = new BBSFargment();
                            Bundle bundle = new Bundle();
                            // "id" is the page position as text, so the third category gets "2".
                            // "kindId" is the id of the category at that same position.
                            bundle.putString("id",""+i);
                            if (bbSficationBean !=null ){
                                 bundle.putString("kindId",""+bbSficationBean.getList().get(i).getId());
                            }
                            bbsFargment.setArguments(bundle);
                            fragmentList.add(bbsFargment);
                        }
                        mVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                return fragmentList.get(position);
                            }

                            @Override
                            public int getCount() {
                                return fragmentList.size();
                            }


                            @Override
                            public CharSequence getPageTitle(int position) {
                                return stringList.get(position);
                            }
                        });
                        // ViewPager raises any limit below 1 to 1, so the neighbouring pages on
                        // each side are still kept alive.
                        mVp.setOffscreenPageLimit(0);
                        mTab.setupWithViewPager(mVp);
                        // The list is non-empty on this path, so a tab at index 0 always exists
                        // here.
                        mTab.getTabAt(0).select();

                }

            }
        }
    }

    @Override
    public void error(String error) {
        dismissProgress();
        // The reply may arrive after the fragment has been detached. getContext is then null, and
        // the toast is skipped.
        if (getContext() != null) {
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // bbsFargment holds only the last page created in the loop, so only that page receives the
        // result.
        super.onActivityResult(requestCode, resultCode, data);
        // No page fragment exists until the forum types have loaded
        if (bbsFargment != null) {
            bbsFargment.onActivityResult(requestCode, resultCode, data);
        }
    }


}
