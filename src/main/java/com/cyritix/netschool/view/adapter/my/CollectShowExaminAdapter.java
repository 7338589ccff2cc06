/*
 * Shows a user's collected posts in a RecyclerView. Each row has the author's nickname, avatar,
 * school, text and counters, plus an optional three-column picture grid driven by
 * ClassPicTwoAdapter. Every tap is passed to the indata callback along with the row position, so
 * setIndata must be called before the list can be touched. A tap on the like area also remembers
 * that row's holder, and IsZan later uses it to refresh the like icon and count once the caller
 * knows the result.
 */
package com.cyritix.netschool.view.adapter.my;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.CollectShopTwoBean;
import com.cyritix.netschool.R;
import com.cyritix.netschool.view.ClassPicTwoAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CollectShowExaminAdapter  extends RecyclerView.Adapter<CollectShowExaminAdapter.Viewhodel>{

    private Context context;

    private List<CollectShopTwoBean.ListBean> list;

    public CollectShowExaminAdapter(List<CollectShopTwoBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Viewhodel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewhodel(View.inflate(context, R.layout.adapter_three_shop_list, null));
    }

    // Holder of the row whose like was tapped last, used by IsZan
    private Viewhodel viewhodel;
    @Override
    public void onBindViewHolder(Viewhodel viewhodel, final int position) {
        final CollectShopTwoBean.ListBean.UserEntityBean userEntity = list.get(position).getUserEntity();
        // The label is fixed and does not depend on the row data.
        viewhodel.mDelete.setText("查看原题");
        Log.i("asdasd", "onBindViewHolder: "+list.get(position).getEntity().getContent());
        viewhodel.mUsername.setText(userEntity.getNickName());
        // With no picture value, the grid is hidden so that a recycled row does not keep another
        // post's images.
        if (list.get(position).getEntity().getContentPicture()!=null){
            viewhodel.mRecycel.setVisibility(View.VISIBLE);
            // The picture field is read as comma-separated values, one grid cell each. For
            // example, "a.jpg,b.jpg" gives two cells.
            String[] aaa = String.valueOf(list.get(position).getEntity().getContentPicture()).split(",");
            // A fresh layout manager and adapter are set on each bind because the holder may be
            // reused for a post with a different picture list.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            viewhodel.mRecycel.setLayoutManager(gridLayoutManager);

            ClassPicTwoAdapter classPicTwoAdapter = new ClassPicTwoAdapter(aaa, context);
            classPicTwoAdapter.setOnItmClick(new ClassPicTwoAdapter.OnItmClick() {
                @Override
                public void see(View imageView, int position1) {
                    // Passes the tapped image, its index inside the grid, the grid's layout
                    // manager and the outer row position, so the caller can locate the image on
                    // screen.
                    indata.see(imageView,position1,gridLayoutManager,position);
                }

                @Override
                public void click(int index) {
                    // A non-image click inside the grid is reported as a like on the whole row.
                    indata.like(position);
                }
            });
            viewhodel.mRecycel.setAdapter(classPicTwoAdapter);

        }else {
            viewhodel.mRecycel.setVisibility(View.GONE);

        }

        viewhodel.mContent.setText(list.get(position).getEntity().getContent());


        // If the avatar fails to load, Glide shows the log drawable instead.
        Glide.with(context).load(userEntity.getPhotoUrl()).error(R.drawable.log).into(viewhodel.mHead);
        viewhodel.mSchool.setText(userEntity.getUniversity());
        viewhodel.mZannumber.setText(list.get(position).getEntity().getIsPraise());
        viewhodel.mPlnumber.setText(list.get(position).getEntity().getIsCollect());
        viewhodel.mRezan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this handler records the holder. IsZan called before any tap on a like area
                // finds viewhodel null and throws.
                CollectShowExaminAdapter.this.viewhodel = viewhodel;
                indata.like(position);
            }
        });
        viewhodel.mRepls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indata.comments(position);
            }
        });
        viewhodel.mJvbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report icon and the whole row (below) also call like, but they do not update
                // the holder that IsZan writes to.
                indata.like(position);
            }
        });
        viewhodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indata.like(position);
            }
        });

    }
    /**
     * Formats epoch milliseconds with the given pattern in the default locale and time zone, using
     * a new SimpleDateFormat for each call so no formatter instance is shared. For example, (0,
     * "yyyy") gives "1970" in zones at or east of UTC.
     */
    public static String getDate2String(long milliSeconds, String format) {
        Date date = new Date(milliSeconds);
        SimpleDateFormat sdf = new SimpleDateFormat(format,
                Locale.getDefault());
        return sdf.format(date);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * Finds all row views once when the row is inflated, so binding only sets values and
     * listeners.
     */
    class Viewhodel extends RecyclerView.ViewHolder {

        private final TextView mName;
        private final ImageView mHead;
        private final TextView mUsername;
        private final TextView mSchool;
        private final TextView mTime;
        private final TextView mDelete;
        private final TextView mContent;
        private final RecyclerView mRecycel;
        private final ImageView mZan;
        private final TextView mZannumber;
        private final RelativeLayout mRezan;
        private final ImageView mPlimg;
        private final TextView mPlnumber;
        private final RelativeLayout mRepls;
        private final ImageView mJvbao;
        private final RelativeLayout mRepl;

        public Viewhodel(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mHead = itemView.findViewById(R.id.head);
            mUsername = itemView.findViewById(R.id.username);
            mSchool = itemView.findViewById(R.id.school);
            mTime = itemView.findViewById(R.id.time);
            mDelete = itemView.findViewById(R.id.delete);
            mContent = itemView.findViewById(R.id.content);
            mRecycel = itemView.findViewById(R.id.recycel);
            mZan = itemView.findViewById(R.id.zan);
            mZannumber = itemView.findViewById(R.id.zannumber);
            mRezan = itemView.findViewById(R.id.rezan);
            mPlimg = itemView.findViewById(R.id.plimg);
            mPlnumber = itemView.findViewById(R.id.plnumber);
            mRepls = itemView.findViewById(R.id.repls);
            mJvbao = itemView.findViewById(R.id.jvbao);
            mRepl = itemView.findViewById(R.id.repl);
        }
    }

    /**
     * Null until setIndata is called, and every click handler in onBindViewHolder dereferences it.
     */
    indata indata;

    public void setIndata(CollectShowExaminAdapter.indata indata) {
        this.indata = indata;
    }

    /**
     * Updates the row whose like was tapped last. A later rebind of that row overwrites the count
     * with getIsPraise.
     */
    public void IsZan(boolean flag, int number) {
        if (flag) {
            viewhodel.mZan.setImageResource(R.drawable.ydzl);
        } else {
            viewhodel.mZan.setImageResource(R.drawable.dzl);
        }
        // String.valueOf is needed because setText(int) would treat the count as a string resource
        // id.
        viewhodel.mZannumber.setText(String.valueOf(number));
    }

    /**
     * Callbacks the host implements to act on row taps. Each callback receives an adapter
     * position, and see also receives the outer row as position2.
     */
    public interface indata {
        void like(int position);

        void comments(int position);

        void see(View imageView, int position, GridLayoutManager gridLayoutManager, int position2);
    }
}
