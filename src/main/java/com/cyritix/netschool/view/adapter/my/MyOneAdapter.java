/*
 * Shows a list of strings, one per row, in the adapter_my_one layout, and sets each row's tx_name
 * text to the string at that index.
 */
package com.cyritix.netschool.view.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;

import java.util.List;

public class MyOneAdapter extends RecyclerView.Adapter<MyOneAdapter.Viewhodle> {

    private Context context;
    private List<String> list;

    public  MyOneAdapter(Context context, List<String> list)  {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public Viewhodle onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= View.inflate(context, R.layout.adapter_my_one,null);
        Viewhodle viewhodle=new Viewhodle(view);
        return viewhodle;
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodle viewhodle, int i) {
        viewhodle.mTxName.setText(list.get(i));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the name and price views once per row. Binding sets only the name.
     */
    class  Viewhodle extends  RecyclerView.ViewHolder{


        private final TextView mTxName;
        private final TextView mTxPrice;

        public Viewhodle(@NonNull View itemView) {
            super(itemView);
            mTxName=itemView.findViewById(R.id.tx_name);
            mTxPrice=itemView.findViewById(R.id.tx_price);
        }
    }
}
