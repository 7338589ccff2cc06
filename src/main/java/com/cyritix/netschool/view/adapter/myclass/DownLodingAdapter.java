/*
 * Shows a list of Aliyun download entries, each row with title, size, a selection checkbox and a
 * download button. Two adapter-wide flags drive every row: state decides whether checkboxes are
 * shown (onState/unState), and ischeck forces all of them on or off (select/selectTwo). Each
 * setter rebinds all rows with notifyDataSetChanged. Checkbox toggles and download taps are
 * forwarded with the row position to the onCheckState listener, which must be set through
 * setOnCheckState before the user touches a row, since it is called without a null check.
 */
package com.cyritix.netschool.view.adapter.myclass;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;
import com.cyritix.netschool.R;

import java.util.ArrayList;
import java.util.List;

public class DownLodingAdapter extends RecyclerView.Adapter<DownLodingAdapter.Viewhodel> {
    private Context context;
    /**
     * Owned by the adapter; getDatas returns this same instance, so a caller editing it changes
     * the rows without any notification.
     */
    private List<AliyunDownloadMediaInfo> list = new ArrayList<>();
    private Viewhodel viewhodel;
    onCheckState onCheckState;
    /**
     * No per-row selection is stored here, so every rebind resets all checkboxes to this single
     * value.
     */
    boolean ischeck = false;
    /**
     * 0 hides the checkboxes; any other value shows them.
     */
    int state = 0;

    public DownLodingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are not applied; the field
        // keeps only the most recently created holder.
        viewhodel = new Viewhodel(View.inflate(context,R.layout.adapter_down_loading,null));
        return viewhodel;
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel holder,  int position1) {
        AliyunDownloadMediaInfo aliyunDownloadMediaInfo = list.get(position1);
        String title = aliyunDownloadMediaInfo.getTvName();
        holder.mTxTitle.setText(title);
        holder.mTxSize.setText(aliyunDownloadMediaInfo.getSizeStr());
        if ( state == 0){
            holder.mRb.setVisibility(View.GONE);
        }else{
            holder.mRb.setVisibility(View.VISIBLE);
        }
        // Cleared first so that resetting a recycled checkbox below does not fire the listener of
        // the row it showed before and report a false toggle.
        holder.mRb.setOnCheckedChangeListener(null);
        if (ischeck) {
            holder.mRb.setChecked(true);
        } else {
            holder.mRb.setChecked(false);
        }
        holder.mRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // Reports the position captured when this row was bound.
                    onCheckState.isTrue(position1);
                }else{
                    onCheckState.isFalse(position1);
                }
            }
        });

        holder.mImDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this row's progress bar and progress text so the listener can update them
                // directly while the download runs.
                onCheckState.download(position1,holder.mDownloadProgress,holder.mTxJd);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * onState shows the checkbox in every row and unState hides it again.
     */
    public void onState(){
        state = 1;
        notifyDataSetChanged();
    }

    public void unState(){
        state = 0;
        notifyDataSetChanged();
    }

    public List<AliyunDownloadMediaInfo> getDatas() {
        return list;
    }

    /**
     * The guard always passes because list is created at construction. Passing the list returned
     * by getDatas clears it before copying, so the adapter ends up empty.
     */
    public void setData(List<AliyunDownloadMediaInfo> datas) {
        if (list != null) {
            list.clear();
            list.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once per inflated row so binding does not search the tree
     * again.
     */
    class Viewhodel extends RecyclerView.ViewHolder {

        private ImageView mImSp;
        private TextView mTxTitle;
        private TextView mTxYxz;
        private TextView mTxNum;
        private TextView mTxSize;
        private ProgressBar mDownloadProgress;
        private TextView mTxJd;
        private ImageView mImDown;
        private CheckBox mRb;
        private RelativeLayout mRl;
        private CheckBox mCk;
        private TextView mTxName;
        private TextView mTxStart;
        private TextView mTxEnd;

        public Viewhodel(View itemView) {
            super(itemView);
            mRb = itemView.findViewById(R.id.rb);
            mImSp = (ImageView) itemView.findViewById(R.id.im_sp);
            mTxTitle = (TextView) itemView.findViewById(R.id.tx_title);
            mTxYxz = (TextView) itemView.findViewById(R.id.tx_yxz);
            mTxNum = (TextView) itemView.findViewById(R.id.tx_num);
            mTxSize = (TextView) itemView.findViewById(R.id.tx_size);
            mDownloadProgress = (ProgressBar) itemView.findViewById(R.id.download_progress);
            mTxJd = (TextView) itemView.findViewById(R.id.tx_jd);
            mImDown = (ImageView) itemView.findViewById(R.id.im_down);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
            mCk = (CheckBox) itemView.findViewById(R.id.ck);
            mTxName = (TextView) itemView.findViewById(R.id.tx_name);
            mTxStart = (TextView) itemView.findViewById(R.id.tx_start);
            mTxNum = (TextView) itemView.findViewById(R.id.tx_num);
            mTxEnd = (TextView) itemView.findViewById(R.id.tx_end);
            mTxSize = (TextView) itemView.findViewById(R.id.tx_size);
        }
    }

    public void setOnCheckState(onCheckState onCheckState){
        this.onCheckState = onCheckState;
    }

    /**
     * download receives the row's own views; isTrue and isFalse report a user toggle of the
     * checkbox at that position.
     */
    public interface onCheckState{
        void download(int position, ProgressBar progressBar, TextView mTxJd);
        void isTrue(int position);
        void isFalse(int position);
    }

    /**
     * Because binding sets the box while its listener is detached, select and selectTwo never call
     * isTrue or isFalse, so the listener must update its own record of selected positions.
     */
    public void select(){
        ischeck = true;
        notifyDataSetChanged();
    }

    public void selectTwo(){
        ischeck = false;
        notifyDataSetChanged();
    }

}
