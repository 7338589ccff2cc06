/*
 * Renders forum posts from a caller-supplied list in a RecyclerView, using one of five row
 * layouts. getItemViewType picks the layout from the stick flag, the kind and the comma-separated
 * cover image field. onCreateViewHolder inflates the matching holder, and onBindViewHolder sends
 * each holder to its own bind method. After that, onBindViewHolder installs a whole-row click that
 * opens BBSDetailActivity. Taps on comments, likes, report, avatar and images go out through the
 * OnItem callback, which setOnItem must supply before any such tap. mholder and flag are shared
 * between holder creation and like taps.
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
import com.cyritix.netschool.bean.BBsListBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.SharedObject;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.bbs.BBSDetailActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BBSAdapterTwo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored by reference, not copied, so the caller's later changes show here once they notify
     * the adapter. Listeners capture the position at bind time and call list.get again only when
     * tapped, so the list must not shrink or reorder without a notify that rebinds the rows.
     */
    private List<BBsListBean.ListBean> list;
    private Context context;
    /**
     * Receives every tap except the whole-row click; it stays null until setOnItem runs.
     */
    OnItem onItem;
    /**
     * Replaced with a fresh list on every twoView bind, then handed to that row's BBSImageAdapter.
     */
    private List<String> imageList;
    //标识点击item 的position
    int flag = -1;
    /**
     * onCreateViewHolder writes the new holder here before returning it, and like taps overwrite
     * it with the tapped row's holder.
     */
    RecyclerView.ViewHolder mholder = null;
    /**
     * Only 0 lets getItemViewType pick the sticky layout (type 4); any other value lays stuck
     * posts out like ordinary ones.
     */
    int type;

    /**
     * type is fixed for the adapter's lifetime; changing which rows count as sticky needs a new
     * adapter.
     */
    public BBSAdapterTwo(List<BBsListBean.ListBean> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case pairs a layout with its holder class, and the bind dispatch in
        // onBindViewHolder relies on that pairing. getItemViewType returns only 0 to 4, so one
        // case always matches.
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
                mholder = new ViewHodlefive(view4);
                break;
        }
        // Returns the field, not a local. Any view type outside 0 to 4 would return whatever
        // holder was stored last, or null before the first creation.
        return mholder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The checks use the holder's class rather than the view type; each class comes from
        // exactly one case in onCreateViewHolder.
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
        // Runs after the bind method, so this listener replaces any whole-row listener that method
        // set; this one decides what a row tap opens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only kind "1" rows (view type 3) pass the isShare extra, and only when it equals
                // "1"; a null isShare sends the post id alone.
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

    /**
     * Shows only the post text for sticky rows (view type 4); every other field of the post is
     * left out of this layout.
     */
    private void fiveView(RecyclerView.ViewHolder holder, int position) {
        ViewHodlefive viewHodlefive = (ViewHodlefive) holder;
        viewHodlefive.mContent.setText(list.get(position).getContent());
        if (list.size() > position + 1) {
            if ("1".equals(list.get(position + 1).getIsstick())) {
            }
        }
    }


    private void fourView(final RecyclerView.ViewHolder holder, final int position) {
        ViewHodlefour viewHodle = (ViewHodlefour) holder;
        // lin is hidden on the first row and shown on every later one; the same rule holds in all
        // four full layouts.
        if (position == 0) {
            viewHodle.mLin.setVisibility(View.GONE);
        } else {
            viewHodle.mLin.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getContent() != null) {
            viewHodle.mTxContent.setText(list.get(position).getContent());
            // The "more" label tx_qw appears only when the content TextView reports more than five
            // lines, and it is hidden otherwise.
            if (viewHodle.mTxContent.getLineCount() > 5) {
                viewHodle.mTxQw.setVisibility(View.VISIBLE);
            } else {
                viewHodle.mTxQw.setVisibility(View.GONE);
            }
            // The time goes through TimeUtlis.getNYD here and again after the counts, so it is set
            // even when content is null.
            viewHodle.mTxTime.setText(TimeUtlis.getNYD(list.get(position).getCreateTime()));
        }
        // onBindViewHolder installs its own row listener after this method returns, which replaces
        // this one.
        viewHodle.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // With no user entity, the name, avatar and university fields get no new values on this
        // bind.
        if (list.get(position).getUserEntity() != null) {
            if (list.get(position).getUserEntity().getNickName() != null) {
                viewHodle.mTxName.setText(list.get(position).getUserEntity().getNickName());
            } else {
                // A post with a user but no nickname shows the fixed label 匿名用户 instead.
                viewHodle.mTxName.setText("匿名用户");
            }

            // GlideUtil.GlideCircle loads the avatar only when a photo URL exists.
            if (list.get(position).getUserEntity().getPhotoUrl() != null) {
                GlideUtil.GlideCircle(context, viewHodle.mImHead, list.get(position).getUserEntity().getPhotoUrl());
            }
            if (list.get(position).getUserEntity().getUniversity() != null) {
                viewHodle.mTxqm.setText(list.get(position).getUserEntity().getUniversity() + "");
            }
        }
        // Any positive userPraiseCount shows the ydzl drawable, and zero or negative shows dzl;
        // the other three layouts use the same rule.
        if (list.get(position).getUserPraiseCount() > 0) {
            viewHodle.mImLike.setImageResource(R.drawable.ydzl);
        } else {
            viewHodle.mImLike.setImageResource(R.drawable.dzl);
        }
        // The + "" turns each int count into a String. setText(int) would treat the number as a
        // string resource id and fail to find it.
        viewHodle.mTxSee.setText(list.get(position).getBrowseCount() + "");
        viewHodle.mTxcomments.setText(list.get(position).getCommentCount() + "");
        viewHodle.mTxLike.setText(list.get(position).getPraiseCount() + "");
        viewHodle.mTxTime.setText(TimeUtlis.getNYD(list.get(position).getCreateTime()));
        // Loads the cover through Glide with RoundedCornersTransformation(50, 0), meaning radius
        // 50 and margin 0, and shows log_libarry if the load fails.
        if (list.get(position).getSurfacePlot() != null) {
            Glide.with(context).load(list.get(position).getSurfacePlot()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(50, 0))).error(R.drawable.log_libarry).into(viewHodle.mIm);
        } else {
            // Clears the ImageView so a reused holder doesn't keep the previous row's cover when
            // this post has none.
            Glide.with(context).clear(viewHodle.mIm);
        }
        // The comment area reports only the row position; the OnItem implementation handles the
        // rest.
        viewHodle.mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.comments(position);
            }
        });
        // SharedObject.spin returns the logged-in user. The report label 举报 is hidden on the
        // user's own posts and shown on everyone else's, including posts with no user entity. When
        // spin returns null, visibility is left as it was.
        if (SharedObject.spin(context) != null) {
            if (list.get(position).getUserEntity() != null && list.get(position).getUserEntity().getId() == SharedObject.spin(context).getId()) {
                viewHodle.mTxJb.setVisibility(View.GONE);
            } else {
                viewHodle.mTxJb.setText("举报");
                viewHodle.mTxJb.setVisibility(View.VISIBLE);
            }
        }
        // The report tap passes only the position, whether or not the label is visible.
        viewHodle.mTxJb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.jb(position);
            }
        });
        // Calls the callback first, then records this row in mholder and flag so the holder and
        // position of the latest like tap stay available.
        viewHodle.mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.like(position, v);
                mholder = holder;
                flag = position;
            }
        });
        // An avatar tap passes the position to startZy.
        viewHodle.mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.startZy(position);
            }
        });
    }

    /**
     * Binds single-image posts (view type 2), where surfacePlot is one URL with no comma.
     */
    private void thereView(final RecyclerView.ViewHolder holder, final int position) {
        if (position == 0) {
            ((ViewHodleThrere) holder).mLin.setVisibility(View.GONE);
        } else {
            ((ViewHodleThrere) holder).mLin.setVisibility(View.VISIBLE);
        }
        // The time is set only inside this block, so a post with null content gets no new time on
        // this bind.
        if (list.get(position).getContent() != null) {
            ((ViewHodleThrere) holder).mTxContent.setText(list.get(position).getContent());
            ((ViewHodleThrere) holder).mTxTime.setText(TimeUtlis.getNYD(list.get(position).getCreateTime()));
            if (((ViewHodleThrere) holder).mTxContent.getLineCount() > 5) {
                ((ViewHodleThrere) holder).mTxQw.setVisibility(View.VISIBLE);
            } else {
                ((ViewHodleThrere) holder).mTxQw.setVisibility(View.GONE);
            }
        }
        // Like icon, avatar, name and university follow the same rules as fourView.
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
                ((ViewHodleThrere) holder).mTxqm.setText(list.get(position).getUserEntity().getUniversity() + "");
            }
        }
        // Radius 30 and margin 0 here. Nothing clears the image when surfacePlot is null, but type
        // 2 rows always have a non-null surfacePlot.
        if (list.get(position).getSurfacePlot() != null) {
            Glide.with(context).load(list.get(position).getSurfacePlot()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0))).error(R.drawable.log_libarry).into(((ViewHodleThrere) holder).mImBc);
        }
        ((ViewHodleThrere) holder).mTxSee.setText(list.get(position).getBrowseCount() + "");
        ((ViewHodleThrere) holder).mTxcomments.setText(list.get(position).getCommentCount() + "");
        ((ViewHodleThrere) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");
        ((ViewHodleThrere) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");
        ((ViewHodleThrere) holder).mRlPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same comment callback as the other layouts: the position only.
                onItem.comments(position);
            }
        });
        ((ViewHodleThrere) holder).mRlDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the liked row exactly as fourView does.
                onItem.like(position, v);
                mholder = holder;
                flag = position;
            }
        });
        ((ViewHodleThrere) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBindViewHolder's row listener replaces this one, so for type 2 a tap always
                // sends only bbsid.
                Intent intent = new Intent(context, BBSDetailActivity.class);
                intent.putExtra("bbsid", list.get(position).getId());
                context.startActivity(intent);
            }
        });
        ((ViewHodleThrere) holder).mImBc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is only one image and no grid, so the row position goes in both as the
                // image index and as the row, and the layout manager argument is null.
                onItem.see(v, position, null, position);
            }
        });
        // Same own-post check for the report label as fourView.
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
                // Report tap passes the position to jb.
                onItem.jb(position);
            }
        });
        ((ViewHodleThrere) holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar tap passes the position to startZy.
                onItem.startZy(position);
            }
        });
    }


    /**
     * Binds multi-image posts (view type 1), which getItemViewType assigns only when surfacePlot
     * splits into two or more parts. That guarantees a non-null surfacePlot here.
     */
    private void twoView(RecyclerView.ViewHolder holder, final int position) {
        if (position == 0) {
            ((ViewHodleTwo) holder).mLin.setVisibility(View.GONE);
        } else {
            ((ViewHodleTwo) holder).mLin.setVisibility(View.VISIBLE);
        }
        // Must be reset before filling, otherwise images from the previous bind would carry into
        // this row.
        imageList = new ArrayList<>();
        if (list.get(position).getContent() != null) {
            ((ViewHodleTwo) holder).mTxContent.setText(list.get(position).getContent());
            if (((ViewHodleTwo) holder).mTxContent.getLineCount() > 5) {
                ((ViewHodleTwo) holder).mTxQw.setVisibility(View.VISIBLE);
            } else {
                ((ViewHodleTwo) holder).mTxQw.setVisibility(View.GONE);
            }
            ((ViewHodleTwo) holder).mTxTime.setText(TimeUtlis.getNYD(list.get(position).getCreateTime()));
        }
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
                ((ViewHodleTwo) holder).mTxqm.setText(list.get(position).getUserEntity().getUniversity() + "");
            }
        }
        ((ViewHodleTwo) holder).mTxSee.setText(list.get(position).getBrowseCount() + "");
        ((ViewHodleTwo) holder).mTxcomments.setText(list.get(position).getCommentCount() + "");
        ((ViewHodleTwo) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");
        ((ViewHodleTwo) holder).mTxLike.setText(list.get(position).getPraiseCount() + "");
        // A new three-column vertical grid is built on each bind and attached before the image
        // adapter is set.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        ((ViewHodleTwo) holder).mRcTwo.setLayoutManager(gridLayoutManager);
        // Example: "a.jpg,b.jpg,c.jpg,d.jpg" splits into four entries, and the grid lays them out
        // as three on the first row and one on the second.
        if (list.get(position).getSurfacePlot() != null) {
            //有封面的

            String[] strings = list.get(position).getSurfacePlot().split(",");
            // Each split piece goes into imageList in its original order, so an image's index in
            // the grid matches its place in surfacePlot.
            for (int i = 0; i < strings.length; i++) {
                imageList.add("" + strings[i]);
            }
            // Each bind creates a new BBSImageAdapter and replaces the nested RecyclerView's
            // adapter with it.
            BBSImageAdapter bbsImageAdapter = new BBSImageAdapter(imageList, context);
            bbsImageAdapter.setOnItem(new BBSImageAdapter.OnItem() {
                @Override
                public void see(View view, int position1) {
                    // position1 is the tapped image's index inside the grid, and position is the
                    // post's row; the grid manager is passed along with them.
                    onItem.see(view, position1, gridLayoutManager, position);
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
                // Records the liked row in mholder and flag like the other layouts.
                onItem.like(position, v);
                mholder = holder;
                flag = position;
            }
        });
        /*
        判断投诉是否为自己的
         */
        if (SharedObject.spin(context) != null) {
            // Same own-post check: hidden for the logged-in user's posts, shown with 举报 otherwise,
            // untouched when spin returns null.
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
        ((ViewHodleTwo) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaced by onBindViewHolder's listener after this method returns.
                Intent intent = new Intent(context, BBSDetailActivity.class);
                intent.putExtra("bbsid", list.get(position).getId());
                context.startActivity(intent);
            }
        });
        ((ViewHodleTwo) holder).mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar tap passes the position to startZy.
                onItem.startZy(position);
            }
        });

    }

    /**
     * Binds text-only posts (view type 0): surfacePlot is null, or it holds a comma but splits
     * into fewer than two parts.
     */
    private void oneView(final RecyclerView.ViewHolder holder, final int position) {
        if (position == 0) {
            ((ViewHodle) holder).mLin.setVisibility(View.GONE);
        } else {
            ((ViewHodle) holder).mLin.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getContent() != null) {
            ((ViewHodle) holder).mTxContent.setText(list.get(position).getContent());
            if (((ViewHodle) holder).mTxContent.getLineCount() > 5) {
                ((ViewHodle) holder).mTxQw.setVisibility(View.VISIBLE);
            } else {
                ((ViewHodle) holder).mTxQw.setVisibility(View.GONE);
            }
            ((ViewHodle) holder).mTxTime.setText(TimeUtlis.getNYD(list.get(position).getCreateTime()));
        }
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
                onItem.comments(position);
            }
        });
        /*
        判断投诉是否为自己的
         */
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
                onItem.like(position, v);
                mholder = holder;
                flag = position;
            }
        });
        ((ViewHodle) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBindViewHolder replaces this listener as soon as binding finishes, so its
                // branches never decide what a row tap opens.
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
                }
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
        // The count comes straight from the shared list, so the list must be non-null before the
        // RecyclerView first asks for it.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Stick takes priority only when type is 0: a stuck post with kind "1" still gets view
        // type 4 here.
        if (type == 0) {
            if ("1".equals(list.get(position).getIsstick())) {
                return 4;
            }
        }
        // Kind "1" wins over any cover value and always gives view type 3.
        if ("1".equals(list.get(position).getKind())) {
            return 3;
        } else if (list.get(position).getSurfacePlot() == null) {
            return 0;
        } else if (list.get(position).getSurfacePlot().contains(",")) {
            // String.split drops trailing empty parts. "a.jpg,b.jpg" gives 2 parts, so type 1;
            // "a.jpg," gives 1 part, so type 0.
            if (list.get(position).getSurfacePlot().split(",").length > 1) {
                return 1;
            } else {
                return 0;
            }
        } else {
            // A non-null cover with no comma is a single image and gets type 2.
            return 2;
        }
    }

    /**
     * Holds the views of adapter_bbs_item_one for view type 0; it is the only one of the five
     * holders declared public.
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

        public ViewHodle(View itemView) {
            super(itemView);
            mImHead = itemView.findViewById(R.id.im_head);
            mTxName = itemView.findViewById(R.id.tx_name);
            mTxContent = itemView.findViewById(R.id.tx_content);
            mTxTime = itemView.findViewById(R.id.tx_time);
            mTxJb = itemView.findViewById(R.id.tx_jb);
            mRlLl = itemView.findViewById(R.id.rl_ll);
            mRlPl = itemView.findViewById(R.id.rl_pl);
            mRlDz = itemView.findViewById(R.id.rl_dz);
            mTxLike = itemView.findViewById(R.id.tx_like);
            mImLike = itemView.findViewById(R.id.im_like);
            mImSee = itemView.findViewById(R.id.im_see);
            mTxSee = itemView.findViewById(R.id.tx_see);
            mTxcomments = itemView.findViewById(R.id.tx_comments);
            mImcomments = itemView.findViewById(R.id.im_comments);
            mTxQw = itemView.findViewById(R.id.tx_qw);
            mTxqm = itemView.findViewById(R.id.tx_qm);
            mLin = itemView.findViewById(R.id.lin);
        }
    }

    /**
     * Holds adapter_bbs_item_two for view type 1; rc_two is the nested grid that twoView fills
     * with images.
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

        public ViewHodleTwo(View itemView) {
            super(itemView);
            mImHead = itemView.findViewById(R.id.im_head);
            mTxName = itemView.findViewById(R.id.tx_name);
            mTxContent = itemView.findViewById(R.id.tx_content);
            mRcTwo = itemView.findViewById(R.id.rc_two);
            mTxTime = itemView.findViewById(R.id.tx_time);
            mRlLl = itemView.findViewById(R.id.rl_ll);
            mRlPl = itemView.findViewById(R.id.rl_pl);
            mRlDz = itemView.findViewById(R.id.rl_dz);
            mTxLike = itemView.findViewById(R.id.tx_like);
            mImLike = itemView.findViewById(R.id.im_like);
            mTxJb = itemView.findViewById(R.id.tx_jb);
            mImSee = itemView.findViewById(R.id.im_see);
            mTxSee = itemView.findViewById(R.id.tx_see);
            mTxcomments = itemView.findViewById(R.id.tx_comments);
            mImcomments = itemView.findViewById(R.id.im_comments);
            mTxQw = itemView.findViewById(R.id.tx_qw);
            mTxqm = itemView.findViewById(R.id.tx_qm);
            mLin = itemView.findViewById(R.id.lin);
        }
    }

    /**
     * Holds adapter_bbs_item_threr for view type 2; im_bc shows the single cover image.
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

        public ViewHodleThrere(View itemView) {
            super(itemView);
            mImHead = itemView.findViewById(R.id.im_head);
            mTxName = itemView.findViewById(R.id.tx_name);
            mTxContent = itemView.findViewById(R.id.tx_content);
            mImBc = itemView.findViewById(R.id.im_bc);
            mTxTime = itemView.findViewById(R.id.tx_time);
            mRlLl = itemView.findViewById(R.id.rl_ll);
            mRlPl = itemView.findViewById(R.id.rl_pl);
            mRlDz = itemView.findViewById(R.id.rl_dz);
            mTxLike = itemView.findViewById(R.id.tx_like);
            mImLike = itemView.findViewById(R.id.im_like);
            mTxSee = itemView.findViewById(R.id.tx_see);
            // In this layout the comment count is looked up by tx_pl rather than tx_comments.
            mTxcomments = itemView.findViewById(R.id.tx_pl);
            mTxQw = itemView.findViewById(R.id.tx_qw);
            mTxJb = itemView.findViewById(R.id.tx_jb);
            mTxqm = itemView.findViewById(R.id.tx_qm);
            mLin = itemView.findViewById(R.id.lin);
        }
    }

    /**
     * Holds adapter_bbs_item_four for view type 3; im shows the cover, and rl_share is looked up
     * but never set by fourView.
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
        private TextView mTxLike;
        private ImageView mImLike;
        private ImageView mImSee;
        private TextView mTxSee;
        private TextView mTxcomments;
        private ImageView mImcomments;
        private RelativeLayout mRlShare;
        private TextView mTxqm;
        private TextView mTxJb;
        private View mLin;

        public ViewHodlefour(View itemView) {
            super(itemView);
            mImHead = itemView.findViewById(R.id.im_head);
            mTxName = itemView.findViewById(R.id.tx_name);
            mTxQw = itemView.findViewById(R.id.tx_qw);
            mIm = itemView.findViewById(R.id.im);
            mTxContent = itemView.findViewById(R.id.tx_content);
            mTxTime = itemView.findViewById(R.id.tx_time);
            mRlLl = itemView.findViewById(R.id.rl_ll);
            mRlPl = itemView.findViewById(R.id.rl_pl);
            mRlDz = itemView.findViewById(R.id.rl_dz);
            mRlShare = itemView.findViewById(R.id.rl_share);
            mTxLike = itemView.findViewById(R.id.tx_like);
            mTxJb = itemView.findViewById(R.id.tx_jb);
            mImLike = itemView.findViewById(R.id.im_like);
            mImSee = itemView.findViewById(R.id.im_see);
            mTxSee = itemView.findViewById(R.id.tx_see);
            mTxcomments = itemView.findViewById(R.id.tx_comments);
            mImcomments = itemView.findViewById(R.id.im_comments);
            mTxqm = itemView.findViewById(R.id.tx_qm);
            mLin = itemView.findViewById(R.id.lin);
        }
    }

    /**
     * Holds adapter_bbs_one for view type 4; fiveView writes only content.
     */
    class ViewHodlefive extends RecyclerView.ViewHolder {
        private View lin;
        private TextView mContent;

        public ViewHodlefive(View itemView) {
            super(itemView);
            mContent = itemView.findViewById(R.id.content);
            lin = itemView.findViewById(R.id.lin);
        }
    }


    /**
     * Must be called before the list is shown, since every callback in the bind methods calls
     * onItem without a null check.
     */
    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    /**
     * Every method gets the adapter row position. see also gets the tapped view, an image index
     * and a grid manager; the grid manager is null for single-image rows, where the index equals
     * the row position.
     */
    public interface OnItem {
        /**
         * v is the tapped like area. mholder and flag are updated right after this call returns.
         */
        void like(int position, View v);

        /*
        @param 哪个view 点击的
        @param 图片第几张
        * */
        void see(View view, int InImage, GridLayoutManager gridLayoutManager, int abposition);

        /**
         * Called from the comment area of all four full layouts.
         */
        void comments(int position);

        /**
         * Called from the report label, which is hidden on the logged-in user's own posts.
         */
        void jb(int position);

        /**
         * Called when a post's avatar is tapped, in all four full layouts.
         */
        void startZy(int position);
    }
}
