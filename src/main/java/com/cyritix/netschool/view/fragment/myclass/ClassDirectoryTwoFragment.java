/*
 * Shows a course's chapter directory as either a course-ordered list in mRc or a time-ordered list
 * in mRctwo, chosen by two radio buttons. It registers its view at pager index 1. initlayout
 * supplies the view, and initview then binds the widgets and reads id and type from the arguments;
 * those values feed both requests. The two request methods post through the inherited presenter,
 * each with its own service name and bean class. sucecess uses the bean class to fill the matching
 * list, hide the other list and toggle the no-data layout. A progress indicator opens with each
 * request and closes in sucecess or error.
 */
package com.cyritix.netschool.view.fragment.myclass;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.ClassDiretoryBean;
import com.cyritix.netschool.bean.ClassDiretoryTimeBean;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.view.activity.Live.CouseAndShopActivity;
import com.cyritix.netschool.view.adapter.myclass.ClassDirectoryAdapter;
import com.cyritix.netschool.view.adapter.myclass.ClassDirectoryTimeAdapter;

import java.util.Map;

/*
    课程目录
 */
public class ClassDirectoryTwoFragment extends BaseFragment {
    /**
     * Root from initlayout; initview searches it for every widget, so it must be set before
     * initview runs.
     */
    private View view;
    private RadioButton mTxKc;
    private RadioButton mTxRq;
    private RadioGroup mRlTitle;
    private RecyclerView mRc;
    private RecyclerView mRctwo;
    Bundle bundle;
    /**
     * Set only by the one-argument constructor; when null, initlayout skips pager registration.
     */
    CustomViewPager mvp;
    /**
     * Course id for both requests; 0 when arguments are missing or lack "id".
     */
    private int id;
    /**
     * Optional type; a null value keeps the key out of both requests.
     */
    String type;
    private RelativeLayout mNodata;

    public ClassDirectoryTwoFragment(CustomViewPager mvp) {
        this.mvp = mvp;
    }

