/*
 * Lists the topic years returned by the query_topic_year service and lets the user share one of
 * them. getData posts the query from initdata and again on every onResume, and sucecess stores the
 * list in topicYearEntityList and binds an adapter whose item click records mposition and asks for
 * confirmation. Confirming opens a bottom sheet; the chosen item makes getShare post
 * create_a_share with a share location and a matching response class. sucecess then dispatches on
 * the returned bean's type and builds the link and title from the entry at mposition, so
 * topicYearEntityList, mposition and instance are shared state that must be set before a share
 * response arrives.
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

import com.blankj.utilcode.util.CacheDiskUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.DetailShareBean;
import com.cyritix.netschool.bean.QQShareBean;
import com.cyritix.netschool.bean.QQShareBean1;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.WbShareBean;
import com.cyritix.netschool.bean.WxShareBean;
import com.cyritix.netschool.bean.WxShareBean1;
import com.cyritix.netschool.bean.examination.ExaminationYearBean;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.ShareUtils;
import com.cyritix.netschool.view.adapter.Examination.ExaminationXueAdapter;
import com.cyritix.netschool.view.adapter.Examination.ExaminationYearAdapter;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  年份页面
 */
public class ExaminationYear extends BaseFragment {
    private RecyclerView rc;
    private View view;
    private ImageView mIm;
    private TextView mTx;
    /**
     * Kept so the event handler can reach the adapter from the last non-empty load; it stays null
     * until then.
     */
    ExaminationYearAdapter infomationAdapter;
    /**
     * Replaced on each successful query; share requests and every share response branch index it
     * with mposition.
     */
    List<ExaminationYearBean.TopicYearEntityListBean> topicYearEntityList;
    /**
     * Assigned in getSharePopwind; the WxShareBean1, QQShareBean, QQShareBean1 and WbShareBean
     * branches use it, so they rely on the sheet having been opened first.
     */
    ShareUtils instance;
    CustomViewPager viewPager;
    /**
     * Index of the last clicked list item, read by getShare, by the share response branches and by
     * the event handler.
     */
    int mposition;

