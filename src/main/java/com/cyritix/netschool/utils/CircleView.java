/*
 * Builds a scrollable grid of numbered circular TextViews for a given item count and column count.
 * The constructor creates an outer layout, a ScrollView and a vertical inner layout.
 * getLinearLayout fills the inner layout with full rows plus one remainder row, then nests inner
 * inside ScrollView inside outer and returns it. Cells are numbered from 1 and share one click
 * listener. getLinearLayout is called once per instance, since it attaches the same ScrollView and
 * inner layout each time and Android's addView rejects a view that already has a parent.
 */
package com.cyritix.netschool.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyritix.netschool.R;

public  class CircleView {
    private LinearLayout mMainLinearLayout;
    private LinearLayout mLinearLayout;
    private ScrollView mScrollView;
    private WindowManager mWindowManager;

    private Context mContext;

    LinearLayout.LayoutParams MatchParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); //宽、高 自适应 ，别看成LayoutParams

    LinearLayout.LayoutParams LinearLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); //宽填满，高自适应

    /**
     * One params object is shared by every cell, so the margins set in getLinearLayout apply to
     * all of them.
     */
    LinearLayout.LayoutParams TextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);//自适应


    public CircleView(Context context) {
        mContext = context;
        mMainLinearLayout = new LinearLayout(mContext);
        mLinearLayout = new LinearLayout(mContext);
        mScrollView = new ScrollView(mContext);
        // Used only to read the screen width when sizing cells.
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        init();
    }

    private void init() {
        //设置mLinearLayout的方向
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        //设置mMainLinearLayout的参数
        mMainLinearLayout.setLayoutParams(MatchParams);
        mScrollView.setLayoutParams(MatchParams);
        mLinearLayout.setLayoutParams(MatchParams);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * column must be non-zero, because the integer division below would throw ArithmeticException.
     */
    public LinearLayout getLinearLayout(int column, int mycount, View.OnClickListener onClickListener) {
        // a is the number of full rows and b the leftover cells. For example, 23 items in 5
        // columns give a=4 and b=3.
        int a = mycount / column;
        int b = mycount - a * column;

        // The division is done in int before it becomes a double, so a 1080 px width over 5
        // columns gives x=216.0.
        double x = mWindowManager.getDefaultDisplay().getWidth() / column;

        // From x=216, m=21 and n=172, so each cell takes 172+2*21=214 px, which fits its 216 px
        // slot.
        int m = (int) (x * 0.1);
        int n = (int) (x * 0.8);

        TextViewParams.setMargins(m, m, m, m);
        // The number runs on across both loops, so the remainder row continues where the full rows
        // stopped.
        int o = 1;
        for (int i = 0; i < a; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setLayoutParams(LinearLayoutParams);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);       //这个是每行的排列， 相信看名字就能看懂。
            for (int j = 0; j < column; j++) {
                TextView tv = new TextView(mContext);
                tv.setBackground(mContext.getResources().getDrawable(R.drawable.circle_examation));   //这个就是输出方格

                tv.setHeight(n);            //  上面提到的 高度以及宽度计算
                tv.setWidth(n);

                tv.setGravity(Gravity.CENTER);  //文字居中

                tv.setText("" + o);

                //加载TextViewParams参数
                tv.setLayoutParams(TextViewParams);

                tv.setOnClickListener(onClickListener);

                //添加控件
                linearLayout.addView(tv);

                o++;
            }
            mLinearLayout.addView(linearLayout);
        }

      // This last row is added even when b is 0, in which case it stays empty.
      LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(LinearLayoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < b; i++) {
            TextView tv = new TextView(mContext);

            tv.setBackground(mContext.getResources().getDrawable(R.drawable.circle_examation));

            tv.setHeight(n);
            tv.setWidth(n);

            tv.setGravity(Gravity.CENTER);

            tv.setText("" + o);

            //加载TextViewParams参数
            tv.setLayoutParams(TextViewParams);

            tv.setOnClickListener(onClickListener);

            linearLayout.addView(tv);

            o++;

        }

        mLinearLayout.addView(linearLayout);

        //加载ScrollView控件
        mScrollView.addView(mLinearLayout);  //这个mLinearLayout 是上面自己操作过的。

        mMainLinearLayout.addView(mScrollView);  //添加ScrollView组件
        return mMainLinearLayout;
    }
}
