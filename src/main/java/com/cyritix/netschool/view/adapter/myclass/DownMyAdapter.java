/*
 * Lists course directories for the download screen, each row showing a name, a count of
 * downloadable items and an optional checkbox. Every bind reloads all MyClassDiretoryBean,
 * ChapterListBean and MyDownFileBean records from the greenDAO session to compute that row's
 * count, so binding cost grows with the size of those tables. Selection lives on the beans as
 * isCheck: checkbox taps pass the position and the stored flag to the onCheckState listener, and
 * setchildcks, setAllcks, getNum and the getSelect methods read or write those flags. Tapping a
 * row opens it through onclick only when the course has items and its expiry time is still ahead.
 */
package com.cyritix.netschool.view.adapter.myclass;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.ChapterListBean;
import com.cyritix.netschool.bean.MyClassDiretoryBean;
import com.cyritix.netschool.bean.MyDownFileBean;
import com.cyritix.netschool.greendao.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class DownMyAdapter extends RecyclerView.Adapter<DownMyAdapter.Viewhodel> {
    private Context context;
    /**
     * Holds the caller's list itself; setData clears and refills this same object, so the caller's
     * list changes too.
     */
    private List<MyClassDiretoryBean> list;
    private DownMyAdapter.Viewhodel viewhodel;
    onCheckState onCheckState;
    private DaoSession daoSession;
    boolean ischeck = false;
    int state = 0;
    /**
     * All directory rows loaded from the database, refreshed on every bind; setAllcks and
     * getAllcks work on this list, not on list, and it stays null until the first row is bound.
     */
    private List<MyClassDiretoryBean> myClassDiretoryBeans;
    int numone = 0;
    /**
     * Scratch counter reused by each bind, so it is reset before counting.
     */
    int zongnum = 0;
    int num = 0;
    /**
     * Whether checkboxes are shown; set by heide and applied on the next bind.
     */
    boolean boos;
    public DownMyAdapter(Context context, List<MyClassDiretoryBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public DownMyAdapter.Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        viewhodel = new DownMyAdapter.Viewhodel(View.inflate(context, R.layout.adapter_down_two,null));
        return viewhodel;
    }

    @Override
    public void onBindViewHolder(@NonNull DownMyAdapter.Viewhodel viewhodel, int position) {
        daoSession = MApplication.getmDaoSession();
        myClassDiretoryBeans = daoSession.loadAll(MyClassDiretoryBean.class);
        MyClassDiretoryBean diretoryBean = list.get(position);
        String searName = diretoryBean.getExt_para_1();
        viewhodel.mTxContent.setText(searName);
        if(boos){
            viewhodel.mCk.setVisibility(View.VISIBLE);
        }else{
            viewhodel.mCk.setVisibility(View.GONE);
        }

        if (ischeck) {
            viewhodel.mCk.setChecked(true);
        } else {
            viewhodel.mCk.setChecked(false);
        }
        // The bean's own flag overrides the ischeck result just applied, so the shown state always
        // follows isCheck.
        viewhodel.mCk.setChecked(list.get(position).getIsCheck());
        // In selection mode the row is disabled, so it no longer fires its click listener and a
        // tap cannot open the course.
        if (viewhodel.mCk.getVisibility() == View.VISIBLE){
            viewhodel.itemView.setEnabled(false);
        }else{
            viewhodel.itemView.setEnabled(true);
        }
        zongnum = 0;
        List<ChapterListBean> chapterListBeans = daoSession.loadAll(ChapterListBean.class);
        for (int i = 0; i < chapterListBeans.size();i++){
            // Matches against the database directory at the same index as this row, which assumes
            // list and the loaded table share order; a position past the table's size throws.
            if (chapterListBeans.get(i).getCourseId() == myClassDiretoryBeans.get(position).getId().longValue()){
                // Only chapters with a non-null, non-empty extPara9 count, e.g. three chapters of
                // course 7 with one empty value add 2.
                if (chapterListBeans.get(i).getExtPara9() != null){
                    if (!chapterListBeans.get(i).getExtPara9().equals("")){
                        zongnum++;
                    }
                }
            }
        }
        List<MyDownFileBean> myDownFile = daoSession.loadAll(MyDownFileBean.class);
        for (int i = 0; i < myDownFile.size();i++){
            // Each downloaded file record of the course adds one more, so the example above with
            // two files shows 4.
            if (myDownFile.get(i).getCourseId() == myClassDiretoryBeans.get(position).getId().longValue()){
                zongnum++;
            }
        }
        // 本项的章节数，点击时使用
        final int itemNum = zongnum;
        // Concatenated to a String because setText(int) would treat the number as a resource id.
        viewhodel.tx_num.setText(zongnum + "");
        viewhodel.mCk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the flag still stored on the bean; this click handler does not update it,
                // whatever the checkbox now shows.
                onCheckState.setData2(position, list.get(position).getIsCheck());
            }
        });

        viewhodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long l = System.currentTimeMillis();
                // The error field holds an expiry time in epoch milliseconds as text; null does
                // nothing and non-numeric text throws NumberFormatException. With expiry 1000 and
                // now 2000 the expired toast shows.
                if (list.get(position).getError() != null) {
                    if (itemNum != 0) {
                        if (Long.parseLong(list.get(position).getError()) > l) {
                            onCheckState.onclick(position);
                        } else {
                            ToastUtils.showShort("您的课程已到期");
                        }
                    } else {
                        ToastUtils.showShort("当前无章节");

                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //设置内部数据全选或全不选
    public void setAllcks(boolean isAllcks) {

        // Writes the flag on the beans loaded at the last bind, not on list, and does not notify,
        // so the caller must refresh the view.
        for (int i = 0; i < myClassDiretoryBeans.size(); i++) {
            myClassDiretoryBeans.get(i).setIsCheck(isAllcks);
        }
    }

    //是否全部选中
    public boolean getAllcks() {
        // Returns true when the snapshot is empty.
        for (int i = 0; i < myClassDiretoryBeans.size(); i++) {
            if (!myClassDiretoryBeans.get(i).getIsCheck()) {
                return false;
            }
        }
        return true;
    }

    public List<MyClassDiretoryBean> getDatas() {
        return list;
    }

    public void setData(List<MyClassDiretoryBean> datas) {
        if (list != null) {
            list.clear();
            list.addAll(datas);
        }
        notifyDataSetChanged();
    }

    class Viewhodel extends RecyclerView.ViewHolder {

        private final TextView tx_num;
        private final CheckBox mCk;
        private final TextView mTxContent;
        private final TextView mTxSize;
        private final TextView mName;
        private final TextView mTxYxz;
        private final View mLin;
        private final RelativeLayout mRl;

        public Viewhodel(View itemView) {
            super(itemView);
            mCk = (CheckBox) itemView.findViewById(R.id.ck);
            tx_num = (TextView) itemView.findViewById(R.id.tx_num);
            mTxContent = (TextView) itemView.findViewById(R.id.tx_content);
            mName = (TextView) itemView.findViewById(R.id.name);
            mTxSize = (TextView) itemView.findViewById(R.id.tx_size);
            mTxYxz = (TextView) itemView.findViewById(R.id.tx_yxz);
            mLin = itemView.findViewById(R.id.lin);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }

    public void setOnCheckState(DownMyAdapter.onCheckState onCheckState){
        this.onCheckState = onCheckState;
    }

    public interface onCheckState{
        void setData2(int position,boolean flag);
        void onclick(int position);
    }

    /**
     * Builds a new list of the selected beans in list order; getSelectId returns their ids in the
     * same order.
     */
    public ArrayList<MyClassDiretoryBean> getSelectNum(){
        ArrayList<MyClassDiretoryBean> mlist = new ArrayList<MyClassDiretoryBean>();
        for (int i = 0 ; i < list.size();i++){
            if (list.get(i).getIsCheck()){
                mlist.add(list.get(i));
            }
        }
        return mlist;
    }

    public ArrayList<Long> getSelectId(){
        ArrayList<Long> mlist = new ArrayList<>();
        for (int i = 0 ; i < list.size();i++){
            if (list.get(i).getIsCheck()){
                mlist.add(list.get(i).getId());
            }
        }
        return mlist;
    }

    //统计选中数量
    public int getNum() {
        // Recounted on every call; the result is also left in the num field.
        num = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsCheck()) {
                num++;
            }
        }
        return num;
    }
    //隐藏
    public void heide(boolean heide){
        // Does not notify; the change shows only after the caller rebinds.
        this.boos = heide;
    }

    //设置单个子项的选中状态
    public void setchildcks(int p, boolean isAllcks){
        // Throws IndexOutOfBoundsException for p outside list, and does not refresh the row.
        list.get(p).setIsCheck(isAllcks);
    }

}
