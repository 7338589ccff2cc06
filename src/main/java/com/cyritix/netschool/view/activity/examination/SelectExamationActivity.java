/*
 * Searches exam questions by keyword and lists the results ten per page in an XRecyclerView with
 * pull-to-refresh and load-more. Pressing Enter in the search box, pulling to refresh or scrolling
 * to the end each call SelectExamation, which posts a select_search_topic request using the shared
 * page counter. The answer comes back either in sucecess, which replaces listBeans on page 1 and
 * appends to it otherwise, or in error, which undoes the page advance. Because the adapter holds
 * listBeans itself, every change to that list is followed by notifyDataSetChanged.
 */
package com.cyritix.netschool.view.activity.examination;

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
import com.cyritix.netschool.bean.SelectExamationBean;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.view.adapter.Examination.SelectExamationAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectExamationActivity extends BaseActivity {
    /**
     * 输入框
     */
    private EditText mEt;
    /**
     * x关闭
     */
    private ImageView mImGb;
    /**
     * 取消
     */
    private TextView mTxQx;
    private RelativeLayout mRlTitle;
    private Toolbar mToo2;
    private XRecyclerView mRc;
    /**
     * 1-based page number sent with each request. It is reset to 1 for a new search or refresh,
     * raised by load-more, and lowered again by error.
     */
    int page = 1;
    private SelectExamationAdapter selectExamationAdapter;
    /**
     * Last response received. Load-more reads its totalCount to decide whether another page
     * exists.
     */
    private SelectExamationBean selectExamationBean;
    List<SelectExamationBean.ListBean> listBeans = new ArrayList<>();
    private RelativeLayout mNodata;

    @Override
    public int initlayout() {
        return R.layout.activity_examation_select;
    }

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
        mTxQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both gestures reuse the current text of the search box as the keyword.
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                SelectExamation(mEt.getText().toString());
            }

            @Override
            public void onLoadMore() {
                // The page advances before the check, so a load-more that reaches the end leaves
                // page one past the last page until the next refresh or search resets it. With
                // totalCount 25, pages 1 to 3 load 25 rows. The next load-more sets page to 4,
                // finds 25 is not greater than 25, and shows the no-more footer.
                page++;
                if (selectExamationBean.getList() != null) {
                    if (selectExamationBean.getTotalCount() > listBeans.size()) {
                        SelectExamation(mEt.getText().toString());
                    } else {
                        mRc.setNoMore(true);
                        mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    }
                } else {
                    mRc.loadMoreComplete();
                }
            }
        });
        // The adapter is given listBeans itself, so the in-place clear and addAll calls elsewhere
        // change what it shows.
        selectExamationAdapter = new SelectExamationAdapter(this, listBeans);
        mRc.setAdapter(selectExamationAdapter);

    }

    @Override
    public void initlisenter() {
        mEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 66 is KeyEvent.KEYCODE_ENTER. Checking for ACTION_DOWN keeps one key press from
                // searching twice (once on down, once on up). Returning false lets the EditText
                // still handle the key.
                if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    hintKbTwo();
                    String s = mEt.getText().toString();
                    if (s.length() > 0) {
                        page = 1;
                        SelectExamation(mEt.getText().toString());
                    } else if (s.length() == 0) {
                        ToastUtils.showLong("请输入您要搜索的内容");
                    }
                }
                return false;
            }
        });

        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the box holds text.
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
        mImGb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the keyword passed to the adapter as well as the rows.
                mEt.setText("");
                listBeans.clear();
                selectExamationAdapter.setselectDetail("");
                selectExamationAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof SelectExamationBean) {
            // Both loading indicators are stopped, whichever gesture started the request.
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            selectExamationBean = (SelectExamationBean) o;
            // Only an is_success of "S" changes the list. Any other value leaves the rows and the
            // no-data view as they were.
            if (selectExamationBean.getIs_success().equals("S")) {
                if (selectExamationBean.getList().size() > 0) {
                    mNodata.setVisibility(View.GONE);
                    // Page 1 means a new search or a refresh, so old rows are dropped; later pages
                    // append.
                    if (page == 1) {
                        listBeans.clear();
                        listBeans.addAll(selectExamationBean.getList());
                    } else {
                        listBeans.addAll(selectExamationBean.getList());
                    }

                    if (selectExamationAdapter != null) {
                        // The adapter gets the keyword currently in the box, which is not
                        // necessarily the one the request was sent with.
                        selectExamationAdapter.setselectDetail(mEt.getText().toString());
                        selectExamationAdapter.notifyDataSetChanged();
                    }

                } else {
                    mNodata.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void error(String msg) {
        mRc.loadMoreComplete();
        mRc.refreshComplete();
        // Undoes the load-more increment so that a retry asks for the same page. The page never
        // drops below 1.
        if (page > 1) {
            page--;
        }
    }

    /**
     * Sends the request asynchronously, with limit as the string "10" and page as an Integer.
     */
    public void SelectExamation(String mString) {
        Map map1 = MapTwoUtlis.Map();
        map1.put("service", "select_search_topic");
        map1.put("kw", mString);
        map1.put("page", page);
        map1.put("limit", "10");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map1, SelectExamationBean.class);
    }


    private void hintKbTwo() {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE. The keyboard is hidden only
        // when the input method is active and a focused view with a window token exists.
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
