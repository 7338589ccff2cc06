/*
 * Lists downloaded files kept as MyDownFileBean records, each with a name, a type icon, an
 * optional checkbox and a region shown only for files of the adapter's course. Each bind reloads
 * all records from the greenDAO session into a snapshot. The selection methods (counting,
 * select-all, all-checked test, deletion) work on that snapshot, while setchildcks and the row
 * display use the list given to the constructor. Taps and checkbox clicks go to the OnItem given
 * to setOnItem.
 */
package com.cyritix.netschool.view.adapter.myclass;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.MyDownFileBean;
import com.cyritix.netschool.greendao.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class DownFileTwoAdapter extends RecyclerView.Adapter<DownFileTwoAdapter.ViewHodel> {
    private Context context;
    private List<MyDownFileBean> list;
    OnItem onItem;
    /**
     * Defaults to false, so checkboxes stay hidden until heide(true) is called and the rows are
     * bound again.
     */
    boolean boos;
    /**
     * 数据库中存储的
     */
    private DaoSession daoSession;
    /**
     * Null until the first bind, so getSelectNum, DeleteEntity, setAllcks and getAllcks need a
     * bind first.
     */
    private List<MyDownFileBean> myDownFileBeans;
    int num;
    int courseId;
    public DownFileTwoAdapter(Context context, List<MyDownFileBean> list, int courseId) {
        this.context = context;
        this.list = list;
        this.courseId=courseId;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHodel hodel = new ViewHodel(View.inflate(context, R.layout.adapter_down_file_detail_three, null));
        return hodel;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHodel hodel, final int position) {
        daoSession = MApplication.getmDaoSession();
        myDownFileBeans = daoSession.loadAll(MyDownFileBean.class);
        hodel.mTx.setText(list.get(position).getName());
        // ".pdf" picks the pdf icon and other dotted URLs the word icon. A URL without a dot
        // leaves the icon unchanged.
        if (list.get(position).getUrl()!=null && list.get(position).getUrl().contains(".")){
            if (list.get(position).getUrl().contains(".pdf")){
                hodel.mPdf.setImageResource(R.drawable.pdf);
            }else {
                hodel.mPdf.setImageResource(R.drawable.word);
            }
        }
        if (boos){
            hodel.ck.setVisibility(View.VISIBLE);
        }else {
            hodel.ck.setVisibility(View.GONE);
        }
        hodel.ck.setChecked(list.get(position).getIsCheck());
        hodel.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the flag held before the click; the bean changes only if the listener
                // calls setchildcks.
                onItem.setData(position,list.get(position).getIsCheck());
            }
        });
        hodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.data(position);
            }
        });
        // With an adapter built for courseId 12, a record of course 12 shows mRlYuan and a record
        // of course 15 hides it.
        if (list.get(position).getCourseId() == courseId) {
            hodel.mRlYuan.setVisibility(View.VISIBLE);
        } else {
            hodel.mRlYuan.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {

        private TextView mTx;
        private ImageView mPdf;
        private RelativeLayout mRlYuan;
        private CheckBox ck;
        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mPdf=(ImageView)itemView.findViewById(R.id.pdf);
            mTx = (TextView) itemView.findViewById(R.id.tx);
            mRlYuan = (RelativeLayout) itemView.findViewById(R.id.rl_yuan);
            ck = (CheckBox) itemView.findViewById(R.id.ck);
        }
    }

    public void setOnItem( OnItem onItem) {
        this.onItem=onItem;
    }

    public interface OnItem {
        public void data(int position);
        public void setData(int position,boolean isCheck);
    }
    /**
     * 获取选中的数量
     * @return
     */
    public int getSelectNum(){
        num=0;
        for (int i = 0; i < myDownFileBeans.size(); i++) {
            if (myDownFileBeans.get(i).getIsCheck()){
                num=num+1;
            }
        }
        return num;
    }

    /**
     * 删除数据库中选中的记录
     */
    public List<MyDownFileBean> DeleteEntity() {

        // Nothing is added to this list, so the caller gets an empty list. Deletions go straight
        // to the session, and the rows stay in list until the caller reloads.
        List<MyDownFileBean> myDownFileBeans1=new ArrayList<>();
        for (int i = 0; i < myDownFileBeans.size(); i++) {
            if (myDownFileBeans.get(i).getIsCheck()) {
                //如果是true
                daoSession.delete(myDownFileBeans.get(i));
            }
        }
        return myDownFileBeans1;
    }
    /**
     * 全选和反选
     */
    public void setAllcks(boolean isChecks) {
        // Flags change only in the snapshot, and no notify is issued here.
        for (int i = 0; i < myDownFileBeans.size(); i++) {
                myDownFileBeans.get(i).setIsCheck(isChecks);

            }
    }

    /**
     * 是否全选的判断
     */
    public boolean getAllcks() {
        // An empty snapshot counts as all checked.
        for (int i = 0; i < myDownFileBeans.size(); i++) {
            if (!myDownFileBeans.get(i).getIsCheck()) {
                return false;
            }
        }

        return true;
    }
    /**
     * 改变条目是否选中
     * @param position
     * @param isCheck
     */
    public void setchildcks(int position, boolean isCheck){
        // Acts on list, not on the snapshot that getSelectNum and getAllcks read.
        list.get(position).setIsCheck(isCheck);
    }

    public void heide(boolean boo) {
        this.boos=boo;
    }
}
