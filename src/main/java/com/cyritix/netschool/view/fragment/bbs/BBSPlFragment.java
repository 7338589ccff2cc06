/*
 * Shows a forum post's top-level comments in a paged list and handles the collect, like, report,
 * delete, picture-view and open-replies actions raised by the list adapter. Each list page is a
 * `select_forum_comment` request of 20 items, and every request goes through
 * `persenterimpl.posthttp`. All replies come back through `sucecess`, which branches on the
 * response bean's class. Because responses carry no position of their own, each action first
 * stores its indices in shared fields (`mposition`, `zanpos`, `zanType`, `deletePos`,
 * `deleteType`), and the response handler then updates that entry of `list`. The list is reloaded
 * from page 1 when a reply activity returns result code 1001 or the integer event 100100 arrives.
 */
package com.cyritix.netschool.view.fragment.bbs;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ViewUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.ClassCoomentBean;
import com.cyritix.netschool.bean.DeletePlBean;
import com.cyritix.netschool.bean.JvBaoBean;
import com.cyritix.netschool.bean.ScBean;
import com.cyritix.netschool.bean.ZanBean;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.MyClickUtils;
import com.cyritix.netschool.utils.OssUtli;
import com.cyritix.netschool.utils.ToReportUtils;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.view.BBSPlAdapter;
import com.cyritix.netschool.view.activity.bbs.BBsTwoCommentActivity;
import com.cyritix.netschool.view.adapter.MyRyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帖子评论列表的fragment
 */
public class BBSPlFragment extends BaseFragment {

    /**
     * Pager passed through the three-argument constructor; it stays null when the no-argument
     * constructor is used.
     */
    CustomViewPager mvp;

    /**
     * Failure path for requests: hides the progress dialog and shows the error text as a toast.
     */
    @Override
    public void error(String e) {
        dismissProgress();
        Toast.makeText(getActivity(), e, Toast.LENGTH_SHORT).show();
    }

