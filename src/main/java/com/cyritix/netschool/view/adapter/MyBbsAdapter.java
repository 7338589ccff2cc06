/*
 * Shows a mixed list of forum posts in a RecyclerView, using five row layouts that are chosen per
 * item from the post's pin flag, its kind and how many image URLs its cover field holds.
 * getItemViewType picks a type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder routes the holder by its class to one of five fill methods. Each fill method
 * copies text, counts and images from the ListBean at that position and attaches click handlers.
 * Taps on a row or its text open BBSDetailActivity, and taps on an avatar open MyZyAcrivity.
 * Comment, like and image taps go to the OnItem callback, which must be set before any of those
 * taps.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.MyBbsBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.bbs.BBSDetailActivity;
import com.cyritix.netschool.view.activity.bbs.MyZyAcrivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Adapter for forum post rows. It keeps the caller's list by reference, so each click re-reads the
 * item at the position that was captured when the row was bound.
 */
public class MyBbsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing data, held as the caller's own list; getItemCount, getItemViewType and every bind
     * method index into it directly.
     */
    private List<MyBbsBean.ListBean> list;
    /**
     * Used to start detail and profile activities and as the Glide context, so it must be able to
     * launch activities.
     */
    private Context context;
    /**
     * When 0, rows whose entity has isstick "1" get the compact pinned layout (view type 4). Any
     * other value lays those rows out by kind and images like every other row.
     */
    int type;
    /**
     * Receives comment, like and image taps. It stays null until setOnItem is called, and those
     * clicks call it without a null check.
     */
    OnItem onItem;
    /**
     * Scratch list of image URLs, rebuilt on every twoView bind and handed to that row's
     * BBSImageAdapter.
     */
    private List<String> imageList;

    /**
     * Saves the list, context and mode with no copying. The list is expected to be non-null,
     * because getItemCount calls size() on it.
     */
    public MyBbsAdapter(List<MyBbsBean.ListBean> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    /**
     * Maps view types 0 to 4 to their layouts: 0 is text only, 1 is a multi-image grid, 2 is a
     * single cover image, 3 is kind "1" posts, and 4 is the pinned content-only row. The new
     * holder is stored in the shared mholder field before it is returned, so the like handlers
     * overwrite the same field later.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bbs_item_one, parent, false);
                mholder = new ViewHodle(view0);
                break;
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bbs_item_two, parent, false);
                mholder = new ViewHodleTwo(view1);
                break;
            case 2:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bbs_item_threr, parent, false);
                mholder = new ViewHodleThrere(view2);
                break;
            case 3:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bbs_item_four, parent, false);
                mholder = new ViewHodlefour(view3);
                break;
            case 4:
                View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bbs_one, parent, false);
                mholder=new ViewHodlefive(view4);
                break;
        }
        return mholder;
    }

    /**
     * Position of the row whose like area was tapped most recently. It is -1 until the first like
     * tap.
     */
    int flag = -1;
    /**
     * Shared slot that is written both by onCreateViewHolder and by the like click handlers, so it
     * holds whichever of those happened last.
     */
    RecyclerView.ViewHolder mholder = null;

    /**
     * Dispatches on the holder's class rather than on the view type, then installs a whole-row
     * click handler that is replaced on every bind so that it uses the current position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHodle) {
            oneView(holder, position);
        } else if (holder instanceof ViewHodleTwo) {
            twoView(holder, position);
        } else if (holder instanceof ViewHodleThrere) {
            thereView(holder, position);
        } else if (holder instanceof ViewHodlefour) {
            fourView(holder, position);
        } else if (holder instanceof ViewHodlefive) {
            fiveView(holder, position);
        }
        // Tapping anywhere on the row opens the post detail with "bbsid" set to the entity id.
        // Child views that have their own listeners take the tap first.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder instanceof ViewHodlefour) {

                    // Only type-3 rows (kind "1") pass "isShare", and only when the value is "1".
                    // Other rows, and a null isShare, send "bbsid" alone.
                    if ("1".equals(list.get(position).getEntity().getIsShare())) {
                        Intent intent = new Intent(context, BBSDetailActivity.class);
                        intent.putExtra("isShare", list.get(position).getEntity().getIsShare());
                        intent.putExtra("bbsid", list.get(position).getEntity().getId());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, BBSDetailActivity.class);
                        intent.putExtra("bbsid", list.get(position).getEntity().getId());
                        context.startActivity(intent);
                    }

                } else {
                    // All non-type-3 rows (text, grid, single image and pinned) open the detail
                    // with the post id only.
                    Intent intent = new Intent(context, BBSDetailActivity.class);
                    intent.putExtra("bbsid", list.get(position).getEntity().getId());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * The pinned row shows only the post content. The divider view lin held by ViewHodlefive is
     * left as the layout sets it.
     */
    private void fiveView(RecyclerView.ViewHolder holder, int position) {
        ((ViewHodlefive) holder).mContent.setText(list.get(position).getEntity().getContent());
        if(list.size()>position+1){
            if("1".equals(list.get(position+1).getEntity().getIsstick())){
            }
        }
    }

    /**
     * Fills a kind "1" row. It follows the same order as the other full layouts: divider, content
     * and time, author, like icon, counters, cover, then click handlers.
     */
    private void fourView(RecyclerView.ViewHolder holder, int position) {
        // The top row hides its divider so that no separator is drawn above the first post, and
        // every later row shows it. Because views are recycled, both branches must set visibility.
        if (position == 0) {
            ((ViewHodlefour) holder).mLin.setVisibility(View.GONE);
        } else {
            ((ViewHodlefour) holder).mLin.setVisibility(View.VISIBLE);
        }
        // Content, the "read more" label and the time are set only when content is non-null. A
        // recycled view with null content keeps the text from its earlier row.
        if (list.get(position).getEntity().getContent() != null) {
            ((ViewHodlefour) holder).mTxContent.setText(list.get(position).getEntity().getContent());
            // The read-more label mTxQw appears only when the text wraps to more than five lines,
            // as measured by the TextView right after setText.
            if (((ViewHodlefour) holder).mTxContent.getLineCount() > 5) {
                ((ViewHodlefour) holder).mTxQw.setVisibility(View.VISIBLE);
            } else {
                ((ViewHodlefour) holder).mTxQw.setVisibility(View.GONE);
            }
            ((ViewHodlefour) holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getEntity().getCreateTime()));
        }
        ((ViewHodlefour) holder).mTxContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text follows the same rule as the row click: "isShare" is sent only
                // when its value is "1". A null isShare and any other value both send "bbsid"
                // alone.
                if (list.get(position).getEntity().getIsShare() != null) {
                    if (list.get(position).getEntity().getIsShare().equals("1")) {
                        Intent intent = new Intent(context, BBSDetailActivity.class);
                        intent.putExtra("isShare", list.get(position).getEntity().getIsShare());
                        intent.putExtra("bbsid", list.get(position).getEntity().getId());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, BBSDetailActivity.class);
                        intent.putExtra("bbsid", list.get(position).getEntity().getId());
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, BBSDetailActivity.class);
                    intent.putExtra("bbsid", list.get(position).getEntity().getId());
                    context.startActivity(intent);
                }
            }
        });
        // Author fields are filled only when the post carries a user entity. A null nickname shows
        // the fixed fallback name, and a null photo URL or university leaves those views as they
        // were.
        if (list.get(position).getUserEntity() != null) {
            if (list.get(position).getUserEntity().getNickName() != null) {
                ((ViewHodlefour) holder).mTxName.setText(list.get(position).getUserEntity().getNickName());
            } else {
                ((ViewHodlefour) holder).mTxName.setText("匿名用户");
            }
            if (list.get(position).getUserEntity().getPhotoUrl() != null) {
                GlideUtil.GlideCircle(context, ((ViewHodlefour) holder).mImHead, list.get(position).getUserEntity().getPhotoUrl());
            }
            if (list.get(position).getUserEntity().getUniversity() != null) {
                ((ViewHodlefour) holder).mTxqm.setText("" + list.get(position).getUserEntity().getUniversity());
            }

        }

        // A positive getUserPraiseCount picks the ydzl drawable and zero or less picks dzl, so the
        // icon reflects the current user's like while mTxLike shows the post's total.
        if(list.get(position).getEntity().getUserPraiseCount()>0){
            ((ViewHodlefour) holder).mImLike.setImageResource(R.drawable.ydzl);
        }else{
            ((ViewHodlefour) holder).mImLike.setImageResource(R.drawable.dzl);

        }
        ((ViewHodlefour) holder).mTxSee.setText("" + list.get(position).getEntity().getBrowseCount());
        ((ViewHodlefour) holder).mTxcomments.setText("" + list.get(position).getEntity().getCommentCount());
        ((ViewHodlefour) holder).mTxLike.setText("" + list.get(position).getEntity().getPraiseCount());

        ((ViewHodlefour) holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getEntity().getCreateTime()));
        // Loads the cover with a 50 px rounded-corner transform (margin 0), falling back to
        // log_libarry on error.
        if (list.get(position).getEntity().getSurfacePlot() != null) {
            Glide.with(context)
                    .load(list.get(position).getEntity().getSurfacePlot())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(50, 0)))
                    .error(R.drawable.log_libarry).into(((ViewHodlefour) holder).mIm);

        } else {
            // Clearing the ImageView cancels any pending load and drops the image a recycled
            // holder showed for another post.
            Glide.with(context).clear(((ViewHodlefour) holder).mIm);
        }

        ((ViewHodlefour) holder).mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment area reports only the row position; the listener decides what to
                // open.
                onItem.comments(position);
            }
        });
        ((ViewHodlefour) holder).mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the like to the listener first, then records this holder and position in
                // mholder and flag. For example, tapping like on row 3 leaves flag at 3 and
                // mholder pointing at that row's holder.
                onItem.like(position, v);
                MyBbsAdapter.this.mholder = holder;
                MyBbsAdapter.this.flag = position;
            }
        });
        ((ViewHodlefour) holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the poster's page with "userId"; a post without its poster opens nothing.
                if (list.get(position).getUserEntity() != null) {
                    context.startActivity(new Intent(context, MyZyAcrivity.class).putExtra("userId", list.get(position).getUserEntity().getId()));
                }

            }
        });
    }

    /**
     * Fills a single-cover row (view type 2, cover without a comma). It uses the im_bc image view,
     * a 30 px corner radius, and the tx_pl counter id bound in ViewHodleThrere.
     */
    private void thereView(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((ViewHodleThrere) holder).mLin.setVisibility(View.GONE);
        } else {
            ((ViewHodleThrere) holder).mLin.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getEntity().getContent() != null) {
            ((ViewHodleThrere) holder).mTxContent.setText(list.get(position).getEntity().getContent());
            ((ViewHodleThrere) holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getEntity().getCreateTime()));
            // Here the time is set before the line-count check, but the result is the same as in
            // the other layouts: more than five lines shows mTxQw.
            if (((ViewHodleThrere) holder).mTxContent.getLineCount() > 5) {
                ((ViewHodleThrere) holder).mTxQw.setVisibility(View.VISIBLE);
            } else {
                ((ViewHodleThrere) holder).mTxQw.setVisibility(View.GONE);
            }
        }
        // Same like-icon rule as the other layouts: a positive user praise count shows ydzl and
        // otherwise dzl.
        if(list.get(position).getEntity().getUserPraiseCount()>0){
            ((ViewHodleThrere) holder).mImLike.setImageResource(R.drawable.ydzl);
        }else{
            ((ViewHodleThrere) holder).mImLike.setImageResource(R.drawable.dzl);

        }
        if (list.get(position).getUserEntity() != null) {
            if (list.get(position).getUserEntity().getNickName() != null) {
                ((ViewHodleThrere) holder).mTxName.setText(list.get(position).getUserEntity().getNickName());
            } else {
                ((ViewHodleThrere) holder).mTxName.setText("匿名用户");
            }
            if (list.get(position).getUserEntity().getPhotoUrl() != null) {
                GlideUtil.GlideCircle(context, ((ViewHodleThrere) holder).mImHead, list.get(position).getUserEntity().getPhotoUrl());
            }
            if (list.get(position).getUserEntity().getUniversity() != null) {
                ((ViewHodleThrere) holder).mTxqm.setText("" + list.get(position).getUserEntity().getUniversity());
            }

        }
        // Cover loading uses a 30 px radius with the same error drawable. A null cover skips the
        // load.
        if (list.get(position).getEntity().getSurfacePlot() != null) {
            Glide.with(context).load(list.get(position).getEntity().getSurfacePlot())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0)))
                    .error(R.drawable.log_libarry).into(((ViewHodleThrere) holder).mImBc);

        }

        ((ViewHodleThrere) holder).mTxSee.setText("" + list.get(position).getEntity().getBrowseCount());
        ((ViewHodleThrere) holder).mTxcomments.setText("" + list.get(position).getEntity().getCommentCount());
        ((ViewHodleThrere) holder).mTxLike.setText("" + list.get(position).getEntity().getPraiseCount());
        ((ViewHodleThrere) holder).mTxLike.setText("" + list.get(position).getEntity().getPraiseCount());
        ((ViewHodleThrere) holder).mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItem.comments(position);
            }
        });
        ((ViewHodleThrere) holder).mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.like(position, v);
                MyBbsAdapter.this.mholder = holder;
                MyBbsAdapter.this.flag = position;
            }
        });

        ((ViewHodleThrere) holder).mTxQw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On this layout the read-more label, not the content text, opens the detail, and
                // it sends "bbsid" only.
                Intent intent = new Intent(context, BBSDetailActivity.class);
                intent.putExtra("bbsid", list.get(position).getEntity().getId());
                context.startActivity(intent);
            }
        });
        ((ViewHodleThrere) holder).mImBc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the single image reports the row position both as the image index and as
                // the row, with no grid manager, because this layout has no image grid.
                onItem.see(v, position, null, position);
            }
        });
        ((ViewHodleThrere) holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).getUserEntity() != null) {
                    context.startActivity(new Intent(context, MyZyAcrivity.class).putExtra("userId", list.get(position).getUserEntity().getId()));
                }
            }
        });
    }

    /**
     * Fills a multi-image row (view type 1). The cover string is split on commas into a
     * three-column nested grid whose image taps are forwarded to OnItem.see.
     */
    private void twoView(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((ViewHodleTwo) holder).mLin.setVisibility(View.GONE);
        } else {
            ((ViewHodleTwo) holder).mLin.setVisibility(View.VISIBLE);
        }
        // A fresh list per bind keeps one row's URLs out of another row's grid, since the field is
        // shared by every bind.
        imageList = new ArrayList<>();
        if (list.get(position).getEntity().getContent() != null) {
            ((ViewHodleTwo) holder).mTxContent.setText(list.get(position).getEntity().getContent());
            if (((ViewHodleTwo) holder).mTxContent.getLineCount() > 5) {
                ((ViewHodleTwo) holder).mTxQw.setVisibility(View.VISIBLE);
            } else {
                ((ViewHodleTwo) holder).mTxQw.setVisibility(View.GONE);
            }
            ((ViewHodleTwo) holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getEntity().getCreateTime()));
        }
        if(list.get(position).getEntity().getUserPraiseCount()>0){
            ((ViewHodleTwo) holder).mImLike.setImageResource(R.drawable.ydzl);
        }else{
            ((ViewHodleTwo) holder).mImLike.setImageResource(R.drawable.dzl);

        }

        if (list.get(position).getUserEntity() != null) {
            if (list.get(position).getUserEntity().getNickName() != null) {
                ((ViewHodleTwo) holder).mTxName.setText(list.get(position).getUserEntity().getNickName());
            } else {
                ((ViewHodleTwo) holder).mTxName.setText("匿名用户");
            }
            if (list.get(position).getUserEntity().getPhotoUrl() != null) {
                GlideUtil.GlideCircle(context, ((ViewHodleTwo) holder).mImHead, list.get(position).getUserEntity().getPhotoUrl());
            }
            if (list.get(position).getUserEntity().getUniversity() != null) {
                ((ViewHodleTwo) holder).mTxqm.setText("" + list.get(position).getUserEntity().getUniversity());
            }

        }
        ((ViewHodleTwo) holder).mTxSee.setText("" + list.get(position).getEntity().getBrowseCount());
        ((ViewHodleTwo) holder).mTxcomments.setText("" + list.get(position).getEntity().getCommentCount());
        ((ViewHodleTwo) holder).mTxLike.setText("" + list.get(position).getEntity().getPraiseCount());
        ((ViewHodleTwo) holder).mTxLike.setText("" + list.get(position).getEntity().getPraiseCount());
        // A new three-column vertical GridLayoutManager is created and attached on every bind. The
        // same instance is passed to see() so that the listener can locate the tapped cell.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
        ((ViewHodleTwo) holder).mRcTwo.setLayoutManager(gridLayoutManager);
        if (list.get(position).getEntity().getSurfacePlot() != null) {
            String imgList = list.get(position).getEntity().getSurfacePlot();
            // Each comma-separated piece becomes one grid image. For example, "a.jpg,b.jpg,c.jpg"
            // yields three entries that fill one grid line of three.
            String[] split = imgList.split(",");
            for (int i = 0; i < split.length; i++) {
                imageList.add("" + split[i]);
            }

            // A new BBSImageAdapter is built on each bind with the list just filled, so the nested
            // grid always matches the current post.
            BBSImageAdapter bbsImageAdapter = new BBSImageAdapter(imageList, context);
            bbsImageAdapter.setOnItem(new BBSImageAdapter.OnItem() {
                @Override
                public void see(View view, int isPostion) {
                    // isPostion is the image's index inside the grid, and position is this post's
                    // row. Both go to the outer listener together with the grid layout.
                    onItem.see(view, isPostion, gridLayoutManager, position);
                }
            });
            ((ViewHodleTwo) holder).mRcTwo.setAdapter(bbsImageAdapter);
        }
        ((ViewHodleTwo) holder).mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItem.comments(position);
            }
        });
        ((ViewHodleTwo) holder).mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.like(position, v);
                MyBbsAdapter.this.mholder = holder;
                MyBbsAdapter.this.flag = position;
            }
        });
        ((ViewHodleTwo) holder).mTxContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the content opens the detail with the post id only.
                Intent intent = new Intent(context, BBSDetailActivity.class);
                intent.putExtra("bbsid", list.get(position).getEntity().getId());
                context.startActivity(intent);
            }
        });
        ((ViewHodleTwo) holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).getUserEntity() != null) {
                    context.startActivity(new Intent(context, MyZyAcrivity.class).putExtra("userId", list.get(position).getUserEntity().getId()));
                }
            }
        });
    }

    /**
     * Fills a text-only row (view type 0, used when the cover is null or splits into a single
     * piece). It has no image views, and otherwise follows the same steps as the other full
     * layouts.
     */
    private void oneView(final RecyclerView.ViewHolder holder, final int position) {
        if (position == 0) {
            ((ViewHodle) holder).mLin.setVisibility(View.GONE);
        } else {
            ((ViewHodle) holder).mLin.setVisibility(View.VISIBLE);
        }
        // Content, time and the read-more label are set only when content is non-null. mTxQw shows
        // when the text exceeds five lines.
        if (list.get(position).getEntity().getContent() != null) {
            ((ViewHodle) holder).mTxContent.setText(list.get(position).getEntity().getContent());

            if (((ViewHodle) holder).mTxContent.getLineCount() > 5) {
                ((ViewHodle) holder).mTxQw.setVisibility(View.VISIBLE);
            } else {
                ((ViewHodle) holder).mTxQw.setVisibility(View.GONE);
            }
            ((ViewHodle) holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getEntity().getCreateTime()));
        }
        // Author name falls back to the fixed anonymous label when the nickname is null. The
        // avatar is loaded as a circle through GlideUtil only when a photo URL exists.
        if (list.get(position).getUserEntity() != null) {
            if (list.get(position).getUserEntity().getNickName() != null) {
                ((ViewHodle) holder).mTxName.setText(list.get(position).getUserEntity().getNickName());
            } else {
                ((ViewHodle) holder).mTxName.setText("匿名用户");
            }
            if (list.get(position).getUserEntity().getPhotoUrl() != null) {
                GlideUtil.GlideCircle(context, ((ViewHodle) holder).mImHead, list.get(position).getUserEntity().getPhotoUrl());
            }
            if (list.get(position).getUserEntity().getUniversity() != null) {
                ((ViewHodle) holder).mTxqm.setText("" + list.get(position).getUserEntity().getUniversity());
            }

        }
        // Like icon: a positive user praise count shows ydzl and otherwise dzl.
        if(list.get(position).getEntity().getUserPraiseCount()>0){
            ((ViewHodle) holder).mImLike.setImageResource(R.drawable.ydzl);
        }else{
            ((ViewHodle) holder).mImLike.setImageResource(R.drawable.dzl);

        }
        ((ViewHodle) holder).mTxSee.setText("" + list.get(position).getEntity().getBrowseCount());
        ((ViewHodle) holder).mTxcomments.setText("" + list.get(position).getEntity().getCommentCount());
        ((ViewHodle) holder).mTxLike.setText("" + list.get(position).getEntity().getPraiseCount());
        ((ViewHodle) holder).mTxLike.setText("" + list.get(position).getEntity().getPraiseCount());
        ((ViewHodle) holder).mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItem.comments(position);
            }
        });
        ((ViewHodle) holder).mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the other layouts, the like tap goes to the listener and then updates the
                // shared mholder and flag.
                onItem.like(position, v);
                MyBbsAdapter.this.mholder = holder;
                MyBbsAdapter.this.flag = position;
            }
        });
        ((ViewHodle) holder).mTxContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the content opens the detail with "bbsid" only.
                Intent intent = new Intent(context, BBSDetailActivity.class);
                intent.putExtra("bbsid", list.get(position).getEntity().getId());
                context.startActivity(intent);
            }
        });
        ((ViewHodle) holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).getUserEntity() != null) {
                    context.startActivity(new Intent(context, MyZyAcrivity.class).putExtra("userId", list.get(position).getUserEntity().getId()));
                }
            }
        });

    }

    /**
     * Row count is exactly the list size, so changes to the list must be followed by a notify call
     * before the next layout.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Tests run in order: pinned (in mode 0), then kind, then the cover string. For example, a
     * kind "1" post with three images gets type 3, and a cover of "a.jpg" with no comma gets type
     * 2.
     */
    @Override
    public int getItemViewType(int position) {
        // Pinning takes priority only when type is 0. In any other mode a pinned post falls
        // through to the kind and cover checks.
        if (type == 0 && "1".equals(list.get(position).getEntity().getIsstick())) {
            return 4;
        }
        if ("1".equals(list.get(position).getEntity().getKind())) {
            return 3;
        } else if (list.get(position).getEntity().getSurfacePlot() == null) {
            return 0;
        } else if (list.get(position).getEntity().getSurfacePlot().contains(",")) {
            // String.split drops trailing empty pieces, so a cover such as "a.jpg," splits into
            // one piece and gets the text-only layout (0), while "a.jpg,b.jpg" gets the grid (1).
            if (list.get(position).getEntity().getSurfacePlot().split(",").length > 1) {
                return 1;
            } else {
                return 0;
            }
        } else {
            // A non-null cover with no comma is treated as one image and gets the single-cover
            // layout.
            return 2;
        }
    }

    /**
     * Holder for the pinned layout adapter_bbs_one, keeping its content text and a divider view.
     */
    class ViewHodlefive extends RecyclerView.ViewHolder{
        private TextView mContent;
        private View lin;
        public ViewHodlefive(View view) {
            super(view);
            mContent=(TextView)view.findViewById(R.id.content);
            lin=view.findViewById(R.id.lin);
        }
    }
    /**
     * Holder for kind "1" posts (adapter_bbs_item_four). mIm is the cover image and mRlPl and
     * mRlDz are the comment and like tap areas.
     */
    class ViewHodlefour extends RecyclerView.ViewHolder {
        private ImageView mImHead;
        private TextView mTxName;
        private TextView mTxQw;
        private ImageView mIm;
        private TextView mTxContent;
        private TextView mTxTime;
        private LinearLayout mRlLl;
        private LinearLayout mRlPl;
        private LinearLayout mRlDz;
        private RelativeLayout mRlShare;
        private TextView mTxLike;
        private ImageView mImLike;
        private ImageView mImSee;
        private TextView mTxSee;
        private TextView mTxcomments;
        private ImageView mImcomments;
        private TextView mTxqm;
        private View mLin;

        public ViewHodlefour(View view) {
            super(view);
            mImHead = (ImageView) view.findViewById(R.id.im_head);
            mTxName = (TextView) view.findViewById(R.id.tx_name);
            mTxQw = (TextView) view.findViewById(R.id.tx_qw);
            mIm = (ImageView) view.findViewById(R.id.im);
            mTxContent = (TextView) view.findViewById(R.id.tx_content);
            mTxTime = (TextView) view.findViewById(R.id.tx_time);
            mRlLl = (LinearLayout) view.findViewById(R.id.rl_ll);
            mRlPl = (LinearLayout) view.findViewById(R.id.rl_pl);
            mRlDz = (LinearLayout) view.findViewById(R.id.rl_dz);
            mRlShare = (RelativeLayout) view.findViewById(R.id.rl_share);
            mTxLike = (TextView) view.findViewById(R.id.tx_like);
            mImLike = (ImageView) view.findViewById(R.id.im_like);
            mImSee = (ImageView) view.findViewById(R.id.im_see);
            mTxSee = (TextView) view.findViewById(R.id.tx_see);
            mTxcomments = (TextView) view.findViewById(R.id.tx_comments);
            mImcomments = (ImageView) view.findViewById(R.id.im_comments);
            mTxqm = (TextView) view.findViewById(R.id.tx_qm);
            mLin = view.findViewById(R.id.lin);

        }
    }


    /**
     * Holder for the single-cover layout adapter_bbs_item_threr. mImBc is the image that the bind
     * method loads and makes tappable.
     */
    class ViewHodleThrere extends RecyclerView.ViewHolder {
        private ImageView mImHead;
        private TextView mTxName;
        private TextView mTxContent;
        private ImageView mImBc;
        private TextView mTxTime;
        private LinearLayout mRlLl;
        private LinearLayout mRlPl;
        private LinearLayout mRlDz;
        private TextView mTxLike;
        private ImageView mImLike;
        private TextView mTxSee;
        private TextView mTxcomments;
        private TextView mTxQw;
        private TextView mTxqm;
        private View mLin;

        public ViewHodleThrere(View view) {
            super(view);
            mImHead = (ImageView) view.findViewById(R.id.im_head);
            mTxName = (TextView) view.findViewById(R.id.tx_name);
            mTxContent = (TextView) view.findViewById(R.id.tx_content);
            mImBc = (ImageView) view.findViewById(R.id.im_bc);
            mTxTime = (TextView) view.findViewById(R.id.tx_time);
            mRlLl = (LinearLayout) view.findViewById(R.id.rl_ll);
            mRlPl = (LinearLayout) view.findViewById(R.id.rl_pl);
            mRlDz = (LinearLayout) view.findViewById(R.id.rl_dz);
            mTxLike = (TextView) view.findViewById(R.id.tx_like);
            mImLike = (ImageView) view.findViewById(R.id.im_like);
            mTxSee = (TextView) view.findViewById(R.id.tx_see);
            // In this layout the comment counter has the id tx_pl, unlike the tx_comments id used
            // by the other holders.
            mTxcomments = (TextView) view.findViewById(R.id.tx_pl);
            mTxQw = (TextView) view.findViewById(R.id.tx_qw);
            mTxqm = (TextView) view.findViewById(R.id.tx_qm);
            mLin = view.findViewById(R.id.lin);

        }
    }

    /**
     * Holder for the multi-image layout adapter_bbs_item_two. mRcTwo is the nested RecyclerView
     * that receives a BBSImageAdapter on each bind.
     */
    class ViewHodleTwo extends RecyclerView.ViewHolder {
        private ImageView mImHead;
        private TextView mTxName;
        private TextView mTxContent;
        private RecyclerView mRcTwo;
        private TextView mTxTime;
        private LinearLayout mRlLl;
        private LinearLayout mRlPl;
        private LinearLayout mRlDz;
        private TextView mTxLike;
        private ImageView mImLike;
        private ImageView mImSee;
        private TextView mTxSee;
        private TextView mTxcomments;
        private ImageView mImcomments;
        private TextView mTxQw;
        private TextView mTxqm;
        private View mLin;

        public ViewHodleTwo(View view) {
            super(view);
            mImHead = (ImageView) view.findViewById(R.id.im_head);
            mTxName = (TextView) view.findViewById(R.id.tx_name);
            mTxContent = (TextView) view.findViewById(R.id.tx_content);
            mRcTwo = (RecyclerView) view.findViewById(R.id.rc_two);
            mTxTime = (TextView) view.findViewById(R.id.tx_time);
            mRlLl = (LinearLayout) view.findViewById(R.id.rl_ll);
            mRlPl = (LinearLayout) view.findViewById(R.id.rl_pl);
            mRlDz = (LinearLayout) view.findViewById(R.id.rl_dz);
            mTxLike = (TextView) view.findViewById(R.id.tx_like);
            mImLike = (ImageView) view.findViewById(R.id.im_like);
            mImSee = (ImageView) view.findViewById(R.id.im_see);
            mTxSee = (TextView) view.findViewById(R.id.tx_see);
            mTxcomments = (TextView) view.findViewById(R.id.tx_comments);
            mImcomments = (ImageView) view.findViewById(R.id.im_comments);
            mTxQw = (TextView) view.findViewById(R.id.tx_qw);
            mTxqm = (TextView) view.findViewById(R.id.tx_qm);
            mLin = view.findViewById(R.id.lin);

        }
    }

    /**
     * Holder for the text-only layout adapter_bbs_item_one, with author, content, counters and the
     * divider mLin.
     */
    public class ViewHodle extends RecyclerView.ViewHolder {
        private ImageView mImHead;
        private TextView mTxName;
        private TextView mTxContent;
        private TextView mTxTime;
        private LinearLayout mRlLl;
        private LinearLayout mRlPl;
        private LinearLayout mRlDz;
        private TextView mTxLike;
        private ImageView mImLike;
        private ImageView mImSee;
        private TextView mTxSee;
        private TextView mTxcomments;
        private ImageView mImcomments;
        private TextView mTxQw;
        private TextView mTxqm;
        private View mLin;

        public ViewHodle(View view) {
            super(view);
            mImHead = (ImageView) view.findViewById(R.id.im_head);
            mTxName = (TextView) view.findViewById(R.id.tx_name);
            mTxContent = (TextView) view.findViewById(R.id.tx_content);
            mTxTime = (TextView) view.findViewById(R.id.tx_time);
            mRlLl = (LinearLayout) view.findViewById(R.id.rl_ll);
            mRlPl = (LinearLayout) view.findViewById(R.id.rl_pl);
            mRlDz = (LinearLayout) view.findViewById(R.id.rl_dz);
            mTxLike = (TextView) view.findViewById(R.id.tx_like);
            mImLike = (ImageView) view.findViewById(R.id.im_like);
            mImSee = (ImageView) view.findViewById(R.id.im_see);
            mTxSee = (TextView) view.findViewById(R.id.tx_see);
            mTxcomments = (TextView) view.findViewById(R.id.tx_comments);
            mImcomments = (ImageView) view.findViewById(R.id.im_comments);
            mTxQw = (TextView) view.findViewById(R.id.tx_qw);
            mTxqm = (TextView) view.findViewById(R.id.tx_qm);
            mLin = view.findViewById(R.id.lin);

        }
    }

    /**
     * Callbacks for taps that the adapter does not handle itself. The host sets them through
     * setOnItem before the user can tap.
     */
    public interface OnItem {
        /**
         * p is the tapped image index, or the row when the row has a single image.
         * gridLayoutManager is the nested grid, or null for single-image rows. isPostion is always
         * the row.
         */
        void see(View view, int p, GridLayoutManager gridLayoutManager, int isPostion);

        /**
         * Called with the row position and the tapped like area before the adapter records that
         * row in flag and mholder.
         */
        void like(int p, View v);

        /**
         * Called with the row position when the comment area of any full layout is tapped.
         */
        void comments(int isPostion);
    }

    /**
     * Replaces the listener. Rows that are already bound read the field at click time, so they use
     * the new listener without being rebound.
     */
    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

}
