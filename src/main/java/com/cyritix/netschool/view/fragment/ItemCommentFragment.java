/*
 * Shows the first-level comments for one subject id in a list, with a count label, and opens a
 * full-comments screen. The id comes from the constructor argument or from the fragment arguments
 * after the system recreates the fragment. chapl posts the query, and sucecess builds a fresh
 * DetailCommentAdapter from each result. The adapter's delete action posts delete_comment, and a
 * success message reloads the list through chapl.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.DeleteCommentBean;
import com.cyritix.netschool.bean.XiangQingQueryCommentBean;
import com.cyritix.netschool.mall.QuanBuCommntActivity;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.DetailCommentAdapter;

import java.util.HashMap;

public class ItemCommentFragment extends BaseFragment {
    View view;
    private TextView num;
    private RecyclerView recycler;
    private XiangQingQueryCommentBean bean;
    private SmartRefreshLayout smart;
    private String proid;

    public ItemCommentFragment() {
    }

    /**
     * Keeps the id both in the field and in the arguments; a fragment recreated through the
     * no-argument constructor gets it back in initview.
     */
    public ItemCommentFragment(String s) {
        proid = s;
        Bundle a = new Bundle();
        a.putString("proid", s);
        setArguments(a);
    }


    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
         view = inflater.inflate(R.layout.item_comment_fragment, container, false);
        return view;
    }

    @Override
    public void initview() {
        // The field is null after recreation, so the id is read back from the arguments.
        if (proid == null && getArguments() != null) {
            proid = getArguments().getString("proid");
        }
        recycler = view.findViewById(R.id.recycler_comment);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        smart = view.findViewById(R.id.smart);
        TextView bt =view.findViewById(R.id.textView49);
        num = view.findViewById(R.id.textView48);
        bt.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), QuanBuCommntActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id",proid);
            // Passes the most recently loaded result, which is still null if no response has
            // arrived yet.
            bundle.putSerializable("bb",bean);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                chapl();
                // The refresh indicator is closed right after the request is sent, not when its
                // response arrives.
                smart.finishRefresh(true);
            }
        });
    }

    @Override
    public void initdata() {
        chapl();
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void persenter() {

    }

    /**
     * Always asks for page 1 with limit 10, so the count label shows how many comments that page
     * returned, not a grand total.
     */
    public void chapl() {
        showProgress(getContext());
        HashMap map = MapUtlis.Map();
        map.put("service", "select_stair_comment");
        map.put("subjectId", proid);
        map.put("commentRank", "1");
        map.put("type", "3");
        map.put("page", "1");
        map.put("limit", "10");
        map.put("userId", spin(getContext()).getId() + "");
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getContext()));
        map.put("commentType", "7");
        persenterimpl.posthttp("", map, XiangQingQueryCommentBean.class);

    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof XiangQingQueryCommentBean) {
            bean = (XiangQingQueryCommentBean) o;
            num.setText("(" + bean.getList().size() + ")");
            // Each response replaces the adapter, and the delete listener is attached to that new
            // adapter.
            DetailCommentAdapter adapter = new DetailCommentAdapter(bean, getContext());
            recycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setActionListener(new DetailCommentAdapter.OnSendActionListener() {
                @Override
                public void onClick(int serial) {
                    showProgress(getContext());
                    HashMap map = MapUtlis.Map();
                    map.put("service", "delete_comment");
                    // The serial supplied by the adapter is sent as the id of the comment to
                    // delete.
                    map.put("id", serial + "");
                    persenterimpl.posthttp("", map, DeleteCommentBean.class);
                }
            });
            dismissProgress();

        }

        if (o instanceof DeleteCommentBean) {
            dismissProgress();
            DeleteCommentBean bean = (DeleteCommentBean) o;
            // The list is reloaded only when the server message equals the delete-success text;
            // any other message leaves the list unchanged.
            if ("删除成功".equals(bean.getMessage())) {
                chapl();
            }
        }

    }

    @Override
    public void error(String errir) {
        // Errors only close the progress dialog; the list keeps its previous contents.
        dismissProgress();
    }


}
