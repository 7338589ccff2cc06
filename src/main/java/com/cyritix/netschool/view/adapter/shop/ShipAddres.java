/*
 * Lists the user's shipping addresses, each with a name, a phone number, the full address and a
 * default tag. Each row has three touch targets. Delete sends the address id to
 * OnItemClick.getPosition, update opens UpdateAddressActivity filled in with the address, and
 * tapping the row itself sends its position to getdata. The listener is installed with
 * setOnItemClick and is read only when a tap happens.
 */
package com.cyritix.netschool.view.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.UserShBean;
import com.cyritix.netschool.view.activity.shop.UpdateAddressActivity;

import java.util.List;

public class ShipAddres extends RecyclerView.Adapter<ShipAddres.Viewhodel> {
    Context context;
    List<UserShBean.AddressBean> list;
    public ShipAddres(Context context, List<UserShBean.AddressBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ShipAddres.Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Viewhodel viewhodel = new Viewhodel(View.inflate(context, R.layout.shop_ship_address,null));
        return viewhodel;
    }

    @Override
    public void onBindViewHolder(@NonNull ShipAddres.Viewhodel holder, final int position) {
       // isDefault is compared as a string, and only "1" shows the default tag.
       if (list.get(position).getIsDefault().equals("1")){
           holder.mTxmr.setVisibility(View.VISIBLE);
       }else {
           holder.mTxmr.setVisibility(View.GONE);
       }
        holder.mTxName.setText(list.get(position).getUserName());
        holder.mTxPhone.setText(list.get(position).getPhone());
        // The parts are joined with nothing between them: city "A", county "B" and address "C"
        // give "ABC". The province is left out here, but it is included in the update screen's
        // "dq" extra.
        holder.mTxAddress.setText(list.get(position).getCityName()+list.get(position).getCountyName()+list.get(position).getAddress());
        //删除地址
        holder.mRlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPosition receives the address id here, not the row position.
                onItemClick.getPosition(list.get(position).getId());
            }
        });
        //跳转到修改
        holder.mRlUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UpdateAddressActivity.class);
                intent.putExtra("name",list.get(position).getUserName());
                intent.putExtra("phone",list.get(position).getPhone());
                // Province, city and county are joined by hyphens, so the parts P, C and K become
                // "P-C-K".
                intent.putExtra("dq",list.get(position).getProvinceName()+"-"+list.get(position).getCityName()
                        +"-"+list.get(position).getCountyName());
                intent.putExtra("address",list.get(position).getAddress());
                // The id becomes a string by being prefixed with an empty string, so 7 is sent as
                // "7".
                intent.putExtra("id",""+list.get(position).getId());
                context.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the row position, not the address id, is passed.
                onItemClick.getdata(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    private int flag;
    private int i=0;
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    OnItemClick onItemClick;

    /**
     * Stores i in flag and redraws every row through notifyDataSetChanged.
     */
    public void setColor(int i){
        this.flag = i;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for row taps: getdata receives a row position and getPosition receives an address
     * id.
     */
    public interface OnItemClick{
        void getdata(int i);
        void getPosition(int i);
        void getpost(int i);
    }

    /**
     * Caches the row's text views and its delete and update containers.
     */
    class Viewhodel extends RecyclerView.ViewHolder {

        private TextView mTxName;
        private TextView mTxPhone;
        private TextView mTxAddress;
        private LinearLayout mRlDelete;
        private TextView mTxmr;
        private LinearLayout mRlUpdate;




        public Viewhodel(View inflate) {
            super(inflate);
            mTxName = (TextView) itemView.findViewById(R.id.tx_name);
            mTxPhone = (TextView) itemView.findViewById(R.id.tx_phone);
            mTxAddress = (TextView) itemView.findViewById(R.id.tx_address);
            mRlDelete = (LinearLayout) itemView.findViewById(R.id.rl_delete);
            mRlUpdate = (LinearLayout) itemView.findViewById(R.id.rl_update);
            mTxmr = (TextView) itemView.findViewById(R.id.tx_mr);
        }
    }
}
