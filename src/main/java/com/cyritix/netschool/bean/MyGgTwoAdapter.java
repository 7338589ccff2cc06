/*
 * Feeds a list of strings to an AdapterView, one TextView per entry, and highlights the entry
 * whose index equals flag. Views are recycled through a ViewHolder kept in each view's tag. A tap
 * stores its index in flag and reports it through the MyGg_itmAdapter.OnItemclick listener, which
 * must be set before any tap.
 */
package com.cyritix.netschool.bean;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.view.adapter.MyGg_itmAdapter;

import java.util.ArrayList;

public class MyGgTwoAdapter extends BaseAdapter {
    //所用到的数据：意外获取  外界传递过来
    ArrayList<String> list;
    Context context;

    /**
     * Sets the highlighted index and redraws. An index outside 0 to size-1 leaves every entry
     * unhighlighted.
     */
    public void setColor(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    /**
     * Starts at 0, so the first entry is highlighted before any tap.
     */
    int flag = 0;

    MyGg_itmAdapter.OnItemclick onItemclick;

    public MyGgTwoAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
        Log.e("哈啊666", list.size() + "");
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //所谓的Holder:目的就是——》 缓存
        //holder来缓存什么呢？？——》控件
        final ViewHolder holder;

        // Inflates the view and looks up the TextView only for a new view. A recycled view reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jb_itm, null);
            holder = new ViewHolder();
            holder.tagBtn = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tagBtn.setText(list.get(position));

        // Both colour pairs are set on every call, because a recycled view may still carry the
        // selected colours.
        if (flag == position) {
            holder.tagBtn.setTextColor(Color.parseColor("#ffffff"));
            holder.tagBtn.setBackgroundColor(Color.parseColor("#faa755"));
        } else {
            holder.tagBtn.setTextColor(Color.parseColor("#000408"));
            holder.tagBtn.setBackgroundColor(Color.parseColor("#ededf3"));
        }

        holder.tagBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag changes here without notifyDataSetChanged, so the highlight moves only when
                // the list is next redrawn, for example through setColor.
                flag = position;
                onItemclick.getposition(position);
            }
        });
        return convertView;
    }

    public interface OnItemclick {
        void getposition(int position);
    }


    static class ViewHolder {
        TextView tagBtn;
    }

    public void setOnItemclick(MyGg_itmAdapter.OnItemclick onItemclick) {
        this.onItemclick = onItemclick;
    }
}
