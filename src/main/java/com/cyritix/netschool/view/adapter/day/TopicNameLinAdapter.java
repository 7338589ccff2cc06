/*
 * Binds PrescriptionEntitiesBean topics to short tappable labels in a list or grid, recycling rows
 * through a tagged ViewHolder. Each label is cut from the topic title and wrapped in 【】 brackets.
 * A tap reports the row position to the OnItem callback, so setOnItem has to run before any tap.
 * Calling setColor with any value other than -1 rebinds the rows and gives them the fixed
 * highlight text color.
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
import com.cyritix.netschool.bean.PrescriptionEntitiesBean;

import java.util.List;

public class TopicNameLinAdapter extends BaseAdapter {
    private Context mContext;
    private List<PrescriptionEntitiesBean.TopicEntitiesBean> mList;

    public TopicNameLinAdapter(Context mContext, List<PrescriptionEntitiesBean.TopicEntitiesBean> mList) {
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
     * Starts at -1, which leaves the text color as the layout sets it.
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
        // The title must contain at least one character before "]". For example, "[B]lesson"
        // yields "[B", which becomes "B" and then "【B】". A title starting with "]" leaves an empty
        // first piece, and substring(1, 0) then throws.
        String[] split = mList.get(position).getTitle().split("]");
        viewHolder.tagBtn.setText("【"+split[0].substring(1,split[0].length())+"】");
        viewHolder.tagBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItem is dereferenced on every tap, so a tap before setOnItem throws a
                // NullPointerException.
                onItem.onClick(position);
            }
        });

        return convertView;
    }

    public void setColor(int flag){
        this.flag=flag;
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
