/*
 * Shows daily entries with a date, a title, a picture over a blurred copy of itself, and the whole
 * days from the entry's day to one shared exam time. The favorite, audio and share controls report
 * the row position through OnItmClick. A favorite tap also stores its holder in holders and its
 * position in flag, while an audio tap stores only the holder. setSc and setplay, called later by
 * the host, then redraw icons on that holder directly. setplay also refreshes every row, and
 * binding resets the speaker icon on each row except the one at flag.
 */
package com.cyritix.netschool.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ChickenBean;
import com.cyritix.netschool.utils.DensityUtil;
import com.cyritix.netschool.utils.RoundedCornersTransform;
import com.cyritix.netschool.utils.TimeUtlis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ChikenAdapter extends RecyclerView.Adapter<ChikenAdapter.ViewHolder> {
    /**
     * Row position last marked by a favorite tap, setSc or setplay, and -1 before any of these.
     * Binding resets the speaker icon on every row except this one.
     */
    private int flag = -1;

    ArrayList<ChickenBean.ListBean> list;
    Context context;
    ViewHolder holders;
    /**
     * Shared by all rows: its exam time ends every countdown and supplies the year in the title.
     */
    ChickenBean.ExamTimeEntityBean examTimeEntity;
    /**
     * Rebuilt with the same rounded-corner settings each time a holder is created; binding reads
     * whichever was built last.
     */
    RequestOptions options;



    public ChikenAdapter(ArrayList<ChickenBean.ListBean> list, Context context, ChickenBean.ExamTimeEntityBean examTimeEntity) {
        this.list = list;
        this.context = context;
        this.examTimeEntity = examTimeEntity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.chiken_itm, parent, false);
        holders = new ViewHolder(inflate);
        int radius = DensityUtil.dip2px(context, 10.0f); //圆角大小
        RoundedCornersTransform transform = new RoundedCornersTransform(context, radius);
        transform.setNeedCorner(true, true, true, true);
         options = new RequestOptions()
                .placeholder(R.drawable.zanwei1)
                .transform(transform);
        return holders;
    }

    @Override
    public void onBindViewHolder(ChikenAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        holder.retime.setText(TimeUtlis.getNYD(list.get(position).getCurrentDay()) + "");
        // formatTime treats the difference as milliseconds: a difference of 172,800,000 gives
        // "2天", since one day is 86,400,000.
        long exam = examTimeEntity.getExamTime() - list.get(position).getCurrentDay();
        String s = formatTime(exam);
        holder.titlename.setText(TimeUtlis.Format(examTimeEntity.getExamTime()) + "年考研倒计时");
        holder.time.setText(s);
        holder.content.setMovementMethod(ScrollingMovementMethod.getInstance());
        holder.content.setText(list.get(position).getTitle() + "");

        RequestOptions myOptions = RequestOptions.bitmapTransform(new RoundedCorners(8)); // 圆角半径（单位：像素）


        Glide.with(context)
                .load(list.get(position).getPicture())
                .apply(options)
                .into(holder.img);




        // The same picture is loaded as a bitmap and blurred, with radius 20 and sampling 5, to
        // fill the background; zanwei1 shows while loading and on failure.
        Glide.with(context)
                .asBitmap()
                .load(list.get(position).getPicture())
                .placeholder(R.drawable.zanwei1)
                .error(R.drawable.zanwei1)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(20, 5)))
                .into(holder.backgrangdimg);
        holder.content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_UP has no break, so it falls through to ACTION_CANCEL and both return
                // interception to the parent. Returning false leaves the event to the text view,
                // which keeps its own scrolling.
                switch (event.getAction()) {
                    //当手指按下的时候
                    case MotionEvent.ACTION_DOWN:
                        //请求父视图不要拦截我的触摸事件
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    //当手指松开的时候
                    case MotionEvent.ACTION_UP:
                        //请求父视图要拦截我的触摸事件,让父视图进行滚动
                    case MotionEvent.ACTION_CANCEL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });


        // Only the exact string "1" counts as favorited; equals is called on the stored value, so
        // a null isAttention throws here.
        if (list.get(position).getIsAttention().equals("1")) {
            holder.scimg.setImageResource(R.drawable.yes_sc);
        } else {
            holder.scimg.setImageResource(R.drawable.wsc);
        }

        holder.scimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing this holder and position lets setSc redraw the icon once the host
                // reports the new state.
                holders = holder;
                flag = position;
                onItmClick.setData(position);
            }
        });

        holder.readuio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the holder is stored here; setplay gets the position from the host and
                // records it in flag.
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

        // Resets the speaker on recycled rows, while the row at flag keeps the icon setplay drew.
        if (flag !=position){
            holder.laba.setImageResource(R.drawable.laba);
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    OnItmClick onItmClick;

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    /**
     * Only the whole days are returned, as an absolute value followed by 天; the hour, minute and
     * second parts do not reach the result. Integer division truncates toward zero, so both
     * 129,600,000 and -129,600,000 give "1天".
     */
    public String formatTime(Long diff) {

        // 计算天、小时、分钟和秒数
        final Integer MS_PER_SECOND = 1000;
        final Integer MS_PER_MINUTE = 60 * MS_PER_SECOND;
        final Integer MS_PER_HOUR = 60 * MS_PER_MINUTE;
        final Integer MS_PER_DAY = 24 * MS_PER_HOUR;

        Long days = diff / MS_PER_DAY;
        Long hours = (diff - days * MS_PER_DAY) / MS_PER_HOUR;
        Long minutes = (diff - days * MS_PER_DAY - hours * MS_PER_HOUR) / MS_PER_MINUTE;
        Long seconds = (diff - days * MS_PER_DAY - hours * MS_PER_HOUR - minutes * MS_PER_MINUTE) / MS_PER_SECOND;

        // 只输出天数
        return Math.abs(days) + "天";
    }


    /**
     * Multiplies seconds by 1000 for Date and formats only the year with 年, using the default time
     * zone and locale.
     */
    public static String times(long timestampInSeconds) {
        Date date = new Date(timestampInSeconds * 1000); // 转换为毫秒数
        SimpleDateFormat format = new SimpleDateFormat("yyyy年");
        String year = format.format(date);
        return year;
    }


    /**
     * Callbacks for the favorite, audio and share controls, in that order, each given the row
     * position.
     */
    public interface OnItmClick {
        void setData(int postion);

        void setData1(int postion);

        void setData2(int postion);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView laba;
        private TextView retime;
        private RelativeLayout reshare;
        private RelativeLayout readuio;
        private ImageView img;
        private ImageView backgrangdimg;
        private TextView titlename;
        private TextView time;
        private TextView content;
        private ImageView scimg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            laba = itemView.findViewById(R.id.laba);
            retime = itemView.findViewById(R.id.retime);
            reshare = itemView.findViewById(R.id.reshare);
            readuio = itemView.findViewById(R.id.readuio);
            img = itemView.findViewById(R.id.img);
            backgrangdimg = itemView.findViewById(R.id.backgrangdimg);
            titlename = itemView.findViewById(R.id.titlename);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            scimg = itemView.findViewById(R.id.scimg);
        }
    }


    /**
     * Stores the new favorite value in row tt, marks tt in flag and redraws the icon on holders
     * without notifying the adapter. "1" shows yes_sc and anything else shows wsc, so holders must
     * still display row tt for the icon to land on the right row.
     */
    public void setSc(int tt, String s) {

        Log.e("你的啊啊", "setSc: " + s);
        list.get(tt).setIsAttention(s);
        flag = tt;
        if (s.equals("1")) {
            holders.scimg.setImageResource(R.drawable.yes_sc);
        } else {
            holders.scimg.setImageResource(R.drawable.wsc);
        }
    }



    /**
     * Marks row tt, sets the speaker on holders to chalaba for 1 and to laba otherwise, then
     * rebinds all rows, which resets every row except tt to laba.
     */
    public void setplay(int tt, int s) {

        Log.e("你的啊啊", "setSc: " + s);
        flag = tt;
        if (s == 1) {
            holders.laba.setImageResource(R.drawable.chalaba);
        } else {
            holders.laba.setImageResource(R.drawable.laba);

        }


        notifyDataSetChanged();

    }



}
