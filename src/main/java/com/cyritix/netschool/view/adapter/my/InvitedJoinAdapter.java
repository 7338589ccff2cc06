/*
 * Lists the users who registered through an invitation. Each row shows the invited user's avatar
 * and phone number, and rows are inflated without a parent and cached in a simple ViewHolder.
 */
package com.cyritix.netschool.view.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.InvitedJoinBean;
import com.cyritix.netschool.utils.GlideUtil;

import java.util.List;

public class InvitedJoinAdapter extends RecyclerView.Adapter<InvitedJoinAdapter.ViewHodel> {
    private Context context;
    private List<InvitedJoinBean.InvitationRegisterEntitiesBean> list;

    public InvitedJoinAdapter(List<InvitedJoinBean.InvitationRegisterEntitiesBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodel(View.inflate(context, R.layout.adapter_invited_join, null));
    }

    @Override
    public void onBindViewHolder(ViewHodel holder, int position) {

        // Hands the avatar URL and target ImageView to GlideUtil.GlideCircle, which does the
        // loading.
        GlideUtil.GlideCircle(context, holder.mImHead, list.get(position).getUserEntity().getPhotoUrl());
        // Appending "" turns the phone value into a String. This avoids the setText(int) resource
        // lookup for a numeric value and shows "null" when the phone is missing.
        holder.mTxName.setText(list.get(position).getUserEntity().getPhone() + "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the avatar and name views so binding skips findViewById.
     */
    class ViewHodel extends RecyclerView.ViewHolder {

        private final ImageView mImHead;
        private final TextView mTxName;

        public ViewHodel(View itemView) {
            super(itemView);
            mImHead = itemView.findViewById(R.id.im_head);
            mTxName = itemView.findViewById(R.id.tx_name);
        }
    }
}
