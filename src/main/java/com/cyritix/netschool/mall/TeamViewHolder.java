/*
 * Holds one label row and shows a Team's label in it.
 */
package com.cyritix.netschool.mall;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;

public class TeamViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTitleView;

    public TeamViewHolder(View view) {
        super(view);
        mTitleView = view.findViewById(R.id.item_recommend_lable_tv);
    }

    public void update(Team teamEntry){
        // Only the label is shown; the members are not read.
        mTitleView.setText(teamEntry.lable);
    }
}
