/*
 * Shows one course's chapter list and decides, for each tapped chapter, whether to open live
 * viewing, open recorded playback or show a message. initdata reads the course id and purchase
 * flag from the arguments and calls getData. getData posts a request, and the ClassMlBean reply
 * arrives in sucecess, which refills listBeans in place. The adapter built in initlinsenter
 * renders that same list and reports taps back with a group index and a chapter index. The tap
 * handler branches on login, the chapter's state string and the ispay flag, which an IsPayBean
 * event can change later.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.ClassMlBean;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.Live.IsPayBean;
import com.cyritix.netschool.view.activity.Live.PlayLiveActivity;
import com.cyritix.netschool.view.activity.Live.PlayVideoActivity;
import com.cyritix.netschool.view.adapter.ClassmlAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment hosted in a CustomViewPager; the course and purchase state come from the argument
 * bundle rather than the constructor.
 */
public class ClassmlFragment extends BaseFragment {
    private View inflate;
    private RecyclerView rcecyl;
    int page=1;
    /**
     * Chapter groups from the last successful reply; the adapter holds this same list object, so
     * shown code only clears and refills it and never reassigns it.
     */
    ArrayList<ClassMlBean.ListBean> listBeans = new ArrayList<>();

    ClassmlAdapter classmlAdapter;
    /**
     * vp and iid are set only by the two-argument constructor; when the system recreates the
     * fragment through the no-argument constructor they stay null and 0.
     */
    CustomViewPager vp;
    int iid;
    private ImageView mIm;
    private TextView mTx;

    public ClassmlFragment() {
    }

    public ClassmlFragment(CustomViewPager vp, int iid) {
        this.vp= vp;
        this.iid=iid;
    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent and returned to the base class as the root; initview later
        // looks up children on this same field.
        inflate = inflater.inflate(R.layout.class_ml, null);
        // vp is null when the no-argument constructor was used, so pager registration is skipped
        // in that case.
        if (vp != null) {
            // Registers this root view with the pager as the object for position 1.
            vp.setObjectForPosition(inflate,1);
        }
        return inflate;
    }

    @Override
    public void initview() {
        rcecyl = (RecyclerView) inflate.findViewById(R.id.rcecyl);
        // Sets a vertical list layout; the adapter is attached later in initlinsenter.
        rcecyl.setLayoutManager(new LinearLayoutManager(getContext()));
        // sucecess shows this image and text together as the empty-list placeholder.
        mIm = (ImageView) inflate.findViewById(R.id.im);
        mTx = (TextView)inflate.findViewById(R.id.tx);
    }

    @Override
    public void initdata() {
        // A missing "id" gives course 0 and a missing "ispay" gives false, so the default state is
        // not purchased.
        Bundle arguments = getArguments();
        id = arguments.getInt("id", 0);
        ispay=arguments.getBoolean("ispay");
        // Requests the chapter list at once; the reply is handled asynchronously in sucecess.
        getData(1);

    }
    private int id;
            /**
             * Purchase flag that gates live and recorded viewing; initdata sets it from the
             * arguments and reEventBus overwrites it later.
             */
            boolean ispay;

    /**
     * Builds the request from the base map returned by MapUtlis.Map2, adding the service name, the
     * course id and, when a user is logged in, that user's id.
     */
    public void getData(int oage) {
        HashMap<String, Object> map = MapUtlis.Map2();
        map.put("service", "select_course_chapter_list");
        if(spin(getActivity())!=null){
            // userId is added only when spin returns a user, so a guest's request carries no user
            // id.
            map.put("userId",""+spin(getActivity()).getId());
        }
        map.put("courseId",""+id);
        // The reply is parsed into ClassMlBean and delivered to sucecess, or to error on failure.
        persenterimpl.posthttp("https://api.example/base/gateway/",map,ClassMlBean.class);
    }

