/*
 * Lists course materials in two row layouts, chosen by whether a row has content. Rows without
 * content act as folders and open DownFileDetailActivity with their handouts and name. Rows with
 * content are files with a type icon and a download icon. Each bind reloads the downloaded-file
 * records (MyDownFileBean) from the greenDAO session and hides the download icon when the row's id
 * matches one of theirs. File-row taps go to the OnItem given to setOnItem, which must be set
 * before a file row is tapped.
 */
package com.cyritix.netschool.view.adapter.myclass;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.DownFileBean;
import com.cyritix.netschool.bean.MyDownFileBean;
import com.cyritix.netschool.greendao.dao.DaoSession;
import com.cyritix.netschool.view.activity.myclass.DownFileDetailActivity;

import java.io.Serializable;
import java.util.List;

public class DownFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DownFileBean.ListBean> listBeans;
    /**
     * A shared field: the holder built for the requested view type is stored here and returned.
     */
    RecyclerView.ViewHolder mholder = null;
    OnItem onItem;
    String downFileId = "";
    private List<MyDownFileBean> myDownFileBeans;


    public DownFileAdapter(Context context, List<DownFileBean.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The type values come from getItemViewType, which returns only 0 or 1.
        switch (viewType) {
            case 0:
                View view = View.inflate(context, R.layout.adapter_class_down, null);
                mholder = new ViewHodel(view);
                break;
            case 1:
                View view1 = View.inflate(context, R.layout.adapter_down_file_detail_two, null);
                mholder = new ViewHodelTwo(view1);
                break;
            default:
                break;
        }
        return mholder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final DaoSession daoSession = MApplication.getmDaoSession();
        // Logs the content of every bound row, which is null for folder rows.
        LogUtils.i("下载地址", listBeans.get(position).getContent());
        /**
         * 数据库中存储的
         */
        myDownFileBeans = daoSession.loadAll(MyDownFileBean.class);

        if (holder instanceof ViewHodel) {
            ViewHodel viewHodel = (ViewHodel) holder;
            viewHodel.mTxContent.setText(listBeans.get(position).getName());
            viewHodel.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击查看资料的具体信息
                    Intent intent = new Intent(context, DownFileDetailActivity.class);
                    // The handout list is cast to Serializable so it can go into the Intent; the
                    // detail screen gets it under the key "list".
                    intent.putExtra("list", (Serializable) listBeans.get(position).getCourseHandouts());
                    intent.putExtra("name", listBeans.get(position).getName());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof ViewHodelTwo) {
            if (listBeans.get(position).getName() != null) {
                ((ViewHodelTwo) holder).mTx.setText(listBeans.get(position).getName());
            }
            // Each stored id is appended with a trailing comma, so ids 3 and 7 give "3,7,". The
            // field is not reset between binds, so ids from earlier binds stay in the string.
            for (int i = 0; i < myDownFileBeans.size(); i++) {
                downFileId = (downFileId + myDownFileBeans.get(i).getId() + ",");
            }
            if (downFileId != null && !downFileId.equals("")) {
                if (downFileId.contains(",")) {
                    // split drops the trailing empty piece, so "3,7," gives ["3","7"]. For row id
                    // 7, "3" first sets the icon VISIBLE, then "7" sets it GONE and the loop
                    // stops. For row id 5 the icon ends VISIBLE.
                    String[] strings = downFileId.split(",");
                    for (int i = 0; i < strings.length; i++) {
                        if (Integer.parseInt(strings[i]) == listBeans.get(position).getId()) {
                            ((ViewHodelTwo) holder).mDown.setVisibility(View.GONE);
                            break;

                        } else {
                            ((ViewHodelTwo) holder).mDown.setVisibility(View.VISIBLE);

                        }
                    }
                } else {
                    if (Integer.parseInt(downFileId) == listBeans.get(position).getId()) {
                        ((ViewHodelTwo) holder).mDown.setVisibility(View.GONE);
                    }

                }
            }
            // Content without a dot leaves the icon as it was. Any dotted content other than
            // ".pdf", such as "a.docx" or "a.zip", gets the word icon.
            if (listBeans.get(position).getContent() != null && listBeans.get(position).getContent().contains(".")) {
                if (listBeans.get(position).getContent().contains(".pdf")) {
                    ((ViewHodelTwo) holder).mPdf.setImageResource(R.drawable.pdf);
                } else {
                    ((ViewHodelTwo) holder).mPdf.setImageResource(R.drawable.word);
                }
            }

            ((ViewHodelTwo) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards only the position; the listener looks up the row itself.
                    onItem.data(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null content means a folder row (type 0). Any non-null content, even an empty string,
        // means a file row (type 1).
        if (listBeans.get(position).getContent() == null) {
            //第一个类型
            return 0;
        } else {
            //第二个类型
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {

        private ImageView mImWj;
        private TextView mTxContent;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mImWj = (ImageView) itemView.findViewById(R.id.im_wj);
            mTxContent = (TextView) itemView.findViewById(R.id.tx_content);
        }
    }

    class ViewHodelTwo extends RecyclerView.ViewHolder {

        private TextView mTx;
        private ImageView mPdf;
        private ImageView mDown;
        private RelativeLayout mRlYuan;

        public ViewHodelTwo(@NonNull View itemView) {
            super(itemView);
            mPdf = (ImageView) itemView.findViewById(R.id.pdf);
            mTx = (TextView) itemView.findViewById(R.id.tx);
            mDown = (ImageView) itemView.findViewById(R.id.down);
            mRlYuan = (RelativeLayout) itemView.findViewById(R.id.rl_yuan);
        }
    }

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    public interface OnItem {
        public void data(int position);
    }

}
