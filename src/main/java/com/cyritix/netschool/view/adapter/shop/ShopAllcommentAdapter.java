/*
 * Binds a list of comment entries to rows that show the author's avatar, nickname and school, a
 * read-only star rating, the comment time and text, and an optional three-column grid of pictures.
 * Tapping a picture opens PohoviewActivity with the comment's whole picture string and the tapped
 * index. The delete label appears only on the signed-in user's own comments and reports its row
 * through the OnItmClick listener given to setOnItmClick. setzan changes a row's like count and
 * praise state inside the list without redrawing anything.
 */
package com.cyritix.netschool.view.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ChickenBean;
import com.cyritix.netschool.bean.ClassCoomentBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.SharedPreferencesUtil;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.pohoview.PohoviewActivity;
import com.cyritix.netschool.view.adapter.ClassPicAdapter;

import java.util.ArrayList;

public class ShopAllcommentAdapter  extends RecyclerView.Adapter<ShopAllcommentAdapter.ViewHolder> {

    ViewHolder mholder;
    Context context;
    ChickenBean.ExamTimeEntityBean examTimeEntity;

    /**
     * Last position passed to setzan; it is -1 before any call.
     */
    private int flag = -1;
    boolean  sc=false;
    /**
     * Backing list shared with the caller; setzan edits its entries in place and getItemCount
     * reads its size.
     */
    ArrayList<ClassCoomentBean.ListBean> list;
    public ShopAllcommentAdapter(ArrayList<ClassCoomentBean.ListBean> list, Context context) {

        this.list=list;
        this.context = context;

    }

    @Override
    public ShopAllcommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.shop_classcomment_itm,null);

        mholder=new ViewHolder(view);
        return mholder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShopAllcommentAdapter.ViewHolder holder, int position) {
        //图片
        if (list.get(position).getContentPicture()!=null){
            //可见
            holder.recyclerView.setVisibility(View.VISIBLE);
            // contentPicture holds comma-separated picture URLs, so "a.jpg,b.jpg" gives two grid
            // cells. A fresh grid layout manager and ClassPicAdapter are made on each bind, so a
            // recycled row never keeps the previous comment's pictures.
            String[] split = list.get(position).getContentPicture().split(",");
            //设置管理器
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context,3));
            ClassPicAdapter classDetilPicAdapter=new ClassPicAdapter(split,context);
            holder.recyclerView.setAdapter(classDetilPicAdapter);

            classDetilPicAdapter.setOnItmClick(new ClassPicAdapter.OnItmClick() {
                @Override
                public void see(View v, int i) {
                    //传两个参，一个图片列表，一个具体的图片位置
                    Intent  intent = new Intent(context, PohoviewActivity.class);
                    // The viewer gets the whole comma-separated string instead of the split array,
                    // together with the tapped cell index i.
                    intent.putExtra("url",list.get(position).getContentPicture());
                    intent.putExtra("position",i);
                    context.startActivity(intent);

                }
            });
        }else {
            // Hiding the grid when there is no picture string keeps a recycled row from showing
            // another comment's pictures.
            holder.recyclerView.setVisibility(View.GONE);
        }
        // Delete is offered only when someone is signed in, the comment has an author, and the two
        // ids match; spin is called twice, once for the null check and once for the id.
        if (SharedPreferencesUtil.spin(context)!=null&&list.get(position).getUserEntity()!=null&&list.get(position).getUserEntity().getId()==SharedPreferencesUtil.spin(context).getId()){

            holder.delete.setVisibility(View.VISIBLE);
        }else {
            holder.delete.setVisibility(View.GONE);
        }
        if (list.get(position).getUserEntity()==null){
            holder.school.setText("暂无");

        }else {

            // The literal text "null" is treated like a missing university, so both fall back to
            // 暂无.
            if (list.get(position).getUserEntity().getUniversity()!=null&&!list.get(position).getUserEntity().getUniversity().equals("null")){
                holder.school.setText(list.get(position).getUserEntity().getUniversity()+"");

            }else {
                holder.school.setText("暂无");
            }
        }

        // The praise value is turned into a string before parsing, so 4 becomes "4" and then four
        // stars; text that is not an integer makes Integer.valueOf throw NumberFormatException.
        Integer degreeOfPraise = Integer.valueOf(String.valueOf(list.get(position).getDegreeOfPraise()));
        holder.mRating.setRating(degreeOfPraise);
        // Disabling the bar makes the stars display-only.
        holder.mRating.setEnabled(false);

        // Concatenating with "" turns a null nickname into the text "null", whereas a missing
        // author shows 暂无.
        holder.username.setText(list.get(position).getUserEntity()!=null?list.get(position).getUserEntity().getNickName()+"":"暂无");
        holder.time.setText(TimeUtlis.getTimeData(list.get(position).getCommentTime())+"");
        holder.content.setText(list.get(position).getContent()+"");

        //头像
        GlideUtil.GlideCircle(context,holder.head,list.get(position).getUserEntity()!=null?list.get(position).getUserEntity().getPhotoUrl():null);

        // The listener is replaced on every bind, so it reports the position this row was last
        // bound to; setOnItmClick must have been called before the label is tapped.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItmClick.setData2(position);
            }
        });


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }

    OnItmClick onItmClick;
    /**
     * Applies a like ("1") or an unlike (any other value) to the entry at position. An unlike
     * never takes the count below zero: 3 becomes 2, but 0 stays 0. isnzan must not be null, and
     * nothing here calls notify, so the caller must refresh the list to show the change.
     */
    public void setzan(int position,String isnzan) {
        int likeNumber = list.get(position).getLikeNumber();
        Log.e("你好", "setzan: "+position );
        if(isnzan.equals("1")){
            likeNumber++;
            list.get(position).setLikeNumber(likeNumber);
            list.get(position).setIsPraise("1");

        }else{
            if (likeNumber>0){
                likeNumber--;
            }
            list.get(position).setLikeNumber(likeNumber);
            list.get(position).setIsPraise("2");

        }
        flag=position;

    }
    /**
     * The delete label triggers setData2 with the row position.
     */
    public interface OnItmClick{
        void setData(int position);
        void setData1(int position);
        void setData2(int position);
        void setData3(View v,int position);
        void setData4(int position);
        void setData5(int position);
    }
    public class ViewHolder  extends RecyclerView.ViewHolder{
        private ImageView head;
        private TextView username,school,delete,time,content;
        private RatingBar mRating;
        private RecyclerView recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView= itemView.findViewById(R.id.recycel);
            head=itemView.findViewById(R.id.head);
            username=itemView.findViewById(R.id.username);
            school=itemView.findViewById(R.id.school);
            delete=itemView.findViewById(R.id.delete);
            time=itemView.findViewById(R.id.time);
            content=itemView.findViewById(R.id.content);
            mRating=itemView.findViewById(R.id.rating);

        }
    }
}
