/*
 * Fills a RecyclerView with one text row per ShengBean.ListBean, showing its getPname value. Rows
 * are inflated without a parent, and the holder looks up the text view once so that binding only
 * sets the text.
 */
package com.cyritix.netschool.view.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ShengBean;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHodel> {
    private Context context;
    private List<ShengBean.ListBean> listBeans;

    public CityAdapter(Context context, List<ShengBean.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_city, null);

        return new ViewHodel(view);
    }

    @Override
    public void onBindViewHolder(ViewHodel holder, int position) {
        // The adapter keeps a reference to the caller's list, so changes to it appear only after
        // the caller notifies the adapter.
        holder.mCity.setText(listBeans.get(position).getPname());
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Holds the city TextView so that rebinding skips findViewById.
     */
    class ViewHodel extends RecyclerView.ViewHolder {

        private final TextView mCity;

        public ViewHodel(View itemView) {
            super(itemView);
            mCity = itemView.findViewById(R.id.city);
        }
    }
}
