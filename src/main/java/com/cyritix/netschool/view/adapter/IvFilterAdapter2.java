/*
 * Lists the children of one product type. It is given the full type list and an index. Each row
 * shows the child's picture, loaded by Glide with the spsx_zwt placeholder, and the child's name.
 * The item count is the size of that type's children list, so the index must point into the list.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.IvFilterBean;

import java.util.List;

public class IvFilterAdapter2 extends RecyclerView.Adapter {

    private List<IvFilterBean.ProductTypeListBean> list;
    /**
     * Picks which type's children are shown; fixed when the adapter is built.
     */
    private int index;
    private Context context;

    public IvFilterAdapter2(List<IvFilterBean.ProductTypeListBean> list, int index, Context context) {
        this.list = list;
        this.index = index;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shaixuan_tv_recycler2, null);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyView myView = (MyView) holder;
        // The placeholder is shown until the child picture has loaded.
        Glide.with(context).load(list.get(index).getChilds().get(position).getPicture()).placeholder(R.drawable.spsx_zwt).into(myView.iv);
        myView.tv.setText(list.get(index).getChilds().get(position).getName());
    }

    @Override
    public int getItemCount() {
        // For example, if the type at index 2 has five children, this returns 5 and five rows are
        // bound.
        return list.get(index).getChilds().size();
    }

    /**
     * Caches the picture and name views of one child row.
     */
    class MyView extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv;

        public MyView(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.item1_iv);
            tv = itemView.findViewById(R.id.item1_tv);
        }
    }
}
