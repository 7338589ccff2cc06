/*
 * Shows subject classes as expandable rows. Each row shows className, a "userCount/count" figure,
 * and a nested list of the class's children built by ExamationXueTwoAdapter, which starts
 * collapsed. Tapping rl toggles that nested list and its arrow icon. The mylog button appears only
 * for some rows. Tapping it either reports the row through OnItmClick after remembering its
 * holder, or opens LoginActivity when SharedPreferencesUtil.spin returns null. The caller can
 * later call setstuast to hide mylog on the remembered row. setOnItmClick must be set before mylog
 * is tapped.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.examination.ExaminationBean;
import com.cyritix.netschool.utils.SharedPreferencesUtil;
import com.cyritix.netschool.view.activity.login.LoginActivity;

import java.util.List;

public class ExaminationXueAdapter extends RecyclerView.Adapter<ExaminationXueAdapter.Viewhodel> {
    private Context context;
    /**
     * Holds the result of the most recent toggle on any row, not a per-row state.
     */
    private boolean b = false;
    private List<ExaminationBean.TopicSubjectClassEntityListBean> list;
    private int nu = 0;

    public ExaminationXueAdapter(Context context, List<ExaminationBean.TopicSubjectClassEntityListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Viewhodel onCreateViewHolder(ViewGroup parent, int viewType) {
        // setstuast uses the holder of the row clicked last, set when mylog is clicked.
        Viewhodel viewhodel = new Viewhodel(View.inflate(context, R.layout.adapter_examaination, null));

        return viewhodel;
    }

    @Override
    public void onBindViewHolder(final Viewhodel holder, final int position) {
        holder.textView.setText(list.get(position).getClassName());
        // Every bind resets the nested list to collapsed with the list_xx icon, because the holder
        // may be recycled from a row that was expanded.
        holder.rc.setLayoutManager(new LinearLayoutManager(context));
        holder.rc.setVisibility(View.GONE);
        holder.im_xx.setImageResource(R.drawable.list_xx);

        Log.e("TAG", "onBindViewHolder: "+list.get(position).getExtPara4() );
        // equals is called on extPara4 directly, so every item must have a non-null extPara4.
        if (list.get(position).getExtPara4().equals("1")){
            // mylog is visible only when extPara4 is "1" and shareCount is 0 or less. Example: "1"
            // with count 0 shows it, "1" with count 2 hides it, and "0" hides it.
            if (list.get(position).getShareCount()>0){
                holder.mylog.setVisibility(View.GONE);
            }else{
                holder.mylog.setVisibility(View.VISIBLE);
            }
        }else{
            holder.mylog.setVisibility(View.GONE);
        }
        holder.mylog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null spin result lets the tap through to setData; a null result sends the
                // user to LoginActivity instead.
                if (SharedPreferencesUtil.spin(context)!= null){
                    // Remembers this row's holder so setstuast can hide its mylog after the caller
                    // handles setData.
                    viewhodel=holder;
                    onItmClick.setData(position);

                }else {
                    Intent intent=new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }


            }
        });

        for (int i = 0; i < list.get(position).getChildrenList().size() - 1; i++) {
            nu += list.get(position).getChildrenList().size();
        }

        // The nested adapter gets the class's children and its className.
        holder.rc.setAdapter(new ExamationXueTwoAdapter(context, list.get(position).getChildrenList(), list.get(position).getClassName()));

        // Shows the parent user count over the parent count, so 3 and 10 display as "3/10".
        holder.mList.setText(list.get(position).getParentUserCount()+"/"+list.get(position).getParentCount());
        nu = 0;
        holder.rl.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The expanded state is read from this holder's nested list visibility.
                        // The list_xs icon marks a row as expanded and list_xx as collapsed.
                        if (holder.rc.getVisibility() != View.VISIBLE) {

                            // Expanding shows the children and swaps the icon to list_xs;
                            // collapsing reverses both.
                            holder.rc.setVisibility(View.VISIBLE);
                            holder.im_xx.setImageResource(R.drawable.list_xs);
                            b = true;
                        } else {
                            holder.rc.setVisibility(View.GONE);
                            holder.im_xx.setImageResource(R.drawable.list_xx);
                            b = false;
                        }
                    }
                });
        holder.rc.setAdapter(new ExamationXueTwoAdapter(context, list.get(position).getChildrenList(), list.get(position).getClassName()));

    }
    int num;

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Viewhodel extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final RelativeLayout rl;
        private final ImageView im_xx;
        private final RecyclerView rc;
        private final RelativeLayout rll;
        private final RelativeLayout mylog;
        private TextView mList;

        public Viewhodel(View itemView) {
            super(itemView);
            mylog=itemView.findViewById(R.id.mylog);
            textView = itemView.findViewById(R.id.text);
            rl = itemView.findViewById(R.id.rl);
            rll = itemView.findViewById(R.id.rll);
            im_xx = itemView.findViewById(R.id.im_xx);
            rc = itemView.findViewById(R.id.rc);
            mList = itemView.findViewById(R.id.list);
        }
    }

    /**
     * Holder of the last row whose mylog tap passed the spin check; it stays null until then.
     */
    Viewhodel viewhodel;
    OnItmClick onItmClick;

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }
    /**
     * Hides mylog on the remembered holder, the one last clicked. Before any click it does nothing.
     */
    public void setstuast(int i){
      if (viewhodel != null) {
          viewhodel.mylog.setVisibility(View.GONE);
      }
    }

    /**
     * Receives the bind-time position of the row whose mylog was tapped.
     */
    public interface OnItmClick {
        void setData(int position);
    }
}
