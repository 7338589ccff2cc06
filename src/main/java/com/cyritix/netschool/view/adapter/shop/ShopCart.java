/*
 * Shows product specification names as a single-choice list. The chosen row gets white text on the
 * ee colour and every other row gets dark text on tr. flag holds the chosen position, with -1
 * meaning none. A tap stores the position and reports it, along with the name and id, to the
 * OnItemClick listener, while setColor sets the choice from outside and redraws every row.
 */
package com.cyritix.netschool.view.adapter.shop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ShopingBean;

import java.util.List;

public class ShopCart extends RecyclerView.Adapter<ShopCart.ViewHdoel> {
    private List<ShopingBean.SpecificationsBean> list;
    private Context context;
    public ShopCart(Context context, List<ShopingBean.SpecificationsBean> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * -1 matches no position, so no row starts highlighted.
     */
    private int flag=-1;
    @Override
    public ViewHdoel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHdoel(View.inflate(context , R.layout.shop_cart,null));
    }

    @Override
    public void onBindViewHolder(final ViewHdoel holder,final int position) {
        holder.mName.setText(list.get(position).getName());
       if (flag==position) {
            holder.mName.setTextColor(Color.parseColor("#ffffff"));
            holder.mName.setBackgroundResource(R.color.ee);
        } else {
            holder.mName.setTextColor(Color.parseColor("#000408"));
            holder.mName.setBackgroundResource(R.color.tr);
        }
       holder.mName.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // The tap records flag but does not redraw, so the highlight moves only after
               // setColor or a later rebind; the listener must be set before any tap.
               flag=position;
               onItemClick.getPosition(position);
              // The name is read back from the TextView, which holds the text set from getName at
              // bind time.
              String   name=holder.mName.getText().toString();
               onItemClick.getname(name);
               onItemClick.getid(list.get(position).getId());
           }
       });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHdoel extends RecyclerView.ViewHolder{
      private   TextView mName;
      private RecyclerView mRc;
        public ViewHdoel(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
        }
    }
    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * setColor(2) highlights the third row and setColor(-1) clears the highlight;
     * notifyDataSetChanged rebinds every row, so the old highlight is removed too.
     */
    public void setColor(int flag) {
        this.flag=flag;
        notifyDataSetChanged();

    }


    public interface OnItemClick {
        void getPosition(int position);

        void getname(String name);
        void getid(int id);
    }
}