    public ClassDirectoryTwoFragment() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the caller does the attaching; the root is kept for
        // initview.
        view = inflater.inflate(R.layout.fragment_class_diretory, null, false);
        if (mvp != null) {
            // Registers this page's view with the pager at index 1, only when a pager was passed
            // in.
            mvp.setObjectForPosition(view, 1);
        }
        return view;
    }

    @Override
    public void initview() {
        bundle = this.getArguments();
        //标题、日期
        mTxKc = (RadioButton)view.findViewById(R.id.tx_kc);
        mTxRq = (RadioButton)view.findViewById(R.id.tx_rq);
        mRlTitle = (RadioGroup)view.findViewById(R.id.rl_title);
        //课程目录列表
        mRc = (RecyclerView)view.findViewById(R.id.rc);
        mRctwo = (RecyclerView)view.findViewById(R.id.rc_two);
        // Reports vertical scrolling as always allowed for the course list, and likewise for the
        // time list next.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mRc.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManagertwo = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mRctwo.setLayoutManager(linearLayoutManagertwo);

        // With no arguments, id stays 0 and type null; requests are still sent with those values.
        if (bundle != null) {
            id = bundle.getInt("id");
            type = bundle.getString("type");
        }
        mNodata = (RelativeLayout)view.findViewById(R.id.nodata);
    }

    @Override
    public void initdata() {
        // Starts with the course-ordered directory; the time directory waits for a click on its
        // button.
        SelectDetail();
    }

    @Override
    public void initlinsenter() {
        // Each click re-sends its request, even for the button already selected. The chosen button
        // gets tx_yuan_xz with #FC8703 text, and the other reverts to tx_yuan with #333333.
        mTxKc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checked states are set explicitly, so only the clicked button ends up
                // checked.
                mTxRq.setChecked(false);
                mTxKc.setChecked(true);
                if (mTxKc.isChecked()) {
                    SelectDetail();
                    mTxKc.setBackgroundResource(R.drawable.tx_yuan_xz);
                    mTxKc.setTextColor(Color.parseColor("#FC8703"));
                    mTxRq.setBackgroundResource(R.drawable.tx_yuan);
                    mTxRq.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
        mTxRq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTxRq.setChecked(true);
                mTxKc.setChecked(false);
                if (mTxRq.isChecked()) {
                    mTxRq.setBackgroundResource(R.drawable.tx_yuan_xz);
                    mTxRq.setTextColor(Color.parseColor("#FC8703"));
                    SelectTimeDetail();
                    mTxKc.setBackgroundResource(R.drawable.tx_yuan);
                    mTxKc.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object success) {
        // Closes the indicator for every reply; a reply whose flag is not "S" changes nothing
        // else.
        dismissProgress();
        //课程目录
        if (success instanceof ClassDiretoryBean) {
            ClassDiretoryBean classDiretoryBean = (ClassDiretoryBean) success;
            if ("S".equals(classDiretoryBean.getIs_success())) {
                if (classDiretoryBean.getList().size() > 0) {
                    mNodata.setVisibility(View.GONE);
                    // A fresh adapter per reply replaces whatever was set before.
                    ClassDirectoryAdapter classDirectoryAdapter = new ClassDirectoryAdapter(getContext(),classDiretoryBean.getList());
                    classDirectoryAdapter.setOnItem(new ClassDirectoryAdapter.OnItem() {
                        @Override
                        public void data(int i) {
                            Intent intent = new Intent(getContext(), CouseAndShopActivity.class);
                            // Starts the course screen with the course id of the first chapter of
                            // clicked entry i; for example, i = 0 reads
                            // getList().get(0).getChapterList().get(0).
                            intent.putExtra("courseId", classDiretoryBean.getList().get(i).getChapterList().get(0).getCourseId());//课程id
                            startActivity(intent);
                        }
                    });
                    mRc.setAdapter(classDirectoryAdapter);
                    mRc.setVisibility(View.VISIBLE);
                    // The time list is hidden so only this list shows after a switch.
                    mRctwo.setVisibility(View.GONE);
                } else {
                    // An empty list shows the no-data layout and hides both lists.
                    mNodata.setVisibility(View.VISIBLE);
                    mRc.setVisibility(View.GONE);
                    mRctwo.setVisibility(View.GONE);
                }

            }
        }
        //时间
        if (success instanceof ClassDiretoryTimeBean) {
            ClassDiretoryTimeBean classDiretoryBean = (ClassDiretoryTimeBean) success;
            if ("S".equals(classDiretoryBean.getIs_success())) {
                if (classDiretoryBean.getList().size() > 0) {
                    mNodata.setVisibility(View.GONE);
                    ClassDirectoryTimeAdapter classDirectoryAdapter = new ClassDirectoryTimeAdapter(getContext(),classDiretoryBean.getList());
                    // Time-list item clicks are received but ignored.
                    classDirectoryAdapter.setOnItem(new ClassDirectoryTimeAdapter.OnItem() {
                        @Override
                        public void data(int i) {
                        }
                    });
                    mRctwo.setAdapter(classDirectoryAdapter);
                    mRc.setVisibility(View.GONE);
                    mRctwo.setVisibility(View.VISIBLE);
                } else {
                    mNodata.setVisibility(View.VISIBLE);
                    mRc.setVisibility(View.GONE);
                    mRctwo.setVisibility(View.GONE);
                }

            }
        }

    }

    @Override
    public void error(String error) {
        dismissProgress();
        // Shows the error as a short toast; the lists keep their previous state.
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    //课程目录-课程
    public void SelectDetail() {
        // Opens the indicator that sucecess or error later closes.
        showProgress(getContext());
        // Body carries the service name and courseId, plus type and userId only when present.
        Map map = MapTwoUtlis.Map();
        map.put("service", "select_course_chapter_list");
        map.put("courseId", id);
        if (type != null) {
            map.put("type", type);
        }
        if(isLogin()){
            // Added only for a logged-in user, taken from the saved login.
            map.put("userId",spin(getActivity()).getId());
        }
        // ClassDiretoryBean.class matches the type sucecess checks to fill the course list.
        persenterimpl.posthttp("https://netschool.example/base/gateway/", map, ClassDiretoryBean.class);

    }

    //课程目录-时间
    public void SelectTimeDetail() {
        showProgress(getContext());
        Map map = MapTwoUtlis.Map();
        // Same body as SelectDetail apart from this service name.
        map.put("service", "select_time_chapter_list");
        map.put("courseId", id);
        if (type != null) {
            map.put("type", type);
        }
        if(isLogin()){
            map.put("userId",spin(getActivity()).getId());
        }
        // ClassDiretoryTimeBean.class matches the type sucecess checks to fill the time list.
        persenterimpl.posthttp("https://netschool.example/base/gateway/", map, ClassDiretoryTimeBean.class);

    }
}
