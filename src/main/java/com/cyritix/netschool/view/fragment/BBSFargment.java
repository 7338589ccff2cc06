/*
 * Shows a paged list of forum posts for one kind in an XRecyclerView, ten posts per request. Every
 * server reply arrives in sucecess, which branches on the bean type. BBsListBean fills or replaces
 * listBeans, ZanBean flips the like on the post at praisePosition, and JvBaoBean shows the result
 * of a report or block. The page and loadingMore fields are shared by the refresh and load-more
 * listener, sucecess and error, so a failed load-more can step page back. Item taps from
 * BBSAdapterTwo open the post detail, the author's page, an image viewer or a report menu.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.BBsListBean;
import com.cyritix.netschool.bean.JvBaoBean;
import com.cyritix.netschool.bean.ZanBean;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.MyClickUtils;
import com.cyritix.netschool.utils.ToReportUtils;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.view.activity.bbs.BBSDetailActivity;
import com.cyritix.netschool.view.activity.bbs.MyZyAcrivity;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.cyritix.netschool.view.adapter.MyRyAdapter;
import com.cyritix.netschool.view.adapter.myclass.BBSAdapterTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//bbs
public class BBSFargment extends BaseFragment {
    /**
     * List widget with both pull-to-refresh and load-more enabled in initdata; sucecess and error
     * close both indicators.
     */
    private XRecyclerView mRc;
    private BBSAdapterTwo bbsAdapter;
    /**
     * Required argument: it is parsed with Integer.parseInt for the adapter, so it must be
     * numeric, and the value "1" ties the login banner and empty view to login state.
     */
    private String id;
    private ArrayList<String> strings = new ArrayList<>();
    /**
     * Forum kind sent as kindId with every list request.
     */
    private String kindId;
    RecyclerView recycel;
    TextView queding;
    EditText ed_pop;
    private View inflate;
    private MyRyAdapter myRyAdapter;
    ArrayList<String> lista = new ArrayList<>();
    private RelativeLayout mNodata;
    private GridLayoutManager gridLayoutManager;
    /**
     * One-based page number of the last list request. It is reset to 1 on refresh, on first load,
     * after a block and on the refresh event.
     */
    int page = 1;
    /**
     * True while a load-more request is in flight, so a failed one can step page back.
     */
    boolean loadingMore = false;
    /**
     * Set just before a report is sent so the JvBaoBean reply knows which tip to show; true only
     * for the block-this-user choice.
     */
    boolean isPb = false;
    /**
     * Backing list handed to bbsAdapter in its constructor, so edits here show after
     * notifyDataSetChanged; adapter positions index into it.
     */
    List<BBsListBean.ListBean> listBeans = new ArrayList<>();

    /**
     * Reused for each image tap; cleared first so earlier images don't carry over.
     */
    ArrayList<UserViewInfo> arrayList = new ArrayList<>();
    /**
     * Report reasons kept in a field because the menu callback reads the chosen entry back by
     * position.
     */
    List<String> protList;
    /**
     * Last list reply; onLoadMore compares its total count with the rows held.
     */
    private BBsListBean bBsListBean;
    private String integer;
    /**
     * Index of the post whose like request was last sent; the ZanBean reply carries no position,
     * so sucecess applies the result to this index.
     */
    private int praisePosition;
    NestedScrollView mSc;
    TextView textView;
    ImageView up_img;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {

        inflate = inflater.inflate(R.layout.fragement_bbs, null, false);
        return inflate;
    }

    @Override
    public void initview() {
        mRc = inflate.findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(getActivity()));
        Bundle arguments = getArguments();
        // getString returns null when a key is absent; id must be present since onResume and
        // sucecess call equals on it.
        id = arguments.getString("id");
        kindId = arguments.getString("kindId");
        mNodata = (RelativeLayout) inflate.findViewById(R.id.nodata);
        rl_login = (RelativeLayout) inflate.findViewById(R.id.rl_login);
        tx_login = (TextView) inflate.findViewById(R.id.tx_login);

    }

    @Override
    public void initdata() {
        tx_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }

        });
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again at page 1 and clears loadingMore, so an error during
                // refresh never lowers page.
                page = 1;
                loadingMore = false;
                selectBBsList(page);
            }

            @Override
            public void onLoadMore() {
                // Load-more fetches the next page only while the server total exceeds the rows
                // held. With a total of 25 and 20 loaded, page goes from 2 to 3; with 25 loaded,
                // the footer switches to its no-more state.
                if (bBsListBean.getList() != null) {
                    if (bBsListBean.getTotalCount() > listBeans.size()) {
                        page++;
                        loadingMore = true;
                        selectBBsList(page);
                    } else {
                        mRc.setNoMore(true);
                        mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    }
                } else {

                    // The last reply had no list, so the footer is just closed without asking for
                    // more.
                    mRc.loadMoreComplete();
                }

            }
        });
        bbsAdapter = new BBSAdapterTwo(listBeans, getActivity(), Integer.parseInt(id));
        bbsAdapter.setOnItem(new BBSAdapterTwo.OnItem() {
            @Override
            public void like(int i, View view) {//点赞
                if (isLogin1()) {
                    // Taps repeated quickly on the same view id are dropped, so one tap sends one
                    // request.
                    if (MyClickUtils.isFastClick(view.getId())) {
                        return;
                    }

                    // Saved before the request because sucecess needs it to find the post.
                    praisePosition = i;
                    HashMap map1 = MapUtlis.Map();
                    map1.put("service", "update_praise");
                    map1.put("subjectId", listBeans.get(i).getId() + "");
                    map1.put("userId", spin(getActivity()).getId());
                    // The same request is sent for liking and unliking; sucecess decides which
                    // happened from the post's current userPraiseCount.
                    map1.put("type", "1");
                    persenterimpl.posthttp("", map1, ZanBean.class);
                }
            }

            @Override
            public void comments(int i) {
                Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
                intent.putExtra("flag", "1001");
                intent.putExtra("bbsid", listBeans.get(i).getId());
                startActivityForResult(intent, 1002);
            }

            @Override
            public void jb(int i) {//举报
                protList = new ArrayList<String>();
                protList.add("污秽色情");
                protList.add("营销广告/垃圾信息");
                protList.add("恶意攻击辱骂");
                protList.add("违法信息");
                protList.add("屏蔽此人");
                protList.add("其他");
                ToReportUtils.getInstance().toReport(getActivity(), protList, new ToReportUtils.onItem() {
                    @Override
                    public void getdata(int positon1) {
                        // Blocking needs login and reports the author's user id with subjectType
                        // 7. Every other reason reports the post id with subjectType 6, works
                        // without login, and adds reportUserId only when logged in.
                        if (protList.get(positon1).equals("屏蔽此人")) {
                            if (isLogin1()) {
                                // Set before the request so the reply shows the block tip and
                                // reloads the list.
                                isPb = true;
                                Map<String, Object> map1 = MapUtlis.Map();
                                map1.put("subjectType", "7");
                                map1.put("service", "create_report");
                                map1.put("subjectId", "" + listBeans.get(i).getUserEntity().getId());//被举报项目id
                                map1.put("reportUserId", "" + spin(getActivity()).getId());//举报用户id
                                map1.put("reportContent", "" + protList.get(positon1));//举报理由
                                map1.put("mobileDeviceNumber", "" + DeviceUtils.getUniqueId(getActivity()));//移动设备编号
                                persenterimpl.posthttp("", map1, JvBaoBean.class);
                            }
                        } else {
                            // Cleared so the reply shows the report tip and does not reload.
                            isPb = false;
                            Map<String, Object> map1 = MapUtlis.Map();
                            map1.put("subjectType", "6");
                            map1.put("service", "create_report");
                            map1.put("subjectId", "" + listBeans.get(i).getId());//被举报项目id
                            if (isLogin()) {
                                map1.put("reportUserId", "" + spin(getActivity()).getId());//举报用户id。 如果未登录，不需要传此参数
                            }
                            map1.put("reportContent", "" + protList.get(positon1));//举报理由
                            map1.put("mobileDeviceNumber", "" + DeviceUtils.getUniqueId(getActivity()));//移动设备编号
                            persenterimpl.posthttp("", map1, JvBaoBean.class);
                        }
                    }
                });
            }

            @Override
            public void see(View v, int p, GridLayoutManager gridLayoutManager, int p1) {//点击查看图片大图
                arrayList.clear();
                // surfacePlot holds image addresses separated by commas. "a,b,c" gives three
                // entries shown from the tapped index p, with the grid's layout manager; a value
                // with no comma is one image opened from the tapped view.
                if (listBeans.get(p1).getSurfacePlot().contains(",")) {
                    String[] split = listBeans.get(p1).getSurfacePlot().split(",");
                    for (int i = 0; i < split.length; i++) {
                        arrayList.add(new UserViewInfo(split[i]));
                    }
                    ImageUtli.getpicNum(arrayList, p, getActivity(), gridLayoutManager);
                } else {
                    arrayList.add(new UserViewInfo(listBeans.get(p1).getSurfacePlot()));
                    ImageUtli.getpic(arrayList, getActivity(), v);
                }
            }

            @Override
            public void startZy(int p) {//跳转到空间个人主页
                // Opens the author's personal page, keyed by the author's user id.
                startActivity(new Intent(getContext(), MyZyAcrivity.class).putExtra("userId", listBeans.get(p).getUserEntity().getId()));

            }


        });

        mRc.setAdapter(bbsAdapter);
        // The assignment also resets the field, so the first reply replaces rather than appends.
        selectBBsList(page = 1);


    }


    @Override
    public void persenter() {

    }

    @Override
    public void initlinsenter() {

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    RelativeLayout rl_login;
    TextView tx_login;

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so the login banner hides after the user returns from
        // LoginActivity signed in.
        if (id.equals("1")) {
            if (isLogin()) {
                rl_login.setVisibility(View.GONE);
            } else {
                rl_login.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void sucecess(Object obj) {
        // Closes the progress dialog that selectBBsList opened.
        dismissProgress();
        if (obj instanceof BBsListBean) {
            // Both indicators are closed because either a refresh or a load-more may have started
            // this request.
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            // Cleared on success so a later error does not step page back.
            loadingMore = false;
            bBsListBean = (BBsListBean) obj;
            if ("S".equals(bBsListBean.getIs_success())) {

                if (bBsListBean.getList().size() > 0) {
                    mNodata.setVisibility(View.GONE);
                    // Page 1 replaces the rows and later pages append: page 2 after a first page
                    // of 10 leaves 20 rows.
                    if (page == 1) {
                        listBeans.clear();
                        listBeans.addAll(bBsListBean.getList());
                    } else {
                        listBeans.addAll(bBsListBean.getList());
                    }
                    if (bbsAdapter != null) {
                        bbsAdapter.notifyDataSetChanged();
                    }

                } else {
                    mNodata.setVisibility(View.VISIBLE);
                }

            } else {
                mNodata.setVisibility(View.VISIBLE);


            }
            // For id "1", a logged-out user sees the no-data view whatever the server returned.
            if (id.equals("1")) {
                if (!isLogin()) {
                    mNodata.setVisibility(View.VISIBLE);
                }
            }

        }

        if (obj instanceof ZanBean) {
            ZanBean zanBean = (ZanBean) obj;
            // Status "0" flips the like locally. A post with praiseCount 5 and userPraiseCount 1
            // becomes 4 and 0; with userPraiseCount 0 it becomes 6 and 1.
            if (zanBean.getStatus().equals("0")) {
                if (listBeans.get(praisePosition).getUserPraiseCount() > 0) {
                    listBeans.get(praisePosition).setUserPraiseCount(0);
                    listBeans.get(praisePosition).setPraiseCount(listBeans.get(praisePosition).getPraiseCount() - 1);
                } else {
                    listBeans.get(praisePosition).setUserPraiseCount(1);
                    listBeans.get(praisePosition).setPraiseCount(listBeans.get(praisePosition).getPraiseCount() + 1);
                }
                bbsAdapter.notifyDataSetChanged();
            } else if (zanBean.getStatus().equals("1000")) {
                getLogin(getActivity());
            } else {
                Toast.makeText(getActivity(), zanBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (obj instanceof JvBaoBean) {
            JvBaoBean jvBaoBean = (JvBaoBean) obj;
            // On success the adapter is refreshed and either the list or the no-data view is
            // shown, depending on whether any rows remain.
            if ("S".equals(jvBaoBean.getIs_success())) {
                bbsAdapter.notifyDataSetChanged();
                if (listBeans.size() > 0) {
                    mRc.setVisibility(View.VISIBLE);
                    mNodata.setVisibility(View.GONE);
                } else {
                    mRc.setVisibility(View.GONE);
                    mNodata.setVisibility(View.VISIBLE);
                }
                // Block success shows a tip for 1500 ms, then reloads from page 1; the assignment
                // resets the field so the reply replaces the list.
                if (isPb) {
                    QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS).setTipWord("屏蔽成功!").create();
                    tipDialog.show();
                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();

                        }
                    }, 1500);
                    selectBBsList(page = 1);
                } else {
                    QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS).setTipWord("举报成功!").create();
                    tipDialog.show();
                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();

                        }
                    }, 1500);
                }

            } else {
                // On failure only a tip is shown; the list is not reloaded.
                if (isPb) {
                    QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord("屏蔽失败!").create();
                    tipDialog.show();
                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();


                        }
                    }, 1500);
                } else {
                    QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord("举报失败!").create();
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
    public void error(String error) {
        dismissProgress();
        // Both indicators close. If a load-more failed, page steps back, so after page 3 fails
        // page is 2 and the next load-more asks for 3 again.
        mNodata.setVisibility(View.VISIBLE);
        mRc.loadMoreComplete();
        mRc.refreshComplete();
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
        ToastUtils.showShort(error);

    }

    BottomSheetDialog dialog;

    /**
     * The parameter shadows the page field, and sucecess reads the field to choose replace or
     * append, so callers must set the field too, as with page = 1. userId is sent only when logged
     * in. The limit of 10 is the page size the load-more total check relies on.
     */
    public void selectBBsList(int page) {
        showProgress(getActivity());
        Map<String, Object> map = MapUtlis.Map();
        map.put("service", "select_kind_forum");
        map.put("kindId", kindId + "");
        if (isLogin()) {
            map.put("userId", "" + spin(getActivity()).getId());

        }
        map.put("page", page + "");
        map.put("limit", "10");
        persenterimpl.posthttp("https://school.example/base/gateway/", map, BBsListBean.class);

    }


    //刷新bbs
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        // Runs on the main thread for any posted Integer; only 100101 reloads page 1. It shows no
        // progress dialog, and page is reset so the reply replaces the list.
        if (object instanceof Integer) {
            if ((int) object == 100101) {
                page = 1;
                Map<String, Object> map = MapUtlis.Map();
                map.put("service", "select_kind_forum");
                map.put("kindId", kindId + "");
                if (isLogin()) {
                    map.put("userId", "" + spin(getActivity()).getId());
                }
                map.put("page", "1");
                map.put("limit", "10");
                persenterimpl.posthttp("https://school.example/base/gateway/", map, BBsListBean.class);

            }
        }
    }

}
