/*
 * Popup offering to continue the exam-type setup. setType chooses between two panels and, for the
 * first, the message pair that matches what was already set. Each button reports the user's choice
 * through the OnItmClick callback and then closes the popup, so setOnItmClick must be called
 * before any button is tapped.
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
 * 引导用户更改考试类型
 */


public class PurposePopwind extends CommonPopView {

    Button btn, no_set, nex_set;
    RelativeLayout re1, re2;
    int type = -1;
    /**
     * Stays -1 until setType runs, and nex_set only reports for the values 0 and 1.
     */
    int flag = -1;
    TextView content, content1;
    OnItmClick onItmClick;

    public PurposePopwind(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.purpose_popwind, null);
        ImageView close = (ImageView) inflate.findViewById(R.id.close);
        btn = inflate.findViewById(R.id.btn);
        re1 = inflate.findViewById(R.id.re1);
        re2 = inflate.findViewById(R.id.re2);
        no_set = inflate.findViewById(R.id.no_set);
        nex_set = inflate.findViewById(R.id.nex_set);
        content = inflate.findViewById(R.id.content);
        content1 = inflate.findViewById(R.id.content1);

        nex_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the other category: flag 0 sends 1 and flag 1 sends 0, while any other
                // flag just closes the popup.
                if (flag == 0) {
                    onItmClick.setData1(1);
                } else if (flag == 1) {
                    onItmClick.setData1(0);
                }
                dismiss();
            }
        });
        no_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData();
                dismiss();
            }
        });

        close.setOnClickListener(v -> dismiss());
        // btn and no_set both report through setData with no argument.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData();
                dismiss();
            }
        });

        setContentView(inflate);
        setTouchOutsideDismiss(true);
    }

    public void show(View rootView) {
        this.showAtLocation(rootView, Gravity.CENTER_VERTICAL | Gravity.LEFT, 0, 0);
    }

    /**
     * @param type  1类型切换引导弹窗 2显示另一布局
     * @param flag  0已设置中药，引导设置方剂  1已设置方剂，引导设置中药
     *
     */
    public void setType(int type, int flag) {
        this.type = type;
        this.flag = flag;

        // Type 1 shows re1 and hides re2, and type 2 does the reverse. Other values leave both
        // panels as inflated, and the texts change only for type 1 with flag 0 or 1.
        if (type == 1) {
            re1.setVisibility(View.VISIBLE);
            re2.setVisibility(View.GONE);
            if (flag == 0) {
                content.setText("您已成功设置考研中药！");
                content1.setText("是否继续设置考研方剂？");

            } else if (flag == 1) {
                content.setText("您已成功设置考研方剂！");
                content1.setText("是否继续设置考研中药？");

            }
        } else if (type == 2) {
            re2.setVisibility(View.VISIBLE);
            re1.setVisibility(View.GONE);


        }

    }

    /**
     * Callback for the buttons: setData is fired by btn and no_set, and setData1 by nex_set with
     * the category code to set next.
     */
    public interface OnItmClick {
        void setData();

        void setData1(int text);
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }
}
