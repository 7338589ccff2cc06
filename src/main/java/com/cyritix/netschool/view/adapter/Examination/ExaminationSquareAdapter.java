/*
 * Shows a grid of question cells labelled from list and colours each cell by the answer result
 * stored on the topic at the same index in xuekeBean. A click opens one of two question
 * activities, chosen by aa. The activity receives the subject id, the cell's position and the
 * title. xuekeBean's topic list must have at least as many entries as list, since one position
 * indexes both.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.examination.XuekeBean;
import com.cyritix.netschool.view.activity.examination.RandomTextActivity;
import com.cyritix.netschool.view.activity.examination.RandomTextYearActivity;

import java.util.List;

public class ExaminationSquareAdapter extends RecyclerView.Adapter<ExaminationSquareAdapter.ViewHodel> {
  private Context context;
  private List<String> list;
  /**
   * Subject id passed to the opened activity as the "subjectId" extra.
   */
  private String s;
  private XuekeBean xuekeBean;
  String title;
  /**
   * Selects the target activity: 0 opens RandomTextActivity, and any other value opens
   * RandomTextYearActivity.
   */
  int aa;

  public ExaminationSquareAdapter(
          Context context,
          List<String> list,
          String s,
          XuekeBean xuekeBean,
          int aa,
          String title) {
    this.context = context;
    this.list = list;
    this.s = s;
    this.xuekeBean = xuekeBean;
    this.aa = aa;
    this.title = title;
  }

  @Override
  public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHodel(View.inflate(context, R.layout.adapter_examination_square, null));
  }

  @Override
  public void onBindViewHolder(ViewHodel holder, int position) {
    holder.mText.setText(list.get(position));
    // Cells without a user topic entry get no colour change here. When an entry exists, getResult
    // must be non-null because equals is called on it.
    if (xuekeBean.getTopicList().get(position).getUserTopicEntity() != null) {
      // Result mapping: "1" gives white text on text_square_true, "2" gives white text on
      // text_square_false, and "3" gives #333333 on text_square. Any other result changes nothing.
      if (xuekeBean.getTopicList().get(position).getUserTopicEntity().getResult().equals("1")) {
        holder.mText.setTextColor(Color.WHITE);
        holder.mText.setBackgroundResource(R.drawable.text_square_true);
      } else if (xuekeBean.getTopicList().get(position).getUserTopicEntity().getResult().equals("2")) {
        holder.mText.setTextColor(Color.WHITE);
        holder.mText.setBackgroundResource(R.drawable.text_square_false);
      } else if (xuekeBean.getTopicList().get(position).getUserTopicEntity().getResult().equals("3")) {
        holder.mText.setTextColor(Color.parseColor("#333333"));
        holder.mText.setBackgroundResource(R.drawable.text_square);
      }
    }
    holder.mText.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Both branches send the same three extras and differ only in the activity class.
            if (aa == 0) {
              Intent intent = new Intent(context, RandomTextActivity.class);
              intent.putExtra("subjectId", s);
              // The key is spelled "postion", so a reader of this extra must use the same
              // spelling. The value is the zero-based index of the cell clicked.
              intent.putExtra("postion", position);
              intent.putExtra("title", title);
              context.startActivity(intent);
            } else {
              Intent intent = new Intent(context, RandomTextYearActivity.class);
              intent.putExtra("subjectId", s);
              intent.putExtra("postion", position);
              intent.putExtra("title", title);
              context.startActivity(intent);
            }
          }
        });
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  class ViewHodel extends RecyclerView.ViewHolder {
    private TextView mText;

    public ViewHodel(View itemView) {
      super(itemView);
      mText = itemView.findViewById(R.id.text);
    }
  }
}
