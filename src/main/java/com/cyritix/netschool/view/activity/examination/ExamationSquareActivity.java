/*
 * Loads the topics for one year and shows them as a grid of numbered cells, updates a topic's
 * result when an answer arrives over EventBus, and lets the user redo the whole set. initdata
 * sends query_topic_by_year with the intent's "id" as topicYear. sucecess keeps the XuekeBean,
 * builds the grid adapter and posts the bean on EventBus for other subscribers. Redo sends
 * save_examination. When its XueKeMessageBean reply reaches sucecess, the same topic query goes
 * out again and the grid is rebuilt from the new data. reEventBus changes results in place inside
 * the stored xuekeBean.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class ExamationSquareActivity extends BaseActivity {


    private RecyclerView mRl;
    private String subjectId;
    private ExaminationSquareAdapter examinationSquareAdapter;
    private ImageView mBcak;
    /**
     * Passed as 1 to ExaminationSquareAdapter, where the class-based square passes 0 in the same
     * slot.
     */
    int aa=1;
    private List<String> list;
    private RelativeLayout mName;
    private TextView mTxName;
    private TextView toolbar_tv;
    private String title;
    private TextView mToolbarCz;
    private TextView mTxCz;
    private XuekeBean xuekeBean;
    private ZhengQueBean zhengQueBean1;
    private Toolbar mRll;
    int cz=0;
    /**
     * sucecess appends the result string of each loaded topic here in list order, and the redo
     * button writes it to the log.
     */
    String s="";

    @Override
    public int initlayout() {
        return R.layout.activity_examation_square;
    }

    @Override
    public void initview() {
        mRl = (RecyclerView) findViewById(R.id.rl);
        // Five cells per row, so 12 topics fill two rows and put two cells in a third.
        mRl.setLayoutManager(new GridLayoutManager(ExamationSquareActivity.this,5));
        mBcak = (ImageView) findViewById(R.id.back);
        mName = (RelativeLayout) findViewById(R.id.name);
        mTxName = (TextView) findViewById(R.id.tx_name);
        toolbar_tv = (TextView) findViewById(R.id.toolbar_tv);
        mTxCz = (TextView) findViewById(R.id.tx_cz);
        mRll = (Toolbar) findViewById(R.id.rll);
        setHight(mRll,0);
        setStatusBar();

    }

    @Override
    public void initdata() {
        // Progress opens before the query; sucecess or error closes it.
        showProgress(ExamationSquareActivity.this);
        Intent intent = getIntent();
        subjectId = intent.getStringExtra("id");

        title = intent.getStringExtra("title");
        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_topic_by_year");
        map.put("topicYear", subjectId);
        // A signed-in user sends their own id. Otherwise the id of the UserEntityBean cached on
        // disk under "CreateUser" is sent, and if that is absent the query goes without a userId.
        if (isLogin()){
            map.put("userId", spin(ExamationSquareActivity.this).getId());
        }else {
            if (CacheDiskUtils.getInstance().getSerializable("CreateUser")!=null){
                map.put("userId", ((UserEntityBean)CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
            }
        }
        // The reload after a redo repeats these same parameters, type 1 included, so both requests
        // ask for the same topic set.
        map.put("type", "1");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, XuekeBean.class);

        // A missing title leaves both the header and the toolbar text as the layout set them.
        if (title!=null){
            mTxName.setText(title);
            toolbar_tv.setText(title);

        }

        mTxCz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Log.i("asdasd", "onClick: "+s);
                // Redo reads xuekeBean, so confirming before the first topic load has finished
                // only closes the dialog.
                new SweetAlertDialog(ExamationSquareActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                                showProgress(ExamationSquareActivity.this);
                                HashMap<String, Object> map2 = MapUtlis.Map();
                                map2.put("service", "save_examination");
                                // Redo takes the user id from spin only, without the guest
                                // fallback the topic query uses.
                                map2.put("userId", spin(ExamationSquareActivity.this).getId());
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
     * "2", so A=4 with isTrue "0" marks the fifth topic "2". The adapter is then told to redraw,
     * and the null check covers answers that arrive before the first load built it.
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

    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
        // Closes the dialog for every reply, including the redo reply, whose follow-up query below
        // runs without opening it again.
        dismissProgress();


        if (data instanceof  XuekeBean) {
            xuekeBean= (XuekeBean) data;
            int size = ((XuekeBean) data).getTopicList().size();
            list = new ArrayList<>();
            // Labels run from 1 to size while topics are read at i-1, so 3 topics give the cells
            // "1", "2" and "3" for indexes 0 to 2.
            for (int i = 1; i < size + 1; i++) {
                list.add(i + "");
                s=s+((XuekeBean) data).getTopicList().get(i-1).getUserTopicEntity().getResult();

            }
            // Each load makes a new adapter that replaces the old one, together with the list and
            // bean it was built from.
            examinationSquareAdapter = new ExaminationSquareAdapter(ExamationSquareActivity.this, list, subjectId,xuekeBean,aa,title);
                mRl.setAdapter(examinationSquareAdapter);
                EventBus.getDefault().post(xuekeBean);


        }
        // The reply to save_examination means the records were cleared, so the topics are queried
        // again to show the reset results.
        if (data instanceof XueKeMessageBean){


                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "query_topic_by_year");
                map.put("topicYear", subjectId);
                if (isLogin()){
                    map.put("userId", spin(ExamationSquareActivity.this).getId());
                }else {
                    if (CacheDiskUtils.getInstance().getSerializable("CreateUser")!=null){
                        map.put("userId", ((UserEntityBean)CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
                    }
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
