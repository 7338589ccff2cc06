/*
 * Shows a list of collected shop products, each row with a rounded cover image, a name, a price
 * and a marker when the product is not shown. onBindViewHolder reads each item's entity and wires
 * a row click. That click either reports the position through the OnItmClick listener or shows a
 * toast, depending on the entity's isShow and isDelete flags. The listener is supplied after
 * construction with setOnItmClick and is read only when a row is tapped.
 */
package com.cyritix.netschool.view.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.CollectShopBean;
import com.cyritix.netschool.utils.GlideUtil;

import java.util.List;

public class CollectShopAdapter extends RecyclerView.Adapter<CollectShopAdapter.ViewHolder> {
    List<CollectShopBean.ListBean> list;
    Context context;
    /**
     * Holds the holder most recently made by onCreateViewHolder; each new one replaces the last.
     */
    ViewHolder holder;
    OnItmClick onItmClick;

    public CollectShopAdapter(List<CollectShopBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public CollectShopAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout params come from RecyclerView's defaults
        // rather than from the layout file.
        View inflate = View.inflate(context, R.layout.shopvew_itm_two, null);
        holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GlideUtil.GldeFillet1(context, holder.img, list.get(position).getEntity().getCover());
        holder.shopcotent.setText("" + list.get(position).getEntity().getProductName());
        holder.price.setText("￥" + list.get(position).getEntity().getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // Both flags are compared to the string "Y". If the item is shown and not
                  // deleted, its position is reported. If it is shown but deleted, a toast says it
                  // was deleted. If it is not shown, a toast says it was taken off sale, whatever
                  // isDelete holds.
                  if (list.get(position).getEntity().getIsShow().equals("Y")){
                      if (list.get(position).getEntity().getIsDelete().equals("Y")){
                          ToastUtils.showShort("该商品已删除");
                      }else {
                          onItmClick.setData(position);
                      }
                  }else {
                      ToastUtils.showShort("该商品已下架");
                  }
            }
        });
        // The off-sale marker is hidden only when isShow equals "Y" exactly; any other value,
        // lowercase "y" included, shows it.
        if (list.get(position).getEntity().getIsShow().equals("Y")  ){
            holder.imXj.setVisibility(View.GONE);
        }else {
            holder.imXj.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        void setData(int position);
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView shopcotent;
        private TextView price;
        private ImageView imXj;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            imXj = itemView.findViewById(R.id.im_xj);
            price = (TextView) itemView.findViewById(R.id.price);
            shopcotent = (TextView) itemView.findViewById(R.id.shopcotent);
        }
    }

}
