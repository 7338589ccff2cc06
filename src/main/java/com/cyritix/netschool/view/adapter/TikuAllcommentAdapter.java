/*
 * Lists comments on a question-bank item. Each row shows the author's avatar, name, school and
 * date, the text, an optional picture grid, and like, collect and reply counts. Taps on collect,
 * like, delete or report, and reply go to the OnItmClick listener by position, while an avatar tap
 * opens the author's page directly. The caller answers a like or collect tap by calling setzan or
 * setSc, which update both the list item and the views held in mholder. The tap handler stores the
 * tapped row's holder in mholder, so those calls must follow the matching tap.
 */
package com.cyritix.netschool.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ChickenBean;
import com.cyritix.netschool.bean.ClassCoomentBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.SharedPreferencesUtil;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.view.activity.bbs.MyZyAcrivity;

import java.util.ArrayList;

public class TikuAllcommentAdapter extends RecyclerView.Adapter<TikuAllcommentAdapter.ViewHolder>{
    ArrayList<ClassCoomentBean.ListBean> list;
    Context context;
    /**
     * Position of the last row tapped for like or collect, or last updated by setzan or setSc. It
     * stays -1 until one of those happens.
     */
    private  int flag=-1;
    /**
     * Shared by all rows. It is cleared and refilled with the tapped comment's pictures each time
     * a picture is opened.
     */
    ArrayList<UserViewInfo> urllist=new ArrayList<>();
    OnItmClick onItmClick;
    public TikuAllcommentAdapter(ArrayList<ClassCoomentBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    boolean sc=false;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.classcomment_itm_tiku,null);
      mholder=new ViewHolder(view);
        return mholder;
    }
     ChickenBean.ExamTimeEntityBean examTimeEntity;
    /**
     * The holder that setzan and setSc write into. onCreateViewHolder sets it to the newest
     * holder, and a like or collect tap replaces it with the tapped row's holder.
     */
    ViewHolder mholder;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Pictures arrive as one comma-separated string, so "a.jpg,b.jpg" splits into two URLs
        // shown in a three-column grid. A null or empty string hides the grid, so a recycled row
        // shows no old pictures.
        if(list.get(position).getContentPicture()!=null&&!list.get(position).getContentPicture().equals("")){
            Log.i("题库评论图片", "onBindViewHolder: "+list.get(position).getContentPicture());
            holder.recyclerView.setVisibility(View.VISIBLE);
            String [] split = list.get(position).getContentPicture().split(",");
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            // A new picture adapter is built on every bind, and it is given the split URLs.
            ClassPicAdapter adapter = new ClassPicAdapter(split,context);
            holder.recyclerView.setAdapter(adapter);
            adapter.setOnItmClick(new ClassPicAdapter.OnItmClick() {
                @Override
                public void see(View view, int position) {
                    urllist.clear();
                    for(int i=0;i<split.length;i++){
                        urllist.add(new UserViewInfo(split[i]));
                    }
                    ImageUtli.getpicNum(urllist,position, (Activity) context,gridLayoutManager);
                }
            });
        }else{
            holder.recyclerView.setVisibility(View.GONE);
        }
      // The delete/report label and the author fields are bound when the comment has an author,
      // whether or not a user is logged in.
          if(list.get(position).getUserEntity()!=null){
              // The label reads "删除" only when a logged-in user's id equals the author's id.
              // Otherwise, including when no one is logged in, it reads "举报".
              if(SharedPreferencesUtil.spin(context)!=null&&list.get(position).getUserEntity().getId()==SharedPreferencesUtil.spin(context).getId()){
                  holder.delete.setText("删除");
              }else{
                  holder.delete.setText("举报");
              }
              // The university can arrive as the literal text "null", which is treated like a
              // missing value and shown as "暂无".
              if(list.get(position).getUserEntity().getUniversity()!=null&& !list.get(position).getUserEntity().getUniversity().equals("null")){
                  holder.school.setText(""+list.get(position).getUserEntity().getUniversity());
              }else{
                  holder.school.setText("暂无");
              }
              holder.username.setText(""+list.get(position).getUserEntity().getNickName());
              holder.time.setText(""+TimeUtlis.getNYD(list.get(position).getCommentTime()));
              holder.content.setText(""+list.get(position).getContent());
              // isCollect and isPraise are compared with "1" to choose the filled or the outline
              // icon. Both must be non-null, since equals is called on them.
              if(list.get(position).getIsCollect().equals("1")){
                  holder.shoucang.setImageResource(R.drawable.plysc);
              }else{
                  holder.shoucang.setImageResource(R.drawable.sc_pl);
              }
              if(list.get(position).getIsPraise().equals("1")){
                  holder.zan.setImageResource(R.drawable.yzan);
              }else{
                  holder.zan.setImageResource(R.drawable.dzl);
              }
          }

        // The three counts are bound for every row, whether or not it has an author.
        holder.zannumber.setText(""+list.get(position).getLikeNumber());
        holder.scnumber.setText(""+list.get(position).getCollectNumber());
        holder.plnumber.setText(""+list.get(position).getNum());
        if(list.get(position).getUserEntity()!=null){
            GlideUtil.GlideCircle(context,holder.head,list.get(position).getUserEntity().getPhotoUrl());
        }
        holder.shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Storing this holder lets the setSc call that follows update this row's icon and
               // count.
               mholder=holder;
               flag=position;
              onItmClick.setData(position);

            }
        });
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the holder for the same reason, here for the setzan call that follows.
                mholder=holder;
                flag=position;
               onItmClick.setData1(position);

            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the label set at bind time, so the same button deletes one's
                // own comment and reports anyone else's.
                if(holder.delete.getText().toString().equals("删除")){
                    onItmClick.setData2(position);
                }else{
                    //举报
                    onItmClick.setData3(v,position);
                }


            }
        });
        holder.plimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击评论
                onItmClick.setData4(position);
            }
        });
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's page by userId. A comment without a user entity opens nothing.
                if (list.get(position).getUserEntity() != null) {
                    Intent intent = new Intent(context, MyZyAcrivity.class);
                    intent.putExtra("userId", list.get(position).getUserEntity().getId());
                    context.startActivity(intent);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout repls;
        RelativeLayout rezan;
        private TextView zannumber;
        private TextView plnumber;
        private ImageView jvbao;
        private ImageView plimg;
        private ImageView head;
        private ImageView zan;
        private TextView username;
        private TextView school;
        private TextView delete;
        private TextView time;
        private TextView content;
        private ImageView shoucang;
        private TextView scnumber;
        private RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            repls=itemView.findViewById(R.id.repls);
            recyclerView=itemView.findViewById(R.id.recycel);
            zannumber=itemView.findViewById(R.id.zannumber);
            rezan=itemView.findViewById(R.id.rezan);
            plnumber=itemView.findViewById(R.id.plnumber);
            jvbao=itemView.findViewById(R.id.jvbao);
            plimg=itemView.findViewById(R.id.plimg);
            head=itemView.findViewById(R.id.head);
            zan=itemView.findViewById(R.id.zan);
            username=itemView.findViewById(R.id.username);
            school=itemView.findViewById(R.id.school);
            delete=itemView.findViewById(R.id.delete);
            time=itemView.findViewById(R.id.time);
            content=itemView.findViewById(R.id.content);
            shoucang=itemView.findViewById(R.id.shoucang);
            scnumber=itemView.findViewById(R.id.scnumber);
        }
    }
    public interface OnItmClick{
        public void setData(int i);
        public void setData1(int i);
        public void setData2(int i);
        public void setData3(View v,int i);
        public void setData4(int i);
        public void setData5(int i);
        public void setData6(int i);
    }
    public void setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }

    /**
     * 点赞
     */
    public void setzan(int flag1,String state) {
        // Applies a like result to item flag1 and to mholder's views. State "1" adds one, so 4
        // becomes 5, and sets isPraise to "1". Any other state subtracts one but never goes below
        // zero, so 0 stays 0, and sets isPraise to "2". Writing to the item as well keeps the row
        // correct when it is rebound later.
        int z = list.get(flag1).getLikeNumber();
        Log.e("你好", "setzan: "+flag1);
            if(state.equals("1")){
                z++;
                list.get(flag1).setLikeNumber(z);
                list.get(flag1).setIsPraise("1");
                    mholder.zan.setImageResource(R.drawable.yzan);
                mholder.zannumber.setText(""+z);
            }else{
                if(z>0){
                    z--;
                }
                list.get(flag1).setLikeNumber(z);
                list.get(flag1).setIsPraise("2");
                    mholder.zan.setImageResource(R.drawable.dzl);
                mholder.zannumber.setText(""+z);
            }
        flag=flag1;
        }

    /**
     * 收藏
     */
    public void setSc(int flag2,String state){
        // The collect counterpart of setzan. State "2" removes the collect and lowers the count,
        // but never below zero. Any other state sets isCollect to "1" and adds one, so 7 becomes
        // 8. The new icon and count are written to mholder's views.
        int a = list.get(flag2).getCollectNumber();//收藏数量
        if(state.equals("2")){
            list.get(flag2).setIsCollect("2");
            if(a>0){
                a--;
            }
            list.get(flag2).setCollectNumber(a);
                mholder.shoucang.setImageResource(R.drawable.sc_pl);
            mholder.scnumber.setText(""+a);
        }else{
            list.get(flag2).setIsCollect("1");
            a++;
            list.get(flag2).setCollectNumber(a);
                mholder.shoucang.setImageResource(R.drawable.plysc);
            mholder.scnumber.setText(""+a);
        }
        flag=flag2;
    }
}
