/*
 * Shows a list of forum posts in a RecyclerView, using one of five row layouts per post.
 * getItemViewType picks the layout from the post's stick flag, its kind and its comma-separated
 * surfacePlot string. onCreateViewHolder inflates the matching layout, and onBindViewHolder sends
 * each holder to a bind method chosen by its holder class. Tapping any row opens BBSDetailActivity
 * for that post. Taps on comments, likes, report, avatar and images go to the OnItem listener,
 * which must be set through setOnItem before those taps because the handlers call it directly.
 * Each like tap also stores the tapped holder and position in mholder and flag.
 */
package com.cyritix.netschool.view.adapter.myclass;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.BBsListBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.SharedObject;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.bbs.BBSDetailActivity;
import com.cyritix.netschool.view.adapter.BBSImageAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Row layouts are chosen per position from the post data, so one instance can mix plain, grid,
 * single-image, kind "1" and pinned rows in the same list.
 */
public class BBSAdapterTwo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Stored as passed in and read directly by getItemCount, getItemViewType and every bind
     * method, so changes to it need a matching notify call on this adapter.
     */
    private List<BBsListBean.ListBean> list;
    /**
     * Replaced with a new list on every twoView bind and handed to that row's BBSImageAdapter, so
     * it always holds the images of the most recently bound grid row.
     */
    private List<String> imageList;
    /**
     * Called by the comment, like, report, avatar and image handlers; it stays null until
     * setOnItem is called.
     */
    OnItem onItem;
    /**
     * Position of the row whose like area was tapped last; -1 until the first like tap.
     */
    int flag = -1;
    /**
     * Assigned each new holder in onCreateViewHolder and then overwritten on a like tap with the
     * tapped row's holder, so together with flag it points to the last liked row.
     */
    RecyclerView.ViewHolder mholder = null;
    /**
     * Only read in getItemViewType: with 0, pinned posts take layout 4; with any other value,
     * pinned posts are laid out by kind and images like the rest.
     */
    int type;

    /**
     * Takes the post list, the context used for inflating, Glide, intents and SharedObject, and
     * the type that controls whether pinned rows get their own layout.
     */
    public BBSAdapterTwo(List<BBsListBean.ListBean> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cases match the five codes returned by getItemViewType. For example, a post whose
        // surfacePlot holds one URL with no comma returns 2 and inflates adapter_bbs_item_threr
        // into a ViewHodleThrere.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bbs_item_one, parent, false);
                mholder = new ViewHodle(view);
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
                View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bbs_item_four, parent, false);
                mholder = new ViewHodlefour(view4);
                break;
            case 4:
                View view5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bbs_one, parent, false);
                mholder = new ViewHodlefive(view5);
                break;
        }
        // The holder returned is the one just stored in the shared mholder field, so it stays
        // there until the next creation or like tap.
        return mholder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than by view type. Each view type creates exactly
        // one holder class, so the result is the same.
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
        // The listener is set again on every bind and captures the position at bind time. If items
        // move without a rebind, a tap opens the post at the old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether isShare is "1" or not, the intent built here carries the same extras as
                // the other branches: the share flag when it is non-null, plus the post id under
                // "bbsid".
                if (holder instanceof ViewHodlefour) {
                    if ("1".equals(list.get(position).getIsShare())) {
                        Intent intent = new Intent(context, BBSDetailActivity.class);
                        // The extra is added only for a non-null flag, so BBSDetailActivity finds
                        // no "isShare" key at all for posts without one.
                        if (list.get(position).getIsShare() != null) {
                            intent.putExtra("isShare", list.get(position).getIsShare());
                        }
                        intent.putExtra("bbsid", list.get(position).getId());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, BBSDetailActivity.class);
                        if (list.get(position).getIsShare() != null) {
                            intent.putExtra("isShare", list.get(position).getIsShare());
                        }
                        intent.putExtra("bbsid", list.get(position).getId());
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, BBSDetailActivity.class);
                    if (list.get(position).getIsShare() != null) {
                        intent.putExtra("isShare", list.get(position).getIsShare());
                    }
                    intent.putExtra("bbsid", list.get(position).getId());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Binds the compact pinned row, which is used only when type is 0, and sets just the post
     * content text.
     */
    private void fiveView(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHodlefive) holder).mContent.setText(list.get(position).getContent());
        if (list.size() > position + 1) {
            String isstick = list.get(position + 1).getIsstick();
            "1".equals(isstick);
        }
    }


    /**
     * Binds the layout for posts of kind "1". Besides the shared author, counter and report
     * handling, it loads the cover into mIm.
     */
    private void fourView(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both branches are needed because holders are recycled: a holder reused at position 0
        // must hide the divider, and one moved off position 0 must show it again.
        if (position == 0) {
            ((ViewHodlefour) holder).mLin.setVisibility(View.GONE);
        } else {
            ((ViewHodlefour) holder).mLin.setVisibility(View.VISIBLE);
        }
        // The time and the expand hint are set only when content is non-null. The hint mTxQw
        // appears when the text takes more than 5 lines, so 6 lines shows it and exactly 5 hides
        // it.
        if (list.get(position).getContent() != null) {
            ((ViewHodlefour) holder).mTxContent.setText(list.get(position).getContent());
            if (((ViewHodlefour) holder).mTxContent.getLineCount() > 5) {
                ((ViewHodlefour) holder).mTxQw.setVisibility(View.VISIBLE);
            } else {
                ((ViewHodlefour) holder).mTxQw.setVisibility(View.GONE);
            }
            ((ViewHodlefour) holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
        }
        // Name, avatar and university are filled only when the post has a user entity; each field
        // is also checked for null on its own.
        if (list.get(position).getUserEntity() != null) {
            // A null nickname shows the fixed label for an anonymous user instead of an empty
            // name.
            if (list.get(position).getUserEntity().getNickName() != null) {
                ((ViewHodlefour) holder).mTxName.setText(list.get(position).getUserEntity().getNickName());
            } else {
                ((ViewHodlefour) holder).mTxName.setText("匿名用户");
            }
            // The avatar is requested through GlideUtil.GlideCircle only when a photo URL is
            // present.
            if (list.get(position).getUserEntity().getPhotoUrl() != null) {
                GlideUtil.GlideCircle(context, ((ViewHodlefour) holder).mImHead, list.get(position).getUserEntity().getPhotoUrl());
            }
            // The empty-string concatenation turns the university value into the text shown in the
            // signature line.
            if (list.get(position).getUserEntity().getUniversity() != null) {
                ((ViewHodlefour) holder).mTxqm.setText(list.get(position).getUserEntity().getUniversity() + "");
            }

        }
        // userPraiseCount above 0 shows the ydzl icon; 0 or a negative count shows dzl.
        if (list.get(position).getUserPraiseCount() > 0) {
            ((ViewHodlefour) holder).mImLike.setImageResource(R.drawable.ydzl);
        } else {
            ((ViewHodlefour) holder).mImLike.setImageResource(R.drawable.dzl);
        }
        ((ViewHodlefour) holder).mTxSee.setText(list.get(position).getBrowseCount() + "");
        ((ViewHodlefour) holder).mTxcomments.setText(list.get(position).getCommentCount() + "");
        ((ViewHodlefour) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");
        ((ViewHodlefour) holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));

        if (list.get(position).getSurfacePlot() != null) {
            // Corners are rounded with radius 50 and no margin. If loading fails, log_libarry is
            // shown. With a null surface plot, the view is cleared of an earlier post's cover.
            Glide.with(context).load(list.get(position).getSurfacePlot()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(50, 0))).error(R.drawable.log_libarry)
                    .into(((ViewHodlefour) holder).mIm);
        } else {
            Glide.with(context).clear(((ViewHodlefour) holder).mIm);
        }
        ((ViewHodlefour) holder).mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the row position to the listener when the comment area is tapped.
                onItem.comments(position);
            }
        });
        // The report label is updated only when SharedObject.spin returns an object. It is hidden
        // when the author's id equals that object's id, and otherwise set to the report text and
        // shown.
        if (SharedObject.spin(context) != null) {
            if (list.get(position).getUserEntity() != null && list.get(position).getUserEntity().getId() == SharedObject.spin(context).getId()) {
                ((ViewHodlefour) holder).mTxJb.setVisibility(View.GONE);
            } else {
                ((ViewHodlefour) holder).mTxJb.setText("举报");
                ((ViewHodlefour) holder).mTxJb.setVisibility(View.VISIBLE);
            }
        }
        ((ViewHodlefour) holder).mTxJb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the row position to the listener when the report label is tapped.
                onItem.jb(position);
            }
        });
        ((ViewHodlefour) holder).mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before mholder and flag are updated, so during the callback
                // those fields still refer to the previously liked row.
                onItem.like(position, v);
                mholder = holder;
                flag = position;
            }
        });
        ((ViewHodlefour) holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar passes the row position to startZy.
                onItem.startZy(position);
            }
        });
    }


    /**
     * Binds a post with exactly one image. The image goes into mImBc with corners rounded at
     * radius 30, and a tap on it is reported through see.
     */
    private void thereView(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Shows or hides the divider in both branches so that a recycled holder never keeps the
        // wrong divider state.
        if (position == 0) {
            ((ViewHodleThrere) holder).mLin.setVisibility(View.GONE);
        } else {
            ((ViewHodleThrere) holder).mLin.setVisibility(View.VISIBLE);
        }
        // As in the other layouts, the posting time and the more-than-5-lines hint are set only
        // when the post has content.
        if (list.get(position).getContent() != null) {
            ((ViewHodleThrere) holder).mTxContent.setText(list.get(position).getContent());
            ((ViewHodleThrere) holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
            if (((ViewHodleThrere) holder).mTxContent.getLineCount() > 5) {
                ((ViewHodleThrere) holder).mTxQw.setVisibility(View.VISIBLE);
            } else {
                ((ViewHodleThrere) holder).mTxQw.setVisibility(View.GONE);
            }
        }
        // The like icon reflects whether the current user's praise count for this post is above 0.
        if (list.get(position).getUserPraiseCount() > 0) {
            ((ViewHodleThrere) holder).mImLike.setImageResource(R.drawable.ydzl);
        } else {
            ((ViewHodleThrere) holder).mImLike.setImageResource(R.drawable.dzl);
        }
        // Author name falls back to the anonymous label when null; avatar and university are set
        // only when present.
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
                ((ViewHodleThrere) holder).mTxqm.setText(list.get(position).getUserEntity().getUniversity() + "");
            }
        }
        // The single surfacePlot value is loaded as one URL, showing log_libarry if loading fails.
        if (list.get(position).getSurfacePlot() != null) {
            Glide.with(context).load(list.get(position).getSurfacePlot()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0))).error(R.drawable.log_libarry)
                    .into(((ViewHodleThrere) holder).mImBc);

        }
        ((ViewHodleThrere) holder).mTxSee.setText(list.get(position).getBrowseCount() + "");
        ((ViewHodleThrere) holder).mTxcomments.setText(list.get(position).getCommentCount() + "");
        ((ViewHodleThrere) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");
        ((ViewHodleThrere) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");
        ((ViewHodleThrere) holder).mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comment taps pass the row position to the listener.
                onItem.comments(position);
            }
        });
        ((ViewHodleThrere) holder).mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like callback gets the tapped like area, and afterwards this row becomes the
                // one recorded in mholder and flag.
                onItem.like(position, v);
                mholder = holder;
                flag = position;
            }
        });
        ((ViewHodleThrere) holder).mImBc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no grid in this layout, so the listener receives a null layout manager
                // and the row position as both the image index and the outer position.
                onItem.see(v, position, null, position);
            }
        });
        // Same report-label rule as the other layouts: hidden when the author id matches the
        // SharedObject.spin id, shown otherwise.
        if (SharedObject.spin(context) != null) {
            if (list.get(position).getUserEntity() != null && list.get(position).getUserEntity().getId() == SharedObject.spin(context).getId()) {
                ((ViewHodleThrere) holder).mTxJb.setVisibility(View.GONE);
            } else {
                ((ViewHodleThrere) holder).mTxJb.setText("举报");
                ((ViewHodleThrere) holder).mTxJb.setVisibility(View.VISIBLE);
            }
        }
        ((ViewHodleThrere) holder).mTxJb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.jb(position);
            }
        });
        ((ViewHodleThrere) holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar passes the row position to startZy.
                onItem.startZy(position);
            }
        });
    }

    /**
     * Binds a post with several images, showing them in a three-column grid inside the row through
     * a BBSImageAdapter.
     */
    private void twoView(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The divider is hidden only for the first row, and both cases are set every time because
        // holders are reused.
        if (position == 0) {
            ((ViewHodleTwo) holder).mLin.setVisibility(View.GONE);
        } else {
            ((ViewHodleTwo) holder).mLin.setVisibility(View.VISIBLE);
        }
        // A fresh list is created per bind so the images of earlier rows never build up in the
        // grid of this one.
        imageList = new ArrayList<>();
        // Content, the expand hint (shown above 5 lines) and the time are updated only for
        // non-null content.
        if (list.get(position).getContent() != null) {
            ((ViewHodleTwo) holder).mTxContent.setText(list.get(position).getContent());
            if (((ViewHodleTwo) holder).mTxContent.getLineCount() > 5) {
                ((ViewHodleTwo) holder).mTxQw.setVisibility(View.VISIBLE);
            } else {
                ((ViewHodleTwo) holder).mTxQw.setVisibility(View.GONE);
            }
            ((ViewHodleTwo) holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
        }
        if (list.get(position).getUserPraiseCount() > 0) {
            ((ViewHodleTwo) holder).mImLike.setImageResource(R.drawable.ydzl);
        } else {
            ((ViewHodleTwo) holder).mImLike.setImageResource(R.drawable.dzl);
        }
        // Author details come from the user entity, with the anonymous label used for a missing
        // nickname.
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
                ((ViewHodleTwo) holder).mTxqm.setText(list.get(position).getUserEntity().getUniversity() + "");
            }

        }
        ((ViewHodleTwo) holder).mTxSee.setText(list.get(position).getBrowseCount() + "");
        ((ViewHodleTwo) holder).mTxcomments.setText(list.get(position).getCommentCount() + "");
        ((ViewHodleTwo) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");
        ((ViewHodleTwo) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");
        // A new three-column vertical grid manager is built on each bind, so a recycled row starts
        // with a layout matching its new image list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
        ((ViewHodleTwo) holder).mRcTwo.setLayoutManager(gridLayoutManager);
        if (list.get(position).getSurfacePlot() != null) {
            // The URLs are split on commas. For example, "a.jpg,b.jpg,c.jpg,d.jpg" gives four
            // entries, which fill one grid row of three and wrap the fourth onto a second row.
            String[] split = list.get(position).getSurfacePlot().split(",");
            for (int i = 0; i < split.length; i++) {
                imageList.add("" + split[i]);
            }
            // A new inner adapter is built per bind and holds this row's own image list.
            BBSImageAdapter bbsImageAdapter = new BBSImageAdapter(imageList, context);
            bbsImageAdapter.setOnItem(new BBSImageAdapter.OnItem() {
                @Override
                public void see(View v, int seef) {
                    // Passes the tapped image's index inside the grid, the grid's layout manager
                    // and this row's position in the outer list.
                    onItem.see(v, seef, gridLayoutManager, position);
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
                // The listener is called first; then this holder and position become the recorded
                // last-liked row.
                onItem.like(position, v);
                mholder = holder;
                flag = position;
            }
        });
        // The report label is hidden on posts whose author id equals the SharedObject.spin id, and
        // shown with the report text otherwise.
        if (SharedObject.spin(context) != null) {
            if (list.get(position).getUserEntity() != null && list.get(position).getUserEntity().getId() == SharedObject.spin(context).getId()) {
                ((ViewHodleTwo) holder).mTxJb.setVisibility(View.GONE);
            } else {
                ((ViewHodleTwo) holder).mTxJb.setText("举报");
                ((ViewHodleTwo) holder).mTxJb.setVisibility(View.VISIBLE);
            }
        }

        ((ViewHodleTwo) holder).mTxJb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.jb(position);
            }
        });
        ((ViewHodleTwo) holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar passes the row position to startZy.
                onItem.startZy(position);
            }
        });
    }

    /**
     * Binds a text-only post: no image is loaded, only content, author, counters and the tap
     * handlers.
     */
    private void oneView(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The divider is set both ways because a recycled holder can come from any position.
        if (position == 0) {
            ((ViewHodle) holder).mLin.setVisibility(View.GONE);
        } else {
            ((ViewHodle) holder).mLin.setVisibility(View.VISIBLE);
        }
        // A post with null content keeps whatever text and time the holder last showed; with
        // content, the hint appears once the text passes 5 lines.
        if (list.get(position).getContent() != null) {
            ((ViewHodle) holder).mTxContent.setText(list.get(position).getContent());
            if (((ViewHodle) holder).mTxContent.getLineCount() > 5) {
                ((ViewHodle) holder).mTxQw.setVisibility(View.VISIBLE);
            } else {
                ((ViewHodle) holder).mTxQw.setVisibility(View.GONE);
            }
            ((ViewHodle) holder).mTxTime.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
        }
        // The nickname falls back to the anonymous label; avatar and university are set only when
        // present.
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
                ((ViewHodle) holder).mTxqm.setText(list.get(position).getUserEntity().getUniversity() + "");
            }
        }
        // The like icon follows userPraiseCount: above 0 means already liked.
        if (list.get(position).getUserPraiseCount() > 0) {
            ((ViewHodle) holder).mImLike.setImageResource(R.drawable.ydzl);
        } else {
            ((ViewHodle) holder).mImLike.setImageResource(R.drawable.dzl);
        }
        ((ViewHodle) holder).mTxSee.setText(list.get(position).getBrowseCount() + "");
        ((ViewHodle) holder).mTxcomments.setText(list.get(position).getCommentCount() + "");
        ((ViewHodle) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");
        ((ViewHodle) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");
        ((ViewHodle) holder).mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comment taps pass the row position to the listener.
                onItem.comments(position);
            }
        });
        // The report label is hidden on posts by the user that SharedObject.spin returns, and
        // shown otherwise.
        if (SharedObject.spin(context) != null) {
            if (list.get(position).getUserEntity() != null && list.get(position).getUserEntity().getId() == SharedObject.spin(context).getId()) {
                ((ViewHodle) holder).mTxJb.setVisibility(View.GONE);
            } else {
                ((ViewHodle) holder).mTxJb.setText("举报");
                ((ViewHodle) holder).mTxJb.setVisibility(View.VISIBLE);
            }
        }
        ((ViewHodle) holder).mTxJb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.jb(position);
            }
        });

        ((ViewHodle) holder).mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first; then this holder and position are recorded as the last
                // liked row.
                onItem.like(position, v);
                mholder = holder;
                flag = position;
            }
        });
        ((ViewHodle) holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.startZy(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // One row per post, so an empty list shows no rows.
        return list.size();
    }

    // 4: pinned (only when type == 0), 3: kind "1", 1: several images, 2: one image, 0: text only
    @Override
    public int getItemViewType(int position) {
        // The pinned check comes first, so with type 0 a pinned post takes layout 4 even when it
        // has kind "1" or images.
        if (type == 0 && "1".equals(list.get(position).getIsstick())) {
            return 4;
        }
        // Kind "1" comes before any image test, so such posts use layout 3 whatever their
        // surfacePlot holds.
        if ("1".equals(list.get(position).getKind())) {
            return 3;
        }
        // A null or empty surfacePlot means text only (0).
        if (list.get(position).getSurfacePlot() != null && !list.get(position).getSurfacePlot().equals("")) {
            // With a comma, the number of non-empty parts decides the layout. "a,b" splits into 2
            // parts and gives 1. "a," splits into just ["a"] because String.split drops trailing
            // empty strings, so it gives 0. A lone "," splits to nothing and also gives 0.
            if (list.get(position).getSurfacePlot().contains(",")) {
                String[] split = list.get(position).getSurfacePlot().split(",");
                if (split.length > 1) {
                    return 1;
                } else {
                    return 0;
                }

            } else {
                // A value with no comma is treated as one image URL, which gives layout 2.
                return 2;
            }
        } else {
            return 0;
        }
    }

    /**
     * Holder for layout 1, the multi-image row. mRcTwo hosts the nested image grid.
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
        private TextView mTxJb;
        private ImageView mImSee;
        private TextView mTxSee;
        private TextView mTxcomments;
        private ImageView mImcomments;
        private TextView mTxQw;
        private TextView mTxqm;
        private View mLin;

        public ViewHodleTwo(View view) {
            super(view);
            mImHead = view.findViewById(R.id.im_head);
            mTxName = view.findViewById(R.id.tx_name);
            mTxContent = view.findViewById(R.id.tx_content);
            mRcTwo = view.findViewById(R.id.rc_two);
            mTxTime = view.findViewById(R.id.tx_time);
            mRlLl = view.findViewById(R.id.rl_ll);
            mRlPl = view.findViewById(R.id.rl_pl);
            mRlDz = view.findViewById(R.id.rl_dz);
            mTxLike = view.findViewById(R.id.tx_like);
            mImLike = view.findViewById(R.id.im_like);
            mTxJb = view.findViewById(R.id.tx_jb);
            mImSee = view.findViewById(R.id.im_see);
            mTxSee = view.findViewById(R.id.tx_see);
            mTxcomments = view.findViewById(R.id.tx_comments);
            mImcomments = view.findViewById(R.id.im_comments);
            mTxQw = view.findViewById(R.id.tx_qw);
            mTxqm = view.findViewById(R.id.tx_qm);
            mLin = view.findViewById(R.id.lin);
        }
    }

    /**
     * Holder for layout 0, the text-only row.
     */
    public class ViewHodle extends RecyclerView.ViewHolder {
        private ImageView mImHead;
        private TextView mTxName;
        private TextView mTxContent;
        private TextView mTxTime;
        private TextView mTxJb;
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
            mImHead = view.findViewById(R.id.im_head);
            mTxName = view.findViewById(R.id.tx_name);
            mTxContent = view.findViewById(R.id.tx_content);
            mTxTime = view.findViewById(R.id.tx_time);
            mTxJb = view.findViewById(R.id.tx_jb);
            mRlLl = view.findViewById(R.id.rl_ll);
            mRlPl = view.findViewById(R.id.rl_pl);
            mRlDz = view.findViewById(R.id.rl_dz);
            mTxLike = view.findViewById(R.id.tx_like);
            mImLike = view.findViewById(R.id.im_like);
            mImSee = view.findViewById(R.id.im_see);
            mTxSee = view.findViewById(R.id.tx_see);
            mTxcomments = view.findViewById(R.id.tx_comments);
            mImcomments = view.findViewById(R.id.im_comments);
            mTxQw = view.findViewById(R.id.tx_qw);
            mTxqm = view.findViewById(R.id.tx_qm);
            mLin = view.findViewById(R.id.lin);
        }
    }

    /**
     * Holder for layout 2, the single-image row. mImBc shows the image, and here mTxcomments is
     * found under tx_pl rather than tx_comments.
     */
    class ViewHodleThrere extends RecyclerView.ViewHolder {
        private ImageView mImHead;
        private TextView mTxName;
        private TextView mTxContent;
        private TextView mTxJb;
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
            mImHead = view.findViewById(R.id.im_head);
            mTxName = view.findViewById(R.id.tx_name);
            mTxContent = view.findViewById(R.id.tx_content);
            mTxJb = view.findViewById(R.id.tx_jb);
            mImBc = view.findViewById(R.id.im_bc);
            mTxTime = view.findViewById(R.id.tx_time);
            mRlLl = view.findViewById(R.id.rl_ll);
            mRlPl = view.findViewById(R.id.rl_pl);
            mRlDz = view.findViewById(R.id.rl_dz);
            mTxLike = view.findViewById(R.id.tx_like);
            mImLike = view.findViewById(R.id.im_like);
            mTxSee = view.findViewById(R.id.tx_see);
            // Unlike the other holders, the comment count view in this layout uses the id tx_pl.
            mTxcomments = view.findViewById(R.id.tx_pl);
            mTxQw = view.findViewById(R.id.tx_qw);
            mTxqm = view.findViewById(R.id.tx_qm);
            mLin = view.findViewById(R.id.lin);
        }
    }

    /**
     * Holder for layout 3, used for posts of kind "1". mIm receives the rounded cover image.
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
        private TextView mTxJb;
        private ImageView mImLike;
        private ImageView mImSee;
        private TextView mTxSee;
        private TextView mTxcomments;
        private ImageView mImcomments;
        private TextView mTxqm;
        private View mLin;

        public ViewHodlefour(View view) {
            super(view);
            mImHead = view.findViewById(R.id.im_head);
            mTxName = view.findViewById(R.id.tx_name);
            mTxQw = view.findViewById(R.id.tx_qw);
            mIm = view.findViewById(R.id.im);
            mTxContent = view.findViewById(R.id.tx_content);
            mTxTime = view.findViewById(R.id.tx_time);
            mRlLl = view.findViewById(R.id.rl_ll);
            mRlPl = view.findViewById(R.id.rl_pl);
            mRlDz = view.findViewById(R.id.rl_dz);
            mRlShare = view.findViewById(R.id.rl_share);
            mTxLike = view.findViewById(R.id.tx_like);
            mTxJb = view.findViewById(R.id.tx_jb);
            mImLike = view.findViewById(R.id.im_like);
            mImSee = view.findViewById(R.id.im_see);
            mTxSee = view.findViewById(R.id.tx_see);
            mTxcomments = view.findViewById(R.id.tx_comments);
            mImcomments = view.findViewById(R.id.im_comments);
            mTxqm = view.findViewById(R.id.tx_qm);
            mLin = view.findViewById(R.id.lin);
        }
    }

    /**
     * Holder for layout 4, the compact pinned row from adapter_bbs_one.
     */
    class ViewHodlefive extends RecyclerView.ViewHolder {
        private TextView mContent;
        private View lin;

        public ViewHodlefive(View view) {
            super(view);
            mContent = view.findViewById(R.id.content);
            lin = view.findViewById(R.id.lin);
        }
    }

    /**
     * The handlers read this field when a tap happens, so setting a new listener also applies to
     * rows that are already bound.
     */
    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    /**
     * Callbacks for the row's inner taps. Every method receives the post's position in the adapter
     * list.
     */
    public interface OnItem {
        /**
         * Called when the report label is tapped.
         */
        void jb(int position);

        /**
         * Called when the comment area is tapped.
         */
        void comments(int position);

        /**
         * Called when the author's avatar is tapped.
         */
        void startZy(int position);

        /**
         * For grid rows, position is the image index within the grid and outPosition is the post's
         * row. For single-image rows, both are the row position and gridLayoutManager is null.
         */
        void see(View view, int position, GridLayoutManager gridLayoutManager, int outPosition);

        /**
         * Receives the tapped like area view. mholder and flag are updated only after this
         * returns.
         */
        void like(int position, View v);
    }
}