    //   绑定xml
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup group) {
        // The inflated root is kept in `inflate`, because `initview` looks up every view through
        // it afterwards.
        inflate = View.inflate(getActivity(), R.layout.fragment_pl, null);
        // With a pager present, the root view is handed to it under this fragment's position. With
        // the no-argument constructor `mvp` is null and this step is skipped.
        if (mvp!=null){
            mvp.setObjectForPosition(inflate,fragmentID);
        }
        return inflate;
    }

    int index = 9;

    /**
     * Index of the reply to remove inside the comment at `mposition`; it is only read when
     * `deleteType` is not 1.
     */
    int deletePos;

    //初始化控件
    private RadioGroup mRg;
    ArrayList<String> lista = new ArrayList<>();
    private ArrayList<String> strings = new ArrayList<>();
    String urls = "";

    RecyclerView recycel;
    /**
     * Page number sent with the next list request. `sucecess` also reads it to choose between
     * replacing the list (page 1) and appending to it.
     */
    int page = 1;
    /**
     * Total number of comments as reported by the last successful list response; `onLoadMore`
     * stops paging once `list` holds this many.
     */
    int totalCount;

    private XRecyclerView recycelview;
    BBSPlAdapter ma;
    private ClassCoomentBean classCoomentBean;
    /**
     * This is the same list instance the adapter was built with, so changes made here show after
     * `notifyDataSetChanged`.
     */
    ArrayList<ClassCoomentBean.ListBean> list = new ArrayList<>();
    /**
     * Only ever set back to false in `sucecess`; nothing shown sets it true.
     */
    boolean isTop = false;//是否是在顶部点击一进来就刷新，默认不是
    private ImageView mZwimg;
    private RelativeLayout mRewsj;
    /**
     * 1 means the last delete targeted a top-level comment, any other value means a reply. It is
     * set in the popup's delete click before the request goes out.
     */
    int deleteType;
    MyRyAdapter mas;
    /**
     * Created once in `initview` with `popview5` as its content and reused by every `setData2`
     * call.
     */
    PopupWindow popWindow3;
    EditText ed_pop;
    ImageView up_img;
    Button queding;
    /**
     * Row of the top-level comment the latest collect, like or delete acts on. It is shared by
     * several actions, so a response is applied to whichever row was stored last.
     */
    int mposition;
    /**
     * Reply index used for a reply like (`zanType` 2); it is ignored for top-level likes.
     */
    int zanpos;
    /**
     * 1 marks a like on the top-level comment, 2 a like on one of its replies. `sucecess` reads it
     * to choose which entry's counters to change.
     */
    int zanType;
    View popview5;
    /**
     * Reused by `see`: it is cleared and refilled on each picture tap.
     */
    ArrayList<UserViewInfo> imagelist = new ArrayList<>();
    RelativeLayout reed;

    @Override
    public void persenter() {
    }

    @Override
    public void initview() {
        // Starts loading the OSS configuration as soon as the view is set up.
        OssUtli.getOssConfig(getActivity());
        popview5 = LayoutInflater.from(getActivity())
                .inflate(R.layout.dhpopwindow, null);
        // The popup fills the whole screen, and `SOFT_INPUT_ADJUST_PAN` lets a keyboard pan its
        // content rather than resize it.
        popWindow3 = new PopupWindow(popview5,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode
                (PopupWindow.INPUT_METHOD_NEEDED);
        reed =inflate.findViewById(R.id.reed);
        recycelview = inflate.findViewById(R.id.recycel);
        mZwimg = inflate.findViewById(R.id.zwimg);
        mRewsj = inflate.findViewById(R.id.rewsj);
        // Every key is read from the arguments bundle, so the fragment must be created with one.
        // `id` must hold an integer string, because `getData` parses it.
        Bundle arguments = getArguments();
        type = arguments.getString("type");
        id = arguments.getString("id");
        superiorId = arguments.getString("superiorId");
        landlordId = arguments.getString("landlordId");
        subjectId = arguments.getString("subjectId");
        commentType = arguments.getString("commentType");
        subjectType = arguments.getString("subjectType");
        getStatusBarHeight();

        // The Android L style is only switched on from API 19 upward.
        if (Build.VERSION.SDK_INT >= 19) {
            openAndroidLStyle();
        }

        setStatusBar();
        // Nested scrolling is turned off on the list.
        recycelview.setNestedScrollingEnabled(false);
    }

    @Override
    public void initdata() {
        // Loads page 1. It relies on `subjectId`, `type` and `id` having been read in `initview`.
        getData(page);
    }

    @Override
    public void initlinsenter() {

        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adapter and fragment share `list`, so the response handlers only have to mutate it and
        // notify.
        ma = new BBSPlAdapter(list, getActivity());
        recycelview.setAdapter(ma);
        recycelview.setLoadingMoreEnabled(true);// 设置是否可以上拉加载
        recycelview.setPullRefreshEnabled(false);// 设置是否可以下拉刷新
        // 设置下拉刷新的样式
        recycelview.setRefreshProgressStyle(3);
        // 设置上拉加载更多的样式
        recycelview.setLoadingMoreProgressStyle(3);
        // Pull-to-refresh is off and load-more is on, so paging mainly goes through `onLoadMore`.
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {// 刷新
                // 当前页码就从1开始
                page = 1;
                getData(page);
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {// 加载更多
                // 当前数据数量和服务器返回的数据总数
                if (list.size() < totalCount) {
                    // Example: with `totalCount` 45 and 40 rows loaded, `page` goes from 2 to 3
                    // and the next 20 are requested. At 45 of 45 the "end reached" toast is shown
                    // instead.
                    page++;
                    getData(page);
                } else {
                    Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
                }
                // Completion is signalled right after the request is issued, without waiting for
                // its response.
                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);
            }
        });

        // Each adapter callback receives the row position as `mposition` and, for replies, the
        // reply index `pos` plus a `type` where 1 means the top-level comment itself.
        ma.setOnItmClick(new BBSPlAdapter.OnItmClick() {
            @Override
            public void setData(int mpositiona) {
                // Stored so the `ScBean` branch in `sucecess` can update this row's collect flag.
                mposition = mpositiona;

                // Integer event 100101 is posted before each user action that goes through the
                // adapter.
                EventBus.getDefault().post(100101);
                // Nothing is sent when the login check fails.
                if (isLogin1()) {
                    showProgress(getActivity());
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", type + "");
                    // A current `isCollect` of "1" sends "Y", and any other value sends "N".
                    if ("1".equals(list.get(mpositiona).getIsCollect())) {
                        map.put("isCollect", "Y");
                    } else {
                        map.put("isCollect", "N");
                    }
                    // When no login info is stored, an empty `uuid` is sent.
                    if (spin(getActivity()) != null) {
                        map.put("uuid", spin(getActivity()).getAppLoginIdentity());
                    } else {
                        map.put("uuid", "");
                    }
                    // The collect request describes the comment by its id, its author's photo and
                    // its text.
                    map.put("subjectId", list.get(mpositiona).getId());
                    map.put("subjectCover", list.get(mpositiona).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle", list.get(mpositiona).getContent());
                    persenterimpl.posthttp("", map, ScBean.class);
                }
            }

            @Override
            public void setData1(int mposition, int pos, int type, View view) {
                BBSPlFragment.this.mposition = mposition;
                EventBus.getDefault().post(100101);
                if (spin(getActivity()) != null) {
                    // Repeated fast taps on the same view id are dropped before any field is
                    // changed.
                    if (MyClickUtils.isFastClick(view.getId())) {
                        return;
                    }
                    //评论全部用的是这个
                    if (type == 1) {
                        zanType = 1;
                        zanpos = pos;
                        if (isLogin1()) {
                            HashMap<String, Object> map = MapUtlis.Map();
                            map.put("service", "praise_comment");
                            // A positive `userPraiseCount` means the user already liked it, so "2"
                            // is sent to undo the like. Zero sends "1" to add one.
                            if (list.get(mposition).getUserPraiseCount() > 0) {
                                map.put("isPraise", "2");
                            } else {
                                map.put("isPraise", "1");
                            }
                            map.put("uuid", spin(getActivity()).getAppLoginIdentity());
                            //这个是点赞的主题的Id
                            map.put("id", list.get(mposition).getId());
                            persenterimpl.posthttp("", map, ZanBean.class);
                        }
                    } else {
                        // Reply like: the same toggle rule, applied to the reply at `pos` inside
                        // this row's `commentList`.
                        zanType = 2;
                        zanpos = pos;
                        if (isLogin1()) {
                            HashMap<String, Object> map = MapUtlis.Map();
                            map.put("service", "praise_comment");
                            if (list.get(mposition).getCommentList().get(zanpos).getUserPraiseCount() > 0) {
                                map.put("isPraise", "2");
                            } else {
                                map.put("isPraise", "1");
                            }
                            if (spin(getActivity()) != null) {
                                map.put("uuid", spin(getActivity()).getAppLoginIdentity());
                            }
                            //这个是点赞的主题的Id
                            map.put("id", list.get(mposition).getCommentList().get(pos).getId());
                            persenterimpl.posthttp("", map, ZanBean.class);
                        }
                    }
                } else {
                   // With no login info stored, no like is sent and the login flow starts instead.
                   getLogin(getActivity());
                }
            }

            @Override
            public void jb(int mposition, int pos, int type) {
                //2:举报评论
                EventBus.getDefault().post(100101);
                // The report reasons are rebuilt on each call. The picker returns an index into
                // this list.
                protList = new ArrayList<>();
                protList.add("污秽色情");
                protList.add("营销广告/垃圾信息");
                protList.add("恶意攻击辱骂");
                protList.add("违法信息");
                protList.add("其他");
                // The report is only sent after a reason is picked and the login check passes.
                ToReportUtils.getInstance().toReport(getActivity(), protList, new ToReportUtils.onItem() {
                    @Override
                    public void getdata(int spoath) {
                        if (isLogin1()) {
                            Map<String, Object> map = MapUtlis.Map();
                            // `subjectType` is always "2" here, whether the target is a comment or
                            // a reply.
                            map.put("subjectType", "2");
                            map.put("service", "create_report");
                            if (type == 1) {
                                // The subject comes from this callback's own position argument.
                                // pos picks the reply when type is not 1.
                                map.put("subjectId", list.get(mposition).getId() + "");
                            } else {
                                map.put("subjectId", list.get(mposition).getCommentList().get(pos).getId() + "");
                            }
                            map.put("reportUserId", spin(getActivity()).getId() + "");
                            // The reason text sent is the list entry at the picked index. For
                            // example, index 1 sends the second entry.
                            map.put("reportContent", protList.get(spoath) + "");
                            map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getActivity()) + "");
                            persenterimpl.posthttp("", map, JvBaoBean.class);
                        }
                    }
                });
            }

            @Override
            public void setData2(int mposition, int pos, int type) {
                // The shared popup is shown at the bottom over the list. The click listeners are
                // set again on each show, so each listener captures this call's `mposition`, `pos`
                // and `type`.
                popWindow3.setContentView(popview5);
                // 设置弹出框是否可以获取焦点
                popWindow3.setFocusable(true);
                // 显示在底部
                popWindow3.showAtLocation(recycelview, Gravity.BOTTOM, 0, 0);

                TextView content;
                Button btnxz;
                Button btnqx;
                RelativeLayout regz;

                content = popview5.findViewById(R.id.content);
                btnxz = popview5.findViewById(R.id.btnxz);
                btnqx = popview5.findViewById(R.id.btnqx);
                regz = popview5.findViewById(R.id.regz);
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(100101);
                        // The target is stored in the shared fields before the request, because
                        // the `DeletePlBean` handler has no position of its own.
                        BBSPlFragment.this.mposition = mposition;
                        deletePos = pos;
                        deleteType = type;
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "delete_comment");
                        if (type == 1) {   //删除一级评论
                            map.put("id", list.get(mposition).getId());
                        } else {   //删除回复
                            map.put("id", list.get(mposition).getCommentList().get(pos).getId());
                        }
                        persenterimpl.posthttp("", map, DeletePlBean.class);
                        // The popup closes as soon as the request is issued; the list changes only
                        // when a success status comes back.
                        popWindow3.dismiss();
                    }
                });
                btnqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
                regz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
            }

            @Override
            public void comments(int mposition) {
                EventBus.getDefault().post(100101);
                // Hands the comment id to the listener from `setOnItem`, which must have been set
                // by then.
                onItem.pic(list.get(mposition).getId());
            }

            @Override
            public void see(int position, int pos, int type, View view) {
                // The viewer gets a one-item list holding this row's `contentPicture`.
                imagelist.clear();
                imagelist.add(new UserViewInfo(list.get(position).getContentPicture()));
                ImageUtli.getpic(imagelist, getActivity(), view);
            }

            @Override
            public void onstart(int mposition) {
                // Opens the reply screen with request code 1000. It passes the post as
                // `subjectId`, this comment's author as `landlordId`, this comment as `superiorId`
                // and the board `id` as `kindId`. A result code of 1001 from that screen triggers
                // a reload in `onActivityResult`.
                startActivityForResult(new Intent(getActivity(), BBsTwoCommentActivity.class).putExtra("subjectId",subjectId).putExtra("landlordId",list.get(mposition).getUserEntity().getId()+"").putExtra("superiorId",list.get(mposition).getId()+"").putExtra("kindId",id),1000);
            }
        });
    }

    //请求网路
    public void getData(int k) {
        // Builds a request for one page of top-level comments (`commentRank` "1", 20 per page).
        // Its result arrives as a `ClassCoomentBean` in `sucecess`.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_forum_comment");
        //谁的话题的id
        map.put("subjectId", subjectId);
        //代表评论 2代表回复
        map.put("commentRank", "1");
        //请求的条数
        map.put("limit", "20");
        //当前页数
        map.put("page", k + "");
        //评论的type
        map.put("type", type + "");
        // `userId` is only sent for a logged-in user.
        if (isLogin()) {
            map.put("userId", spin(getActivity()).getId());
        }
        // `id` is parsed twice, so a non-integer `id` throws `NumberFormatException`. Example: "1"
        // gives kind "2" and also sends `landlordId`; "0" gives kind "1" without it.
        if (Integer.parseInt(id) + 1 == 2) {
            map.put("landlordId", landlordId + "");
        }
        map.put("kind", (Integer.parseInt(id) + 1) + "");//版块
        persenterimpl.posthttp("", map, ClassCoomentBean.class);
    }

    @Override
    public void sucecess(Object success) {
        // Report reply: status "S" shows a success tip and any other status a failure tip. Both
        // tips close after 1500 ms.
        if (success instanceof JvBaoBean) {
            if ("S".equals(((JvBaoBean) success).getIs_success())) {
                ma.notifyDataSetChanged();
                // The list is not changed by a report; only its visibility is refreshed against
                // the empty-state layout.
                if (list.size() > 0) {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                } else {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                }
                QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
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
            } else {
                //创建提示框提示
                QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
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
        // Delete reply: status "0" removes the stored target. Any other status shows the server
        // message and leaves the list as it is.
        if (success instanceof DeletePlBean) {
            DeletePlBean as = (DeletePlBean) success;
            if ("0".equals(as.getStatus())) {
                // Example: `deleteType` 2 with `mposition` 3 and `deletePos` 0 removes the first
                // reply of the fourth comment.
                if (deleteType == 1) {
                    list.remove(mposition);
                } else {
                    list.get(mposition).getCommentList().remove(deletePos);
                }
                ma.notifyDataSetChanged();
                // Integer event 9901 is posted after each successful delete.
                EventBus.getDefault().post(9901);
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                //创建提示框提示
                QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                tipDialog.show();
                ViewUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1000);
            } else {
                Toast.makeText(getActivity(), as.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Like reply: status "0" applies the change, "1000" starts the login flow, and any other
        // status shows the server message.
        if (success instanceof ZanBean) {
            ZanBean zanBean = (ZanBean) success;
            if ("0".equals(zanBean.getStatus())) {
                // `zanType` picks the entry: 1 is the comment at `mposition`, 2 is its reply at
                // `zanpos`.
                if (zanType == 1) {
                    // The server's `type` "1" confirms a new like, and the count goes up by one
                    // (for example 5 becomes 6). Any other value reverses it, and the count goes
                    // down by one.
                    if (zanBean.getType().equals("1")) {
                        list.get(mposition).setUserPraiseCount(1);
                        list.get(mposition).setLikeNumber(list.get(mposition).getLikeNumber() + 1);
                    } else {
                        list.get(mposition).setUserPraiseCount(0);
                        list.get(mposition).setLikeNumber(list.get(mposition).getLikeNumber() - 1);
                    }
                } else {
                    if (zanBean.getType().equals("1")) {
                        list.get(mposition).getCommentList().get(zanpos).setUserPraiseCount(1);
                        list.get(mposition).getCommentList().get(zanpos).setLikeNumber(list.get(mposition).getCommentList().get(zanpos).getLikeNumber() + 1);
                    } else {
                        list.get(mposition).getCommentList().get(zanpos).setUserPraiseCount(0);
                        list.get(mposition).getCommentList().get(zanpos).setLikeNumber(list.get(mposition).getCommentList().get(zanpos).getLikeNumber() - 1);
                    }
                }
                ma.notifyDataSetChanged();
            } else if ("1000".equals(zanBean.getStatus())) {
                getLogin(getActivity());
            } else {
                Toast.makeText(getActivity(), zanBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // List reply: on status "0", `totalCount` is refreshed and the page is merged into `list`.
        // The empty-state layout is shown when no rows remain.
        if (success instanceof ClassCoomentBean) {
            classCoomentBean = (ClassCoomentBean) success;
            if ("0".equals(classCoomentBean.getStatus())) {
                totalCount = classCoomentBean.getTotalCount();
                //一级评论
                if (page == 1) {
                    // Page 1 replaces the rows, so a reload after a delete or a reply does not
                    // duplicate entries. Later pages are appended in the order they arrive.
                    list.clear();
                    list.addAll(classCoomentBean.getList());
                } else {
                    list.addAll(classCoomentBean.getList());
                }
                if (list.size() > 0) {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                } else {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                }
                ma.notifyDataSetChanged();
                //如果一点进来就刷新是默认超多这个判断
                if (isTop) {
                    //改成默认的为false
                    isTop = false;
                }
            } else {
                Toast.makeText(getActivity(), classCoomentBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Collect reply: the server's `type` "2" sets `isCollect` to "2" and any other value sets
        // it to "1". Status "1000" starts the login flow.
        if (success instanceof ScBean) {
            ScBean as = (ScBean) success;
            if ("0".equals(as.getStatus())) {
                if ("2".equals(as.getType())) {
                    list.get(mposition).setIsCollect("2");
                } else {
                    list.get(mposition).setIsCollect("1");
                }
            } else if ("1000".equals(as.getStatus())) {
                getLogin(getActivity());
            } else {
                Toast.makeText(getActivity(), as.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs on the main thread for any posted object. Only the integer 100100 reloads from page 1,
     * and every other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {
        if (o instanceof Integer) {
            int yh = (int) o;
            if (yh == 100100) {
                page = 1;
                getData(page);
            }
        }
    }

    private BottomSheetDialog jbDialog;
    private View inflate;
    int posi;

    List<String> protList;
    onItem onItem;
    public int ps;
    String subjectId;
    String commentType;
    String type;
    String id;
    String superiorId;
    String landlordId;
    NestedScrollView mSc;
    String subjectType;
    int fragmentID;
    /**
     * Used without a pager: `initlayout` skips the pager step, and `fragmentID` stays 0.
     */
    public BBSPlFragment() {

    }

    /**
     * Keeps the pager position, the pager and the scroll view; `initlayout` uses the first two.
     */
    public BBSPlFragment(int position, CustomViewPager mvp, NestedScrollView mScrollView) {
        this.fragmentID = position;
        this.mvp = mvp;
        this.mSc = mScrollView;
    }

    /**
     * Registers the receiver for `comments` taps. Until it is set, `onItem` is null.
     */
    public void setOnItem(BBSPlFragment.onItem onItem) {
        this.onItem = onItem;
    }

    /**
     * Receives the id of a top-level comment whose comment action was tapped.
     */
    public interface onItem {
        void pic(int id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any launched screen returning 1001 reloads page 1.
        if (resultCode == 1001) {
            page = 1;
            getData(page);
        }
    }
}
