/*
 * Backs a download-selection screen: each outer row is a section from a ClassDiretoryBean list,
 * showing a checkbox, a collapsible title and a nested RecyclerView of that section's chapters run
 * by ClassDirectoryThreeAdapter. Check state lives on the beans themselves, so row clicks, nested
 * chapter clicks and the bulk methods all read and write the same objects. Clicks are reported
 * outward through OnItem, and the host then calls the down* methods to collect the checked
 * chapters' links, ids, names, sections or row indexes. Chapters with an empty ExtPara3 are never
 * collected, and a chapter marked with status "3" by the nested delete callback drops out of most
 * of these results.
 */
package com.cyritix.netschool.view.adapter.myclass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ChapterListBean;
import com.cyritix.netschool.bean.ClassDiretoryBean;
import com.cyritix.netschool.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

public class DownClassDirectoryAdapter extends RecyclerView.Adapter<DownClassDirectoryAdapter.ViewHodel> {


    private List<ClassDiretoryBean.ListBean> listBeans;
    private Context context;
    /**
     * Replaced on every onBindViewHolder, so it holds the inner adapter from the most recent bind;
     * the row checkbox listener reads the field when the click happens, not when the row was
     * bound.
     */
    private ClassDirectoryThreeAdapter classDirectoryTwoAdapter;
    /**
     * Read only in onBindViewHolder to show or hide the row checkbox; changed through heide.
     */
    private boolean boos = true;
    /**
     * Scratch counter that getSelectNum resets to zero and refills on each call.
     */
    private int num = 0;

