/*
 * Builds a two-level filter list. Each ProductTypeListBean row shows its name above a nested
 * horizontal RecyclerView. That inner list is driven by IvFilterAdapter2, given the whole list and
 * the row's position, and shows the children of that type. Neither level here sets click handlers.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.IvFilterBean;

import java.util.List;

public class IvFilterAdapter1 extends RecyclerView.Adapter {

    private List<IvFilterBean.ProductTypeListBean> list;
    private Context context;

    public IvFilterAdapter1(List<IvFilterBean.ProductTypeListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent view, so the root is created detached from the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shaixuan_tv_recycler, null);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyView myView = (MyView) holder;
        myView.tv.setText(list.get(position).getName());
        // A new layout manager and child adapter are created on each bind, so a recycled row
        // always shows the children of the type now at this position.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myView.recyclerView.setLayoutManager(linearLayoutManager);
        // Passes the whole list plus the position instead of the child list; IvFilterAdapter2
        // looks up list at that position itself.
        IvFilterAdapter2 ivFilterAdapter2 = new IvFilterAdapter2(list, position, context);
        myView.recyclerView.setAdapter(ivFilterAdapter2);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the type name text and the nested list for one row.
     */
    class MyView extends RecyclerView.ViewHolder {

        private TextView tv;
        private RecyclerView recyclerView;

        public MyView(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.item2_tv);
            recyclerView = itemView.findViewById(R.id.item2_recycler3);
        }
    }
}
