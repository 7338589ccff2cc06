/*
 * Shows one row per section of a course directory. Each row has a header with the section name and
 * a count, and a nested list of that section's chapters driven by a ClassDirectoryTwoAdapter. Each
 * row starts collapsed on every bind, and tapping the header toggles the nested list and its arrow
 * image. Item clicks inside a nested list are passed up through onItem.data(p), so setOnItem must
 * be called before any chapter can be tapped. A section with a null name has no header and shows
 * its chapters expanded.
 */
package com.cyritix.netschool.view.adapter.myclass;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ClassDiretoryBean;

import java.util.List;

public class ClassDirectoryAdapter extends RecyclerView.Adapter<ClassDirectoryAdapter.ViewHodel> {


    private Context context;
    private List<ClassDiretoryBean.ListBean> listBeans;

    public ClassDirectoryAdapter(Context context, List<ClassDiretoryBean.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new ViewHodel(View.inflate(context, R.layout.adapter_class_directory, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, int i) {
        ClassDiretoryBean.ListBean element = listBeans.get(i);

        // Vertical scrolling is turned off so the nested list does not scroll on its own inside
        // the outer list. A new manager is made on every bind.
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Holders are recycled, so every bind resets the row to collapsed with the xx image.
        // Otherwise a row expanded earlier would stay open for a different section.
        holder.mRc.setVisibility(View.GONE);
        holder.mImInBack.setImageResource(R.drawable.xx);
        // For example, getYidu() of 3 and 5 chapters gives "3/5".
        holder.mTxNum.setText(listBeans.get(i).getYidu()+"/"+element.getChapterList().size());
        holder.mRc.setLayoutManager(manager);
        if (listBeans.get(i).getChapterList().size() > 0) {
            // The third argument is the number of sections in the outer list, not the number of
            // chapters in this one.
            ClassDirectoryTwoAdapter directoryTwoAdapte = new ClassDirectoryTwoAdapter(context, listBeans.get(i).getChapterList(), listBeans.size());
            directoryTwoAdapte.setOnItem(new ClassDirectoryTwoAdapter.OnItem() {
                @Override
                public void data(int p) {
                    // Forwards the inner position unchanged. This throws if setOnItem was never
                    // called.
                    onItem.data(p);
                }
            });
            holder.mRc.setAdapter(directoryTwoAdapte);
        } else {
            // Clearing the adapter stops a recycled row from showing the chapters of the section
            // it held before.
            holder.mRc.setAdapter(null);
        }

        if (element.getName() != null) {
            holder.mRlTitle.setVisibility(View.VISIBLE);
            holder.mTxName.setText(element.getName());
            holder.mRlTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The toggle reads the current visibility instead of any stored flag, so a
                    // rebind always brings the row back to collapsed.
                    if (holder.mRc.getVisibility()==View.GONE){
                        holder.mRc.setVisibility(View.VISIBLE);
                        holder.mImInBack.setImageResource(R.drawable.xs);
                    }else {
                        holder.mRc.setVisibility(View.GONE);
                        holder.mImInBack.setImageResource(R.drawable.xx);
                    }


                }
            });
        } else {
            // With no title to tap, the chapter list is shown permanently expanded.
            holder.mRlTitle.setVisibility(View.GONE);
            holder.mRc.setVisibility(View.VISIBLE);

        }


    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Looks up the row's views once per holder so binds do not search the layout again.
     */
    class ViewHodel extends RecyclerView.ViewHolder {


        private final ImageView mImInBack;
        private final RecyclerView mRc;
        private final TextView mTxName;
        private final RelativeLayout mRlTitle;
        private final TextView mTxNum;

        public ViewHodel(View itemView) {
            super(itemView);
            mImInBack = (ImageView) itemView.findViewById(R.id.im_in_back);
            mRc = (RecyclerView) itemView.findViewById(R.id.rc);
            mTxName = (TextView) itemView.findViewById(R.id.tx_name);
            mRlTitle = (RelativeLayout) itemView.findViewById(R.id.rl_title);
            mTxNum = (TextView) itemView.findViewById(R.id.tx_num);
        }
    }


    OnItem onItem;


    /**
     * Gets the position from the nested adapter's own callback.
     */
    public interface OnItem {
        void data(int p);
    }

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

}
