/*
 * Shows a layout with three vertically scrolling lists. initlayout inflates the root and keeps it
 * in view, and initview looks up the three lists and gives each a vertical LinearLayoutManager.
 * initdata then fills only the first list through MyOneAdapter with three identical fixed strings.
 */
package com.cyritix.netschool.view.fragment.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.view.adapter.my.MyOneAdapter;

import java.util.ArrayList;
import java.util.List;

   /**
    *
    * @Package com.cyritix.netschool.view.fragment.my
    */
public class CourseFragment extends BaseFragment {
    /**
     * Root inflated by initlayout; initview looks its children up here, so initlayout must have
     * run first or the lookups fail on null.
     */
    private View view;
    private RecyclerView mRcOne;
    private RecyclerView mRcTwo;
    private RecyclerView mRcThree;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view=inflater.inflate(R.layout.fragment_my_course,container,false);

        return view;
    }

    @Override
    public void initview() {
        mRcOne =view.findViewById(R.id.rc_one);
        mRcTwo =view.findViewById(R.id.rc_two);
        mRcThree =view.findViewById(R.id.rc_three);
        // A RecyclerView with no layout manager lays out no items, so each list gets one here
        // before any adapter is attached.
        mRcOne.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcThree.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initdata() {
        List<String> list=new ArrayList<>();
        list.add("1231asdasd12e122r1qrfqfeqaf");
        list.add("1231asdasd12e122r1qrfqfeqaf");
        list.add("1231asdasd12e122r1qrfqfeqaf");
        mRcOne.setAdapter(new MyOneAdapter(getContext(),list));
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String erroe) {

    }

    @Override
    public void persenter() {

    }
}
