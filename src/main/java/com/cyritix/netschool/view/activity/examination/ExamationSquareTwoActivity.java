/*
 * Shows the topics of a class-based subject, fetched with query_topic_by_class and type 1, as a
 * five-column grid of numbered cells. It works like the year square: sucecess stores the
 * XuekeBean, rebuilds the adapter and posts the bean. Redo sends save_examination, and its reply
 * starts the same topic query again. It also reloads when the string "1002" is posted on EventBus,
 * and it posts "1001" when the toolbar back arrow closes it. Every request takes the user id from
 * spin when logged in and from the UserEntityBean cached under "CreateUser" otherwise.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.XueKeMessageBean;
import com.cyritix.netschool.bean.examination.XuekeBean;
import com.cyritix.netschool.bean.examination.ZhengQueBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.Examination.ExaminationSquareAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamationSquareTwoActivity extends BaseActivity {


    private RecyclerView mRl;
    private String subjectId;
    private ExaminationSquareAdapter examinationSquareAdapter;
    private ImageView mBcak;
    private List<String> list;
    private TextView mTitleName;
    /**
     * Filled from the "classnametwo" extra. It always goes into mBtName, is the fallback header,
     * and is handed to the adapter as the title.
     */
    private String classname;
    private TextView mBtName;
    /**
     * The "classname" extra; when it is present it takes the place of classname in the header.
     */
    private String name;
    private TextView mToolbarCz;
    private TextView mTxCz;
    private int size;
    private XuekeBean xuekeBean;
    private ZhengQueBean zhengQueBean1;

    String s="";
    int cz=0;
    /**
     * Passed as 0 to ExaminationSquareAdapter, where the year square passes 1.
     */
    int aa=0;
    private Toolbar mRll;

    @Override
    public int initlayout() {
        return R.layout.activity_examation_square_two;
    }

    @Override
    public void initview() {
        mRl = (RecyclerView) findViewById(R.id.rl);
        mRl.setLayoutManager(new GridLayoutManager(ExamationSquareTwoActivity.this, 5));
        mBcak = (ImageView) findViewById(R.id.back);
        mTxCz = (TextView) findViewById(R.id.tx_cz);
        mTitleName = (TextView) findViewById(R.id.title_name);
        mBtName = (TextView) findViewById(R.id.bt_name);
        mRll = (Toolbar) findViewById(R.id.rll);
        setHight(mRll,0);
        setStatusBar();

    }


    @Override
    public void initdata() {
        Intent intent = getIntent();
        classname = intent.getStringExtra("classnametwo");
        name = intent.getStringExtra("classname");
        if (name !=null){
            mTitleName.setText(name);
        }else {
            mTitleName.setText(classname);
        }

        mBtName.setText(classname);
        subjectId = intent.getStringExtra("subjectId");
        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this arrow posts "1001" in this class, so EventBus subscribers learn the
                // screen is closing before finish runs.
                EventBus.getDefault().post("1001");
                finish();
            }
        });
        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_topic_by_class");
        map.put("subjectId", subjectId);
        if (isLogin()){
            map.put("userId", spin(ExamationSquareTwoActivity.this).getId());
        }else {
            // For a guest the id is taken from the cached "CreateUser" entry, and every request in
            // this class makes the same choice.
            map.put("userId", ((UserEntityBean)CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
        }

        map.put("type", "1");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, XuekeBean.class);

        mTxCz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("asdasd", "onClick: "+s);
                new SweetAlertDialog(ExamationSquareTwoActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示")
                        .setContentText("重做会将当前页面的答题记录清空，您是否继续……")
                        .setConfirmText("确定重做")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                if (xuekeBean == null) {
                                    sDialog.cancel();
                                    return;
                                }
                                showProgress(ExamationSquareTwoActivity.this);
                                HashMap<String, Object> map2 = MapUtlis.Map();
                                map2.put("service", "save_examination");
                                // Unlike the year square, redo here also falls back to the cached
                                // guest id.
                                if (isLogin()){
                                    map2.put("userId", spin(ExamationSquareTwoActivity.this).getId());
                                }else {
                                    map2.put("userId", ((UserEntityBean)CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
                                }
                                map2.put("examinationId", xuekeBean.getId()+"");
                                persenterimpl.posthttp("https://gateway.example/base/gateway/", map2, XueKeMessageBean.class);
                                // Set once a redo has been sent.
                                cz=1;
                                sDialog.cancel();


                            }
                        })
                        .show();
            }
        });
    }

    /**
     * getA() indexes the topic list. An isTrue of "1" stores result "1" and any other value stores
     * "2", so A=0 with isTrue "1" marks the first topic correct before the adapter redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(ZhengQueBean zhengQueBean1) {
        this.zhengQueBean1=zhengQueBean1;
        if (zhengQueBean1.getIsTrue().equals("1")){
            xuekeBean.getTopicList().get(zhengQueBean1.getA()).getUserTopicEntity().setResult("1");
            if (examinationSquareAdapter != null) {
                examinationSquareAdapter.notifyDataSetChanged();
            }
        }else {
            xuekeBean.getTopicList().get(zhengQueBean1.getA()).getUserTopicEntity().setResult("2");
            if (examinationSquareAdapter != null) {
                examinationSquareAdapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Declared for Object, so under EventBus's default event inheritance it receives every posted
     * event. Only the String "1002" reloads the topics, using the same query as initdata.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object zhengQueBean1) {

        if ((zhengQueBean1 instanceof String)&&(zhengQueBean1).equals("1002")) {
            showProgress(this);
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "query_topic_by_class");
            map.put("subjectId", subjectId);
            if (isLogin()){
                map.put("userId", spin(ExamationSquareTwoActivity.this).getId());
            }else {
                map.put("userId", ((UserEntityBean)CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
            }
            map.put("type", "1");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, XuekeBean.class);
        }

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
        // Closes the dialog for every reply, including the redo reply, whose follow-up query below
        // does not open it again.
        dismissProgress();

        if (data instanceof  XuekeBean ) {
            xuekeBean = (XuekeBean) data;
            Log.i("asdasd", "sucecess: "+xuekeBean.getId());
            size = xuekeBean.getTopicList().size();
            list = new ArrayList<>();
            // The inclusive bound gives labels 1 to size, and topic i-1 supplies each result, so 2
            // topics give "1" and "2".
            for (int i = 1; i <= size; i++) {
                list.add(i + "");
                s=s+xuekeBean.getTopicList().get(i-1).getUserTopicEntity().getResult();
            }
            Log.i("aaa", "sucecess: "+list.size());

            examinationSquareAdapter = new ExaminationSquareAdapter(ExamationSquareTwoActivity.this, list, subjectId,xuekeBean,aa,classname);

            mRl.setAdapter(examinationSquareAdapter);
            // Posting the freshly loaded bean lets other subscribers work on the same topic data.
            EventBus.getDefault().post(xuekeBean);


        }
        // The reply to save_examination means the records were cleared, so the topics are fetched
        // again to show the reset results.
        if (data instanceof XueKeMessageBean){
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "query_topic_by_class");
            map.put("subjectId", subjectId);
                if (isLogin()){
                    map.put("userId", spin(ExamationSquareTwoActivity.this).getId());
                }else {
                    map.put("userId", ((UserEntityBean)CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
                }
            map.put("type", "1");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, XuekeBean.class);
        }

    }

    @Override
    public void error(String data) {
        // A failure only closes the dialog.
        dismissProgress();
    }
}
