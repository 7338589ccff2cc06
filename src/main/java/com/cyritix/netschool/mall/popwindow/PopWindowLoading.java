/*
 * Plain popup that inflates the zwsj_view_page layout and adds no behaviour of its own; show
 * centres it in the window holding the given view.
 */
package com.cyritix.netschool.mall.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.cyritix.netschool.R;
import com.cyritix.netschool.utils.CommonPopView;

public class PopWindowLoading extends CommonPopView {

    public PopWindowLoading(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.zwsj_view_page, null);

        setContentView(inflate);
    }

    public void show(View rootView) {
        this.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }


}
