/*
 * Searches forum posts by keyword and shows them in a pull-to-refresh, load-more list, ten per
 * page. Pressing Enter in the search box, pulling to refresh and scrolling to the end all go
 * through selectBBsKeyWordList, which reads the shared page counter. sucecess replaces the list on
 * page 1 and appends on later pages, and error steps the counter back after a failed load-more.
 * The adapter also raises like, comment and picture callbacks. A like is toggled locally when the
 * server reply succeeds, a comment opens the detail screen and a picture opens a viewer.
 */
package com.cyritix.netschool.view.activity.bbs;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.BBsListBean;
import com.cyritix.netschool.bean.ZanBean;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.MyClickUtils;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.view.adapter.myclass.SelectBbsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：帖子搜索页
 */
public class SelectDetail extends BaseActivity {

    private EditText mEt;
    private ImageView mImGb;
    private ImageView mImFb;
    private RelativeLayout mRlTitle;
    private Toolbar mToo2;
    private XRecyclerView mRc;
    private TextView mTxQx;
    private RelativeLayout mNodata;
    private SelectBbsAdapter selectBbsAdapter;

    @Override
    public int initlayout() {
        return R.layout.activity_bbs_select;
    }

    @Override
    public void persenter() {
    }

    @Override
    public void initview() {
        mEt = findViewById(R.id.et);
        mImGb = findViewById(R.id.im_gb);
        mImFb = findViewById(R.id.im_fb);
        mRlTitle = findViewById(R.id.rl_title);
        mToo2 = findViewById(R.id.too2);
        mRc = findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        setHight(mToo2, 0);
        setStatusBar();
        mNodata = (RelativeLayout) findViewById(R.id.nodata);
        mTxQx = (TextView) findViewById(R.id.tx_qx);
    }

    /**
     * Page sent with the next search; a reply while this is 1 replaces the list instead of
     * extending it.
     */
    int page = 1;//第几页
    /**
     * True while a load-more request is in flight, so a failed one can step page back.
     */
    boolean loadingMore = false;

    /**
     * Viewer items for the post whose picture was tapped, rebuilt on each tap.
     */
    ArrayList<UserViewInfo> arrayList = new ArrayList<>();
    /**
     * Posts shown by the adapter, which was built over this same list.
     */
    List<BBsListBean.ListBean> listBeans = new ArrayList<>();

    @Override
    public void initdata() {
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);

