/*
 * Binds a list of AttentBean entries to adapter_attent rows, each showing the entry's user avatar
 * as a circle through GlideUtil and that user's nickname. Tapping a row opens MyZyAcrivity and
 * passes that user's id under the "userId" extra. The Context given to the constructor is used to
 * inflate rows, load images and start the activity.
 */
package com.cyritix.netschool.view.adapter.bbs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.AttentBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.view.activity.bbs.MyZyAcrivity;

import java.util.List;

public class AttentAdapter extends RecyclerView.Adapter<AttentAdapter.ViewHodel> {
    private Context context;
    private List<AttentBean.ListBean> list;

    public AttentAdapter(List<AttentBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodel(View.inflate(context, R.layout.adapter_attent, null));
    }

    @Override
    public void onBindViewHolder(ViewHodel holder, final int position) {
        // Every entry must carry a non-null user entity, because the avatar, the nickname and the
        // click target all read through getUserEntity() directly.
        GlideUtil.GlideCircle(context, holder.mImHead, list.get(position).getUserEntity().getPhotoUrl());
        holder.mName.setText(list.get(position).getUserEntity().getNickName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is looked up again when the tap happens, so the id sent is whatever
                // the list holds at this index at click time.
                context.startActivity(new Intent(context, MyZyAcrivity.class)
                        .putExtra("userId", list.get(position).getUserEntity().getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHodel extends RecyclerView.ViewHolder {
        private ImageView mImHead;
        private TextView mName;
        private RelativeLayout mRl;

        public ViewHodel(View itemView) {
            super(itemView);
            mImHead = (ImageView) itemView.findViewById(R.id.im_head);
            mName = (TextView) itemView.findViewById(R.id.name);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }
}
