/*
 * Builds a two-level filter list in which each outer row shows a product type's name above a
 * five-column grid of its child types. The grid is drawn by a ShaiXuanTwoAdapter created fresh on
 * every bind. Taps on a child are relayed upward through this adapter's OnItmClick listener, which
 * setOnItmClick must have installed before the user taps.
 */
package com.cyritix.netschool.view.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ShowListBean;

import java.util.List;

public class ShaiXuanAdapter extends RecyclerView.Adapter<ShaiXuanAdapter.ViewHodel> {
    private Context context;
    private List<ShowListBean.ProductTypeListBean> listBeans;

    public ShaiXuanAdapter(Context context, List<ShowListBean.ProductTypeListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    OnItmClick onItmClick;

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout's own root params.
        ViewHodel v1 = new ViewHodel(LayoutInflater.from(context).inflate(R.layout.adapter_shaixuan, parent, false));
        return v1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, final int position) {
        holder.mName.setText(listBeans.get(position).getName());
        // A new grid manager and a new child adapter are made on each bind, so a recycled row
        // shows the grid for its new position.
        holder.mRc.setLayoutManager(new GridLayoutManager(context, 5));
        // The type's id goes to the child adapter, which sends it on as the "oneid" extra when a
        // child is opened.
        int oneid = listBeans.get(position).getId();
        ShaiXuanTwoAdapter shaiXuanTwoAdapter = new ShaiXuanTwoAdapter(context, listBeans.get(position).getChilds(), oneid);
        shaiXuanTwoAdapter.setOnItmClick(new ShaiXuanTwoAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                // The position forwarded is the child's index inside its own grid, not the outer
                // row's index, so child 0 of any type arrives as 0.
                onItmClick.setData(position);
            }
        });
        holder.mRc.setAdapter(shaiXuanTwoAdapter);
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        void setData(int position);
    }

    /**
     * Holds the type name and the nested grid for one row.
     */
    class ViewHodel extends RecyclerView.ViewHolder {

        private TextView mName;
        private RecyclerView mRc;

        public ViewHodel(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mRc = (RecyclerView) itemView.findViewById(R.id.rc);
        }
    }
}
