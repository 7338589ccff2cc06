/*
 * Shows the user's collected questions as a paged list, requesting "my_collect_list" with type "2"
 * and 25 items per page. initview sets up the recycler and reads the "id" argument, and initdata
 * attaches the load-more listener and the adapter callbacks before requesting page 1. sucecess
 * fills the shared list from CollectShopTwoBean responses and opens WrongTextActivity for an
 * ExaMessage. error stops the spinners and steps a failed page back. Row taps open the question
 * detail screen or a picture viewer.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.CollectShopTwoBean;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.ExaMessage;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.view.activity.examination.SelecrExamationDetailActivity;
import com.cyritix.netschool.view.activity.examination.WrongTextActivity;
import com.cyritix.netschool.view.adapter.my.CollectShowExaminAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCollectExaminFragment extends BaseFragment {


    View view;

    private XRecyclerView recycelview;
    private RelativeLayout mRewsj;
    private RelativeLayout mRl;
    /**
     * Passed to the adapter as the same instance; responses clear or append it and then notify.
     */
    List<CollectShopTwoBean.ListBean> list = new ArrayList<>();
    private String id1;
    Bundle b;
    int id;
    /**
     * Total from the last CollectShopTwoBean response; load-more only asks for another page while
     * fewer rows than this are loaded.
     */
    private int totalCount;
    int page = 1;
    private int mps;
    private CollectShopTwoBean allBean;
    private CollectShowExaminAdapter showShopListAdapter;


    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {

        this.view = inflater.inflate(R.layout.activity_my_shop_collect, container, false);
        return view;
    }

    @Override
    public void initview() {

        mRl = view.findViewById(R.id.rl);
        recycelview = view.findViewById(R.id.rc);
        mRewsj = view.findViewById(R.id.rewsj);
        recycelview.setLayoutManager(new LinearLayoutManager(getContext()));
        b = getArguments();
        if (b != null) {
            id = b.getInt("id");
        }

    }

    @Override
    public void initlinsenter() {
    }

    @Override
    public void initdata() {

        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(false);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                page = 1;
                getData(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {

                // Example: 25 of 40 loaded requests page 2; once 40 of 40 are loaded, the footer
                // switches to its no-more hint and page stays put.
                if (list.size() < totalCount) {
                    page = page + 1;
                    getData(page);
                    System.out.println("===page加==" + page);
                    ToastUtils.showShort("已经到底了");
                } else {
                    recycelview.setNoMore(true);
                    recycelview.getDefaultFootView().setNoMoreHint("数据加载完毕");
                }

            }
        });

        showShopListAdapter = new CollectShowExaminAdapter(list, getActivity());
        showShopListAdapter.setIndata(new CollectShowExaminAdapter.indata() {
            @Override
            public void like(int i) {
                // like and comments both open the detail screen for the row's subjectId with type
                // 1.
                startActivity(new Intent(getContext(), SelecrExamationDetailActivity.class).putExtra("id",list.get(i).getEntity().getSubjectId()).putExtra("type",1));
            }

            @Override
            public void comments(int i) {
                startActivity(new Intent(getContext(), SelecrExamationDetailActivity.class).putExtra("id",list.get(i).getEntity().getSubjectId()).putExtra("type",1));
            }

            @Override
            public void see(View view, int position, GridLayoutManager layoutManager, int i) {
                // arrayList is shared between taps, so it is cleared before the tapped row's
                // pictures are added.
                arrayList.clear();
                // contentPicture holds one URL or a comma-separated list. "a,b,c" gives three
                // entries, opened through getpicNum with the tapped grid position and layout
                // manager; a single URL is opened from the tapped view through getpic.
                if (list.get(i).getEntity().getContentPicture().contains(",")) {
                    String[] split = list.get(i).getEntity().getContentPicture().split(",");
                    for (int i1 = 0; i1 < split.length; i1++) {
                        arrayList.add(new UserViewInfo(split[i1]));
                    }
                    ImageUtli.getpicNum(arrayList, position, getActivity(), layoutManager);
                } else {
                    arrayList.add(new UserViewInfo(list.get(i).getEntity().getContentPicture()));

                    ImageUtli.getpic(arrayList, getActivity(), view);
                }


            }
        });
        recycelview.setAdapter(showShopListAdapter);


        getData(page);
    }


    @Override
    public void sucecess(Object sucece) {
        // Every response dismisses the dialog that getData showed.
        dismissProgress();
        if (sucece instanceof CollectShopTwoBean) {
            allBean = (CollectShopTwoBean) sucece;
            recycelview.refreshComplete();
            recycelview.loadMoreComplete();
            totalCount = allBean.getTotalCount();
            // A response with no items leaves the rows and the empty view as they were, and items
            // are merged only when is_success is "S".
            if (allBean.getList().size() > 0) {
                mRewsj.setVisibility(View.GONE);
                recycelview.setVisibility(View.VISIBLE);
                if (allBean.getIs_success().equals("S")) {

                    // The field page picks the merge: page 1 replaces the rows, later pages
                    // append.
                    if (page == 1) {
                        list.clear();
                        list.addAll(allBean.getList());

                    } else {
                        list.addAll(allBean.getList());
                    }

                    if (showShopListAdapter != null) {
                        showShopListAdapter.notifyDataSetChanged();
                    }

                }
            }
        }

        if (sucece instanceof ExaMessage) {
            ExaMessage bean = (ExaMessage) sucece;
            // Only the first list entry's id is passed on as subjectId.
            if (bean.getIs_success().equals("S")) {
                Intent intent = new Intent(getContext(), WrongTextActivity.class);
                intent.putExtra("subjectId", bean.getList().get(0).getEntity().getId() + "");
                intent.putExtra("subjectId", bean.getList().get(0).getEntity().getId() + "");
                startActivity(intent);

            }
        }

    }

    @Override
    public void error(String str) {
        dismissProgress();
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        // Steps back from a page that failed to load, e.g. 3 to 2, so the next load-more asks
        // again; page 1 is never decremented.
        if (page > 1) {
            page = page - 1;
        }
        ToastUtils.showShort(str);
    }

    public void getData(int page) {

        // The progress dialog shown here is dismissed in sucecess or error.
        showProgress(getContext());
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "my_collect_list");
        map.put("limit", "25");

        if (spin(getActivity()) != null) {
            map.put("uuid", spin(getActivity()).getAppLoginIdentity());
        }
        map.put("page", page + "");
        // The type is fixed at "2" whatever id holds, and the result is parsed as
        // CollectShopTwoBean; uuid is added only when spin returns a login.
        map.put("type", "2");
        persenterimpl.posthttp("", map, CollectShopTwoBean.class);


    }

    @Override
    public void persenter() {

    }


    /**
     * Reused picture list for the viewer, rebuilt on each picture tap.
     */
    ArrayList<UserViewInfo> arrayList = new ArrayList<>();

}