        selectBbsAdapter = new SelectBbsAdapter(listBeans, this);
        selectBbsAdapter.setOnItem(new SelectBbsAdapter.OnItem() {
            @Override
            public void like(int position, View v) {
                // A fast repeat tap on the like button is ignored.
                if (MyClickUtils.isFastClick(v.getId())) {
                } else {
                    // 点赞
                    mps = position;
                    Map map = MapUtlis.Map();
                    map.put("service", "update_praise");
                    map.put("subjectId", listBeans.get(position).getId() + "");
                    // userId is added only when spin returns a user.
                    if (spin(SelectDetail.this) != null) {
                        map.put("userId", spin(SelectDetail.this).getId());
                    }
                    map.put("type", "1");
                    persenterimpl.posthttp("", map, ZanBean.class);
                }
            }

            @Override
            public void comments(int position) {// 评论
                Intent intent = new Intent(SelectDetail.this, BBSDetailActivity.class);
                intent.putExtra("flag", "1001");
                intent.putExtra("bbsid", listBeans.get(position).getId());
                // The detail screen is opened for a result under request code 1002, with flag
                // "1001" and the post id as extras.
                startActivityForResult(intent, 1002);
            }

            @Override
            public void see(View view, int posis, GridLayoutManager gridLayoutManager, int x) {// 图片
                arrayList.clear();
                // surfacePlot holds comma-joined picture URLs: "u1,u2" opens the multi-picture
                // viewer at picture posis, while a single URL opens the viewer from the tapped
                // view.
                if (listBeans.get(x).getSurfacePlot().contains(",")) {
                    String s = listBeans.get(x).getSurfacePlot();
                    String[] s1 = s.split(",");
                    for (int l = 0; l < s1.length; l++) {
                        arrayList.add(new UserViewInfo(s1[l]));
                    }
                    ImageUtli.getpicNum(arrayList, posis, SelectDetail.this, gridLayoutManager);
                } else {
                    arrayList.add(new UserViewInfo(listBeans.get(x).getSurfacePlot()));
                    ImageUtli.getpic(arrayList, SelectDetail.this, view);
                }
            }
        });
        mRc.setAdapter(selectBbsAdapter);
    }

    @Override
    public void initlisenter() {
        mTxQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter runs a search, so one press does not search twice;
                // returning false lets the box still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //发查询的接口
                    hintKbTwo();//关闭键盘
                    String string = mEt.getText().toString();
                    // An empty box is refused, but the text is not trimmed, so a box holding only
                    // spaces still searches.
                    if (string.length() > 0) {
                        //新的搜索从第一页开始
                        page = 1;
                        // Load-more is re-enabled, since a previous search may have marked the
                        // list as finished.
                        mRc.setNoMore(false);
                        selectBBsKeyWordList(mEt.getText().toString());
                    } else if (string.length() == 0) {
                        ToastUtils.showLong("请输入您要搜索的内容");
                    }
                }
                return false;
            }
        });
        //输入框变化
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box has text.
                if (s.toString().length() > 0) {
                    mImGb.setVisibility(View.VISIBLE);
                } else {
                    mImGb.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and clears loadingMore, so a failed refresh does not
                // step page back.
                page = 1;
                loadingMore = false;
                if (mEt.getText().toString().equals("")) {
                    selectBBsKeyWordList("");
                }
                selectBBsKeyWordList(mEt.getText().toString());
            }

            @Override
            public void onLoadMore() {
                // page is raised before the check, and more is loaded only while the server's
                // total exceeds what is held. For example, a total of 25 with 20 held requests
                // page 3, while a total of 20 with 20 held marks the list finished.
                page++;
                if (bBsListBean.getList() != null) {
                    if (bBsListBean.getTotalCount() > listBeans.size()) {
                        loadingMore = true;
                        selectBBsKeyWordList(mEt.getText().toString());
                    } else {
                        mRc.setNoMore(true);
                        mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    }
                } else {
                    // If the last reply had no list, the load-more spinner is just stopped.
                    mRc.loadMoreComplete();
                }
            }
        });
        mImGb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清空EditText
                mEt.setText("");
                // After clearing, the now-empty text is posted as an EventBus event.
                EventBus.getDefault().post(mEt.getText().toString());
            }
        });
    }

    @Override
    public void sucecess(Object o) {
        // Progress is dismissed for every reply type.
        dismissProgress();
        if (o instanceof ZanBean) {
            ZanBean zanBean = (ZanBean) o;
            // Status "0" flips the user's like. A liked post (user count above 0) drops to 0 and
            // its total falls by one; otherwise it goes to 1 and the total rises by one. Status
            // "1000" sends the user to login.
            if (zanBean.getStatus().equals("0")) {
                if (listBeans.get(mps).getUserPraiseCount() > 0) {// 取消点赞
                    listBeans.get(mps).setUserPraiseCount(0);
                    listBeans.get(mps).setPraiseCount(listBeans.get(mps).getPraiseCount() - 1);
                } else {// 点赞
                    listBeans.get(mps).setUserPraiseCount(1);
                    listBeans.get(mps).setPraiseCount(listBeans.get(mps).getPraiseCount() + 1);
                }
                selectBbsAdapter.notifyDataSetChanged();
            } else if (zanBean.getStatus().equals("1000")) {
                getLogin(this);
            } else {
                Toast.makeText(this, zanBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof BBsListBean) {
            // Both loading states are ended, whichever action started the request.
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            loadingMore = false;
            bBsListBean = (BBsListBean) o;
            if ("S".equals(bBsListBean.getIs_success())) {
                if (bBsListBean.getList().size() > 0) {
                    mNodata.setVisibility(View.GONE);
                    // Page 1 replaces the list and later pages append; for example, a 10-item page
                    // 2 after a 10-item page 1 leaves 20 items.
                    if (page == 1) {
                        listBeans.clear();
                        listBeans.addAll(bBsListBean.getList());
                    } else {
                        listBeans.addAll(bBsListBean.getList());
                    }
                    if (selectBbsAdapter != null) {
                        // The adapter is given the current keyword along with the new data.
                        selectBbsAdapter.setselectDetail(mEt.getText().toString());
                        selectBbsAdapter.notifyDataSetChanged();
                    }
                } else {
                    mNodata.setVisibility(View.VISIBLE);
                    // An empty page shows the no-data view, and only an empty first page also
                    // clears the list.
                    if (page == 1) {
                        listBeans.clear();
                        selectBbsAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                mNodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void error(String msg) {
        dismissProgress();
        mRc.loadMoreComplete();
        mRc.refreshComplete();
        // A failed load-more undoes its page++. For example, a failure fetching page 3 leaves page
        // at 2, so the next scroll asks for page 3 again.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
        ToastUtils.showShort(msg);
    }


    /**
     * Last list reply; onLoadMore reads its total count and its list.
     */
    private BBsListBean bBsListBean;

    //帖子搜索
    public void selectBBsKeyWordList(String nsm) {
        showProgress(SelectDetail.this);
        Map<String, Object> map = MapUtlis.Map();
        map.put("service", "select_kind_forum");
        map.put("kindId", "1");
        // With no user from spin, the search is sent without a userId.
        if (spin(SelectDetail.this) != null) {
            map.put("userId", spin(SelectDetail.this).getId() + "");
        }
        map.put("page", "" + page);
        map.put("limit", "10");
        map.put("kw", nsm);
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, BBsListBean.class);
    }

    /**
     * Position of the post whose like reply is awaited.
     */
    private int mps;

    /**
     * 隐藏键盘
     */
    private void hintKbTwo() {
        // The keyboard is hidden only when the input method is active and a focused view has a
        // window token; otherwise nothing happens.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
