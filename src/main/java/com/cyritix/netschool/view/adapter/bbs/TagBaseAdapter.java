/*
 * Feeds a tag view with one TextView per InterestBean aim, reusing a passed-in TextView and
 * otherwise creating a new one. getView restyles the view fully on each call, so its look depends
 * only on the aim at that position.
 */
package com.cyritix.netschool.view.adapter.bbs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritix.netschool.bean.InterestBean;
import com.cyritix.netschool.utils.DensityUtil;

import java.util.List;

/**
 * The learning aims of InterestActivity as tags: each aim's text, drawn as picked (red on a light
 * red ground) while its isstatus is true.
 */
public class TagBaseAdapter extends BaseAdapter {
    private final Context context;
    private final List<InterestBean.LearningAimsEntitiesBean> list;

    public TagBaseAdapter(Context context, List<InterestBean.LearningAimsEntitiesBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when aims are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is not a TextView is discarded rather than cast.
        TextView tag = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // DensityUtil.dip2px converts 8 dp to pixels; the horizontal padding is twice that, so
        // each tag has 16 dp at the sides and 8 dp at top and bottom.
        int pad = DensityUtil.dip2px(context, 8);
        tag.setPadding(pad * 2, pad, pad * 2, pad);
        tag.setGravity(Gravity.CENTER);
        InterestBean.LearningAimsEntitiesBean aim = list.get(position);
        tag.setText(aim.getAim());
        tag.setSelected(aim.isIsstatus());
        tag.setTextColor(aim.isIsstatus() ? Color.parseColor("#F8093B") : Color.parseColor("#333333"));
        tag.setBackgroundColor(aim.isIsstatus() ? Color.parseColor("#FDE6EA") : Color.parseColor("#F2F2F2"));
        return tag;
    }
}
