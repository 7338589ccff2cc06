/*
 * Shows each topic of a prescription as a tappable label in an AdapterView, reusing inflated rows
 * through a ViewHolder stored as the view's tag. Each time a row is bound, getView rebuilds the
 * label from the topic title and attaches a click listener that reports the row position to
 * OnItem. setOnItem must be called before any tap. setColor stores a flag and forces a rebind, and
 * once the flag is not -1, every row bound afterwards gets the fixed highlight text color.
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
import com.cyritix.netschool.bean.SelectTaskDetailBean;

import java.util.List;

public class TopicNameBeanAdapter extends BaseAdapter {
    private Context mContext;
    private List<SelectTaskDetailBean.PrescriptionEntityBean.TopicEntitiesBean> mList;

    public TopicNameBeanAdapter(Context mContext, List<SelectTaskDetailBean.PrescriptionEntityBean.TopicEntitiesBean> mList) {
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
     * -1 means no highlight; any other value passed to setColor turns the highlight on in getView.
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
        // Keeps the text before the first "]" and drops its first character. For example, the
        // title "[A]xyz" splits into "[A" and "xyz", "A" remains, and the label reads "【A】". An
        // empty title makes substring(1, 0) throw.
        String[] split = mList.get(position).getTitle().split("]");
        viewHolder.tagBtn.setText("【"+split[0].substring(1,split[0].length())+"】");
        viewHolder.tagBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one this row was last bound with, because the listener is
                // replaced on every bind.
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
