/*
 * Lists the names of ShopingBean.SpecificationsBean entries in an AdapterView and highlights the
 * entry whose index equals flag. A tap records its index, then calls the ShopCart.OnItemClick
 * listener three times in order: position, shown name, entry id. The listener must be set through
 * setOnItemClick before any tap. Recycled views reuse a cached ViewHolder from their tag.
 */
package com.cyritix.netschool.bean;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.view.adapter.shop.ShopCart;

import java.util.List;

//自定义Adapter
public class ShopTwoCart extends BaseAdapter {
    ShopCart.OnItemClick onItemClick;

    private Context context;
    private List<ShopingBean.SpecificationsBean> list;

    public ShopTwoCart(Context context, List<ShopingBean.SpecificationsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * -1 matches no index, so no entry is highlighted until setColor runs or a tap is followed by
     * a redraw.
     */
    private int flag = -1;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_cart, null);
            //创建ViewHolder
            holder = new ViewHolder();
            holder.tagBtn = (TextView) convertView.findViewById(R.id.name);
            //缓存
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tagBtn.setText(list.get(position).getName());
        // Text and background are both reset on every call, because convertView may be a recycled
        // view that was drawn as selected.
        if (flag == position) {
            holder.tagBtn.setTextColor(Color.parseColor("#ffffff"));
            holder.tagBtn.setBackgroundResource(R.color.color1);
        } else {
            holder.tagBtn.setTextColor(Color.parseColor("#000408"));
            holder.tagBtn.setBackgroundResource(R.color.tr);
        }
        holder.tagBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag changes here without notifyDataSetChanged, so the highlight moves only on
                // the next redraw.
                flag = position;
                onItemClick.getPosition(position);
                // The name is read back from the TextView, which holds the getName text set when
                // the view was bound.
                String s = holder.tagBtn.getText().toString();
                onItemClick.getname(s);
                onItemClick.getid(list.get(position).getId());
            }
        });

        return convertView;
    }

    public void setOnItemClick(ShopCart.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    static class ViewHolder {

        TextView tagBtn;

    }

    public interface OnItemClick {

        void getPosition(int position);

        void getname(String name);
        void getid(int id);

    }

    /**
     * Moves the highlight to flag and redraws. Passing -1 clears it.
     */
    public void setColor(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }


}
