/*
 * Lists chapter records kept in the local greenDAO store, for a download-management screen. Each
 * row shows the course name and the ExtPara10 text. The checkbox is shown only while heide(true)
 * has set State "1" on every record, and the row body is visible only when ExtPara9 is non-empty.
 * Checkbox taps go to onItem.setData and row taps to onItem.start(0, position). The select-all
 * helpers read and write the check flag through the DAO session that onBindViewHolder stores.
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
import com.cyritix.netschool.bean.ListBean;
import com.cyritix.netschool.greendao.dao.DaoSession;

import java.util.List;

public class ClassDirectoryThreeSuccessAdapter extends RecyclerView.Adapter<ClassDirectoryThreeSuccessAdapter.ViewHodel> {


    private Context context;
    private List<ChapterListBean> listBeans;
    /**
     * Written by heide alongside the State flags.
     */
    boolean boos = false;
    int num = 0;
    /**
     * sid is compared with each record's subject id, and courseId with its course id.
     */
    int courseId;
    int sid;

    public ClassDirectoryThreeSuccessAdapter(Context context, List<ChapterListBean> listBeans, int sid, int courseId) {
        this.context = context;
        this.listBeans = listBeans;
        this.sid = sid;
        this.courseId = courseId;
    }

    private ViewHodel viewHodel;

    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        viewHodel = new ViewHodel(View.inflate(context, R.layout.adapter_down_class_directory_two, null));

        return viewHodel;
    }

    private DaoSession daoSession;

    @Override
    public void onBindViewHolder(@NonNull ViewHodel hodel, int position) {
        // The helper methods below use this session, so at least one row must be bound before any
        // of them is called.
        daoSession = MApplication.getmDaoSession();


        hodel.lin.setVisibility(View.VISIBLE);
        if (listBeans.size() == 1) {
            hodel.lin.setVisibility(View.GONE);
        }
        if ((listBeans.size()) == (position + 1)) {
            hodel.lin.setVisibility(View.GONE);
        }

        // A null State means the screen is not in selection mode, so the checkbox is hidden.
        if (listBeans.get(position).getState() == null) {
            hodel.ck.setVisibility(View.GONE);
        } else {
            hodel.ck.setVisibility(View.VISIBLE);

        }

        if (listBeans.get(position).getExtPara9() == null || (listBeans.get(position).getExtPara9().equals(""))) {
            hodel.tx_yxz.setText("下载中");
            hodel.tx_yxz.setVisibility(View.VISIBLE);
        }else {

            hodel.tx_yxz.setVisibility(View.GONE);

        }

        hodel.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the record's stored flag, which is the value from before this click.
                onItem.setData(position, listBeans.get(position).getIsCheck());

            }
        });


        if (listBeans.get(position).getSubjectId()==sid){
            hodel.mRl.setVisibility(View.VISIBLE);
        }else {
            hodel.mRl.setVisibility(View.GONE);
        }

        hodel.ck.setChecked(listBeans.get(position).getIsCheck());
        // A visible checkbox disables the row so the tap reaches the checkbox.
        if (hodel.ck.getVisibility()==View.VISIBLE){
            hodel.itemView.setEnabled(false);
        }else {
            hodel.itemView.setEnabled(true);
        }

        ChapterListBean bean = listBeans.get(position);


        hodel.mTxContent.setTextColor(Color.parseColor("#333333"));
        hodel.mName.setTextColor(Color.parseColor("#333333"));
        // tx_yxz is hidden here on every bind, after the ExtPara9 check above has set it.
        hodel.tx_yxz.setVisibility(View.GONE);


        hodel.mTxContent.setText(bean.getCourseName());

        hodel.mName.setText(bean.getExtPara10());

        hodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onItem.data(position);


            }
        });

        if (listBeans.get(position).getPlayTheLink() == null || (listBeans.get(position).getPlayTheLink().equals(""))) {
            // Only an empty play link writes a size label; otherwise tx_size is cleared.
            hodel.tx_size.setText("未知大小");

        } else {
            hodel.tx_size.setText("");
        }

        // A view keeps only one click listener, so this replaces the data(position) listener set
        // above. Row taps reach start(0, position).
        hodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onItem.start(0, position);


            }
        });

        if (listBeans.get(position).getCourseId()==courseId){
            hodel.mRl.setVisibility(View.VISIBLE);
        }else {
            hodel.mRl.setVisibility(View.GONE);
        }

        // This last check decides mRl's visibility. It replaces the result of the subject and
        // course comparisons above, so only rows with a non-empty ExtPara9 are shown.
        if (listBeans.get(position).getExtPara9() == null || (listBeans.get(position).getExtPara9().equals(""))) {
            hodel.mRl.setVisibility(View.GONE);

        }else {

            hodel.mRl.setVisibility(View.VISIBLE);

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
        private CheckBox ck;
        private View lin;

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


    OnItem onItem;


    /**
     * Must be set before the user taps a row or checkbox, since the listeners call it without a
     * check.
     */
    public interface OnItem {
        void data(int p);

        void setData(int p, boolean b);

        void start(int d, int p);
    }

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }


    // 返回全选状态
    public boolean getAllcks(int id) {
        // Reads every stored record. It returns false at the first unchecked one whose subject id
        // equals id, and true when none match.
        List<ChapterListBean> list = daoSession.loadAll(ChapterListBean.class);
        for (int j = 0; j < list.size(); j++) {


            if (list.get(j).getSubjectId() == (id)) {
                if (!list.get(j).getIsCheck()) {
                    return false;
                }
            }
        }
        return true;
    }


    //修改全选状态
    public void setAllcks(int id, int p, boolean b) {
        List<ChapterListBean> list = daoSession.loadAll(ChapterListBean.class);

        // 修改全选
        for (int j = 0; j < list.size(); j++) {
            // Each matching record is written back with daoSession.update, so the change persists.
            // The p argument is not read.
            if (list.get(j).getSubjectId() == (id)) {
                list.get(j).setIsCheck(b);
                daoSession.update(list.get(j));
            }
        }
    }

    public void setchildcks(long id, boolean b) {
        List<ChapterListBean> list = daoSession.loadAll(ChapterListBean.class);


        // 修改部分判断
        for (int j = 0; j < list.size(); j++) {
            // Changes only the loaded objects; no update call is issued here.
            if ((id == (list.get(j).getId()))) {
                list.get(j).setIsCheck(b);

            }

        }
    }


    //是否选中
    public void ischeck(List<ListBean> beans, int p) {

        // 修改全选
        for (int i = 0; i < beans.size(); i++) {
            // Only entry p's chapters are set checked, whatever the value of i.
            for (int j = 0; j < beans.get(p).getChapterList().size(); j++) {

                beans.get(p).getChapterList().get(j).setIsCheck(true);
            }
        }


    }

    /**
     * Resets num before counting, so repeat calls do not add up. For example, 5 rows with 3 in
     * subject sid return 3.
     */
    public int Datanum() {
        num = 0;
        for (int j = 0; j < listBeans.size(); j++) {
            if (listBeans.get(j).getSubjectId() == sid) {
                num = num + 1;
            }

        }
        return num;
    }

    /**
     * Sets State on every record so that the next bind shows (true) or hides (false) the
     * checkboxes. Rows change only once they are rebound.
     */
    public void heide(boolean b) {
        this.boos = b;


        if (b) {
            for (int i = 0; i < listBeans.size(); i++) {
                listBeans.get(i).setState("1");
            }
        } else {
            for (int i = 0; i < listBeans.size(); i++) {
                listBeans.get(i).setState(null);
            }
        }
    }


}
