/*
 * Shows a list of comments, one row per entry in the bean's list: a circle-cropped avatar, a
 * nickname cut to four characters, the university, a formatted comment time, the text, and up to
 * nine pictures parsed from a comma-separated string. onCreateViewHolder inflates item_tp_pl, and
 * MyView looks up every child view once; onBindViewHolder then fills those cached views for the
 * row's position. Tapping the delete label hands the entry's id to shan on the hosting
 * QuanBuCommntActivity, which getActivity reaches by casting the adapter's context. The bean's
 * list is read on every call rather than copied, so counts and rows reflect whatever it holds at
 * that moment.
 */
package com.cyritix.netschool.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.XiangQingQueryCommentBean;
import com.cyritix.netschool.mall.QuanBuCommntActivity;
import com.cyritix.netschool.utils.TimeUtlis;

public class QuanBuCommentAdapter extends RecyclerView.Adapter{
    /**
     * Used to inflate rows, as the owner of each Glide request, and through getActivity to reach
     * the host activity for deletes.
     */
    private Context context;
    /**
     * Source of every row: getItemCount and each bind index bean.getList() directly, so the bean
     * and its list must be non-null before the RecyclerView first asks for a count.
     */
    private XiangQingQueryCommentBean bean;

    public QuanBuCommentAdapter(Context context, XiangQingQueryCommentBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tp_pl, parent, false);
        MyView myView = new MyView(view);
        return myView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyView viewHolder = (MyView) holder;
        // Glide.with(context) ties the load to that context's lifecycle, and circleCrop turns the
        // photo into a round avatar.
        Glide.with(context).load(bean.getList().get(position).getUserEntity().getPhotoUrl()).circleCrop().into(viewHolder.touxiang);
        String nickName = bean.getList().get(position).getUserEntity().getNickName();
        // Names over four characters keep the first four plus an ellipsis, so "abcdefg" becomes
        // "abcd...", while a four-character name is shown whole. Lengths count UTF-16 units, so a
        // surrogate pair counts as two.
        if (nickName.length()>4){
            String substring = nickName.substring(0, 4);
            viewHolder.title.setText(substring+"...");
        }else {
            viewHolder.title.setText(nickName);
        }
        // Concatenating with "" turns the value into a String, so a null university is shown as
        // the text "null".
        viewHolder.xiaoming.setText(""+bean.getList().get(position).getUserEntity().getUniversity());
        // The timestamp is passed as a String, and the date format is decided inside
        // TimeUtlis.stampToDate.
        viewHolder.time.setText(TimeUtlis.stampToDate(""+bean.getList().get(position).getCommentTime()));
        // The content is shown in full, with no truncation like the nickname gets.
        viewHolder.neirong.setText(bean.getList().get(position).getContent());
        // Concatenation turns a null field into "null", so the check below reads the getter again
        // instead of testing this string. This string is only split when the field is non-null.
        String contentPicture = bean.getList().get(position).getContentPicture()+"";

