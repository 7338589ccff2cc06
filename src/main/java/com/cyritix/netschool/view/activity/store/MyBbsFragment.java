/*
 * Loads the user's collected forum posts 25 at a time through the my_collect_list service, shows
 * them in an XRecyclerView with pull-to-refresh and load-more, and lets the user toggle a like on
 * a post. Every server reply arrives in sucecess, which tells list pages (MyBbsBean) from like
 * replies (ZanBean) by runtime type. page, loadingMore and zanId are shared between the request
 * side and the reply side: page decides whether a reply replaces or extends the list, loadingMore
 * keeps a refresh from running while a load-more is pending, and zanId locates the liked row when
 * its reply comes back. error rolls back a failed load-more, and an EventBus 1000 event releases
 * the refresh block.
 */
package com.cyritix.netschool.view.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.MyBbsBean;
import com.cyritix.netschool.bean.ZanBean;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.MyClickUtils;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.view.activity.bbs.BBSDetailActivity;
import com.cyritix.netschool.view.adapter.MyBbsAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBbsFragment extends BaseFragment {

    View view;
    /**
     * Page 1 replies replace these rows and later pages append to them; the adapter reads this
     * same instance.
     */
    ArrayList<MyBbsBean.ListBean> list = new ArrayList<>();
    XRecyclerView recycelview;
    MyBbsAdapter adapter;
    RelativeLayout emptyLayout;
    /**
     * Page last requested; it is raised before a load-more is sent and lowered again by error if
     * that request fails.
     */
    int page = 1;
    /**
     * True while a load-more request is waiting for its reply; a refresh then would let that late
     * reply be taken for page 1.
     */
    boolean loadingMore = false;
    /**
     * Row of the post the latest ZanBean reply belongs to, or -1 when that post is no longer listed.
     */
    int mps = 0;
    /**
     * Id of the post whose like request was sent last. sucecess applies the ZanBean reply to the
     * row that holds this post when the reply arrives.
     */
    String zanId;
    /**
     * Taken from the "id" argument and sent as the "type" field of each list request; it stays 0
     * when no arguments are set.
     */
    int id;
    Bundle bundle;
    /**
     * Preview list reused by every see call and cleared at its start.
     */
    ArrayList<UserViewInfo> arrayList = new ArrayList<>();
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_my_bbs, container, false);
        return view;
    }

    @Override
    public void initview() {
        // view comes from initlayout, so initlayout must have run before this.
        this.emptyLayout = view.findViewById(R.id.rewsj);
        this.recycelview = view.findViewById(R.id.rc);
        bundle = getArguments();
        if (bundle!=null){
            id = bundle.getInt("id");

            Log.e("啊是多久啊", "initview: "+id );
        }
    }

    @Override
    public void initdata() {
        getData(page);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlinsenter() {

        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyBbsAdapter(list, getActivity(), 2);

        adapter.setOnItem(new MyBbsAdapter.OnItem() {
            @Override
            public void like(int position, View view) {
                // Returns early when MyClickUtils.isFastClick reports a repeat for this view id,
                // so a double tap does not send two toggles.
                if (MyClickUtils.isFastClick(view.getId())) {
                    return;
                }
                mps = position;
                // Kept by id rather than position so sucecess can still find the post if the list
                // reloads before the reply arrives.
                zanId = list.get(position).getEntity().getId() + "";
                // 点赞的接口
                HashMap map = MapUtlis.Map();
                map.put("service", "update_praise");
                map.put("subjectId", list.get(position).getEntity().getId() + "");
                // userId is added only when spin returns a user; otherwise the request goes out
                // without it.
                if (spin(getActivity()) != null)
                    map.put("userId", spin(getActivity()).getId());
                map.put("type", "1");
                persenterimpl.posthttp("", map, ZanBean.class);
            }

            @Override
            public void comments(int position) {
                Intent i = new Intent(getActivity(), BBSDetailActivity.class);
                i.putExtra("flag", "1001");
                i.putExtra("bbsid", list.get(position).getEntity().getId());
                startActivityForResult(i, 1002);
            }

            @Override
            public void see(View view, int a, GridLayoutManager gridLayoutManager, int position) {
                arrayList.clear();
                //  图片预览
                if (list.get(position).getEntity().getSurfacePlot().contains(",")) {
                    String picture[] = list.get(position).getEntity().getSurfacePlot().split(",");
                    for (int i = 0; i < picture.length; i++) {
                        UserViewInfo userViewInfo = new UserViewInfo(picture[i]);
                        arrayList.add(userViewInfo);
                    }
                    ImageUtli.getpicNum(arrayList, a, getActivity(), gridLayoutManager);


                } else {

                    UserViewInfo userViewInfo = new UserViewInfo(list.get(position).getEntity().getSurfacePlot());
                    arrayList.add(userViewInfo);
                    ImageUtli.getpic(arrayList, getActivity(), view);

                }

            }
        });
        recycelview.setAdapter(adapter);
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // While a load-more is pending the refresh only stops its spinner, so the late
                // reply cannot be mistaken for page 1.
                if (loadingMore) {
                    recycelview.refreshComplete();
                    return;
                }
                page = 1;
                getData(page);
                // The spinner stops as soon as the request is sent, not when the reply arrives.
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; error lowers it again if the request fails.
                page++;
                loadingMore = true;
                getData(page);
                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);
            }
        });
    }

    @Override
    public void sucecess(Object jsonData) {
        Log.e("你啊啊啊", "getData11: ");
        if (jsonData instanceof MyBbsBean) {
            MyBbsBean myClassBean = (MyBbsBean) jsonData;
            // Cleared on any list reply, including one whose status is not "0".
            loadingMore = false;
            if (myClassBean.getStatus().equals("0")) {
                Log.e("你啊啊啊", "getData11:22 ");

                // Example: after pages 1 to 3 are loaded, a refresh sets page to 1, so the reply
                // clears the list and holds at most 25 rows.
                if (page == 1) {
                    list.clear();
                    list.addAll(myClassBean.getList());
                } else {
                    list.addAll(myClassBean.getList());
                }


                // The empty layout follows the total row count, not the size of this reply.
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                // The adapter is notified only when the reply carried rows; an empty later page
                // leaves the shown rows unchanged.
                if (myClassBean.getList().size() > 0) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getActivity(), myClassBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (jsonData instanceof ZanBean) {

            ZanBean zanBean = (ZanBean) jsonData;
            // Searched by zanId instead of trusting mps, because the rows may have shifted since
            // the like was sent; row stays -1 when the post is gone.
            int row = -1;
            for (int i = 0; i < list.size(); i++) {
                if ((list.get(i).getEntity().getId() + "").equals(zanId)) {
                    row = i;
                    break;
                }
            }
            if (zanBean.getStatus().equals("0")) {
                mps = row;
                if (mps < 0) {
                    // The post is no longer listed, so no row changes.
                } else if (list.get(mps).getEntity().getUserPraiseCount() > 0) {
                    list.get(mps).getEntity().setUserPraiseCount(0);
                    list.get(mps).getEntity().setPraiseCount(list.get(mps).getEntity().getPraiseCount() - 1);
                } else {
                    list.get(mps).getEntity().setUserPraiseCount(1);
                    list.get(mps).getEntity().setPraiseCount(list.get(mps).getEntity().getPraiseCount() + 1);

                }

                adapter.notifyDataSetChanged();
            } else if (zanBean.getStatus().equals("1000")) {
                getLogin(getActivity());
            } else
                Toast.makeText(getActivity(), zanBean.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void error(String msg) {
        Log.e("你啊啊啊", "getData:333 " + msg);
        // Only a failed load-more is undone: if page 3 fails, page goes back to 2, so the next
        // load-more asks for 3 again.
        if (loadingMore) {
            page--;
            loadingMore = false;
        }
    }

    /**
     * 获取页面数据
     *
     * @param pageNUmber 当前页码
     */
    public void getData(int pageNUmber) {
        HashMap map = MapUtlis.Map();
        map.put("service", "my_collect_list");
        // Page size; together with page it sets which rows the server returns.
        map.put("limit", "25");
        if (spin(getActivity()) != null)
            map.put("uuid", spin(getActivity()).getAppLoginIdentity());
        map.put("page", pageNUmber + "");
        map.put("type", id+"");

        Log.e("你啊啊啊", "getData: "+id);
        persenterimpl.posthttp("", map, MyBbsBean.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object o) {
        // An expired login (1000) reaches neither sucecess nor error, so the pending load-more
        // must not keep blocking refresh.
        if (o instanceof Integer && (Integer) o == 1000) {
            loadingMore = false;
        }
    }

}