    @Override
    public void initlinsenter() {

        // The adapter gets listBeans itself, which is why sucecess can notify it after changing
        // the list in place.
        classmlAdapter = new ClassmlAdapter(getActivity(), listBeans);
        rcecyl.setAdapter(classmlAdapter);

       //课程章节秒速点击监听
        classmlAdapter.setOnItmClick(new ClassmlAdapter.OnItmClick() {
            // s indexes a group in listBeans and pos a chapter within that group's chapter list. A
            // null spin result means no one is logged in. Otherwise the chapter's state chooses
            // the path: "1" is live, "2" is recorded, and "0", "3" and "4" are not started. Null
            // or any other value falls through to the recorded path.
            @Override
            public void setData(int s, int pos) {
                //先判断一下是否已经登录
                if(spin(getActivity())!=null){

                    //状态1：直播
                    if(listBeans.get(s).getChapterList().get(pos).getState()!=null&&listBeans.get(s).getChapterList().get(pos).getState().equals("1")){
                        //判断是否购买
                        if(ispay){
                            //已经购买的去进行直播
                            Intent intent = new Intent(getActivity(), PlayLiveActivity.class);
                            // The start time is sent as a string, and the other live-room extras
                            // are copied from the chapter as they are.
                            intent.putExtra("playTime", "" + listBeans.get(s).getChapterList().get(pos).getStartTime());
                            intent.putExtra("cover",listBeans.get(s).getChapterList().get(pos).getCover());
                            intent.putExtra("usernum", listBeans.get(s).getChapterList().get(pos).getUserNum());
                            intent.putExtra("couseId", listBeans.get(s).getChapterList().get(pos).getCourseId());
                            intent.putExtra("zjid", listBeans.get(s).getChapterList().get(pos).getId());
                            intent.putExtra("fileUrl", listBeans.get(s).getChapterList().get(pos).getHandouts());
                            intent.putExtra("coseName", listBeans.get(s).getChapterList().get(pos).getCourseName());
                            // User id and signature come from static fields of MApplication, not
                            // from the chapter.
                            intent.putExtra(MApplication.USER_ID, MApplication.mUserID);
                            intent.putExtra(MApplication.USER_SIG, MApplication.mUserSig);
                            // Integer.parseInt needs liveId to be a decimal integer string; any
                            // other value throws NumberFormatException before startActivity runs.
                            intent.putExtra(MApplication.USER_ROOM, Integer.parseInt(listBeans.get(s).getChapterList().get(pos).getLiveId()));
                            startActivity(intent);

                        }

                            //先判断是否有可试听的，如果都没有则提示购买

                        else if(listBeans.get(s).getChapterList()!=null)
                        {//课程介绍可试听
                            // Without a purchase, a live chapter opens only when its audition flag
                            // is "Y" and isLogin1 returns true. Audition "Y" with isLogin1 false
                            // does nothing. Any other audition value shows the buy-first toast.
                            if(listBeans.get(s).getChapterList().get(pos).getAudition()!=null &&listBeans.get(s).getChapterList().get(pos).getAudition().equals("Y")){
                                //判断是否登录

                                if(isLogin1()) {
                                    //登录了才可以观看
                                    Intent intent = new Intent(getActivity(), PlayLiveActivity.class);
                                    // Same extras as the purchased live path above.
                                    intent.putExtra("playTime", "" + listBeans.get(s).getChapterList().get(pos).getStartTime());
                                    intent.putExtra("cover",listBeans.get(s).getChapterList().get(pos).getCover());
                                    intent.putExtra("usernum", listBeans.get(s).getChapterList().get(pos).getUserNum());
                                    intent.putExtra("couseId", listBeans.get(s).getChapterList().get(pos).getCourseId());
                                    intent.putExtra("zjid", listBeans.get(s).getChapterList().get(pos).getId());
                                    intent.putExtra("fileUrl", listBeans.get(s).getChapterList().get(pos).getHandouts());
                                    intent.putExtra("coseName", listBeans.get(s).getChapterList().get(pos).getCourseName());
                                    intent.putExtra(MApplication.USER_ID, MApplication.mUserID);
                                    intent.putExtra(MApplication.USER_SIG, MApplication.mUserSig);
                                    intent.putExtra(MApplication.USER_ROOM, Integer.parseInt(listBeans.get(s).getChapterList().get(pos).getLiveId()));
                                    startActivity(intent);
                                }
                            }
                            else {
                                // Toast asking the user to buy the course before watching.
                                Toast.makeText(getActivity(),"购买课程后才可以观看哦~",Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Toast.makeText(getActivity(),"购买课程后才可以观看哦~",Toast.LENGTH_SHORT).show();
                        }
                    }else if(listBeans.get(s).getChapterList().get(pos).getState()!=null&&listBeans.get(s).getChapterList().get(pos).getState().equals("2")){
                        //视频回放
                        //支持回放的去判断是否购买
                        if(ispay) {
                            // On API 23 and later, recorded playback first checks whether this app
                            // may write system settings.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // If not, the system screen for granting that permission opens for
                                // this package and nothing is played, so the user must return and
                                // tap again.
                                if (!Settings.System.canWrite(getActivity())) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    // A null or empty playTheLink means no recording is available
                                    // yet, so the "playback being generated" toast shows instead.
                                    if(listBeans.get(s).getChapterList().get(pos).getPlayTheLink()!=null&& !listBeans.get(s).getChapterList().get(pos).getPlayTheLink().equals("")){
                                        //已经购买的去进行进行回放
                                        Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                                        // zjindex is the 1-based group position over the group
                                        // count; tapping any chapter in the third of five groups
                                        // sends "3/5", whatever pos is.
                                        intent.putExtra("zjindex",""+(s+1)+"/"+listBeans.size());
                                        intent.putExtra("cover", listBeans.get(s).getChapterList().get(pos).getCover());
                                        intent.putExtra("cousname",listBeans.get(s).getChapterList().get(pos).getCourseName());
                                        intent.putExtra("couseid",listBeans.get(s).getChapterList().get(pos).getCourseId());
                                        intent.putExtra("zjid",listBeans.get(s).getChapterList().get(pos).getId());
                                        intent.putExtra("videourl",listBeans.get(s).getChapterList().get(pos).getPlayTheLink());
                                        // vid carries the chapter's extPara3 value alongside the
                                        // direct video URL.
                                        intent.putExtra("vid",listBeans.get(s).getChapterList().get(pos).getExtPara3());
                                        startActivity(intent);
                                    }
                                    else {
                                       // 视频回放生成中~
                                        Toast.makeText(getActivity(),"视频回放生成中~",Toast.LENGTH_SHORT).show();

                                    }
                                }
                            }
                            else {
                                // Below API 23 no permission check runs, so the same link check
                                // and launch happen directly.
                                if(listBeans.get(s).getChapterList().get(pos).getPlayTheLink()!=null&& !listBeans.get(s).getChapterList().get(pos).getPlayTheLink().equals("")){
                                    //已经购买的去进行进行回放
                                    Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                                    intent.putExtra("zjindex",""+(s+1)+"/"+listBeans.size());
                                    intent.putExtra("cover", listBeans.get(s).getChapterList().get(pos).getCover());
                                    intent.putExtra("cousname",listBeans.get(s).getChapterList().get(pos).getCourseName());
                                    intent.putExtra("couseid",listBeans.get(s).getChapterList().get(pos).getCourseId());
                                    intent.putExtra("zjid",listBeans.get(s).getChapterList().get(pos).getId());
                                    intent.putExtra("videourl",listBeans.get(s).getChapterList().get(pos).getPlayTheLink());
                                    intent.putExtra("vid",listBeans.get(s).getChapterList().get(pos).getExtPara3());
                                    startActivity(intent);
                                }
                                else {
                                    //视频回放生成中~
                                    Toast.makeText(getActivity(),"视频回放生成中~",Toast.LENGTH_SHORT).show();

                                }
                            }

                        }
                        else {
                            // State "2" without a purchase always gives the buy-first toast;
                            // recordings have no audition path.
                            Toast.makeText(getActivity(),"购买课程后才可以观看哦~",Toast.LENGTH_SHORT).show();
                        }

                    }else if(listBeans.get(s).getChapterList().get(pos).getState()!=null&&listBeans.get(s).getChapterList().get(pos).getState().equals("0")){
                        // States "0", "3" and "4" show the same not-yet-started toast and ignore
                        // the purchase flag.
                        Toast.makeText(getActivity(),"暂未开播，请耐心等待~",Toast.LENGTH_SHORT).show();

                    }else if(listBeans.get(s).getChapterList().get(pos).getState()!=null&&listBeans.get(s).getChapterList().get(pos).getState().equals("3")){
                        Toast.makeText(getActivity(),"暂未开播，请耐心等待~",Toast.LENGTH_SHORT).show();

                    }else if(listBeans.get(s).getChapterList().get(pos).getState()!=null&&listBeans.get(s).getChapterList().get(pos).getState().equals("4")){
                        Toast.makeText(getActivity(),"暂未开播，请耐心等待~",Toast.LENGTH_SHORT).show();

                    }else {
                        //已经购买的去进行进行回放
                        if(ispay){
                            // Any other state, null included, is handled like "2": purchased users
                            // go through the same permission check and recorded playback.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!Settings.System.canWrite(getActivity())) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    // Same link check and extras as the state "2" branch.
                                    if(listBeans.get(s).getChapterList().get(pos).getPlayTheLink()!=null&& !listBeans.get(s).getChapterList().get(pos).getPlayTheLink().equals("")){
                                        Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                                        intent.putExtra("zjindex",""+(s+1)+"/"+listBeans.size());
                                        intent.putExtra("cover", listBeans.get(s).getChapterList().get(pos).getCover());
                                        intent.putExtra("cousname",listBeans.get(s).getChapterList().get(pos).getCourseName());
                                        intent.putExtra("couseid",listBeans.get(s).getChapterList().get(pos).getCourseId());
                                        intent.putExtra("zjid",listBeans.get(s).getChapterList().get(pos).getId());
                                        intent.putExtra("videourl",listBeans.get(s).getChapterList().get(pos).getPlayTheLink());
                                        intent.putExtra("vid",listBeans.get(s).getChapterList().get(pos).getExtPara3());
                                        startActivity(intent);
                                    }
                                    else {
                                        //视频回放生成中~
                                        Toast.makeText(getActivity(),"视频回放生成中~",Toast.LENGTH_SHORT).show();

                                    }
                                }

                            } else {
                                if(listBeans.get(s).getChapterList().get(pos).getPlayTheLink()!=null&& !listBeans.get(s).getChapterList().get(pos).getPlayTheLink().equals("")){
                                    Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                                    intent.putExtra("zjindex",""+(s+1)+"/"+listBeans.size());
                                    intent.putExtra("cover", listBeans.get(s).getChapterList().get(pos).getCover());
                                    intent.putExtra("cousname",listBeans.get(s).getChapterList().get(pos).getCourseName());
                                    intent.putExtra("couseid",listBeans.get(s).getChapterList().get(pos).getCourseId());
                                    intent.putExtra("zjid",listBeans.get(s).getChapterList().get(pos).getId());
                                    intent.putExtra("videourl",listBeans.get(s).getChapterList().get(pos).getPlayTheLink());
                                    intent.putExtra("vid",listBeans.get(s).getChapterList().get(pos).getExtPara3());
                                    startActivity(intent);
                                }
                                else {
                                    //视频回放生成中~
                                    Toast.makeText(getActivity(),"视频回放生成中~",Toast.LENGTH_SHORT).show();

                                }
                            }

                        }else {
                            // Without a purchase, unrecognized states also get the buy-first
                            // toast.
                            Toast.makeText(getActivity(),"购买课程后才可以观看哦~",Toast.LENGTH_SHORT).show();
                        }

                    }

                }else {
                    // With no logged-in user, the base class's login flow starts and the tap does
                    // nothing else.
                    startloging(getActivity());
                }
            }
        });

    }

    /**
     * Left empty; requests go through the inherited persenterimpl.
     */
    @Override
    public void persenter() {

    }

    /**
     * Replies of other types, and replies whose is_success is not "S", are ignored, so the
     * previous list and placeholder state stay as they were.
     */
    @Override
    public void sucecess(Object data) {
        //成功的回掉
        if(data instanceof ClassMlBean){
            ClassMlBean dd= (ClassMlBean) data;
            if(dd.getIs_success().equals("S")){
                // Clearing and then adding replaces the whole list, so each reply fully overwrites
                // the previous one instead of appending a page.
                listBeans.clear();
                listBeans.addAll(dd.getList());
                // An empty list shows the placeholder; a non-empty list hides it with GONE so it
                // takes no space.
                if(listBeans.size()==0){
                    mIm.setVisibility(View.VISIBLE);
                    mTx.setVisibility(View.VISIBLE);
                }else {
                    mIm.setVisibility(View.GONE);
                    mTx.setVisibility(View.GONE);
                }
                // Redraws from listBeans, which the adapter reads directly.
                classmlAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failures are not handled here, so the list keeps whatever it showed before.
     */
    @Override
    public void error(String e) {

    }
    /**
     * Receives posted objects on the main thread and acts only on IsPayBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o)
    {
        //接受事件
        if(o instanceof IsPayBean){
            // Only the flag changes and the list is not reloaded, so a new purchase state takes
            // effect on the next tap.
            ispay=((IsPayBean) o).isIspay();
        }
    }



}
