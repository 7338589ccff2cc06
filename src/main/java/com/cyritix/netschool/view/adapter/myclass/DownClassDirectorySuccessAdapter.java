/*
 * Shows subjects (ListBean) as collapsible sections, each with a header row, a checkbox and a
 * nested RecyclerView of chapters that are loaded from the greenDAO session. Only row 0 gets a
 * child ClassDirectoryThreeSuccessAdapter, built from every stored ChapterListBean, while every
 * other row has its child adapter set to null. Check state lives on the beans: listBeans hold
 * subject flags and list1 holds the chapter entities. A header click pushes its state down through
 * the child adapter, and child callbacks recompute the header check. onBindViewHolder must run
 * before setAllcks, getAllcks, down, DownEntity or getSelectNum, because list1 and daoSession are
 * only assigned there.
 */
package com.cyritix.netschool.view.adapter.myclass;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.ChapterListBean;
import com.cyritix.netschool.bean.ListBean;
import com.cyritix.netschool.greendao.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class DownClassDirectorySuccessAdapter extends RecyclerView.Adapter<DownClassDirectorySuccessAdapter.ViewHodel> {
    private Context context;
    private List<ListBean> listBeans;
    /**
     * Passed unchanged to the child adapter's constructor when row 0 binds.
     */
    int CourseId;
    /**
     * Non-null only after row 0 has been bound, and replaced with a new instance on each bind of
     * row 0.
     */
    private ClassDirectoryThreeSuccessAdapter classDirectoryTwoAdapter;
    /**
     * Every ChapterListBean from the DAO session, reloaded on each bind and passed to the child
     * adapter.
     */
    private List<ChapterListBean> list1;
    private DaoSession daoSession;

    public DownClassDirectorySuccessAdapter(Context context,List<ListBean> listBeans,int CourseId) {
        this.context = context;
        this.listBeans = listBeans;
        this.CourseId = CourseId;
    }

    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_* attributes on the layout's root are not
        // applied against the RecyclerView.
        View view = View.inflate(context, R.layout.adapter_down_class_directory, null);
        ViewHodel viewHodel = new ViewHodel(view);
        return viewHodel;
    }
    /**
     * Called without a null check from checkbox clicks and child callbacks, so setOnItem must be
     * called before the user interacts.
     */
    OnItem onItem;
    @Override
    public void onBindViewHolder(final ViewHodel holder, final int position) {
        ListBean listBean = listBeans.get(position);
        daoSession = MApplication.getmDaoSession();
        list1 = daoSession.loadAll(ChapterListBean.class);
        // The header starts visible, then the loop hides it if any stored chapter has subjectId 0
        // or matches this subject's id; e.g. with stored subjectIds {5, 7}, row id 7 hides its
        // header and row id 9 keeps it.
        holder.mRlTitle.setVisibility(View.VISIBLE);
        for (int i = 0; i < list1.size(); i++) {
            if (list1.get(i).getSubjectId() == 0) {
                holder.mRlTitle.setVisibility(View.GONE);
            }
            if(list1.get(i).getSubjectId()==listBeans.get(position).getId().longValue()){
                holder.mRlTitle.setVisibility(View.GONE);
            }
        }
        // setChecked does not fire the OnClickListener, so restoring the flag here sends no
        // callback.
        holder.ck.setChecked(listBeans.get(position).getIsCheck());
            // The flag set by heide also goes to the child adapter, so chapter checkboxes show or
            // hide along with the header checkbox.
            if(boos==true) {
                holder.ck.setVisibility(View.VISIBLE);
                if (classDirectoryTwoAdapter != null) {
                    classDirectoryTwoAdapter.heide(true);
                }
            }else{
                holder.ck.setVisibility(View.GONE);
                if (classDirectoryTwoAdapter != null) {
                    classDirectoryTwoAdapter.heide(false);
                }
            }

        // Reports the bean's stored flag and then sets every chapter of this subject to the
        // checkbox's new state via the child adapter. The subject id goes through String to
        // Integer, so an id outside int range throws NumberFormatException.
        holder.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.setData(position,listBeans.get(position).getIsCheck());
                if(holder.ck.isChecked()==false){
                    classDirectoryTwoAdapter.setAllcks(Integer.valueOf(String.valueOf(listBeans.get(position).getId())),position,false);
                }else{
                    classDirectoryTwoAdapter.setAllcks(Integer.valueOf(String.valueOf(listBeans.get(position).getId())),position,true);
                }
                // Rebinds every row, which also rebuilds the child adapter for row 0.
                notifyDataSetChanged();
                clear();
            }
        });
        // Toggles the chapter list and swaps the arrow: xs while expanded, xx while collapsed.
        holder.mRlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.mRc.getVisibility()==View.GONE)   {
                    holder.mRc.setVisibility(View.VISIBLE);
                    holder.mImInBack.setImageResource(R.drawable.xs);
                }else {
                    holder.mRc.setVisibility(View.GONE);
                    holder.mImInBack.setImageResource(R.drawable.xx);
                }
            }
        });
        // Each bind resets the recycled holder to the expanded state, discarding any earlier
        // collapse.
        holder.mRl.setVisibility(View.VISIBLE);
        holder.mRc.setVisibility(View.VISIBLE);
        holder.mImInBack.setImageResource(R.drawable.xs);
        if (listBean.getName() != null) {
            holder.mTxName.setText(listBean.getName());
            // Replaces the listener set above with one that behaves the same, but only for rows
            // that have a name.
            holder.mRlTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(holder.mRc.getVisibility()==View.GONE)   {
                        holder.mRc.setVisibility(View.VISIBLE);
                        holder.mImInBack.setImageResource(R.drawable.xs);
                    }else {
                        holder.mRc.setVisibility(View.GONE);
                        holder.mImInBack.setImageResource(R.drawable.xx);
                    }
                }
            });
        } else {
            // With no name there is no header to collapse, so the chapters are always shown.
            holder.mRlTitle.setVisibility(View.GONE);
            holder.mRc.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        holder.mRc.setLayoutManager(linearLayoutManager);

                // The child adapter gets all of list1 plus this row's subject id, and it works out
                // which chapters belong to the subject.
                if (position == 0) {
                    classDirectoryTwoAdapter = new ClassDirectoryThreeSuccessAdapter(context, list1, Integer.parseInt(String.valueOf(listBeans.get(position).getId())),CourseId);
                    classDirectoryTwoAdapter.setOnItem(new ClassDirectoryThreeSuccessAdapter.OnItem() {
                        @Override
                        public void setData(int data, boolean boo) {
                            // data indexes list1, and boo is the chapter's flag before the click,
                            // so the new flag is its inverse. The header checkbox is then set to
                            // whether every chapter of this subject is checked.
                            classDirectoryTwoAdapter.setchildcks(list1.get(data).getId(),boo==false?true:false);
                            boolean isAllCheck = classDirectoryTwoAdapter.getAllcks(Integer.valueOf(String.valueOf(listBeans.get(position).getId())));
                            holder.ck.setChecked(isAllCheck);
                            onItem.setData(position,boo);
                        }

                        @Override
                        public void data(int data) {
                               onItem.data(data);
                        }

                        @Override
                        public void start(int id,int type) {
                                // Forwards this row's position instead of the id the child
                                // reported.
                                onItem.start(position,type);
                        }
                    });
                    holder.mRc.setAdapter(classDirectoryTwoAdapter);
                } else {
                    // Clears the adapter so a recycled holder does not keep row 0's chapters.
                    holder.mRc.setAdapter(null);
                }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {
        private ImageView mImInBack;
        private RelativeLayout mRlTitle;
        private TextView mTxName;
        private RecyclerView mRc;
        private CheckBox ck;
        private RelativeLayout mRl;

        public ViewHodel(View itemView) {
            super(itemView);
            mImInBack = (ImageView) itemView.findViewById(R.id.im_in_back);
            mRlTitle = (RelativeLayout) itemView.findViewById(R.id.rl_title);
            mTxName = (TextView) itemView.findViewById(R.id.tx_name);
            mRc = (RecyclerView) itemView.findViewById(R.id.rc);
            ck = (CheckBox) itemView.findViewById(R.id.ck);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);

        }
    }

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    public interface OnItem {
        void setData(int data, boolean boo);

        void data(int data);

        void start(int id,int type);
    }

    /**
     * ch is an index into listBeans, not an id, and an index out of range throws
     * IndexOutOfBoundsException.
     */
    public void setchildcks(int ch, boolean boo) {
        listBeans.get(ch).setIsCheck(boo);
    }

    /**
     * Afterwards every subject flag and every chapter flag in list1 equals boo.
     */
    public void setAllcks(boolean boo) {
        for (int i = 0; i < listBeans.size(); i++) {
            listBeans.get(i).setIsCheck(boo);
            for (int j = 0; j < list1.size(); j++) {
                list1.get(j).setIsCheck(boo);
            }
        }
    }

    /**
     * Returns true when list1 is empty or all stored chapters are checked.
     */
    public boolean getAllcks() {
        for (int i = 0; i < list1.size(); i++) {
            if (list1.get(i).getIsCheck() == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * When every chapter is checked, listBeans is emptied and an empty list is returned. Otherwise
     * it collects ExtPara3 for chapters with a non-empty ExtPara3 under checked subjects; e.g. a
     * checked subject with chapters "a" and "" yields ["a"].
     */
    public List<String> down() {
        List<String> list = new ArrayList<>();
        if (getAllcks() == true) {
            listBeans.clear();
        }else{
            for (int i = 0; i < listBeans.size(); i++) {
                for (int j = 0; j < listBeans.get(i).getChapterList().size(); j++) {
                    if (listBeans.get(i).getChapterList().get(j).getExtPara3() != null && !listBeans.get(i).getChapterList().get(j).getExtPara3().equals("")) {
                        if(listBeans.get(i).getIsCheck()==true){
                            list.add(listBeans.get(i).getChapterList().get(j).getExtPara3() + "");
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
        clear();
        return list;
    }

    /**
     * Returns checked chapters in list1 order; list1 comes from the last bind.
     */
    public List<ChapterListBean> DownEntity(){
        List<ChapterListBean> list = new ArrayList<>();
        for (int i = 0; i< list1.size(); i++) {
            if (list1.get(i).getIsCheck()==true)
                list.add(list1.get(i));
        }
        notifyDataSetChanged();
        clear();
        return list;
    }

    /**
     * Nothing in this class adds to this list; only clear empties it.
     */
    List<ChapterListBean>  chapterListBeanstwo = new ArrayList<>();

    public void clear(){
        chapterListBeanstwo.clear();
    }

    private int num = 0;
    /**
     * Counts checked chapters from a fresh loadAll, not from list1, and needs daoSession set by a
     * prior bind.
     */
    public int getSelectNum() {
        num = 0;
        List<ChapterListBean> chapterListBeans = daoSession.loadAll(ChapterListBean.class);
        for (int i = 0; i < chapterListBeans.size(); i++) {
            if(chapterListBeans.get(i).getIsCheck()){
                num+=1;
            }
        }
        return num;
    }

    /**
     * Each entry is a chapter id with a trailing comma, e.g. "12,", using the same filter as down.
     */
    public List<String> getSelectId() {
        List<String> selectId = new ArrayList<>();
        for (int i = 0; i < listBeans.size(); i++) {
            for (int j = 0; j < listBeans.get(i).getChapterList().size(); j++) {
                if (listBeans.get(i).getChapterList().get(j).getExtPara3() != null && !listBeans.get(i).getChapterList().get(j).getExtPara3().equals("")) {
                    if(listBeans.get(i).getIsCheck()==true){
                        selectId.add(listBeans.get(i).getChapterList().get(j).getId()+",");
                    }
                }
            }
        }
        return selectId;
    }

    /**
     * Counts chapters with a non-empty ExtPara3 whatever their check flag, and shares the num
     * field with getSelectNum.
     */
    public int getSelectNum1() {
        num = 0;
        for (int i = 0; i < listBeans.size(); i++) {
            for (int j = 0; j < listBeans.get(i).getChapterList().size(); j++) {
                if (listBeans.get(i).getChapterList().get(j).getExtPara3() != null && !listBeans.get(i).getChapterList().get(j).getExtPara3().equals("")) {
                        num+=1;
                }
            }
        }
        return num;
    }

    /**
     * Checkboxes stay visible until heide(false) is called.
     */
    private boolean boos = true;

    public void heide(boolean boos){
        this.boos = boos;
    }
}
