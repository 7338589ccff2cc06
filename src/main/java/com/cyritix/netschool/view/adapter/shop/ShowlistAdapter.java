/*
 * Shows a list of product-type entries as rows with a picture and a name, and opens
 * ShopDetailActivity for the tapped entry. The adapter holds the caller's list by reference and
 * reads it on every bind, so the caller must change that list and then notify the adapter for rows
 * to update.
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
import com.cyritix.netschool.bean.ShowListTwoBean;
import com.cyritix.netschool.view.activity.shop.ShopDetailActivity;

import java.util.List;

public class ShowlistAdapter extends RecyclerView.Adapter<ShowlistAdapter.Viewhodel> {

    private List<ShowListTwoBean.ProductTypesBean> list;
    private Context context;

    public ShowlistAdapter(List<ShowListTwoBean.ProductTypesBean> list,Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null root, the layout_ attributes on the root of the shoplist layout are not
        // resolved against viewGroup.
        View inflate = View.inflate(context, R.layout.shoplist, null);
        Viewhodel viewhodel = new Viewhodel(inflate);

        return viewhodel;
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel viewhodel, final int position) {
        // If the picture fails to load, the launcher icon is shown in its place.
        Glide.with(context).load(list.get(position).getPicture()).error(R.drawable.ic_launcher).into(viewhodel.mImage);
        // Concatenating with "" turns a null name into the text "null" instead of passing null to
        // setText.
        viewhodel.mText.setText(list.get(position).getName()+"");
        viewhodel.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShopDetailActivity.class);
                // The id travels as a String extra under "id", so the receiving screen has to read
                // it with getStringExtra; position is the value captured when this row was bound.
                intent.putExtra("id",list.get(position).getId()+"");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three row views once per inflated row so each later bind only sets their
     * content.
     */
    class Viewhodel extends RecyclerView.ViewHolder {

        private ImageView mImage;
        private TextView mText;
        private RelativeLayout mRl;
        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mText = itemView.findViewById(R.id.text);
            mRl = itemView.findViewById(R.id.rl);
        }
    }
}
