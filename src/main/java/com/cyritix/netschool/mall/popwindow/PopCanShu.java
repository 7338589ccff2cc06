/*
 * Bottom-left popup that lists CanShuBean parameter entries in a vertical RecyclerView and is
 * closed by its image button or by a touch outside. The list is fixed at construction: init builds
 * the layout, then the constructor attaches a CanShuAdapter over the given data.
 */
package com.cyritix.netschool.mall.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.CanShuBean;
import com.cyritix.netschool.utils.CommonPopView;
import com.cyritix.netschool.view.adapter.CanShuAdapter;

import java.util.ArrayList;

public class PopCanShu extends CommonPopView {
    private RecyclerView recycler;

    public PopCanShu(Context context, ArrayList<CanShuBean.ParamtersBean> data) {
        super(context);
        // Uses recycler, so init must have assigned it by the time super returns.
        CanShuAdapter mCanShuAdapter = new CanShuAdapter(data, context);
        recycler.setAdapter(mCanShuAdapter);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_canshu, null);
        ImageView ima = (ImageView) inflate.findViewById(R.id.imageView11);
        recycler = (RecyclerView) inflate.findViewById(R.id.recycler_canshu);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        ima.setOnClickListener(v -> dismiss());
        setContentView(inflate);
        setTouchOutsideDismiss(true);
    }


    public void show(View parent) {
        // Left edge and bottom of the parent's window, with no offset.
        showAtLocation(parent, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
    }
}
