/*
 * Shows the questions of one subject as a five-column grid of squares and colours each square by
 * its answer state. initdata reads the "subjectId" and "title" extras and posts a
 * query_topic_by_class request. sucecess builds the grid adapter from the returned topic list,
 * wires the redo dialog and, when MApplication.isTrue() is false, marks square getXb() as wrong.
 * EventBus delivers UpdateWrongTextBean events to reEventBuss, which recolours single squares.
 * Values kept in MApplication (Cz, Zxc, Exid, isTrue, Xb) link this screen with the rest of the
 * flow.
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
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.examination.UpdateWrongTextBean;
import com.cyritix.netschool.bean.examination.XuekeBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.Examination.WrongSquareEdutionAdapter;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WrongSquareActivity extends BaseActivity {

    private RecyclerView mRl;
    private String subjectId;
    private ImageView mBcak;
    /**
     * Never assigned in this class, so the adapter always receives 0 for it.
     */
    private int questionIndex;
    private WrongSquareEdutionAdapter wrongSquareEdutionAdapter;
    private TextView mTxCz;
    private TextView mToolbarCz,mTitle;
    /**
     * Handed to the adapter by value when the adapter is built. Later resets in reEventBuss
     * therefore do not change the value the adapter already holds.
     */
    int cz=0;
    private Toolbar mRll;

    @Override
    public int initlayout() {
        return R.layout.activity_wrong_square;
    }

    @Override
    public void initview() {
        // Shown before the request is sent. sucecess and error both dismiss it.
        showProgress(WrongSquareActivity.this);

        mRl = (RecyclerView) findViewById(R.id.rl);
        // Five squares per row. For example, the square at index 7 sits in the second row, third
        // column (7 / 5 = 1, 7 % 5 = 2).
        mRl.setLayoutManager(new GridLayoutManager(this, 5));
        mBcak = (ImageView) findViewById(R.id.back);
        mTxCz = (TextView) findViewById(R.id.tx_cz);
        mTitle = (TextView) findViewById(R.id.title);
        mRll = (Toolbar) findViewById(R.id.rll);
        setHight(mRll, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        subjectId = intent.getStringExtra("subjectId");
        String title = intent.getStringExtra("title");
        mTitle.setText(title);


        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Leaving through the back icon puts Exid back to "" and Cz and Zxc back to 0 in
                // MApplication, before another screen reads them.
                MApplication.setExid("");
                MApplication.setCz(0);
                MApplication.setZxc(0);
            }
        });

        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_topic_by_class");
        map.put("subjectId", subjectId);
        // A logged-in user is identified by spin(this).getId(). Otherwise the id comes from the
        // UserEntityBean cached on disk under "CreateUser".
        if (isLogin()) {
            map.put("userId", spin(this).getId());
        } else {
            UserEntityBean user = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            map.put("userId", user.getId());
        }
        map.put("type", "3");
        // sucecess acts only on a XuekeBean, the type requested here.
        persenterimpl.posthttp("https://api.school.example/base/gateway/",  map, XuekeBean.class);

        // Cz starts at 0 each time the data is requested. In this class, only the redo dialog
        // raises it to 1.
        MApplication.setCz(0);

    }


    @Override
    public void initlisenter() {

    }


    /**
     * Runs on the main thread because it changes views. isTrue "2" paints the square of question
     * getAS() as wrong and "1" paints it as right, when that square is laid out. Any other value
     * leaves the square as it is. Both branches reset cz here and in MApplication.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object event) {
        Log.i("EvenBus", "reEventBuss: Oo" + event);

        if (event instanceof UpdateWrongTextBean) {
            UpdateWrongTextBean bean = (UpdateWrongTextBean) event;
            // equals is called on getIsTrue(), so every event bean must carry a non-null value.
            if (bean.getIsTrue().equals("2")) {
                View square = mRl.getLayoutManager().findViewByPosition(bean.getAS());
                if (square != null) {
                    TextView tett = square.findViewById(R.id.text);
                    tett.setBackgroundResource(R.drawable.text_square_false);
                }
                cz = 0;
                MApplication.setCz(0);
            } else if (bean.getIsTrue().equals("1")) {
                View square = mRl.getLayoutManager().findViewByPosition(bean.getAS());
                if (square != null) {
                    TextView tett = square.findViewById(R.id.text);
                    tett.setBackgroundResource(R.drawable.text_square_true);
                }
                cz = 0;
                MApplication.setCz(0);
            }
        }
    }


    @Override
    public void sucecess(Object data) {
        dismissProgress();

        if (data instanceof XuekeBean) {
            final XuekeBean dataBean = (XuekeBean) data;


            // A new adapter is built on every successful response. It receives the topic list,
            // subjectId, questionIndex and cz as they stand at that moment.
            wrongSquareEdutionAdapter = new WrongSquareEdutionAdapter(this, dataBean.getTopicList(),subjectId,questionIndex,cz);
            mRl.setAdapter(wrongSquareEdutionAdapter);

            // The redo button is wired only after data has arrived, so a tap before sucecess runs
            // has no effect.
            mTxCz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new SweetAlertDialog(WrongSquareActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("温馨提示")
                            .setContentText("重做会将当前页面的答题记录清空，您是否继续……")
                            .setConfirmText("确定重做")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {



                                    //cz为1
                                    for (int i = 0; i < mRl.getChildCount(); i++) {
                                        TextView tex = mRl.getChildAt(i).findViewById(R.id.text);
                                        tex.setBackgroundResource(R.drawable.text_square);
                                    }
                                    // Writing 1 to Cz and Zxc in MApplication is how the redo
                                    // reaches other screens. This activity's own cz field is left
                                    // unchanged.
                                    MApplication.setCz(1);
                                    MApplication.setZxc(1);


                                    // The dialog switches to its success look, then cancel closes
                                    // it straight away.
                                    sweetAlertDialog.setTitleText("完成!")
                                            .setContentText("刷新成功，可以继续刷题啦")
                                            .setConfirmText("OK")
                                            .setConfirmClickListener(null)
                                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                    sweetAlertDialog.cancel();


                                }
                            })
                            .show();
                }
            });

            // When MApplication.isTrue() is false, the square at index getXb() is painted as wrong
            // once the grid has laid out its squares.
            boolean isTrue = MApplication.isTrue();
            int xb = MApplication.getXb();
            if (isTrue == false) {
                // post defers the lookup to a later turn of the main thread, after the squares
                // from the new adapter can be laid out. getChildAt(xb) counts attached children,
                // so xb matches an adapter position only while the first square is the first
                // child.
                mRl.post(new Runnable() {
                    @Override
                    public void run() {
                        TextView tett = mRl.getChildAt(xb).findViewById(R.id.text);
                        tett.setBackgroundResource(R.drawable.text_square_false);
                    }
                });
            }

        }
    }

    @Override
    public void error(String msg) {
        // Only closes the progress indicator. On a first load the grid keeps no adapter and the
        // redo button stays unwired.
        dismissProgress();

    }

    @Override
    public void persenter() {

    }
}
