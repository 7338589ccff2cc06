/*
 * Builds a forum list whose rows use adapter_bbs, one row per post. Only the bind of position 1
 * does work: it splits all posts by isstick into sticky ones ("1") and the rest, and shows or
 * hides the two inner lists. It then hands the sticky posts to a nested BBSAdapterOne in mRc.
 * onelist and twolist are shared fields rebuilt on each such bind.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.BBsListBean;

import java.util.ArrayList;
import java.util.List;

public class BBSAdapter extends RecyclerView.Adapter<BBSAdapter.ViewHOdel> {
    private List<BBsListBean.ListBean> list;
    private Context context;
    private int type;
    public BBSAdapter(List<BBsListBean.ListBean> list, Context context,int type) {
        this.type = type;
        this.list = list;
        this.context = context;
    }
    @Override
    public ViewHOdel onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHOdel viewHOdel = new ViewHOdel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bbs, parent, false));
        return viewHOdel;
    }
    /**
     * Rebuilt whenever position 1 is bound; for example, isstick values "1","0","1","0","0" give
     * onelist 2 posts and twolist 3.
     */
    List<BBsListBean.ListBean> onelist;
    List<BBsListBean.ListBean> twolist;
    @Override
    public void onBindViewHolder(ViewHOdel holder, int position) {
        // The split covers the entire list in one pass, so it runs for a single position instead
        // of once per row.
        if (position==1){
            onelist= new ArrayList<>();
            twolist= new ArrayList<>();
        for (int i = 0; i <list.size() ; i++) {
            // A post whose isstick is null throws NullPointerException here.
            if (list.get(i).getIsstick().equals("1")){
                onelist.add(list.get(i));
            }else {
                twolist.add(list.get(i));
            }
            holder.mRc.setLayoutManager(new LinearLayoutManager(context));
            holder.mRcTwo.setLayoutManager(new LinearLayoutManager(context));
            // These visibility checks run on every loop pass, so the state left after the last
            // post reflects the full counts: the sticky list and its lin view show only if any
            // sticky post exists.
            if (onelist.size()>0){
                holder.mRc.setVisibility(View.VISIBLE);
                holder.mLin.setVisibility(View.VISIBLE);
            }else {
                holder.mRc.setVisibility(View.GONE);
                holder.mLin.setVisibility(View.GONE);
            }
            if (twolist.size()>0){
                holder.mRcTwo.setVisibility(View.VISIBLE);
            }else {
                holder.mRcTwo.setVisibility(View.GONE);
            }

        }

            // A fresh nested adapter is created from the just-built sticky list on each bind of
            // position 1.
            BBSAdapterOne bbsAdapterOne = new BBSAdapterOne(onelist, context);
            holder.mRc.setAdapter(bbsAdapterOne);
        }
    }

    @Override
    public int getItemCount() {
        // One row per post in the full list, including sticky ones.
        return list.size();
    }

    class ViewHOdel extends RecyclerView.ViewHolder {
        private RecyclerView mRc;
        private View mLin;
        private XRecyclerView mRcTwo;

        public ViewHOdel(View itemView) {
            super(itemView);
            mRc = (RecyclerView) itemView.findViewById(R.id.rc);
            mLin = itemView.findViewById(R.id.lin);
            mRcTwo = (XRecyclerView) itemView.findViewById(R.id.rc_two);
        }
    }
    OnItem onItem;
    public  interface  OnItem{
         void comments(int position);
         void like(int possition);
         void see(View view,int possition, GridLayoutManager gridLayoutManager,int lastposition);
     }
    /**
     * Stores the callbacks for comment, like and view actions.
     */
    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }
}
