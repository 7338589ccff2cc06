/*
 * Builds a course home page from two POST requests: a slideshow banner and a course list shown
 * through HomPageAdapter. getData sends both requests through persenterimpl. Each reply comes back
 * to sucecess, which tells them apart by bean class and fills listBeans/imgesUrl for the banner or
 * rebuilds list for the adapter. Click handlers later read those same lists by index, so they rely
 * on sucecess having filled them. Pull-to-refresh, the retry button in error and an EventBus
 * integer event all run getData again. initview reads its widgets from the view field set in
 * initlayout, so it needs that to have run first.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.HomPageClassBean;
import com.cyritix.netschool.bean.LTypBean;
import com.cyritix.netschool.bean.LunBoBen;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.Live.AllclassActivity;
import com.cyritix.netschool.view.activity.Live.CourseDetailsActivity;
import com.cyritix.netschool.view.activity.Live.LineClassActivity;
import com.cyritix.netschool.view.activity.Live.LiveTabActivity;
import com.cyritix.netschool.view.activity.Live.PlayLiveActivity;
import com.cyritix.netschool.view.activity.Live.SerchActivity;
import com.cyritix.netschool.view.activity.Live.StudayActivity;
import com.cyritix.netschool.view.activity.Live.SubscribeActivity;
import com.cyritix.netschool.view.adapter.HomPageAdapter;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassRoomFragment extends BaseFragment {
    QMUIEmptyView emptyview;
    SmartRefreshLayout smart;
    ImageView jilu;
    RelativeLayout resech;
    ImageView caidan;
    private Toolbar toolbar;
    private View view;
    private Timer mTimer;
    private boolean isLooper = true;
    Banner banners;
    //课程列表
    RecyclerView recycel;
    /**
     * Adapter data. After a successful course reply it holds two sections: index 0 has typ 0 with
     * the chapters list, and index 1 has typ 1 with the entity list. setData2 and setData3 index
     * into these fixed positions.
     */
    ArrayList<LTypBean> list = new ArrayList<>();
    HomPageAdapter homPageAdapter;
    /**
     * Kept in the same order as imgesUrl, because both are filled from one loop over the slideshow
     * list. Banner position i therefore maps to listBeans.get(i).
     */
    ArrayList<LunBoBen.ListBean> listBeans =new ArrayList<>();

    int time = 2000;
    ViewPager mViewPager1;

    /**
     * On message 33 this moves the pager forward by one page and resets time to 2000 ms. The null
     * check skips the page move while mViewPager1 is not set.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 33) {//发送消息  准备轮播
                if (mViewPager1 != null) {
                    mViewPager1.setCurrentItem(mViewPager1.getCurrentItem()+1);
                }
                time = 2000;
            }
        }
    };
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.class_room_fragment, container,false);
        return view;
    }

    @Override
    public void initview() {
        // Finds the widgets in the inflated view, so view must already be set by initlayout.
        emptyview = (QMUIEmptyView) view.findViewById(R.id.emptyview);
        smart = (SmartRefreshLayout) view.findViewById(R.id.smart); jilu = (ImageView) view.findViewById(R.id.jilu);
        resech =(RelativeLayout) view.findViewById(R.id.resech);
        caidan =(ImageView) view.findViewById(R.id.caidan);
        recycel = (RecyclerView) view.findViewById(R.id.recycel);
        //获取计时器
        mTimer = new Timer();
        banners = (Banner)view.findViewById(R.id.baner);
        emptyview.hide();
        // Starts both requests. Their results are applied later in sucecess, not here.
        getData();
        banners.setImageLoader(new com.youth.banner.loader.ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                Glide.with(context).load(o).placeholder(R.drawable.zanwei1).into(imageView);
            }
        });
        // Gives the banner a rounded-rectangle outline with a 10 px corner radius across its full
        // size. The clipping itself only takes effect once sucecess calls setClipToOutline(true).
        banners.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);      //通过全局的outline构建裁剪路径
            }
        });
        banners.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                // i is the clicked banner index. It looks up the subject and chapter ids from the
                // entry drawn at that position.
                intent.putExtra("id", listBeans.get(i).getSubjectId());
                intent.putExtra("sectionId", listBeans.get(i).getChapterId());
                startActivity(intent);
            }
        });
        toolbar = view.findViewById(R.id.too2);
        //获取状态栏高度
        int statusBarHeight = getStatusBarHeight();

        //适配4.4及以上版本透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            toolbar.setPadding(0, statusBarHeight, 0, 0);
            toolbar.getLayoutParams().height = statusBarHeight + dpToPx(50);
        }
        recycel.setLayoutManager(new LinearLayoutManager(getActivity()));
        homPageAdapter = new HomPageAdapter(list,getActivity());
        recycel.setAdapter(homPageAdapter);
        homPageAdapter.setOnItmClick(new HomPageAdapter.OnItmClick() {
            @Override
            public void setData(int p) {
                startActivity(new Intent(getActivity(), LiveTabActivity.class));
            }

            @Override
            public void setData1(int p) {
                startActivity(new Intent(getActivity(), AllclassActivity.class));
            }

            @Override
            public void setData2(int p) {
                Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                // Reads from section 1, the entity list, using the clicked row p.
                intent.putExtra("id", list.get(1).getList1().get(p).getId());
                startActivity(intent);
            }

            @Override
            public void setData3(int p) {
                // Paid items (price above 0) go to SubscribeActivity only when spin returns
                // non-null; otherwise getLogin runs. Items with price 0 or less go straight to the
                // live room, and launcherClassroomLiveActivity does its own spin check there.
                if (list.get(0).getList().get(p).getPrice() > 0){
                    if (spin(getActivity()) != null) {
                            Intent intent = new Intent(getActivity(), SubscribeActivity.class);
                            intent.putExtra("id",list.get(0).getList().get(p).getId());
                            intent.putExtra("courid",list.get(0).getList().get(p).getCourseId());
                            startActivity(intent);
                    } else {
                        getLogin(getActivity());
                    }
                }else {
                    launcherClassroomLiveActivity(list.get(0).getList().get(p).getCourseName(), list.get(0).getList().get(p).getId(), list.get(0).getList().get(p).getHandouts(),list.get(0).getList().get(p).getCover(), list.get(0).getList().get(p).getUserNum(), list.get(0).getList().get(p).getLiveId(), list.get(0).getList().get(p).getCreationTime());
                }
            }
        });
        resech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SerchActivity.class));
            }
        });

        // Load-more is off, so only the first page (page 1, limit 10) is ever requested;
        // refreshing reloads that same page.
        smart.setEnableLoadMore(false);
        smart.setOnRefreshListener(refreshlayout -> {
            getData();
        });
    }

    /**
     * Each request gets a fresh map from MapUtlis.Map() plus its own service name. showProgress
     * runs once, but dismissProgress runs on every sucecess or error call, so the first reply to
     * arrive hides it.
     */
    public void getData(){
       HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "search_course_slideshow");
        persenterimpl.posthttp("", map, LunBoBen.class);
        HashMap<String, Object> map1 = MapUtlis.Map();
        map1.put("service", "select_heat_curriculum");
        map1.put("page", "1");
        map1.put("limit", "10");
        persenterimpl.posthttp("", map1, HomPageClassBean.class);
        showProgress(getActivity());
    }
    ///轮播
    List<String>imgesUrl =new ArrayList<>();
    @Override
    public void initdata() {
         caidan.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 startActivity(new Intent(getActivity(), LineClassActivity.class));
             }
         });
    }
    @Override
    public void initlinsenter() {
        jilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null spin result is treated as logged in; null sends the user to
                // startloging instead.
                if (spin(getActivity()) != null) {
                    startActivity(new Intent(getActivity(), StudayActivity.class));
                } else {
                    startloging(getActivity());
                }
            }
        });
    }
    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
        // Runs for every reply of either type, which ends the refresh and progress states even
        // when the status is not "0".
        smart.finishRefresh(true);
        dismissProgress();
        if (data instanceof LunBoBen){
            LunBoBen lunBoBen = (LunBoBen)data;
            // Status "0" is the success case. Any other status shows the server's message in a
            // toast and leaves the banner data as it was.
            if (lunBoBen.getStatus().equals("0")){
                emptyview.setVisibility(View.GONE);
                emptyview.hide();
                // Both lists are cleared before refilling, so a refresh replaces the slides
                // instead of adding to them.
                listBeans.clear();
                imgesUrl.clear();
                listBeans.addAll(lunBoBen.getList());
                for (int i = 0; i < lunBoBen.getList().size(); i++) {
                    imgesUrl.add(lunBoBen.getList().get(i).getSlideshowImg());
                }
                // Each slide stays for 2000 ms, then autoplay moves on. start() must come after
                // setImages for the new URLs to be shown.
                banners.setDelayTime(2000);
                banners.isAutoPlay(true);
                banners.setImages(imgesUrl);
                banners.start();
                banners.setClipToOutline(true);
            }else {
                Toast.makeText(getActivity(), lunBoBen.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }

        if (data instanceof HomPageClassBean){
            HomPageClassBean homPageClassBean =(HomPageClassBean)data;
            if (homPageClassBean.getStatus().equals("0")){
                emptyview.setVisibility(View.GONE);
                emptyview.hide();
                // The list is rebuilt with the typ 0 section first and the typ 1 section second.
                // That order fixes the indices 0 and 1 used by the click handlers, and the adapter
                // is refreshed afterwards.
                list.clear();
                LTypBean lTypBean = new LTypBean();
                lTypBean.setTyp(0);
                lTypBean.setList(homPageClassBean.getChaptersList());
                list.add(lTypBean);

                LTypBean lTypBean1 = new LTypBean();
                lTypBean1.setTyp(1);
                lTypBean1.setList1(homPageClassBean.getListEntityList());
                list.add(lTypBean1);
                homPageAdapter.notifyDataSetChanged();
            }else {
                Toast.makeText(getActivity(), homPageClassBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void error(String error) {
        // Ends the progress and refresh states, then shows the empty view with a retry button that
        // calls getData again.
        dismissProgress();
        smart.finishRefresh(true);
        emptyview.setVisibility(View.VISIBLE);
        emptyview.show(false, "加载失败", "请检测网络是否正常连接", "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    /**
     * 获取填充ViewPager的布局集合
     */
    public List<View> getList() {
        // Builds five full-size views with random opaque colours. 0xff << 24 sets alpha to 255,
        // and nextInt(0xffffff) supplies an RGB value from 0 to 0xfffffe; for example, 0x336699
        // becomes 0xff336699.
        List<View> list = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < 5; i++) {
            list.add(generateView(0xff << 24 | random.nextInt(0xffffff)));
        }
        return list;
    }

    /**
     * 动态生成颜色不一样的view
     *
     * @param color view背景色
     * @return 带有背景色的view
     */
    public View generateView(int color) {
        // Sizes the view to fill the ViewPager in both directions.
        View view = new View(getActivity());
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.width = ViewPager.LayoutParams.MATCH_PARENT;
        params.height = ViewPager.LayoutParams.MATCH_PARENT;
        view.setBackgroundColor(color);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Serves a fixed list of prebuilt views as pages. instantiateItem adds the view at a position
     * and returns that view as the page key, isViewFromObject compares by identity, and
     * destroyItem removes the same view again.
     */
    public class DemoPagerAdapter extends PagerAdapter {
        private List<View> views;

        public DemoPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = views.get(position);
            // The listener captures position, so a click shows that page's index in a toast.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getActivity(), "" + position, Toast.LENGTH_SHORT).show();
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 跳转到直播室
     *
     * @param fileUrl 课件地址
     * @param cover 封面地址
     */
    private void launcherClassroomLiveActivity(String courseName, int courseId, String fileUrl, String cover, int userNum, int roomId, long playTime) {
        // Opens the live room only when spin returns non-null; otherwise it calls startloging.
        if (spin(getActivity())!=null){
            Intent intent = new Intent(getActivity(), PlayLiveActivity.class);
            // playTime is sent as a String made by concatenation, while userNum, courseId and
            // roomId are sent as int extras. Receivers must read each extra with the matching type
            // and the exact key spelling used here.
            intent.putExtra("playTime",playTime+"");
            intent.putExtra("cover",cover);
            intent.putExtra("usernum",userNum);
            intent.putExtra("couseId",courseId);
            intent.putExtra("fileUrl",fileUrl);
            intent.putExtra("coseName",courseName);
            // The user id and signature come from static fields on MApplication; the room id is
            // the item's live id.
            intent.putExtra(MApplication.USER_ID, MApplication.mUserID);
            intent.putExtra(MApplication.USER_SIG, MApplication.mUserSig);
            intent.putExtra(MApplication.USER_ROOM, roomId);
            Log.e("你的",MApplication.mUserID+","+roomId);
            startActivity(intent);

       }else {
            startloging(getActivity());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object date) {
        if (date instanceof Integer){
            if ( ((Integer) date) == 9654){
                getData();
            }
        }
    }
}
