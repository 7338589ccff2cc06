/*
 * Builds a home page list of two row kinds chosen from each LTypBean's typ: a live section and a
 * course section, each holding its own nested RecyclerView. Live rows fill a horizontal
 * HomPageLiveAdapter from the first entry's getList, and course rows fill a vertical
 * LineClassAdapter from the second entry's getList1. All taps go out through one OnItmClick:
 * setData and setData1 for the section headers, setData3 and setData2 for items inside the nested
 * lists.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.LTypBean;

import java.util.ArrayList;

public class HomPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
 /**
  * Section entries; the live row always reads element 0 and the course row element 1, whatever
  * position they sit at.
  */
 ArrayList<LTypBean> list ;
 Context context;
    public HomPageAdapter(ArrayList<LTypBean> list,Context context) {
        this.list =list;
        this.context =context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType only returns 0 or 1, so one of the two cases always fills holder.
        RecyclerView.ViewHolder holder = null;
         switch (viewType){
            case 0:
                View inflate2 = View.inflate(context, R.layout.live_itm, null);
                holder =new Holder(inflate2);
                break;
            case 1:
                View inflate = View.inflate(context, R.layout.class_itm, null);
                holder =new Holdervideo(inflate);
                break;
         }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof Holder){
            // When the first entry has no live items the reall header, the rerm block and the
            // nested list are all hidden, but the nested adapter is still created and attached
            // below.
            if (list.get(0).getList().size()>0){
                ((Holder) holder).reall.setVisibility(View.VISIBLE);
                ((Holder) holder).rerm.setVisibility(View.VISIBLE);
                 ((Holder) holder).recycel.setVisibility(View.VISIBLE);
            }else {
                ((Holder) holder).reall.setVisibility(View.GONE);
                ((Holder) holder).rerm.setVisibility(View.GONE);
                ((Holder) holder).recycel.setVisibility(View.GONE);
            }
            // A new layout manager and a new nested adapter are made on every bind, replacing
            // whatever the recycled holder had.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
              ((Holder) holder).recycel.setLayoutManager(linearLayoutManager);
                HomPageLiveAdapter liveAdapter = new HomPageLiveAdapter(list.get(0).getList(),context);
                        ((Holder) holder).recycel.setAdapter(liveAdapter);
                      ((Holder) holder).reall.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              // Sends the outer row position, not an index inside the nested list.
                              onItmClick.setData(position);
                          }
                      });
                      liveAdapter.setOnItmClick(new HomPageLiveAdapter.OnItmClick() {
                          @Override
                          public void setData(int position) {
                              // This position comes from the nested live list and is forwarded
                              // unchanged as setData3.
                              onItmClick.setData3(position);
                          }
                      });

        }else {
            ((Holdervideo) holder).recycel.setLayoutManager(new LinearLayoutManager(context));
            // Reads getList1 of element 1, so a course row needs the list to hold at least two
            // entries.
            LineClassAdapter classAdapter = new LineClassAdapter(list.get(1).getList1(),context);
            ((Holdervideo) holder).recycel.setAdapter(classAdapter);
            ((Holdervideo) holder).reall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the course header reports the outer row position as setData1.
                    onItmClick.setData1(position);
                }
            });
            classAdapter.setOnItmClick(new LineClassAdapter.OnItmClick() {
                @Override
                public void setData(int position) {
                    // Index inside the nested course list, forwarded unchanged as setData2.
                    onItmClick.setData2(position);
                }
            });

        }

    }


    @Override
    public int getItemCount() {
        // One row per LTypBean, and each row's kind comes from getItemViewType.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // typ为0时是直播条目，其余为课程条目
        if(list.get(position).getTyp() == 0){
            return 0;
        }else {
            return 1;
        }
    }

    /**
     * Callbacks for the four tap targets; an implementer must supply all four.
     */
    public interface OnItmClick {
        void setData(int i);
        void setData1(int i);

        void setData2(int i);

        void setData3(int i);

    }


    public  class  Holder extends RecyclerView.ViewHolder {
        RecyclerView recycel;
        RelativeLayout  rerm;
        RelativeLayout  reall;

        public Holder(View itemView) {
            super(itemView);
            rerm = (RelativeLayout) itemView.findViewById(R.id.rerm);
            reall = (RelativeLayout) itemView.findViewById(R.id.reall);
            recycel = (RecyclerView) itemView.findViewById(R.id.recycel);
        }
    }

    public  class  Holdervideo extends RecyclerView.ViewHolder {
        RelativeLayout  reall;
        RecyclerView recycel;
        public Holdervideo(View itemView) {
            super(itemView);
            reall = (RelativeLayout) itemView.findViewById(R.id.reall);
            recycel = (RecyclerView) itemView.findViewById(R.id.recycel);
        }
    }


    /**
     * Every click handler calls this without a check, so setOnItmClick must be called before the
     * user can tap any section or item.
     */
    OnItmClick onItmClick;

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

}
