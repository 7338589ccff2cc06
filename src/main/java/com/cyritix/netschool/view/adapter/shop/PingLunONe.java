/*
 * Binds shop review entries to rows of the pinlun_three layout. Each row shows the reviewer's
 * avatar, name, rating, text, university and formatted date, plus the first entry of the review's
 * comment list as a reply prefixed with "客服". The row also holds a three-column grid of the
 * review's comma-separated pictures. Clicking a picture passes that review's picture list, the
 * tapped position and the grid's layout manager to ImageUtli.getpicNum.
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
import com.cyritix.netschool.bean.commentList;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.view.adapter.ClassPicAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PingLunONe extends RecyclerView.Adapter<PingLunONe.Viewhodel> {
    Context context;
    List<ShopPinLunBean.ListBean> list;
    /**
     * Scratch list shared by every bind; it is cleared and refilled with the current review's
     * pictures, so it only ever holds the last bound item's entries.
     */
    ArrayList<UserViewInfo> arrayList = new ArrayList<>();
    /**
     * Compared with each reviewer's nickname to decide whether the row's de view is shown.
     */
    String s = "";

    public PingLunONe(Context context, List<ShopPinLunBean.ListBean> list, String s) {
        this.context = context;
        this.list = list;
        this.s = s;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Viewhodel viewhodel = new Viewhodel(View.inflate(context, R.layout.pinlun_three, null));
        return viewhodel;
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel viewhodel, int b) {
        ShopPinLunBean.ListBean.UserEntityBean userEntity = list.get(b).getUserEntity();
        // Rows are recycled, so visibility is set in both branches; otherwise a reused row would
        // keep the previous review's state.
        if (userEntity.getNickName().equals(s)) {
            viewhodel.mDe.setVisibility(View.VISIBLE);
        } else {
            viewhodel.mDe.setVisibility(View.GONE);

        }
        // Only the first comment is shown; a null or empty list clears both texts so a recycled
        // row shows no stale reply.
        if (list.get(b).getCommentList() != null && list.get(b).getCommentList().size() > 0) {
            viewhodel.tx.setText(list.get(b).getCommentList().get(0).getContent());
            viewhodel.shopcomment.setText("客服" + list.get(b).getCommentList().get(0).getUserEntity().getNickName() + "回复：");
        } else {
            viewhodel.tx.setText("");
            viewhodel.shopcomment.setText("");
        }


        // Linear layout is the default and is replaced by a grid below when the review has
        // pictures.
        viewhodel.mrc.setLayoutManager(new LinearLayoutManager(context));
        if (list.get(b).getContentPicture() != null && !list.get(b).getContentPicture().equals("")) {
            arrayList.clear();
            viewhodel.mrc.setVisibility(View.VISIBLE);
            // For example "a.jpg,b.jpg" yields two entries, each wrapped in its own UserViewInfo.
            String[] split = list.get(b).getContentPicture().split(",");
            for (int i=0;i<split.length;i++){
                arrayList.add(new UserViewInfo(split[i]));
            }
            // per-item copy, so a click shows this item's pictures and not the last bound item's
            final ArrayList<UserViewInfo> itemInfos = new ArrayList<>(arrayList);
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            viewhodel.mrc.setLayoutManager(gridLayoutManager);
            // A string made only of commas splits to an empty array, in which case no adapter is
            // attached.
            if (split.length > 0) {
                ClassPicAdapter classPicAdapter = new ClassPicAdapter(split, context);
                viewhodel.mrc.setAdapter(classPicAdapter);
                classPicAdapter.setOnItmClick(new ClassPicAdapter.OnItmClick() {
                    @Override
                    public void see(View v, int position) {
                        ImageUtli.getpicNum(itemInfos  ,position,(Activity)context,gridLayoutManager);
                    }
                });
            }
        } else {
            viewhodel.mrc.setVisibility(View.GONE);
        }
        GlideUtil.GlideCircle(context, viewhodel.mImageTx, (userEntity.getPhotoUrl()));
        // Disabled so the displayed score reflects the stored rating and cannot be changed by
        // touch.
        viewhodel.mRating.setEnabled(false);
        viewhodel.mTxName.setText(userEntity.getNickName());
        Long.parseLong(list.get(b).getCommentTime() + "");
        viewhodel.mTxDetail.setText(list.get(b).getContent());
        if (list.get(b).getDegreeOfPraise() != null) {
            // The degree of praise arrives as a string; "4" becomes 4 stars.
            Integer d = Integer.valueOf(list.get(b).getDegreeOfPraise());
            viewhodel.mRating.setRating(d);
        }
        // University and date are joined by four spaces, e.g. "X    1970-01-02" for a comment time
        // of 86400000 ms read in UTC.
        viewhodel.mTxTime.setText(userEntity.getUniversity() + "    " + getDate2String(list.get(b).getCommentTime(), "yyyy-MM-dd"));
    }

    /**
     * Treats the timestamp as epoch milliseconds and builds a new formatter per call in the
     * default locale and time zone; 86400000L with "yyyy-MM-dd" gives "1970-01-02" in UTC.
     */
    public static String getDate2String(long timestamp, String simpleDateFormatStr) {
        Date date = new Date(timestamp);
        SimpleDateFormat sf = new SimpleDateFormat(simpleDateFormatStr, Locale.getDefault());
        return sf.format(date);
    }

    @Override
    public int getItemCount() {
        // One row per review in the list passed to the constructor.
        return list.size();
    }

    /**
     * Looks up the row's views once at creation so binding does not repeat findViewById.
     */
    class Viewhodel extends RecyclerView.ViewHolder {
        private ImageView mImageTx;
        private TextView tx;
        private TextView mTxName;
        private RecyclerView mrc;
        private TextView mTxTime;
        private TextView mTxDetail, shopcomment;
        private RatingBar mRating;
        private TextView mDe;

        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            mImageTx = itemView.findViewById(R.id.image_tx);
            tx = itemView.findViewById(R.id.tx);
            shopcomment = itemView.findViewById(R.id.shopcomment);
            mTxName = itemView.findViewById(R.id.tx_name);
            mTxTime = itemView.findViewById(R.id.tx_time);
            mTxDetail = itemView.findViewById(R.id.tx_detail);
            mRating = itemView.findViewById(R.id.rating);
            mDe = itemView.findViewById(R.id.de);
            mrc = itemView.findViewById(R.id.rc);
        }
    }
}
