/*
 * Lists media items from the Aliyun download helper, showing each item's title and size. Two
 * adapter-wide flags drive every row: one shows or hides the selection checkbox, the other sets
 * all checkboxes checked or unchecked, and each setter rebinds the whole list. Check changes and
 * taps on the download icon are forwarded with the row position to the onCheckState callback,
 * which must be set before the user interacts with a row.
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

public class DownAdapter extends RecyclerView.Adapter<DownAdapter.Viewhodel> {
    private Context context;
    private List<AliyunDownloadMediaInfo> list = new ArrayList<>();
    /**
     * Holds only the holder created most recently.
     */
    private Viewhodel viewhodel;
    onCheckState onCheckState;
    public DownAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        viewhodel = new Viewhodel(View.inflate(context, R.layout.adapter_down, null));
        return viewhodel;
    }
    /**
     * Adapter-wide flags: ischeck is the checked value given to every checkbox on bind, and state
     * 0 hides the checkboxes while any other value shows them.
     */
    boolean ischeck=false;
    int state = 0;
    @Override
    public void onBindViewHolder(@NonNull Viewhodel holder, int position) {

        AliyunDownloadMediaInfo aliyunDownloadMediaInfo = list.get(position);

        String tvName = aliyunDownloadMediaInfo.getTvName();
        holder.mTxTitle.setText(tvName);
        holder.mTxSize.setText(aliyunDownloadMediaInfo.getSizeStr());


        if (state==0){
            holder.mRb.setVisibility(View.GONE);
        }else {
            holder.mRb.setVisibility(View.VISIBLE);
        }
        // Because every bind resets the box to ischeck, a box ticked by hand returns to the shared
        // value whenever its row is rebound, for example after notifyDataSetChanged.
        if (ischeck==true){
            holder.mRb.setChecked(true);
        }else {
            holder.mRb.setChecked(false);
        }
        holder.mRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    onCheckState.isTrue(position);
                }else {
                    onCheckState.isFalse(position);
                }
            }
        });

        holder.mImDown.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's own progress bar and mTxJd text view are handed to the callback so it
                // can update them while the download runs.
                onCheckState.download(position,holder.mDownloadProgress,holder.mTxJd);
            }
        } );


    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public void onState() {
        state = 1;
        notifyDataSetChanged();
    }

    public void unState() {
        state = 0;
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so the caller sees later setData changes and its own edits
     * affect what is shown.
     */
    public List<AliyunDownloadMediaInfo> getDatas(){
        return list;
    }
    /**
     * Copies the items of list1 into the internal list, so later changes to list1 are not seen; a
     * null list1 makes addAll throw NullPointerException.
     */
    public void setData(List<AliyunDownloadMediaInfo> list1){
        if (list!=null){
            list.clear();
            list.addAll(list1);
        }
        notifyDataSetChanged();
    }
    public void setOnCheckState(DownAdapter.onCheckState onCheckState){
        this.onCheckState=onCheckState;
    }

    /**
     * select checks every box and selectTwo clears them all; both rebind every row.
     */
    public void select() {
        ischeck=true;
        notifyDataSetChanged();
    }

    public void selectTwo() {
        ischeck=false;
        notifyDataSetChanged();
    }

    /**
     * isTrue and isFalse report a box checked or unchecked at a position, and download reports a
     * tap on the download icon.
     */
    public interface onCheckState{
        void isTrue(int i);
        void isFalse(int i);
        void download(int position, ProgressBar downloadProgress, TextView mTxJd);
    }
    /**
     * Caches the row's views from adapter_down by id.
     */
    class Viewhodel extends RecyclerView.ViewHolder {
        private CheckBox mRb;
        private ImageView mImSp;
        private TextView mTxTitle;
        private TextView mTxYxz;
        private TextView mTxNum;
        private TextView mTxSize;
        private ProgressBar mDownloadProgress;
        private TextView mTxJd;
        private ImageView mImDown;
        private RelativeLayout mRl;
        public Viewhodel(View view) {
            super(view);
            mRb = (CheckBox)view.findViewById( R.id.rb );
            mImSp = (ImageView)view.findViewById( R.id.im_sp );
            mTxTitle = (TextView)view.findViewById( R.id.tx_title );
            mTxYxz = (TextView)view.findViewById( R.id.tx_yxz );
            mTxNum = (TextView)view.findViewById( R.id.tx_num );
            mTxSize = (TextView)view.findViewById( R.id.tx_size );
            mDownloadProgress = (ProgressBar)view.findViewById( R.id.download_progress );
            mTxJd = (TextView)view.findViewById( R.id.tx_jd );
            mImDown = (ImageView)view.findViewById( R.id.im_down );
            mRl = (RelativeLayout)view.findViewById( R.id.rl );
        }

    }
}
