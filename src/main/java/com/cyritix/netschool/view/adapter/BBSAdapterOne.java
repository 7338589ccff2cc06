/*
 * Shows posts in a nested list using adapter_bbs_one, one row per post, with the post content as
 * text. BBSAdapter creates it with the sticky posts and installs it in its mRc list.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.BBsListBean;

import java.util.List;

/**
 * Keeps the list it is given and sizes itself from it, so later changes to that list need a notify
 * call on this adapter to appear.
 */
public class BBSAdapterOne extends RecyclerView.Adapter<BBSAdapterOne.ViewHOdel> {
    private List<BBsListBean.ListBean> list;
    private Context context;
    public BBSAdapterOne(List<BBsListBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    @Override
    public ViewHOdel onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHOdel viewHOdel = new ViewHOdel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bbs_one, parent, false));
        return viewHOdel;
    }


    @Override
    public void onBindViewHolder(ViewHOdel holder, int position) {
 // Only the content text is bound; the mIm image view found in the holder is left as inflated.
 holder.mContent.setText(list.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHOdel extends RecyclerView.ViewHolder {
        private ImageView mIm;
        private TextView mContent;
        public ViewHOdel(View itemView) {
            super(itemView);
            mIm = (ImageView) itemView.findViewById(R.id.im);
            mContent = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
