/*
 * Notice popup whose single button, or a touch outside, closes it. setType picks which of two
 * fixed review-count messages the content label shows.
 */
package com.cyritix.netschool.mall.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.utils.CommonPopView;

/**
 * 设置复习数量提示弹窗
 */


public class PreinstallPopwind extends CommonPopView {

    Button btn;
    /**
     * Stays -1 until setType stores the last value passed, and it is only stored, never read here.
     */
    int type=-1;
    TextView content;
    RelativeLayout re1, re2;

    public PreinstallPopwind(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.preinstall_popwind, null);
        btn = inflate.findViewById(R.id.btn);
        content =  inflate.findViewById(R.id.content);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(inflate);
        setTouchOutsideDismiss(true);
    }

    public void show(View rootView) {
        // Centred vertically against the left edge of the window holding rootView.
        this.showAtLocation(rootView, Gravity.CENTER_VERTICAL | Gravity.LEFT, 0, 0);
    }



    /**
     * Must be called after construction, because content is assigned in init. Types 1 and 2 each
     * set one fixed message, and any other value leaves the label as the layout set it.
     */
    public void setType(int type){
        this.type=type;

        if(type==1){
            content.setText("定量学习，不在乎多少，在乎坚持！！！");
        }else if(type==2){
            content.setText("快刷方药，请选择1:1、1:2！\n" +
                    "复习数量过少，将无法保证复习效果，影响长期记忆。\n" +
                    "中途更改比例，将打乱复习规律，建议不要在计划中更改比例哦！");
        }

    }
}
