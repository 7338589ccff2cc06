/*
 * Offers exam years as toggle chips plus one extra trailing "全部" chip, and keeps the selection in
 * the app-wide year string on MApplication. In that string, "0" means all years; otherwise it
 * holds comma-separated year ids. Checking "全部" sets the string to "0" and, after a full rebind,
 * only that chip is filled. Individual years cannot be toggled while the string is "0". Each
 * toggle also calls OnItemClick (setdata on select, getcheck on deselect) so the caller can track
 * the same choice.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.examination.ExaminationRandomBena;

import java.util.List;

public class ExaminationRandomAdapter extends RecyclerView.Adapter<ExaminationRandomAdapter.ViewHodel> {
    private Context context;
    private List<ExaminationRandomBena.TopicYearListBean> list;
    /**
     * Holds only the most recently created holder; each onCreateViewHolder call overwrites it.
     */
    private ExaminationRandomAdapter.ViewHodel viewHodel;

    public ExaminationRandomAdapter(Context context, List<ExaminationRandomBena.TopicYearListBean> list) {
        this.context = context;
        this.list = list;
    }
    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        viewHodel = new ViewHodel(View.inflate(context, R.layout.adapter_examintion_random,null));
        return viewHodel;
    }
    /**
     * flag is the position highlighted by setColor; -1 highlights none.
     */
    private  int flag = -1;
    /**
     * isPosition is 1 while "全部" is checked and -1 otherwise, and during binding it overrides the
     * flag styling.
     */
    int isPosition = -1;
    int ii = 0;
    /**
     * selectState is rewritten on every bind (0 if that row matched flag, 1 otherwise), so it
     * reflects only the last row bound.
     */
    private int selectState = 0;
    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, final int position) {
        // The extra last item stands for "all years"
        if (list.size() == position){
            // This branch is checked before any list.get call, because position list.size() is one
            // past the end of the year list.
            holder.mTitle.setText("全部");
        }else {
            holder.mTitle.setText(list.get(position).getYears());
        }
        if (this.flag == position) {
            holder.mTitle.setBackgroundResource(R.drawable.button_yuanjiao_color);
            holder.mTitle.setTextColor(Color.WHITE);
            this.selectState = 0;
        } else {
            holder.mTitle.setBackgroundResource(R.drawable.button_backgroud);
            holder.mTitle.setTextColor(Color.parseColor("#333333"));
            this.selectState = 1;
        }
        // While all years are selected, every row is reset to plain and only the trailing position
        // is filled and forced checked, so the "全部" chip stays selected through recycling.
        if (isPosition == 1){
            holder.mTitle.setBackgroundResource(R.drawable.button_backgroud);
            holder.mTitle.setTextColor(Color.parseColor("#333333"));
            if (position == list.size()){
                holder.mTitle.setBackgroundResource(R.drawable.button_yuanjiao_color);
                holder.mTitle.setTextColor(Color.WHITE);
                holder.mTitle.setChecked(true);
            }
        }
        holder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "全部" chip is recognised by its text rather than its position.
                if (holder.mTitle.getText().equals("全部")){
                    // CheckBox toggles its checked state before onClick runs, so checked here
                    // means the user has just selected all years.
                    if (holder.mTitle.isChecked()){
                        MApplication.setYear("0");
                        isPosition = 1;
                        // A full rebind is needed so the isPosition override restyles every
                        // visible chip, not just this one.
                        ExaminationRandomAdapter.this.notifyDataSetChanged();
                        // The callback receives position list.size() here, one past the last year,
                        // so receivers must not index the year list with it.
                        onItemClick.setdata(position);
                    }else {
                        // Deselecting all clears the string to "" rather than "0", so single years
                        // become selectable again; only this chip is restyled, with no full
                        // rebind.
                        holder.mTitle.setBackgroundResource(R.drawable.button_backgroud);
                        holder.mTitle.setTextColor(Color.parseColor("#333333"));
                        MApplication.setYear("");
                        isPosition = -1;
                        onItemClick.getcheck(position);
                    }
                }else {
                    // While all years are selected, tapping a year undoes the CheckBox's own
                    // toggle and shows a hint, so the chip's checked state stays in step with the
                    // unchanged year string.
                    if (MApplication.getYear().equals("0")){
                        Toast.makeText(context, "请先取消全部",Toast.LENGTH_SHORT).show();
                        holder.mTitle.setChecked(!holder.mTitle.isChecked());
                    }else {
                        if (MApplication.getYear().equals("0")){
                            ToastUtils.showShort("您已选择了全部");
                        }else {
                            if (!holder.mTitle.isChecked()){
                                onItemClick.getcheck(position);
                                holder.mTitle.setBackgroundResource(R.drawable.button_backgroud);
                                holder.mTitle.setTextColor(Color.parseColor("#333333"));
                                if (MApplication.getYear().equals(list.get(position).getId()+"")){
                                    String[] strings = MApplication.getYear().split(list.get(position).getId()+"");
                                }
                                // Example: year ",3,7" plus "," gives ",3,7,"; removing id 3
                                // replaces ",3," with "," to get ",7,", and dropping the last
                                // character leaves ",7". Removing the only id turns ",3," into
                                // ",", which ends as "".
                                String year = (MApplication.getYear() + ",").replace("," + list.get(position).getId() + ",", ",");
                                MApplication.setYear(year.substring(0, year.length() - 1));
                            }else {
                                // The newly selected chip is filled right away, without waiting
                                // for a rebind.
                                holder.mTitle.setBackgroundResource(R.drawable.button_yuanjiao_color);
                                holder.mTitle.setTextColor(Color.WHITE);
                                onItemClick.setdata(position);
                                // Appends ",id" to the year string. Unchecking a chip
                                // notifies getcheck and removes ",id" from the string.
                                MApplication.setYear(MApplication.getYear()+","+list.get(position).getId());
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the number of years, for the trailing "全部" chip; an empty year list still
        // shows that chip.
        return list.size()+1;
    }

    class ViewHodel extends RecyclerView.ViewHolder {
        private  CheckBox mTitle;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.text);
        }
    }
    public interface OnItemClick{
        public void setdata(int position);
        public void getcheck(int position);
    }

    ExaminationRandomAdapter.OnItemClick onItemClick;

    public void setOnItemClick(ExaminationRandomAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
    /**
     * Stores the position to highlight and rebinds every row, but isPosition == 1 still overrides
     * this highlight.
     */
    public void setColor(int flag) {
        this.flag = flag;
        this.notifyDataSetChanged();
    }
}