        // All nine image views are hidden first. A null picture value means the comment has no
        // pictures, so they stay hidden.
        viewHolder.iv36.setVisibility(View.GONE);
        viewHolder.iv37.setVisibility(View.GONE);
        viewHolder.iv38.setVisibility(View.GONE);
        viewHolder.iv39.setVisibility(View.GONE);
        viewHolder.iv40.setVisibility(View.GONE);
        viewHolder.iv41.setVisibility(View.GONE);
        viewHolder.iv42.setVisibility(View.GONE);
        viewHolder.iv43.setVisibility(View.GONE);
        viewHolder.iv44.setVisibility(View.GONE);
        // Because holders are recycled, the reset above must run before this check. Otherwise a
        // row that earlier showed five pictures would keep them when rebound to a comment with two
        // or with none.
        if (bean.getList().get(position).getContentPicture() != null) {
            // Pictures arrive as one comma-separated string. Entry i goes into the i-th view,
            // split[0] into iv36 up to split[8] into iv44. More than nine entries match no branch,
            // and views past the entry count stay hidden.
            String[] split = contentPicture.split(",");
            // String.split drops trailing empty entries, so "a.jpg,b.jpg," yields two entries and
            // lands in the two-picture branch. A string with no comma yields one entry, which goes
            // to iv36.
            if (split.length == 1) {
                viewHolder.iv36.setVisibility(View.VISIBLE);
                // Each view gets its own Glide request, and Glide cancels any earlier request on
                // the same ImageView, so a recycled view does not later show a previous row's
                // picture.
                Glide.with(context).load(split[0]).into(viewHolder.iv36);
            }else if (split.length == 2) {
                viewHolder.iv36.setVisibility(View.VISIBLE);
                viewHolder.iv37.setVisibility(View.VISIBLE);
                Glide.with(context).load(split[0]).into(viewHolder.iv36);
                Glide.with(context).load(split[1]).into(viewHolder.iv37);
            }else if (split.length == 3) {
                viewHolder.iv36.setVisibility(View.VISIBLE);
                viewHolder.iv37.setVisibility(View.VISIBLE);
                viewHolder.iv38.setVisibility(View.VISIBLE);
                Glide.with(context).load(split[0]).into(viewHolder.iv36);
                Glide.with(context).load(split[1]).into(viewHolder.iv37);
                Glide.with(context).load(split[2]).into(viewHolder.iv38);
            }else if (split.length == 4) {
                viewHolder.iv36.setVisibility(View.VISIBLE);
                viewHolder.iv37.setVisibility(View.VISIBLE);
                viewHolder.iv38.setVisibility(View.VISIBLE);
                viewHolder.iv38.setVisibility(View.VISIBLE);
                viewHolder.iv39.setVisibility(View.VISIBLE);
                Glide.with(context).load(split[0]).into(viewHolder.iv36);
                Glide.with(context).load(split[1]).into(viewHolder.iv37);
                Glide.with(context).load(split[2]).into(viewHolder.iv38);
                Glide.with(context).load(split[3]).into(viewHolder.iv39);
            }else if (split.length == 5) {
                viewHolder.iv36.setVisibility(View.VISIBLE);
                viewHolder.iv37.setVisibility(View.VISIBLE);
                viewHolder.iv38.setVisibility(View.VISIBLE);
                viewHolder.iv39.setVisibility(View.VISIBLE);
                viewHolder.iv40.setVisibility(View.VISIBLE);
                Glide.with(context).load(split[0]).into(viewHolder.iv36);
                Glide.with(context).load(split[1]).into(viewHolder.iv37);
                Glide.with(context).load(split[2]).into(viewHolder.iv38);
                Glide.with(context).load(split[3]).into(viewHolder.iv39);
                Glide.with(context).load(split[4]).into(viewHolder.iv40);
            }else if (split.length == 6) {
                viewHolder.iv36.setVisibility(View.VISIBLE);
                viewHolder.iv37.setVisibility(View.VISIBLE);
                viewHolder.iv38.setVisibility(View.VISIBLE);
                viewHolder.iv39.setVisibility(View.VISIBLE);
                viewHolder.iv40.setVisibility(View.VISIBLE);
                viewHolder.iv41.setVisibility(View.VISIBLE);
                Glide.with(context).load(split[0]).into(viewHolder.iv36);
                Glide.with(context).load(split[1]).into(viewHolder.iv37);
                Glide.with(context).load(split[2]).into(viewHolder.iv38);
                Glide.with(context).load(split[3]).into(viewHolder.iv39);
                Glide.with(context).load(split[4]).into(viewHolder.iv40);
                Glide.with(context).load(split[5]).into(viewHolder.iv41);
            }else if (split.length == 7) {
                viewHolder.iv36.setVisibility(View.VISIBLE);
                viewHolder.iv37.setVisibility(View.VISIBLE);
                viewHolder.iv38.setVisibility(View.VISIBLE);
                viewHolder.iv39.setVisibility(View.VISIBLE);
                viewHolder.iv40.setVisibility(View.VISIBLE);
                viewHolder.iv41.setVisibility(View.VISIBLE);
                viewHolder.iv42.setVisibility(View.VISIBLE);
                Glide.with(context).load(split[0]).into(viewHolder.iv36);
                Glide.with(context).load(split[1]).into(viewHolder.iv37);
                Glide.with(context).load(split[2]).into(viewHolder.iv38);
                Glide.with(context).load(split[3]).into(viewHolder.iv39);
                Glide.with(context).load(split[4]).into(viewHolder.iv40);
                Glide.with(context).load(split[5]).into(viewHolder.iv41);
                Glide.with(context).load(split[6]).into(viewHolder.iv42);
            }else if (split.length == 8) {
                viewHolder.iv36.setVisibility(View.VISIBLE);
                viewHolder.iv37.setVisibility(View.VISIBLE);
                viewHolder.iv38.setVisibility(View.VISIBLE);
                viewHolder.iv39.setVisibility(View.VISIBLE);
                viewHolder.iv40.setVisibility(View.VISIBLE);
                viewHolder.iv41.setVisibility(View.VISIBLE);
                viewHolder.iv42.setVisibility(View.VISIBLE);
                viewHolder.iv43.setVisibility(View.VISIBLE);
                Glide.with(context).load(split[0]).into(viewHolder.iv36);
                Glide.with(context).load(split[1]).into(viewHolder.iv37);
                Glide.with(context).load(split[2]).into(viewHolder.iv38);
                Glide.with(context).load(split[3]).into(viewHolder.iv39);
                Glide.with(context).load(split[4]).into(viewHolder.iv40);
                Glide.with(context).load(split[5]).into(viewHolder.iv41);
                Glide.with(context).load(split[6]).into(viewHolder.iv42);
                Glide.with(context).load(split[7]).into(viewHolder.iv43);
            }else if (split.length == 9) {
                viewHolder.iv36.setVisibility(View.VISIBLE);
                viewHolder.iv37.setVisibility(View.VISIBLE);
                viewHolder.iv38.setVisibility(View.VISIBLE);
                viewHolder.iv39.setVisibility(View.VISIBLE);
                viewHolder.iv40.setVisibility(View.VISIBLE);
                viewHolder.iv41.setVisibility(View.VISIBLE);
                viewHolder.iv42.setVisibility(View.VISIBLE);
                viewHolder.iv43.setVisibility(View.VISIBLE);
                viewHolder.iv44.setVisibility(View.VISIBLE);
                Glide.with(context).load(split[0]).into(viewHolder.iv36);
                Glide.with(context).load(split[1]).into(viewHolder.iv37);
                Glide.with(context).load(split[2]).into(viewHolder.iv38);
                Glide.with(context).load(split[3]).into(viewHolder.iv39);
                Glide.with(context).load(split[4]).into(viewHolder.iv40);
                Glide.with(context).load(split[5]).into(viewHolder.iv41);
                Glide.with(context).load(split[6]).into(viewHolder.iv42);
                Glide.with(context).load(split[7]).into(viewHolder.iv43);
                Glide.with(context).load(split[8]).into(viewHolder.iv44);
            }
        }

