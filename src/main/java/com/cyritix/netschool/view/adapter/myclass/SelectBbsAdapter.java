/*
 * Binds a list of forum posts (BBsListBean.ListBean) to a RecyclerView using five row layouts:
 * pinned, kind "1", and three layouts chosen by how many image URLs the comma-separated
 * surfacePlot field holds. getItemViewType picks the layout, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder dispatches to one bind method per holder class before
 * adding a row tap that opens BBSDetailActivity. Every bind method colors the first match of the
 * shared search term select in the post text. Comment, like and image taps go to the OnItem
 * callback, which setOnItem supplies. Like taps also record the tapped holder and position in
 * mholder and flag.
 */
package com.cyritix.netschool.view.adapter.myclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.bbs.BBSDetailActivity;
import com.cyritix.netschool.view.activity.bbs.MyZyAcrivity;
import com.cyritix.netschool.view.adapter.BBSImageAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * One adapter serves every post kind; the view type from getItemViewType decides the inflated
 * layout, and the holder's class then decides which bind method runs.
 */
public class SelectBbsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is stored as given, not copied; every lookup goes through
     * list.get(position), so it must be non-null and match what the RecyclerView was last notified
     * of.
     */
    private List<BBsListBean.ListBean> list;
    /**
     * Scratch list of image URLs, replaced with a new ArrayList on every multi-image bind and
     * handed to that row's BBSImageAdapter.
     */
    private List<String> imageList;
    private Context context;
    /**
     * Receiver for comment, like and image taps; it stays null until setOnItem is called, and
     * those taps call it without a null check, so a tap before setOnItem throws
     * NullPointerException.
     */
    OnItem onItem;
    /**
     * Only compared with 0 in getItemViewType; at 0, posts with isstick "1" get the pinned layout.
     * Nothing in this class assigns it, so it keeps its default 0 here.
     */
    int type;
    /**
     * Position of the row whose like area was tapped last; -1 until the first like tap.
     */
    int flag = -1;
    /**
     * Search term to highlight. The empty default is contained in every string at index 0 and
     * gives a zero-length span, so non-null posts still take the highlight branch in the bind
     * methods.
     */
    String select = "";
    /**
     * Shared slot that onCreateViewHolder fills with each new holder and that the like listeners
     * overwrite with the tapped row's holder.
     */
    RecyclerView.ViewHolder mholder = null;

    /**
     * The Context is used to start activities and for Glide and GlideUtil loads; layouts are
     * inflated from the parent's own context instead.
     */
    public SelectBbsAdapter(List<BBsListBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Maps view type to layout and holder: 0 to adapter_bbs_item_one/ViewHodle, 1 to
     * item_two/ViewHodleTwo, 2 to item_threr/ViewHodleThrere, 3 to item_four/ViewHodlefour, 4 to
     * adapter_bbs_one/ViewHodlefive. Inflating with attachToRoot false lets the RecyclerView
     * attach the view itself while still applying the parent's layout params.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bbs_item_one, parent, false);
            mholder = new ViewHodle(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bbs_item_two, parent, false);
            mholder = new ViewHodleTwo(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bbs_item_threr, parent, false);
            mholder = new ViewHodleThrere(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bbs_item_four, parent, false);
            mholder = new ViewHodlefour(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bbs_one, parent, false);
            mholder = new ViewHodlefive(view);
        }
        return mholder;
    }

    /**
     * Dispatches on the holder's runtime class rather than on getItemViewType, so each holder gets
     * the bind method that matches its own fields. The row tap listener is set after the
     * type-specific bind and replaced on every bind, so it refers to the position of the latest
     * bind.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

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


        // A tap on the row outside children with their own listeners, such as the content text or
        // the like area, opens the post detail screen with the post id under "bbsid"; those
        // children consume their own taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only kind "1" rows can pass the share flag: when isShare equals "1" the intent
                // also carries "isShare", and all other rows send only the id. Writing
                // "1".equals(...) keeps a null isShare from throwing.
                if (holder instanceof ViewHodlefour) {
                    if ("1".equals(list.get(position).getIsShare())) {
                        Intent intent = new Intent(context, BBSDetailActivity.class);
                        intent.putExtra("isShare", list.get(position).getIsShare());
                        intent.putExtra("bbsid", list.get(position).getId());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, BBSDetailActivity.class);
                        intent.putExtra("bbsid", list.get(position).getId());
                        context.startActivity(intent);

                    }

                } else {
                    Intent intent = new Intent(context, BBSDetailActivity.class);
                    intent.putExtra("bbsid", list.get(position).getId());
                    context.startActivity(intent);
                }
            }
        });

    }

    //置顶
    private void fiveView(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Pinned rows bind only the post text, highlighted as in the other layouts but without the
        // five-line check.
        String content = list.get(position).getContent();
        // contains(select) is true for an empty select, so every non-null post enters this branch
        // until a term is set; a null content falls to setText(null), which a TextView shows as
        // empty text.
        if (content != null && content.contains(select)) {
            int i = content.indexOf(select);
            // Only the first occurrence is colored: for content "campus news campus" and select
            // "campus", i is 0 and i1 is 6, so characters 0 to 5 get the span and the second match
            // stays plain.
            int i1 = i + select.length();
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            // The span colors the range i to i1 with #F8093B; SPAN_EXCLUSIVE_INCLUSIVE only
            // affects text inserted later at the span's end, which this display never does.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), i, i1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ((ViewHodlefive) holder).mContent.setText(style);
        } else {
            ((ViewHodlefive) holder).mContent.setText(content);
        }


        if (list.size() > position + 1) {
            if ("1".equals(list.get(position + 1).getIsstick())) {

            } else {


            }
        }


    }

    //kind为1的帖子
    private void fourView(@NonNull RecyclerView.ViewHolder holder, final int position) {


        // Row 0 hides mLin and every later row shows it; both branches set the visibility because
        // recycled holders keep the state of the row they showed before.
        if (position == 0) {
            ((ViewHodlefour) holder).mLin.setVisibility(View.GONE);
        } else {
            ((ViewHodlefour) holder).mLin.setVisibility(View.VISIBLE);

        }

        // A null content skips the text, the highlight and the mTxQw update altogether.
        if (list.get(position).getContent() != null) {
            if (list.get(position).getContent().contains(select)) {
                String content = list.get(position).getContent();
                int i = content.indexOf(select);
                int i1 = i + select.length();
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), i, i1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ((ViewHodlefour) holder).mTxContent.setText(style);

                // mTxQw is shown only when the text takes more than five lines. It is updated only
                // in the highlight branch, which, with an empty select, every non-null post
                // enters.
                if (((ViewHodlefour) holder).mTxContent.getLineCount() > 5) {
                    ((ViewHodlefour) holder).mTxQw.setVisibility(View.VISIBLE);

                } else {
                    ((ViewHodlefour) holder).mTxQw.setVisibility(View.GONE);

                }
            } else {
                ((ViewHodlefour) holder).mTxContent.setText(list.get(position).getContent());

            }
        }
        ((ViewHodlefour) holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
        //点击了全部
        ((ViewHodlefour) holder).mTxContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the text opens the detail screen with the same two intent shapes as the
                // row listener in onBindViewHolder; the explicit null check stands in for the
                // "1".equals form used there.
                if (list.get(position).getIsShare() != null) {
                    if (list.get(position).getIsShare().equals("1")) {
                        Intent intent = new Intent(context, BBSDetailActivity.class);
                        intent.putExtra("isShare", list.get(position).getIsShare());
                        intent.putExtra("bbsid", list.get(position).getId());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, BBSDetailActivity.class);
                        intent.putExtra("bbsid", list.get(position).getId());
                        context.startActivity(intent);


                    }
                } else {
                    Intent intent = new Intent(context, BBSDetailActivity.class);
                    intent.putExtra("bbsid", list.get(position).getId());
                    context.startActivity(intent);

                }
            }
        });
        // Author views are filled only when a user entity exists. A missing nickname shows "匿名用户",
        // and a missing photo URL or university skips that view.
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
        // A positive getUserPraiseCount shows the ydzl drawable, and zero or less shows dzl.
        // Setting the icon in both cases keeps recycled holders from showing the previous row's
        // state.
        if (list.get(position).getUserPraiseCount() > 0) {
            ((ViewHodlefour) holder).mImLike.setImageResource(R.drawable.ydzl);
        } else {
            ((ViewHodlefour) holder).mImLike.setImageResource(R.drawable.dzl);
        }

        ((ViewHodlefour) holder).mTxSee.setText(list.get(position).getBrowseCount() + "");//浏览次数
        ((ViewHodlefour) holder).mTxcomments.setText(list.get(position).getCommentCount() + "");//评论次数
        ((ViewHodlefour) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");//点赞次数
        ((ViewHodlefour) holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
        // The cover loads with a corner radius of 50 and a margin of 0; if the load fails,
        // log_libarry is shown instead.
        if (list.get(position).getSurfacePlot() != null) {
            Glide.with(context)
                    .load(list.get(position).getSurfacePlot())
                    .apply(bitmapTransform(new RoundedCornersTransformation(50, 0)))
                    .error(R.drawable.log_libarry)
                    .into(((ViewHodlefour) holder).mIm);
        } else {
            // Clearing cancels any pending load into mIm and drops its image, so a recycled holder
            // does not keep a cover from an earlier post.
            Glide.with(context).clear(((ViewHodlefour) holder).mIm);
        }
        ((ViewHodlefour) holder).mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comment taps report only the row position; handling is left to the OnItem
                // implementation.
                onItem.comments(position);

            }
        });

        ((ViewHodlefour) holder).mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tapped like area is passed along with the position. Afterwards the holder
                // and position are stored in mholder and flag, as every like listener in this
                // adapter does.
                onItem.like(position, v);

                mholder = holder;
                flag = position;
            }
        });
        ((ViewHodlefour) holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar opens MyZyAcrivity with the author's id under "userId"; without a
                // user entity the tap does nothing.
                if (list.get(position).getUserEntity() != null) {
                    context.startActivity(new Intent(context,MyZyAcrivity.class).putExtra("userId",list.get(position).getUserEntity().getId()));
                }

            }
        });
    }

    //单图
    private void thereView(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Single-image rows follow the same mLin, highlight, author and count steps as the other
        // layouts and add one rounded image in mImBc.
        if (position == 0) {
            ((ViewHodleThrere) holder).mLin.setVisibility(View.GONE);
        } else {
            ((ViewHodleThrere) holder).mLin.setVisibility(View.VISIBLE);

        }
        // As in the other layouts, a null content leaves mTxContent and mTxQw as they were.
        if (list.get(position).getContent() != null) {
            if (list.get(position).getContent().contains(select)) {
                String content = list.get(position).getContent();
                int i = content.indexOf(select);
                int i1 = i + select.length();
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), i, i1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ((ViewHodleThrere) holder).mTxContent.setText(style);
                if (((ViewHodleThrere) holder).mTxContent.getLineCount() > 5) {

                    ((ViewHodleThrere) holder).mTxQw.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHodleThrere) holder).mTxQw.setVisibility(View.GONE);

                }
            } else {
                ((ViewHodleThrere) holder).mTxContent.setText(list.get(position).getContent());

            }
        }
        ((ViewHodleThrere) holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));


        // The like icon choice matches the other layouts: ydzl for a positive user praise count,
        // dzl otherwise.
        if (list.get(position).getUserPraiseCount() > 0) {
            ((ViewHodleThrere) holder).mImLike.setImageResource(R.drawable.ydzl);
        } else {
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
        // getItemViewType returns 2 only for a non-empty surfacePlot without a comma, so while the
        // list is unchanged this check passes and the whole string is one image URL.
        if (list.get(position).getSurfacePlot() != null) {
            // bitmapTransform wraps the rounded-corner transformation, radius 30 and margin 0,
            // into RequestOptions for the load below.
            RequestOptions options = bitmapTransform(new RoundedCornersTransformation(30, 0));

            Glide.with(context)
                    .load(list.get(position).getSurfacePlot())
                    .apply(options)
                    .error(R.drawable.log_libarry)
                    .into(((ViewHodleThrere) holder).mImBc);

        }

        ((ViewHodleThrere) holder).mTxSee.setText(list.get(position).getBrowseCount() + "");//浏览次数
        ((ViewHodleThrere) holder).mTxcomments.setText(list.get(position).getCommentCount() + "");//评论次数
        ((ViewHodleThrere) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");//点赞次数
        ((ViewHodleThrere) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");//点赞次数

        ((ViewHodleThrere) holder).mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.comments(position);

            }
        });

        ((ViewHodleThrere) holder).mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Like taps here record the holder and position in mholder and flag, the same as
                // in the other layouts.
                onItem.like(position, v);
                mholder = holder;
                flag = position;

            }
        });
        ((ViewHodleThrere) holder).mTxQw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mTxQw view opens the detail screen with the post id only, never the share
                // flag.
                Intent intent = new Intent(context, BBSDetailActivity.class);
                intent.putExtra("bbsid", list.get(position).getId());
                context.startActivity(intent);

            }
        });
        ((ViewHodleThrere) holder).mImBc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a single image the second argument carries the row position and the grid
                // manager is null, while the multi-image grid passes the tapped image index and
                // its GridLayoutManager; OnItem.see receives both shapes.
                onItem.see(v, position, null, position);

            }
        });

        ((ViewHodleThrere) holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getUserEntity() != null) {
                    context.startActivity(new Intent(context,MyZyAcrivity.class).putExtra("userId",list.get(position).getUserEntity().getId()));
                }

            }
        });

    }

    //多图
    private void twoView(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Multi-image rows reuse the header, highlight and count steps and add a three-column grid
        // of the post's images.
        if (position == 0) {
            ((ViewHodleTwo) holder).mLin.setVisibility(View.GONE);
        } else {
            ((ViewHodleTwo) holder).mLin.setVisibility(View.VISIBLE);

        }
        // A fresh list per bind keeps this row's BBSImageAdapter from sharing URLs with the next
        // row bound, because the field is reassigned on every multi-image bind.
        imageList = new ArrayList<>();
        if (list.get(position).getContent() != null) {
            if (list.get(position).getContent().contains(select)) {
                String content = list.get(position).getContent();
                int i = content.indexOf(select);
                int i1 = i + select.length();
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), i, i1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ((ViewHodleTwo) holder).mTxContent.setText(style);
                if (((ViewHodleTwo) holder).mTxContent.getLineCount() > 5) {

                    ((ViewHodleTwo) holder).mTxQw.setVisibility(View.VISIBLE);

                } else {
                    ((ViewHodleTwo) holder).mTxQw.setVisibility(View.GONE);

                }
            } else {
                ((ViewHodleTwo) holder).mTxContent.setText(list.get(position).getContent());

            }
        }
        ((ViewHodleTwo) holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));

        // Author and like state are bound exactly as in the text-only and single-image layouts.
        if (list.get(position).getUserPraiseCount() > 0) {
            ((ViewHodleTwo) holder).mImLike.setImageResource(R.drawable.ydzl);
        } else {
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
        ((ViewHodleTwo) holder).mTxSee.setText(list.get(position).getBrowseCount() + "");//浏览次数
        ((ViewHodleTwo) holder).mTxcomments.setText(list.get(position).getCommentCount() + "");//评论次数
        ((ViewHodleTwo) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");//点赞次数
        ((ViewHodleTwo) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");//点赞次数

        // A new three-column vertical GridLayoutManager is set on each bind; it is final so the
        // image tap callback below can pass it to OnItem.see.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager
                .VERTICAL, false);
        ((ViewHodleTwo) holder).mRcTwo.setLayoutManager(gridLayoutManager);
        if (list.get(position).getSurfacePlot() != null) {
            // Example: "a.jpg,b.jpg,c.jpg" splits into three URLs and fills one grid row.
            // getItemViewType picks this layout only when the split yields more than one part.
            String[] urls = list.get(position).getSurfacePlot().split(",");
            for (int i = 0; i < urls.length; i++) {
                imageList.add(urls[i] + "");
            }
            // Each bind builds a new BBSImageAdapter over this bind's imageList, replacing
            // whatever adapter the recycled grid held.
            BBSImageAdapter bbsImageAdapter = new BBSImageAdapter(imageList, context);
            bbsImageAdapter.setOnItem(new BBSImageAdapter.OnItem() {
                @Override
                public void see(View v, int i) {
                    // i is the tapped image's index inside this post's grid and position is the
                    // post's row, so the receiver gets both the image and the post.
                    onItem.see(v, i, gridLayoutManager, position);


                }
            });

            ((ViewHodleTwo) holder).mRcTwo.setAdapter(bbsImageAdapter);
        }
        ((ViewHodleTwo) holder).mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.comments(position);

            }
        });

        ((ViewHodleTwo) holder).mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItem.like(position, v);
                // Storing the holder and position after the callback means flag and mholder point
                // at this row from the moment like returns.
                mholder = holder;
                flag = position;
            }
        });
        ((ViewHodleTwo) holder).mTxContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BBSDetailActivity.class);
                intent.putExtra("bbsid", list.get(position).getId());
                context.startActivity(intent);

            }
        });

        ((ViewHodleTwo) holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getUserEntity() != null) {
                    context.startActivity(new Intent(context,MyZyAcrivity.class).putExtra("userId",list.get(position).getUserEntity().getId()));
                }

            }
        });
    }

    //纯文字
    private void oneView(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Text-only rows bind no image, only the text, author, counts and tap handlers.
        if (position == 0) {
            ((ViewHodle) holder).mLin.setVisibility(View.GONE);
        } else {
            ((ViewHodle) holder).mLin.setVisibility(View.VISIBLE);

        }
        // Same highlight path as the other layouts; with select empty, every non-null post gets
        // the zero-length span and the five-line check.
        if (list.get(position).getContent() != null) {
            if (list.get(position).getContent().contains(select)) {
                String content = list.get(position).getContent();
                int i = content.indexOf(select);
                int i1 = i + select.length();
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), i, i1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ((ViewHodle) holder).mTxContent.setText(style);
                if (((ViewHodle) holder).mTxContent.getLineCount() > 5) {

                    ((ViewHodle) holder).mTxQw.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHodle) holder).mTxQw.setVisibility(View.GONE);

                }
            } else {
                ((ViewHodle) holder).mTxContent.setText(list.get(position).getContent());

            }

        }


        ((ViewHodle) holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));

        // A missing nickname falls back to "匿名用户"; the photo and university views are skipped when
        // their values are null.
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
        if (list.get(position).getUserPraiseCount() > 0) {
            ((ViewHodle) holder).mImLike.setImageResource(R.drawable.ydzl);
        } else {
            ((ViewHodle) holder).mImLike.setImageResource(R.drawable.dzl);
        }
        ((ViewHodle) holder).mTxSee.setText(list.get(position).getBrowseCount() + "");//浏览次数
        ((ViewHodle) holder).mTxcomments.setText(list.get(position).getCommentCount() + "");//评论次数
        ((ViewHodle) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");//点赞次数
        ((ViewHodle) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");//点赞次数
        ((ViewHodle) holder).mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.comments(position);

            }
        });

        ((ViewHodle) holder).mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Like taps in text-only rows record their holder and position just like the image
                // layouts.
                onItem.like(position, v);
                mholder = holder;
                flag = position;
            }
        });
        ((ViewHodle) holder).mTxContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text opens the detail screen with only the post id, the same intent
                // the row tap sends for this layout.
                Intent intent = new Intent(context, BBSDetailActivity.class);
                intent.putExtra("bbsid", list.get(position).getId());
                context.startActivity(intent);

            }
        });
        ((ViewHodle) holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar tap opens MyZyAcrivity only when the post has a user entity.
                if (list.get(position).getUserEntity() != null) {
                    context.startActivity(new Intent(context,MyZyAcrivity.class).putExtra("userId",list.get(position).getUserEntity().getId()));
                }

            }
        });
    }

    /**
     * Reads the live list size, so the list given to the constructor must be non-null.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The order of checks matters: with type 0 the pinned test wins over kind, and kind "1" wins
     * over any image field. Example: a post with kind "1" and surfacePlot "a.jpg,b.jpg" gets type
     * 3, not 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (type == 0) {
            if ("1".equals(list.get(position).getIsstick())) {
                return 4;

            }
        }
        if ("1".equals(list.get(position).getKind())) {
            return 3;

        }

        // A null or empty surfacePlot means no images and gives the text-only type 0.
        if (list.get(position).getSurfacePlot() == null || list.get(position).getSurfacePlot().equals("")) {
            return 0;
        } else {
            // split drops trailing empty strings, so "a.jpg," yields one part and gives type 0, a
            // lone "," yields zero parts and also gives 0, and ",a.jpg" yields two parts and gives
            // 1.
            if (list.get(position).getSurfacePlot().contains(",")) {
                String[] s = list.get(position).getSurfacePlot().split(",");
                if (s.length > 1) {
                    return 1;

                } else {
                    return 0;

                }
            } else {
                // A value without a comma is treated as one image URL and gets the single-image
                // type 2.
                return 2;

            }

        }


    }

    // 纯文字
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

        /**
         * Looks up each child view once when the holder is created, so oneView can bind through
         * these fields on every recycle.
         */
        public ViewHodle(View itemView) {
            super(itemView);
            this.mImHead = (ImageView) itemView.findViewById(R.id.im_head);
            this.mTxName = (TextView) itemView.findViewById(R.id.tx_name);
            this.mTxContent = (TextView) itemView.findViewById(R.id.tx_content);
            this.mTxTime = (TextView) itemView.findViewById(R.id.tx_time);
            this.mRlLl = (LinearLayout) itemView.findViewById(R.id.rl_ll);
            this.mRlPl = (LinearLayout) itemView.findViewById(R.id.rl_pl);
            this.mRlDz = (LinearLayout) itemView.findViewById(R.id.rl_dz);
            this.mTxLike = (TextView) itemView.findViewById(R.id.tx_like);
            this.mImLike = (ImageView) itemView.findViewById(R.id.im_like);
            this.mImSee = (ImageView) itemView.findViewById(R.id.im_see);
            this.mTxSee = (TextView) itemView.findViewById(R.id.tx_see);
            this.mTxcomments = (TextView) itemView.findViewById(R.id.tx_comments);
            this.mImcomments = (ImageView) itemView.findViewById(R.id.im_comments);
            this.mTxQw = (TextView) itemView.findViewById(R.id.tx_qw);
            this.mTxqm = (TextView) itemView.findViewById(R.id.tx_qm);
            this.mLin = itemView.findViewById(R.id.lin);

        }
    }

    //多图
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

        /**
         * Same lookups as the text-only holder, plus mRcTwo for the image grid.
         */
        public ViewHodleTwo(View itemView) {
            super(itemView);
            this.mImHead = (ImageView) itemView.findViewById(R.id.im_head);
            this.mTxName = (TextView) itemView.findViewById(R.id.tx_name);
            this.mTxContent = (TextView) itemView.findViewById(R.id.tx_content);
            // mRcTwo is the nested RecyclerView that twoView gives a new GridLayoutManager and
            // BBSImageAdapter on each bind.
            this.mRcTwo = (RecyclerView) itemView.findViewById(R.id.rc_two);
            this.mTxTime = (TextView) itemView.findViewById(R.id.tx_time);
            this.mRlLl = (LinearLayout) itemView.findViewById(R.id.rl_ll);
            this.mRlPl = (LinearLayout) itemView.findViewById(R.id.rl_pl);
            this.mRlDz = (LinearLayout) itemView.findViewById(R.id.rl_dz);
            this.mTxLike = (TextView) itemView.findViewById(R.id.tx_like);
            this.mImLike = (ImageView) itemView.findViewById(R.id.im_like);
            this.mImSee = (ImageView) itemView.findViewById(R.id.im_see);
            this.mTxSee = (TextView) itemView.findViewById(R.id.tx_see);
            this.mTxcomments = (TextView) itemView.findViewById(R.id.tx_comments);
            this.mImcomments = (ImageView) itemView.findViewById(R.id.im_comments);
            this.mTxQw = (TextView) itemView.findViewById(R.id.tx_qw);
            this.mTxqm = (TextView) itemView.findViewById(R.id.tx_qm);
            this.mLin = itemView.findViewById(R.id.lin);

        }
    }

    //单图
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

        /**
         * Holds the single-image layout's views; mImBc receives the rounded image and its tap goes
         * to OnItem.see.
         */
        public ViewHodleThrere(View itemView) {
            super(itemView);

            this.mImHead = (ImageView) itemView.findViewById(R.id.im_head);
            this.mTxName = (TextView) itemView.findViewById(R.id.tx_name);
            this.mTxContent = (TextView) itemView.findViewById(R.id.tx_content);
            this.mImBc = (ImageView) itemView.findViewById(R.id.im_bc);
            this.mTxTime = (TextView) itemView.findViewById(R.id.tx_time);
            this.mRlLl = (LinearLayout) itemView.findViewById(R.id.rl_ll);
            this.mRlPl = (LinearLayout) itemView.findViewById(R.id.rl_pl);
            this.mRlDz = (LinearLayout) itemView.findViewById(R.id.rl_dz);
            this.mTxLike = (TextView) itemView.findViewById(R.id.tx_like);
            this.mImLike = (ImageView) itemView.findViewById(R.id.im_like);
            this.mTxSee = (TextView) itemView.findViewById(R.id.tx_see);
            // In this layout the comment count text has the id tx_pl, not tx_comments as in the
            // other item layouts.
            this.mTxcomments = (TextView) itemView.findViewById(R.id.tx_pl);
            this.mTxQw = (TextView) itemView.findViewById(R.id.tx_qw);
            this.mTxqm = (TextView) itemView.findViewById(R.id.tx_qm);
            this.mLin = itemView.findViewById(R.id.lin);


        }
    }

    //kind为1的帖子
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


        /**
         * Holds the kind "1" layout's views, including the cover image mIm and mRlShare.
         */
        public ViewHodlefour(View itemView) {
            super(itemView);


            this.mImHead = (ImageView) itemView.findViewById(R.id.im_head);
            this.mTxName = (TextView) itemView.findViewById(R.id.tx_name);
            this.mTxQw = (TextView) itemView.findViewById(R.id.tx_qw);
            // mIm is the cover that fourView loads with Glide or clears when the post has no
            // surfacePlot.
            this.mIm = (ImageView) itemView.findViewById(R.id.im);
            this.mTxContent = (TextView) itemView.findViewById(R.id.tx_content);
            this.mTxTime = (TextView) itemView.findViewById(R.id.tx_time);
            this.mRlLl = (LinearLayout) itemView.findViewById(R.id.rl_ll);
            this.mRlPl = (LinearLayout) itemView.findViewById(R.id.rl_pl);
            this.mRlDz = (LinearLayout) itemView.findViewById(R.id.rl_dz);
            this.mRlShare = (RelativeLayout) itemView.findViewById(R.id.rl_share);
            this.mTxLike = (TextView) itemView.findViewById(R.id.tx_like);
            this.mImLike = (ImageView) itemView.findViewById(R.id.im_like);
            this.mImSee = (ImageView) itemView.findViewById(R.id.im_see);
            this.mTxSee = (TextView) itemView.findViewById(R.id.tx_see);
            this.mTxcomments = (TextView) itemView.findViewById(R.id.tx_comments);
            this.mImcomments = (ImageView) itemView.findViewById(R.id.im_comments);
            this.mTxqm = (TextView) itemView.findViewById(R.id.tx_qm);
            this.mLin = itemView.findViewById(R.id.lin);


        }
    }

    //    置顶
    class ViewHodlefive extends RecyclerView.ViewHolder {

        private TextView mContent;
        private View lin;

        /**
         * Pinned rows need only the post text that fiveView sets, plus the lin view.
         */
        public ViewHodlefive(View itemView) {
            super(itemView);

            this.mContent = (TextView) itemView.findViewById(R.id.content);
            this.lin = itemView.findViewById(R.id.lin);

        }

    }

    /**
     * Listeners read the onItem field when tapped, so a new callback takes effect on the next tap
     * without rebinding.
     */
    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    /**
     * Callback for row actions; each method receives the adapter position captured when the row
     * was bound.
     */
    public interface OnItem {
        /**
         * flag is the adapter position of the row whose comment area was tapped.
         */
        void comments(int flag);

        /**
         * flag is the row position and view is the tapped like area, mRlDz.
         */
        void like(int flag, View view);

        /**
         * type is the tapped image's index in the grid, or the row position for single-image rows;
         * gridLayoutManager is null in the single-image case.
         */
        void see(View view, int type, GridLayoutManager gridLayoutManager, int position);
    }

    /**
     * Stores the term only. Rows already on screen keep their old highlighting until rebound, for
     * example after notifyDataSetChanged. A null term makes content.contains throw
     * NullPointerException in the bind methods.
     */
    public void setselectDetail(String select) {
        this.select = select;


    }
}
