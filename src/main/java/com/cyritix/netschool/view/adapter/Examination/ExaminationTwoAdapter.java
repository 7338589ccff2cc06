/*
 * Lists examination types by typeName. Clicking a row opens ExaminationWaitActivity with the
 * type's id and name. Each row's creation date is formatted into mList, but that view is then
 * hidden, so only the name is visible.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.examination.ExaminationTopicBean;
import com.cyritix.netschool.view.activity.examination.ExaminationWaitActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Clicks are attached to the rl container rather than the text view, so the whole row responds.
 */
public class ExaminationTwoAdapter extends RecyclerView.Adapter<ExaminationTwoAdapter.Viewhodel> {
  private Context context;
  private List<ExaminationTopicBean.ExaminationTypeEntityListBean> list;

  public ExaminationTwoAdapter(
      Context context, List<ExaminationTopicBean.ExaminationTypeEntityListBean> list) {
    this.context = context;
    this.list = list;
  }

  @Override
  public Viewhodel onCreateViewHolder(ViewGroup parent, int viewType) {

    return new Viewhodel(View.inflate(context, R.layout.adapter_examaination_ztmk, null));
  }

  @Override
  public void onBindViewHolder(Viewhodel holder, int position) {
    holder.textView.setText(list.get(position).getTypeName());

    // createTime is read as milliseconds since the epoch and formatted by getDateToString.
    // Example: 0 becomes "1970-01-01" in a UTC time zone.
    holder.mList.setText("" + getDateToString(list.get(position).getCreateTime()));

    // The date text is set, then hidden, on every bind, so a recycled row never shows it.
    holder.mList.setVisibility(View.GONE);

    holder.rl.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(context, ExaminationWaitActivity.class);
            // The id goes under "topicType" and the display name under "titleName"; the receiving
            // activity reads these keys.
            intent.putExtra("topicType", list.get(position).getId());
            // Concatenation makes the extra a String, and a null name is sent as "null".
            intent.putExtra("titleName", "" + list.get(position).getTypeName());
            context.startActivity(intent);
          }
        });
  }

  /**
   * Formats a millisecond timestamp as yyyy-MM-dd in the device's default time zone. A new
   * SimpleDateFormat is made on each call because that class is not thread-safe and is not shared
   * here.
   */
  public static String getDateToString(long milSecond) {
    Date date = new Date(milSecond);
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    return format.format(date);
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  class Viewhodel extends RecyclerView.ViewHolder {
    private final TextView textView;
    private final RelativeLayout rl;
    private TextView mList;

    public Viewhodel(View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.text);
      rl = itemView.findViewById(R.id.rl);
      mList = itemView.findViewById(R.id.list);
    }
  }
}
