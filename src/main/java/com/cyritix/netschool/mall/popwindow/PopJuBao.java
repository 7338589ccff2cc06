/*
 * Popup with a pair of no/yes buttons, shown at the parent's left edge and vertically centred.
 * bt_no and a touch outside dismiss it. It also offers a helper that recovers the hosting
 * detail-page Activity from a Context.
 */
package com.cyritix.netschool.mall.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.cyritix.netschool.R;
import com.cyritix.netschool.mall.DetailPageActivity;
import com.cyritix.netschool.utils.CommonPopView;

public class PopJuBao extends CommonPopView {
    public PopJuBao(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_jubao, null);
        Button button1 = (Button) inflate.findViewById(R.id.bt_no);
        Button button2 = (Button) inflate.findViewById(R.id.bt_yes);
        // bt_no only closes the popup.
        button1.setOnClickListener(v -> dismiss());
        button2.setOnClickListener(v -> {

        });
        setContentView(inflate);
        setTouchOutsideDismiss(true);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * Returns the context cast to Activity only when it is a DetailPageActivity; any other
     * context, null included, gives null.
     */
    public Activity getActivity(Context context) {
        if (context instanceof DetailPageActivity) {
            return (Activity) context;
        }
        return null;
    }

}
