/*
 * Loads the subject classes of the current topic type from the gateway, shows them in a list, and
 * lets the user share one class to WeChat, Moments, QQ, QQ Zone or Weibo. Both initdata and
 * onResume post the "query_topic_class" request, and every answer comes back through sucecess,
 * which branches on the response class. Tapping a row stores its index in mposition, asks for
 * confirmation, opens the share sheet, and getShare posts "create_a_share" with a response class
 * picked by target. sucecess then builds the share text from the class at mposition. Through
 * EventBus it posts 111222 after each list load and reacts to 8002 by updating the adapter at
 * mposition.
 */
package com.cyritix.netschool.view.fragment.examination;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.DetailShareBean;
import com.cyritix.netschool.bean.QQShareBean;
import com.cyritix.netschool.bean.QQShareBean1;
import com.cyritix.netschool.bean.WbShareBean;
import com.cyritix.netschool.bean.WxShareBean;
import com.cyritix.netschool.bean.WxShareBean1;
import com.cyritix.netschool.bean.examination.ExaminationBean;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.ShareUtils;
import com.cyritix.netschool.view.adapter.Examination.ExaminationXueAdapter;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExaminationEducation extends BaseFragment {

    private View view;
    /**
     * Optional pager that receives this fragment's inflated view; null when the no-argument
     * constructor is used.
     */
    CustomViewPager viewPager;

    private RecyclerView rc;
    private ImageView mIm;
    private TextView mTx;

    /**
     * Keeps the pager so initlayout can hand it the root view once it is inflated.
     */
    public ExaminationEducation(CustomViewPager viewPager) {

        this.viewPager = viewPager;
    }

    /**
     * Leaves viewPager null, so initlayout skips the pager registration.
     */
    public ExaminationEducation() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {

        view = inflater.inflate(R.layout.fragment_examination_education, container, false);

        // The view is registered for pager position 0 only when a pager was given.
        if (viewPager != null) {
            viewPager.setObjectForPosition(view, 0);
        }

        return view;
    }

    @Override
    public void initview() {

        rc = view.findViewById(R.id.rc);
        // canScrollVertically returns false, so the RecyclerView never scrolls vertically by
        // itself; any vertical scrolling has to come from a parent.
        LinearLayoutManager llm = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rc.setLayoutManager(llm);

        mIm = view.findViewById(R.id.im);
        mTx = view.findViewById(R.id.tx);
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void initdata() {

        // Logged-out users are sent with an empty userId; otherwise the id of the object returned
        // by spin is sent, so the request differs only in that field.
        if (spin(getContext()) == null) {
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "query_topic_class");
            map.put("topicType", MApplication.getTopicType());
            Log.i("ExaminationEducation", "首页学科Topid: " + MApplication.getTopicType());
            map.put("userId", "");
            persenterimpl.posthttp("https://school.example/base/gateway/", map, ExaminationBean.class);
        } else {
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "query_topic_class");
            map.put("topicType", MApplication.getTopicType());
            Log.i("ExaminationEducation", "首页学科Topid: " + MApplication.getTopicType());
            map.put("userId", spin(getContext()).getId());
            persenterimpl.posthttp("https://school.example/base/gateway/", map, ExaminationBean.class);
        }

        // This listener only logs scroll state changes and does not change the list.
        rc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i("qweqwe", "onScrollStateChanged: " + newState);
            }
        });

        Log.i("topicType", "topicType: " + MApplication.getTopicType());
        rc.setNestedScrollingEnabled(true);
    }

    @Override
    public void persenter() {

    }

    /**
     * Rebuilt on every non-empty list response and set to null on an empty one, so reEventBuss
     * must check it for null.
     */
    ExaminationXueAdapter infomationAdapter;
    /**
     * Last loaded list; mposition indexes into it when a share request is built and again when its
     * answer arrives.
     */
    List<ExaminationBean.TopicSubjectClassEntityListBean> topicSubjectClassEntityList;


    @Override
    public void sucecess(Object data) {

        // The progress indicator is closed for every response type, including the list answer that
        // never opened one.
        dismissProgress();
        if (data instanceof ExaminationBean) {
            ExaminationBean bean = (ExaminationBean) data;
            topicSubjectClassEntityList = bean.getTopicSubjectClassEntityList();
            // Posted before the size check, so subscribers hear of every list load, empty ones
            // included.
            EventBus.getDefault().post(111222);
            if (bean.getTopicSubjectClassEntityList().size() > 0) {
                // A fresh adapter replaces the old one on each load, so any per-row state kept by
                // the old adapter is dropped.
                infomationAdapter = new ExaminationXueAdapter(getContext(), bean.getTopicSubjectClassEntityList());
                rc.setAdapter(infomationAdapter);

                // A non-empty list hides the empty-state image and text. An empty list shows them
                // and removes any earlier adapter.
                mIm.setVisibility(View.GONE);
                mTx.setVisibility(View.GONE);
                infomationAdapter.setOnItmClick(new ExaminationXueAdapter.OnItmClick() {
                    @Override
                    public void setData(int position) {
                        // The tapped index is saved before the dialog opens; getShare and the
                        // share branches below read it later.
                        mposition = position;
                        new SweetAlertDialog(getActivity())
                                .setContentText("是否确认分享")
                                .setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // The sheet opens only after confirmation; cancelling
                                        // closes the dialog and sends no request.
                                        getSharePopwind(getActivity());
                                        sDialog.cancel();
                                    }
                                })
                                .setCancelButton("取消", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.cancel();
                                    }
                                }).show();
                    }
                });
            } else {
                //显示空
                infomationAdapter = null;
                rc.setAdapter(null);
                mIm.setVisibility(View.VISIBLE);
                mTx.setVisibility(View.VISIBLE);
            }

        }

        // Answer to getShare(1); status "0" means the server returned a link, whose long URL is
        // appended to the mobile base and shared to WeChat with the nickname and the class name at
        // mposition as the title.
        if (data instanceof WxShareBean) {
            WxShareBean bean = (WxShareBean) data;
            if ("0".equals(bean.getStatus())) {
                //调微信分享，参数根据自己修改
                ShareUtils.getInstance(getActivity()).shareUrlToWx("https://school.example/mobile/" + bean.getLongUrl(), spin(getActivity()).getNickName() + "分享了" + topicSubjectClassEntityList.get(mposition).getClassName(), "快来一起做题吧", "http://files.school.example/download/download.png", 0, null);

            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        // Shares through WeChat only when the answer's shareLocation is "1", building the link on
        // the gateway base instead of the mobile base.
        if (data instanceof DetailShareBean) {
            DetailShareBean bean = (DetailShareBean) data;
            if ("1".equals(bean.getShareLocation())) {
                //调微信分享，参数根据自己修改
                ShareUtils.getInstance(getActivity()).shareUrlToWx("https://school.example/base/gateway/" + bean.getLongUrl(), spin(getActivity()).getNickName() + "分享了" + topicSubjectClassEntityList.get(mposition).getClassName(), "快来一起做题吧", "http://files.school.example/download/download.png", 0, null);

            }
        }

        // Uses the ShareUtils kept in instance, which getSharePopwind sets; the QQ, QQ Zone and
        // Weibo branches rely on the sheet having been opened first.
        if (data instanceof QQShareBean) {
            QQShareBean bean = (QQShareBean) data;
            if ("0".equals(bean.getStatus())) {
                //调QQ分享，参数根据自己修改
                instance.shareQQurl(getActivity(), spin(getActivity()).getNickName() + "分享了" + topicSubjectClassEntityList.get(mposition).getClassName(), "快来一起做题吧", "https://school.example/mobile/" + bean.getLongUrl(), "http://files.school.example/download/download.png");
            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (data instanceof QQShareBean1) {
            QQShareBean1 bean = (QQShareBean1) data;
            if ("0".equals(bean.getStatus())) {
                //调QQ分享，参数根据自己修改
                instance.shareQQZoneurl(getActivity(), spin(getActivity()).getNickName() + "分享了" + topicSubjectClassEntityList.get(mposition).getClassName(), "快来一起做题吧", "https://school.example/mobile/" + bean.getLongUrl(), "http://files.school.example/download/download.png");
            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        // Answer to getShare(5); any status other than "0" shows the server message as a toast
        // instead of sharing.
        if (data instanceof WbShareBean) {
            WbShareBean bean = (WbShareBean) data;
            if ("0".equals(bean.getStatus())) {

                //调微博分享，参数根据自己修改
                instance.weiboShare(getActivity(), null, spin(getActivity()).getNickName() + "分享了" + topicSubjectClassEntityList.get(mposition).getClassName(), "快来一起做题吧", "https://school.example/mobile/" + bean.getLongUrl(), "http://files.school.example/download/download.png");
            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the list is fetched again when the user comes back to this
        // screen.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_topic_class");
        map.put("topicType", MApplication.getTopicType());
        Log.i("ExaminationEducation", "首页学科Topid: " + MApplication.getTopicType());
        // Login state is checked here with isLogin, while initdata checks whether spin returns
        // null.
        if (isLogin()) {
            map.put("userId", spin(getContext()).getId());
        } else {
            map.put("userId", "");
        }
        persenterimpl.posthttp("https://school.example/base/gateway/", map, ExaminationBean.class);
    }


    @Override
    public void error(String msg) {

        dismissProgress();
    }

    /**
     * Set in getSharePopwind and later used by the QQ, QQ Zone and Weibo branches in sucecess.
     */
    ShareUtils instance;
    /**
     * Index of the last tapped row; share requests and the 8002 event use it, so it must point
     * inside topicSubjectClassEntityList.
     */
    int mposition;

    //弹出分享面板
    public void getSharePopwind(Activity context) {

        instance = ShareUtils.getInstance(context);
        QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(context);

        // The third argument is the tag that the click handler reads back; the fourth puts the
        // first four targets on one line and Weibo on a second.
        builder.addItem(R.drawable.lkj, "微信", 0, 0)
                .addItem(R.drawable.mywxpyq, "朋友圈", 1, 0)
                .addItem(R.drawable.qqpy, "QQ好友", 2, 0)
                .addItem(R.drawable.qqfkj, "QQ空间", 3, 0)
                .addItem(R.drawable.wbimg, "微博", 4, 1)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {

                        dialog.dismiss();
                        // Each tag maps to share type tag + 1; for example, tag 2 (QQ friends)
                        // calls getShare(3), which posts for a QQShareBean answer.
                        int tag = (int) itemView.getTag();

                        switch (tag) {
                            case 0:
                                getShare(1);
                                break;

                            case 1:
                                getShare(2);
                                break;

                            case 2:
                                getShare(3);
                                break;

                            case 3:
                                getShare(4);
                                break;

                            case 4:
                                getShare(5);
                                break;

                            default:
                                break;
                        }
                    }
                })
                .build()
                .show();

        // The listener is attached after the sheet is shown but before any target can be tapped;
        // it reports completion and cancellation of a QQ share as toasts and only logs errors.
        instance.setIUiListener(new IUiListener() {
            @Override
            public void onComplete(Object o) {

                Log.e("TAG", "onComplete: " + "成功");

                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError uiError) {

                Log.e("TAG", "onComplete: " + "错误" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {

                Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();

                Log.e("TAG", "onComplete: " + "取消");
            }
        });
    }

    /**
     * type picks the share target (1 WeChat, 2 Moments, 3 QQ, 4 QQ Zone, 5 Weibo) and is also sent
     * to the server as shareLocation.
     */
    public void getShare(int type) {

        // The progress indicator opened here is closed in sucecess or error, whichever answers.
        showProgress(getActivity());
        //type为分享方式
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "create_a_share");
        map.put("uuid", spin(getActivity()).getAppLoginIdentity());
        // Needs a loaded list and a valid mposition; both are set by the list response and the row
        // tap before this method can be reached.
        map.put("subjectId", topicSubjectClassEntityList.get(mposition).getId());
        map.put("type", "9");
        map.put("shareLocation", "" + type);
        // Each type asks for a different response class, so sucecess can tell the share targets
        // apart by instanceof.
        if (type == 1) {
            //微信好友
            persenterimpl.posthttp("", map, WxShareBean.class);
            Log.i("RandomText", "type  ========" + type);
        } else if (type == 2) {
            //微信朋友圈
            persenterimpl.posthttp("", map, WxShareBean1.class);
            Log.i("RandomText", "type  ========" + type);
        } else if (type == 3) {
            //QQ好友
            persenterimpl.posthttp("", map, QQShareBean.class);
            Log.i("RandomText", "type  ========" + type);
        } else if (type == 4) {
            //QQ空间
            persenterimpl.posthttp("", map, QQShareBean1.class);
            Log.i("RandomText", "type  ========" + type);
        } else if (type == 5) {
            //微博
            persenterimpl.posthttp("", map, WbShareBean.class);
            Log.i("RandomText", "type  ========" + type);
        }
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object event) {

        if (event instanceof Integer) {
            int aBboolean = (int) event;
            // Only 8002 acts; other integers, such as the 111222 this class posts, are ignored,
            // and with no adapter (empty list) nothing happens.
            if (aBboolean == 8002) {
                if (infomationAdapter != null) {
                    infomationAdapter.setstuast(mposition);
                }
            }


        }
    }

}
