/*
 * Shows a list of BBsListBean.ListBean entries in five row layouts, chosen per row by
 * getItemViewType from the pinned flag, the kind field and how many comma-separated image paths
 * surfacePlot holds. onCreateViewHolder inflates the layout for a view type and wraps it in the
 * matching holder class. onBindViewHolder dispatches on the holder's class to oneView, twoView,
 * thereView, fourView or fiveView, which fill in text, counts and images and attach click
 * handlers. Row and content taps open BBSDetailActivity with the entry id, and avatar taps open
 * MyZyAcrivity with the author's id. Comment, jb, like and image taps go to the OnItem listener
 * given to setOnItem, while mholder and flag are shared by all rows.
 */
package com.cyritix.netschool.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.BBsListBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.SharedObject;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.bbs.BBSDetailActivity;
import com.cyritix.netschool.view.activity.bbs.MyZyAcrivity;
import com.cyritix.netschool.view.adapter.BBSImageAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ZyBBSAdapterTwo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing data. The constructor stores the caller's list reference, so changes the caller
     * makes show up once the adapter is notified. Every bind and every click handler reads entries
     * from it by index.
     */
    private List<BBsListBean.ListBean> list;
    private Context context;
    /**
     * Rebuilt by twoView on every bind and handed to that row's BBSImageAdapter, so it holds the
     * image paths of the row bound most recently.
     */
    private List<String> imageList;
    /**
     * Receives comment, jb, like and image taps. It is set only through setOnItem, and the
     * handlers call it without a null check, so it must be set before any of those taps can
     * happen.
     */
    OnItem onItem;
     /**
      * Tested only in getItemViewType: with 0, entries whose isstick is "1" get the view type 4
      * layout, and any other value turns that layout off.
      */
     int type;
    public ZyBBSAdapterTwo(List<BBsListBean.ListBean> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }
     /**
      * Shared across all rows. onCreateViewHolder writes each new holder here before returning it,
      * and the like handlers overwrite it with the tapped row's holder, so it holds whichever
      * happened last.
      */
     RecyclerView.ViewHolder mholder=null;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The view type comes from getItemViewType, which returns only 0 to 4, so one case matches
        // every type this adapter produces: 0 no image, 1 image grid, 2 single image, 3 the kind
        // "1" layout, 4 the pinned layout.
        switch (i) {
            case 0:
                View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_bbs_item_one, viewGroup, false);
                mholder = new ViewHodle(view1);
                break;
            case 1:
                View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_bbs_item_two, viewGroup, false);
                mholder = new ViewHodleTwo(view2);
                break;
            case 2:
                View view3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_bbs_item_threr, viewGroup, false);
                mholder = new ViewHodleThrere(view3);
                break;
            case 3:
                View view4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_bbs_item_four, viewGroup, false);
                mholder = new ViewHodlefour(view4);
                break;
            case 4:
                View view5 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_bbs_one, viewGroup, false);
                mholder = new ViewHodlefive(view5);
                break;
        }
        return mholder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        // Dispatches on the holder class rather than on the view type; each holder class is
        // created for exactly one type, so the two agree.
        if (holder instanceof ViewHodle) {
            oneView(holder, i);
        } else if (holder instanceof ViewHodleTwo) {
            twoView(holder, i);
        } else if (holder instanceof ViewHodleThrere) {
            thereView(holder, i);
        } else if (holder instanceof ViewHodlefour) {
            fourView(holder, i);
        } else if (holder instanceof ViewHodlefive){
            fiveView(holder,i);
        }

        // Whole-row tap, set for every layout. The listener captures the bind-time position i and
        // calls list.get(i) only when tapped, so after entries are inserted or removed the adapter
        // must be notified for the captured index to match the row again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the kind "1" layout forwards isShare, and only when it equals "1"; every
                // other row and value sends just the bbsid extra. Calling "1".equals keeps a null
                // isShare on the bbsid-only path.
                if (holder instanceof ViewHodlefour){
                if ("1".equals(list.get(i).getIsShare())){
                    Intent intent=new Intent(context, BBSDetailActivity.class);
                    intent.putExtra("isShare", list.get(i).getIsShare());
                    intent.putExtra("bbsid",list.get(i).getId());
                    context.startActivity(intent);
                }else {
                    Intent intent=new Intent(context, BBSDetailActivity.class);
                    intent.putExtra("bbsid",list.get(i).getId());
                    context.startActivity(intent);
                }}
                else {
                    Intent intent=new Intent(context, BBSDetailActivity.class);
                    intent.putExtra("bbsid",list.get(i).getId());
                    context.startActivity(intent);
                }
            }
        });
    }


    /**
     * Binds pinned rows (type 4). Only the content text is filled, and the row reacts only to the
     * whole-row tap set in onBindViewHolder.
     */
    private void fiveView(RecyclerView.ViewHolder holder, int i) {
        ((ViewHodlefive)holder).mContent.setText(list.get(i).getContent());
            if (list.size()>i+1){
            if ("1".equals(list.get(i+1).getIsstick())){
            }}
    }

    /**
     * Binds the kind "1" layout (type 3). getItemViewType picks this type whatever surfacePlot
     * holds, so this binder has to handle both a present and a null cover image.
     */
    private void fourView(RecyclerView.ViewHolder holder, final int i) {
        // The lin view is hidden on the first row and shown on every other row. Both branches are
        // needed because a holder can be reused at any position.
        if (i==0){
            ((ViewHodlefour)holder).mLin.setVisibility(View.GONE);
        }else {
            ((ViewHodlefour)holder).mLin.setVisibility(View.VISIBLE);
        }
        // Text, the more-lines indicator and the time are set only when content is non-null.
        if (list.get(i).getContent()!=null){
            ((ViewHodlefour)holder).mTxContent.setText(list.get(i).getContent());
            // mTxQw appears when the content spans more than 5 lines: for example, 6 lines shows
            // it and 5 hides it. The count is read right after setText.
            if (((ViewHodlefour)holder).mTxContent.getLineCount()>5){
                ((ViewHodlefour)holder).mTxQw.setVisibility(View.VISIBLE);
            }else {
                ((ViewHodlefour)holder).mTxQw.setVisibility(View.GONE);
            }
            ((ViewHodlefour)holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(i).getCreateTime()));
        }
        ((ViewHodlefour)holder).mTxContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same choice as the row tap: isShare is passed only when it is "1", and the null
                // check keeps equals from being called on null.
                if ( list.get(i).getIsShare()!=null){
                    if ( list.get(i).getIsShare().equals("1")){
                    Intent intent=new Intent(context, BBSDetailActivity.class);
                    intent.putExtra("isShare", list.get(i).getIsShare());
                    intent.putExtra("bbsid",list.get(i).getId());
                    context.startActivity(intent);
                }else {
                    Intent intent=new Intent(context, BBSDetailActivity.class);
                    intent.putExtra("bbsid",list.get(i).getId());
                    context.startActivity(intent);
                }
                }else {
                    Intent intent=new Intent(context, BBSDetailActivity.class);
                    intent.putExtra("bbsid",list.get(i).getId());
                        context.startActivity(intent);
                }
            }
        });
        // Author details are bound only when a user entity exists. A missing nickname shows the
        // fixed label 匿名用户 (anonymous user), and photo and university are set only when non-null.
        if (list.get(i).getUserEntity()!=null){
            if (list.get(i).getUserEntity().getNickName()!=null){
                ((ViewHodlefour)holder).mTxName.setText(list.get(i).getUserEntity().getNickName());
            }else {
                ((ViewHodlefour)holder).mTxName.setText("匿名用户");
            }
            if (list.get(i).getUserEntity().getPhotoUrl()!=null){
                GlideUtil.GlideCircle(context,((ViewHodlefour)holder).mImHead,list.get(i).getUserEntity().getPhotoUrl());
            }
            if (list.get(i).getUserEntity().getUniversity()!=null){
                ((ViewHodlefour)holder).mTxqm.setText(""+list.get(i).getUserEntity().getUniversity());
            }
        }
        // userPraiseCount above 0 selects the ydzl icon, otherwise dzl; for example, 1 gives ydzl
        // and 0 gives dzl. The number shown beside the icon comes from praiseCount instead.
        if (list.get(i).getUserPraiseCount()>0){
            ((ViewHodlefour)holder).mImLike.setImageResource(R.drawable.ydzl);
        }else {
            ((ViewHodlefour)holder).mImLike.setImageResource(R.drawable.dzl);
        }
        ((ViewHodlefour)holder).mTxSee.setText(""+list.get(i).getBrowseCount());
        ((ViewHodlefour)holder).mTxcomments.setText(""+list.get(i).getCommentCount());
        ((ViewHodlefour)holder).mTxLike.setText(""+list.get(i).getPraiseCount());
        ((ViewHodlefour)holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(i).getCreateTime()));
        // Uses a rounded-corner transformation with radius 50 and margin 0, and shows log_libarry
        // if the load fails. The else branch clears any image Glide put into this reused view for
        // an earlier row.
        if (list.get(i).getSurfacePlot()!=null){
            Glide.with(context).load(list.get(i).getSurfacePlot()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(50,0))).error(R.drawable.log_libarry).into(((ViewHodlefour)holder).mIm);
        }else {
            Glide.with(context).clear(((ViewHodlefour)holder).mIm);
        }
        ((ViewHodlefour)holder).mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the bind position captured when the row was bound.
                onItem.comments(i);
            }
        });
        // The action label compares the author's id with the id of the object SharedObject.spin
        // returns. A match shows 删除 (delete) and anything else 举报 (report); when spin returns
        // null, the label is not touched.
        if (SharedObject.spin(context)!= null) {
            if (list.get(i).getUserEntity() != null && list.get(i).getUserEntity().getId() == SharedObject.spin(context).getId()) {
                ((ViewHodlefour)holder).mTxJb.setText("删除");
            } else {
                ((ViewHodlefour)holder).mTxJb.setText("举报");
            }
        }
        ((ViewHodlefour)holder).mTxJb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same jb call is made whichever label is shown, so the listener has to tell
                // the two cases apart itself.
                onItem.jb(i);
            }
        });
        ((ViewHodlefour)holder).mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the listener is called, the tapped row's holder and position go into the
                // shared fields mholder and flag, replacing those of any earlier like tap.
                onItem.like(i,v);
                mholder = holder;
                flag=i;
            }
        });

        ((ViewHodlefour)holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads getUserEntity().getId() without a null check, so this tap expects the
                // entry to have a user entity.
                context.startActivity(new Intent(context, MyZyAcrivity.class).putExtra("userId",list.get(i).getUserEntity().getId()));
            }
        });
    }



    /**
     * Position of the most recent like tap. It is -1 until the first like tap and is written only
     * by the like handlers.
     */
    int flag=-1;

        /**
         * Binds the single-image layout (type 2). getItemViewType picks type 2 only for a
         * non-null, comma-free surfacePlot, so the image branch below runs for every row bound
         * here.
         */
        private void thereView(RecyclerView.ViewHolder holder, final int position) {
        if (position==0){
            ((ViewHodleThrere)holder).mLin.setVisibility(View.GONE);
        }else {
            ((ViewHodleThrere)holder).mLin.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getContent()!=null){
            ((ViewHodleThrere)holder).mTxContent.setText(list.get(position).getContent());
            ((ViewHodleThrere)holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
            if (((ViewHodleThrere)holder).mTxContent.getLineCount()>5){
                ((ViewHodleThrere)holder).mTxQw.setVisibility(View.VISIBLE);
            }else {
                ((ViewHodleThrere)holder).mTxQw.setVisibility(View.GONE);
            }
        }
        if (list.get(position).getUserPraiseCount()>0){
            ((ViewHodleThrere)holder).mImLike.setImageResource(R.drawable.ydzl);
        }else {
            ((ViewHodleThrere)holder).mImLike.setImageResource(R.drawable.dzl);
        }
        if (list.get(position).getUserEntity()!=null){
            if (list.get(position).getUserEntity().getNickName()!=null){
                ((ViewHodleThrere)holder).mTxName.setText(list.get(position).getUserEntity().getNickName());
            }else {
                ((ViewHodleThrere)holder).mTxName.setText("匿名用户");
            }
            if (list.get(position).getUserEntity().getPhotoUrl()!=null){
                GlideUtil.GlideCircle(context,((ViewHodleThrere)holder).mImHead,list.get(position).getUserEntity().getPhotoUrl());
            }
            if (list.get(position).getUserEntity().getUniversity()!=null){
                ((ViewHodleThrere)holder).mTxqm.setText(""+list.get(position).getUserEntity().getUniversity());
            }
        }
        if (list.get(position).getSurfacePlot()!=null){
            // Radius 30 here, against 50 in fourView; the error drawable replaces a failed load.
            Glide.with(context).load(list.get(position).getSurfacePlot()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30,0))).error(R.drawable.log_libarry).into(((ViewHodleThrere)holder).mImBc);
        }
        ((ViewHodleThrere)holder).mTxSee.setText(""+list.get(position).getBrowseCount());
        ((ViewHodleThrere)holder).mTxcomments.setText(""+list.get(position).getCommentCount());
        ((ViewHodleThrere)holder).mTxLike.setText(""+list.get(position).getPraiseCount());
        ((ViewHodleThrere)holder).mTxLike.setText(""+list.get(position).getPraiseCount());


        ((ViewHodleThrere)holder).mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.comments(position);

            }
        });
        ((ViewHodleThrere)holder).mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.like(position,v);
                mholder = holder;
                flag=position;
            }
        });
        ((ViewHodleThrere)holder).mTxQw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The more-lines indicator opens the detail screen directly, without the isShare
                // extra.
                Intent intent=new Intent(context, BBSDetailActivity.class);
                intent.putExtra("bbsid",list.get(position).getId());
                context.startActivity(intent);
            }
        });
        ((ViewHodleThrere)holder).mImBc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single image has no grid, so the grid manager is null and the row position
                // fills both position arguments. This matches the argument order twoView uses,
                // where the first position is the image index.
                onItem.see(v,position,null,position);
            }
        });
        if (SharedObject.spin(context)!= null) {
            if (list.get(position).getUserEntity() != null && list.get(position).getUserEntity().getId() == SharedObject.spin(context).getId()) {
                ((ViewHodleThrere)holder).mTxJb.setText("删除");
            } else {
                ((ViewHodleThrere)holder).mTxJb.setText("举报");
            }
        }
        ((ViewHodleThrere)holder).mTxJb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.jb(position);
            }
        });
        ((ViewHodleThrere)holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like fourView, this expects a non-null user entity when the avatar is tapped.
                context.startActivity(new Intent(context, MyZyAcrivity.class).putExtra("userId",list.get(position).getUserEntity().getId()));
            }
        });
    }


    /**
     * Binds the multi-image layout (type 1). The comma-separated surfacePlot becomes a 3-column
     * vertical grid inside the row, backed by its own BBSImageAdapter.
     */
    private void twoView(RecyclerView.ViewHolder holder, final int position) {
        if (position==0){
            ((ViewHodleTwo)holder).mLin.setVisibility(View.GONE);
        }else {
            ((ViewHodleTwo)holder).mLin.setVisibility(View.VISIBLE);
        }
        // A new list on every bind, so the BBSImageAdapter built below gets a list holding only
        // this row's paths.
        imageList = new ArrayList<>();
        if (list.get(position).getContent()!=null){
            ((ViewHodleTwo)holder).mTxContent.setText(list.get(position).getContent());
            if (((ViewHodleTwo)holder).mTxContent.getLineCount()>5){
                ((ViewHodleTwo)holder).mTxQw.setVisibility(View.VISIBLE);
            }else {
                ((ViewHodleTwo)holder).mTxQw.setVisibility(View.GONE);
            }
            ((ViewHodleTwo)holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
        }
        if (list.get(position).getUserPraiseCount()>0){
            ((ViewHodleTwo)holder).mImLike.setImageResource(R.drawable.ydzl);
        }else {
            ((ViewHodleTwo)holder).mImLike.setImageResource(R.drawable.dzl);
        }
        if (list.get(position).getUserEntity()!=null){
            if (list.get(position).getUserEntity().getNickName()!=null){
                ((ViewHodleTwo)holder).mTxName.setText(list.get(position).getUserEntity().getNickName());
            }else {
                ((ViewHodleTwo)holder).mTxName.setText("匿名用户");
            }
            if (list.get(position).getUserEntity().getPhotoUrl()!=null){
                GlideUtil.GlideCircle(context,((ViewHodleTwo)holder).mImHead,list.get(position).getUserEntity().getPhotoUrl());
            }
            if (list.get(position).getUserEntity().getUniversity()!=null){
                ((ViewHodleTwo)holder).mTxqm.setText(""+list.get(position).getUserEntity().getUniversity());
            }
        }
        ((ViewHodleTwo)holder).mTxSee.setText(""+list.get(position).getBrowseCount());
        ((ViewHodleTwo)holder).mTxcomments.setText(""+list.get(position).getCommentCount());
        ((ViewHodleTwo)holder).mTxLike.setText(""+list.get(position).getPraiseCount());
        ((ViewHodleTwo)holder).mTxLike.setText(""+list.get(position).getPraiseCount());
        // A new 3-span GridLayoutManager on every bind. The image-tap callback captures it and
        // passes it on to the listener.
        final GridLayoutManager gridLayoutManager=new GridLayoutManager(context,3,RecyclerView.VERTICAL,false);
        ((ViewHodleTwo)holder).mRcTwo.setLayoutManager(gridLayoutManager);

        // getItemViewType picks type 1 only when the split gives more than one piece, so this
        // branch runs for every row bound here. For example, "a,b,c" fills one grid row of three,
        // and "a,b,c,d" adds a second row holding one image.
        if (list.get(position).getSurfacePlot()!=null){
        String[]aa=list.get(position).getSurfacePlot().split(",");
            for (int i = 0; i <aa.length ; i++) {
                imageList.add(""+aa[i]);
            }
        BBSImageAdapter adapter=new BBSImageAdapter(imageList,context);
            adapter.setOnItem(new BBSImageAdapter.OnItem() {
                @Override
                public void see(View view, int position1) {
                    // position1 is the index inside this row's image grid and position is the row
                    // in the outer list; tapping the second image of row 4 calls see(view, 1,
                    // gridLayoutManager, 4).
                    onItem.see(view, position1,gridLayoutManager,position);
                }
            });

        ((ViewHodleTwo)holder).mRcTwo.setAdapter(adapter);
        }
        ((ViewHodleTwo)holder).mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.comments(position);
            }
        });
        ((ViewHodleTwo)holder).mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.like(position,v);
                mholder = holder;
                flag=position;

            }
        });
        if (SharedObject.spin(context)!= null) {
            if (list.get(position).getUserEntity() != null && list.get(position).getUserEntity().getId() == SharedObject.spin(context).getId()) {
                ((ViewHodleTwo)holder).mTxJb.setText("删除");
            } else {
                ((ViewHodleTwo)holder).mTxJb.setText("举报");
            }
        }
        ((ViewHodleTwo)holder).mTxJb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.jb(position);

            }
        });
        ((ViewHodleTwo)holder).mTxContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A content tap opens the detail screen with only the bbsid extra.
                Intent intent=new Intent(context, BBSDetailActivity.class);
                intent.putExtra("bbsid",list.get(position).getId());
                context.startActivity(intent);
            }
        });
        ((ViewHodleTwo)holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, MyZyAcrivity.class).putExtra("userId",list.get(position).getUserEntity().getId()));
            }
        });
    }



    /**
     * Binds the layout with no image (type 0). It is used when surfacePlot is null or splits into
     * a single piece, such as "a.jpg,".
     */
    private void oneView(RecyclerView.ViewHolder holder, final int position) {
        if (position==0){
            ((ViewHodle)holder).mLin.setVisibility(View.GONE);
        }else {
            ((ViewHodle)holder).mLin.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getContent()!=null){
            ((ViewHodle)holder).mTxContent.setText(list.get(position).getContent());
            if (((ViewHodle)holder).mTxContent.getLineCount()>5){
                ((ViewHodle)holder).mTxQw.setVisibility(View.VISIBLE);
            }else {
                ((ViewHodle)holder).mTxQw.setVisibility(View.GONE);
            }
            ((ViewHodle)holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
        }
        if (list.get(position).getUserEntity()!=null){
            if (list.get(position).getUserEntity().getNickName()!=null){
                ((ViewHodle)holder).mTxName.setText(list.get(position).getUserEntity().getNickName());
            }else {
                ((ViewHodle)holder).mTxName.setText("匿名用户");
            }
            if (list.get(position).getUserEntity().getPhotoUrl()!=null){
                GlideUtil.GlideCircle(context,((ViewHodle)holder).mImHead,list.get(position).getUserEntity().getPhotoUrl());
            }
            if (list.get(position).getUserEntity().getUniversity()!=null){
                ((ViewHodle)holder).mTxqm.setText(""+list.get(position).getUserEntity().getUniversity());
            }
        }
        if (list.get(position).getUserPraiseCount()>0){
            ((ViewHodle)holder).mImLike.setImageResource(R.drawable.ydzl);
        }else {
            ((ViewHodle)holder).mImLike.setImageResource(R.drawable.dzl);
        }
        ((ViewHodle)holder).mTxSee.setText(""+list.get(position).getBrowseCount());
        ((ViewHodle)holder).mTxcomments.setText(""+list.get(position).getCommentCount());
        ((ViewHodle)holder).mTxLike.setText(""+list.get(position).getPraiseCount());
        ((ViewHodle)holder).mTxLike.setText(""+list.get(position).getPraiseCount());
        ((ViewHodle)holder).mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.comments(position);

            }
        });
        ((ViewHodle)holder).mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.like(position,v);
                mholder = holder;
                flag=position;
            }
        });
        ((ViewHodle)holder).mTxContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, BBSDetailActivity.class);
                intent.putExtra("bbsid",list.get(position).getId());
                context.startActivity(intent);
            }
        });
        if (SharedObject.spin(context)!= null) {

            if (list.get(position).getUserEntity() != null && list.get(position).getUserEntity().getId() == SharedObject.spin(context).getId()) {
                ((ViewHodle)holder).mTxJb.setText("删除");
            } else {
                ((ViewHodle)holder).mTxJb.setText("举报");
            }
        }
        ((ViewHodle)holder).mTxJb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.jb(position);
            }
        });
        ((ViewHodle)holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, MyZyAcrivity.class).putExtra("userId",list.get(position).getUserEntity().getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per entry, read straight from the backing list.
        return list.size();
    }

    /**
     * Checks run in order: pinned (only when type is 0), then kind "1", then the image count. For
     * example, kind "1" with surfacePlot "a,b" gives 3, because kind is tested first, and when
     * type is not 0 a pinned entry falls through to the later checks.
     */
    @Override
    public int getItemViewType(int position) {
        //置顶
        if (type == 0 && "1".equals(list.get(position).getIsstick())){
            return 4;
        }
        if ("1".equals(list.get(position).getKind())){
            return 3;
        }else {
            if (list.get(position).getSurfacePlot() == null) {
                return 0;
            } else {
                // String.split drops trailing empty strings, so "a.jpg," gives one piece and type
                // 0, while ",a.jpg" gives two pieces (an empty one first) and type 1. A plot with
                // no comma, such as "a.jpg", gives type 2.
                if (list.get(position).getSurfacePlot().contains(",")) {
                    String[] split = list.get(position).getSurfacePlot().split(",");
                    if (split.length > 1) {
                        return 1;
                    } else {
                        return 0;
                    }
                } else {
                    return 2;
                }
            }
        }
    }

    /**
     * Holder for the pinned layout adapter_bbs_one; binding fills only mContent.
     */
    class ViewHodlefive extends RecyclerView.ViewHolder{
        private TextView mContent;
        private View lin;
        public ViewHodlefive(@NonNull View itemView) {
            super(itemView);
            mContent=itemView.findViewById(R.id.content);
            lin=itemView.findViewById(R.id.lin);

        }
    }
    /**
     * Holder for the kind "1" layout adapter_bbs_item_four. mIm holds the cover image that
     * fourView loads or clears.
     */
    class ViewHodlefour extends RecyclerView.ViewHolder{
        private TextView mTxSee;
        private TextView mTxcomments;
        private TextView mTxLike;
        private TextView mTxName;
        private TextView mTxqm;
        private ImageView mImcomments;
        private ImageView mIm;
        private  ImageView mImLike;
        private ImageView mImSee;
        private RelativeLayout mRlShare;
        private LinearLayout mRlPl;
        private LinearLayout mRlDz;
        private LinearLayout mRlLl;
        private TextView mTxTime;
        private ImageView mImHead;
        private TextView mTxQw;
        private TextView mTxContent;
        private TextView mTxJb;
        private View mLin;
        public ViewHodlefour(@NonNull View itemView) {
            super(itemView);
            mImHead = itemView.findViewById(R.id.im_head);
            mTxContent = itemView.findViewById(R.id.tx_content);
            mTxTime = itemView.findViewById(R.id.tx_time);
            mRlDz =  itemView.findViewById(R.id.rl_dz);
            mRlLl =  itemView.findViewById(R.id.rl_ll);
            mTxQw =  itemView.findViewById(R.id.tx_qw);
            mRlPl =  itemView.findViewById(R.id.rl_pl);
            mTxLike =  itemView.findViewById(R.id.tx_like);
            mImLike =  itemView.findViewById(R.id.im_like);
            mImSee =  itemView.findViewById(R.id.im_see);
            mTxSee =  itemView.findViewById(R.id.tx_see);
            mTxcomments =  itemView.findViewById(R.id.tx_comments);
            mImcomments =  itemView.findViewById(R.id.im_comments);
            mIm = itemView.findViewById(R.id.im);
            mTxName = (TextView)itemView. findViewById(R.id.tx_name);
            mTxqm =  itemView.findViewById(R.id.tx_qm);
            mTxJb = (TextView) itemView. findViewById(R.id.tx_jb);
            mRlShare = itemView.findViewById(R.id.rl_share);
            mLin = itemView.findViewById(R.id.lin);

        }
    }

    /**
     * Holder for the single-image layout adapter_bbs_item_threr, where mImBc holds the image and
     * forwards taps to OnItem.see.
     */
    class ViewHodleThrere extends RecyclerView.ViewHolder {
        private TextView mTxSee;
        private TextView mTxcomments;
        private TextView mTxLike;
        private TextView mTxName;
        private TextView mTxqm;
        private  ImageView mImLike;
        private LinearLayout mRlPl;
        private LinearLayout mRlDz;
        private LinearLayout mRlLl;
        private TextView mTxTime;
        private ImageView mImHead;
        private ImageView mImBc;
        private TextView mTxQw;
        private TextView mTxContent;
        private TextView mTxJb;
        private View mLin;

        public ViewHodleThrere(@NonNull View itemView) {
            super(itemView);
            mImHead = itemView.findViewById(R.id.im_head);
            mTxContent = itemView.findViewById(R.id.tx_content);
            mTxTime = itemView.findViewById(R.id.tx_time);
            mRlDz =  itemView.findViewById(R.id.rl_dz);
            mRlLl =  itemView.findViewById(R.id.rl_ll);
            mRlPl =  itemView.findViewById(R.id.rl_pl);
            mTxLike =  itemView.findViewById(R.id.tx_like);
            mImLike =  itemView.findViewById(R.id.im_like);
            mTxSee =  itemView.findViewById(R.id.tx_see);
            // In this layout the comment count is under tx_pl, not tx_comments as in the other
            // layouts.
            mTxcomments =  itemView.findViewById(R.id.tx_pl);
            mImBc = itemView.findViewById(R.id.im_bc);
            mTxName =  itemView.findViewById(R.id.tx_name);
            mTxqm =  itemView.findViewById(R.id.tx_qm);
            mTxQw = itemView.findViewById(R.id.tx_qw);
            mTxJb = itemView.findViewById(R.id.tx_jb);
            mLin = itemView.findViewById(R.id.lin);

        }
    }

    /**
     * Holder for the image-grid layout. mRcTwo is the nested RecyclerView that twoView gives a
     * fresh GridLayoutManager and BBSImageAdapter on every bind.
     */
    class ViewHodleTwo extends RecyclerView.ViewHolder{
        private TextView mTxSee;
        private TextView mTxcomments;
        private TextView mTxLike;
        private TextView mTxName;
        private TextView mTxqm;
        private ImageView mImcomments;
        private  ImageView mImLike;
        private ImageView mImSee;
        private LinearLayout mRlPl;
        private LinearLayout mRlDz;
        private LinearLayout mRlLl;
        private TextView mTxTime;
        private ImageView mImHead;
        private TextView mTxQw;
        private TextView mTxContent;
        private TextView mTxJb;
        private View mLin;
        private RecyclerView mRcTwo;
        public ViewHodleTwo(@NonNull View itemView) {
            super(itemView);
            mImHead = itemView.findViewById(R.id.im_head);
            mTxContent = itemView.findViewById(R.id.tx_content);
            mTxTime = itemView.findViewById(R.id.tx_time);
            mRlDz =  itemView.findViewById(R.id.rl_dz);
            mRlLl =  itemView.findViewById(R.id.rl_ll);
            mTxQw =  itemView.findViewById(R.id.tx_qw);
            mRlPl =  itemView.findViewById(R.id.rl_pl);
            mTxLike =  itemView.findViewById(R.id.tx_like);
            mImLike =  itemView.findViewById(R.id.im_like);
            mImSee =  itemView.findViewById(R.id.im_see);
            mTxSee =  itemView.findViewById(R.id.tx_see);
            mTxcomments =  itemView.findViewById(R.id.tx_comments);
            mImcomments =  itemView.findViewById(R.id.im_comments);
            mRcTwo =  itemView.findViewById(R.id.rc_two);
            mTxName =  itemView.findViewById(R.id.tx_name);
            mTxqm =  itemView.findViewById(R.id.tx_qm);
            mTxJb =  itemView.findViewById(R.id.tx_jb);
            mLin = itemView.findViewById(R.id.lin);
        }
    }
    /**
     * Holder for the no-image layout; unlike the other holders it is public, while its fields stay
     * private.
     */
    public class ViewHodle extends RecyclerView.ViewHolder{

        private TextView mTxSee;
        private TextView mTxcomments;
        private TextView mTxLike;
        private TextView mTxName;
        private TextView mTxqm;
        private ImageView mImcomments;
        private  ImageView mImLike;
        private ImageView mImSee;
        private LinearLayout mRlPl;
        private LinearLayout mRlDz;
        private LinearLayout mRlLl;
        private TextView mTxTime;
        private ImageView mImHead;
        private TextView mTxQw;
        private TextView mTxContent;
        private TextView mTxJb;
        private View mLin;
        public ViewHodle(@NonNull View itemView) {
            super(itemView);
            mImHead = itemView.findViewById(R.id.im_head);
            mTxContent = itemView.findViewById(R.id.tx_content);
            mTxTime = itemView.findViewById(R.id.tx_time);
            mRlDz =  itemView.findViewById(R.id.rl_dz);
            mRlLl =  itemView.findViewById(R.id.rl_ll);
            mTxQw =  itemView.findViewById(R.id.tx_qw);
            mRlPl =  itemView.findViewById(R.id.rl_pl);
            mTxLike =  itemView.findViewById(R.id.tx_like);
            mImLike =  itemView.findViewById(R.id.im_like);
            mImSee =  itemView.findViewById(R.id.im_see);
            mTxSee =  itemView.findViewById(R.id.tx_see);
            mTxcomments =  itemView.findViewById(R.id.tx_comments);
            mImcomments =  itemView.findViewById(R.id.im_comments);
            mTxName =  itemView.findViewById(R.id.tx_name);
            mTxqm =  itemView.findViewById(R.id.tx_qm);
            mTxJb =  itemView.findViewById(R.id.tx_jb);
            mLin = itemView.findViewById(R.id.lin);
        }
    }
    /**
     * Replaces any earlier listener. Handlers read the onItem field at tap time, so rows that are
     * already bound also use a listener set later.
     */
    public void setOnItem(OnItem onItem){
        this.onItem=onItem;
    }
    /**
     * Tap callbacks, each given the row's index in list.
     */
    public interface OnItem{
        void comments(int position);
        void jb(int position);
        void like(int position, View v);
        /**
         * gridLayoutManager is non-null only when called from twoView, where the second argument
         * is the image index and the last is the row. thereView passes the row position for both.
         */
        void see(View v, int position, GridLayoutManager gridLayoutManager, int position1);
    }
}
