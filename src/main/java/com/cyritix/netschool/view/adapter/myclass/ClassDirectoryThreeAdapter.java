/*
 * Lists the chapters of one section on a download-selection screen and marks the chapters already
 * saved on the device. Chapters with an empty ExtPara3 are hidden. For the rest, every bind loads
 * all stored ChapterListBean records from the greenDAO session and matches them by id. A stored
 * chapter with ExtPara5 "1" shows the 下载中 label, and one with a non-empty ExtPara9 shows 已下载 and
 * is reported through onItem.delete. When the downloaded count reaches the count of visible rows,
 * Integer 1 is posted on the default EventBus. The helper methods change the check flags on the
 * section list the caller passes in.
 */
package com.cyritix.netschool.view.adapter.myclass;

import android.content.Context;
import android.graphics.Color;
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
import com.cyritix.netschool.bean.ClassDiretoryBean;
import com.cyritix.netschool.greendao.dao.DaoSession;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassDirectoryThreeAdapter extends RecyclerView.Adapter<ClassDirectoryThreeAdapter.ViewHodel> {


    private Context context;
    private List<ClassDiretoryBean.ListBean.ChapterListBean> listBeans;

    /**
     * status counts bindings found downloaded and zong counts bindings of visible rows. Both are
     * fields, so they only grow across every bind for the adapter's lifetime.
     */
    int status =0;
    int zong = 0;


    public ClassDirectoryThreeAdapter(Context context, List<ClassDiretoryBean.ListBean.ChapterListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    /**
     * Holds the most recently created holder. setCheck writes to its checkbox, not to a specific
     * row.
     */
    private ViewHodel viewHodel;

    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        viewHodel = new ViewHodel(View.inflate(context, R.layout.adapter_down_class_directory_two, null));

        return viewHodel;
    }

    private DaoSession daoSession;

    @Override
    public void onBindViewHolder(@NonNull ViewHodel hodel, int position) {

        // The divider shows on every row except the last. For example, with 3 rows, positions 0
        // and 1 show it and position 2 hides it.
        hodel.lin.setVisibility(View.VISIBLE);
        if (listBeans.size()==1){
            hodel.lin.setVisibility(View.GONE);
        }

        if ((listBeans.size()) == (position + 1)) {
            hodel.lin.setVisibility(View.GONE);
        }

        // Passes the model's stored flag, which is the value from before this click, because the
        // click changes only the CheckBox view. The caller decides the new state.
        hodel.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                onItem.setData(position, listBeans.get(position).isCheck());

            }
        });

        hodel.ck.setChecked(listBeans.get(position).isCheck());
        // While the checkbox is visible the row itself is disabled, so a tap goes to the checkbox.
        // The visibility read here is whatever the holder had when this line runs.
        if (hodel.ck.getVisibility()==View.VISIBLE){
            hodel.itemView.setEnabled(false);
        }else {
            hodel.itemView.setEnabled(true);
        }
        ClassDiretoryBean.ListBean.ChapterListBean element = listBeans.get(position);

        // An empty ExtPara3 hides the whole row. Such a row is not counted in zong and gets no
        // click listener here.
        if (element.getExtPara3() == null || (element.getExtPara3().equals(""))) {
            hodel.mRl.setVisibility(View.GONE);

        } else {
            zong = zong +1;
            // These reset the row to the selectable look before any match against stored records,
            // so a recycled row does not keep a greyed state.
            hodel.mTxContent.setTextColor(Color.parseColor("#333333"));
            hodel.mName.setTextColor(Color.parseColor("#333333"));
            hodel.ck.setVisibility(View.VISIBLE);
            hodel.tx_yxz.setVisibility(View.GONE);
            daoSession = MApplication.getmDaoSession();
            // Reads every stored chapter on each bind, across all courses, not only this section.
            List<ChapterListBean> chapterListBeans = daoSession.loadAll(ChapterListBean.class);
            // comma-separated ids of the locally stored chapters
            String id ="";
            // For example, stored ids 7 and 12 give "7,12,".
            for (int j = 0; j <chapterListBeans.size() ; j++) {
              id  = id + (chapterListBeans.get(j).getId() )+ ",";
            }

            if (id!=null&&!id.equals("")){
                if (id.contains(",")){
                    // split drops the trailing empty piece, so "7,12," becomes ["7","12"]. Index j
                    // in this array then lines up with index j in chapterListBeans.
                    String[] ids = id.split(",");

                    for (int j = 0; j < ids.length; j++) {
                        if (Integer.parseInt(ids[j])==element.getId()){
                            // Both checks below can match the same record. If they do, the 已下载
                            // text set second is the one shown.
                            if (chapterListBeans.get(j).getExtPara5()!=null&&chapterListBeans.get(j).getExtPara5().equals("1") ){
                                hodel.mTxContent.setTextColor(Color.parseColor("#999999"));
                                hodel.mName.setTextColor(Color.parseColor("#999999"));
                                hodel.ck.setVisibility(View.GONE);
                                hodel.tx_yxz.setVisibility(View.VISIBLE);
                                hodel.tx_yxz.setText("下载中");
                            }
                            if (chapterListBeans.get(j).getExtPara9()!=null&&!(chapterListBeans.get(j).getExtPara9().equals(""))) {
                                status = status + 1;
                                hodel.mTxContent.setTextColor(Color.parseColor("#999999"));
                                hodel.mName.setTextColor(Color.parseColor("#999999"));
                                hodel.ck.setVisibility(View.GONE);
                                hodel.tx_yxz.setVisibility(View.VISIBLE);
                                hodel.tx_yxz.setText("已下载");
                                // Reports the position to the listener so it can act on a chapter
                                // that is already downloaded.
                                onItem.delete(position);

                            }

                        }
                    }
                }else {

                    if (Integer.parseInt(id)==element.getId()){
                        status = status + 1;
                        hodel.mTxContent.setTextColor(Color.parseColor("#999999"));
                        hodel.mName.setTextColor(Color.parseColor("#999999"));
                        hodel.ck.setVisibility(View.GONE);
                        hodel.tx_yxz.setVisibility(View.VISIBLE);
                        hodel.tx_yxz.setText("已下载");
                        onItem.delete(position);

                    }
                }
            }


            hodel.mRl.setVisibility(View.VISIBLE);
            hodel.mTxContent.setText(element.getCourseName());
            // Shows the teacher's name in the second text view.
            hodel.mName.setText(element.getTeacher().getName());
            hodel.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onItem.data(position);


                }
            });

            // For example, two visible rows that are both downloaded give status 2 and zong 2, so
            // 1 is posted. The test runs on every bind of a visible row, so the post can repeat.
            if (status == zong){
                EventBus.getDefault().post(1);
            }
        }

    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {


        private final TextView mTxContent;
        private final TextView mName;
        private final TextView tx_size;
        private final TextView tx_yxz;
        private final RelativeLayout mRl;
        private  CheckBox ck;
        private  View lin;

        public ViewHodel(View itemView) {
            super(itemView);
            mTxContent = (TextView) itemView.findViewById(R.id.tx_content);
            mName = (TextView) itemView.findViewById(R.id.name);
            tx_size = (TextView) itemView.findViewById(R.id.tx_size);
            tx_yxz = (TextView) itemView.findViewById(R.id.tx_yxz);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
            ck = (CheckBox) itemView.findViewById(R.id.ck);
            lin = itemView.findViewById(R.id.lin);

        }
    }


    /**
     * Must be set before binding, because the bind path calls delete on it directly.
     */
    OnItem onItem;


    public interface OnItem {
        void data(int p);
        void setData(int p, boolean b);
        void delete(int p);
    }

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }



    // 返回全选状态
    public boolean getAllcks(List<ClassDiretoryBean.ListBean> beans, int p) {


        // Returns false at the first unchecked chapter whose ExtPara3 is non-empty. Hidden
        // chapters are skipped, so a section with no visible chapters returns true.
        for (int j = 0; j < beans.get(p).getChapterList().size(); j++) {

            if (!(beans.get(p).getChapterList().get(j).getExtPara3() == null || (beans.get(p).getChapterList().get(j).getExtPara3().equals("")))) {

                if (!beans.get(p).getChapterList().get(j).isCheck()) {
                    return false;
                }
            }

        }
        return true;
    }


    //修改全选状态
    public void setAllcks(List<ClassDiretoryBean.ListBean> beans, int p,boolean b) {

        // 修改全选
        for (int j = 0; j < beans.get(p).getChapterList().size(); j++) {
            // Only chapters with a non-empty ExtPara3 change, so hidden chapters keep their flag.
            if (!(beans.get(p).getChapterList().get(j).getExtPara3() == null || (beans.get(p).getChapterList().get(j).getExtPara3().equals("")))) {
                beans.get(p).getChapterList().get(j).setCheck(b);
            }

        }
    }

    /**
     * Sets the flag on every chapter of section p whose id equals childid, so duplicate ids all
     * change.
     */
    public void setchildcks(List<ClassDiretoryBean.ListBean> beans, int p,int childid, boolean b) {

        // 修改部分判断
        for (int j = 0; j < beans.get(p).getChapterList().size(); j++) {
            if ((beans.get(p).getChapterList().get(j).getId() ==(childid))) {
                beans.get(p).getChapterList().get(j).setCheck(b);
            }

        }
    }


    public void setCheck(List<ClassDiretoryBean.ListBean> beans, int p, boolean cc) {

        for (int j = 0; j < beans.get(p).getChapterList().size(); j++) {

            if (!(beans.get(p).getChapterList().get(j).getExtPara3() == null || (beans.get(p).getChapterList().get(j).getExtPara3().equals("")))) {

                // Only chapters that are not yet checked are touched, so with cc false nothing
                // changes. Each change also sets the checkbox of the last-created holder.
                if (!beans.get(p).getChapterList().get(j).isCheck()) {
                     viewHodel.ck.setChecked(cc);
                    beans.get(p).getChapterList().get(j).setCheck(cc);
                }


            }


        }
    }

    //是否选中
    public void ischeck(List<ClassDiretoryBean.ListBean> beans, int p) {

        // 修改全选
        for (int i = 0; i < beans.size(); i++) {
            // The inner loop always uses p, so only section p's chapters are set checked,
            // including hidden ones. Other sections are not touched.
            for (int j = 0; j < beans.get(p).getChapterList().size(); j++) {

                beans.get(p).getChapterList().get(j).setCheck(true);
            }
        }


    }


}
