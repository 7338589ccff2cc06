/*
 * Binds one comment row per ClassCoomentBean.ListBean: the author, school, time, text, like,
 * collect and comment counts, a 3-column picture grid, and a delete-or-report label chosen by
 * comparing the author's id with the stored login's id. Taps do no work themselves; each passes
 * the row position to the OnItmClick listener, which must be set before any tap. Like and collect
 * taps also store the tapped holder in mholder and its position in flag. setzan and setSc later
 * write the new state into the list and into mholder's views, so those two calls update the row
 * tapped most recently.
 */
package com.cyritix.netschool.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.cyritix.netschool.view.adapter.ClassPicAdapter;

import java.util.ArrayList;

public class TikuShopcommentAdapter extends RecyclerView.Adapter<TikuShopcommentAdapter.ViewHolder> {
    ChickenBean.ExamTimeEntityBean examTimeEntity;
    /**
     * Position of the row last tapped for like or collect, also overwritten by setzan and setSc;
     * -1 until the first of these.
     */
    private int flag=-1;
    Context context;
    ArrayList<ClassCoomentBean.ListBean> list;
    boolean sc=false;
    /**
     * Holder whose views setzan and setSc update; it holds the most recently created holder until
     * a like or collect tap replaces it with the tapped row's holder.
     */
    ViewHolder mholder;
    /**
     * 图片查看器 集合
     */
    ArrayList<UserViewInfo> urllist=new ArrayList<>();

