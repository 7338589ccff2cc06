/*
 * Shows a grid of gifts, each with its name, its price in 金币 and its picture loaded by Glide. The
 * position in flag is drawn in blue text and every other cell in white. A tap stores the position
 * in flag and reports it through OnItemclick, which has no null check. No redraw happens until a
 * rebind, such as a call to setColor.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.GiftLbBean;

import java.util.ArrayList;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.Holders> {
    ArrayList<GiftLbBean.GiftListBean> list;
    Context context;
    /**
     * -1 means no gift is highlighted.
     */
    private int flag=-1;
    OnItemclick onItemclick;
    public GiftAdapter(ArrayList<GiftLbBean.GiftListBean> list, Context context) {
        this.list=list;
        this.context=context;
    }
    @NonNull
    @Override
    public GiftAdapter.Holders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view=View.inflate(context, R.layout.item_gridview,null);

        return  new Holders(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftAdapter.Holders holders, final int i) {
        holders.proName.setText(list.get(i).getGiftName());
        holders.giftprice.setText(list.get(i).getAmount()+"金币");
            // While the picture loads, and after a failed load, the cell shows the giftzw
            // drawable.
            Glide.with(context)
                    .load(list.get(i).getPicture())
                    .placeholder(R.drawable.giftzw)
                    .error(R.drawable.giftzw)
                    .into(holders.imgUrl);

        // Both colours are set on every bind so a recycled cell does not keep the blue highlight.
        if(flag==i){
            holders.proName.setTextColor(Color.parseColor("#3087ea"));
            holders.giftprice.setTextColor(Color.parseColor("#3087ea"));
        }else {
            holders.giftprice.setTextColor(Color.parseColor("#ffffff"));
            holders.proName.setTextColor(Color.parseColor("#ffffff"));
        }
         holders.itemView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // flag changes here without a notify call, so the highlight on screen updates
                 // only on the next rebind.
                 flag=i;
                onItemclick.getposition(i);

             }
         });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holders extends RecyclerView.ViewHolder {
        TextView giftprice;
        TextView proName;
        ImageView imgUrl;

        public Holders(@NonNull View itemView) {
            super(itemView);
            giftprice=(TextView) itemView.findViewById(R.id.giftprice);
            proName=(TextView) itemView.findViewById(R.id.proName);
            imgUrl=(ImageView) itemView.findViewById(R.id.imgUrl);
        }
    }
    public interface  OnItemclick{
        public void getposition(int position);
    }
    public void setOnItemclick(OnItemclick onItemclicks){
        this.onItemclick=onItemclicks;
    }
    /**
     * Sets the highlighted position and rebinds every cell. For example, setColor(-1) clears the
     * highlight.
     */
    public void setColor(int positions){
        flag=positions;
        notifyDataSetChanged();
    }
}
