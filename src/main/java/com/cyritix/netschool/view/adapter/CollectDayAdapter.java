/*
 * Lists daily cards, each with a date, an exam countdown in whole days, a caption built from the
 * exam year, a picture and a scrollable text, plus favorite, audio and share buttons. Button taps
 * go out through the three OnItmClick methods, while a tap on the card itself opens
 * ChickenActivity with the entry's id. The host answers through setSc and setplay, which repaint
 * icons on the holder recorded by the latest favorite or audio tap. The flag field marks the one
 * row whose audio icon survives rebinding.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.CcollectDay;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.login.ChickenActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CollectDayAdapter extends RecyclerView.Adapter<CollectDayAdapter.ViewHolder> {

    Context context;
    ArrayList<CcollectDay.ListBean> list;
    OnItmClick onItmClick;
    private int flag = -1;


    public CollectDayAdapter(ArrayList<CcollectDay.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    ViewHolder holders;

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.collect_day_itm, null);
        holders = new ViewHolder(view);
        return holders;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.retime.setText(TimeUtlis.getNYD((list.get(position).getEntity().getCurrentDay())) + "");

        // The difference between exam time and current day goes through formatTime, so both values
        // must use the same unit, which formatTime treats as milliseconds.
        String s = formatTime((list.get(position).getExamTimeEntity().getExamTime() - list.get(position).getEntity().getCurrentDay()));
        holder.titlename.setText(TimeUtlis.Format((list.get(position).getExamTimeEntity().getExamTime())) + "年考研倒计时");

        holder.time.setText(s + "");

        holder.content.setMovementMethod(ScrollingMovementMethod.getInstance());

        holder.content.setText(list.get(position).getEntity().getTitle() + "");

        GlideUtil.GlideSquare(context,holder.img,list.get(position).getEntity().getPicture());

        // Claiming the touch stream on press stops the enclosing list from scrolling while the
        // text is dragged, and releasing it on lift or cancel hands scrolling back. Returning
        // false still lets the TextView's scrolling movement method handle the event.
        holder.content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        // isAttention must be non-null; "1" shows the favorited icon and any other value shows the
        // empty one.
        if (list.get(position).getEntity().getIsAttention().equals("1")) {
            //收藏
            holder.scimg.setImageResource(R.drawable.plysc);
        } else {
            //未收藏
            holder.scimg.setImageResource(R.drawable.wsc);
        }

        holder.scimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder and position are recorded before calling out, so that a later setSc
                // reply repaints this row's icon.
                holders = holder;
                flag = position;
                onItmClick.setData(position);

            }
        });

        // Every row except the flagged one gets the default speaker icon on each bind. After
        // setplay calls notifyDataSetChanged, only the flagged row keeps the icon it was given.
        if (flag!=position){
            holder.laba.setImageResource(R.drawable.laba);
        }

        holder.readuio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording this holder lets setplay change this row's speaker icon.
                holders = holder;
                onItmClick.setData1(position);
            }
        });

        holder.reshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData2(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChickenActivity.class);
                intent.putExtra("myid", list.get(position).getEntity().getId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView laba;
        private final TextView retime;
        private final RelativeLayout reshare;
        private final RelativeLayout readuio;
        private final TextView titlename;
        private final TextView time;
        private final ImageView scimg;
        private ImageView img;
        private TextView content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            laba = (ImageView)itemView.findViewById( R.id.laba );
            retime = (TextView)itemView.findViewById( R.id.retime );
            reshare = (RelativeLayout)itemView.findViewById( R.id.reshare );
            readuio = (RelativeLayout)itemView.findViewById( R.id.readuio );
            img = (ImageView)itemView.findViewById(R.id.img);
            titlename = (TextView)itemView.findViewById( R.id.titlename );
            time = (TextView)itemView.findViewById( R.id.time );
            content = (TextView)itemView.findViewById(R.id.content);
            scimg = (ImageView)itemView.findViewById(R.id.scimg);
        }
    }


    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        void setData(int position);

        void setData1(int position);

        void setData2(int position);
    }

    /**
     * Only the whole-day count reaches the result, and its sign is dropped. Example: 259,200,000
     * ms divided by 86,400,000 gives "3天"; -90,000,000 truncates toward zero to -1 and also gives
     * "1天".
     */
    public String formatTime(Long time) {

        Integer ONE_SECOND = 1000;
        Integer ONE_MINUTE = ONE_SECOND * 60;
        Integer ONE_HOUR = ONE_MINUTE * 60;
        Integer ONE_DAY = ONE_HOUR * 24;

        Long day = time / ONE_DAY;
        Long hour = (time - day * ONE_DAY) / ONE_HOUR;
        Long minute = (time - day * ONE_DAY - hour * ONE_HOUR) / ONE_MINUTE;
        Long second = (time - day * ONE_DAY - hour * ONE_HOUR - minute * ONE_MINUTE) / ONE_SECOND;
        return Math.abs(day) + "天";
    }

    /**
     * l is in seconds and is scaled by 1000 to milliseconds; only the year, followed by the 年
     * suffix, is formatted.
     */
    public static String times(long l) {
        String str = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年");
        str = simpleDateFormat.format(new Date(l * 1000));
        return str;
    }

    /**
     * Updates the model first so later binds show the new state, then repaints holders directly.
     * This relies on holders still being the row whose favorite icon was tapped, and isAttention
     * must be non-null.
     */
    public void setSc(int flag, String isAttention) {

        Log.e("你的啊啊", "setSc: " + isAttention);


        list.get(flag).getEntity().setIsAttention(isAttention);

        this.flag = flag;

        if (isAttention.equals("1")) {
            //收藏
            holders.scimg.setImageResource(R.drawable.plysc);
        } else {
            //未收藏
            holders.scimg.setImageResource(R.drawable.wsc);
        }
    }

    /**
     * A state of 1 shows the active speaker icon and any other value shows the default one. The
     * full refresh then rebinds every row; because flag now equals this row, the rebind resets the
     * other rows' icons and leaves this one alone.
     */
    public void setplay(int flag, int state) {

        Log.e("你的啊啊", "setSc: " + state);

        this.flag = flag;

        if (state==1){
            holders.laba.setImageResource(R.drawable.chalaba);
        }else {
            holders.laba.setImageResource(R.drawable.laba);
        }
        notifyDataSetChanged();
    }
}
