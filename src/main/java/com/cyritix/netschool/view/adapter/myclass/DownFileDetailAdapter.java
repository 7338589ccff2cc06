/*
 * Lists the handouts of one folder, each with a name, a type icon and a download icon. The
 * download icon is hidden when the handout's id appears among the downloaded-file records, which
 * are reloaded from the greenDAO session on every bind. A tap passes the position to the OnItem
 * given to setOnItem.
 */
package com.cyritix.netschool.view.adapter.myclass;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.DownFileBean;
import com.cyritix.netschool.bean.MyDownFileBean;

import java.util.List;

public class DownFileDetailAdapter extends RecyclerView.Adapter<DownFileDetailAdapter.ViewHodel> {
    private Context context;
    private List<DownFileBean.ListBean.CourseHandoutsBean> list;
    OnItem onItem;
    /**
     * Collects stored ids as "id," text. It is never cleared, so each bind appends the whole set
     * again.
     */
    String downFileId="";
    private List<MyDownFileBean> myDownFileBeans;

    public DownFileDetailAdapter(Context context, List<DownFileBean.ListBean.CourseHandoutsBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHodel hodel = new ViewHodel(View.inflate(context, R.layout.adapter_down_file_detail, null));
        return hodel;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHodel hodel, final int position) {
        /**
         * 数据库中存储的
         */
        myDownFileBeans = MApplication.getmDaoSession().loadAll(MyDownFileBean.class);
        Log.i("下载地址",""+list.get(position).getContent());
        // Stored ids 2 and 9 give "2,9,". Splitting that gives ["2","9"], and each piece is parsed
        // and compared with this handout's id.
        for (int i = 0; i < myDownFileBeans.size(); i++) {
            downFileId=(downFileId+myDownFileBeans.get(i).getId()+",");
        }
        hodel.mTx.setText(list.get(position).getName());
            if (downFileId!=null && !downFileId.equals("")){
                if (downFileId.contains(",")){
                    String[] strings = downFileId.split(",");
                    // Each non-matching id sets the icon VISIBLE, and the first match sets it GONE
                    // and stops the loop. With no stored records the string stays empty and the
                    // icon keeps its previous state.
                    for (int i = 0; i < strings.length; i++) {
                        if (Integer.parseInt(strings[i])== list.get(position).getId()){
                            hodel.mDown.setVisibility(View.GONE);
                            break;

                        }else {
                            hodel.mDown.setVisibility(View.VISIBLE);

                        }
                    }
                }else {
                    if (Integer.parseInt(downFileId) == list.get(position).getId()){
                        hodel.mDown.setVisibility(View.GONE);
                    }

                }
            }
        // ".pdf" anywhere in the content picks the pdf icon and other dotted content picks the
        // word icon. Content without a dot leaves the icon unchanged.
        if (list.get(position).getContent()!=null && list.get(position).getContent().contains(".")){
            if (list.get(position).getContent().contains(".pdf")){
                hodel.mPdf.setImageResource(R.drawable.pdf);
            }else {
                hodel.mPdf.setImageResource(R.drawable.word);
            }
        }
        hodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItem must have been called before a row is tapped.
                onItem.data(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {

        private TextView mTx;
        private ImageView mPdf;
        private ImageView mDown;
        private RelativeLayout mRlYuan;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mPdf=(ImageView)itemView.findViewById(R.id.pdf);
            mTx = (TextView) itemView.findViewById(R.id.tx);
            mDown=(ImageView)itemView.findViewById(R.id.down);
            mRlYuan = (RelativeLayout) itemView.findViewById(R.id.rl_yuan);
        }
    }

    public void setOnItem( OnItem onItem) {
        this.onItem=onItem;
    }

    public interface OnItem {
        public void data(int position);

    }
}
