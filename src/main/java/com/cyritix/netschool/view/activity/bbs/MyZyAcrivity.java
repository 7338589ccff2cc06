/*
 * Shows one forum user's profile: a header with avatar, name, follow and fan counts, signature and
 * a follow button, above a paged list of that user's posts. initview binds the views and builds a
 * reusable popup, and initdata uses those views, so it must run after initview. initdata reads the
 * target userId, requests the profile and page 1 of the posts through persenterimpl, and wires the
 * list's loading and item callbacks. Every response arrives in sucecess, which picks a branch by
 * the class of the returned bean. Shared fields connect requests to their replies: listBeans backs
 * the adapter, page holds the last requested page, and isAtten and isPb record which action a
 * pending reply belongs to.
 */
package com.cyritix.netschool.view.activity.bbs;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ViewUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.BBsListBean;
import com.cyritix.netschool.bean.JvBaoBean;
import com.cyritix.netschool.bean.MsgBean;
import com.cyritix.netschool.bean.MsgOneBean;
import com.cyritix.netschool.bean.SelectUserMessageBean;
import com.cyritix.netschool.bean.ZanBean;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.MyClickUtils;
import com.cyritix.netschool.utils.ToReportUtils;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.view.ZyBBSAdapterTwo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyZyAcrivity extends BaseActivity {

    private ImageView mImageFh;
    private Toolbar mToo2;
    private ImageView mImBj;
    private ImageView mImHead;
    private TextView mTxName;
    private TextView mTxGz;
    private TextView mTx1;
    private RelativeLayout mRL;
    private TextView mTx2;
    private TextView mTxFs;
    private TextView mTxQm;
    private RelativeLayout mRlDetail;
    private TextView mTxFbdt;
    private View mLin2;
    private CollapsingToolbarLayout mToolbarLayout;
    private AppBarLayout mAppbar;
    private XRecyclerView mRc;
    private NestedScrollView mSc;
    private RelativeLayout mNodata;
    private float headerHeight;
    private float minHeaderHeight;
    private RelativeLayout mRlBody;
    private View mLin;
    private Button mBtAttent;

    @Override
    public void initview() {
        // One full-screen popup view is inflated here and reused each time the user opens the
        // delete prompt for one of their own posts in jb. Soft input pans the window instead of
        // resizing it.
        popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mImageFh = findViewById(R.id.image_fh);
        mToo2 = findViewById(R.id.too2);
        mImBj = findViewById(R.id.im_bj);
        mImHead = findViewById(R.id.im_head);
        mTxName = findViewById(R.id.tx_name);
        mTxGz = findViewById(R.id.tx_gz);
        mTx1 = findViewById(R.id.tx1);
        mRL = findViewById(R.id.rl);
        mTx2 = findViewById(R.id.tx2);
        mTxFs = findViewById(R.id.tx_fs);
        mTxQm = findViewById(R.id.tx_qm);
        mRlDetail = findViewById(R.id.rl_detail);
        mTxFbdt = findViewById(R.id.tx_fbdt);
        mLin2 = findViewById(R.id.lin2);
        mToolbarLayout = findViewById(R.id.toolbar_layout);
        mAppbar = findViewById(R.id.appbar);
        mRc = findViewById(R.id.rc);
        mSc = findViewById(R.id.sc);
        mNodata = findViewById(R.id.nodata);


        // Vertical scrolling is turned off on the list's layout manager, so the RecyclerView never
        // scrolls its rows itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        mRc.setLayoutManager(linearLayoutManager);
        // The toolbar is passed to setHight with 0 and then setStatusBar runs, before the header
        // heights are read from dimension resources.
        setHight(mToo2, 0);
        setStatusBar();
        headerHeight = getResources().getDimension(R.dimen.dp_300);
        minHeaderHeight = getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
        mBtAttent = findViewById(R.id.bt_attent);


    }

    private SelectUserMessageBean selectUserMessageBean;
    private BBsListBean bBsListBean;
    private int userId;
    @Override
    public void initdata() {
        // If the intent has no userId extra, this is 0, and both requests below are sent with id
        // 0.
        userId = getIntent().getIntExtra("userId", 0);
        // Both requests are sent only when a user is logged in, because every request body
        // includes spin(this).getId(). With no login, the header and the list stay empty.
        if (isLogin()) {
            selectMyMessage(userId);
            selectMyBbs(page);
            // On the viewer's own profile the follow button is hidden, so insertAttention cannot
            // be called for oneself from this screen.
            if (userId == spin(this).getId()) {
                mBtAttent.setVisibility(View.GONE);
            }
        }

        //设置加载更多
        mRc.setLoadingMoreEnabled(true);
        // Pull-to-refresh is off and load-more is on, so new pages normally come from the footer
        // through onLoadMore.
        mRc.setPullRefreshEnabled(false);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                selectMyBbs(page);
            }

            @Override
            public void onLoadMore() {
                // page is incremented before the checks. For example, with 20 posts loaded from
                // pages 1 and 2 and a totalCount of 25, page becomes 3 and is requested. With a
                // totalCount of 20 the footer switches to its no-more state instead.
                page++;
                // bBsListBean holds the most recent list response. If that response had no list,
                // the footer is only released and no request is made.
                if (bBsListBean.getList() != null) {
                    if (bBsListBean.getTotalCount() > listBeans.size()) {
                        selectMyBbs(page);
                    } else {
                        mRc.setNoMore(true);
                        mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    }
                } else {
                    mRc.loadMoreComplete();
                }
            }
        });

        // The adapter gets the listBeans instance itself, not a copy of it. Every later clear or
        // addAll on listBeans therefore needs notifyDataSetChanged to show up in the list.
        bbsAdapter = new ZyBBSAdapterTwo(listBeans,this,2);
        bbsAdapter.setOnItem(new ZyBBSAdapterTwo.OnItem() {
            @Override
            public void like(int postion, View v) {
                // Repeated taps on the same view id within the fast-click window are dropped, so a
                // single tap sends only one praise request.
                if (MyClickUtils.isFastClick(v.getId())) {
                    return;
                }

                // The tapped row's index is kept in likePosition. The request posts the post id,
                // the type and, when someone is logged in, the viewer's id, and expects a ZanBean
                // reply.
                likePosition = postion;
                Map map = MapUtlis.Map();
                map.put("service","update_praise");
                map.put("subjectId",listBeans.get(postion).getId()+"");
                if (spin(MyZyAcrivity.this)!=null)map.put("userId",spin(MyZyAcrivity.this).getId());
                map.put("type","1");
                persenterimpl.posthttp("",map,ZanBean.class);
            }

            @Override
            public void comments(int postion) {
                // Opens the post detail screen with the post id under the extra bbsid, together
                // with a fixed flag extra.
                Intent intent = new Intent(MyZyAcrivity.this,BBSDetailActivity.class);
                intent.putExtra("flag","1001");
                intent.putExtra("bbsid",listBeans.get(postion).getId());
                startActivity(intent);
            }

            @Override
            public void jb(int postion) {
                if (isLogin()){

                    // A logged-in viewer who wrote the post gets the delete popup. Anyone else,
                    // and any viewer who is not logged in, gets the report dialog from JbDialog.
                    if (listBeans.get(postion).getUserEntity().getId()==spin(MyZyAcrivity.this).getId()) {

                        // The same popview5 is shown each time, so all three click listeners are
                        // set again on every opening. Each set of listeners captures the index of
                        // the post that was just tapped.
                        popWindow3.setContentView(popview5);
                        //设置popWIndow可获取焦点  默认是false
                        popWindow3.setFocusable(true);
                        //将popupWindow显示出来
                        popWindow3.showAtLocation(mRL, Gravity.BOTTOM, 0, 0);

                        TextView content = popview5.findViewById(R.id.content);

                        Button btnxz = popview5.findViewById(R.id.btnxz);
                        Button btnqx = popview5.findViewById(R.id.btnqx);
                        RelativeLayout regz = popview5.findViewById(R.id.regz);

                        btnxz.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The delete request shows a progress indicator. The MsgOneBean
                                // reply, or error, hides it again.
                                showProgress(MyZyAcrivity.this);
                                Map map = MapUtlis.Map();
                                map.put("service","delete_forum");
                                map.put("id", listBeans.get(postion).getId());
                                persenterimpl.posthttp("",map, MsgOneBean.class);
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
                    }else {
                        JbDialog(postion);
                    }
                } else{
                    JbDialog(postion);
                }
            }

            @Override
            public void see(View v, int index, GridLayoutManager mLayoutManager, int pos) {
                // arrayList is shared across calls and is emptied before it is filled. surfacePlot
                // is a comma-separated list of image addresses: "a,b" gives two entries, opened
                // with getpicNum at the tapped index, while a value without a comma gives a single
                // entry, opened from the tapped view with getpic.
                arrayList.clear();
                if (listBeans.get(pos).getSurfacePlot().contains(",")) {
                    String[] urls = listBeans.get(pos).getSurfacePlot().split(",");
                    for (int i = 0; i < urls.length; i++) {
                        arrayList.add(new UserViewInfo(urls[i]));
                    }
                    ImageUtli.getpicNum(arrayList, index, MyZyAcrivity.this, mLayoutManager);
                } else {
                    arrayList.add(new UserViewInfo(listBeans.get(pos).getSurfacePlot()));
                    ImageUtli.getpic(arrayList, MyZyAcrivity.this, v);
                }
            }
        });
        mRc.setAdapter(bbsAdapter);




    }

    /**
     * The viewer's own id is sent as userId and the profile owner's id as id. The reply is a
     * SelectUserMessageBean, which fills the header and the follow state.
     */
    private void selectMyMessage(int userId) {
        Map map = MapUtlis.Map();
        map.put("service", "select_personal_message");
        map.put("userId", spin(MyZyAcrivity.this).getId()+"");
        map.put("id", userId+"");
        persenterimpl.posthttp("", map, SelectUserMessageBean.class);
    }


    int page = 1;
    /**
     * The page parameter hides the page field here. Each call asks for 10 posts by forumUserId,
     * the profile owner, and also sends the viewer's id.
     */
    private void selectMyBbs(int page) {
        Map map = MapUtlis.Map();
        map.put("service", "select_user_forum");
        map.put("forumUserId", userId+"");
        map.put("page", page+"");
        map.put("limit", "10");
        map.put("userId", spin(MyZyAcrivity.this).getId()+"");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, BBsListBean.class);
    }

    @Override
    public void initlisenter() {
        mImageFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTxGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard ignores taps that come before a successful profile reply has arrived.
                // tx_gz and tx1 both open AttentActivity with type 1 for the owner's id.
                if (selectUserMessageBean == null || selectUserMessageBean.getUserEntity() == null) return;
                startActivity(new Intent(MyZyAcrivity.this, AttentActivity.class)
                        .putExtra("type",1)
                .putExtra("userId", selectUserMessageBean.getUserEntity().getId()));
            }
        });

        mTx1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectUserMessageBean == null || selectUserMessageBean.getUserEntity() == null) return;
                startActivity(new Intent(MyZyAcrivity.this, AttentActivity.class)
                        .putExtra("type", 1)
                        .putExtra("userId", selectUserMessageBean.getUserEntity().getId()));
            }
        });

        mTxFs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tx_fs and tx2 both open AttentActivity with type 2. The null guard is the same
                // as on the type 1 labels.
                if (selectUserMessageBean == null || selectUserMessageBean.getUserEntity() == null) return;
                startActivity(new Intent(MyZyAcrivity.this, AttentActivity.class)
                                .putExtra("type",2)
                        .putExtra("userId", selectUserMessageBean.getUserEntity().getId()));
            }
        });

        mTx2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectUserMessageBean == null || selectUserMessageBean.getUserEntity() == null) return;
                startActivity(new Intent(MyZyAcrivity.this, AttentActivity.class)
                        .putExtra("type", 2)
                        .putExtra("userId", selectUserMessageBean.getUserEntity().getId()));
            }
        });

        mBtAttent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userEntity is set only by a successful profile reply, so the button does nothing
                // until that reply has arrived.
                if (userEntity!=null) {
                    insertAttention(userEntity.getId() + "");
                }
            }
        });


    }

    /**
     * userEntity is the owner entity taken from the last successful profile reply. The follow
     * button reads its id.
     */
    private SelectUserMessageBean.UserEntityBean userEntity;
    @Override
    public void sucecess(Object data) {
        if (data instanceof SelectUserMessageBean) {
            selectUserMessageBean = (SelectUserMessageBean) data;
            if (selectUserMessageBean.getIs_success().equals("S")) {
                userEntity = selectUserMessageBean.getUserEntity();

                // Nothing here checks that userEntity is non-null. The signature is set only when
                // extPara2 is present, so a missing value leaves the text from the layout.
                GlideUtil.GlideCircle(this,mImHead,userEntity.getPhotoUrl());
                mTxName.setText(userEntity.getNickName());
                mTxGz.setText(selectUserMessageBean.getAttentionCount()+"");
                mTxFs.setText(selectUserMessageBean.getFansCount()+"");
                if (userEntity.getExtPara2()!=null) {
                    mTxQm.setText(userEntity.getExtPara2());
                }
                // An isAttention of "0" marks the owner as not yet followed. isAtten then becomes
                // true, meaning the next reply to insertAttention counts as a follow, and the
                // button shows the follow label. Any other value shows the unfollow label.
                if ("0".equals(selectUserMessageBean.getIsAttention())) {
                    isAtten = true;
                    mBtAttent.setText("+\t关注");

                }else {
                    isAtten = false;
                    mBtAttent.setText("取关");
                }
            }
        }
        if (data instanceof BBsListBean) {
            // Both loading indicators are released before the success check, so the footer also
            // stops spinning when a page comes back unsuccessful.
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            bBsListBean = (BBsListBean) data;
            if ("S".equals(bBsListBean.getIs_success())) {
                // An empty page 1 clears listBeans and shows the empty-state view; an empty later
                // page leaves both untouched.
                if (page == 1 && bBsListBean.getList().size() == 0) {
                    listBeans.clear();
                    if (bbsAdapter != null)
                        bbsAdapter.notifyDataSetChanged();
                    mRc.setVisibility(View.GONE);
                    mNodata.setVisibility(View.VISIBLE);
                }
                // A non-empty page 1 replaces the contents of listBeans, and a later page appends
                // to it. With 10 posts per page, page 3 brings the list from 20 to 30 entries.
                if (bBsListBean.getList().size()>0) {
                    mRc.setVisibility(View.VISIBLE);
                    if (page == 1) {
                        listBeans.clear();
                        listBeans.addAll(bBsListBean.getList());
                    } else {
                        listBeans.addAll(bBsListBean.getList());
                    }
                    if (bbsAdapter != null)
                        bbsAdapter.notifyDataSetChanged();
                }
            }
        }

        if (data instanceof MsgBean) {
            // This branch handles the reply to insertAttention and hides the progress indicator
            // that insertAttention showed.
            dismissProgress();
            if ("S".equals(((MsgBean) data).getIs_success())) {
                // The message and the new button label come from isAtten, which is then flipped.
                // The next successful reply is therefore read as the opposite action.
                if (isAtten) {
                    QMUITipDialog dialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                            .setTipWord("关注成功!")
                            .create();
                    dialog.show();
                    // Each success tip closes itself after 1500 ms on the UI thread.
                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 1500);
                    mBtAttent.setText("取关");
                    isAtten = false;
                } else {
                    QMUITipDialog dialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                            .setTipWord("取关成功!")
                            .create();
                    dialog.show();
                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 1500);
                    mBtAttent.setText("+\t关注");
                    isAtten = true;
                }
            }
        }
        // This branch handles the reply to a report sent from JbDialog. The list is redrawn, and
        // the list or the empty-state view is shown depending on whether listBeans still has
        // entries.
        if (data instanceof JvBaoBean) {
            if ("S".equals(((JvBaoBean) data).getIs_success())) {
                bbsAdapter.notifyDataSetChanged();
                if (listBeans.size()>0) {
                    mRc.setVisibility(View.VISIBLE);
                    mNodata.setVisibility(View.GONE);
                }else {
                    mRc.setVisibility(View.GONE);
                    mNodata.setVisibility(View.VISIBLE);
                }

                // isPb was set when the report was sent. It picks the block message or the report
                // message, for both success and failure.
                if (isPb) {
                    QMUITipDialog dialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                            .setTipWord("屏蔽成功!")
                            .create();
                    dialog.show();
                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 1500);
                } else {
                    QMUITipDialog dialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                            .setTipWord("举报成功!")
                            .create();
                    dialog.show();
                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 1500);
                }
            } else {
                if (isPb) {
                    QMUITipDialog dialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                            .setTipWord("屏蔽失败!")
                            .create();
                    dialog.show();
                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 1500);
                } else {
                    QMUITipDialog dialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                            .setTipWord("举报失败!")
                            .create();
                    dialog.show();
                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 1500);
                }
            }
        }

        // After a successful delete, page is reset to 1 and the first page is fetched again. The
        // page 1 branch above then replaces listBeans with the fresh data.
        if (data instanceof MsgOneBean) {
            dismissProgress();
            if (((MsgOneBean) data).getIs_success().equals("S")) {
                page = 1;
                selectMyBbs(page);
                QMUITipDialog dialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                dialog.show();
                ViewUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 1500);
            }

        }

    }

    @Override
    public void error(String msg) {
        dismissProgress();

    }

    @Override
    public void persenter() {

    }

    public void insertAttention(String id) {
        // The progress indicator shown here is hidden by the MsgBean branch of sucecess or by
        // error. The request always uses the add_attention service, with the viewer as userId and
        // the target as byUserId.
        showProgress(this);
        Map map = MapUtlis.Map();
        map.put("service", "add_attention");
        map.put("userId", spin(MyZyAcrivity.this).getId()+"");
        map.put("byUserId", id);
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, MsgBean.class);

    }

    /**
     * isPb is written just before each report request and read when its JvBaoBean reply arrives,
     * so it reflects the most recent report.
     */
    boolean isPb = false;
    List<String> protList;
    public void JbDialog(int postion) {
        // The reason list is built again on every call. The index i passed to getdata indexes into
        // this same list, so this list and the dialog's list must stay in the same order.
        protList = new ArrayList<>();
        protList.add("污秽色情");
        protList.add("营销广告/垃圾信息");
        protList.add("恶意攻击辱骂");
        protList.add("违法信息");
        protList.add("其他");
        ToReportUtils.getInstance().toReport(this, protList, new ToReportUtils.onItem() {
            @Override
            public void getdata(int i) {
                // A reason whose label equals the block label sends subjectType 7 with the post
                // author's id, and only if isLogin1 allows it. Every other reason sends
                // subjectType 6 with the post's own id.
                if (protList.get(i).equals("屏蔽此人")) {
                    //屏蔽
                    if (isLogin1()) {
                        isPb = true;
                        Map map = MapUtlis.Map();
                        map.put("subjectType", "7");
                        map.put("service", "create_report");
                        map.put("subjectId", listBeans.get(postion).getUserEntity().getId() + "" );
                        map.put("reportUserId", spin(MyZyAcrivity.this).getId() + "" );
                        map.put("reportContent", protList.get(i) + "" );
                        // The device's unique id goes with each report, in both branches.
                        map.put("mobileDeviceNumber", "" + DeviceUtils.getUniqueId(MyZyAcrivity.this));
                        persenterimpl.posthttp("", map, JvBaoBean.class);
                    }

                } else {
                    //举报
                    isPb = false;
                    Map map = MapUtlis.Map();
                    map.put("subjectType", "6");
                    map.put("service", "create_report");
                    map.put("subjectId", listBeans.get(postion).getId() + "" );
                    map.put("reportUserId", spin(MyZyAcrivity.this).getId() + "" );
                    map.put("reportContent", protList.get(i) + "" );
                    map.put("mobileDeviceNumber", "" + DeviceUtils.getUniqueId(MyZyAcrivity.this));
                    persenterimpl.posthttp("", map, JvBaoBean.class);

                }
            }


        });
    }
    /**
     * bbsAdapter stays null until initdata creates it, which is why the list branch of sucecess
     * checks it first.
     */
    private ZyBBSAdapterTwo bbsAdapter;
    /**
     * listBeans is the single backing list shared with the adapter. Positions passed in by the
     * adapter callbacks index directly into it.
     */
    List<BBsListBean.ListBean> listBeans = new ArrayList<>();
    PopupWindow popWindow3;
    View popview5;
    ArrayList<UserViewInfo> arrayList = new ArrayList<>();
    private int likePosition;
    /**
     * isAtten starts as true, so a follow reply that arrives before any profile reply is read as a
     * follow.
     */
    boolean isAtten =true;
    @Override
    public int initlayout() {
        return R.layout.activity_myzylaout;
    }
}