        // The lambda captures the position passed to this bind, and the entry id is read from the
        // bean at click time. getActivity returns the context only when it is a
        // QuanBuCommntActivity.
        viewHolder.clear.setOnClickListener(v -> {
            ((QuanBuCommntActivity)getActivity(context)).shan(bean.getList().get(position).getId());
        });

    }

    @Override
    public int getItemCount() {
        // Row count is the list's current size; nothing is cached, so changes to the list show up
        // once the RecyclerView rebinds.
        return bean.getList().size();
    }

    /**
     * Resolves all fifteen child views once per inflated row, so binds only set content. Every
     * field is final because a holder stays tied to one row view.
     */
    class MyView extends RecyclerView.ViewHolder{

        private final ImageView touxiang;
        private final TextView title;
        private final TextView clear;
        private final TextView xiaoming;
        private final TextView time;
        private final TextView neirong;
        private final ImageView iv36;
        private final ImageView iv37;
        private final ImageView iv38;
        private final ImageView iv39;
        private final ImageView iv40;
        private final ImageView iv41;
        private final ImageView iv42;
        private final ImageView iv43;
        private final ImageView iv44;

        public MyView(View itemView) {
            super(itemView);
            // touxiang, title, xiaoming, time and neirong receive the avatar, nickname,
            // university, time and content in onBindViewHolder; clear carries the delete listener.
            touxiang = itemView.findViewById(R.id.imageView33);
            title = itemView.findViewById(R.id.textView50);
            clear = itemView.findViewById(R.id.tv_delete);
            xiaoming = itemView.findViewById(R.id.textView52);
            time = itemView.findViewById(R.id.textView53);
            neirong = itemView.findViewById(R.id.textView54);
            // iv36 through iv44 follow the order in which picture entries are assigned, so the
            // first URL always lands in iv36.
            iv36 = itemView.findViewById(R.id.imageView36);
            iv37 = itemView.findViewById(R.id.imageView37);
            iv38 = itemView.findViewById(R.id.imageView38);
            iv39 = itemView.findViewById(R.id.imageView39);
            iv40 = itemView.findViewById(R.id.imageView40);
            iv41 = itemView.findViewById(R.id.imageView41);
            iv42 = itemView.findViewById(R.id.imageView42);
            iv43 = itemView.findViewById(R.id.imageView43);
            iv44 = itemView.findViewById(R.id.imageView44);
        }
    }
    /**
     * Returns the context as an Activity only when it is a QuanBuCommntActivity; any other context
     * gives null.
     */
    public Activity getActivity(Context context) {
        if (context instanceof QuanBuCommntActivity) {
            return (Activity) context;
        }
        return null;
    }
}
