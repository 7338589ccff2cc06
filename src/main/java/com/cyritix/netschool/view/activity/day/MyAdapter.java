/*
 * Supplies string rows to an Android list view, one TextView per entry. The row is inflated once
 * and its TextView is reused through a ViewHolder tag. An entry equal to "full" keeps its slot but
 * is drawn invisible.
 */
package com.cyritix.netschool.view.activity.day;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritix.netschool.R;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {
    ArrayList<String> nos = new ArrayList<>();
    private Context context;

    public MyAdapter(Context context,ArrayList<String> nos) {
        this.context = context;
        this.nos=nos;
    }
    /**
     * Swaps in the caller's list itself rather than a copy, then asks the view to redraw. Later
     * changes the caller makes to that list show up on the next redraw.
     */
    public void refreshData(ArrayList<String> isChose){
        this.nos = isChose;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nos.size();
    }

    @Override
    public Object getItem(int position) {
        return nos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder=null;
        if(convertView==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.myset_itm,null);
            holder.tv_no=(TextView) view.findViewById(R.id.tv);
            view.setTag(holder);
        }else{
            view=convertView;
            holder=(ViewHolder)view.getTag();
        }
        holder.tv_no.setText(nos.get(position));
        // Visibility is set in both branches because a recycled view may still be hidden from an
        // earlier "full" row.
        if(nos.get(position).equals("full")){
            view.setVisibility(View.INVISIBLE);
        }else{
            view.setVisibility(View.VISIBLE);
        }


        return view;
    }
    private class ViewHolder{
        TextView tv_no;
    }
}
