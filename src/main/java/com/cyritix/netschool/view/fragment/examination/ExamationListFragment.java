/*
 * Shows a paged ranking list from the select_topic_ranking service. The id argument chooses both
 * the ranking type sent to the server and the adapter's display mode. initdata sends the first
 * request and sets up the refresh and load-more callbacks. sucecess replaces listBeans on page 1
 * and appends on later pages. It also keeps the last response in rankingBean, which decides the
 * next load more.
 */
package com.cyritix.netschool.view.fragment.examination;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.RankingBean;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.view.adapter.Examination.RankingAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExamationListFragment extends BaseFragment {
    private View view;
    private ImageView mZwimg;
    private RelativeLayout mRewsj;
    private XRecyclerView mRc;
    private RelativeLayout mNodata;
    private RankingAdapter rankingAdapter;
    /**
     * Read from the arguments; it is sent as the type parameter and selects adapter mode 1 for ids
     * 1 and 2, and mode 2 otherwise.
     */
    private int id;

    int page = 1;
    List<RankingBean.UserEntityListBean> listBeans = new ArrayList<>();
    /**
     * Last response; onLoadMore reads its list and totalCount, and it is set only once a response
     * has arrived.
     */
    private RankingBean rankingBean;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = View.inflate(getActivity(), R.layout.fragment_examination_list, null);
        return view;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initview() {
        id = getArguments().getInt("id");

        mRc = view.findViewById(R.id.rc);
        mZwimg = view.findViewById(R.id.zwimg);
        mRewsj = view.findViewById(R.id.rewsj);
        mNodata = view.findViewById(R.id.nodata);
        mRc.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void initdata() {
        Select();
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                Select();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the check, so a request from here asks for the
                // following page.
                page++;

                if (rankingBean.getUserEntityList() != null) {
                    // Example: with totalCount 30 and 20 rows loaded, it requests again. With 30
                    // rows loaded, the footer switches to its no-more hint instead.
                    if (rankingBean.getTotalCount() > listBeans.size()) {
                        Select();
                    } else {
                        mRc.setNoMore(true);
                        mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    }
                } else {
                    // A response without a user list only closes the footer spinner.
                    mRc.loadMoreComplete();
                }
            }
        });
        if (id == 1 || id == 2) {
            rankingAdapter = new RankingAdapter(getContext(), listBeans, 1);
            mRc.setAdapter(rankingAdapter);
        } else {

            rankingAdapter = new RankingAdapter(getContext(), listBeans, 2);
            mRc.setAdapter(rankingAdapter);
        }
    }

    @Override
    public void sucecess(Object o) {

        // The progress dialog is only shown in Select and dismissed here and in error for id 2,
        // which keeps the pair matched.
        if (id == 2) {
            dismissProgress();
        }

        if (o instanceof RankingBean) {

            rankingBean = (RankingBean) o;

            mRc.loadMoreComplete();
            mRc.refreshComplete();
            if (rankingBean.getIs_success().equals("S")) {

                if (rankingBean.getUserEntityList().size() > 0) {

                    mNodata.setVisibility(View.GONE);
                    if (page == 1) {
                        listBeans.clear();
                        listBeans.addAll(rankingBean.getUserEntityList());
                    } else {

                        listBeans.addAll(rankingBean.getUserEntityList());
                    }

                    if (rankingAdapter != null) {
                        rankingAdapter.notifyDataSetChanged();
                    }
                } else if (page == 1) {
                    listBeans.clear();
                    if (rankingAdapter != null) {
                        rankingAdapter.notifyDataSetChanged();
                    }
                    mNodata.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void error(String s) {

        if (id == 2) {
            dismissProgress();
        }
        // Errors close both loading indicators and show the message, leaving page as it is.
        mRc.loadMoreComplete();
        mRc.refreshComplete();
        ToastUtils.showShort(s);

    }


    public void Select() {
        if (id == 2) {
            showProgress(getContext());
        }

        Map<String, Object> maps = MapTwoUtlis.Map();
        maps.put("service", "select_topic_ranking");
        // type and limit are sent as strings, while page stays an integer.
        maps.put("type", id + "");
        maps.put("page", page);
        maps.put("limit", "10" + "");

        persenterimpl.posthttp("https://school-api.example/base/gateway/", maps, RankingBean.class);
    }

    @Override
    public void persenter() {

    }
}
