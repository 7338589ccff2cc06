/*
 * Lists product parameters as pairs of name and value text, one row per ParamterListBean, in the
 * order of the list passed to the constructor.
 */
package com.cyritix.netschool.view.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ShopingBean;

import java.util.List;

public class ShopCsAdapter extends RecyclerView.Adapter<ShopCsAdapter.ViewHodel> {
    Context context;
    List<ShopingBean.ParamterListBean> listBeans;
    public ShopCsAdapter(Context context, List<ShopingBean.ParamterListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the root layout parameters from
        // adapter_shop_cs take effect, while RecyclerView adds the view itself.
        return new ViewHodel(LayoutInflater.from(context).inflate(R.layout.adapter_shop_cs, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHodel holder, int i) {
        holder.mTxName.setText(listBeans.get(i).getName());
        holder.mTxDetail.setText(listBeans.get(i).getValue());
    }

    @Override
    public int getItemCount() {
        // The list is read live, so the caller must notify this adapter after changing it.
        return listBeans.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder{
        private TextView mTxName;
        private TextView mTxDetail;

        public ViewHodel(View itemView) {
            super(itemView);
            mTxName = itemView.findViewById(R.id.tx_name);
            mTxDetail = itemView.findViewById(R.id.tx_detail);
        }
    }
}
