/*
 * Shows selectable coin packages, each as a coin amount with its price in yuan and a check mark
 * when selected. Row taps are reported by position to the registered OnItmClick. getAllck copies
 * selection flags from another list onto this adapter's items by index.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.MoneyBean;

import java.util.ArrayList;

public class MoneyAdapter extends RecyclerView.Adapter<MoneyAdapter.ViewHolder> {

    Context context;
    ArrayList<MoneyBean> list;

    ViewHolder holder;
    //这是接口
    OnItmClick onItmClick;

    public MoneyAdapter(ArrayList<MoneyBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.money_itm, null);
        //将view传递给带参数的构造方法，并赋给ViewHolder对象
        holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MoneyAdapter.ViewHolder holder, final int position) {
        // For getMoney() 100 and getMoneys() 10, the row reads "100币" and "(10.00元)". The ".00" is
        // appended as text and is not computed.
        holder.money.setText(list.get(position).getMoney() + "币");
        holder.moneys.setText("(" + list.get(position).getMoneys() + ".00元)");

        boolean boo = list.get(position).isBoo();
        if (boo == true) {
            holder.xuanzhong.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so selected and unselected
            // rows line up.
            holder.xuanzhong.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItmClick is used without a null check, so setOnItmClick must be called before
                // any row can be tapped.
                onItmClick.setData(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView xuanzhong;
        private TextView money;
        private TextView moneys;

        public ViewHolder(@NonNull View view) {
            super(view);
            xuanzhong = view.findViewById(R.id.xuanzhong);
            money = view.findViewById(R.id.money);
            moneys = view.findViewById(R.id.moneys);
        }
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        void setData(int position);
    }

    /**
     * Copies each isBoo flag from the given list onto the item at the same index here, so the
     * given list must be no longer than this.list. Nothing is redrawn, so the caller must notify
     * the adapter before the check marks change.
     */
    public void getAllck(ArrayList<MoneyBean> list) {
        for (int i = 0; i < list.size(); i++) {
            boolean boo = list.get(i).isBoo();
            this.list.get(i).setBoo(boo);

        }
    }
}
