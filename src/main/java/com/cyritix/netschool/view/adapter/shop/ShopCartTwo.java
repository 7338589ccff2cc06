/*
 * Shows one TextView per entry, where each entry is the text of a JSON object. Binding parses that
 * text with Gson into a map, logs its keys, and writes each value into the row's name in turn, so
 * the value written last is the one that stays visible.
 */
package com.cyritix.netschool.view.adapter.shop;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyritix.netschool.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopCartTwo extends RecyclerView.Adapter<ShopCartTwo.ViewHdoel>{
    private List<String> list;
    private Context context;
    public ShopCartTwo(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public ViewHdoel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHdoel(View.inflate(context , R.layout.shop_cart_two,null));
    }

    @Override
    public void onBindViewHolder(ViewHdoel holder, int i) {
        String s = list.get(i);
        Gson gson=new Gson();
        // Each bind parses the string again with a new Gson instance; malformed JSON makes
        // fromJson throw.
        Map map=gson.fromJson(s,new HashMap().getClass());
        Set ketSet = map.keySet();
        Object hou = map.get(i);
        // With several keys each value overwrites the one before, so the row shows the value of
        // whichever key comes last in the map's iteration order; {"k":"v"} shows v.
        for (Iterator iterator = ketSet.iterator(); iterator.hasNext();) {
            String sx = (String) iterator.next();
            Log.i("qwee", "商品: "+sx);
            holder.mName.setText(String.valueOf(map.get(sx)));
        }


        Log.i("qwee", "onBindViewHolder: "+hou+"     "+ketSet+"    "+map);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    class ViewHdoel extends  RecyclerView.ViewHolder{
          private TextView mName;
        public ViewHdoel(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
