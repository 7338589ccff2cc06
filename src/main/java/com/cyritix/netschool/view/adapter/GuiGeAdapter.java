/*
 * Lists a product's spec groups, one row per TestBean, showing the group name above an inner
 * RecyclerView laid out horizontally. Each bind also pushes the first value of every group into
 * the hosting DetailPageActivity through sethash, keyed by group index, so those defaults are
 * written again whenever any row binds.
 */
package com.cyritix.netschool.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.TestBean;
import com.cyritix.netschool.mall.DetailPageActivity;

import java.util.ArrayList;

//规格内recycler的适配器
public class GuiGeAdapter extends RecyclerView.Adapter {
    private ArrayList<TestBean> testBeans;
    private Context context;
    private int flag = -1;

    //构造方法
    public GuiGeAdapter(Context context, ArrayList<TestBean> testBeans) {
        this.context = context;
        this.testBeans = testBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_guige_recycler, null);
        return new MyGuiGeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        //转换activity
        DetailPageActivity activity = (DetailPageActivity) getActivity(context);

        //循环为detail的hash属性赋值为每个规格的第一个值
        for (int i = 0; i < testBeans.size(); i++) {
            // The loop covers all groups, not just the bound one; with groups size [S,M] and
            // colour [red], sethash gets ("S",0) and ("red",1). Every group list needs at least
            // one value, since get(0) is read unconditionally.
            activity.sethash(""+testBeans.get(i).getList().get(0),i);
        }

        MyGuiGeHolder myGuiGeHolder = (MyGuiGeHolder) holder;
        myGuiGeHolder.tv.setText(testBeans.get(position).getName());                                    //设置规格名
        // A new horizontal manager is created on every bind and replaces the one the recycled
        // inner list had.
        LinearLayoutManager manager = new LinearLayoutManager(context);                               //设置横向布局
         manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myGuiGeHolder.recyclerView.setLayoutManager(manager);

    }

    @Override
    public int getItemCount() {
        return testBeans.size();
    }

    /**
     * Holds the group name label and the inner list for one row.
     */
    class MyGuiGeHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private RecyclerView recyclerView;

        public MyGuiGeHolder(@NonNull View itemView) {
            super(itemView);

            tv = (TextView) itemView.findViewById(R.id.tv_guige);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_recycler);
        }
    }

    //context转activity的方法
    public Activity getActivity(Context context) {
        // Gives the context back only when it is a DetailPageActivity, otherwise null, and the
        // bind loop calls sethash on the result.
        if (context instanceof DetailPageActivity) {
            return  (Activity) context;
        }
        return  null;
    }
}
