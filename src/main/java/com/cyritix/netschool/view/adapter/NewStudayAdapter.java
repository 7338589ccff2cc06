/*
 * A RecyclerView adapter that lists long-video entries with cover, title, a formatted value from
 * the bean's tvName, a watched percentage and an optional checkbox, and supports multi-select
 * deletion. Selection state lives in each bean's chiledck flag, not in the views, so every bind
 * re-reads it. Callers switch checkboxes on or off with heide, change flags with setchildcks or
 * setAllcks, and then remove flagged beans with deltate or collect them with getSelectNum. Taps,
 * long presses and checkbox clicks are forwarded by position to the OnItmClick listener.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.alivcplayerexpand.bean.LongVideoBean;
import com.aliyun.player.alivcplayerexpand.util.PercentUtil;
import com.cyritix.netschool.R;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.ArrayList;

public class NewStudayAdapter extends RecyclerView.Adapter<NewStudayAdapter.ViewHolder> {
    /**
     * The caller's list is used directly, so deltate removes entries from the caller's own list as
     * well.
     */
    ArrayList<LongVideoBean> list;
    Context context;
    OnItmClick onItmClick;
    ViewHolder holder;
    /**
     * Whether checkboxes are shown; set by heide and read on each bind.
     */
    boolean boos;

    public NewStudayAdapter(ArrayList<LongVideoBean> list,
                            Context context
    ) {
        this.list = list;
        this.context = context;
    }

    @Override
    public NewStudayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's layout parameters are not resolved against
        // the RecyclerView.
        View view = View.inflate(context, R.layout.studayclass_itm1, null);
        holder = new ViewHolder(view);
        return holder;
    }




    @Override
    public void onBindViewHolder(NewStudayAdapter.ViewHolder holder, int position) {

        GlideUtil.GldeFillet(context, holder.img, list.get(position).getCoverUrl());
        holder.content.setText("" + list.get(position).getTitle());
        // Re-applied on every bind because a recycled row may still show another bean's check
        // state.
        holder.checkBox.setChecked(list.get(position).isChiledck());
        // tvName must hold a numeric string, because Long.parseLong throws NumberFormatException
        // here and nothing catches it.
        holder.gmumber.setText(TimeUtlis.getYHMS(Long.parseLong(list.get(position).getTvName())));


        if (boos) {
            holder.checkBox.setVisibility(View.VISIBLE);

        } else {
            holder.checkBox.setVisibility(View.GONE);
        }



        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the bean's flag from the last bind is reported. The bean itself is not
                // changed here, and setchildcks writes a new flag.
                onItmClick.setData2(position, list.get(position).isChiledck());

            }
        });




        // Cleared first so that a recycled row whose bean has a null watchDuration shows no stale
        // percentage.
        holder.money.setText("");
        if (list.get(position).getWatchDuration() != null) {
            // A duration of "0" gets a fixed 0% before any division takes place.
            if (list.get(position).getDuration().equals("0")) {
                holder.money.setText("观看至：0%");

            } else {
                try {
                    // Duration is divided by 1000 and watch duration is not, e.g. watch "30" and
                    // duration "120000" give PercentUtil.get(30, 120). Non-numeric strings are
                    // caught and leave the text empty.
                    String s = PercentUtil.get(Integer.parseInt(list.get(position).getWatchDuration()), Integer.parseInt(list.get(position).getDuration())/1000);
                    holder.money.setText("观看至：" + s);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }


        }






        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItmClick.setData(position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItmClick.setData1(position);
                // Returning false leaves the long press unconsumed, so Android also runs the click
                // listener when the finger is released.
                return false;
            }
        });


    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    //item的填充
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView content;
        private TextView gmumber;
        private ImageView img;
        private ImageView moenyimg;
        private TextView money;
        CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);

            checkBox = view.findViewById(R.id.select);
            money = view.findViewById(R.id.money);
            gmumber = view.findViewById(R.id.gmumber);
            img = view.findViewById(R.id.img);
            content = view.findViewById(R.id.content);
            moenyimg = view.findViewById(R.id.moenyimg);


        }
    }

    //item的点击
    public interface OnItmClick {
        void setData(int position);

        void setData1(int position);

        void setData2(int position, boolean chile);

    }

    //点击事件
    public void setOnItmClick(NewStudayAdapter.OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    //item选中的状态
    public void setchildcks(int position, boolean boos) {
        // Only the bean changes; the row shows the new state after the next bind.
        list.get(position).setChiledck(boos);
    }

    //全部选中并填充
    public void setAllcks(boolean isdr) {
        // Sets every flag without notifying, so the caller refreshes the list afterwards.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChiledck(isdr);
        }
    }

    //判断是否全部选中
    public boolean getAllcks() {
        // Returns true for an empty list, because no bean fails the check.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChiledck() == false) {
                return false;
            }
        }
        return true;
    }

    //删除
    public void deltate() {

        // When everything is flagged, the list is simply cleared. Otherwise the first flagged bean
        // the outer loop finds triggers the inner sweep, which removes all remaining flagged
        // beans. For example, flags [F,T,F,T] become [F,F].
        if (getAllcks()) {
            list.clear();
        } else {
            for (int i = 0; i < list.size(); i++) {
                Log.e("TAG", list.get(i).isChiledck() + "");
                if (list.get(i).isChiledck()) {
                    list.remove(i);

                    for (int s = 0; s < list.size(); s++) {
                        if (list.get(s).isChiledck()) {
                            list.remove(s);
                            // Steps back so that the element that shifted into slot s is checked
                            // too.
                            s--;
                        }
                    }

                }
            }
        }
        // Refreshes the whole list after any removal pattern.
        notifyDataSetChanged();
    }

    //选中的条目
    public ArrayList<LongVideoBean> getSelectNum() {
        // Holds the flagged beans themselves, in list order, and is empty when none are flagged.
        ArrayList<LongVideoBean> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChiledck()) {
                list1.add(list.get(i));
            }
        }
        return list1;

    }

    //是否显示选择框
    public void heide(boolean boos) {
        // Takes effect only on rows bound after this call.
        this.boos = boos;
    }
}
