/*
 * Shows child category entries, each with a picture and a name, that belong to one parent category
 * whose id is given at construction. Tapping an entry opens ShopDetailActivity, passing the parent
 * id as oneid and the entry's own id as twoid.
 */
package com.cyritix.netschool.view.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ShowListBean;
import com.cyritix.netschool.view.activity.shop.ShopDetailActivity;

import java.util.List;

public class Shoplistadaper extends RecyclerView.Adapter<Shoplistadaper.Viewhodel> {
    private List<ShowListBean.ProductTypeListBean.ChildsBean> list;
    private Context context;
    /**
     * Parent category id; the same value is sent with every entry's tap.
     */
    int oneid;
    public Shoplistadaper(List<ShowListBean.ProductTypeListBean.ChildsBean> list, Context context, int oneid) {
        this.list = list;
        this.context = context;
        this.oneid=oneid;
    }

    @Override
    public Viewhodel onCreateViewHolder(ViewGroup parent, int viewType) {

        return new Viewhodel(View.inflate(context, R.layout.shoplist,null));
    }

    @Override
    public void onBindViewHolder( final Viewhodel holder,  final int position) {
        // If the picture fails to load, ic_launcher is shown in its place.
        Glide.with(context).load(list.get(position).getPicture()).error(R.drawable.ic_launcher).into(holder.mImage);
        holder.mText.setText(""+list.get(position).getName());
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(context, ShopDetailActivity.class);
                //做传参
                intent.putExtra("oneid",""+oneid);
                intent.putExtra("twoid",""+list.get(position).getId());
                context.startActivity(intent);
            }
        });
        Log.i("asdd", "onBindViewHolder: "+list.get(position).getName());

    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    class Viewhodel extends RecyclerView.ViewHolder{
        private ImageView mImage;
        private TextView mText;
        private RelativeLayout mRl;
        public Viewhodel(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mText = (TextView) itemView.findViewById(R.id.text);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }
}
