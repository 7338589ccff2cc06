/*
 * Shows one course's detail page and lets the user buy it, enter its classroom, share it or
 * contact support. initview reads the course id from the intent and posts a
 * "select_course_details" request; the CouseAndShopeBean reply reaches sucecess, which fills the
 * price, name, dates, banner and four tab pages and stores the paid flag, cover list and property
 * used later by the buy button. Sharing is two-step: a bottom-sheet option calls getShare, whose
 * reply bean type picks the platform that sucecess then shares to. EventBus events can also mark
 * the course paid, or ask for a phone call.
 */
package com.cyritix.netschool.view.activity.Live;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.BannerBean;
import com.cyritix.netschool.bean.CouseAndShopeBean;
import com.cyritix.netschool.bean.PhoneBean;
import com.cyritix.netschool.bean.QQShareBean;
import com.cyritix.netschool.bean.QQShareBean1;
import com.cyritix.netschool.bean.WbShareBean;
import com.cyritix.netschool.bean.WxShareBean;
import com.cyritix.netschool.bean.WxShareBean1;
import com.cyritix.netschool.mall.popwindow.PopKfPopwind;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.ShareUtils;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.myclass.MyClassDetailActivity;
import com.cyritix.netschool.view.fragment.ClassmlFragment;
import com.cyritix.netschool.view.fragment.CoomentFragment;
import com.cyritix.netschool.view.fragment.CouseTabRecommend;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情
 */
public class CouseAndShopActivity extends BaseActivity {
    private static final String TAG = "CouseAndShopActivity";
    private             TextView                   mToolbarTv;
    private             Toolbar                    mToo2;
    View title;
    Banner banners;
    private             CustomViewPager            mVp;
    TabLayout mTab;
    private             TextView                   showprice;
    private             TextView                   yishou1;
    private             TextView                   cousename;
    private             TextView                   time;
    private             TextView                   qx;
    View laouts;
    Button btngm;
    private ArrayList<BannerBean.ProductListBean> bannerList;
    private TextView price;
    private TextView yishou;
    /**
     * Always two decimals with at least one integer digit, so 12.5 shows as "12.50" and 0.5 as
     * "0.50".
     */
    DecimalFormat df   = new DecimalFormat("#0.00");
    ImageView sharefx;
    RelativeLayout rekf;
    /**
     * Support contact data from the details reply; while it is null the support button only shows
     * a toast.
     */
    CouseAndShopeBean.CallCenterEntityBean callCenterEntity;
    /**
     * Cover paths from splitting surfacePlot on commas. It stays null until a details reply
     * succeeds, and the buy button does nothing until then.
     */
    String[] split;
    private BottomSheetDialog bottomSheetDialog;
    private LinearLayout mRlWxpyq;
    private LinearLayout mRlWxhy;
    private LinearLayout mRlXlwb;
    private LinearLayout mRlQqpyq;
    private LinearLayout mRlQq;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void initview() {
        title = findViewById(R.id.title);
        rekf = findViewById(R.id.rekf);
        laouts = findViewById(R.id.laouts);
        sharefx = findViewById(R.id.right);
        btngm = findViewById(R.id.btngm);
        showprice = findViewById(R.id.showprice);
        price = findViewById(R.id.price);
        yishou = findViewById(R.id.yishou);
        time = findViewById(R.id.time);
        cousename = findViewById(R.id.cousename);
        mTab = (TabLayout) findViewById(R.id.tab);
        mTab.setTabIndicatorFullWidth(false);
        mVp = (CustomViewPager) findViewById(R.id.vp);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        banners = findViewById(R.id.banner);
        mToolbarTv.setText("课程");
        // The status bar height is read first so the toolbar can be padded by it and grown by it
        // below.
        int height = getStatusBarHeight();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上，隐藏顶部状态栏（包显示与隐藏状态栏切换）
            openAndroidLStyle();
            // The toolbar content moves down by the status bar height and its total height becomes
            // 46 dp plus that height, so if dpToPx(46) gives 138 px and the bar is 72 px the
            // toolbar is 210 px tall.
            mToo2.setPadding(0, height, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + height;
        }
        setStatusBar();

        Intent intent = getIntent();
        // Both ids default to 0 when the intent lacks them; courseId is always sent, while
        // prefectureId is only added when it is not 0.
        courseId = intent.getIntExtra("courseId", 0);
        prefectureId = intent.getIntExtra("prefectureId", 0);
        HashMap hashMap = MapUtlis.Map2();
        hashMap.put("service", "select_course_details");
        // userId is sent only when spin returns a user, so the same request also works for a
        // visitor who is not logged in.
        if (spin(this) != null) {
            hashMap.put("userId", spin(this).getId());
        }
        hashMap.put("courseId", courseId + "");
        if (prefectureId != 0) {
            hashMap.put("prefectureId", prefectureId + "");
        }
        persenterimpl.posthttp("", hashMap, CouseAndShopeBean.class);
    }

