/*
 * Shows one entry's details, read either from a list the caller passes in (at a given index) or
 * from a server lookup by taskId. The details are a name, effect text, traits, instructions,
 * remarks, an audio clip, related entries and linked topics. Launch extras flow into update(), and
 * SelectTasKDetail() asks the server for the entry; a successful reply in sucecess() writes over
 * the same views. The bottom button either returns to the caller with type 1 and a status, or
 * posts a status update whose reply opens a summary screen; back returns type 2. A single
 * MediaPlayer is prepared in the background for each source and gated by audioReady, while
 * isCollect tracks the collect icon.
 */
package com.cyritix.netschool.view.activity.day;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.MsgBean;
import com.cyritix.netschool.bean.MsgOneBean;
import com.cyritix.netschool.bean.PrescriptionEntitiesBean;
import com.cyritix.netschool.bean.PrescriptionOrtherEntitiesBean;
import com.cyritix.netschool.bean.SelectTaskDetailBean;
import com.cyritix.netschool.bean.ShouCangBean;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.TagCloudLayout;
import com.cyritix.netschool.view.activity.examination.SelecrExamationDetailActivity;
import com.cyritix.netschool.view.adapter.day.TopicNameBeanAdapter;
import com.cyritix.netschool.view.adapter.day.TopicNameLinAdapter;
import com.cyritix.netschool.view.adapter.day.TopicXgBeanAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every exit path hands the caller a result on the launching Intent: 1001 from back or next, and
 * 10010 or 10011 when passing on what SummaryActivity returned.
 */
public class ClockYjDetailActivity extends BaseActivity {
    private int type;//type==1已做过题 已做过的题不展示下一题
    /**
     * Selects the entry in list1 that is shown and submitted; index + 1 is also compared with
     * listSize and Size to pick the button label.
     */
    private int index;// 位置
    private int listSize;// 题数
    /**
     * Above 0, only the 提交 label submits; a missing extra leaves it at 0, which sends every next
     * tap straight to SubmitNextTask.
     */
    private int Size;// 答题数
    /**
     * Copied from the shown entry's status; 2 makes the result carry status 0, and any other value
     * makes it carry status 1.
     */
    private int statusTopic;//判断状态
    private int taskId;//id
    /**
     * The launching Intent, reused as the result Intent, so the caller gets back all of its
     * original extras plus the type, status, List or Next put on here.
     */
    private Intent intent;
    //title
    private ImageView mBack;
    private TextView mTxTitle, mTxBrs;
    private ImageView mSs, mRw, mImBrs, mImBf;
    private Toolbar mToo2;
    private TextView mTxName;
    private RelativeLayout mRlBrs, mRlTitle;
    private TextView mTx, mTxFg, mTx1, mTxZc, mTx2, mTxGy, mTx3, mTx6, mTxZz, mTx4, mTxFjzd, mTx5, mTxBy;
    //相关下面的一直线
    private View line, mIll;
    //关联跳转列表
    private TagCloudLayout mRc, rc2;
    //相关列表隐藏
    private LinearLayout mRlXgfj;
    //语音播放暂停
    private MediaPlayer mediaPlayer;
    //语音播放动画
    private AnimationDrawable animaition;
    /**
     * Starts true, is cleared before each prepareAsync and set again in onPrepared, so play taps
     * during preparation do nothing.
     */
    private boolean audioReady = true;
    List<String> list = new ArrayList<>();
    List<String> topicList = new ArrayList<>();
    private TextView tx_zy;
    /**
     * Flipped by the toggle row; when true, SubmitNextTask sends status 1 and records index in the
     * indexyj preference.
     */
    boolean isStand = false;
    String xgtm = null;
    //底部
    private LinearLayout mRlBottom;
    private Button mBtBefore, mBtNext;

//隐藏状态
    int status;
//回到离开重点
    private ArrayList<PrescriptionEntitiesBean> list1;
    /**
     * Last detail reply; when list1 is empty, a collect tap does anything only once this is set.
     */
    private SelectTaskDetailBean selectTaskDetailBean;
    /**
     * Whether the shown entry is collected; it picks Y or N on tap and decides which way a
     * successful reply flips the icon.
     */
    boolean isCollect=false;
    /**
     * Backing list for the related-entries adapter; each successful detail reply clears and
     * refills it.
     */
    private  List<PrescriptionOrtherEntitiesBean>prescriptionChapterEntity= new ArrayList<>();

