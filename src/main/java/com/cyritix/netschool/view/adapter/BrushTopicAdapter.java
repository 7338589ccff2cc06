/*
 * Renders one question's options as a list of checkboxes, one row per option string, and marks
 * them from a single UserTopicEntityBean whose result code picks the mode. Row position maps to an
 * option letter, A to 0 through E to 4. The bean's answer and correct-answer strings are searched
 * for those letters to decide each row's tick, text colour and button drawable. For result "3" the
 * adapter keeps one selected position in flag, set by a tap or by setColor. A tap also reports the
 * position through OnItemClick, which must be registered before any row is tapped.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.UserTopicEntityBean;

import java.util.List;

public class BrushTopicAdapter extends RecyclerView.Adapter<BrushTopicAdapter.ViewHodel> {
    /**
     * Option texts; their count sets the row count, and only the first five positions are matched
     * to the letters A to E.
     */
    private List<String> list;
    private Context context;
    /**
     * One question's record shared by every row; its result, answer and correctAnswer are read
     * again on each bind.
     */
    private UserTopicEntityBean userTopicEntityBeans;
    int type;
    OnItemClick onItemClick;
    /**
     * Selected row for result "3"; the starting value of -1 matches no position, so nothing is
     * ticked until a tap or setColor changes it.
     */
    int flag=-1;
    public BrushTopicAdapter(List<String> mList,Context context,UserTopicEntityBean userTopicEntityBeans,int  type) {
        this.list =mList;
        this.userTopicEntityBeans = userTopicEntityBeans;
        this.context=context;
        this.type = type;
    }
    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick=onItemClick;
    }
    /**
     * When non-null, onBindViewHolder disables every row and ticks those whose letters this string
     * contains; the local answer read from the bean inside that method is a separate variable.
     */
    String answer;
    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(View.inflate(context, R.layout.adapter_brush_topic,null));
    }

    @Override
    public void onBindViewHolder(ViewHodel holder, int position) {
        holder.mCk.setText(list.get(position));
        if(answer!=null){
            holder.mCk.setEnabled(false);
            // Each letter check is independent, so a multi-letter value such as "AC" ticks rows 0
            // and 2.
            if(answer.contains("A")){
                if(position==0){
                    holder.mCk.setChecked(true);
                }

            }if(answer.contains("B")){
                if(position==1){
                    holder.mCk.setChecked(true);
                }

            }if(answer.contains("C")){
                if(position==2){
                    holder.mCk.setChecked(true);
                }

            }if(answer.contains("D")){
                if(position==3){
                    holder.mCk.setChecked(true);
                }

            }if(answer.contains("E")){
                if(position==4){
                    holder.mCk.setChecked(true);
                }
            }
        }
        // These locals are read from the bean on every bind, and from here on the local answer
        // shadows the field of the same name.
        String correctAnswer = userTopicEntityBeans.getCorrectAnswer();
        String answer = userTopicEntityBeans.getAnswer();
        if("1".equals(userTopicEntityBeans.getResult())){//回答正确
               // A correct result only recolours the rows whose letters appear in correctAnswer,
               // with #07c160 and the zqq drawable; it does not tick any row.
               if(correctAnswer!=null){
                   if(correctAnswer.contains("A")){
                       if(position==0){
                           holder.mCk.setTextColor(Color.parseColor("#07c160"));
                           holder.mCk.setButtonDrawable(R.drawable.zqq);
                       }
                   }
                   if(correctAnswer.contains("B")){
                       if(position==1){
                           holder.mCk.setTextColor(Color.parseColor("#07c160"));
                           holder.mCk.setButtonDrawable(R.drawable.zqq);
                       }
                   }
                   if(correctAnswer.contains("C")){
                       if(position==2){
                           holder.mCk.setTextColor(Color.parseColor("#07c160"));
                           holder.mCk.setButtonDrawable(R.drawable.zqq);
                       }
                   }
                   if(correctAnswer.contains("D")){
                       if(position==3){
                           holder.mCk.setTextColor(Color.parseColor("#07c160"));
                           holder.mCk.setButtonDrawable(R.drawable.zqq);
                       }
                   }
                   if(correctAnswer.contains("E")){
                       if(position==4){
                           holder.mCk.setTextColor(Color.parseColor("#07c160"));
                           holder.mCk.setButtonDrawable(R.drawable.zqq);
                       }
                   }
               }

        }
        if("2".equals(userTopicEntityBeans.getResult())){//回答错误
            // Skipped entirely if either string is null. Example with answer "AC" and
            // correctAnswer "AB": row 2 is ticked but C is absent, so it gets #f83e43 and cww; row
            // 0 is ticked and A is correct, so it gets #07c160 and zqq; row 1 is unticked but B is
            // correct, so it gets wxzyq in #07c160; row 3 is left unchanged.
            if(answer!=null&&correctAnswer!=null){
                if(answer.contains("A")){
                    if(position==0){
                        holder.mCk.setChecked(true);
                    }
                }if(answer.contains("B")){
                    if(position==1){
                        holder.mCk.setChecked(true);
                    }

                }if(answer.contains("C")){
                    if(position==2){
                        holder.mCk.setChecked(true);
                    }

                }if(answer.contains("D")){
                    if(position==3){
                        holder.mCk.setChecked(true);
                    }

                }if(answer.contains("E")){
                    if(position==4){
                        holder.mCk.setChecked(true);
                    }
                }
                // Runs after the ticking above, so isChecked now reflects the bean's answer for
                // this row; only ticked rows whose letter is missing from correctAnswer are marked
                // with #f83e43 and cww.
                if(holder.mCk.isChecked()){
                    if(!correctAnswer.contains("A")){
                        if(position==0){
                            holder.mCk.setTextColor(Color.parseColor("#f83e43"));
                            holder.mCk.setButtonDrawable(R.drawable.cww);
                        }
                    }

                }
                if(holder.mCk.isChecked()){
                    if(!correctAnswer.contains("B")){
                        if(position==1){
                            holder.mCk.setTextColor(Color.parseColor("#f83e43"));
                            holder.mCk.setButtonDrawable(R.drawable.cww);
                        }
                    }

                }
                if(holder.mCk.isChecked()){
                    if(!correctAnswer.contains("C")){
                        if(position==2){
                            holder.mCk.setTextColor(Color.parseColor("#f83e43"));
                            holder.mCk.setButtonDrawable(R.drawable.cww);
                        }
                    }


                }
                if(holder.mCk.isChecked()){
                    if(!correctAnswer.contains("D")){
                        if(position==3){
                            holder.mCk.setTextColor(Color.parseColor("#f83e43"));
                            holder.mCk.setButtonDrawable(R.drawable.cww);
                        }
                    }

                }
                if(holder.mCk.isChecked()){
                    if(!correctAnswer.contains("E")){
                        if(position==4){
                            holder.mCk.setTextColor(Color.parseColor("#f83e43"));
                            holder.mCk.setButtonDrawable(R.drawable.cww);
                        }
                    }
                }
                // The rows handled here have letters in correctAnswer, so they never overlap the
                // rows marked above: ticked ones get zqq, unticked ones get wxzyq, and both use
                // #07c160.
                if(correctAnswer.contains("A")){
                    if(holder.mCk.isChecked()){
                        if(position==0){
                            holder.mCk.setTextColor(Color.parseColor("#07c160"));
                            holder.mCk.setButtonDrawable(R.drawable.zqq);
                        }
                    }else{
                        if(position==0){
                            holder.mCk.setButtonDrawable(R.drawable.wxzyq);
                            holder.mCk.setTextColor(Color.parseColor("#07c160"));
                        }
                    }

                }if(correctAnswer.contains("B")){
                    if(holder.mCk.isChecked()){
                        if(position==1){
                            holder.mCk.setTextColor(Color.parseColor("#07c160"));
                            holder.mCk.setButtonDrawable(R.drawable.zqq);
                        }
                    }
                    else{
                        if(position==1){
                            holder.mCk.setButtonDrawable(R.drawable.wxzyq);
                            holder.mCk.setTextColor(Color.parseColor("#07c160"));
                        }
                    }


                }if(correctAnswer.contains("C")){
                    if(holder.mCk.isChecked()){
                        if(position==2){
                            holder.mCk.setTextColor(Color.parseColor("#07c160"));
                            holder.mCk.setButtonDrawable(R.drawable.zqq);
                        }
                    }else{
                        if(position==2){
                            holder.mCk.setButtonDrawable(R.drawable.wxzyq);
                            holder.mCk.setTextColor(Color.parseColor("#07c160"));
                        }
                    }

                }if(correctAnswer.contains("D")){
                    if(holder.mCk.isChecked()){
                        if(position==3){
                            holder.mCk.setTextColor(Color.parseColor("#07c160"));
                            holder.mCk.setButtonDrawable(R.drawable.zqq);
                        }
                    }else{
                        if(position==3){
                            holder.mCk.setButtonDrawable(R.drawable.wxzyq);
                            holder.mCk.setTextColor(Color.parseColor("#07c160"));
                        }
                    }


                }if(correctAnswer.contains("E")){
                    if(holder.mCk.isChecked()){
                        if(position==4){
                            holder.mCk.setTextColor(Color.parseColor("#07c160"));
                            holder.mCk.setButtonDrawable(R.drawable.zqq);
                        }
                    }else{
                        if(position==4){
                            holder.mCk.setButtonDrawable(R.drawable.wxzyq);
                            holder.mCk.setTextColor(Color.parseColor("#07c160"));
                        }
                    }

                }
            }

        }

        if("3".equals(userTopicEntityBeans.getResult())){//没做过
            // The tick is set in both directions, so a rebound row shows only the current flag and
            // at most one row is selected.
            if(flag==position){
                holder.mCk.setChecked(true);
            }else{
                holder.mCk.setChecked(false);
            }
        }

          holder.mCk.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // position is the value captured when this row was bound. Storing flag does not
                  // redraw the other rows; setColor does that through notifyDataSetChanged.
                  // onItemClick is called without a null check, so it must be set first.
                  flag=position;
                  onItemClick.postion(position);
              }
          });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ViewHodel extends RecyclerView.ViewHolder {

        private CheckBox mCk;
        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            // The inflated layout must contain a CheckBox with the id ck.
            mCk = itemView.findViewById(R.id.ck);
        }
    }
    public interface OnItemClick{
        /**
         * Receives the adapter position of the tapped row.
         */
        void postion(int position);
    }
    /**
     * Replaces the selected position and rebinds every row. The new value affects ticks only when
     * the bean's result is "3", and a value outside the list, such as -1, leaves every row
     * unticked there.
     */
    public void setColor(int flag){
        this.flag=flag;
        notifyDataSetChanged();
    }
}