    public TikuShopcommentAdapter(ArrayList<ClassCoomentBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;

    }
    /**
     * Callbacks for row taps, all keyed by adapter position: setData for collect, setData1 for
     * like, setData2 for deleting one's own comment, setData3 for reporting (with the tapped view)
     * and setData4 for the comment icon.
     */
    public interface OnItmClick{
        void setData(int pos);
        void setData1(int pos);
        void setData2(int pos);
        void setData3(View view,int pos);
        void setData4(int pos);
        void setData5(int pos);
        void setData6(int pos);
    }
    public void setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }
    OnItmClick onItmClick;
    @NonNull
    @Override
    public TikuShopcommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the parent's layout params are not applied to the root
        // of the item layout.
        View view= View.inflate(context, R.layout.classcomment_itm_shop,null);
        mholder = new TikuShopcommentAdapter.ViewHolder(view);
        return mholder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The picture field is a comma-separated string; for "a.jpg,b.jpg" split gives two
        // entries, shown in a 3-column grid by a new ClassPicAdapter on each bind. A null or empty
        // value hides the grid.
        if(list.get(position).getContentPicture()!=null&&!list.get(position).getContentPicture().equals("")){
            holder.recyclerView.setVisibility(View.VISIBLE);
            final String[]  ss=list.get(position).getContentPicture().split(",");
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            ClassPicAdapter adapter=new ClassPicAdapter(ss,context);
            holder.recyclerView.setAdapter(adapter);
            urllist.clear();
            for (int i=0;i<ss.length;i++){
                urllist.add(new UserViewInfo(ss[i]));
            }
            adapter.setOnItmClick(new ClassPicAdapter.OnItmClick() {
                @Override
                public void see(View view, int i) {
                    // the shared list may hold another row's pictures by now
                    urllist.clear();
                    for (String pic : ss) {
                        urllist.add(new UserViewInfo(pic));
                    }
                    ImageUtli.getpicNum(urllist, i, (Activity) context,gridLayoutManager);

                }
            });
        }
        else {
            holder.recyclerView.setVisibility(View.GONE);
        }

       // Labels, text and icon states are set only when a login is stored and the comment has an
       // author; otherwise these views keep whatever the layout or an earlier binding left in
       // them.
       if(SharedPreferencesUtil.spin(context)!=null){
           if(list.get(position).getUserEntity()!=null){
               // The viewer's own comment gets "删除" and anyone else's gets "举报"; the delete click
               // handler reads this label back to decide which callback to fire.
               if(list.get(position).getUserEntity().getId()== SharedPreferencesUtil.spin(context).getId()){
                   holder.delete.setText("删除");
               }
               else {
                   holder.delete.setText("举报");
               }
               // The literal text "null" is treated like a real null, and both show "暂无".
               if(list.get(position).getUserEntity().getUniversity()!=null&&!list.get(position).getUserEntity().getUniversity().equals("null")){
                   holder.school.setText(""+list.get(position).getUserEntity().getUniversity());
               }
               else {
                   holder.school.setText("暂无");
               }
               holder.username.setText(""+list.get(position).getUserEntity().getNickName());
               holder.time.setText(""+ TimeUtlis.getTimeData(list.get(position).getCommentTime()));
               holder.content.setText(""+list.get(position).getContent());
               // "1" means the viewer has collected this comment (and, below, liked it); any other
               // value shows the unfilled icon.
               if(list.get(position).getIsCollect().equals("1")){
                   holder.shoucang.setImageResource(R.drawable.plysc);
               }
               else {
                   holder.shoucang.setImageResource(R.drawable.sc_pl);
               }
               if(list.get(position).getIsPraise().equals("1")){
                   holder.zan.setImageResource(R.drawable.yzan);
               }
               else {
                   holder.zan.setImageResource(R.drawable.dzl);
               }

           }
       }
        holder.zannumber.setText(""+list.get(position).getLikeNumber());
        holder.scnumber.setText(""+list.get(position).getCollectNumber());
        // The comment-count label shows getUserPraiseCount.
        holder.plnumber.setText(""+list.get(position).getUserPraiseCount());
        // With no author, a null URL is passed to GlideUtil.GlideCircle.
        GlideUtil.GlideCircle(context,holder.head,list.get(position).getUserEntity() != null ? list.get(position).getUserEntity().getPhotoUrl() : null);

        //收藏
       holder.shoucang.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Storing the holder and position before the callback lets a later setSc call
               // update this row's icon and count.
               mholder=holder;
               flag=position;
               onItmClick.setData(position);
           }
       });
        //点赞
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hand-off for likes, used by a later setzan call.
                mholder=holder;
                flag=position;
                onItmClick.setData1(position);
            }
        });
        //删除或举报
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the label set during binding, so the action matches whether the
                // comment is the viewer's own.
                if(holder.delete.getText().toString().equals("删除")){
                    onItmClick.setData2(position);
                }
                else {
                    onItmClick.setData3(v,position);
                }
            }
        });
        holder.plimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 onItmClick.setData4(position);
            }
        });
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, MyZyAcrivity.class);
                // Opens MyZyAcrivity with the author's id as "userId".
                intent.putExtra("userId",list.get(position).getUserEntity().getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Applies a like result to list entry flag and to mholder's views. An s of "1" adds one and
     * marks the entry praised ("1"); any other s subtracts one, never below 0, and marks it "2".
     * Example: 5 likes with s "1" shows 6, and 0 likes with s "2" stays 0.
     */
    public void setzan(int flag,String s ){
        int zan= list.get(flag).getLikeNumber();
        Log.e("你好", "setzan: "+flag );
        if(s.equals("1")){
            zan++;
            list.get(flag).setLikeNumber(zan);
            list.get(flag).setIsPraise("1");
            mholder.zan.setImageResource(R.drawable.yzan);
            mholder.zannumber.setText(""+zan);
        }
        else {
            if(zan>0){
                zan--;
            }
            list.get(flag).setLikeNumber(zan);
            list.get(flag).setIsPraise("2");
            mholder.zan.setImageResource(R.drawable.dzl);
            mholder.zannumber.setText(""+zan);
        }
        this.flag=flag;
    }
    /**
     * Applies a collect result like setzan, but the test is on "2": s "2" removes a collect (count
     * floored at 0, marked "2"), and any other s adds one and marks it "1". Example: 3 collects
     * with s "2" shows 2.
     */
    public void setSc(int flag,String s){
        int sc=list.get(flag).getCollectNumber();
        if(s.equals("2")){
            list.get(flag).setIsCollect("2");
            if(sc>0){
                sc--;
            }
            list.get(flag).setCollectNumber(sc);
            mholder.shoucang.setImageResource(R.drawable.sc_pl);
            mholder.scnumber.setText(""+sc);
        }
        else {
            list.get(flag).setIsCollect("1");
            sc++;
            list.get(flag).setCollectNumber(sc);
            mholder.shoucang.setImageResource(R.drawable.plysc);
            mholder.scnumber.setText(""+sc);
        }
        this.flag=flag;
    }

    /**
     * Looks up the item's child views once per holder, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout repls;
        private ImageView head;//头像
        private ImageView zan;//点赞
        private TextView username;
        private TextView school;
        private TextView delete;
        private TextView time;
        private TextView content;
        private ImageView shoucang;
        private TextView zannumber;
        private TextView scnumber;
        private TextView plnumber;//评论人数量
        private ImageView jvbao;//举报
        RelativeLayout rezan;
        private ImageView plimg;
        private RecyclerView recyclerView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            repls = (RelativeLayout)itemView.findViewById(R.id.repls);
            recyclerView = (RecyclerView)itemView.findViewById(R.id.recycel);
            zannumber = (TextView)itemView.findViewById(R.id.zannumber);
            rezan = (RelativeLayout)itemView.findViewById(R.id.rezan);
            plnumber = (TextView)itemView.findViewById(R.id.plnumber);
            jvbao = (ImageView)itemView.findViewById(R.id.jvbao);
            plimg = (ImageView)itemView.findViewById(R.id.plimg);
            head = (ImageView)itemView.findViewById(R.id.head);
            zan = (ImageView)itemView.findViewById(R.id.zan);
            username = (TextView)itemView.findViewById(R.id.username);
            school = (TextView)itemView.findViewById(R.id.school);
            delete = (TextView)itemView.findViewById(R.id.delete);
            time = (TextView)itemView.findViewById(R.id.time);
            content = (TextView)itemView.findViewById(R.id.content);
            shoucang = (ImageView)itemView.findViewById(R.id.shoucang);
            scnumber = (TextView)itemView.findViewById(R.id.scnumber);

        }
    }
}
