/*
 * RecyclerView adapter that shows the pname of each ShengBean.ListBean in one TextView per row,
 * inflated from the school layout.
 */
package com.cyritix.netschool.view.activity.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ShengBean;

import java.util.List;

public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.ViewHodel> {
    Context context;
    /**
     * The constructor keeps the caller's list by reference, so the caller's changes show on screen
     * only after the adapter is notified.
     */
    List<ShengBean.ListBean> listBeans;

    public SchoolAdapter(Context context, List<ShengBean.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodel(View.inflate(context, R.layout.school, null));
    }

    @Override
    public void onBindViewHolder(SchoolAdapter.ViewHodel holder, int position) {
        // Row positions map straight to list indices, so the list order is the display order.
        holder.mTx.setText(listBeans.get(position).getPname());
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {

        private android.widget.TextView mTx;

        public ViewHodel(View itemView) {
            super(itemView);
            mTx =  itemView.findViewById(R.id.tx);
        }
    }
}
