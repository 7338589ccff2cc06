/*
 * Lists product reviews, each row showing the reviewer's avatar and name, a read-only star rating,
 * the review text, the university with a formatted date, and an optional three-column grid of
 * review pictures. The string s given at construction is compared with each reviewer's nickname to
 * decide whether the mDe view appears. Picture URLs arrive as one comma-separated string. They are
 * split and handed to ClassPicAdapter for the grid, and also wrapped in UserViewInfo objects so a
 * tapped picture can be passed to ImageUtli.getpicNum. The shared arrayList field serves only as
 * scratch space during a single bind.
 */
package com.cyritix.netschool.view.adapter.shop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ShopPinLunBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.view.adapter.ClassPicAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PingLun extends RecyclerView.Adapter<PingLun.Viewhodel>{
    Context context;
    List<ShopPinLunBean.ListBean> list;
    String s ="";
    public PingLun(Context context, List<ShopPinLunBean.ListBean> list,String s) {
        this.context = context;
        this.list = list;
        this.s =s;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Viewhodel viewhodel = new Viewhodel(View.inflate(context, R.layout.pinlun_two,null));
        return viewhodel;
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel holder, final int position) {
        ShopPinLunBean.ListBean.UserEntityBean userEntity = list.get(position).getUserEntity();
        // The comparison uses equals, so it is exact and case-sensitive; only a review whose
        // nickname matches s shows mDe.
        if (userEntity.getNickName().equals(s)){
            holder.mDe.setVisibility(View.VISIBLE);
        }else {
            holder.mDe.setVisibility(View.GONE);
        }
        // A plain linear manager is set first and is replaced by a grid only when pictures exist.
        holder.mrc.setLayoutManager(new LinearLayoutManager(context));
        // A null picture string and an empty one both hide the picture grid.
        if (list.get(position).getContentPicture() != null && !list.get(position).getContentPicture().equals("")) {
            arrayList.clear();
            holder.mrc.setVisibility(View.VISIBLE);
            // "a.jpg,b.jpg" yields two entries. A lone "," yields an empty array, because split
            // drops trailing empty strings, and the length check below guards against that case.
            String[] split = list.get(position).getContentPicture().split(",");
            //arrayList 集合的作用是为点击放大传值用的
            for (int i = 0; i <split.length ; i++) {
                UserViewInfo userViewInfo = new UserViewInfo(split[i]);
                arrayList.add(userViewInfo);
            }
            // 每条评论保留自己的图片列表，避免被后绑定的条目覆盖
            final ArrayList<UserViewInfo> picInfos = new ArrayList<>(arrayList);
            // Three images per row; the same manager is also handed to ImageUtli.getpicNum
            // together with the tapped index.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            holder.mrc.setLayoutManager(gridLayoutManager);
            if (split.length > 0) {
                ClassPicAdapter classPicAdapter = new ClassPicAdapter(split,context);
                holder.mrc.setAdapter(classPicAdapter);
                classPicAdapter.setOnItmClick(new ClassPicAdapter.OnItmClick() {
                    @Override
                    public void see(View view, int see) {

                        // context is cast to Activity here, so picture taps need the adapter to
                        // have been built with an Activity context.
                        ImageUtli.getpicNum(picInfos,see, (Activity) context,gridLayoutManager);
                    }
                });
            }
        }else {
            holder.mrc.setVisibility(View.GONE);
        }
        GlideUtil.GlideCircle( context,holder.mImageTx,userEntity.getPhotoUrl());
        // Disabled so the bar only displays the score and cannot be changed by touch.
        holder.mRating.setEnabled(false);
        holder.mTxName.setText(userEntity.getNickName());
        Long.parseLong("" + list.get(position).getCommentTime());
        if (list.get(position).getDegreeOfPraise()!=null){
            // The praise degree is converted with Integer.valueOf, so a degree of 4 shows four
            // stars; when it is null the bar is left as it was.
            Integer integer = Integer.valueOf(list.get(position).getDegreeOfPraise());
            holder.mRating.setRating(integer);
        }
        holder.mTxDetail.setText(list.get(position).getContent());
        // University and date are joined by four spaces, and the date uses the yyyy-MM-dd pattern.
        holder.mTxTime.setText(userEntity.getUniversity()+"    "+getDate2String(list.get(position).getCommentTime(), "yyyy-MM-dd"));
    }

    /**
     * Treats time as milliseconds since the epoch and formats it with the given pattern in the
     * device's default locale and time zone; a new formatter is built on every call.
     */
    public static String getDate2String(long time, String pattern) {
        Date date = new Date(time);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Viewhodel extends RecyclerView.ViewHolder {

        private ImageView mImageTx;
        private TextView mTxName;
        private TextView mTxTime;
        private TextView mTxDetail;
        private RatingBar mRating;
        private TextView mDe;
        private RecyclerView mrc;

        public Viewhodel(View inflate) {
            super(inflate);
            mImageTx = (ImageView) itemView.findViewById(R.id.image_tx);
            mTxName = (TextView) itemView.findViewById(R.id.tx_name);
            mTxTime = (TextView) itemView.findViewById(R.id.tx_time);
            mTxDetail = (TextView) itemView.findViewById(R.id.tx_detail);
            mRating = (RatingBar) itemView.findViewById(R.id.rating);
            mDe =  itemView.findViewById(R.id.de);
            mrc = itemView.findViewById(R.id.rc);
        }
    }
    /**
     * Cleared at the start of each bind that has pictures and then refilled; click handlers keep
     * the picInfos copy, not this list.
     */
    ArrayList<UserViewInfo> arrayList = new ArrayList<>();

}
