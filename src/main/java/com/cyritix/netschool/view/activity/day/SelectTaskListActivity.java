/*
 * Searches a paged task list by keyword and shows the matches in an XRecyclerView, with a "no
 * data" panel when nothing matches. Pressing Enter in the search box resets page to 1 and calls
 * SelectList, which posts the keyword, page and a limit of 10 to the server. sucecess then
 * replaces or extends listBeans, the list handed to TaskListAdapter, and onLoadMore asks for the
 * next page while totalCount exceeds the rows held. The page field is shared by all these paths,
 * and error steps it back so a failed page can be asked for again. initview must run before
 * initdata and initlisenter, since both use the views it finds.
 */
package com.cyritix.netschool.view.activity.day;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.PrescriptionEntitiesBean;
import com.cyritix.netschool.bean.SelectTaskListBean;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.view.adapter.day.TaskListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectTaskListActivity extends BaseActivity {


    private Toolbar mToo2;
    private RelativeLayout mRlTitle;
    private EditText mEt;
    private TextView mTxQx;
    private XRecyclerView mRc;

    @Override
    public void initview() {
        mEt = (EditText) findViewById(R.id.et);
        mImGb = (ImageView) findViewById(R.id.im_gb);
        mTxQx = (TextView) findViewById(R.id.tx_qx);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mRc = (XRecyclerView) findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        mNodata = (RelativeLayout) findViewById(R.id.nodata);
        setHight(mToo2, 0);
        setStatusBar();


    }

    @Override
    public void initdata() {
        // The type extra is 0 when absent and is only passed on to TaskListAdapter;
        // StudayHompageActivity fills it with its current pager page.
        type = getIntent().getIntExtra("type", 0);
        //取消
        mTxQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRc.setLoadingMoreEnabled(true);//允许加载更多
        mRc.setPullRefreshEnabled(false);//禁止下拉刷新
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);//加载的样式
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes sucecess replace listBeans instead of appending to
                // it.
                page = 1;
                SelectList(mEt.getText().toString(), page);


            }

            //带有分页的数据都要加上加载更多
            @Override
            public void onLoadMore() {
                // page is raised before the check so the request asks for the next page. With
                // limit 10, after pages 1 and 2 listBeans holds 20 rows and page becomes 3; a
                // totalCount of 25 loads page 3, while a totalCount of 20 shows the no-more footer
                // instead. selectTaskListBean is the last response stored by sucecess.
                page++;
                if (selectTaskListBean.getTotalCount() > listBeans.size()) {

                    SelectList(mEt.getText().toString(), page);

                } else {
                    mRc.setNoMore(true);
                    mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");


                }


            }
        });
        // listBeans is handed to the adapter and afterwards only changed in place with clear and
        // addAll, followed by notifyDataSetChanged; the list object itself is never replaced.
        taskListAdapter = new TaskListAdapter(SelectTaskListActivity.this, listBeans, type, false);
        mRc.setAdapter(taskListAdapter);
    }

    @Override
    public void initlisenter() {
        //提交搜索
        mEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN keeps one Enter press from searching twice, since the key
                // also sends an ACTION_UP event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //点击搜索要做的操作 隐藏键盘
                    hintKbTwo();
                    String s = mEt.getText().toString();
                    if (s.length() > 0) {
                        //新的搜索从第一页开始
                        page = 1;
                        // Clearing the no-more flag lets onLoadMore fetch again after an earlier
                        // search reached its end.
                        mRc.setNoMore(false);
                        SelectList(mEt.getText().toString(), page);
                    } else if (s.length() == 0) {
                        ToastUtils.showLong("请输入您要搜索的内容");
                    }
                }
                // Returning false leaves the key event to the EditText's own handling as well.
                return false;
            }
        });
        //光标监听
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is visible only while the box holds text.
                if (charSequence.toString().length() > 0) {
                    mImGb.setVisibility(View.VISIBLE);
                } else {
                    mImGb.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //清空搜索
        mImGb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text also hides the clear icon through the text watcher; the list
                // is cleared locally without sending a request.
                mEt.setText("");
                listBeans.clear();
                taskListAdapter.notifyDataSetChanged();
                //显示暂无
                mNodata.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void sucecess(Object data) {
        if (data instanceof SelectTaskListBean) {
            selectTaskListBean = (SelectTaskListBean) data;
            // loadMoreComplete runs for every SelectTaskListBean, whatever is_success says, so the
            // footer's loading state always ends.
            mRc.loadMoreComplete();
            if (selectTaskListBean.getIs_success().equals("S")) {
                if (selectTaskListBean.getPrescriptionEntities().size() > 0) {
                    mNodata.setVisibility(View.GONE);
                    // Page 1 replaces the rows of an earlier search; any later page appends to
                    // them.
                    if (page==1) {
                        listBeans.clear();
                        listBeans.addAll(selectTaskListBean.getPrescriptionEntities());
                    }else{
                        listBeans.addAll(selectTaskListBean.getPrescriptionEntities());
                    }

                    if (taskListAdapter != null) {
                        taskListAdapter.notifyDataSetChanged();
                    }

                } else {
                    ToastUtils.showShort("暂无搜索内容");
                    // An empty page 1 clears old results, while an empty later page keeps the rows
                    // already shown.
                    if (page == 1) {
                        listBeans.clear();
                        if (taskListAdapter != null) {
                            taskListAdapter.notifyDataSetChanged();
                        }
                    }
                    mNodata.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void error(String error) {
        // Undoes the increment from onLoadMore so the failed page is requested again: page 3
        // failing drops back to 2, and the next load-more asks for 3 again. Page 1 is never
        // lowered.
        if (page > 1) {
            page--;
        }
        mRc.loadMoreComplete();
        ToastUtils.showShort(error);
    }

    @Override
    public int initlayout() {
        return R.layout.activity_select_task_list;
    }

    @Override
    public void persenter() {

    }
    /**
     * Last response, read by onLoadMore for its totalCount.
     */
    SelectTaskListBean selectTaskListBean;
    List<PrescriptionEntitiesBean> listBeans=new ArrayList<>();
    /**
     * Page number shared by search, load-more, sucecess and error; the value 1 means replace
     * rather than append.
     */
    int page=1;
    TaskListAdapter taskListAdapter;
    private int type;
    private RelativeLayout mNodata;
    private ImageView mImGb;
    //隐藏键盘
    private void hintKbTwo() {
        // Hides the keyboard only when a focused view with a window token exists, because
        // hideSoftInputFromWindow needs that token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    /**
     * The limit of 10 rows per page is what the load-more arithmetic assumes. kw is sent exactly
     * as typed, and userId comes from spin(this).
     */
    public void SelectList( String kw,int page) {
        Map<String, Object> map = MapTwoUtlis.Map();
        map.put("service", "select_search_prescription");
        map.put("page", page);
        map.put("limit", "10");
        map.put("userId", spin(this).getId());
        map.put("kw",  kw);
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SelectTaskListBean.class);
    }
}
