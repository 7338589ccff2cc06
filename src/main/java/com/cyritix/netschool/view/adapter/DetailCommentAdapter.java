/*
 * Renders the comment list held in a XiangQingQueryCommentBean. Each row shows a round avatar, a
 * nickname shortened to four characters, the university, a formatted time, the text and a
 * one-to-five star rating. The bean is fixed at construction, and both getItemCount and
 * onBindViewHolder read bean.getList(), so replacing its contents needs a notify call from
 * outside. Tapping a row's delete text hands that comment's id to OnSendActionListener, which is
 * optional and null-checked.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.XiangQingQueryCommentBean;
import com.cyritix.netschool.utils.TimeUtlis;

/**
 * The adapter is raw, so onBindViewHolder casts each holder to MyView. That works because
 * onCreateViewHolder returns a MyView for every view type.
 */
public class DetailCommentAdapter extends RecyclerView.Adapter{
    private XiangQingQueryCommentBean bean;
    private Context context;
    private OnSendActionListener listener;

    public void setActionListener(OnSendActionListener listener){
        this.listener=listener;
    }

    //删除留言回调
    public interface OnSendActionListener {
        /**
         * The int passed here is the comment's id from getId(), not its text.
         */
        void onClick(int content);
    }

    public DetailCommentAdapter(XiangQingQueryCommentBean bean, Context context) {
        this.bean = bean;
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params resolve against the
        // RecyclerView while leaving the attaching to RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_detail_comment, parent, false);
        MyView myView = new MyView(inflate);
        return myView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyView myView = (MyView) holder;
        // Glide's into() replaces any earlier request on a recycled ImageView, so an old avatar
        // load cannot land in a reused row. circleCrop makes the image round.
        Glide.with(context).load(bean.getList().get(position).getUserEntity().getPhotoUrl()).circleCrop().into(myView.touxiang);


        String nickName = bean.getList().get(position).getUserEntity().getNickName();
        // Names longer than four characters are cut to the first four plus "...". For example,
        // "Alexander" shows "Alex...", while "Anna" stays whole. A null nickname throws here.
        if (nickName.length()>4){
            String substring = nickName.substring(0,4);
            myView.title.setText(substring+"...");
        }
        else {
            myView.title.setText(nickName);
        }


        // Concatenating with "" turns the value into a String for setText. A null university
        // becomes the text "null".
        myView.xiaoming.setText(bean.getList().get(position).getUserEntity().getUniversity()+"");
        // The timestamp is converted to text and formatted by TimeUtlis.stampToDate for display.
        myView.time.setText(TimeUtlis.stampToDate(bean.getList().get(position).getCommentTime()+""));
        String content = bean.getList().get(position).getContent() + "";


        myView.neirong.setText(content);
        // The lambda captures this bind's position and reads the id from the bean's list only when
        // clicked.
        myView.clear.setOnClickListener(v -> {
            if (listener!=null){
                listener.onClick(bean.getList().get(position).getId());
            }
        });


        // The rating arrives as a string, not a number.
        String degreeOfPraise = bean.getList().get(position).getDegreeOfPraise();


        // Putting the literal first means a null rating falls through to the final else instead of
        // throwing. Every branch sets all five stars so a recycled row never keeps an earlier
        // rating. The number of yes_xx stars equals the rating: for example, "3" fills iv1 to iv3
        // and leaves iv4 and iv5 empty.
        if ("1".equals(degreeOfPraise)){
            myView.iv1.setBackgroundResource(R.drawable.yes_xx);
            myView.iv2.setBackgroundResource(R.drawable.no_xx);
            myView.iv3.setBackgroundResource(R.drawable.no_xx);
            myView.iv4.setBackgroundResource(R.drawable.no_xx);
            myView.iv5.setBackgroundResource(R.drawable.no_xx);
        }
        else if ("2".equals(degreeOfPraise)){
            myView.iv1.setBackgroundResource(R.drawable.yes_xx);
            myView.iv2.setBackgroundResource(R.drawable.yes_xx);
            myView.iv3.setBackgroundResource(R.drawable.no_xx);
            myView.iv4.setBackgroundResource(R.drawable.no_xx);
            myView.iv5.setBackgroundResource(R.drawable.no_xx);
        }
        else if ("3".equals(degreeOfPraise)){
            myView.iv1.setBackgroundResource(R.drawable.yes_xx);
            myView.iv2.setBackgroundResource(R.drawable.yes_xx);
            myView.iv3.setBackgroundResource(R.drawable.yes_xx);
            myView.iv4.setBackgroundResource(R.drawable.no_xx);
            myView.iv5.setBackgroundResource(R.drawable.no_xx);
        }
        else if ("4".equals(degreeOfPraise)){
            myView.iv1.setBackgroundResource(R.drawable.yes_xx);
            myView.iv2.setBackgroundResource(R.drawable.yes_xx);
            myView.iv3.setBackgroundResource(R.drawable.yes_xx);
            myView.iv4.setBackgroundResource(R.drawable.yes_xx);
            myView.iv5.setBackgroundResource(R.drawable.no_xx);
        }
        else if ("5".equals(degreeOfPraise)){
            myView.iv1.setBackgroundResource(R.drawable.yes_xx);
            myView.iv2.setBackgroundResource(R.drawable.yes_xx);
            myView.iv3.setBackgroundResource(R.drawable.yes_xx);
            myView.iv4.setBackgroundResource(R.drawable.yes_xx);
            myView.iv5.setBackgroundResource(R.drawable.yes_xx);
        }
        else {
            myView.iv1.setBackgroundResource(R.drawable.no_xx);
            myView.iv2.setBackgroundResource(R.drawable.no_xx);
            myView.iv3.setBackgroundResource(R.drawable.no_xx);
            myView.iv4.setBackgroundResource(R.drawable.no_xx);
            myView.iv5.setBackgroundResource(R.drawable.no_xx);
        }




    }

    @Override
    public int getItemCount() {
        return bean.getList().size();
    }

    /**
     * Looks up each row view once per holder so later binds reuse the references.
     */
    class MyView extends RecyclerView.ViewHolder {
        private  ImageView touxiang;
        private  TextView title;
        private TextView clear;
        private TextView xiaoming;
        private TextView time;
        private TextView neirong;
        private ImageView iv1;
        private ImageView iv2;
        private ImageView iv3;
        private ImageView iv4;
        private ImageView iv5;



        public MyView(@NonNull View itemView) {
            super(itemView);


            touxiang=(ImageView) itemView.findViewById(R.id.imageView33);
            title=(TextView) itemView.findViewById(R.id.textView50);
            clear=(TextView) itemView.findViewById(R.id.tv_delete);
            xiaoming=(TextView) itemView.findViewById(R.id.textView52);
            time=(TextView) itemView.findViewById(R.id.textView53);
            neirong=(TextView) itemView.findViewById(R.id.tv_neirong);
            iv1=(ImageView) itemView.findViewById(R.id.iv1);
            iv2=(ImageView) itemView.findViewById(R.id.iv2);
            iv3=(ImageView) itemView.findViewById(R.id.iv3);
            iv4=(ImageView) itemView.findViewById(R.id.iv4);
            iv5=(ImageView) itemView.findViewById(R.id.iv5);

        }
    }
}
