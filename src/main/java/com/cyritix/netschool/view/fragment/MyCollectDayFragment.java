/*
 * Shows a paged list of collected daily entries from the "my_collect_list" service. Each row can
 * toggle its collect state, play its voice clip through a bound Myservice, or open a share screen
 * with an exam countdown. BaseFragment drives setup: initlayout inflates the view, initview reads
 * the optional "id" argument, initlinsenter wires the recycler, paging listener and row callbacks,
 * and initdata binds the service and requests page 1. Every request goes through
 * persenterimpl.posthttp and comes back in sucecess or in error. sucecess tells list pages
 * (CcollectDay) from collect toggles (ScBean) by type. The fields page, loadingMore, totalCount
 * and mposition carry state from a request to its response.
 */
package com.cyritix.netschool.view.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.CcollectDay;
import com.cyritix.netschool.bean.ScBean;
import com.cyritix.netschool.myservice.Myservice;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.infotmation.InformationShareActivity;
import com.cyritix.netschool.view.adapter.CollectDayAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MyCollectDayFragment extends BaseFragment {

    View view;
    XRecyclerView recycelview;
    CollectDayAdapter ma;
    RelativeLayout rewsj;
    /**
     * The adapter is built over this same instance, so pages are cleared or appended here in place
     * and the adapter is then notified rather than replaced.
     */
    ArrayList<CcollectDay.ListBean> list = new ArrayList<>();
    Bundle bundle;
    /**
     * Optional "id" argument; when non-zero getData sends it as the "type" filter, otherwise no
     * filter is sent.
     */
    int id;
    int page = 1;
    /**
     * True only while a load-more request is waiting, so error knows to step page back; refresh
     * and every CcollectDay response reset it.
     */
    boolean loadingMore;
    /**
     * Total item count from the last successful page, compared with list.size() to decide whether
     * another page exists.
     */
    int totalCount;
    /**
     * Set asynchronously in onServiceConnected and used by the voice callback, so it stays null
     * until the binding completes.
     */
    Myservice.Mymendth mymendth;
    ServiceConnection serviceConnection;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.alldayfragment, container, false);
        return view;
    }

    @Override
    public void initview() {
        rewsj = view.findViewById(R.id.rewsj);
        recycelview = view.findViewById(R.id.recycel);
        bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("id");
        }
    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        ma = new CollectDayAdapter(list, getActivity());
        recycelview.setAdapter(ma);
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting loadingMore keeps a failed refresh from decrementing page in error.
                page = 1;
                loadingMore = false;
                getData(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // Example: totalCount 60 with 50 rows loaded asks for the next page; with 60 of 60
                // loaded it only shows the end toast and stops the footer spinner, leaving page
                // unchanged.
                if (totalCount > list.size()) {
                    loadingMore = true;
                    page++;
                    getData(page);
                } else {
                    Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
                    recycelview.loadMoreComplete();

                }


                System.out.println("===page加==" + page);
            }
        });
        ma.setOnItmClick(new CollectDayAdapter.OnItmClick() {
            @Override
            public void setData(int position) {

                if (spin(getActivity()) != null) {
                    // Remembered so sucecess can apply the ScBean result to this row; setData1
                    // writes the same field.
                    mposition = position;
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", "4");
                    // isCollect is "Y" when the row's isAttention is "1" and "N" for any other
                    // value; the type the server returns then becomes the row's new isAttention.
                    if (list.get(position).getEntity().getIsAttention().equals("1")) {
                        map.put("isCollect", "Y");

                    } else {
                        map.put("isCollect", "N");
                    }

                    map.put("uuid", spin(getActivity()).getAppLoginIdentity());
                    map.put("subjectId", list.get(position).getEntity().getId());
                    map.put("subjectCover", list.get(position).getEntity().getPicture());
                    map.put("subjectTitle", list.get(position).getEntity().getTitle());
                    persenterimpl.posthttp("", map, ScBean.class);
                } else {
                    // Without a login identity from spin, the tap goes to the login flow instead
                    // of sending a request.
                    getLogin(getActivity());
                }
            }

            @Override
            public void setData1(int position) {

                // Rows without a voice path ignore the tap.
                if (list.get(position).getEntity().getVoice() != null) {
                    mposition = position;
                    String path = mymendth.getPath();
                    if (path != null) {
                        // Tapping the row whose clip is already loaded toggles it: when play()
                        // reports true it pauses and marks the row with state 2, otherwise it
                        // resumes with state 1. Any other clip, or no clip yet, is loaded with
                        // initservice and started with state 1.
                        if (path.equals(list.get(position).getEntity().getVoice())) {
                            if (mymendth.play()) {
                                mymendth.puase1();
                                ma.setplay(position, 2);

                            } else {
                                mymendth.start1();
                                ma.setplay(position, 1);
                            }
                        } else {
                            mymendth.initservice(list.get(position).getEntity().getVoice());
                            mymendth.start1();
                            ma.setplay(position, 1);
                        }
                    } else {
                        mymendth.initservice(list.get(position).getEntity().getVoice());
                        mymendth.start1();
                        ma.setplay(position, 1);
                    }
                }
            }

            @Override
            public void setData2(int position) {
                Intent intent = new Intent(getActivity(), InformationShareActivity.class);
                intent.putExtra("img", list.get(position).getEntity().getPicture());
                // The title is the formatted exam time followed by a fixed countdown suffix.
                intent.putExtra("title", TimeUtlis.Format(list.get(position).getExamTimeEntity().getExamTime()) + "年考研倒计时");
                long examTime = list.get(position).getExamTimeEntity().getExamTime();
                long now = new Date().getTime();
                // formatTime truncates toward zero and abs drops the sign, so an exam already past
                // still shows a positive count: 277,200,000 ms (3 days 5 hours) gives 3, and
                // -277,200,000 ms also gives 3.
                intent.putExtra("daynumber", Math.abs(formatTime((examTime - now))) + "天");
                intent.putExtra("retime", "" + TimeUtlis.getNYD(list.get(position).getEntity().getCurrentDay()));
                intent.putExtra("content", "" + list.get(position).getEntity().getTitle());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initdata() {

        Intent intent = new Intent(getActivity(), Myservice.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                mymendth = (Myservice.Mymendth) iBinder;
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {


            }
        };
        // BIND_AUTO_CREATE creates the service if needed; onDestroyView unbinds the same
        // connection.
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The first page request does not wait for the binding to complete.
        getData(page);
    }

    @Override
    public void sucecess(Object sucece) {

        if (sucece instanceof CcollectDay) {
            CcollectDay datebase = (CcollectDay) sucece;
            loadingMore = false;
            // "0" means success and "1000" sends the user to login; any other status only shows
            // the server message.
            if (datebase.getStatus().equals("0")) {
                totalCount = datebase.getTotalCount();
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();


                // This reads the field page, which the listener set before calling getData: page 1
                // replaces the rows, later pages append.
                if (page == 1) {
                    list.clear();
                    list.addAll(datebase.getList());

                } else {
                    list.addAll(datebase.getList());
                }
                // The empty view rewsj takes the list's place when no rows remain.
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                // The adapter is notified only when this response carried items.
                if (datebase.getList().size() > 0) {
                    ma.notifyDataSetChanged();
                }
            } else if (datebase.getStatus().equals("1000")) {
                getLogin(getActivity());
            } else {
                Toast.makeText(getActivity(), datebase.getMessage(), Toast.LENGTH_SHORT).show();
            }


        }
        if (sucece instanceof ScBean) {
            ScBean scBean = (ScBean) sucece;
            if (scBean.getStatus().equals("0")) {

                String type = scBean.getType();
                // The returned type is written to both the row data and the adapter, so the
                // collect icon and the next toggle request agree.
                list.get(mposition).getEntity().setIsAttention(type);
                ma.setSc(mposition, type);

            } else if (scBean.getStatus().equals("1000")) {
                getLogin(getActivity());
            } else {
                Toast.makeText(getActivity(), scBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void error(String str) {
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        // Only a failed load-more rolls page back, e.g. from 3 to 2, so the next load-more asks
        // for the same page again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
    }

    @Override
    public void onDestroyView() {
        // Nulling the connection keeps a second call from unbinding again, which unbindService
        // rejects with an exception.
        if (serviceConnection != null && getActivity() != null) {
            getActivity().unbindService(serviceConnection);
            serviceConnection = null;
        }
        super.onDestroyView();
    }

    /**
     * The parameter shadows the field page; callers pass the field. It asks for 25 items, adding
     * uuid only when spin returns a login and the type filter only when id is non-zero, and the
     * reply reaches sucecess as CcollectDay.
     */
    public void getData(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "my_collect_list");
        map.put("limit", "25");

        if (spin(getActivity()) != null) {
            map.put("uuid", spin(getActivity()).getAppLoginIdentity());
        }
        map.put("page", page + "");
        if (id != 0) {
            map.put("type", id);
        }
        persenterimpl.posthttp("", map, CcollectDay.class);

    }

    // Returns the number of whole days in the given milliseconds
    public long formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;
        // Long division truncates toward zero, so 1.9 days gives 1 and -1.9 days gives -1; dd is
        // 86,400,000, which fits an int. Only day is returned.
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        return day;
    }

    /**
     * Row index of the last collect or voice tap, read when the ScBean response arrives.
     */
    int mposition;

    @Override
    public void persenter() {

    }
}
