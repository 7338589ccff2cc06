/*
 * Shows a course's lessons (ClassDiretoryTimeBean.ListBean) as checkable rows for picking
 * downloads, and marks lessons whose id appears among stored ChapterListBean entities as
 * downloading or downloaded. Rows with an empty ExtPara3 are hidden entirely. A checkbox click
 * only reports the row and its current flag through OnItem.setData, while setchildcks and
 * setAllcks change the flags. getSelectNum and the list-returning selectors downList, downId,
 * down, downChapterList and downname share one filter: non-empty ExtPara3, status not "3", and
 * checked. Each list-returning selector also calls notifyDataSetChanged, so the rows rebind.
 */
package com.cyritix.netschool.view.adapter.myclass;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.ChapterListBean;
import com.cyritix.netschool.bean.ClassDiretoryTimeBean;
import com.cyritix.netschool.bean.ListBean;
import com.cyritix.netschool.bean.TimeListBean;
import com.cyritix.netschool.greendao.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownClassDirectoryTimeAdapter extends RecyclerView.Adapter<DownClassDirectoryTimeAdapter.ViewHodel> {
    private Context context;
    private List<ClassDiretoryTimeBean.ListBean> listBeans;
    /**
     * Set by heide; it decides checkbox visibility, although downloadable rows make the checkbox
     * visible again later in the bind.
     */
    private boolean boos = true;

    public DownClassDirectoryTimeAdapter(Context context,List<ClassDiretoryTimeBean.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_class_directory_time_down, null);
        ViewHodel viewHodel = new ViewHodel(view);
        return viewHodel;
    }
    /**
     * Counts rows found downloaded, while zong counts rows with a non-empty ExtPara3. Both only
     * grow, across every bind including rebinds of the same row.
     */
    int status = 0;
    OnItem onItem;
    /**
     * Rebuilt on each bind as the stored chapter ids joined with a trailing comma after each.
     */
    String downClassId = "";
    int zong = 0;
    @Override
    public void onBindViewHolder(final ViewHodel holder, final int position) {
        downClassId = "";
        DaoSession daoSession = MApplication.getmDaoSession();
        // The click does not change the bean's flag itself; it passes the row position and the
        // current flag to the listener.
        holder.mCk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.setData(position,listBeans.get(position).isCheck());
            }
        });
        holder.mCk.setChecked(listBeans.get(position).isCheck());
        if(boos==true) {
            holder.mCk.setVisibility(View.VISIBLE);
        }else{
            holder.mCk.setVisibility(View.GONE);
        }
        ClassDiretoryTimeBean.ListBean listBean = listBeans.get(position);
        // Only lessons with a non-empty ExtPara3 are shown; the rest collapse mRl.
        if (listBeans.get(position).getExtPara3() != null && !listBeans.get(position).getExtPara3().equals("")) {
            zong = zong + 1;
            // Resets to dark text, a visible checkbox and no status label before the
            // stored-chapter checks, since the holder may be recycled from a marked row.
            holder.mTxContent.setTextColor(Color.parseColor("#333333"));
            holder.mName.setTextColor(Color.parseColor("#333333"));
            holder.mCk.setVisibility(View.VISIBLE);
            holder.tx_yxz.setVisibility(View.GONE);
                    // Compare this lesson against the ids of the chapters stored locally
                    List<ChapterListBean> chapterListBeans = daoSession.loadAll(ChapterListBean.class);
                    // With stored ids 4 and 9 this produces "4,9,".
                    for (int j = 0; j < chapterListBeans.size(); j++) {
                            downClassId = downClassId + chapterListBeans.get(j).getId() + ",";
                    }
                    if (downClassId != null && !downClassId.equals("")) {
                        // Each id is followed by a comma, so split yields the ids in
                        // chapterListBeans order, with the trailing empty piece dropped by
                        // String.split. Index k therefore names the same chapter in both arrays.
                        if (downClassId.contains(",")) {
                            String[] split = downClassId.split(",");
                            for (int k = 0; k < split.length; k++) {
                                if (Integer.parseInt(split[k]) == listBean.getId()) {
                                    // ExtPara5 equal to "1" marks the lesson as downloading: gray
                                    // text, hidden checkbox and the label "下载中".
                                    if (chapterListBeans.get(k).getExtPara5()!=null&&chapterListBeans.get(k).getExtPara5().equals("1")) {
                                        holder.mTxContent.setTextColor(Color.parseColor("#999999"));
                                        holder.mName.setTextColor(Color.parseColor("#999999"));
                                        holder.mCk.setVisibility(View.GONE);
                                        holder.tx_yxz.setVisibility(View.VISIBLE);
                                        holder.tx_yxz.setText("下载中");
                                    }
                                    // A non-empty ExtPara9 marks the lesson as downloaded. This
                                    // check runs after ExtPara5, so its "已下载" label wins when both
                                    // are set. It also counts toward status and reports the
                                    // position through onItem.delete.
                                    if(chapterListBeans.get(k).getExtPara9()!=null&&!chapterListBeans.get(k).getExtPara9().equals("")){
                                        status+=1;
                                        holder.mTxContent.setTextColor(Color.parseColor("#999999"));
                                        holder.mName.setTextColor(Color.parseColor("#999999"));
                                        holder.mCk.setVisibility(View.GONE);
                                        holder.tx_yxz.setVisibility(View.VISIBLE);
                                        holder.tx_yxz.setText("已下载");
                                        onItem.delete(position);
                                    }
                                }
                            }
                        }else{
                            if (Integer.parseInt(downClassId) == listBean.getId()) {
                                status+=1;
                                holder.mTxContent.setTextColor(Color.parseColor("#999999"));
                                holder.mName.setTextColor(Color.parseColor("#999999"));
                                holder.mCk.setVisibility(View.GONE);
                                holder.tx_yxz.setVisibility(View.VISIBLE);
                                holder.tx_yxz.setText("已下载");
                                onItem.delete(position);
                            }
                        }
                    }
            holder.mRl.setVisibility(View.VISIBLE);
            holder.mTxContent.setText(listBean.getCourseName());
            // getTeacher must return non-null for each shown lesson.
            holder.mName.setText(listBean.getTeacher().getName());
            // A row click reports the position through onItem.data; the check below only enables
            // the row when its checkbox is hidden.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItem.data(position);
                }
            });
            // Posts the Integer 2 on the default EventBus when the downloaded count equals the
            // downloadable count; e.g. zong 3 and status 3 posts, zong 3 and status 2 does not.
            if(status==zong){
               EventBus.getDefault().post(2);
            }
        } else {
            holder.mRl.setVisibility(View.GONE);
        }
        // This reads the checkbox visibility this bind has just set. The row is clickable only
        // when the checkbox is hidden.
        if (holder.mCk.getVisibility() == View.VISIBLE) {
            holder.itemView.setEnabled(false);
        } else {
            holder.itemView.setEnabled(true);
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
        private RelativeLayout mRl;
        private TextView tx_yxz;

        public ViewHodel(View itemView) {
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

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    /**
     * setData receives the position and the flag before the click, data receives a clicked row's
     * position, and delete receives the position of each row found downloaded.
     */
    public interface OnItem {
        void setData(int data,boolean boo);
        void data(int data);
        void delete(int data);
    }
    int num = 0;
    /**
     * Uses the shared filter; getStatus must be non-null for rows with a non-empty ExtPara3, or
     * equals throws NullPointerException.
     */
    public int getSelectNum() {
        num = 0;
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).getExtPara3() != null && !listBeans.get(i).getExtPara3().equals("")&&!listBeans.get(i).getStatus().equals("3")&&listBeans.get(i).isCheck()) {
                     num+=1;
            }
        }
        return num;
    }
    public void heide(boolean boos){
        this.boos = boos;
    }
    /**
     * Copies each selected lesson into a ListBean with its id, the course name as name and the
     * play link as ExtPara4.
     */
    public List<ListBean> downList(){
            ArrayList<ListBean> list = new ArrayList<>();
            for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).getExtPara3() != null && !listBeans.get(i).getExtPara3().equals("")&&!listBeans.get(i).getStatus().equals("3")&&listBeans.get(i).isCheck()==true) {
                        ListBean chapterListBean = new ListBean();
                        chapterListBean.setId(Long.parseLong(String.valueOf(listBeans.get(i).getId()))  );
                        chapterListBean.setName(listBeans.get(i).getCourseName());
                        chapterListBean.setExtPara4(listBeans.get(i).getPlayTheLink());
                        list.add(chapterListBean);
                    }
            }
            notifyDataSetChanged();
            return list;
    }

    /**
     * ch is an index into listBeans.
     */
    public void setchildcks(int ch ,boolean boo) {
        listBeans.get(ch).setCheck(boo);
    }

    public List<Long> downId(){
        ArrayList<Long> list = new ArrayList<>();
            for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).getExtPara3() != null && !listBeans.get(i).getExtPara3().equals("")&&!listBeans.get(i).getStatus().equals("3")&&listBeans.get(i).isCheck()==true) {
                list.add(Long.valueOf(String.valueOf(listBeans.get(i).getId())) );
                        }
                }
                notifyDataSetChanged();
                return list;
    }

    /**
     * Afterwards every lesson's flag equals boo.
     */
    public void setAllcks(boolean boo) {
        for (int i = 0; i < listBeans.size(); i++) {
            listBeans.get(i).setCheck(boo);
        for (int j = 0; j < listBeans.size(); j++) {
            listBeans.get(i).setCheck(boo);
                    }
                }
    }

    /**
     * Returns true for an empty list, otherwise only when every lesson is checked.
     */
    public boolean getAllcks() {
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).isCheck()==false) {
                return false;
            }
        for (int j = 0; j < listBeans.size(); j++) {
            if (listBeans.get(i).isCheck()==false) {
                return false;
                }
            }
        }
        return true;
    }
    /**
     * Returns ExtPara3 values of the selected lessons.
     */
    public List<String> down(){
        List<String> list = new ArrayList<>();
            for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).getExtPara3() != null && !listBeans.get(i).getExtPara3().equals("")&&!listBeans.get(i).getStatus().equals("3")&&listBeans.get(i).isCheck()==true) {
                        list.add(listBeans.get(i).getExtPara3() + "");
                    }
            }
            notifyDataSetChanged();
            return list;
    }

    /**
     * Builds a TimeListBean for each selected lesson, storing the teacher's name in ExtPara10 and
     * the subject id as a string.
     */
    public List<TimeListBean> downChapterList(){
        ArrayList<TimeListBean> list = new ArrayList<>();
            for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).getExtPara3() != null && !listBeans.get(i).getExtPara3().equals("")&&!listBeans.get(i).getStatus().equals("3")&&listBeans.get(i).isCheck()==true) {
                        TimeListBean itemEntity = new TimeListBean();
                        itemEntity.setId(Long.parseLong(String.valueOf(listBeans.get(i).getId())));
                        itemEntity.setCourseName(listBeans.get(i).getCourseName());
                        itemEntity.setPlayTheLink(listBeans.get(i).getPlayTheLink());
                        itemEntity.setExtPara10(listBeans.get(i).getTeacher().getName());
                        itemEntity.setSubjectId(listBeans.get(i).getSubjectId()+"");
                        itemEntity.setExtPara3(listBeans.get(i).getExtPara3()+"");
                        list.add(itemEntity);
                    }
            }
            notifyDataSetChanged();
            return list;
    }
    /**
     * Uses the same filter and order as downList, down and downChapterList, so index i refers to
     * the same lesson in each result.
     */
    public List<String> downname(){
        List<String> list = new ArrayList<>();
            for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).getExtPara3() != null && !listBeans.get(i).getExtPara3().equals("")&&!listBeans.get(i).getStatus().equals("3")&&listBeans.get(i).isCheck()==true) {
                        list.add(listBeans.get(i).getCourseName() + "");
                    }
            }
            notifyDataSetChanged();
            return list;
    }
}
