/*
 * Hosts the forum screen: it requests the forum categories with the select_forum_type service,
 * then builds one BBSFargment page per category inside a ViewPager tied to a TabLayout whose tab
 * titles are the category types. Search text confirmed with Enter is posted as a String event on
 * the default EventBus, and so is the empty string after the clear icon is tapped. The publish
 * icon opens ReleaseActivity when isLogin1 allows it. An Integer event of 21400 repeats the
 * category request, and sucecess rebuilds the lists and the adapter each time a category response
 * arrives.
 */
package com.cyritix.netschool.view.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.BBSficationBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.fragment.BBSFargment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 论坛
 */

public class BBSAcrivity extends BaseActivity {
    /**
     * These lists run in parallel: index i holds the fragment and the tab title for category i of
     * the last response.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> stringList = new ArrayList<>();
    private EditText mEt;
    private RelativeLayout mRlTitle;
    private View mLin;
    private ViewPager mVp;
    private TabLayout mTab;
    private ImageView mImGb;
    /**
     * This field is overwritten for each category in sucecess, so it ends up referring to the last
     * page built.
     */
    private BBSFargment bbsFargment;
    private ImageView mImFb;
    private RelativeLayout mNodata;
    private BBSficationBean bbSficationBean;

    @Override
    public void initview() {
        mEt = (EditText) findViewById(R.id.et);
        mImGb = (ImageView) findViewById(R.id.im_gb);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mTab = (TabLayout) findViewById(R.id.tab);
        mLin = findViewById(R.id.lin);
        mVp = (ViewPager) findViewById(R.id.vp);
        setStatusBar();
        mNodata = (RelativeLayout) findViewById(R.id.nodata);
        mImFb = (ImageView) findViewById(R.id.im_fb);
    }

    @Override
    public void initdata() {
        // The progress indicator shown here is dismissed at the start of sucecess.
        showProgress(BBSAcrivity.this);
        Map<String,Object> map= MapUtlis.Map();
        map.put("service","select_forum_type");
        map.put("type","1");
        persenterimpl.posthttp("https://school.example/base/gateway/", map, BBSficationBean.class);
        // Makes the tab indicator span the tab's content instead of the whole tab width.
        mTab.setTabIndicatorFullWidth(false);
    }

    @Override
    public void initlisenter() {
        //键盘的监听
        mEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                //判断是否按下回车建
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    hintKbTwo();
                    String el = mEt.getText().toString();
                    if (el.length() > 0) {
                        //向里面发送字符
                        EventBus.getDefault().post(mEt.getText().toString());
                    } else if (el.length() == 0) {
                        ToastUtils.showLong("请输入您要搜索的内容");
                    }
                }
                // Returning false leaves the key event unconsumed, so the view's normal handling
                // still runs.
                return false;
            }
        });
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is visible only while the field holds text.
                if (charSequence.toString().length() > 0){
                    mImGb.setVisibility(View.VISIBLE);
                }else {
                    mImGb.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //发布
        mImFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin1()) {
                    Intent intent = new Intent(BBSAcrivity.this, ReleaseActivity.class);
                    startActivity(intent);
                }
            }
        });

        //关闭
        mImGb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires onTextChanged, which hides this icon. The empty
                // string is then posted as the same event type as a search.
                mEt.setText("");
                EventBus.getDefault().post(mEt.getText().toString());
            }
        });

        //设置改变监听
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view is set on the first selection or unselection. tab_text_layout
                // must contain a TextView with id android.R.id.text1 for the cast and the styling
                // below.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(BBSAcrivity.this, R.style.TabLayoutTextSelectedMall);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(BBSAcrivity.this, R.style.TabLayoutTextUnSelectedMall);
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
    public int initlayout() {
        return R.layout.activity_bbs;
    }


    @Override
    public void sucecess(Object bean) {
        // This runs before the type check, so the indicator is hidden whatever the response type.
        dismissProgress();
        if (bean instanceof BBSficationBean){
            bbSficationBean = (BBSficationBean) bean;
            if ("S".equals(bbSficationBean.getIs_success())){
                if (bbSficationBean.getList().size() > 0){
                    mRlTitle.setVisibility(View.VISIBLE);
                    mLin.setVisibility(View.VISIBLE);
                    mNodata.setVisibility(View.GONE);
                    // Both lists are cleared so that a repeated response, such as one after a
                    // 21400 event, replaces the pages rather than adding to them.
                    stringList.clear();
                    fragmentList.clear();
                    for (int i = 0; i < bbSficationBean.getList().size(); i++) {
                        stringList.add(bbSficationBean.getList().get(i).getType());
                    }
                    for (int i = 0; i < stringList.size(); i++) {
                        bbsFargment = new BBSFargment();
                        Bundle bundle = new Bundle();
                        // Each page gets its position as id and its category's id as kindId. With
                        // categories of ids 5 and 9, the pages receive id "0" with kindId "5", and
                        // id "1" with kindId "9".
                        String ab = i + "";
                        bundle.putString("id", ab);
                        if (bbSficationBean != null){
                            bundle.putString("kindId",""+bbSficationBean.getList().get(i).getId());
                        }
                        bbsFargment.setArguments(bundle);
                        fragmentList.add(bbsFargment);
                    }
                    // A new adapter is set on every response, so the pager reflects the rebuilt
                    // lists.
                    mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            return fragmentList.get(position);
                        }
                        @Override
                        public int getCount() {
                            return fragmentList.size();
                        }
                        @Nullable
                        @Override
                        public CharSequence getPageTitle(int position) {
                            return stringList.get(position);
                        }
                    });
                    // ViewPager raises limits below 1 to 1, so the neighbouring pages are still
                    // kept alive.
                    mVp.setOffscreenPageLimit(0);
                    mTab.setupWithViewPager(mVp);
                    // Selecting tab 0 runs the listener, so the first tab gets the selected style.
                    // The size check above guarantees that tab 0 exists.
                    mTab.getTabAt(0).select();
                }
            }
        }
    }

    @Override
    public void error(String error) {

    }

    /**
     * 隐藏键盘
     */
    private void hintKbTwo() {
        // Hides the soft keyboard through the focused view's window token. Nothing happens when no
        // view has focus or the view has no token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach only the last fragment created in sucecess, not necessarily the page being
        // shown.
        bbsFargment.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * 收到 21400 时重新请求论坛分类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object integer) {
        // Only Integer events are acted on. The String search events posted by this screen also
        // match the Object parameter and fall through here.
        if (integer instanceof Integer) {
            if ((Integer) integer == 21400) {
                showProgress(BBSAcrivity.this);
                Map<String,Object> map= MapUtlis.Map();
                map.put("service","select_forum_type");
                map.put("type","1");
                persenterimpl.posthttp("https://school.example/base/gateway/", map, BBSficationBean.class);
            }
        }
    }
}