    public DownClassDirectoryAdapter(Context context, List<ClassDiretoryBean.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }



    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflating with a null parent means the root's layout_* attributes from the XML are not
        // applied against the RecyclerView.
        return new ViewHodel(View.inflate(context, R.layout.adapter_down_class_directory, null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, @SuppressLint("RecyclerView") int position) {
        ClassDiretoryBean.ListBean listBean = listBeans.get(position);
        // Recycled holders take their checked state from the bean, so the bean flag, not the view,
        // is the source of truth.
        holder.ck.setChecked(listBeans.get(position).isCheck());
        if (boos){
            holder.ck.setVisibility(View.VISIBLE);
        }else {
            holder.ck.setVisibility(View.GONE);
        }
        holder.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox flips its checked state before onClick runs, so isChecked here is
                // already the new value chosen by the user.
                if (!holder.ck.isChecked()) {
                    classDirectoryTwoAdapter.setAllcks(listBeans,position,false);
                }else {
                    classDirectoryTwoAdapter.setAllcks(listBeans,position,true);
                }
                // onItem is called without a null check, so setOnItem must be called before any
                // click.
                onItem.setData(position,listBeans.get(position).isCheck());
                // Rebinds every row, which rebuilds each nested adapter and re-reads all check
                // flags from the beans.
                notifyDataSetChanged();
            }
        });
        // getChapterList must return a non-null list; an empty list hides the nested list
        // entirely.
        if (listBean.getChapterList().size()>0){
            for (int i = 0; i < listBean.getChapterList().size(); i++) {
                // The row is hidden on the first pass when that chapter has no link, and shown by
                // any chapter whose ExtPara3 is non-empty.
                if (listBean.getChapterList().get(i).getExtPara3() == null||listBean.getChapterList().get(i).getExtPara3().equals("")) {
                if (i == 0) holder.mRl.setVisibility(View.GONE);
            } else {
                holder.mRl.setVisibility(View.VISIBLE);
                holder.mImInBack.setImageResource(R.drawable.xs);
                if (listBean.getName() != null) {
                    holder.mTxName.setText(listBean.getName());
                    holder.mRlTitle.setVisibility(View.VISIBLE);
                    holder.mRlTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the title toggles the nested chapter list and swaps the
                            // arrow image to match.
                            if (holder.mRc.getVisibility() == View.GONE) {
                                holder.mRc.setVisibility(View.VISIBLE);
                                holder.mImInBack.setImageResource(R.drawable.xs);
                            } else {
                                holder.mRc.setVisibility(View.GONE);
                                holder.mImInBack.setImageResource(R.drawable.xx);
                            }

                        }
                    });
                } else {
                    // Without a section name the title bar is hidden and the chapter list is
                    // forced visible, so it cannot be collapsed.
                    holder.mRlTitle.setVisibility(View.GONE);
                    holder.mRc.setVisibility(View.VISIBLE);
                }
                }

            // A new manager is built and set on each pass of the chapter loop; the one from the
            // last pass stays on mRc.
            LinearLayoutManager manager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    //可滑动
                    return true;
                }
            };

            holder.mRc.setLayoutManager( manager);

            }
        }else {
            holder.mRc.setVisibility(View.GONE);
        }

        // A fresh inner adapter is built for this row on every bind and given this row's chapter
        // list, so chapter checks are made on the shared beans.
        classDirectoryTwoAdapter = new ClassDirectoryThreeAdapter(context, listBeans.get(position).getChapterList());
        classDirectoryTwoAdapter.setOnItem(new ClassDirectoryThreeAdapter.OnItem() {
            @Override
            public void setData(int posit, boolean b) {
                // The chapter id and the inverse of b go to setchildcks; the row checkbox is then
                // refreshed from getAllcks for this row alone, without a full
                // notifyDataSetChanged.
                classDirectoryTwoAdapter.setchildcks(listBeans, position,listBean.getChapterList().get(posit).getId(),!b);
                boolean cks = classDirectoryTwoAdapter.getAllcks(listBeans,position);
                holder.ck.setChecked(cks);
                onItem.setData( position, b);
            }

            @Override
            public void data(int data) {
                onItem.data(data);
            }

            @Override
            public void delete(int delete) {
                // Status "3" excludes the chapter from setAllcks, getAllcks, downId, downList,
                // downChapterList, downing and getSelectNum.
                listBeans.get(position).getChapterList().get(delete).setStatus("3");
            }
        });
        holder.mRc.setAdapter(classDirectoryTwoAdapter);
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }


    class ViewHodel extends RecyclerView.ViewHolder {
        private ImageView mImInBack;
        private RecyclerView mRc;
        private TextView mTxName;
        private RelativeLayout mRlTitle;
        private CheckBox ck;
        private RelativeLayout mRl;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mImInBack = (ImageView) itemView.findViewById(R.id.im_in_back);
            mRc = (RecyclerView) itemView.findViewById(R.id.rc);
            mTxName = (TextView) itemView.findViewById(R.id.tx_name);
            mRlTitle = (RelativeLayout) itemView.findViewById(R.id.rl_title);
            ck = (CheckBox) itemView.findViewById(R.id.ck);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }

    /**
     * Host callback for row and chapter selection changes and forwarded data events.
     */
    OnItem onItem;

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    public interface OnItem{
        void setData(int position, boolean b);
        void data(int data);

    }

    /**
     * Sets only the row-level flag of section data, with no refresh; data must be a valid index.
     */
    public void setchildcks(int data,boolean b) {
        listBeans.get(data).setCheck(b);
    }


    /**
     * 全/不选
     *
     * @param isAllChecked
     */
    public void setAllcks(boolean isAllChecked) {
        // Only named rows get the row flag, and only chapters with a non-empty ExtPara3 and a
        // status other than "3" get the chapter flag; getStatus must be non-null for those
        // chapters. Nothing is refreshed, so the caller must notify.
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).getName()!=null) {
                listBeans.get(i).setCheck(isAllChecked);
            }
            for (int j = 0; j < listBeans.get(i).getChapterList().size(); j++) {
                if (listBeans.get(i).getChapterList().get(j).getExtPara3() != null&&!listBeans.get(i).getChapterList().get(j).getExtPara3().equals("")&&!listBeans.get(i).getChapterList().get(j).getStatus().equals("3")) {
                    listBeans.get(i).getChapterList().get(j).setCheck(isAllChecked);
                }
            }
        }
    }

    /**
     * 获取所有是否选中状态
     */
    public boolean getAllcks() {
        // An empty list returns true. Every row and chapter that setAllcks sets must be checked.
        for (int i = 0; i < listBeans.size(); i++) {
            // Example: a named, checked row whose chapters are A (linked, status "1", checked), B
            // (no link, unchecked) and C (status "3", unchecked) passes; unchecking A makes the
            // method return false.
            if (listBeans.get(i).getName()==null||listBeans.get(i).isCheck()) {
            } else {
                return false;
            }
            for (int j = 0; j < listBeans.get(i).getChapterList().size(); j++) {

                if (listBeans.get(i).getChapterList().get(j).getExtPara3() == null||listBeans.get(i).getChapterList().get(j).getExtPara3().equals("")||listBeans.get(i).getChapterList().get(j).getStatus().equals("3")||listBeans.get(i).getChapterList().get(j).isCheck()) {
                } else {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * 获取选中下载课程视频路径
     */
    public List<String> down() {
        // Collects the ExtPara3 of every checked chapter with a non-empty link; unlike downId this
        // filter does not skip status "3".
        List<String> list = new ArrayList<>();
        for (int i = 0; i < listBeans.size(); i++) {
            for (int j = 0; j < listBeans.get(i).getChapterList().size(); j++) {
                if (listBeans.get(i).getChapterList().get(j).getExtPara3() != null&&!listBeans.get(i).getChapterList().get(j).getExtPara3().equals("")) {
                    if (listBeans.get(i).getChapterList().get(j).isCheck()) {
                        list.add(listBeans.get(i).getChapterList().get(j).getExtPara3()+"");
                    }
                }

            }
        }
          // Every down* collector ends with a full rebind, which also rebuilds the nested
          // adapters.
          notifyDataSetChanged();
        return list;
    }


    /**
     * 获取选中下载课程ID
     */
    public List<Long> downId() {
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < listBeans.size(); i++) {
            for (int j = 0; j < listBeans.get(i).getChapterList().size(); j++) {
                if (listBeans.get(i).getChapterList().get(j).getExtPara3() != null&&!listBeans.get(i).getChapterList().get(j).getExtPara3().equals("")&&!listBeans.get(i).getChapterList().get(j).getStatus().equals("3")) {
                    if (listBeans.get(i).getChapterList().get(j).isCheck()) {
                        // The id goes through its string form, so an id whose text is not a valid
                        // long, such as a null id giving "null", throws NumberFormatException.
                        list.add(Long.valueOf(String.valueOf(listBeans.get(i).getChapterList().get(j).getId())));
                    }
                }

            }
        }
        notifyDataSetChanged();
        return list;
    }

    /**
     * 获取选中下载课程名称
     */
    public List<String> downname() {
        // Same filter as down; a null course name becomes the text "null" through the string
        // concatenation.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < listBeans.size(); i++) {
            for (int j = 0; j < listBeans.get(i).getChapterList().size(); j++) {
                if (listBeans.get(i).getChapterList().get(j).getExtPara3() != null&&!listBeans.get(i).getChapterList().get(j).getExtPara3().equals("")) {
                    if (listBeans.get(i).getChapterList().get(j).isCheck()) {
                        list.add(listBeans.get(i).getChapterList().get(j).getCourseName()+"");
                    }
                }

            }
        }
        notifyDataSetChanged();
        return list;
    }

    /**
     * 获取选中下载课程所属章节（ID与名称）
     */
    public List<ListBean> downList() {
        // One entry is added per checked chapter, not per section, so a section with two checked
        // chapters appears twice with the same id and name.
        List<ListBean> list = new ArrayList<>();
        for (int i = 0; i < listBeans.size(); i++) {
            for (int j = 0; j < listBeans.get(i).getChapterList().size(); j++) {
                if (listBeans.get(i).getChapterList().get(j).getExtPara3() != null&&!listBeans.get(i).getChapterList().get(j).getExtPara3().equals("")&&!listBeans.get(i).getChapterList().get(j).getStatus().equals("3")) {
                    if (listBeans.get(i).getChapterList().get(j).isCheck()) {
                        ListBean listBean=new ListBean();
                        listBean.setId(Long.parseLong(String.valueOf(listBeans.get(i).getId())));
                        listBean.setName(listBeans.get(i).getName());
                        list.add(listBean);
                    }
                }

            }
        }
        notifyDataSetChanged();
        return list;
    }

    /**
     * 获取选中下载课程信息
     */
    public List<ChapterListBean> downChapterList() {
        List<ChapterListBean> list = new ArrayList<>();
        for (int i = 0; i < listBeans.size(); i++) {
            for (int j = 0; j < listBeans.get(i).getChapterList().size(); j++) {
                if (listBeans.get(i).getChapterList().get(j).getExtPara3() != null&&!listBeans.get(i).getChapterList().get(j).getExtPara3().equals("")&&!listBeans.get(i).getChapterList().get(j).getStatus().equals("3")) {
                    if (listBeans.get(i).getChapterList().get(j).isCheck()) {
                        // Copies the chapter fields into a new bean and puts the teacher's name
                        // into ExtPara10; getTeacher must be non-null for every selected chapter.
                        ChapterListBean listBean=new ChapterListBean();
                        listBean.setId(Long.parseLong(String.valueOf(listBeans.get(i).getChapterList().get(j).getId())));
                        listBean.setCourseName(listBeans.get(i).getChapterList().get(j).getCourseName());
                        listBean.setPlayTheLink(listBeans.get(i).getChapterList().get(j).getPlayTheLink());
                        listBean.setExtPara3(listBeans.get(i).getChapterList().get(j).getExtPara3());
                        listBean.setSubjectId(listBeans.get(i).getChapterList().get(j).getSubjectId());
                        listBean.setCourseId(listBeans.get(i).getChapterList().get(j).getCourseId());
                        listBean.setExtPara10(listBeans.get(i).getChapterList().get(j).getTeacher().getName());

                        list.add(listBean);
                    }
                }

            }
        }
        notifyDataSetChanged();
        return list;
    }

    /**
     * 获取选中下载课程所属章节的位置
     */
    public List<Integer> downing() {
        // Adds the outer row index once per checked chapter: two checked chapters in row 0 and one
        // in row 2 give [0, 0, 2].
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < listBeans.size(); i++) {
            for (int j = 0; j < listBeans.get(i).getChapterList().size(); j++) {
                if (listBeans.get(i).getChapterList().get(j).getExtPara3() != null&&!listBeans.get(i).getChapterList().get(j).getExtPara3().equals("")&&!listBeans.get(i).getChapterList().get(j).getStatus().equals("3")) {
                    if (listBeans.get(i).getChapterList().get(j).isCheck()) {
                        list.add(i);
                    }
                }

            }
        }
        notifyDataSetChanged();
        return list;
    }


    /**
     * Uses the same filter as downId, downList, downChapterList and downing, so the count equals
     * each of their sizes; unlike them it triggers no rebind.
     */
    public int getSelectNum(){
        num = 0;
        for (int i = 0; i < listBeans.size(); i++) {
            for (int j = 0; j < listBeans.get(i).getChapterList().size(); j++) {
                if (listBeans.get(i).getChapterList().get(j).getExtPara3() != null&&!listBeans.get(i).getChapterList().get(j).getExtPara3().equals("")&&!listBeans.get(i).getChapterList().get(j).getStatus().equals("3")) {
                    if (listBeans.get(i).getChapterList().get(j).isCheck()) {
                        num++;
                    }
                }
            }
        }
        return num;
    }

    /**
     * Only stores the flag; the checkbox visibility changes on the next bind, so the caller must
     * refresh the adapter.
     */
    public void heide(boolean boos){
        this.boos=boos;
    }
}