    /**
     * With a pager, initlayout registers this page's root view with it under index 1. The
     * no-argument constructor leaves viewPager null, and that step is skipped.
     */
    public ExaminationYear(CustomViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public ExaminationYear() {
    }

    @Override
    public void persenter() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_examination_year, container, false);
        // viewPager is null when the no-argument constructor was used.
        if (viewPager != null) {
            viewPager.setObjectForPosition(view, 1);
            viewPager.setNestedScrollingEnabled(false);
        }
        return view;
    }

    @Override
    public void initview() {
        rc = view.findViewById(R.id.rc);
        // Vertical scrolling is switched off in the layout manager, so the list does not scroll on
        // its own.
        final LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        rc.setLayoutManager(manager);
        mIm = view.findViewById(R.id.im);
        mTx = view.findViewById(R.id.tx);
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void initdata() {
        getData();
    }

    @Override
    public void sucecess(Object obj) {
        dismissProgress();
        if (obj instanceof ExaminationYearBean) {
            ExaminationYearBean bean = (ExaminationYearBean) obj;
            // Only an is_success of S updates the list; any other value leaves the current adapter
            // and empty-state views unchanged.
            if ("S".equals(bean.getIs_success())) {
                topicYearEntityList = bean.getTopicYearEntityList();
                // On an empty list only the image is shown and the adapter is removed; mTx keeps
                // whatever visibility it had.
                if (bean.getTopicYearEntityList().size() <= 0) {
                    mIm.setVisibility(View.VISIBLE);
                    rc.setAdapter(null);
                } else {
                    mIm.setVisibility(View.GONE);
                    mTx.setVisibility(View.GONE);
                    infomationAdapter = new ExaminationYearAdapter(getContext(), bean.getTopicYearEntityList());
                    rc.setAdapter(infomationAdapter);
                    // The listener type comes from ExaminationXueAdapter. The position is stored
                    // before the dialog opens, so it stays set even when the user cancels, and
                    // only confirming goes on to the share sheet.
                    infomationAdapter.setOnItmClick(new ExaminationXueAdapter.OnItmClick() {
                        @Override
                        public void setData(int position) {
                            mposition = position;
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity())
                                    .setContentText("是否确认分享")
                                    .setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            getSharePopwind(getActivity());
                                            sDialog.cancel();
                                        }
                                    }).setCancelButton("取消", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.cancel();
                                        }
                                    });
                            sweetAlertDialog.show();
                        }
                    });
                }
            }
        }
        // Each share branch builds the link from the returned longUrl and the title from the
        // user's nickname plus the year of the entry at mposition. A status other than 0 shows the
        // returned message instead. For example, sheet tag 0 leads to getShare(1), a WxShareBean
        // reply, and shareUrlToWx with 0 as its int argument.
        if(obj instanceof WxShareBean){
            WxShareBean bean =(WxShareBean)obj;
            if("0".equals(bean.getStatus())){
                String path = "https://school.example/mobile/"+bean.getLongUrl();
                String userName = spin(getActivity()).getNickName();
                String titile =userName+"分享了"+topicYearEntityList.get(mposition).getYears();
                ShareUtils.getInstance(getActivity()).shareUrlToWx(path,titile,"快来一起做题吧","http://assets.example/download/download.png",0,null);
            }else{
                Toast.makeText(getActivity(),bean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        // Reached from tag 1 via getShare(2). It passes 1 as the int argument and swaps the slots:
        // the fixed text goes in the title position and the generated title in the description
        // position.
        if(obj instanceof WxShareBean1){
            WxShareBean1 bean =(WxShareBean1)obj;
            if("0".equals(bean.getStatus())){
                String path = "https://school.example/mobile/"+bean.getLongUrl();
                String userName = spin(getContext()).getNickName();
                String titile =userName+"分享了"+topicYearEntityList.get(mposition).getYears();
                instance.shareUrlToWx(path,"题目分享",titile,"http://assets.example/download/download.png",1,null);
            }else{
                Toast.makeText(getContext(),bean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        // DetailShareBean is not checked for a status. It shares only when its shareLocation is 1
        // and builds the link from the gateway address, not the mobile one.
        if (obj instanceof DetailShareBean) {
            DetailShareBean detailShare = (DetailShareBean) obj;
            String type = detailShare.getShareLocation();
            if ("1".equals(type)) {
                String path = "https://school.example/base/gateway/" + detailShare.getLongUrl();
                String userName = spin(getActivity()).getNickName();
                String titile = userName + "分享了" + topicYearEntityList.get(mposition).getYears();
                ShareUtils.getInstance(getActivity()).shareUrlToWx(path, titile, "快来一起做题吧", "http://assets.example/download/download.png", 0, null);
            }
        }
        // Reached from sheet tag 2 via getShare(3), with the same status check, and sent through
        // shareQQurl.
        if(obj instanceof QQShareBean){
            QQShareBean qqBean = (QQShareBean) obj;
            if("0".equals(qqBean.getStatus())){
                String path = "https://school.example/mobile/"+qqBean.getLongUrl();
                String userName = spin(getActivity()).getNickName();
                String titile =userName+"分享了"+topicYearEntityList.get(mposition).getYears();
                instance.shareQQurl(getActivity(),titile,"快来一起做题吧",path,"http://assets.example/download/download.png");
            }else{
                Toast.makeText(getActivity(),qqBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        // Reached from tag 3 via getShare(4) and sent through shareQQZoneurl.
        if(obj instanceof QQShareBean1){
            QQShareBean1 qqBean = (QQShareBean1) obj;
            if("0".equals(qqBean.getStatus())){
                String path = "https://school.example/mobile/"+qqBean.getLongUrl();
                String userName = spin(getActivity()).getNickName();
                String titile =userName+"分享了"+topicYearEntityList.get(mposition).getYears();
                instance.shareQQZoneurl(getActivity(),titile,"快来一起做题吧",path,"http://assets.example/download/download.png");
            }else{
                Toast.makeText(getActivity(),qqBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        // Reached from tag 4 via getShare(5); weiboShare gets null as its second argument.
        if(obj instanceof WbShareBean){
            WbShareBean wbBean = (WbShareBean) obj;
            if("0".equals(wbBean.getStatus())){
                String path = "https://school.example/mobile/"+wbBean.getLongUrl();
                String userName = spin(getActivity()).getNickName();
                String titile =userName+"分享了"+topicYearEntityList.get(mposition).getYears();
                instance.weiboShare(getActivity(),null,titile,"快来一起做题吧",path,"http://assets.example/download/download.png");
            }else{
                Toast.makeText(getActivity(),wbBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Besides the call from initdata, every resume re-queries the server, which rebuilds the list
     * and creates a fresh adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void error(String error) {
        // Failures only close the progress dialog; no message is shown and the current list stays.
        dismissProgress();
    }

    /**
     * Builds and shows a grid bottom sheet with five items, four on the first line and one on the
     * second, each tagged 0 to 4, then attaches the share result listener.
     */
    public void getSharePopwind(Activity context) {
        final Activity con = context;
        // Stored in the field so the response branches in sucecess reach the same ShareUtils
        // object and its listener.
        instance = ShareUtils.getInstance(context);
        QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(context);
        builder.addItem(R.drawable.lkj, "微信", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.drawable.mywxpyq, "朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.drawable.qqpy, "QQ好友", 2, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.drawable.qqfkj, "QQ空间", 3, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.drawable.wbimg, "微博", 4, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        dialog.dismiss();
                        // The tag is the third addItem argument, and each case adds one to it.
                        // Tags 0 to 4 therefore become share types 1 to 5.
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

                        }
                    }
                })
                .build()
                .show();

        // This runs right after show() and before any sheet click can start a request. It toasts
        // success and cancel through the captured activity, and only logs errors.
        instance.setIUiListener(new IUiListener() {
            @Override
            public void onComplete(Object arg0) {
                Log.e("TAG", "onComplete: 成功");
                Toast.makeText(con, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError arg0) {
                Log.e("TAG", "onComplete: 错误" + arg0.errorMessage);
            }

            @Override
            public void onCancel() {
                Toast.makeText(con, "分享已取消", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onComplete: 取消");
            }
        });


    }

    /**
     * Posts create_a_share for the entry at mposition, with shareLocation set to the given type.
     * The type also picks the response class, and that class decides which branch of sucecess
     * handles the reply. A type outside 1 to 5 shows the progress dialog but sends nothing.
     */
    public void getShare(int type) {
        showProgress(getActivity());
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "create_a_share");
        map.put("uuid", spin(getActivity()).getAppLoginIdentity());
        map.put("subjectId", topicYearEntityList.get(mposition).getId());
        map.put("type", "a");
        map.put("shareLocation", type + "");
        if (type == 1) {
            persenterimpl.posthttp("", map, WxShareBean.class);
            Log.i("RandomText", "type  ========" + type);
        } else if (type == 2) {
            persenterimpl.posthttp("", map, WxShareBean1.class);
            Log.i("RandomText", "type  ========" + type);
        } else if (type == 3) {
            persenterimpl.posthttp("", map, QQShareBean.class);
            Log.i("RandomText", "type  ========" + type);
        } else if (type == 4) {
            persenterimpl.posthttp("", map, QQShareBean1.class);
            Log.i("RandomText", "type  ========" + type);
        } else if (type == 5) {
            persenterimpl.posthttp("", map, WbShareBean.class);
            Log.i("RandomText", "type  ========" + type);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object object) {
        if (object instanceof Integer) {
            Integer pos = (Integer) object;
            if (pos == 8002) {
                if (infomationAdapter != null) {
                    infomationAdapter.setstuast(mposition);
                }
            }
        }
    }

    public void getData(){
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_topic_year");
        map.put("topicType",  MApplication.getTopicType());
        Log.i("topicType", "topicType: "+  MApplication.getTopicType());
        // Logged-in users send the id from spin. Otherwise the id comes from the cached CreateUser
        // object, and userId is left out when nothing is cached.
        if (isLogin()) {
            map.put("userId", spin(getActivity()).getId());
        } else {
           UserEntityBean user = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            if(user!=null){
            map.put("userId", user.getId());}
        }
        persenterimpl.posthttp("https://school.example/base/gateway/", map, ExaminationYearBean.class);
    }
}
