/*
 * Shows the user's collected comments as a paged list, fetched from the "my_collect_list" service
 * 25 rows at a time, with row actions to collect or uncollect, like or unlike, delete, report and
 * open replies. Every request goes through persenterimpl.posthttp, and every reply comes back to
 * sucecess, which picks a branch by the reply's bean class. Replies to row actions find their row
 * through mposition, which is set just before the request is sent. The fields page, loading and
 * totalCount are shared by the refresh and load-more listener, sucecess and error to keep paging
 * consistent, and sucecess needs the adapter built in initlinsenter.
 */
package com.cyritix.netschool.view.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.DeletePlBean;
import com.cyritix.netschool.bean.InformationCommentBean;
import com.cyritix.netschool.bean.JvBaoBean;
import com.cyritix.netschool.bean.PlSaveBean;
import com.cyritix.netschool.bean.ScBean;
import com.cyritix.netschool.bean.ZanBean;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.infotmation.AllHfCommentActivity;
import com.cyritix.netschool.view.adapter.CollectinforcommentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectInformationCommentFragment extends BaseFragment {

    /**
     * Page number of the latest list request; sucecess reads this field, not getData's argument,
     * to choose between replacing and appending, so callers set it before calling getData.
     */
    int page=1;
    /**
     * True while a load-more request waits for its reply; a refresh then would let that late reply
     * be taken for page 1.
     */
    boolean loading;
    XRecyclerView recycelview;
    CollectinforcommentAdapter adapter;
    /**
     * Not a server total: sucecess sets it to list.size(), or list.size() + 1 after a full page,
     * so that onLoadMore asks for more only while the last page was full.
     */
    int totalCount;
    View view;
    RelativeLayout emptyLayout;
    /**
     * Index of the row whose action is in flight; the ScBean, ZanBean, DeletePlBean and JvBaoBean
     * replies apply to whatever index it holds when they arrive.
     */
    int mposition;
    /**
     * Changed only in place (clear, addAll, remove) and never reassigned, with an adapter notify
     * after list changes.
     */
    ArrayList<InformationCommentBean.ListBean> list=new ArrayList<>();
    /**
     * popwindow悬浮窗口 自定义弹框
     */
    View popview5;
    /**
     * One confirm popup built once in initview and reused for every delete; setData2 replaces its
     * button listeners each time it opens.
     */
    PopupWindow popWindow3;
    QMUIPopup qmuiPopup;
    /**
     * Taken from the "id" argument and left at 0 when there are no arguments; getData sends it as
     * "type" only when it is non-zero.
     */
    int id;
    Bundle bundle;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.allfragment, container, false);
        return view;
    }

    @Override
    public void initview() {
        // Full-screen size lets the regz backdrop cover the screen, so a tap outside the dialog
        // also dismisses it.
        popview5 = LayoutInflater.from(getActivity()).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        recycelview = view.findViewById(R.id.recycel);
        emptyLayout = view.findViewById(R.id.rewsj);
        // getArguments can return null when the fragment was created without arguments, so id then
        // stays 0.
        bundle = getArguments();
        if(bundle!=null){
            id = bundle.getInt("id");
        }
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {

        // page still holds its starting value of 1 here, so the first reply fills the list from
        // scratch.
        getData(page);
    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CollectinforcommentAdapter(list, getActivity());
        recycelview.setAdapter(adapter);
        adapter.setOnItmClick(new CollectinforcommentAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                // spin returning null leads to getLogin instead of a request; the reply comes back
                // as an ScBean.
                if (spin(getActivity())!=null){
                    mposition=position;
                    //收藏和取消收藏
                    HashMap<String, Object> params = MapUtlis.Map();
                    params.put("service", "collect_function");//     添加收藏/取消收藏
                    params.put("type", "5");
                    // An isCollect of "1" on the row sends "Y", and any other value sends "N".
                    if (list.get(position).getEntity().getIsCollect().equals("1")){
                        params.put("isCollect", "Y");
                    }else {
                        params.put("isCollect", "N");
                    }

                    if(spin(getActivity())!=null){
                        params.put("uuid", spin(getActivity()).getAppLoginIdentity());//收藏/取消收藏的人
                    }else {
                        params.put("uuid","");
                    }
                    params.put("subjectId", list.get(position).getEntity().getId());//收藏/取消收藏的点评ID
                    params.put("subjectCover", list.get(position).getUserEntity().getPhotoUrl());//收藏主题封面
                    params.put("subjectTitle", list.get(position).getEntity().getContent());//收藏主题标题
                    persenterimpl.posthttp("",params, ScBean.class);
                }else {
                    getLogin(getActivity());
                }
            }

            @Override
            public void setData1(int position) {
                mposition=position;
                if (spin(getActivity())!=null){
                    HashMap<String, Object> params = MapUtlis.Map();
                    params.put("service", "praise_comment");
                    //(1 点赞 2 取消点赞)
                    if (list.get(position).getEntity().getIsPraise().equals("1")){
                        params.put("isPraise", "2");
                    }else {
                        params.put("isPraise", "1");
                    }
                    if(spin(getActivity())!=null) {
                        params.put("uuid", spin(getActivity()).getAppLoginIdentity());
                    }else {
                        params.put("uuid","");
                    }
                    params.put("id", list.get(position).getEntity().getId());
                    persenterimpl.posthttp("",params,ZanBean.class);
                }else {
                    getLogin(getActivity());
                }
            }

            @Override
            public void setData2(int position) {
                //删除
                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(recycelview, Gravity.BOTTOM, 0, 0);
                TextView textView = popview5.findViewById(R.id.content);
                Button bt1 = popview5.findViewById(R.id.btnxz);
                Button bt2 = popview5.findViewById(R.id.btnqx);
                RelativeLayout rg = popview5.findViewById(R.id.regz);
                bt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mposition changes only on confirm, so cancelling leaves an earlier
                        // in-flight action's index alone.
                        mposition=position;
                        HashMap<String, Object> params = MapUtlis.Map();
                        params.put("service", "delete_comment");//删除
                        params.put("id", list.get(position).getEntity().getId());//点评id
                        persenterimpl.posthttp("",params, DeletePlBean.class);
                        showProgress(getActivity());
                        popWindow3.dismiss();
                    }
                });
                bt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
                rg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
            }

            @Override
            public void setData3(View videoCover, int position) {
                if (spin(getActivity())!=null) {
                    // A user cannot report their own comment; otherwise the reason list is
                    // anchored on videoCover and mposition marks the target row.
                    if (list.get(position).getUserEntity().getId() == spin(getActivity()).getId()) {
                        //不可以
                        Toast.makeText(getActivity(), "不可以举报自己哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        //举报
                        mposition = position;
                        showListPopup(videoCover, getActivity());
                    }
                }else {
                    getLogin(getActivity());
                }

            }

            @Override
            public void setData4(int position) {
                Intent intent1=new Intent(getActivity(), AllHfCommentActivity.class);
                intent1.putExtra("type","2");
                intent1.putExtra("subjectId",list.get(position).getEntity().getSubjectId()+"");
                intent1.putExtra("commentType","5");
                intent1.putExtra("subjectType",(list.get(position).getEntity().getSubjectId())+"");
                intent1.putExtra("superiorId",list.get(position).getEntity().getId()+"");
                // Request code 1234 is matched in onActivityResult, which reloads page 1 when a
                // result Intent comes back.
                startActivityForResult(intent1,1234);
            }
        });
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);

        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // A refresh during a pending load-more only closes the spinner and sends no
                // request.
                if (loading) {
                    recycelview.refreshComplete();
                    return;
                }
                // Resetting page before the request makes sucecess see page 1 and clear the list
                // instead of appending.
                page = 1;
                getData(page);
                // The spinner closes as soon as the request is sent, not when the reply arrives.
                recycelview.refreshComplete();
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {
                // Example: a first reply of 25 rows gives totalCount 26 > 25, so page 2 is
                // requested; if page 2 returns 10 rows, list is 35 and totalCount is 35, so the
                // next load-more only shows the toast.
                if (totalCount > list.size()) {
                    page++;
                    // Set before the request; sucecess clears it on the list reply, error clears
                    // it, and reEventBuss clears it on 1000.
                    loading = true;
                    getData(page);
                    recycelview.loadMoreComplete();
                } else {
                    Toast.makeText(getActivity(),"已经到底了...",Toast.LENGTH_SHORT).show();
                    recycelview.loadMoreComplete();
                }
                System.out.println("===page加=="+page);
            }
        });
    }

    @Override
    public void sucecess(Object success) {
        Log.e("你a", "sucecess: 111");
        // The checks are separate ifs on the reply class, so each reply runs the branch for its
        // own bean type.
        if (success instanceof InformationCommentBean) {
            // Cleared even when the status is non-zero, because the load-more has still finished.
            loading = false;
            InformationCommentBean bean = (InformationCommentBean) success;
            if (bean.getStatus().equals("0")) {
                Log.e("你a1", "sucecess: 111");
                // page is read when the reply arrives, so a refresh that set page to 1 turns the
                // reply into a full replacement.
                if (page == 1){
                    list.clear();
                    list.addAll(bean.getList());
                }else{
                    list.addAll(bean.getList());
                }
                // A full page of 25 rows means another page may follow.
                totalCount = bean.getList().size() < 25 ? list.size() : list.size() + 1;
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                // An empty page-1 reply clears list without a notify, but the empty layout shown
                // just above hides the stale rows.
                if (bean.getList().size()>0) {
                    adapter.notifyDataSetChanged();
                }
            }else{
                Toast.makeText(getActivity(),bean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        // A successful PlSaveBean reply reloads from page 1.
        if (success instanceof PlSaveBean) {
            PlSaveBean bean = (PlSaveBean) success;
            if (bean.getStatus().equals("0")){
                page=1;
                getData(page);
            }else{
                Toast.makeText(getActivity(),bean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        if (success instanceof JvBaoBean) {
            JvBaoBean bean = (JvBaoBean) success;
            if (bean.getStatus().equals("0")) {
                // On success the reported row at mposition leaves the list, and the empty state is
                // then checked again.
                list.remove(mposition);
                adapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("举报成功!")
                        .create();
                tipDialog.show();
                // emptyLayout only supplies a handler to dismiss the tip after 2000 ms.
                emptyLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);


            } else {
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord("举报失败!")
                        .create();
                tipDialog.show();
                emptyLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
            }
        }
        if (success instanceof DeletePlBean){
            DeletePlBean bean = (DeletePlBean) success;
            if (bean.getStatus().equals("0")) {
                // A successful delete removes row mposition, the same index set when the confirm
                // button was pressed.
                list.remove(mposition);
                adapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                tipDialog.show();
                emptyLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
            }else {
                Toast.makeText(getActivity(),bean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        if (success instanceof ZanBean){
            ZanBean zanBean = (ZanBean) success;
            if (zanBean.getStatus().equals("0")){
                // Reply type "1" stores isPraise "1", and any other type stores "2"; setzan then
                // updates that row's display.
                if (zanBean.getType().equals("1")){
                    list.get(mposition).getEntity().setIsPraise("1");
                }else {
                    list.get(mposition).getEntity().setIsPraise("2");
                }
                adapter.setzan(mposition,zanBean.getType());
            }else if (zanBean.getStatus().equals("1000")){
                getLogin(getActivity());
            }else {
                Toast.makeText(getActivity(),zanBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        if (success instanceof ScBean){
            ScBean bean = (ScBean) success;
            if (bean.getStatus().equals("0")){
                // Reply type "2" stores isCollect "2", and any other type stores "1", before setSc
                // refreshes the row.
                if (bean.getType().equals("2")){
                    list.get(mposition).getEntity().setIsCollect("2");
                }else {
                    list.get(mposition).getEntity().setIsCollect("1");
                }
                adapter.setSc(mposition,bean.getType());
            }else if (bean.getStatus().equals("1000")){
                getLogin(getActivity());
            }else {
                Toast.makeText(getActivity(),bean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        Log.e("你a", "error: "+error);
        // A failed load-more undoes its page++, so the next attempt asks for the same page again:
        // page 3 fails, page goes back to 2, and the next load-more requests 3 again. Errors
        // outside a load-more leave page unchanged.
        if (loading && page > 1) {
            page--;
        }
        loading = false;
    }

    /**
     * Receives objects posted on EventBus on the main thread; only the Integer 1000 is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object o) {
        // An expired login (1000) reaches neither sucecess nor error, so the pending load-more
        // must not keep blocking refresh.
        if (o instanceof Integer && (Integer) o == 1000) {
            loading = false;
        }
    }
    /**
     * The limit of 25 must match the 25-row threshold in sucecess, or totalCount will misjudge
     * whether more pages exist.
     */
    public void getData(int page) {
        HashMap<String, Object> params = MapUtlis.Map();
        params.put("service", "my_collect_list");
        params.put("limit", "25");
        // When spin returns null, the "uuid" key is left out entirely rather than sent empty.
        if(spin(getActivity())!=null) {
            params.put("uuid", spin(getActivity()).getAppLoginIdentity());
        }
        params.put("page", page + "");
        if (id!=0){
            params.put("type", id);
        }
        persenterimpl.posthttp("",params,InformationCommentBean.class);
    }

    /**
     * Sends the chosen reason's text as reportContent for row mposition, which setData3 sets
     * before calling this.
     */
    public void showListPopup(View view, Context context) {
        String[] listItems = new String[]{
                "淫秽色情",
                "营销广告",
                "恶意谩骂",
                "违法信息",
                "虚假信息",
                "不想看到此评论"
        };
        ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList(listItems)));
        qmuiPopup = QMUIPopups.listPopup(context,
                600,
                700,
                adapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        HashMap<String, Object> params = MapUtlis.Map();
                        params.put("service", "create_report");
                        params.put("subjectId", list.get(mposition).getEntity().getId());//举报主题id
                        params.put("subjectType", "2");//举报详细类型
                        // With spin null, reportUserId is left out, while the device id is always
                        // sent.
                        if(spin(getActivity())!=null) {
                            params.put("reportUserId", spin(getActivity()).getId());//举报者id
                        }
                        params.put("reportContent", listItems[i]);//举报原因
                        params.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getActivity()));//手机唯一标识码
                        persenterimpl.posthttp("",params,JvBaoBean.class);
                        qmuiPopup.dismiss();
                    }
                });
        qmuiPopup.show(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1234 with a non-null result Intent reloads the list; resultCode is not
        // checked.
        if (requestCode==1234&&data!=null){
            page = 1;
            getData(page);

        }
    }
}
