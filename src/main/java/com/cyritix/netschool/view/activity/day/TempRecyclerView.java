/*
 * RecyclerView that shrinks and fades five named child views of each visible item according to how
 * far the item's center is from the view's vertical center. onScrolled runs this pass after every
 * scroll, and notefy runs the same pass once after a delay. Both set centerY, which serview then
 * reads to turn a distance into scale and alpha values.
 */
package com.cyritix.netschool.view.activity.day;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;

public class TempRecyclerView extends RecyclerView {
    LinearLayoutManager linearLayoutManager;
             int viewHeight=0;
           int centerY=0;
    public TempRecyclerView(Context context) {
        this(context, null);
    }

    public TempRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Any layout manager that is not a LinearLayoutManager throws ClassCastException here.
        linearLayoutManager = (LinearLayoutManager) layout;
    }

    @Override
    public void onScrollStateChanged(int state) {
        Log.d("bruce", "state:"+state);
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // A height of 0 or 1 gives centerY 0, as before layout, and the pass is skipped. This also
        // keeps serview from dividing by zero.
        centerY = getHeight()/2;
        if (centerY<=0){
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View viewItem=getChildAt(i);//获取每个item
            // Every item view must contain tv, tv1, tv2, t3 and t4, because serview calls setters
            // on each result.
            View view1 =  viewItem.findViewById(R.id.tv);
            View view2 =  viewItem.findViewById(R.id.tv1);
            View view3 =  viewItem.findViewById(R.id.tv2);
            View view4 =  viewItem.findViewById(R.id.t3);
            View view5 =  viewItem.findViewById(R.id.t4);
            // 计算每个item正中心距离整个recycleview中心的距离
            float  itemVCenter = viewItem.getBottom()- viewItem.getHeight()/2;
            // Absolute distance in pixels between the item center and the list center. An item 100
            // px tall with bottom 300 has its center at 250; with centerY 500, the distance is
            // 250.
            float scaleY = itemVCenter>centerY?itemVCenter-centerY:centerY-itemVCenter;
            Log.e("sad", "onScrolled: "+scaleY );
            serview(view1, scaleY);
            serview(view2, scaleY);
            serview(view3, scaleY);
            serview(view4, scaleY);
            serview(view5, scaleY);
        }
    }
    public void serview(View view,float  scaleY){
        // With centerY 500 and distance 200, scaleY is 1 - 100/500 = 0.8, scaleX is 1 - (50 -
        // 10)/500 = 0.92, and alpha is 1 - 200/500 = 0.6. Each value is clamped at 0. At distance
        // 0, scaleX is 1 + 10/500 = 1.02, slightly above full size.
        float fra=scaleY/2;
        view.setScaleY(1- (fra/centerY)<0?0:1- (fra/centerY));
        float frax=(scaleY/4)-10;
        view.setScaleX(1- (frax/centerY)<0?0:1- (frax/centerY));
        view.setAlpha(1-scaleY/centerY<0?0:1-scaleY/centerY);
    }

    private void init() {

    }
    /**
     * Runs the same pass about 100 ms later on the main thread, so items get scaled without
     * waiting for a scroll event.
     */
    public void notefy() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Height is read when the delayed task runs, not when notefy is called.
                centerY = getHeight() / 2;
                if (centerY <= 0) {
                    return;
                }
                for (int i = 0; i < getChildCount(); i++) {
                    View viewItem = getChildAt(i);//获取每个item
                    View view1 = viewItem.findViewById(R.id.tv);
                    View view2 = viewItem.findViewById(R.id.tv1);
                    View view3 = viewItem.findViewById(R.id.tv2);
                    View view4 = viewItem.findViewById(R.id.t3);
                    View view5 = viewItem.findViewById(R.id.t4);
                    // 计算每个item正中心距离整个recycleview中心的距离
                    float itemVCenter = viewItem.getBottom() - viewItem.getHeight() / 2;
                    float scaleY = itemVCenter > centerY ? itemVCenter - centerY : centerY - itemVCenter;
                    Log.e("sad", "onScrolled: " + scaleY);
                    serview(view1, scaleY);
                    serview(view2, scaleY);
                    serview(view3, scaleY);
                    serview(view4, scaleY);
                    serview(view5, scaleY);
                }
            }
        }, 100);
    }
}
