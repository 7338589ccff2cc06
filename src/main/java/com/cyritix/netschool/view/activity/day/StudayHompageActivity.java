/*
 * Hosts a two-page ViewPager of MyHoPageFragment instances, built with type 0 and type 1, and
 * switched by a pair of buttons whose styles track the current page. The type string extra picks
 * the starting page. The search area opens SelectTaskListActivity with the current page as its int
 * type. The right icon posts a select_prescription_kind request, and a successful SetTypeBean
 * answer appears in a bottom dialog that opens StudaySetActivity with the chosen position.
 * initView builds the pager and must run before initdata and initlisenter, which use its views.
 */
package com.cyritix.netschool.view.activity.day;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.SetTypeBean;
import com.cyritix.netschool.utils.BottonDialogUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.fragment.MyHoPageFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StudayHompageActivity extends BaseActivity {

    ViewPager vp;
    RelativeLayout readc;
    Button rightbtn;
    Button leftbtn;
    private Toolbar too2;
    private ImageView right;

    @Override
    public void initview() {
        initView();

    }

    @Override
    public void initdata() {
        type = getIntent().getStringExtra("type");

        // Only "0" and "1" are recognised; null or any other string falls back to page 0.
        if (type != null && type.equals("0")) {
            vp.setCurrentItem(0);
        } else if (type != null && type.equals("1")) {
            vp.setCurrentItem(1);
        }else {
            vp.setCurrentItem(0);
        }
        //追加
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = MapUtlis.Map2();
                map.put("service","select_prescription_kind");
                persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SetTypeBean.class);
            }
        });
    }

    @Override
    public void initlisenter() {
        //搜索
        readc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudayHompageActivity.this, SelectTaskListActivity.class);
                // The page index, 0 or 1, is passed as an int, which SelectTaskListActivity reads
                // with getIntExtra and hands to its TaskListAdapter.
                intent.putExtra("type", vp.getCurrentItem());
                startActivity(intent);
            }
        });
        //按钮转换
        leftbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap sets the page and restyles both buttons, with the tapped one getting white
                // text and its selected drawable and the other getting dark text and a white
                // shape.
                vp.setCurrentItem(0);
                leftbtn.setBackgroundResource(R.drawable.leftredshapegreen);
                leftbtn.setTextColor(Color.parseColor("#FFFFFF"));
                rightbtn.setBackgroundResource(R.drawable.rightwihteshape);
                rightbtn.setTextColor(Color.parseColor("#212121"));
            }
        });
        rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp.setCurrentItem(1);
                rightbtn.setBackgroundResource(R.drawable.rightredshape);
                rightbtn.setTextColor(Color.parseColor("#FFFFFF"));
                leftbtn.setBackgroundResource(R.drawable.leftwihteshape);
                leftbtn.setTextColor(Color.parseColor("#212121"));
            }
        });
    }

    @Override
    public void sucecess(Object data) {
        if (data instanceof  SetTypeBean){
            SetTypeBean setTypeBean= (SetTypeBean) data;
            // Any other is_success value, or a response of another type, shows nothing.
            if (setTypeBean.getIs_success().equals("S")){
                // The chosen row's position becomes the type extra for StudaySetActivity; data1
                // does nothing here.
                BottonDialogUtils.BottonSelectType( setTypeBean.getList(), 1, this, new BottonDialogUtils.Onitem() {
                    @Override
                    public void data1() {

                    }

                    @Override
                    public void data2(String data, int position) {
                        Intent intent = new Intent(StudayHompageActivity.this, StudaySetActivity.class);
                        intent.putExtra("type", position);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Failures of the kind request are not shown to the user.
     */
    @Override
    public void error(String error) {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_studay_hompage;
    }

    @Override
    public void persenter() {

    }

    /**
     * The raw type extra, read as a String here, unlike the int type that SelectTaskListActivity
     * receives.
     */
    String type;

    private void initView() {
        vp = (ViewPager) findViewById(R.id.vp);
        readc = (RelativeLayout) findViewById(R.id.readc);
        rightbtn = (Button) findViewById(R.id.rightbtn);
        leftbtn = (Button) findViewById(R.id.leftbtn);
        too2 = (Toolbar) findViewById(R.id.too2);
        right = (ImageView) findViewById(R.id.right);

        //设置沉浸式
        int statusBarHeight = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4 全透明状态栏
            openAndroidLStyle();
            //设置toolbar的高度
            too2.setPadding(0, statusBarHeight, 0, 0);
            too2.getLayoutParams().height = statusBarHeight + dpToPx(55);//根据UI定义的高度来
        }
        setStatusBar();

        // strings and list are parallel: index 0 pairs the first title with the type 0 fragment,
        // and index 1 pairs the second title with the type 1 fragment. getPageTitle and getItem
        // both rely on this order.
        List<String> strings = new ArrayList<>();
        strings.add("中药");
        strings.add("方剂");
        List<Fragment> list = new ArrayList<>();
        MyHoPageFragment fragment = new MyHoPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        fragment.setArguments(bundle);
        MyHoPageFragment fragment1 = new MyHoPageFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        fragment1.setArguments(bundle1);
        list.add(fragment);
        list.add(fragment1);
        // The adapter returns the same two prebuilt fragments, so getCount is 2 and positions stay
        // within 0 and 1.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return strings.get(position);
            }
        });
        Log.e("initdata", "initdata: " + type);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            //根据viewpage的真实页面改变button
            @Override
            public void onPageSelected(int position) {
                // Applies the same styles as the leftbtn and rightbtn click handlers, so swiping
                // and tapping end with matching buttons.
                if (position == 0) {
                    leftbtn.setBackgroundResource(R.drawable.leftredshapegreen);
                    leftbtn.setTextColor(Color.parseColor("#FFFFFF"));
                    rightbtn.setBackgroundResource(R.drawable.rightwihteshape);
                    rightbtn.setTextColor(Color.parseColor("#212121"));
                } else if (position == 1) {
                    rightbtn.setBackgroundResource(R.drawable.rightredshape);
                    rightbtn.setTextColor(Color.parseColor("#FFFFFF"));
                    leftbtn.setBackgroundResource(R.drawable.leftwihteshape);
                    leftbtn.setTextColor(Color.parseColor("#212121"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
