/*
 * Shows a product's specifications as buttons labelled with their names. A tap stores the position
 * in flag and reports it through OnItemClick. It then broadcasts the price as a string and the
 * name under "money" and "name" with LocalBroadcastManager, and shows the name in a toast. The
 * highlight is decided at bind time from flag, and setColor lets the caller move it and redraw.
 */
package com.cyritix.netschool.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ShangPinDetailBean;

import java.util.ArrayList;

//规格按钮的适配器，点击时发送本地广播
public class GuiGeAdapter3 extends RecyclerView.Adapter {
    private ArrayList<ShangPinDetailBean.SpecificationsBean> specifications;
    private Context context;
    /**
     * Position of the highlighted button; -1 means none is highlighted.
     */
    private int flag = -1;

    OnItemClick onItemClick;
    public interface OnItemClick {
        void getPosition( int i);
    }

    public GuiGeAdapter3(Context context, ArrayList<ShangPinDetailBean.SpecificationsBean> specifications) {
        this.context = context;
        this.specifications = specifications;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_guige_recycler4, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        //定义holder
        MyView myView = (MyView) holder;
        //设置text内容为规格名
        myView.bt.setText(specifications.get(position).getName());
        //进入页面进行判断，如果flag == posion则改变颜色为选中状态
        if (flag == position) {
            // Both backgrounds are set explicitly so a recycled button never keeps another
            // specification's highlight.
            myView.bt.setBackgroundResource(R.color.ee);
        } else {
            myView.bt.setBackgroundResource(R.color.tr);
        }

        //监听点击事件并发送 广播
        myView.bt.setOnClickListener(v -> {
            flag = position;
            // onItemClick is called without a null check, so setOnItemClick must be called before
            // the first tap.
            onItemClick.getPosition(position);
            // The price goes out in its string form, so receivers read both extras as strings.
            sendGB(""+specifications.get(position).getPrice(), specifications.get(position).getName());
            Toast.makeText(context,specifications.get(position).getName(),Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public int getItemCount() {
        return specifications.size();
    }

    //规格名按钮
    class MyView extends RecyclerView.ViewHolder {
        private Button bt;
        public MyView(@NonNull View itemView) {
            super(itemView);
            bt = (Button) itemView.findViewById(R.id.bt_guige);
        }
    }

    //接口的set方法
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    //调用set方法改变颜色
    public void setColor(int i){
        // notifyDataSetChanged rebinds every button, so only the one at i, if any, gets the ee
        // background.
        this.flag = i;
        notifyDataSetChanged();
    }


    //使用本地广播
    public void sendGB(String money,String name){
        //获取LocalBroadcastManager实例
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        //action值唯一
        intent.setAction("CUSTOM_INTENT_ACTION_MONEY");
        //传值
        intent.putExtra("money",money);
        intent.putExtra("name",name);
        //发送广播
        instance.sendBroadcast(intent);
    }
}
