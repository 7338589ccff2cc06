/*
 * Binds a list of course chapters to RecyclerView rows, each showing an audition marker, a
 * location value, the course name, and the teacher name with start and end times. Rows read
 * straight from the list passed to the constructor, so the caller keeps that list and must notify
 * the adapter after changing it. Row taps go to the OnItmClick1 listener registered with
 * setOnItmClick, which has to be set before the first tap because the click handler calls it
 * without a null check.
 */
package com.cyritix.netschool.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ClassMlBean;
import com.cyritix.netschool.utils.TimeUtlis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TowCouseAdapter  extends RecyclerView.Adapter<TowCouseAdapter.Viewhodel> {

    Context context;
    List<ClassMlBean.ListBean.ChapterListBean> list;

    public TowCouseAdapter(Context context, List<ClassMlBean.ListBean.ChapterListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public TowCouseAdapter.Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes in towcousedpter_itm
        // are ignored and RecyclerView supplies default layout params.
        View view = View.inflate(context, R.layout.towcousedpter_itm, null);
        return new TowCouseAdapter.Viewhodel(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TowCouseAdapter.Viewhodel holder, @SuppressLint("RecyclerView") final int position) {
        // Only an audition value equal to "Y" shows the marker; null or any other value hides it,
        // and the else branch resets rows recycled from an audition chapter.
        if (list.get(position).getAudition() != null && list.get(position).getAudition().equals("Y")) {
            holder.shit.setVisibility(View.VISIBLE);
        } else {
            holder.shit.setVisibility(View.GONE);
        }
        // Appending "" turns the location into text, and a null location shows as the word null.
        holder.paix.setText(list.get(position).getLocation() + "");
        holder.cousetowname.setText(list.get(position).getCourseName() + "");
        // getTeacher() is dereferenced without a check, so each chapter needs a teacher; the start
        // time goes through getYHMS and the end time through getHM.
        holder.nameandtime.setText(list.get(position).getTeacher().getName() + "  " + TimeUtlis.getYHMS(list.get(position).getStartCourse()) + " - " + TimeUtlis.getHM(list.get(position).getEndCourse()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                onItmClick1.setData(position);
            }
        });

    }

    /**
     * 毫秒数换成 年月日，时分秒
     * @param milliseconds 毫秒数
     * @param format       格式
     */

    public static String getDate2String(long milliseconds, String format) {
        // The result depends on the device's default time zone: milliseconds 0 with pattern "yyyy"
        // gives "1970" at UTC but "1969" in zones west of it.
        Date d = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(d);

    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    class Viewhodel extends RecyclerView.ViewHolder {
        private TextView shit, nameandtime, paix, cousetowname;

        public Viewhodel(@NonNull View itemView) {
            super(itemView);

            shit = itemView.findViewById(R.id.shit);
            nameandtime = itemView.findViewById(R.id.nameandtime);
            paix = itemView.findViewById(R.id.paix);
            cousetowname = itemView.findViewById(R.id.cousetowname);

        }
    }

    /**
     * Null until setOnItmClick is called.
     */
    OnItmClick1 onItmClick1;

    public void setOnItmClick(OnItmClick1 onItmClick1) {
        this.onItmClick1 = onItmClick1;
    }

    public interface OnItmClick1 {
        void setData(int pisition);
    }
}