    /**
     * Whether the current user owns the course. It is set from the details reply or by the 2361
     * EventBus event, and it decides the buy button's action and text.
     */
    boolean ispay;

    @Override
    public void initdata() {

    }

    @Override
    public void initlisenter() {//已购买则进入教室，未购买先去支付

        btngm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visitor without a user from spin is sent to login instead. A logged-in user
                // who taps before the details reply has set split gets no action.
                if (spin(CouseAndShopActivity.this)!=null) {
                    if (split == null) {
                        return;
                    }
                    if (ispay) {
                        // A paid user opens the class detail screen, with the first cover path as
                        // its image.
                        Intent intent=new Intent(CouseAndShopActivity.this, MyClassDetailActivity.class);
                        intent.putExtra("id", courseId);
                        intent.putExtra("name",courseNames);
                        intent.putExtra("image", split[0]);
                        startActivity(intent);
                    } else {
                        // An unpaid user goes to LbaoActivity with the course name, first cover
                        // and the property taken from the course sell entity in sucecess.
                        Intent intent=new Intent(CouseAndShopActivity.this, LbaoActivity.class);
                        intent.putExtra("property", property);
                        intent.putExtra("cousename", courseNames);
                        intent.putExtra("content", courseNames);
                        intent.putExtra("cover", "" + split[0]);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("prefectureId", prefectureId);
                        startActivity(intent);
                    }
                }else {
                    startloging(CouseAndShopActivity.this);
                }
            }
        });
        sharefx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a user from spin, because getShare sends that user's login
                // identity in its request.
                if (spin(CouseAndShopActivity.this) != null) {
                    getSharePopwind(CouseAndShopActivity.this);
                } else {
                    startloging(CouseAndShopActivity.this);
                }
            }
        });
        rekf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callCenterEntity != null) {
                    PopKfPopwind popKfPopwind = new PopKfPopwind(CouseAndShopActivity.this);
                    popKfPopwind.getData(callCenterEntity, CouseAndShopActivity.this);
                    // The support popup is anchored to the share icon, not to the support button
                    // that was tapped.
                    popKfPopwind.show(sharefx);
                } else {
                    Toast.makeText(CouseAndShopActivity.this, "暂无客服", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public void persenter() {

    }

    /**
     * Every server reply arrives here, and its class decides the branch: the five share bean types
     * each carry a short link for one platform, and CouseAndShopeBean carries the course details.
     * The share branches treat status "0" as success and otherwise toast the server message.
     */
    @Override
    public void sucecess(Object data) {
        if (data instanceof WxShareBean) {
            WxShareBean wxShareBean = (WxShareBean) data;
            if (wxShareBean.getStatus().equals("0")) {
                // The long URL is appended to the share base address. The fifth argument 0 goes
                // with the WxShareBean reply from getShare(1); the branch below passes 1 for
                // getShare(2).
                ShareUtils.getInstance(this).shareUrlToWx("https://share.example/mobile/"+wxShareBean.getLongUrl(), "课程分享",  courseNames, surfacePlot, 0,null);
            } else {
                Toast.makeText(CouseAndShopActivity.this, wxShareBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (data instanceof WxShareBean1) {
            WxShareBean1 wxShareBean1 = (WxShareBean1) data;
            if (wxShareBean1.getStatus().equals("0")) {
                // This branch and the ones after it use the instance field, which getSharePopwind
                // sets before any share request can be sent.
                instance.shareUrlToWx("https://share.example/mobile/"+wxShareBean1.getLongUrl(), "课程分享",  courseNames, surfacePlot, 1,null);
            } else {
                Toast.makeText(CouseAndShopActivity.this, wxShareBean1.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (data instanceof QQShareBean) {
            QQShareBean qqShareBean = (QQShareBean) data;
            if (qqShareBean.getStatus().equals("0")) {
                instance.shareQQurl(CouseAndShopActivity.this, "课程分享", courseNames, "https://share.example/mobile/"+qqShareBean.getLongUrl(), surfacePlot);
            } else {
                Toast.makeText(CouseAndShopActivity.this, qqShareBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (data instanceof QQShareBean1) {
            QQShareBean1 qqShareBean1 = (QQShareBean1) data;
            if (qqShareBean1.getStatus().equals("0")) {
                instance.shareQQZoneurl(CouseAndShopActivity.this, "课程分享",  courseNames, "https://share.example/mobile/"+qqShareBean1.getLongUrl(), surfacePlot);
            } else {
                Toast.makeText(CouseAndShopActivity.this, qqShareBean1.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (data instanceof WbShareBean) {
            WbShareBean wbShareBean = (WbShareBean) data;
            if (wbShareBean.getStatus().equals("0")) {
                instance.weiboShare(CouseAndShopActivity.this, null, "课程分享",  courseNames,"https://share.example/mobile/"+wbShareBean.getLongUrl(), surfacePlot);
            } else {
                Toast.makeText(CouseAndShopActivity.this, wbShareBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (data instanceof CouseAndShopeBean) {
            CouseAndShopeBean couseAndShopeBean = (CouseAndShopeBean) data;
            // Only the "S" result fills the page; any other result leaves it blank with no
            // message.
            if (couseAndShopeBean.getIs_success().equals("S")) {
                callCenterEntity = couseAndShopeBean.getCallCenterEntity();
                ispay = couseAndShopeBean.isPay();
                // When already paid, the button turns green with the classroom label, and an
                // IsPayBean is posted so subscribers elsewhere learn of the paid state.
                if (ispay) {
                    btngm.setBackgroundColor(Color.parseColor("#08c261"));
                    btngm.setText("进入教室");
                    IsPayBean isPayBean = new IsPayBean();
                    isPayBean.setIspay(ispay);
                    EventBus.getDefault().post(isPayBean);
                }
                List<Object> imagepath = new ArrayList<>();
                // The same actual amount is written into both the showprice and price views.
                showprice.setText("￥" + df.format(couseAndShopeBean.getCurriculum().getActualAmount()));
                courseNames=couseAndShopeBean.getCurriculum().getCourseName();
                cousename.setText(couseAndShopeBean.getCurriculum().getCourseName());
                price.setText("￥" + df.format(couseAndShopeBean.getCurriculum().getActualAmount()));
                // Shows start and end dates from TimeUtlis.getNYD1 followed by the class hour
                // count, in the form "start - end  N课时".
                time.setText(TimeUtlis.getNYD1(couseAndShopeBean.getCurriculum().getStartTime()) + " - " + TimeUtlis.getNYD1(couseAndShopeBean.getCurriculum().getEndTime()) + "  " + couseAndShopeBean.getCurriculum().getClassHour() + "课时");
                surfacePlot = couseAndShopeBean.getCurriculum().getSurfacePlot();
                Log.e("TAGaa1", "sucecess: " + imagepath.size() + "??" + surfacePlot);
                // surfacePlot holds comma-separated image paths, so "a.jpg,b.jpg" gives two banner
                // images, and split[0] = "a.jpg" becomes the cover passed on by the buy button.
                split = surfacePlot.split(",");
                Log.e("TAGaa", "sucecess: " + imagepath.size() + "??" + surfacePlot);
                for (int i = 0; i < split.length; i++) {
                    imagepath.add(split[i]);
                }
                Log.e("TAGaa", "sucecess: " + imagepath.size() + "??" + surfacePlot);
                banners.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // A path that fails to load shows the launcher icon instead.
                        Glide.with(context).asBitmap().load(path).error(R.mipmap.ic_launcher).into(imageView);//error(R.mipmap.ic_launcher)如果没有获取到图片 暂时赋值为app图片
                    }
                });
                // Auto-play advances the banner every 2000 ms through the images set just below.
                banners.setDelayTime(2000);
                banners.setClipToOutline(true);
                banners.isAutoPlay(true);
                banners.setImages(imagepath);//添加数据

                banners.start();
                ViewGroup.LayoutParams layoutParams = banners.getLayoutParams();

int width=banners.getWidth();
// Sizes the banner to a 750:380 ratio of its current width, so a width of 1080 gives (int)(1080 /
// 750 * 380) = 547.
int heiht= (int) (width / 750.0F * 380.0F);
                LogUtils.a("宽："+width+"   高："+heiht);
                layoutParams.width = width;
                layoutParams.height = heiht;
                banners.setLayoutParams(layoutParams);


                // Page order here must match the tab order added below and the indexes 0 to 3
                // given to each fragment and used by the tab listener.
                final List<Fragment> fragmentList = new ArrayList<>();

                // The intro page receives the course introduction, turned into a string with + "",
                // so a null introduction arrives as the text "null".
                CouseTabRecommend recommend = new CouseTabRecommend(mVp, 0);

                Bundle bundle = new Bundle();
                bundle.putString("detail", couseAndShopeBean.getCurriculum().getCourseIntroduction() + "");
                recommend.setArguments(bundle);
                fragmentList.add(recommend);
                // The online lesson page gets the paid flag and course id, so it shows the state
                // from this reply.
                ClassmlFragment xianshangClass = new ClassmlFragment(mVp, 1);
                Bundle bundles = new Bundle();
                bundles.putBoolean("ispay", ispay);
                bundles.putInt("id", courseId);
                xianshangClass.setArguments(bundles);
                fragmentList.add(xianshangClass);
                CouseTabRecommend laoshi = new CouseTabRecommend(mVp, 2);
                Bundle bundle1 = new Bundle();
                // Unlike the intro page, a null teacher introduction is replaced by an empty
                // string.
                if (couseAndShopeBean.getCurriculum().getTeacherIntroduction() != null) {
                    bundle1.putString("detail", couseAndShopeBean.getCurriculum().getTeacherIntroduction() + "");
                } else {
                    bundle1.putString("detail", "");
                }
                laoshi.setArguments(bundle1);
                fragmentList.add(laoshi);
                // The review page only needs the course id.
                CoomentFragment coomentFragment = new CoomentFragment(mVp, 3);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("id", courseId);
                coomentFragment.setArguments(bundle2);
                fragmentList.add(coomentFragment);
                mTab.addTab(mTab.newTab().setText("课程介绍"));
                mTab.addTab(mTab.newTab().setText("在线课程"));
                mTab.addTab(mTab.newTab().setText("老师介绍"));
                mTab.addTab(mTab.newTab().setText("评价"));
                // The adapter serves the fixed list built above, so getCount is always 4.
                mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int i) {
                        return fragmentList.get(i);
                    }

                    @Override
                    public int getCount() {
                        return fragmentList.size();
                    }
                });


                mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Swiping resizes the pager to the new page and selects its tab, keeping
                        // both in step.
                        mVp.resetHeight(position);
                        mTab.getTabAt(position).select();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // A limit of 5 keeps all four pages loaded, so switching tabs does not rebuild
                // them.
                mVp.setOffscreenPageLimit(5);
                mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Tabs are matched by their label text, so renaming a tab above needs the
                        // same change here or its page will not open.
                        if (tab.getText().equals("课程介绍")) {
                            mVp.resetHeight(0);
                            mVp.setCurrentItem(0);
                        } else if (tab.getText().equals("在线课程")) {
                            mVp.resetHeight(1);
                            mVp.setCurrentItem(1);
                        } else if (tab.getText().equals("老师介绍")) {
                            mVp.resetHeight(2);
                            mVp.setCurrentItem(2);
                        } else if (tab.getText().equals("评价")) {
                            mVp.resetHeight(3);
                            mVp.setCurrentItem(3);
                        }
                        // A custom tab view is attached on first selection so its text1 view can
                        // take the selected text style; onTabUnselected does the same for the
                        // unselected style.
                        if (tab.getCustomView() == null) {
                            //加载我们设置好的Tab布局xml
                            tab.setCustomView(R.layout.tab_text_layout);
                        }
                        TextView tabText = tab.getCustomView().findViewById(android.R.id.text1);
                        tabText.setTextAppearance(CouseAndShopActivity.this, R.style.TabLayoutTextSelectedMall);

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        if (tab.getCustomView() == null) {
                            //加载我们设置好的Tab布局xml
                            tab.setCustomView(R.layout.tab_text_layout);
                        }
                        TextView tabText = tab.getCustomView().findViewById(android.R.id.text1);
                        tabText.setTextAppearance(CouseAndShopActivity.this, R.style.TabLayoutTextUnSelectedMall);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                // Starts on the introduction page with the pager sized for it.
                mVp.resetHeight(0);
                mTab.getTabAt(0).select();
                // Stored last; the buy button passes it to LbaoActivity as "property".
                property = couseAndShopeBean.getCourseSellEntity().getProperty();
            }
        }

    }

    /**
     * Comma-separated cover paths from the details reply, also used as the image in every share
     * call.
     */
    String surfacePlot;
    /**
     * courseId and prefectureId come from the launching intent and default to 0.
     */
    int courseId, prefectureId, property;

    @Override
    public void error(String errorinfo) {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_couseandshop;
    }
    /**
     * Asks the server for a share link. position is sent as shareLocation and picks the reply
     * class, which picks the platform in sucecess: 1 WxShareBean (scene 0), 2 WxShareBean1 (scene
     * 1), 3 QQShareBean, 4 QQShareBean1 (the QQ zone call), 5 WbShareBean (the weibo call). Any
     * other value sends nothing. A user from spin is needed for the uuid.
     */
    public void getShare(int position) {
        HashMap wxhyShereMaps = MapUtlis.Map();
        wxhyShereMaps.put("service", "create_a_share");
        wxhyShereMaps.put("uuid", spin(this).getAppLoginIdentity());
        wxhyShereMaps.put("subjectId", courseId);
        wxhyShereMaps.put("courseSellId", prefectureId);
        wxhyShereMaps.put("type", "5");
        wxhyShereMaps.put("shareLocation", position + "");
        if (position == 1) {
            persenterimpl.posthttp("", wxhyShereMaps, WxShareBean.class);

        } else if (position == 2) {
            persenterimpl.posthttp("", wxhyShereMaps, WxShareBean1.class);

        } else if (position == 3) {
            persenterimpl.posthttp("", wxhyShereMaps, QQShareBean.class);
        } else if (position == 4) {
            persenterimpl.posthttp("", wxhyShereMaps, QQShareBean1.class);
        } else if (position == 5) {
            persenterimpl.posthttp("", wxhyShereMaps, WbShareBean.class);
        }
    }
    /**
     * Runs on the main thread, so the button can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object event) {
        if (event instanceof Integer) {
            Integer st = (Integer) event;
            // The integer 2361 marks the course paid: the flag is set, an IsPayBean is posted
            // again, and the button changes as it does in sucecess.
            if (st == 2361) {
                ispay = true;
                IsPayBean isPayBean = new IsPayBean();
                isPayBean.setIspay(ispay);
                EventBus.getDefault().post(isPayBean);
                btngm.setBackgroundColor(Color.parseColor("#08c261"));
                btngm.setText("进入教室");
            }
        }
        if (event instanceof PhoneBean) {
            PhoneBean phoneBeans = (PhoneBean) event;
            // A PhoneBean event starts a call to its number.
            call(phoneBeans.getPhone());
        }
    }

    /**
     * Builds a new bottom sheet on each call. Every option sends its share request and closes the
     * sheet at once; the real share only starts when the reply reaches sucecess. context is used
     * only for the ShareUtils instance and the toasts.
     */
    public void getSharePopwind(Activity context) {
        instance = ShareUtils.getInstance(context);
        bottomSheetDialog = new BottomSheetDialog(this);
        View share_view = View.inflate(this, R.layout.diag_bbs_share, null);
        mRlWxpyq = share_view.findViewById(R.id.rl_wxpyq);
        mRlWxhy = share_view.findViewById(R.id.rl_wxhy);
        mRlXlwb = share_view.findViewById(R.id.rl_xlwb);
        mRlQqpyq = share_view.findViewById(R.id.rl_qqpyq);
        mRlQq = share_view.findViewById(R.id.rl_qq);
        qx = share_view.findViewById(R.id.qx);
        bottomSheetDialog.setContentView(share_view);
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        mRlWxpyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Wxpyq row asks for position 2, while the Wxhy row below asks for position 1.
                getShare(2);

                bottomSheetDialog.dismiss();
            }
        });
        mRlWxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getShare(1);

                bottomSheetDialog.dismiss();
            }
        });
        mRlQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getShare(3);

                bottomSheetDialog.dismiss();
            }
        });
        mRlQqpyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getShare(4);

                bottomSheetDialog.dismiss();
            }
        });
        mRlXlwb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getShare(5);

                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
        // The listener reports the platform's complete, error and cancel results with toasts and
        // closes the sheet, which the option click has usually closed already.
        instance.setIUiListener(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.e("TAG", "onComplete: 成功");
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onError(UiError uiError) {
                Log.e("TAG", "onComplete: 错误" + uiError.errorMessage);
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onComplete: 取消");
                bottomSheetDialog.dismiss();
            }
        });
    }
    boolean inRequest;
    /**
     * Course name from the details reply, used as the text of every share and passed to the next
     * screen by the buy button.
     */
    String courseNames;
}
