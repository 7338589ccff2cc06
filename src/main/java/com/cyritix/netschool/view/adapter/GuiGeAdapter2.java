/*
 * Shows the values of one spec group as buttons, where in is that group's index. A tap stores the
 * position in flag and reports it through OnItemClick. It then hands the value and group index to
 * DetailPageActivity.sethash and sends a local broadcast with no extras. The highlight is drawn at
 * bind time by comparing flag with the position, so a change shows only after the rows are bound
 * again, for example through setColor.
 */
package com.cyritix.netschool.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.mall.DetailPageActivity;

import java.util.ArrayList;

//具体规格数据的适配器
public class GuiGeAdapter2 extends RecyclerView.Adapter {
    private ArrayList<String> testBeans;
    private Context context;
    /**
     * Position of the highlighted button; -1 means none is highlighted.
     */
    private int flag = -1;
    /**
     * Group index sent to sethash along with every chosen value.
     */
    private int in;

    OnItemClick onItemClick;

    public interface OnItemClick {
        void getPosition(int i);
    }

    public GuiGeAdapter2(Context context, ArrayList<String> testBeans, int in) {
        this.context = context;
        this.testBeans = testBeans;
        this.in = in;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_guige_recycler3, null);
        return new MyView(view);
    }

    //每个button的点击事件：记录选中项，回调接口，调用activity的sethash方法并发送广播
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        MyView myView = (MyView) holder;
        myView.bt.setText(testBeans.get(position));
        //取得activty对象
        DetailPageActivity activity = (DetailPageActivity) getActivity(context);
        // Both backgrounds are set explicitly so a recycled button never keeps the highlight of
        // the value it showed before.
        if (flag == position) {
            myView.bt.setBackgroundResource(R.color.ee);
        } else {
            myView.bt.setBackgroundResource(R.color.tr);
        }
        myView.bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = position;
                // onItemClick is called without a check, so setOnItemClick must run before any
                // button can be tapped.
                onItemClick.getPosition(position);
                activity.sethash(testBeans.get(position), in);
                sendGB();
            }
        });

    }

    @Override
    public int getItemCount() {
        return testBeans.size();
    }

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

    public void setColor(int i) {
        // Sets the highlighted position and rebinds every button; -1 clears the highlight.
        this.flag = i;
        notifyDataSetChanged();
    }

    //context对象转activity对象的方法
    public Activity getActivity(Context context) {
        if (context instanceof DetailPageActivity) {
            return  (Activity) context;
        }
        return  null;
    }

    //发送广播的方法
    public void sendGB(){
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        // Only receivers registered for this action with LocalBroadcastManager in the same process
        // get the intent, and it carries no data.
        intent.setAction("CUSTOM_INTENT_ACTION_AA");
        localBroadcastManager.sendBroadcast(intent);
    }


}
