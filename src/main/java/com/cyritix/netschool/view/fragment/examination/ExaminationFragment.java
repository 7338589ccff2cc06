/*
 * Drives the exam home screen: it fetches banner and exam-date data from the gateway, hosts a
 * two-page pager of subject and year child fragments, and sends taps to the search, ranking,
 * study-home and practice screens. Every successful reply comes back through sucecess, which
 * branches on the reply's class, so each click handler only posts a request and leaves the rest to
 * sucecess. While no user is logged in, a temporary user is created and cached on disk under the
 * key CreateUser, where other screens read it. Pull-to-refresh rebuilds the pager and asks for the
 * banner again, and only error or the integer event 111222 closes the refresh indicator.
 */
package com.cyritix.netschool.view.fragment.examination;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.yhao.floatwindow.FloatWindow;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.CreateUserBean;
import com.cyritix.netschool.bean.HompageBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.examination.ExamatonFenLeiBean;
import com.cyritix.netschool.bean.examination.ShowBannerBean;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.DragView;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.Live.TowClassActivity;
import com.cyritix.netschool.view.activity.day.StudayHompageActivity;
import com.cyritix.netschool.view.activity.examination.CollectActivity;
import com.cyritix.netschool.view.activity.examination.ExaminationRandomTowActivity;
import com.cyritix.netschool.view.activity.examination.RankingActivity;
import com.cyritix.netschool.view.activity.examination.SelectExamationActivity;
import com.cyritix.netschool.view.activity.examination.SimulationActivity;
import com.cyritix.netschool.view.activity.examination.WrongActivity;
import com.cyritix.netschool.view.activity.infotmation.PilotageActivity;
import com.cyritix.netschool.view.activity.shop.ShopActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExaminationFragment extends BaseFragment {
    private Toolbar mRll;
    private View view;
    private ImageView mImJb;
    private ImageView mImSs;//搜索
    private XBanner mXbanner;
    private LinearLayout rl_time;
    ArrayList<String> list = new ArrayList<>();
    private TabLayout mTab;
    private CustomViewPager mVp;
    List<Fragment> fragmentList;
    List<String> titleList;
    private TextView mTxDjs;
    private TextView tx_year;
    private LinearLayout mRlOne;
    private LinearLayout mRlTwo;
    private LinearLayout mRlThree;
    private LinearLayout mRlFour;
    private LinearLayout mRlFive;
    private DragView mDrag;
    private TextView mToolbarQh;
    /**
     * Whole days from today to the exam, as a decimal string taken from the banner reply; it
     * starts empty and keeps its last value if that calculation throws.
     */
    private String day = "";
    private SmartRefreshLayout mSmart;


    @Override
    public void persenter() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // The inflater passed in is not used, and inflating with a null parent means the layout's
        // root gets no layout params from container.
        view = getActivity().getLayoutInflater().inflate(R.layout.fragment_examination, null);
        return view;
    }

    @Override
    public void initview() {
        mXbanner = view.findViewById(R.id.banners);
        rl_time = view.findViewById(R.id.rl_time);
        mTab = view.findViewById(R.id.tab);
        mTxDjs = view.findViewById(R.id.tx_djs);
        tx_year = view.findViewById(R.id.tx_year);
        mVp = view.findViewById(R.id.vpp);
        mRlOne = view.findViewById(R.id.rl_one);
        mRlTwo = view.findViewById(R.id.rl_two);
        mRlThree = view.findViewById(R.id.rl_three);
        mRlFour = view.findViewById(R.id.rl_four);
        mRlFive = view.findViewById(R.id.rl_five);
        mToolbarQh = view.findViewById(R.id.toolbar_qh);
        mSmart=view.findViewById(R.id.smart);
        mRll = (Toolbar) view.findViewById(R.id.rll);
        setHight(mRll, 0);
        setStatusBar();
        mImJb = view.findViewById(R.id.im_jb);
        mImSs = view.findViewById(R.id.im_ss);
        mDrag=view.findViewById(R.id.drag);

    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so a temporary user is requested again each time
        // while nobody is logged in; the reply is cached in the CreateUser branch of sucecess.
        super.onResume();
        if(!isLogin()){
            CreateUser();
        }
    }

    @Override
    public void initdata() {
        if(!isLogin()){
            CreateUser();
        }
        mSmart.setEnableLoadMore(false);
        mSmart.setEnableRefresh(true);
        // A refresh makes new child fragments and a new adapter so both pages load again, then
        // asks for the banner again; the banner reply does not stop the spinner, only error() or
        // the 111222 event does.
        mSmart.setOnRefreshListener(refreshLayout ->{

            fragmentList = new ArrayList<>();
            titleList = new ArrayList<>();
            titleList.add("学科");
            titleList.add("年份");
            //添加默认页面
            fragmentList.add((new ExaminationEducation(mVp)));
            fragmentList.add(new ExaminationYear(mVp));
            // The refresh adapter, like the adapters in initdata and in the picker, uses
            // getChildFragmentManager().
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
                    return titleList.get(position);
                }
            });
            mVp.resetHeight(0);
            mTab.setupWithViewPager(mVp);
            // The userId is added only for a logged-in user, so an anonymous user still gets
            // banners without one.
            HashMap map1 = MapTwoUtlis.Map();
            map1.put("service", "select_all_slideshow");
            if(isLogin()){
                map1.put("userId",""+spin(getActivity()).getId());
            }
            persenterimpl.posthttp("https://api.example/base/gateway/", map1, ShowBannerBean.class);
        });
        // First banner request; its reply fills the countdown row and the carousel in the
        // ShowBannerBean branch of sucecess.
        HashMap map = MapTwoUtlis.Map();
        map.put("service", "select_all_slideshow");
        if(isLogin()){
            map.put("userId",""+spin(getActivity()).getId());
        }
        persenterimpl.posthttp("https://api.example/base/gateway/", map, ShowBannerBean.class);
        // Index 0 is the subject page and index 1 the year page; titleList must keep the same
        // order and size as fragmentList, because getPageTitle indexes it with the same position.
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.add("学科");
        titleList.add("年份");
        //添加默认页面
        fragmentList.add((new ExaminationEducation(mVp)));
        fragmentList.add(new ExaminationYear(mVp));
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
                return titleList.get(position);
            }
        });
        // When the user swipes, the pager height is reset for the new page and the matching tab is
        // selected, so the tab strip and the height follow the page shown.
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                mVp.resetHeight(position);
                mTab.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVp.resetHeight(0);
        // setupWithViewPager reads the tab titles from the adapter's getPageTitle, so it has to
        // run after the adapter is set.
        mTab.setupWithViewPager(mVp);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the floating window when this fragment is destroyed.
        FloatWindow.destroy();
    }

    @Override
    public void initlinsenter() {
        mImSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectExamationActivity.class);
                startActivity(intent);
            }
        });

        mDrag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user gets a study-home request, and a progress dialog stays up until
                // the HompageBean branch of sucecess or error() closes it; anyone else is sent to
                // login.
                if(isLogin()){
                    HashMap map = MapUtlis.Map2();
                    map.put("service", "select_prescription_home");
                    map.put("userId",""+spin(getActivity()).getId());
                    persenterimpl.posthttp("https://api.example/base/gateway/", map, HompageBean.class);
                    showProgress(getActivity());
                }else{
                    startloging(getActivity());
                }



            }
        });

        mImJb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RankingActivity.class);
                startActivity(intent);
            }
        });

        mToolbarQh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks for the list of topic types; the picker is built and shown later, when
                // the ExamatonFenLeiBean reply reaches sucecess.
                showProgress(getContext());
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "query_topic_type");
                persenterimpl.posthttp("https://api.example/base/gateway/", map, ExamatonFenLeiBean.class);
            }
        });
        //错题类下
        mRlOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), WrongActivity.class));
            }
        });
        //收藏
        mRlTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), CollectActivity.class));
            }
        });

        mRlThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), ExaminationRandomTowActivity.class));
            }
        });

        mRlFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), SimulationActivity.class));
            }
        });

        mRlFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PilotageActivity.class));
            }
        });
    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof ExamatonFenLeiBean) {
            ExamatonFenLeiBean examatonFenLeiBean = (ExamatonFenLeiBean) o;
            List<String> list = new ArrayList<>();
            // The names are copied in the order of getTopicTypeList, so the picker's index
            // options1 points to the same entry in that list.
            for (int i = 0; i < examatonFenLeiBean.getTopicTypeList().size(); i++) {
                list.add(examatonFenLeiBean.getTopicTypeList().get(i).getTypeName());
            }


            OptionsPickerView build = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {

                    // The chosen topic type's id is stored app-wide, then new child fragments and
                    // a new adapter are made so both pages are rebuilt after the change.
                    MApplication.setTopicType(examatonFenLeiBean.getTopicTypeList().get(options1).getId() + "");

                    //添加默认页面
                    fragmentList = new ArrayList<>();
                    titleList = new ArrayList<>();
                    titleList.add("学科");
                    titleList.add("年份");
                    fragmentList.add((new ExaminationEducation(mVp)));
                    fragmentList.add(new ExaminationYear(mVp));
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
                            return titleList.get(position);
                        }
                    });
                    mTab.setupWithViewPager(mVp);
                }
            }).setTitleText("请选择").setCancelColor(Color.parseColor("#333333"))
                    .setSubmitColor(Color.parseColor("#333333"))
                    .setTextColorCenter(Color.parseColor("#F8093B"))
                    .setDividerColor(Color.parseColor("#F8093B"))
                    .setTextColorCenter(Color.parseColor("#F8093B"))
                    .setContentTextSize(16).build();
            build.setPicker(list);
            build.show();
        }
        if (o instanceof ShowBannerBean) {
            ShowBannerBean showBannerBean = (ShowBannerBean) o;
            List<ShowBannerBean.ListBean> list = showBannerBean.getList();
            // Only a reply marked "S" changes the countdown row or the carousel; any other reply
            // leaves both as they were.
            if ("S".equals(showBannerBean.getIs_success())) {
                if (showBannerBean.getExamineTimeEntity() != null) {
                    rl_time.setVisibility(View.VISIBLE);
                    long l2 = System.currentTimeMillis();

                    // 按整天计算距考试的天数
                    try {
                        // Both times are cut down to whole days since the epoch before
                        // subtracting. If the exam time equals exactly 10 days and now is 9 days
                        // plus one hour, then l is 10 and l1 is 9, so day becomes "1".
                        Long l = showBannerBean.getExamineTimeEntity().getExamTime()/(60 * 60 * 24 * 1000);
                        Long l1 = l2/(60 * 60 * 24 * 1000);
                        day = (l - l1)+"";
                        Log.i("时间", "sucecess: "+l+"-"+l1);
                        Log.i("时间", "sucecess: "+TimeUtlis.getNYD(showBannerBean.getExamineTimeEntity().getExamTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The number shown is day plus one, followed by two spaces. With day "1" the
                    // text is "2  ", trim gives length 1, and only the "2" turns red.
                    String s = Integer.valueOf(day) + 1 + "  ";
                    int contentLength = s.trim().length();
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
                    // The red span starts at index 0, and its end is the length of the number in s,
                    // without the trailing spaces.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), 0, contentLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    mTxDjs.setText(spannableStringBuilder);

                    // The year label shows the exam time's year plus one: a year string of N is
                    // displayed as N+1.
                    String year1 = TimeUtlis.year(showBannerBean.getExamineTimeEntity().getExamTime());
                    tx_year.setText(Integer.valueOf(year1) + 1 + "");
                } else {
                    rl_time.setVisibility(View.GONE);
                }
                //轮播图判断
                if (list.size() > 0) {
                    //有轮播图
                    mXbanner.setVisibility(View.VISIBLE);
                    mXbanner.setData(list, null);
                    ViewGroup.LayoutParams layoutParams = mXbanner.getLayoutParams();
                    // The height is two fifths of the banner's current width, a 5:2 shape. A width
                    // of 1000 px gives 1000 / 5 * 2 = 400 px.
                    int gao = (int) (mXbanner.getWidth() / 5f * 2f);
                    LogUtils.a("宽：" + mXbanner.getWidth() + "   高：" + gao);
                    layoutParams.width = mXbanner.getWidth();
                    layoutParams.height = gao;
                    mXbanner.setLayoutParams(layoutParams);
                    mXbanner.setmAdapter(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, View view, int position) {
                            // Each page loads its image from getSurfacePlot through Glide with
                            // corner radius 30 and margin 0; the same drawable is shown while the
                            // image loads and if it fails.
                            Glide.with(getContext())
                                    .load(list.get(position).getSurfacePlot())

                                    .error(R.drawable.tk_lbt)//失败显示的图片
                                    .placeholder(R.drawable.tk_lbt)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0)))
                                    .into((ImageView) view);
                        }
                    });
                    mXbanner.setPageChangeDuration(1000);
                    mXbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, int position) {
                            // If spin returns null the user is sent to login. Otherwise type "1"
                            // opens the shop screen with the subject id as a string, type "2"
                            // opens the live class screen with the id passed as it is, and any
                            // other type does nothing.
                            if(spin(getActivity())!=null){
                                if (list.get(position).getType().equals("1")) {
                                    //点击服务
                                    Intent intent2=new Intent(getContext(), ShopActivity.class);
                                    intent2.putExtra("id",""+list.get(position).getSubjectId());
                                    startActivity(intent2);
                                } else if (list.get(position).getType().equals("2")) {
                                    //点击直播
                                    Intent intent2=new Intent(getContext(), TowClassActivity.class);
                                    intent2.putExtra("id",list.get(position).getSubjectId());
                                    startActivity(intent2);
                                }
                            }else{
                                startloging(getActivity());
                            }

                        }
                    });
                } else {
                    mXbanner.setVisibility(View.GONE);
                }
            }
        }
        // A reply marked "S" opens the study home page with the reply's type as a string extra;
        // otherwise only the progress dialog is closed.
        if (o instanceof HompageBean) {
            dismissProgress();
            HompageBean bean = (HompageBean) o;
            if (bean.getIs_success().equals("S")) {
                Intent intent = new Intent(getActivity(), StudayHompageActivity.class);
                intent.putExtra("type", bean.getType() + "");
                startActivity(intent);
            } else {
                dismissProgress();
            }
        }
        if (o instanceof CreateUserBean) {
            CreateUserBean bean = (CreateUserBean) o;
            // The temporary user is stored in the disk cache under "CreateUser", the key
            // ExaminationWrongEducation reads when nobody is logged in, and is then read back and
            // its id logged.
            if (bean.getIs_success().equals("S")) {
                UserEntityBean user = bean.getUserEntity();
                CacheDiskUtils.getInstance().put("CreateUser", user);
                UserEntityBean seri= (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                Log.i("用戶Id", "sucecess: "+seri.getId()+"   "+user.getId());
            }
        }


    }

    @Override
    public void error(String msg) {

        // Any failed request stops the pull-to-refresh and closes the progress dialog, whichever
        // request started them.
        mSmart.finishRefresh(true);
        dismissProgress();
    }

    /**
     * Receives any posted object on the main thread but acts only on two Integer values: 111222
     * finishes the refresh, and 21400 requests a new temporary user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {
        if (o instanceof Integer) {
            Integer i = (Integer) o;
            if (i == 111222) {

                mSmart.finishRefresh(true);
            }
            if (i == 21400){
                CreateUser();
            }
        }
    }

    public void CreateUser(){
        // The temporary user is keyed by the device's unique id and carries the push registration
        // id, with loginSystemType fixed at "2".
        HashMap map = MapTwoUtlis.Map();
        map.put("service", "create_temporary_user");
        map.put("mobileDeviceNumber", "" + DeviceUtils.getUniqueId(getActivity()));
        map.put("pushCid", "" + JPushInterface.getRegistrationID(getActivity()));//极光id
        map.put("loginSystemType", "2");
        persenterimpl.posthttp("https://api.example/base/gateway/", map, CreateUserBean.class);
    }
}
