/*
 * Confirmation popup for changing a task. nex_set reports through the OnItmClick callback and then
 * closes, while no_set, the close icon and an outside touch only close it. The listener must be
 * set before nex_set is tapped, because the click calls it without a check.
 */
package com.cyritix.netschool.mall.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.utils.CommonPopView;

/**
 * 更改任务弹窗
 */


public class TaskPopwind extends CommonPopView {

    Button btn, no_set, nex_set;
    RelativeLayout re1, re2;
    int type = -1;
    int flag = -1;
    TextView content, content1;
    OnItmClick onItmClick;

    public TaskPopwind(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.task_popwind, null);
        ImageView close = (ImageView) inflate.findViewById(R.id.close);
        re1 = inflate.findViewById(R.id.re1);
        re2 = inflate.findViewById(R.id.re2);
        no_set = inflate.findViewById(R.id.no_set);
        nex_set = inflate.findViewById(R.id.nex_set);
        content = inflate.findViewById(R.id.content);
        content1 = inflate.findViewById(R.id.content1);

        nex_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it fires while the popup is still showing.
                onItmClick.setData();
                dismiss();
            }
        });
        no_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        close.setOnClickListener(v -> dismiss());


        setContentView(inflate);
        setTouchOutsideDismiss(true);
    }

    public void show(View rootView) {
        // Centred vertically against the left edge of the window holding rootView.
        this.showAtLocation(rootView, Gravity.CENTER_VERTICAL | Gravity.LEFT, 0, 0);
    }


    /**
     * Single-method callback, fired only by nex_set.
     */
    public interface OnItmClick {
        void setData();

    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }
}
