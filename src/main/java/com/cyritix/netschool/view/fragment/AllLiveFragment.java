/*
 * Shows a paged list of live lessons from the server and sends a tapped lesson to one of three
 * screens. getData posts the query through the presenter inherited from BaseFragment, and the
 * reply comes back in sucecess or error. Those methods merge the reply into list, which the
 * adapter shares, so changing it and calling notifyDataSetChanged redraws the rows. The page field
 * is shared by the refresh and load-more callbacks and by both reply handlers, which use it to
 * decide whether to replace or append.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.LiveClassBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.Live.CourseDetailsActivity;
import com.cyritix.netschool.view.activity.Live.PlayLiveActivity;
import com.cyritix.netschool.view.activity.Live.SubscribeActivity;
import com.cyritix.netschool.view.adapter.AllLiveAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class AllLiveFragment extends BaseFragment {
    /**
     * Root view set in initlayout; initview looks up its children through it, so initlayout has to
     * run first.
     */
    View view;
    XRecyclerView recycelview;
    AllLiveAdapter ma;
    RelativeLayout rewsj;
    /**
     * Page last requested, starting at 1: reset on refresh, raised on load more, and lowered in
     * error while above 1.
     */
    int page=1;
    /**
     * The adapter keeps this same object, so the list must be changed in place and never
     * reassigned.
     */
    ArrayList<LiveClassBean.ChaptersListBean>list=new ArrayList<>();
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.alllivefragment, container,false);
        return view;
    }

    @Override
    public void initview() {
        rewsj = view.findViewById(R.id.rewsj);
        recycelview = view.findViewById(R.id.recycelview);

    }

    @Override
    public void initdata() {

            getData(page);

    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        ma = new AllLiveAdapter(list,getActivity());
        recycelview.setAdapter(ma);
        ma.setOnItmClick(new AllLiveAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                // State "3" and priced state "1" lessons open SubscribeActivity, free state "1"
                // lessons open PlayLiveActivity, and any other state opens CourseDetailsActivity
                // with no spin check. In the first two routes a null spin result starts a login
                // screen instead.
                if (list.get(position).getState().equals("3")){
                    if (spin(getActivity())!=null){
                        Intent intent = new Intent(getActivity(), SubscribeActivity.class);
                        intent.putExtra("id",list.get(position).getId());
                        intent.putExtra("courid",list.get(position).getCourseId());
                        startActivity(intent);
                    }else {
                        getLogin(getActivity());
                    }
                }else if (list.get(position).getState().equals("1")){
                    // Only a price above zero goes to subscription; a price of exactly 0 goes
                    // straight to the player.
                    if (list.get(position).getPrice()>0){
                        if (spin(getActivity())!=null) {
                            Intent intent = new Intent(getActivity(), SubscribeActivity.class);
                            intent.putExtra("id",list.get(position).getId());
                            intent.putExtra("courid",list.get(position).getCourseId());
                            startActivity(intent);
                        }else {
                            getLogin(getActivity());
                        }
                    }else {
                        if (spin(getActivity())!=null) {
                            Intent intent = new Intent(getActivity(), PlayLiveActivity.class);
                            intent.putExtra("playTime", "" + list.get(position).getPlayTime());
                            intent.putExtra("cover", list.get(position).getCover());
                            intent.putExtra("usernum", list.get(position).getUserNum());
                            intent.putExtra("couseId", list.get(position).getId());
                            intent.putExtra("fileUrl", list.get(position).getHandouts());
                            intent.putExtra("coseName", list.get(position).getCourseName());
                            // User id and signature come from static fields on MApplication; the
                            // room is the lesson's live id, not its id.
                            intent.putExtra(MApplication.USER_ID,MApplication.mUserID);
                            intent.putExtra(MApplication.USER_SIG,MApplication.mUserSig);
                            intent.putExtra(MApplication.USER_ROOM,list.get(position).getLiveId());
                            startActivity(intent);
                        }else {
                            startloging(getActivity());
                        }
                    }
                }
                else {
                    Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                    intent.putExtra("id",list.get(position).getCourseId());
                    startActivity(intent);
                }
            }
        });
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes sucecess clear the list before adding the reply.
                page=1;
                getData(page);
                recycelview.refreshComplete();
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request so that error can step it back. For example, page 2
                // becomes 3, a failure returns it to 2, and the next load more asks for page 3
                // again.
                page++;
                getData(page);
                recycelview.loadMoreComplete();
                System.out.println("===page加=="+page);
            }
        });

    }

    @Override
    public void sucecess(Object ob) {
        // Replies of any other type are ignored. Any status other than "0" only shows the server
        // message and leaves page unchanged.
        if (ob instanceof LiveClassBean){
            LiveClassBean bean= (LiveClassBean) ob;
            if (bean.getStatus().equals("0")){
                if (page==1){
                    list.clear();
                    list.addAll(bean.getChaptersList());
                }else {
                    list.addAll(bean.getChaptersList());
                }
                // With no rows at all, the recycler is hidden and the rewsj layout is shown
                // instead.
                if (list.size()==0){
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                }else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                if (bean.getChaptersList().size()>0){
                    Log.e("TAG", "sucecess: "+bean.getChaptersList().size());
                    ma.notifyDataSetChanged();
                }
            }else {
                Toast.makeText(getActivity(),bean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String msg) {
        // Page 1 is never lowered, so a failed refresh stays on page 1.
        if (page>1){
            page--;
        }
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void persenter() {

    }
    /**
     * The parameter shadows the page field. Each call asks for 25 rows of that page, and the
     * presenter hands the reply to sucecess or error as a LiveClassBean.
     */
    public void getData(int page) {
        HashMap map = MapUtlis.Map();
        map.put("service", "query_live_lesson");
        map.put("limit", "25");
        map.put("page", "" + page);
        persenterimpl.posthttp("", map, LiveClassBean.class);
    }
}
