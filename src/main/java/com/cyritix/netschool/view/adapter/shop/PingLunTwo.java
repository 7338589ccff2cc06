/*
 * Adapter over review items that inflates the pinlun_two layout for each row and finds its avatar,
 * name, time and detail views. Its onBindViewHolder writes nothing into those views, so every row
 * keeps the layout's own content. The row count follows the size of the list.
 */
package com.cyritix.netschool.view.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ShopPinLunBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PingLunTwo extends RecyclerView.Adapter<PingLunTwo.Viewhodel> {
    Context context;
    List<ShopPinLunBean.ListBean> list;

    public PingLunTwo(Context context, List<ShopPinLunBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent view, so the row's layout params are supplied by RecyclerView.
        Viewhodel viewhodel = new Viewhodel(View.inflate(context, R.layout.pinlun_two,null));
        return viewhodel;
    }

    /**
     * Same conversion as in PingLun: milliseconds since the epoch, formatted with the pattern in
     * the default locale and time zone.
     */
    public static String getDate2String(long time, String pattern) {
        Date date = new Date(time);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel holder, final int position) {
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the four child views found in each inflated row.
     */
    class Viewhodel extends RecyclerView.ViewHolder {

        private ImageView mImageTx;
        private TextView mTxName;
        private TextView mTxTime;
        private TextView mTxDetail;

        public Viewhodel(View inflate) {
            super(inflate);
            mImageTx = (ImageView) itemView.findViewById(R.id.image_tx);
            mTxName = (TextView) itemView.findViewById(R.id.tx_name);
            mTxTime = (TextView) itemView.findViewById(R.id.tx_time);
            mTxDetail = (TextView) itemView.findViewById(R.id.tx_detail);

        }
    }
}
