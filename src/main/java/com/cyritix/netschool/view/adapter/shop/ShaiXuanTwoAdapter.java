/*
 * Shows the child types of one product type as cells with a picture and a name. Tapping a cell
 * first reports its position to the OnItmClick listener, then opens ShopDetailActivity with the
 * parent type id and the child's id as string extras. The constructor fixes the parent id for each
 * adapter, so each instance serves exactly one parent type.
 */
package com.cyritix.netschool.view.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ShowListBean;
import com.cyritix.netschool.view.activity.shop.ShopDetailActivity;

import java.util.List;

public class ShaiXuanTwoAdapter extends RecyclerView.Adapter<ShaiXuanTwoAdapter.ViewHodel> {
    private Context context;
    private List<ShowListBean.ProductTypeListBean.ChildsBean> listBeans;

    public ShaiXuanTwoAdapter(Context context, List<ShowListBean.ProductTypeListBean.ChildsBean> listBeans, int oneid) {
        this.context = context;
        this.listBeans = listBeans;
        this.oneid =oneid;
    }

    OnItmClick onItmClick;
/**
 * Id of the parent type this grid belongs to, set once in the constructor.
 */
int oneid;
    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the cell's layout params come from RecyclerView's defaults.
        ViewHodel viewHodel = new ViewHodel(View.inflate(context, R.layout.shoplist, null));
        return viewHodel;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, final  int position) {
        // Glide loads the child's picture asynchronously into the cell's image view.
        Glide.with(context).load(listBeans.get(position).getPicture()).into(holder.mImage);
        holder.mText.setText(listBeans.get(position).getName());
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the activity starts, and it is read at click time, so
                // it must be set by then.
                onItmClick.setData(position);
                Intent intent = new Intent(context, ShopDetailActivity.class);
                 // Both ids are sent as strings: a parent id of 3 and a child id of 12 become the
                 // extras "oneid" = "3" and "id" = "12".
                 intent.putExtra("oneid",""+oneid);
                 int id = listBeans.get(position).getId();
                 intent.putExtra("id",""+id);
                context.startActivity(intent);
            }
        });

    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick{
        void setData(int position);
    }
    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Caches the image, the name and the clickable container for one cell.
     */
    class ViewHodel extends RecyclerView.ViewHolder {

        private ImageView mImage;
        private TextView mText;
        private RelativeLayout mRl;

        public ViewHodel(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mText = (TextView) itemView.findViewById(R.id.text);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }
}
