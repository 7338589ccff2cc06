/*
 * Shows one row per TestGgBean, each with a title and a horizontal inner list of strings run by a
 * MyGg_itmAdapter. A tap on an inner item highlights it, stores its text and row in fields shared
 * by all rows, and reports the row and item indexes through getposition2. A tap on the row itself
 * calls getposition with the stored text if the last item tap was in that row, or getposition1
 * otherwise. setOnItemclick must be called before any tap, because the listener is used without a
 * null check.
 */
package com.cyritix.netschool.bean;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.view.adapter.MyGg_itmAdapter;

import java.util.ArrayList;

//自定义Adapter
public class MyGgAdapter extends RecyclerView.Adapter<MyGgAdapter.ViewHolder> {
    //所用到的数据：意外获取  外界传递过来
    ArrayList<TestGgBean> list;
    Context context;

    /**
     * Callbacks to the host: getposition for a row tap after an item in that row was chosen,
     * getposition1 for a row tap with no choice there, and getposition2 for each inner item tap
     * with the row and item indexes.
     */
    public interface OnItemclick {
        void getposition(int position, String name);

        void getposition1(int position);

        void getposition2(int position, int positions);
    }

    private int flag = -1;

    /**
     * One selection is shared by every row. For example, an item tap in row 2 replaces a choice
     * made in row 0, so a later tap on row 0 goes to getposition1.
     */
    String name = null;
    private int namePosition = -1;
    OnItemclick onItemclick;


    /**
     * The list must not be null, because its size is read here for the log.
     */
    public MyGgAdapter(Context context, ArrayList<TestGgBean> list) {
        this.context = context;
        this.list = list;
        Log.e("哈啊666", list.size() + "");
    }

    //创建ViewHolder ----> 在里边绑控件ID
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(context, R.layout.myggadapter_itm, null);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    //加载数据 ----> 填充数据
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Log.e("你啊是的", list.size() + "");
        holder.name.setText(list.get(position).getName() + "");
        // A new layout manager and a new inner adapter are made on every bind. setColor(0) is
        // applied to the inner adapter, which is the same call an item tap makes with the tapped
        // index.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        final MyGg_itmAdapter myJbAdapter = new MyGg_itmAdapter(context, list.get(position).getList());
        holder.recyclerView.setAdapter(myJbAdapter);
        myJbAdapter.setColor(0);
        myJbAdapter.setOnItemclick(new MyGg_itmAdapter.OnItemclick() {
            @Override
            public void getposition(int positions) {
                myJbAdapter.setColor(positions);
                // Reads the text from this row's own list. For example, row 1 and item 2 store
                // list.get(1).getList().get(2).
                name = list.get(position).getList().get(positions);
                namePosition = position;
                onItemclick.getposition2(position, positions);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a chip in this row has been tapped, a row click falls back to
                // getposition1.
                if (name != null && namePosition == position) {
                    onItemclick.getposition(position, name);
                } else {
                    onItemclick.getposition1(position);
                }
            }
        });
    }

    //总共有多少条数据
    @Override
    public int getItemCount() {
        return list.size();
    }

    //自定义的ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.title);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycelview0);

        }
    }

    /**
     * Stores flag and asks the RecyclerView to rebind every row, which also rebuilds each row's
     * inner adapter.
     */
    public void setColor(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public void setOnItemclick(OnItemclick onItemclick) {
        this.onItemclick = onItemclick;
    }
}
