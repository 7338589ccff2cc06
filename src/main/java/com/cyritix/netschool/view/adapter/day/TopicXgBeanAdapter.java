/*
 * Lists PrescriptionOrtherEntitiesBean entries as tappable labels, inflating the shared
 * topic-label layout and caching its TextView in a ViewHolder tag. Unlike the topic adapters, it
 * shows the part of the name before the first "]" as it stands, without removing a leading
 * character or adding brackets. Taps go to OnItem with the row position. setColor switches every
 * later-bound row to the highlight color whenever the flag is not -1.
 */
package com.cyritix.netschool.view.adapter.day;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.PrescriptionOrtherEntitiesBean;

import java.util.List;

public class TopicXgBeanAdapter extends BaseAdapter {
    private Context mContext;
    private List<PrescriptionOrtherEntitiesBean> mList;

    public TopicXgBeanAdapter(Context mContext, List<PrescriptionOrtherEntitiesBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * -1 is the only value that keeps the highlight off.
     */
    int flag=-1;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_topic_name, null);
            viewHolder = new ViewHolder();
            viewHolder.tagBtn = convertView.findViewById(R.id.tagBtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(flag!=-1){
            viewHolder.tagBtn.setTextColor(Color.parseColor("#F8093B"));
        }
        // "[C]extra" displays as "[C". A name with no "]" is shown whole, and an empty name gives
        // an empty label rather than an exception.
        String[] split = mList.get(position).getName().split("]");
        viewHolder.tagBtn.setText(split[0]);
        viewHolder.tagBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.onClick(position);
            }
        });

        return convertView;
    }

    public void setColor(int flag){
        this.flag=flag;
        // Forces getView to run again for the visible rows, so the new flag takes effect right
        // away.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tagBtn;
    }
    OnItem onItem;
    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }
    public interface OnItem {
        void onClick(int position);
    }
}
