/*
 * Renders chat records as rows of sender name and message text, showing 匿名用户 for a record with no
 * user entity.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ChatJlBean;

import java.util.ArrayList;

/**
 * 聊天
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    ArrayList<ChatJlBean.ListBean> list;
    Context context;
    /**
     * Set to each holder made in onCreateViewHolder; binding uses its own parameter.
     */
    ViewHolder holder;
    public ChatAdapter(ArrayList<ChatJlBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.my_chat_itm, null);
        holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
       // Appending an empty string makes a null content show as the text "null".
       holder.content.setText(list.get(position).getContent()+"");

       // The anonymous label covers only a missing user entity; a present entity with a null
       // nickname shows "null".
       if ( list.get(position).getUserEntity()!=null){
           holder.name.setText(list.get(position).getUserEntity().getNickName()+"");
       }else {
           holder.name.setText("匿名用户");
       }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    OnItmClick onItmClick;

    /**
     * Holds a single callback; a later call replaces the earlier one.
     */
    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }



    public interface OnItmClick {
        void setData(int postion);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView content;

        /**
         * Looks up the name and content views once per holder.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
        }
    }
}