    /**
     * page and cardId are passed on unchanged to SummaryActivity.
     */
    int page;
    int cardId;
    /**
     * 1 shows the toggle row in initdata; any other value hides it.
     */
    int IsIntent;


    @Override
    public void initview() {
        mBack = findViewById(R.id.back);
        mTxTitle = findViewById(R.id.tx_title);
        mSs = findViewById(R.id.ss);
        mRw = findViewById(R.id.rw);
        mToo2 = findViewById(R.id.too2);
        mTxName = findViewById(R.id.tx_name);

        mTxBrs = findViewById(R.id.tx_brs);
        mImBrs = findViewById(R.id.im_brs);
        mRlBrs = findViewById(R.id.rl_brs);

        mImBf = findViewById(R.id.im_bf);

        mRlTitle = findViewById(R.id.rl_title);

        mTx = findViewById(R.id.tx);
        mTxFg = findViewById(R.id.tx_fg);
        mTx1 = findViewById(R.id.tx1);
        mTxZc = findViewById(R.id.tx_zc);
        mTx2 = findViewById(R.id.tx2);
        mTxGy = findViewById(R.id.tx_gy);
        mTx3 = findViewById(R.id.tx3);
        mTx6 = findViewById(R.id.tx6);
        mTxZz = findViewById(R.id.tx_zz);
        mTx4 = findViewById(R.id.tx4);
        mTxFjzd = findViewById(R.id.tx_fjzd);
        mTx5 = findViewById(R.id.tx5);
        mTxBy = findViewById(R.id.tx_by);

        tx_zy = findViewById(R.id.tx_zy);
        mRc = findViewById(R.id.rc);

        line = findViewById(R.id.line);
        rc2 = findViewById(R.id.rc2);
        mRlXgfj = findViewById(R.id.rl_xgfj);
        mIll = findViewById(R.id.ill);

        mBtBefore = findViewById(R.id.bt_before);
        mBtNext = findViewById(R.id.bt_next);
        mRlBottom = findViewById(R.id.rl_bottom);

        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        intent = getIntent();
        // Missing extras default to 0, so a missing taskId requests id 0 and a missing index shows
        // the first list entry.
        taskId = intent.getIntExtra("taskId", 0);
        type = intent.getIntExtra("type", 0);
        index = intent.getIntExtra("index", 0);
        listSize = intent.getIntExtra("ListSize", 0);
        Size = intent.getIntExtra("Size", 0);
        status = intent.getIntExtra("status", 0);
        page=intent.getIntExtra("page",0);
        IsIntent=intent.getIntExtra("IsIntent",0);
        cardId=intent.getIntExtra("cardId",0);

        // Unchecked cast; null when the caller passes no List, in which case update() asks the
        // server for the entry instead.
        list1 = (ArrayList<PrescriptionEntitiesBean>) intent.getSerializableExtra("List");
        // Created before update() because update() may set its data source right away.
        mediaPlayer = new MediaPlayer();
        // Fills the views from list1 when it holds entries; otherwise it sends the detail request
        // itself, so with no list the request below goes out a second time.
        update();
        //请求网络数据
        SelectTasKDetail();
        mImBf.setBackgroundResource(R.drawable.bf_gif);
        animaition = (AnimationDrawable) mImBf.getBackground();
        // The background is a frame animation; setOneShot(false) loops it until a pause or the end
        // of the clip stops it.
        animaition.setOneShot(false);
        // Each source is prepared in the background; play taps are ignored until it is ready.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                audioReady = true;
            }
        });
        // Only the animation needs stopping at the end; the next tap starts the clip again through
        // the play handler.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                animaition.stop();
            }
        });

        if (IsIntent == 1) {
            mRlBrs.setVisibility(View.VISIBLE);
        }else {
            mRlBrs.setVisibility(View.GONE);
        }

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {
        // The label becomes 提交 for the fifth entry (index 4), when index + 1 equals Size, or when
        // it equals listSize; e.g. index 2 with Size 3 gives 3 == 3. Otherwise the layout's label
        // stays, and the next handler reads that as moving on.
        if ((index + 1) != 5){
            if ((index + 1)==Size){
                mBtNext.setText("提交");
            }
        }else {
            mBtNext.setText("提交");
        }
        if (((index + 1) == listSize)) {
            mBtNext.setText("提交");
        }

        // Status 0 makes the toggle row visible here, whatever IsIntent chose.
        if (status == 0) {
            mRlBrs.setVisibility(View.VISIBLE);
        }
        mImBf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A playing clip pauses and keeps its position; a stopped one starts only once its
                // source is prepared.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    animaition.stop();
                } else if (audioReady) {
                    animaition.start();
                    mediaPlayer.start();
                }
            }
        });
        mRlBrs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap greys the text and icon and sets isStand; a second tap restores
                // the red style and clears it.
                if (!isStand) {
                    mTxBrs.setTextColor(Color.parseColor("#959499"));
                    mImBrs.setBackgroundResource(R.drawable.hbrs);
                    mTxBrs.setBackgroundResource(R.drawable.tx_yuan_hui_30);
                    isStand = true;
                } else {
                    mTxBrs.setTextColor(Color.parseColor("#ffffff"));
                    mImBrs.setBackgroundResource(R.drawable.brs);
                    mTxBrs.setBackgroundResource(R.drawable.tx_yuan_red_30);
                    isStand = false;
                }
            }
        });
        mRw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error screen gets the name of the list entry at index, or of the loaded entry
                // when the screen was opened with a taskId only.
                String name = list1 != null && list1.size() > 0 ? list1.get(index).getName() : (prescriptionEntity != null ? prescriptionEntity.getName() : null);
                // The name passed along may be null when neither list1 nor a server reply supplies
                // one.
                startActivity(new Intent(ClockYjDetailActivity.this, ErrorActivity.class)
                        .putExtra("taskId", taskId)
                        .putExtra("name", name));
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns result 1001 with type 2, the same as the system back press.
                intent.putExtra("type", 2);
                setResult(1001, intent);
                finish();
            }
        });

        //完成下一条
        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With Size 0 every tap submits; otherwise only the 提交 label submits, and other
                // taps return type 1 without a server call.
                if (Size > 0) {
                    if (mBtNext.getText().equals("提交")) {
                        SubmitNextTask();
                    } else {
                        LogUtils.v("name   "+list1.get(index).getName());
                        intent.putExtra("type", 1);
                        //刷新数据
                        if (statusTopic != 2) {
                            intent.putExtra("status", 1);
                        } else {
                            intent.putExtra("status", 0);
                        }
                        setResult(1001, intent);
                        finish();
                    }
                } else {
                    SubmitNextTask();
                }

            }
        });

        //收藏功能
        mSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A collected entry sends Y and an uncollected one sends N; with an empty list and
                // no server reply yet, the tap does nothing.
                if (isCollect) {
                    if (list1 != null && list1.size()>0){
                        collect("Y");
                    }else {
                        if (selectTaskDetailBean != null) {
                            collect("Y");
                        }
                    }
                } else {
                    if (list1 != null && list1.size()>0){
                        collect("N");
                    }else {
                        if (selectTaskDetailBean != null) {
                            collect("N");
                        }
                    }
                }
            }
        });

    }


    @Override
    public void sucecess(Object data) {
        // Any reply ends the progress dialog shown by collect or SubmitNextTask.
        dismissProgress();
        if (data instanceof SelectTaskDetailBean) {
            selectTaskDetailBean = (SelectTaskDetailBean) data;
            // Only an S reply fills the views; its fields overwrite whatever update() showed from
            // list1.
            if (selectTaskDetailBean.getIs_success().equals("S")) {
                prescriptionEntity = selectTaskDetailBean.getPrescriptionEntity();
                LogUtils.v(prescriptionEntity.getName());
                mTxName.setText(prescriptionEntity.getName());
                // Newlines are stripped from the effect text before display, as update() does.
                String replace1 = prescriptionEntity.getEffect().replace("\n", "");
                mTxFg.setText(replace1);
                mTxZc.setText(prescriptionEntity.getMedicineTrait());
                mTxGy.setText(prescriptionEntity.getRelevant());
                mTxZz.setText(prescriptionEntity.getAttending());
                mTxFjzd.setText(prescriptionEntity.getInstructions());
                mTxBy.setText(prescriptionEntity.getRemark());
                // statusTopic now follows the server copy, which changes the status the next and
                // submit paths return.
                statusTopic = prescriptionEntity.getStatus();
                // Only a positive count sets the collected icon; a zero count leaves the icon and
                // flag as they were.
                if (prescriptionEntity.getIsCollectNum() > 0) {
                    mSs.setImageResource(R.drawable.yscck);
                    isCollect=true;
                }
                if (prescriptionEntity.getPrescriptionOrtherEntities()!=null
                        && prescriptionEntity.getPrescriptionOrtherEntities().size()>0){
                    line.setVisibility(View.VISIBLE);
                    tx_zy.setVisibility(View.VISIBLE);
                    // The related prescriptions replace the contents of the shared list, which the adapter
                    // reads by position on click.
                    prescriptionChapterEntity.clear();
                    prescriptionChapterEntity.addAll(prescriptionEntity.getPrescriptionOrtherEntities());

                    TopicXgBeanAdapter topicXgBeanAdapter = new TopicXgBeanAdapter(this, prescriptionChapterEntity);
                    topicXgBeanAdapter.setOnItem(new TopicXgBeanAdapter.OnItem() {
                        @Override
                        public void onClick(int position) {
                            // Opens ClockDetailActivity with type 1 and the clicked related
                            // entry's id as taskId.
                            ClockYjDetailActivity.this.startActivity(
                                    new Intent(ClockYjDetailActivity.this, ClockDetailActivity.class)
                                            .putExtra("type", 1)
                                            .putExtra("taskId", prescriptionChapterEntity.get(position).getId()));
                        }
                    });
                    rc2.setAdapter(topicXgBeanAdapter);

                }else {
                    line.setVisibility(View.GONE);
                    tx_zy.setVisibility(View.GONE);
                }

                // Topics render only for a non-empty list; otherwise mIll and mRlXgfj keep their
                // current visibility.
                if (prescriptionEntity.getTopicEntities() != null) {
                    if (prescriptionEntity.getTopicEntities().size() > 0) {
                        mIll.setVisibility(View.VISIBLE);
                        mRlXgfj.setVisibility(View.VISIBLE);
                        TopicNameBeanAdapter topicNameLinAdapter = new TopicNameBeanAdapter(this, prescriptionEntity.getTopicEntities());
                        topicNameLinAdapter.setOnItem(new TopicNameBeanAdapter.OnItem() {
                            @Override
                            public void onClick(int position) {
                                // Each topic opens SelecrExamationDetailActivity by its id with
                                // type 2.
                                startActivity(new Intent(ClockYjDetailActivity.this, SelecrExamationDetailActivity.class)
                                        .putExtra("id", prescriptionEntity.getTopicEntities().get(position).getId()).
                                                putExtra("type", 2));
                            }
                        });
                        mRc.setAdapter(topicNameLinAdapter);

                    }
                }
                // Any exception from setting the source or preparing is printed and skipped; if
                // setDataSource itself fails, audioReady is left as it was.
                try {
                    if (prescriptionEntity.getContent() != null) {
                        mediaPlayer.setDataSource(prescriptionEntity.getContent());
                        audioReady = false;
                        mediaPlayer.prepareAsync();
                    }
                } catch (Exception throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        if (data instanceof MsgBean) {
            MsgBean msgBean = (MsgBean) data;
            if (msgBean.getIs_success().equals("S")) {
                // The label decides the route: 提交 opens SummaryActivity for request 10010 with the
                // list, card and page; otherwise the same type 1 result as the next handler is
                // returned.
                if (mBtNext.getText().equals("提交")) {
                    startActivityForResult(new Intent(ClockYjDetailActivity.this, SummaryActivity.class)
                            .putExtra("cardId",cardId)
                            .putExtra("page",page)
                            .putExtra("type",1)
                            .putExtra("List", list1), 10010);
                } else {
                    intent.putExtra("type", 1);
                    //刷新数据
                    if (statusTopic != 2) {
                        intent.putExtra("status", 1);
                    } else {
                        intent.putExtra("status", 0);
                    }
                    setResult(1001, intent);
                    finish();
                }
            }
        }

        if (data instanceof MsgOneBean) {
            MsgOneBean msgOneBean = (MsgOneBean) data;
            msgOneBean.getIs_success().equals("S");
        }

        // A successful reply flips isCollect and the icon and shows a 1.5 second tip; a failed
        // reply changes nothing.
        if (data instanceof ShouCangBean) {
            dismissProgress();
            ShouCangBean shouCangBean = (ShouCangBean) data;
            if ("S".equals(shouCangBean.getIs_success())) {
                if (isCollect) {
                    SuccessDialog("取消成功");
                    mSs.setImageResource(R.drawable.scck);
                    isCollect = false;
                } else {
                    SuccessDialog("收藏成功");
                    mSs.setImageResource(R.drawable.yscck);
                    isCollect = true;
                }

            }
        }

    }

    /**
     * Finishes this screen when an Integer event of 100 is delivered on the main thread; other
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object event) {
        if (event instanceof Integer) {
            Integer position = (Integer) event;
            if (position == 100) {
                finish();
            }
        }

    }

    @Override
    public void error(String throwable) {
        dismissProgress();
        // The message from the request layer is shown as a short toast.
        ToastUtils.showShort(throwable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player so its resources go with the screen.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

    }

    @Override
    public void onBackPressed() {
        intent.putExtra("type", 2);
        setResult(1001, intent);
        finish();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_clock_yj_detail;
    }

    /**
     * Shows a success tip with the given text and dismisses it after 1500 ms on the UI thread.
     */
    public void SuccessDialog(String text) {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(text)
                .create();
        tipDialog.show();
        ViewUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.dismiss();
            }
        }, 1500);
    }


    /**
     * Hides the next button when type is 1, then fills the views from list1 at index and prepares
     * its clip; when list1 is null or empty it requests the entry from the server instead.
     */
    private void update() {
        if (type == 1) {
            mBtNext.setVisibility(View.GONE);
        }
        if (list1 != null) {
            if (list1.size() > 0) {
                mTxName.setText(list1.get(index).getName());
                String replace = list1.get(index).getEffect().replace("\n", "");
                mTxFg.setText(replace);
                mTxZc.setText(list1.get(index).getMedicineTrait());
                mTxGy.setText(list1.get(index).getRelevant());
                mTxZz.setText(list1.get(index).getAttending());
                mTxFjzd.setText(list1.get(index).getInstructions());
                mTxBy.setText(list1.get(index).getRemark());
                statusTopic = list1.get(index).getStatus();
                // Unlike the server path, both branches set the icon, so isCollect matches the
                // list entry after this step.
                if (list1.get(index).getIsCollectNum() > 0) {
                    mSs.setImageResource(R.drawable.yscck);
                    isCollect = true;
                } else {
                    mSs.setImageResource(R.drawable.scck);
                    isCollect = false;
                }
                try {
                    if (list1.get(index).getContent() != null) {
                        mediaPlayer.setDataSource(list1.get(index).getContent() + "");
                        audioReady = false;
                        mediaPlayer.prepareAsync();
                    }
                } catch (Exception throwable) {
                    throwable.printStackTrace();
                }
                // Linked topics use TopicNameLinAdapter here, while the server path uses
                // TopicNameBeanAdapter.
                if (list1.get(index).getTopicEntities() != null) {
                    if (list1.get(index).getTopicEntities().size() > 0) {
                        mIll.setVisibility(View.VISIBLE);
                        mRlXgfj.setVisibility(View.VISIBLE);
                        TopicNameLinAdapter topicNameLinAdapter = new TopicNameLinAdapter(ClockYjDetailActivity.this, list1.get(index).getTopicEntities());
                        topicNameLinAdapter.setOnItem(new TopicNameLinAdapter.OnItem() {
                            @Override
                            public void onClick(int position) {
                                startActivity(new Intent(ClockYjDetailActivity.this,
                                        SelecrExamationDetailActivity.class).
                                        putExtra("id", list1.get(index).getTopicEntities().get(position).getId()).
                                        putExtra("type", 2));
                            }
                        });
                        mRc.setAdapter(topicNameLinAdapter);

                    }
                }
            } else {
                //请求网络数据
                SelectTasKDetail();
            }
        } else {
            //请求网络数据
            SelectTasKDetail();
        }
    }

    /**
     * 右上角收藏功能
     */
    public void collect(String isCollect) {
        // Nothing is sent unless isLogin1() passes; the reply is handled in the ShouCangBean
        // branch of sucecess.
        if (isLogin1()){
            showProgress(ClockYjDetailActivity.this);
            Map<String, Object> map = MapUtlis.Map();
            map.put("service", "collect_function");
            map.put("type", "11");
            map.put("isCollect", isCollect);
            map.put("uuid", spin(ClockYjDetailActivity.this).getAppLoginIdentity());
            // Subject fields come from list1 at index when it has entries, else from the server
            // entity; with neither, the subject keys are left out of the request.
            if (list1 != null && list1.size()>0){
                map.put("subjectId", list1.get(index).getId());
                map.put("subjectCover", list1.get(index).getEffect());
                map.put("subjectTitle", list1.get(index).getName());
            }else {
                if (prescriptionEntity!=null){
                    map.put("subjectId", prescriptionEntity.getId());
                    map.put("subjectCover", prescriptionEntity.getEffect());
                    map.put("subjectTitle", prescriptionEntity.getName());
                }
            }
            persenterimpl.posthttp("https://school-api.example/base/gateway/", map, ShouCangBean.class);
        }
    }


    /**
     * 请求网络数据
     */
    public void SelectTasKDetail() {
        // Looks up the entry by taskId for the current user; the reply arrives in sucecess as a
        // SelectTaskDetailBean.
        Map<String, Object> map = MapTwoUtlis.Map();
        map.put("service", "select_prescription_details");
        map.put("id", taskId);
        map.put("userId", spin(ClockYjDetailActivity.this).getId());
        persenterimpl.posthttp("https://school-api.example/base/gateway/", map, SelectTaskDetailBean.class);
    }

    /**
     * 提交下一题
     */
    public void SubmitNextTask() {
        showProgress(ClockYjDetailActivity.this);
        Map<String, Object> map = MapTwoUtlis.Map();
        map.put("service", "update_user_prescription");
        map.put("userId", spin(ClockYjDetailActivity.this).getId());
        // Uses the list entry's id when list1 has entries, else taskId.
        map.put("prescriptionId", list1 != null && list1.size() > 0 ? list1.get(index).getId() : taskId);

        // e.g. with indexyj holding 2 and index 4, the stored value becomes 2,4; an empty or
        // absent value starts it with just the index.
        if (isStand) {
            map.put("status", 1);
            String indexyz = SPUtils.getInstance().getString("indexyj");
            if (indexyz != null) {
                if (!indexyz.equals("")) {
                    SPUtils.getInstance().put("indexyj", indexyz + "," + index);
                } else {
                    SPUtils.getInstance().put("indexyj", index + "");
                }
            } else {
                SPUtils.getInstance().put("indexyj", index + "");
            }

        } else {
            map.put("status", 0);
        }
        persenterimpl.posthttp("https://school-api.example/base/gateway/", map, MsgBean.class);
        // Cleared as soon as the request is sent, before any reply comes back.
        SPUtils.getInstance().put("index", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes SummaryActivity's result back to the caller: 10010 hands back its List and 10011
        // a non-zero Next, and either one finishes this screen; a null List or a zero Next leaves
        // it open.
        if (resultCode == 10010) {
            ArrayList<PrescriptionEntitiesBean> orderEntity = (ArrayList<PrescriptionEntitiesBean>) data.getSerializableExtra("List");
            if (orderEntity != null) {
                intent.putExtra("List", orderEntity);
                setResult(10010, intent);
                finish();
            }
        } else if (resultCode == 10011) {
            int NextCard = data.getIntExtra("Next", 0);
            if (NextCard != 0) {
                intent.putExtra("Next", NextCard);
                setResult(10011, intent);
                finish();
            }

        }
    }

    /**
     * Server copy of the entry, set by a successful detail reply; it is the fallback for the error
     * screen's name and for collect when list1 is empty.
     */
    private SelectTaskDetailBean.PrescriptionEntityBean prescriptionEntity;
}
