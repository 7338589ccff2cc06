package com.cyritix.netschool.view.adapter.day;

import android.content.Context;

import com.cyritix.netschool.view.activity.day.MyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a ClockDetailAdapter row: MyAdapter's string list.
 */
public class TaskListDetailAdapter extends MyAdapter {

    public TaskListDetailAdapter(Context context, List<String> list) {
        super(context, new ArrayList<String>(list));
    }
}
