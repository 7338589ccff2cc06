/*
 * Shows randomly drawn topics as numbered CheckBox circles, tinting answered ones by result and
 * reporting taps by position. Each holder saves the CheckBox's inflated background and text
 * colours once. Binding restores those before applying a result style, so an item never keeps an
 * earlier row's tint. setColor stores a position in flag and rebinds everything. The listener must
 * be set with setOnIiem before a number is tapped.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.SuijiBean;

import java.util.List;

public class MenuAdapter1 extends RecyclerView.Adapter<MenuAdapter1.Viewhodel> {
    private Context context;
    private List<SuijiBean.TopicRandomListBean> list;
    int flag = -1;
    private Integer o1, oo;

    public MenuAdapter1(Context context, List<SuijiBean.TopicRandomListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MenuAdapter1.Viewhodel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuAdapter1.Viewhodel(View.inflate(context, R.layout.adapter_examaination_menu, null));
    }

    @Override
    public void onBindViewHolder(final MenuAdapter1.Viewhodel viewhodel, final int position) {

        // A null result is skipped before comparing. Only "1" (false circle) and "2" (true circle)
        // set a style, and other values keep the layout's original style restored here.
        viewhodel.textView.setBackground(viewhodel.defaultBackground);
        viewhodel.textView.setTextColor(viewhodel.defaultTextColors);
        // If result is null, the restored default style stays in place.
        if (list.get(position).getResult() != null) {
            if (list.get(position).getResult().equals("1")) {
                viewhodel.textView.setBackgroundResource(R.drawable.text_yuan_false);
                viewhodel.textView.setTextColor(Color.WHITE);
            } else if (list.get(position).getResult().equals("2")) {
                viewhodel.textView.setBackgroundResource(R.drawable.text_yuan_true);
                viewhodel.textView.setTextColor(Color.WHITE);

            }
        }

        // For example, position 4 shows "5".
        viewhodel.textView.setText("" + (position + 1));
        viewhodel.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the position captured when this item was bound.
                onIiem.setdata(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Viewhodel extends RecyclerView.ViewHolder {
        private final CheckBox textView;
        private final Drawable defaultBackground;
        private final ColorStateList defaultTextColors;

        public Viewhodel(View view) {
            super(view);
            textView = (CheckBox) view.findViewById(R.id.text);
            // These are captured at construction, before any bind changes them, so they hold the
            // layout's own style used for resetting.
            defaultBackground = textView.getBackground();
            defaultTextColors = textView.getTextColors();
        }
    }

    OnIiem onIiem;

    public interface OnIiem {
        void setdata(int pow);
    }

    public void setOnIiem(OnIiem onIiem) {
        this.onIiem = onIiem;
    }

    /**
     * 记录选中位置并刷新列表
     */
    public void setColor(int po) {
        this.flag = po;
        // Rebinds every item, which reapplies the default-then-result styling to each one.
        notifyDataSetChanged();
    }
}
