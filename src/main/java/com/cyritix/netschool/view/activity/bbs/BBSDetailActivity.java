/*
 * Loads one forum post by the id passed in the launching intent, shows it with its images and
 * counters, and lets the user comment, reply, like, collect, follow the author, share, report or
 * block. initview binds views and reads the extras, initdata sends the detail request, and
 * sucecess tells each response apart by the bean class that its request named. A successful detail
 * response builds four comment-list fragments in mVp, linked to mTab. Comments opens a bottom
 * sheet for a new comment; an image picked there goes through onActivityResult to an upload, and
 * reEventBus stores the resulting URL in urls for the next create_comment request. The flags
 * isAtten, isCollect and IsLike record which way the next successful toggle request flips the UI.
 */
package com.cyritix.netschool.view.activity.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.BBsDetailBean;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.JvBaoBean;
import com.cyritix.netschool.bean.MsgBean;
import com.cyritix.netschool.bean.PicMoreBean1;
import com.cyritix.netschool.bean.PlSaveBean;
import com.cyritix.netschool.bean.ShouCangBean;
import com.cyritix.netschool.bean.ZanBean;
import com.cyritix.netschool.utils.BitmapUtil;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.ImageViewUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.MyShareUtils;
import com.cyritix.netschool.utils.OssUtli;
import com.cyritix.netschool.utils.ShareUtils;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.utils.ToReportUtils;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.view.adapter.BBSImageAdapter;
import com.cyritix.netschool.view.adapter.MyRyAdapter;
import com.cyritix.netschool.view.fragment.bbs.BBSPlFragment;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichType;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BBSDetailActivity extends BaseActivity {


    private RecyclerView mRcTwo;
    private ImageView mImBack;
    private ImageView mImJb;
    private Toolbar mToo2;
    private ImageView mImHead;
    private TextView mTxName;
    private TextView mQm;
    NestedScrollView mSc;
    private TextView mTxContent;
    private TextView mTxTime;
    private ImageView mImBc;
    private RelativeLayout mReed;
    private Button mBtAttent;
    private RelativeLayout mResavcooment;
    private RelativeLayout mRlDetail;
    private RelativeLayout mRlTwo;
    private RelativeLayout mRl;
    private TabLayout mTab;
    private CustomViewPager mVp;
    private Intent intent;
    /**
     * Image URLs split from the post's comma-separated surfacePlot for BBSImageAdapter; cleared
     * before each refill so a repeated detail response does not duplicate them.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Stays null until a detail response with "S" arrives; the share, cover, collect and follow
     * listeners read it without checking.
     */
    private BBsDetailBean.ForumWithBLOBsBean detailBean;
    private BBsDetailBean.UserEntityBean userBean;
    private Button mBtShare;
    private TextView mTxLike;
    private ImageView mImLike;
    private LinearLayout mRlDz;
    private LinearLayout mRlLl;
    private LinearLayout mRlQq;
    private LinearLayout mRlQqpyq;
    private BottomSheetDialog bottomSheetDialog;
    private LinearLayout mRlWxpyq;
    private LinearLayout mRlWxhy;
    private LinearLayout mRlXlwb;
    public ShareUtils instance;
    private TextView mTxComments;
    private LinearLayout mRlPl;
    /**
     * Post id from the "bbsid" extra, defaulting to 0 when the extra is absent, and sent as "id"
     * in selectBBsDetail.
     */
    private int bbsid;
    private TextView mTxSee;
    private ImageView mImComments;
    private ImageView mImSee;
    private ImageView mImSc;
    private ImageView mImFx;

    private MyRyAdapter mas;
    /**
     * Share-mode extra; initdata treats null, "1" and any other value differently.
     */
    private String isShare;
    private String flag1;
    private TextView qx;
    private GridLayoutManager gridLayoutManager;
    private ArrayList<String> strings = new ArrayList<>();
    /**
     * Local paths of the images picked for the comment being written, shown by mas; emptied by
     * Comments and after a comment is saved.
     */
    ArrayList<String> lista = new ArrayList<>();
    BottomSheetDialog dialog;
    RecyclerView recycel;
    ImageView up_img;
    EditText ed_pop;
    Button queding;
    /**
     * Preview entries for the image grid, appended in the same order as imageList so a grid
     * position passed to getpicNum points at the same picture.
     */
    ArrayList<UserViewInfo> arrayList = new ArrayList<>();
    int pltype = 1;
    int plid = 1;

    @Override
    public int initlayout() {


        // Layout used by the base class when it builds the screen.
        return R.layout.activity_bbs_detail;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        // Runs before any view is bound; OssUtli is used again in onActivityResult to upload
        // comment images.
        OssUtli.getOssConfig(this);

        mRlTwo = findViewById(R.id.rl_two);
        intent = getIntent();
        // A missing extra yields 0, so the detail request is then sent with id "0".
        bbsid = intent.getIntExtra("bbsid", 0);
        flag1 = intent.getStringExtra("flag");
        isShare = intent.getStringExtra("isShare");
        /**
         * 返回键
         * */
        mImBack = findViewById(R.id.im_back);
        mImJb = findViewById(R.id.im_jb);
        mToo2 = findViewById(R.id.too2);
        /**
         * 用户头像
         * */
        mImHead = findViewById(R.id.im_head);
        /**
         * 用户昵称
         * */
        mTxName = findViewById(R.id.tx_name);
        mQm = findViewById(R.id.qm);
        /**
         * 帖子内容
         * */
        mSc = findViewById(R.id.sc);
        mTxContent = findViewById(R.id.tx_content);
        mTxTime = findViewById(R.id.tx_time);
        mImSee = findViewById(R.id.im_see);
        /**
         * 帖子副图
         * */
        mImBc = findViewById(R.id.im_bc);
        mTxSee = findViewById(R.id.tx_see);
        mRlLl = findViewById(R.id.rl_ll);
        mRl = findViewById(R.id.rl);
        mImComments = findViewById(R.id.im_comments);
        mTxComments = findViewById(R.id.tx_comments);

        mRlPl = findViewById(R.id.rl_pl);
        mImLike = findViewById(R.id.im_like);
        mTxLike = findViewById(R.id.tx_like);
        mRlDz = findViewById(R.id.rl_dz);
        mRlDetail = findViewById(R.id.rl_detail);
        mTab = findViewById(R.id.tab);
        mRcTwo = findViewById(R.id.rc_two);

        mVp = findViewById(R.id.vp);
        // Three-column vertical grid used only when the post has more than one image.
        gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRcTwo.setLayoutManager(gridLayoutManager);
        setHight(mToo2, 0);
        setStatusBar();
        mTab.setTabIndicatorFullWidth(false);
        mResavcooment = findViewById(R.id.resavcooment);
        mReed = findViewById(R.id.reed);
        mImSc = findViewById(R.id.im_sc);
        mImFx = findViewById(R.id.im_fx);
        mBtAttent = findViewById(R.id.bt_attent);
        mBtShare = (Button) findViewById(R.id.bt_share);
        // The cache directory is set up here, before setUser can call RichText.from on the post's
        // HTML.
        RichText.initCacheDir(this);
    }

    @Override
    public void initdata() {
        // The request is asynchronous, so the visibility below is applied before any detail
        // arrives.
        selectBBsDetail();
        // Trace: isShare "1" hides both mRlTwo and mRl; any other non-null value hides only mRl;
        // null shows mRl. A successful share through mBtShare shows mRl again.
        if (isShare != null) {
            if ("1".equals(isShare)) {
                mRlTwo.setVisibility(View.GONE);
            }
            mRl.setVisibility(View.GONE);

        } else {
            mRl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initlisenter() {
        mImJb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt on every click; the index p returned by ToReportUtils points into this
                // list, so order and labels decide which reason is sent.
                protList = new ArrayList<>();
                protList.add("污秽色情");
                protList.add("营销广告/垃圾信息");
                protList.add("恶意攻击辱骂");
                protList.add("违法信息");
                protList.add("屏蔽此人");
                protList.add("其他");
                ToReportUtils.getInstance().toReport(BBSDetailActivity.this, protList, new ToReportUtils.onItem() {
                    @Override
                    public void getdata(int p) {
                        // The block item is recognised by its label text, so editing that label
                        // without the comparison would send a block as an ordinary report.
                        if (protList.get(p).equals("屏蔽此人")) {
                            // Blocking goes through isLogin1, while the post report below runs
                            // without it and only adds reportUserId when isLogin is true.
                            if (isLogin1()) {
                                // 屏蔽这个人
                                isPb = true;
                                Map map = MapUtlis.Map();
                                // Subject type "7" with the author's user id as subject, against
                                // "6" with the post id in the report branch.
                                map.put("subjectType", "7");
                                map.put("service", "create_report");
                                map.put("subjectId", bBsDetailBean.getUserEntity().getId() + "");
                                map.put("reportUserId", spin(BBSDetailActivity.this).getId() + "");
                                map.put("reportContent", bBsDetailBean.getForumWithBLOBs().getContent() + "");
                                map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(BBSDetailActivity.this) + "");
                                persenterimpl.posthttp("", map, JvBaoBean.class);
                            }

                        } else {
                            // 举报帖子
                            isPb = false;
                            Map map = MapUtlis.Map();
                            map.put("subjectType", "6");
                            map.put("service", "create_report");
                            map.put("subjectId", bBsDetailBean.getForumWithBLOBs().getId() + "");
                            if (isLogin()) {
                                map.put("reportUserId", spin(BBSDetailActivity.this).getId() + "");
                            }

                            // The chosen reason's label is sent as the report content.
                            map.put("reportContent", protList.get(p) + "");
                            map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(BBSDetailActivity.this) + "");
                            persenterimpl.posthttp("", map, JvBaoBean.class);
                        }

                    }
                });


            }
        });
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button sets result code 1003; the hardware back key handled in onKeyUp
                // finishes without setting a result.
                setResult(1003, intent);
                finish();
            }
        });
        mBtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a successful share, mRlTwo is hidden and mRl shown, reversing what initdata
                // did for isShare "1".
                MyShareUtils.getInstance().getSharePopwind(BBSDetailActivity.this, "b", bbsid + "", "商品", detailBean.getContent(), "http://assets.example/download/download.png", new MyShareUtils.Success() {
                    @Override
                    public void success(Object object) {
                        Log.e("TAG", "onComplete: 成功");
                        Toast.makeText(BBSDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        mRlTwo.setVisibility(View.GONE);
                        mRl.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void error(UiError o) {
                        Log.e("TAG", "onComplete: 失败");
                        Toast.makeText(BBSDetailActivity.this, "" + o, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        mReed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rank-1 comment on the post itself; the 0 is ignored because parentId is only
                // sent for rank 2.
                Comments(1, 0);
            }
        });

        // A limit of 3 with four pages keeps every comment fragment alive whichever page is shown.
        mVp.setOffscreenPageLimit(3);

        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view is attached the first time a tab is selected or unselected, so
                // the text1 lookup that follows always finds a TextView.
                if (tab.getCustomView() == null) {

                    tab.setCustomView(R.layout.tab_text_layout);

                }
                ((TextView) tab.getCustomView().findViewById(android.R.id.text1)).setTextAppearance(BBSDetailActivity.this, R.style.TabLayoutTextSelectedMall);
                // Tabs are matched by title, and each title maps to the page index at which
                // stringList holds it; resetHeight gets the same index as the page being shown.
                if ("全部评论".equals(tab.getText())) {
                    mVp.resetHeight(0);
                    mVp.setCurrentItem(0);
                } else if ("只看楼主".equals(tab.getText())) {
                    mVp.resetHeight(1);
                    mVp.setCurrentItem(1);
                } else if ("最新".equals(tab.getText())) {
                    mVp.resetHeight(2);
                    mVp.setCurrentItem(2);

                } else if ("最热".equals(tab.getText())) {
                    mVp.resetHeight(3);
                    mVp.setCurrentItem(3);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                // Same lazy attach as in onTabSelected, because a tab can be unselected before it
                // was ever selected.
                if (tab.getCustomView() == null) {

                    tab.setCustomView(R.layout.tab_text_layout);

                }
                ((TextView) tab.getCustomView().findViewById(android.R.id.text1)).setTextAppearance(BBSDetailActivity.this, R.style.TabLayoutTextUnSelectedMall);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertPraise();
            }
        });
        // Swiping selects the matching tab, and selecting a tab sets the page; this does not loop,
        // because re-selecting the current tab reaches the empty onTabReselected.
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moving to page 1 makes mResavcooment visible; no listener here hides it again.
                if (position == 1) {
                    mResavcooment.setVisibility(View.VISIBLE);
                }
                mVp.resetHeight(position);
                mTab.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mImBc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared list is cleared so the viewer opens with only the single cover image.
                list.clear();
                list.add(new UserViewInfo(detailBean.getSurfacePlot()));

                ImageUtli.getpic(list, BBSDetailActivity.this, view);
            }
        });
        mImSc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends "Y" when isCollect is true and "N" otherwise; the ShouCangBean branch of
                // sucecess flips isCollect and the icon once the server returns "S".
                if (isCollect) {
                    collect("Y", detailBean.getId() + "", detailBean.getSurfacePlot(), detailBean.getContent());
                } else {
                    collect("N", detailBean.getId() + "", detailBean.getSurfacePlot(), detailBean.getContent());
                }

            }
        });

        mImFx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This share entry requires a login first, while mBtShare shares without checking.
                if (!isLogin()) {
                    startloging(BBSDetailActivity.this);
                    return;
                }
                MyShareUtils.getInstance().getSharePopwind(BBSDetailActivity.this, "b", bbsid + "", "商品", detailBean.getContent(), "http://assets.example/download/download.png", new MyShareUtils.Success() {
                    @Override
                    public void success(Object object) {
                        Log.e("TAG", "onComplete: 成功");
                        Toast.makeText(BBSDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(UiError o) {
                        Log.e("TAG", "onComplete: 失败");
                    }
                });

            }
        });
        mBtAttent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The post author's id becomes byUserId; isAtten, not this call, decides which
                // message the response shows.
                insertAttention(detailBean.getUserId() + "");
            }
        });


    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Finishes on key release and consumes the event, so the default back handling and any
        // result code are skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Whole detail response, kept because the report and block requests and setUser read the user
     * entity and the praise, collect and attention flags from it.
     */
    private BBsDetailBean bBsDetailBean;
    private boolean isCollect;
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> stringList = new ArrayList<>();
    private View view;
    ArrayList<UserViewInfo> list = new ArrayList<>();
    int index = 3;
    boolean sc = false;
    boolean isPb = false;

    @Override
    public void sucecess(Object o) {

        // Runs before the type checks, so every response type closes the progress dialog,
        // including PlSaveBean and JvBaoBean, which do not close it themselves.
        dismissProgress();
        if (o instanceof BBsDetailBean) {
            bBsDetailBean = (BBsDetailBean) o;

            // Only "S" counts as success; any other value leaves the detail section as it is.
            if ("S".equals(bBsDetailBean.getIs_success())) {
                detailBean = bBsDetailBean.getForumWithBLOBs();
                userBean = bBsDetailBean.getUserEntity();
                // When the viewer is logged in, their own post hides the follow button, and being
                // the author also hides the report icon.
                if (isLogin()) {
                    if (detailBean.getUserId() == spin(BBSDetailActivity.this).getId()) {
                        mBtAttent.setVisibility(View.GONE);
                    }
                    if (bBsDetailBean.getUserEntity().getId() == spin(BBSDetailActivity.this).getId()) {
                        mImJb.setVisibility(View.GONE);
                    } else {
                        mImJb.setVisibility(View.VISIBLE);
                    }
                }


                mRlDetail.setVisibility(View.VISIBLE);
                // Four fragments, one per tab; the loop index goes both to the constructor and to
                // the "id" argument, and every other argument is the same for all four.
                for (int i = 0; i < 4; i++) {

                    BBSPlFragment bbsPlFragment = new BBSPlFragment(i, mVp, mSc);
                    bbsPlFragment.setOnItem(new BBSPlFragment.onItem() {
                        @Override
                        public void pic(int posi) {
                            // A reply chosen inside a fragment opens the comment sheet as rank 2,
                            // with posi as parentId.
                            Comments(2, posi);
                        }
                    });

                    Bundle b = new Bundle();
                    b.putString("id", i + "");
                    b.putString("type", "5");
                    b.putString("landlordId", detailBean.getUserId() + "");
                    b.putString("superiorId", "5");
                    b.putString("subjectId", detailBean.getId() + "");
                    b.putString("commentType", "10");
                    b.putString("subjectType", "2");
                    bbsPlFragment.setArguments(b);
                    fragmentList.add(bbsPlFragment);
                }
                // The order of these titles must match the fragment order and the title-to-index
                // mapping in the tab listener.
                stringList.add("全部评论");
                stringList.add("只看楼主");
                stringList.add("最新");
                stringList.add("最热");
                mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                mTab.setupWithViewPager(mVp);
                // Selecting tab 0 explicitly runs onTabSelected, which attaches the custom view
                // and applies the selected text style.
                mTab.getTabAt(0).select();
                mResavcooment.setVisibility(View.VISIBLE);
                mTxComments.setText(detailBean.getContent());
                setUser();
                // "0" means not following: isAtten true makes the next successful add_attention
                // read as a follow and shows the follow label.
                if ("0".equals(bBsDetailBean.getIsAttention())) {
                    isAtten = true;
                    mBtAttent.setText("+\t关注");
                } else {
                    isAtten = false;
                    mBtAttent.setText("取关");
                }


                // "0" means not collected; setUser applies the same icon again and also sets sc.
                if ("0".equals(bBsDetailBean.getIsCollect())) {
                    mImSc.setImageResource(R.drawable.scc);
                    isCollect = false;
                } else {
                    mImSc.setImageResource(R.drawable.ysc);
                    isCollect = true;
                }


                // surfacePlot holds one URL or a comma-separated list. Trace: "a.png,b.png" gives
                // two entries, so the grid shows and mImBc hides. "a.png" goes to mImBc. "a.png,"
                // splits to one element because trailing empty strings are dropped, so the whole
                // string is loaded into mImBc.
                if (detailBean.getSurfacePlot() != null&&!detailBean.getSurfacePlot().equals("")) {
                        if (detailBean.getSurfacePlot() == null) {
                            mRcTwo.setVisibility(View.GONE);
                        } else {
                            mRl.setVisibility(View.VISIBLE);


                            if (detailBean.getSurfacePlot().contains(",")) {
                                String[] ss = (detailBean.getSurfacePlot().split(","));
                                imageList.clear();
                                if (ss.length > 1) {
                                    if (detailBean.getSurfacePlot() != null) {
                                        String[] s = detailBean.getSurfacePlot().split(",");
                                        for (int i = 0; i < s.length; i++) {
                                            imageList.add(s[i] + "");
                                            // ss and s come from the same split of the same value,
                                            // so both lists stay aligned by index.
                                            arrayList.add(new UserViewInfo(ss[i]));
                                        }


                                        BBSImageAdapter bbsImageAdapter = new BBSImageAdapter(imageList, BBSDetailActivity.this);
                                        bbsImageAdapter.setOnItem(new BBSImageAdapter.OnItem() {
                                            @Override
                                            public void see(View view, int position) {

                                                // position indexes arrayList, which matches the
                                                // adapter order of imageList.
                                                ImageUtli.getpicNum(arrayList, position, BBSDetailActivity.this, gridLayoutManager);

                                            }
                                        });
                                        mRcTwo.setAdapter(bbsImageAdapter);

                                        mImBc.setVisibility(View.GONE);
                                        mRcTwo.setVisibility(View.VISIBLE);


                                    }
                                } else {
                                    // When deputyText is present, setUser renders it as rich text
                                    // and also hides mImBc, so the cover image is not shown twice.
                                    if (detailBean.getDeputyText() != null) {
                                        mImBc.setVisibility(View.GONE);
                                    } else {
                                        mImBc.setVisibility(View.VISIBLE);
                                    }
                                    mRcTwo.setVisibility(View.GONE);
                                    GlideUtil.GlideSquare(BBSDetailActivity.this, mImBc, detailBean.getSurfacePlot());

                                }
                            } else {
                                mRcTwo.setVisibility(View.GONE);
                                if (detailBean.getDeputyText() != null) {
                                    mImBc.setVisibility(View.GONE);
                                } else {
                                    mImBc.setVisibility(View.VISIBLE);
                                }
                                GlideUtil.GlideSquare(BBSDetailActivity.this, mImBc, detailBean.getSurfacePlot());
                            }

                        }

                    }

            }
        }

        // IsLike true means the unliked icon is showing. Trace: IsLike true and mTxLike "5"
        // becomes the liked icon, "6" and IsLike false; the next success reverses it back to "5".
        // parseInt relies on setUser having written a number into mTxLike.
        if (o instanceof ZanBean) {
            dismissProgress();
            if ("S".equals(((ZanBean) o).getIs_success())) {

                if (IsLike) {
                    mImLike.setImageResource(R.drawable.ydzl);
                    mTxLike.setText((Integer.parseInt(mTxLike.getText().toString()) + 1) + "");
                    IsLike = false;

                } else {
                    mImLike.setImageResource(R.drawable.dzl);
                    mTxLike.setText((Integer.parseInt(mTxLike.getText().toString()) - 1) + "");
                    IsLike = true;
                }

            }

        }

        // The message shown follows isAtten as it was before the request: true means the request
        // followed the author, false that it unfollowed.
        if (o instanceof MsgBean) {
            dismissProgress();
            if ("S".equals(((MsgBean) o).getIs_success())) {

                if (isAtten) {
                    final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                            .setTipWord("关注成功!")
                            .create();
                    tipDialog.show();

                    // The tip dialog closes itself after 1500 ms on the UI thread.
                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();

                        }
                    }, 1500);
                    mBtAttent.setText("取关");
                    isAtten = false;

                } else {
                    final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                            .setTipWord("取关成功!")
                            .create();
                    tipDialog.show();

                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();

                        }
                    }, 1500);
                    mBtAttent.setText("+\t关注");
                    isAtten = true;
                }


            }
        }
        // Flips the collect icon and flag only on "S"; a failed request leaves both as they were.
        if (o instanceof ShouCangBean) {
            dismissProgress();
            if ("S".equals(((ShouCangBean) o).getIs_success())) {

                if (isCollect) {
                    mImSc.setImageResource(R.drawable.scc);
                    isCollect = false;

                } else {
                    mImSc.setImageResource(R.drawable.ysc);
                    isCollect = true;
                }
            }
        }
        // Comment saves are judged by status "0", not by is_success. The four fragments and the
        // adapter are rebuilt so the comment lists load again.
        if (o instanceof PlSaveBean) {

            if ("0".equals(((PlSaveBean) o).getStatus())) {
                fragmentList.clear();
                for (int i = 0; i < 4; i++) {

                    BBSPlFragment bbsPlFragment = new BBSPlFragment(i, mVp, mSc);
                    bbsPlFragment.setOnItem(new BBSPlFragment.onItem() {
                        @Override
                        public void pic(int posi) {
                            Comments(2, posi);
                        }
                    });

                    Bundle b = new Bundle();
                    b.putString("id", i + "");
                    b.putString("type", "5");
                    b.putString("landlordId", detailBean.getUserId() + "");
                    b.putString("superiorId", "5");
                    b.putString("subjectId", detailBean.getId() + "");
                    b.putString("commentType", "10");
                    b.putString("subjectType", "2");
                    bbsPlFragment.setArguments(b);
                    fragmentList.add(bbsPlFragment);
                }
                stringList.clear();
                stringList.add("全部评论");
                stringList.add("只看楼主");
                stringList.add("最新");
                stringList.add("最热");
                mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                mTab.setupWithViewPager(mVp);
                mTab.getTabAt(0).select();

                // The saved comment's picture URL and picks are discarded. mas exists at this
                // point because only its sheet can send create_comment.
                urls = "";
                lista.clear();
                mas.notifyDataSetChanged();
                // Posts the integer 100100 on the default bus; reEventBuss in this class only
                // reacts to 8002.
                EventBus.getDefault().post(100100);
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("评论成功!")
                        .create();
                tipDialog.show();

                ViewUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();

                    }
                }, 1500);

            }


        }

        // isPb, set when the menu item was chosen, decides between the block and report wording; a
        // result other than "S" shows the failure icon.
        if (o instanceof JvBaoBean) {

            if ("S".equals(((JvBaoBean) o).getIs_success())) {
                if (isPb) {
                    final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                            .setTipWord("屏蔽成功!")
                            .create();
                    tipDialog.show();

                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();

                        }
                    }, 1500);
                } else {
                    final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                            .setTipWord("举报成功!")
                            .create();
                    tipDialog.show();

                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();

                        }
                    }, 1500);
                }


            } else {
                if (isPb) {
                    final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                            .setTipWord("屏蔽失败!")
                            .create();
                    tipDialog.show();

                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();

                        }
                    }, 1500);
                } else {
                    final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                            .setTipWord("举报失败!")
                            .create();
                    tipDialog.show();

                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();

                        }
                    }, 1500);
                }

            }

        }

    }

    @Override
    public void error(String msg) {
        dismissProgress();
        ToastUtils.showLong(msg);
    }

    /**
     * Shows a progress dialog; sucecess or error closes it.
     */
    public void selectBBsDetail() {

        showProgress(this);

        Map map = MapUtlis.Map();
        map.put("service", "select_forum_details");
        map.put("id", bbsid + "");
        // userId is added only for a logged-in viewer; the isAttention, isCollect and isPraise
        // flags that sucecess reads come from this response.
        if (isLogin()) {
            map.put("userId", spin(BBSDetailActivity.this).getId() + "");
        }

        persenterimpl.posthttp("https://api.example/base/gateway/", map, BBsDetailBean.class);
    }

    /**
     * Inverted meaning: true while the post is not liked, so the next successful update_praise
     * adds one to the count.
     */
    boolean IsLike = false;

    public void setUser() {
        //判断用户是否点赞
        if ("1".equals(bBsDetailBean.getIsPraise())) {
            mImLike.setImageResource(R.drawable.ydzl);
            IsLike = false;
        } else {
            mImLike.setImageResource(R.drawable.dzl);
            IsLike = true;
        }
        //判断用户是否收藏了该帖子
        if ("0".equals(bBsDetailBean.getIsCollect())) {
            sc = false;
            mImSc.setImageResource(R.drawable.scc);
        } else {
            sc = true;
            mImSc.setImageResource(R.drawable.ysc);
        }

        // The HTML body is rendered into mTxContent; plain content is set into the same view right
        // after when present.
        if (detailBean.getDeputyText() != null) {
            RichText.from(detailBean.getDeputyText() + "", RichType.html)
                    .imageClick(new OnImageClickListener() {
                        @Override
                        public void imageClicked(List<String> imageUrls, int position) {
                            list.clear();
                            // Only the first URL of the clicked group goes to the viewer, whatever
                            // position was tapped.
                            list.add(new UserViewInfo(imageUrls.get(0)));
                            ImageUtli.getpic(list, BBSDetailActivity.this, null);
                        }

                    })
                    .into(mTxContent);
            mImBc.setVisibility(View.GONE);
        }
        if (detailBean.getContent() != null) {
            mTxContent.setText(detailBean.getContent());
        }
        if (userBean != null) {
            if (userBean.getNickName() != null) {
                mTxName.setText(userBean.getNickName());
            } else {
                mTxName.setText("匿名用户");
            }
            if (userBean.getPhotoUrl() != null) {
                GlideUtil.GlideCircle(BBSDetailActivity.this, mImHead, userBean.getPhotoUrl());
            }
            if (userBean.getTargetSchool() != null) {
                mQm.setText("" + userBean.getTargetSchool());
            }
        }

        // The like count must stay a plain integer string because the ZanBean branch parses
        // mTxLike to change it.
        mTxSee.setText(detailBean.getBrowseCount() + "");
        mTxComments.setText(detailBean.getCommentCount() + "");
        mTxLike.setText(detailBean.getPraiseCount() + "");
        mTxTime.setText(TimeUtlis.YYE(detailBean.getCreateTime()));

    }

    List<String> protList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 188 is handled; an empty selection returns without changing anything.
        if (requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
            if (selectList.size() <= 0) return;
            lista.add(selectList.get(0).getCutPath());
            // Uploads only the newly picked image, compressed, under a "user/<user id>/<current
            // millis>.png" key ("null" when logged out, as the picker is open to guests). The
            // millisecond part keeps repeated uploads from sharing a name.
            OssUtli.postToOss("user/" + (isLogin() ? spin(this).getId() : null) + "/" + System.currentTimeMillis() + ".png", BitmapUtil.compressImage(lista.get(lista.size() - 1)), 1);
            Log.e("TAG", "图:" + strings);
            if (lista.size() > 1) {

                for (int i = 0; i < strings.size(); i++) {
                    if (i > 1) {
                        strings.remove(i);
                    }
                }
            }
            Log.e("你", "onActivityResult: " + strings.size());

            // mas is null if no comment sheet has been opened yet.
            if (mas != null) {
                mas.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {

        // A non-null URL from PicMoreBean1 replaces urls and is sent as contentPicture with the
        // next comment; a null URL keeps the previous value.
        if (o instanceof PicMoreBean1) {
            String s1 = ((PicMoreBean1) o).getUrl();
            if (s1 != null) {
                urls = s1;
            }
            // The empty check guarantees at least one character, so substring(0, length - 1)
            // cannot go negative.
            if (!TextUtils.isEmpty(urls)) {
                Log.e("哈", urls + "111" + urls.substring(0, urls.length() - 1));
            }
        }
    }

    /**
     * Null or "" means the comment carries no picture; Comments resets it to null.
     */
    String urls = null;

    /**
     * copy 1 posts a comment on the post (commentRank 1); any other value posts a reply
     * (commentRank 2) under parentId plyid.
     */
    public void Comments(int copy, int plyid) {
        // Each call builds a new sheet and rebinds recycel, up_img, queding, ed_pop and mas. The
        // fields always refer to the most recently opened sheet. The picked images and the URL
        // of an earlier upload are dropped so the new comment starts without pictures.
        lista.clear();
        urls = null;
        // This local variable hides the field dialog, so the send listener dismisses the sheet
        // built in this call.
        BottomSheetDialog dialog = new BottomSheetDialog(BBSDetailActivity.this, R.style.BottomSheetStyle);
        View inflate = getLayoutInflater().inflate(R.layout.bbs_diog, null);
        dialog.setContentView(inflate);
        recycel = inflate.findViewById(R.id.recycel);
        up_img = inflate.findViewById(R.id.up_img);
        queding = inflate.findViewById(R.id.queding);
        ed_pop = inflate.findViewById(R.id.ed_pop);
        recycel.setLayoutManager(new GridLayoutManager(BBSDetailActivity.this, 1, GridLayoutManager.HORIZONTAL, false));

        queding.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Text of two or fewer characters is refused, so "ab" is rejected and "abc"
                // passes.
                if (TextUtils.isEmpty(ed_pop.getText().toString()) || ed_pop.getText().toString().length() <= 2) {
                    Toast.makeText(BBSDetailActivity.this, "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                } else {
                    if (isLogin1()) {
                        showProgress(BBSDetailActivity.this);
                        HashMap map = MapUtlis.Map();
                        map.put("service", "create_comment");
                        map.put("content", ed_pop.getText().toString());
                        map.put("subjectId", detailBean.getId() + "");
                        // Attaches the uploaded picture only when reEventBus has stored a
                        // non-empty URL since this sheet opened.
                        if (urls != null && !"".equals(urls)) {
                            map.put("contentPicture", urls);
                        }
                        if (copy == 1) {
                            map.put("commentRank", "1");
                        } else {
                            map.put("commentRank", "2");
                            map.put("parentId", plyid + "");
                        }
                        map.put("userId", spin(BBSDetailActivity.this).getId());
                        map.put("type", "5");
                        BBSDetailActivity.this.persenterimpl.posthttp("", map, PlSaveBean.class);
                        // The sheet closes as soon as the request is sent; success is reported
                        // later by the PlSaveBean branch of sucecess.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ed_pop.setText(null);


                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        getLogin(BBSDetailActivity.this);
                    }

                }
            }
        });
        up_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the image picker; the pick comes back through onActivityResult, which
                // uploads it and refreshes mas.
                ImageViewUtli.getPicPl(BBSDetailActivity.this, 1);
            }
        });
        // Bound to lista, which onActivityResult and the PlSaveBean branch change before calling
        // notifyDataSetChanged.
        mas = new MyRyAdapter(this, lista);
        recycel.setAdapter(mas);
        mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition1(int i) {
                // Removing a thumbnail only drops it from lista; urls keeps whatever reEventBus
                // last stored.
                lista.remove(i);
                mas.notifyDataSetChanged();

            }

            @Override
            public void getposition(int i) {
            }
        });
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object o) {
        // Both subscribers in this class receive every posted object and each filters by type, so
        // 8002 reaches reEventBus too and is ignored there.
        if (o instanceof Integer) {
            if ((int) o == 8002) {
                mRcTwo.setVisibility(View.GONE);
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
            }
        }


    }

    /**
     * True while the author is not followed; sucecess flips it after each successful
     * add_attention.
     */
    boolean isAtten = true;

    /**
     * The same add_attention request is sent for following and unfollowing; only isAtten decides
     * which message and label sucecess shows.
     */
    public void insertAttention(String id) {
        if (isLogin1()) {

            showProgress(this);

            Map map = MapUtlis.Map();
            map.put("service", "add_attention");
            map.put("userId", spin(this).getId() + "");
            map.put("byUserId", id);
            persenterimpl.posthttp("https://api.example/base/gateway/", map, MsgBean.class);
        }
    }

    /*
     *   收藏
     *
     */

    public void collect(String isCollect, String subjectId, String subjectCover, String subjectTitle) {
        // The isCollect parameter hides the field of the same name; it is sent as given, "Y" or
        // "N".
        if (isLogin1()) {
            showProgress(this);
            Map map = MapUtlis.Map();
            map.put("service", "collect_function");
            map.put("type", "10");
            map.put("isCollect", isCollect);
            map.put("uuid", spin(this).getAppLoginIdentity());
            map.put("subjectId", subjectId);
            if (subjectCover != null) {
                // Only the first of several covers is sent. Trace: "a.png,b.png" becomes "a.png".
                if (subjectCover.contains(",")) {
                    String[] split = subjectCover.split(",");
                    subjectCover = split[0];
                }
                map.put("subjectCover", subjectCover + "");
            }
            // 标题最多保留 50 个字符
            if (subjectTitle != null && subjectTitle.length() > 50) {
                subjectTitle = subjectTitle.substring(0, 50);
            }
            // A null title is sent as the text "null", because of the string concatenation.
            map.put("subjectTitle", subjectTitle + "");
            Log.i("收藏", "subjectTitle: " + subjectTitle + "       subjectCover" + subjectCover);
            persenterimpl.posthttp("https://api.example/base/gateway/", map, ShouCangBean.class);
        }
    }

    /**
     * The same update_praise request toggles the like; IsLike, read in the ZanBean branch, decides
     * whether the count goes up or down.
     */
    public void insertPraise() {
        if (isLogin1()) {
            showProgress(this);
            HashMap map = MapUtlis.Map();
            map.put("service", "update_praise");
            map.put("subjectId", detailBean.getId() + "");
            map.put("userId", spin(this).getId());
            map.put("type", "1");
            persenterimpl.posthttp("https://api.example/base/gateway/", map, ZanBean.class);
        }
    }
}
