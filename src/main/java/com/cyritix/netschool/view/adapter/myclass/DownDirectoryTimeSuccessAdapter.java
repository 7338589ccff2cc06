/*
 * Shows one course's chapters as rows with a name and a checkbox, and lets the host screen select
 * rows and read the selection. Rows are drawn from the list passed in, but every bind also reloads
 * all ChapterListBean rows from the greenDAO session into a second list. The counting, select-all
 * and collecting methods read that reloaded snapshot, so they reflect the state at the most recent
 * bind. Row and checkbox clicks go to the OnItem given to setOnItem, which has to be set before a
 * row is tapped. heide switches checkbox visibility, and the change shows on the next bind.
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

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.ChapterListBean;
import com.cyritix.netschool.greendao.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class DownDirectoryTimeSuccessAdapter extends RecyclerView.Adapter<DownDirectoryTimeSuccessAdapter.ViewHodel> {
    private Context context;
    private List<ChapterListBean> listBeans;
    OnItem onItem;
    int CourseId;
    /**
     * Starts true, so checkboxes show and rows are disabled until heide(false) is called and the
     * rows are bound again.
     */
    private boolean boos=true;
    /**
     * 数据库中存储的
     */
    private DaoSession daoSession;
    /**
     * Null until the first bind; getSelectNum, DownEntity and getAllcks read it with no null
     * check, so they need at least one bind first.
     */
    private List<ChapterListBean> chapterListBeans;
    int num=0;
    public DownDirectoryTimeSuccessAdapter(Context context, List<ChapterListBean> chapterListBeans, int courseId) {
        this.context = context;
        this.CourseId = courseId;
        this.listBeans = chapterListBeans;
    }


    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHodel hodel = new ViewHodel(View.inflate(context, R.layout.adapter_class_directory_time_down, null));
        return hodel;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHodel holder, final int position) {
        // Reloads every stored chapter on each bind, so the snapshot follows the database as of
        // the latest bind.
        daoSession = MApplication.getmDaoSession();
        chapterListBeans = daoSession.loadAll(ChapterListBean.class);
        if (listBeans.get(position).getExtPara10() != null) {
            holder.mName.setText(listBeans.get(position).getExtPara10() + "");
        }
        // Reports the position and the flag held before the click. The CheckBox toggles its own
        // display, and the bean changes only if the listener calls setchildcks.
        holder.mCk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItem.setData(position, listBeans.get(position).getIsCheck());
            }
        });
        holder.mCk.setChecked(listBeans.get(position).getIsCheck());
        // The enabled state follows boos, the same flag that sets the checkbox visibility below.
        if (boos) {
            holder.itemView.setEnabled(false);
        }else {
            holder.itemView.setEnabled(true);
        }
        if (boos){
            holder.mCk.setVisibility(View.VISIBLE);
        }else {
            holder.mCk.setVisibility(View.GONE);
        }
        holder.tx_yxz.setVisibility(View.GONE);
        holder.mTxContent.setText(listBeans.get(position).getCourseName());
        holder.mRl.setVisibility(View.VISIBLE);
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击进入
                    onItem.start(position);
            }
        });
        // Both checks set mRl, so the ExtPara9 test decides the final state. A row of this course
        // with an empty ExtPara9 ends GONE, and a row of another course with a non-empty ExtPara9
        // ends VISIBLE.
        if (listBeans.get(position).getCourseId() == CourseId) {
            holder.mRl.setVisibility(View.VISIBLE);
        } else {
            holder.mRl.setVisibility(View.GONE);
        }

        if (listBeans.get(position).getExtPara9() == null ||
                listBeans.get(position).getExtPara9().equals("")) {
            holder.mRl.setVisibility(View.GONE);
        } else {
            holder.mRl.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {

        private CheckBox mCk;
        private TextView mTxContent;
        private TextView mName;
        private TextView mTxSize;
        private View mLin;
        private TextView tx_yxz;
        private RelativeLayout mRl;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mCk = (CheckBox) itemView.findViewById(R.id.ck);
            mTxContent = (TextView) itemView.findViewById(R.id.tx_content);
            mName = (TextView) itemView.findViewById(R.id.name);
            mTxSize = (TextView) itemView.findViewById(R.id.tx_size);
            mLin = itemView.findViewById(R.id.lin);
            tx_yxz = (TextView) itemView.findViewById(R.id.tx_yxz);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }

    public void setOnItem(DownDirectoryTimeSuccessAdapter.OnItem onItem) {
        this.onItem = onItem;
    }

    public interface OnItem {
        public void data(int position);
        public void start(int position);
        public void setData(int position,boolean boo);
    }
    /**
     * 获取选中的数量
     * @return
     */
    public int getSelectNum(){
        // Reset on each call so repeated calls don't add up.
        num=0;
        for (int i = 0; i < chapterListBeans.size(); i++) {
            if (chapterListBeans.get(i).getIsCheck()){
                num=num+1;
            }
        }
        return num;
    }
    /**
     * 是否显示选择框
     */
    public void heide(boolean boo){
        this.boos=boo;
    }
    /**
     * 改变条目是否选中
     * @param position
     * @param isCheck
     */
    public void setchildcks(int position, boolean isCheck){
        // Changes only the in-memory flag of the bean at position in listBeans; nothing is written
        // to the session here.
        listBeans.get(position).setIsCheck(isCheck);
    }

    public void setAllcks(boolean isChecks) {
        // The null check covers calls made before the first bind. Flags change without a notify,
        // so visible checkboxes update only when the host refreshes.
        if (chapterListBeans != null && chapterListBeans.size() > 0) { //防止出现空指针
            for (int i = 0; i < chapterListBeans.size(); i++) {
                chapterListBeans.get(i).setIsCheck(isChecks);
                for (int j = 0; j < chapterListBeans.size(); j++) {
                    chapterListBeans.get(i).setIsCheck(isChecks);
                }
            }
        }
    }

    /**
     * 返回选中的章节并重新加载列表
     *
     */
    public List<ChapterListBean> DownEntity() {

        // Holds the checked rows of the snapshot in the order the session loaded them.
        List<ChapterListBean> chapterListBeans1=new ArrayList<>();
        for (int i = 0; i < chapterListBeans.size(); i++) {
            if (chapterListBeans.get(i).getIsCheck()) {
                //如果是true
                chapterListBeans1.add(chapterListBeans.get(i));
            }
        }

        // The refresh is requested before clear() swaps listBeans for a new load, and the caller
        // gets the rows collected before that swap.
        notifyDataSetChanged();
        clear();
        return chapterListBeans1;
    }

    /**
     * 是否全选的判断
     */
    public boolean getAllcks() {
        // Returns true for an empty snapshot, since no row fails the test.
        for (int i = 0; i < chapterListBeans.size(); i++) {
            if (!chapterListBeans.get(i).getIsCheck()) {
                return false;
            }
        }

        return true;
    }

    /**
     * 全选时清空列表，否则返回选中条目的地址
     *
     */
    public List<String> down() {
        List<String> strings=new ArrayList<>();
        // When every stored row is checked, the list passed to the constructor is emptied in place
        // and the returned address list stays empty.
        if (getAllcks()) {
            listBeans.clear();
        }else {
            // A row qualifies only when it is checked and both ExtPara3 and ExtPara4 are
            // non-empty. The j loop repeats the same test, but it stops after the first add, so
            // each qualifying ExtPara3 is added once.
            for (int i = 0; i < listBeans.size(); i++) {
                for (int j = 0; j < listBeans.size(); j++) {
                    if (listBeans.get(i).getExtPara3() != null && !listBeans.get(i).getExtPara3().equals("")
                            && listBeans.get(i).getExtPara4() != null && !listBeans.get(i).getExtPara4().equals("")) {
                        if (listBeans.get(i).getIsCheck()) {
                            strings.add(""+listBeans.get(i).getExtPara3());
                            break;
                        }
                    }

                }
            }
        }
        notifyDataSetChanged();
       return strings;
    }

    public void clear() {

        // Replaces listBeans with every stored chapter, not only this course's. It relies on
        // daoSession having been set by an earlier bind, and from then on the adapter no longer
        // uses the caller's list.
        listBeans = daoSession.loadAll(ChapterListBean.class);

    }
}
