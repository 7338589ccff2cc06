/*
 * Shows one prescription or herb entry with its text fields, audio, related entries and related
 * questions. The entry comes either from a serialized list the caller passes in, at a given index,
 * or, when that list is missing or empty, from a gateway request by id. Every network reply
 * arrives in sucecess, which branches on the bean type. A detail reply fills the page, a submit
 * reply either opens the summary screen or returns to the caller, and a collect reply flips the
 * favourite icon. initlisenter attaches listeners to the MediaPlayer, so it relies on initdata
 * having created that player first.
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
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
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

public class ClockDetailActivity extends BaseActivity {


    private ImageView mBack;
    private TextView mTxTitle;
    private ImageView mSs;
    private ImageView mRw;
    private Toolbar mToo2;
    private TextView mTxName;
    private ImageView mImBf;
    private View line;
    private RelativeLayout mRlTitle;
    private TextView mTx;
    private TextView mTxYx;
    private TextView mTx1;
    private TextView mTxGx;
    private TextView mTx2;
    private TextView mTxZzpw;
    private TextView mTx3;
    private TextView mTxYfyl;
    private TextView mTx4;
    private TextView mTxBy;
    private TextView mTx5;
    private Button mBtBefore;
    private Button mBtNext;
    private LinearLayout mRlBottom;
    private LinearLayout mRlXgfj;
    private RelativeLayout mRlBrs;
    private TextView mTxBrs;
    private ImageView mImBrs;
    private TagCloudLayout rc2;
    private TextView mTx6;
    private TagCloudLayout rc;
    /**
     * The launching Intent is kept and reused as the result Intent, so extras put on it for
     * setResult travel back together with the extras the caller originally sent.
     */
    private Intent intent;
    private View ill;
    private MediaPlayer mediaPlayer;
    /**
     * Id of the entry to fetch when no list is supplied; it is also passed to the error-report
     * screen.
     */
    private int taskId;
    /**
     * When 1, update() hides the next button and the stand row. Related-entry taps open this
     * screen again with type 1.
     */
    private int type;
    /**
     * Backing list of the related-entry adapter on rc2. The list path and the fetch path both
     * append into it, and click handlers read ids from it by position.
     */
    private List<PrescriptionOrtherEntitiesBean> prescriptionChapterEntity = new ArrayList<>();
    /**
     * Position of the shown entry in list1. It also drives the submit label and is the value
     * appended to the stored "indexzy" string.
     */
    private int index;
    /**
     * Both this and Size are compared with index + 1 to decide when the next button gets the
     * submit label.
     */
    private int listSize;
    /**
     * A positive Size lets Next return to the caller without posting; zero or less makes every
     * Next tap post through SubmitNextTask.
     */
    private int Size;
    private ArrayList<PrescriptionEntitiesBean> oldList;
    /**
     * When 0, update() shows the stand row, but initdata then overrides that visibility from
     * IsIntent.
     */
    int status;
    /**
     * Status of the current list item. A value of 2 makes the returned "status" extra 0, and any
     * other value makes it 1.
     */
    private int statusTopic;
    /**
     * Mirrors the server favourite state. It is set from getIsCollectNum and flipped only after a
     * successful collect reply.
     */
    boolean isCollect = false;
    List<String> list = new ArrayList();
    List<String> topicList = new ArrayList();
    /**
     * Toggled by the stand row. When true, SubmitNextTask posts status 1 and records the index.
     */
    boolean isStand = false;
    String xgtm = null;
    int page;
    int cardId;
    /**
     * Batch of entries passed in as "List". Null or empty switches the page to the fetch-by-taskId
     * path.
     */
    private ArrayList<PrescriptionEntitiesBean> list1;
    private AnimationDrawable animaition;
    /**
     * Set with each prepareAsync call and cleared in onPrepared; the play button checks it.
     */
    private boolean preparing = false;

    /**
     * Only the value 1 keeps the stand row visible; any other value hides it at the end of
     * initdata.
     */
    int IsIntent;
    private SelectTaskDetailBean selectTaskDetailBean;
    /**
     * Set only from a successful fetch. The error and collect actions use it when list1 is empty.
     */
    private SelectTaskDetailBean.PrescriptionEntityBean prescriptionEntity;
    @Override
    public int initlayout() {
        return R.layout.activity_clock_detail;
    }

    @Override
    public void initview() {
        mBack = (ImageView) findViewById(R.id.back);
        mTxTitle = (TextView) findViewById(R.id.tx_title);
        mSs = (ImageView) findViewById(R.id.ss);
        mRw = (ImageView) findViewById(R.id.rw);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mTxName = (TextView) findViewById(R.id.tx_name);
        mImBf = (ImageView) findViewById(R.id.im_bf);
        line = findViewById(R.id.line);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mTx = (TextView) findViewById(R.id.tx);
        mTxYx = (TextView) findViewById(R.id.tx_yx);
        mTx1 = (TextView) findViewById(R.id.tx1);
        mTxGx = (TextView) findViewById(R.id.tx_gx);
        mTx2 = (TextView) findViewById(R.id.tx2);
        mTxZzpw = (TextView) findViewById(R.id.tx_zzpw);
        mTx3 = (TextView) findViewById(R.id.tx3);
        mTxYfyl = (TextView) findViewById(R.id.tx_yfyl);
        mTx4 = (TextView) findViewById(R.id.tx4);
        mTxBy = (TextView) findViewById(R.id.tx_by);
        mTx5 = (TextView) findViewById(R.id.tx5);
        mBtBefore = (Button) findViewById(R.id.bt_before);
        mBtNext =  findViewById(R.id.bt_next);
        mRlBottom = (LinearLayout) findViewById(R.id.rl_bottom);
        mRlXgfj = (LinearLayout) findViewById(R.id.rl_xgfj);
        mRlBrs = (RelativeLayout) findViewById(R.id.rl_brs);
        mTxBrs = (TextView) findViewById(R.id.tx_brs);
        mImBrs = (ImageView) findViewById(R.id.im_brs);
        mTx6 = (TextView) findViewById(R.id.tx6);
        rc = (TagCloudLayout) findViewById(R.id.rc);
        rc2 = (TagCloudLayout) findViewById(R.id.rc2);
        ill = findViewById(R.id.ill);
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
         intent = getIntent();
         taskId = intent.getIntExtra("taskId", 0);
         type = intent.getIntExtra("type", 0);
         index = intent.getIntExtra("index", 0);
         listSize = intent.getIntExtra("ListSize", 0);
         Size = intent.getIntExtra("Size", 0);
         status = intent.getIntExtra("status", 0);
        page = intent.getIntExtra("page", 0);
        cardId = intent.getIntExtra("cardId", 0);
         IsIntent=intent.getIntExtra("IsIntent", 0);
       // The cast is unchecked. A missing "List" extra yields null, which update() treats as the
       // fetch path.
       list1 = (ArrayList<PrescriptionEntitiesBean>) intent.getSerializableExtra("List");

        mediaPlayer = new MediaPlayer();
        // update() either fills the page from list1 or starts the network fetch, so it must come
        // after all extras are read.
        update();


        mImBf.setBackgroundResource(R.drawable.bf_gif);
        // The AnimationDrawable is read back from the background just set. setOneShot(false) makes
        // it loop until a pause or the end of the audio stops it.
        animaition = (AnimationDrawable) mImBf.getBackground();
        animaition.setOneShot(false);

        // This runs after update(), so IsIntent has the final say over the stand row, replacing
        // whatever status and type set there.
        if (IsIntent==1){
            mRlBrs.setVisibility(View.VISIBLE);
        }else {
            mRlBrs.setVisibility(View.GONE);
        }
    }

    @Override
    public void initlisenter() {

        mImBf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preparing) {
                    return;
                }

                // Toggles between pause and play, keeping the animation in step with the player.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    animaition.stop();
                } else {
                    animaition.start();
                    mediaPlayer.start();
                }
            }
        });
        // Each source is prepared in the background; play taps are ignored until it is ready.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                preparing = false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Only the animation stops; a later tap calls start() again, which restarts the
                // finished clip from the beginning.
                animaition.stop();
            }
        });

        mRlBrs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap greys the row and marks the entry; the next tap restores the red
                // styling and clears the mark. The mark only changes what SubmitNextTask sends.
                if (!isStand) {
                    mTxBrs.setTextColor(Color.parseColor("#959499"));
                    mTxBrs.setBackgroundResource(R.drawable.tx_yuan_hui_30);
                    mImBrs.setImageResource(R.drawable.hbrs);
                    isStand = true;

                } else {
                    mTxBrs.setTextColor(Color.WHITE);
                    mTxBrs.setBackgroundResource(R.drawable.tx_yuan_red_30);
                    mImBrs.setImageResource(R.drawable.brs);
                    isStand = false;

                }
            }
        });
        mRw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prefers the list item's name and falls back to the fetched entry, or null when
                // neither has loaded.
                String name = list1 != null && list1.size() > 0 ? list1.get(index).getName() : (prescriptionEntity != null ? prescriptionEntity.getName() : null);
                startActivity(new Intent(ClockDetailActivity.this, ErrorActivity.class).putExtra("taskId", taskId).putExtra("name", name));
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The toolbar back button reports type 2, the same result onBackPressed gives.
                intent.putExtra("type", 2);
                setResult(1001, intent);
                finish();

            }
        });
        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With Size 10 and index 4, (4 + 1) % 5 == 0 has set the submit label, so the tap
                // posts. With index 2 the label is unchanged, and the tap returns type 1 without
                // posting.
                if (Size>0) {
                if (mBtNext.getText().equals("提交")) {
                    SubmitNextTask();
                } else {

                    // This branch reads list1 at index, so it expects the list path.
                    LogUtils.v("Name   " + list1.get(index).getName());

                    intent.putExtra("type", 1);
                    // statusTopic 2 maps to status 0; anything else maps to 1.
                    if (statusTopic != 2) {

                        intent.putExtra("status", 1);
                    } else {
                        intent.putExtra("status", 0);
                    }
                    setResult(1001, intent);
                    finish();

                }
            }else {
                    SubmitNextTask();
                }
            }
        });
        mSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the entry is already collected the request sends "Y", otherwise "N". Either
                // call is skipped until an entry has loaded from the list or the fetch, and the
                // icon changes only when the reply arrives.
                if (isCollect){
                    if (list1 != null && list1.size()>0) {
                        collect("Y");
                    }else {
                        if (selectTaskDetailBean!=null){
                        collect("Y");}
                    }
                }else {
                    if (list1 != null && list1.size()>0) {
                        collect("N");
                    }else {
                        if (selectTaskDetailBean!=null){
                            collect("N");}
                    }
                }
            }
        });



    }



    @Override
    public void persenter() {

    }

    @Override
    public void error(String msg) {
        // Any failed request hides the progress dialog and shows the message as a short toast.
        dismissProgress();
        ToastUtils.showShort(msg);
    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof SelectTaskDetailBean){

            selectTaskDetailBean = (SelectTaskDetailBean) o;
            // Only is_success "S" fills the page; any other value leaves the fields empty.
            if (selectTaskDetailBean.getIs_success().equals("S")){

                prescriptionEntity = selectTaskDetailBean.getPrescriptionEntity();
                LogUtils.v(prescriptionEntity.getName());
                mTxName.setText(prescriptionEntity.getName());
                mTxYx.setText(prescriptionEntity.getMedicineTrait());
                mTxGx.setText(prescriptionEntity.getEffect());
                mTxZzpw.setText(prescriptionEntity.getAttending());
                mTxYfyl.setText(prescriptionEntity.getInstructions());
                mTxBy.setText(prescriptionEntity.getRemark());
                // Type 0 and other types choose between two headings. Rows open this screen again
                // with type 1 and the related id, so the new page fetches by id and hides the next
                // and stand controls.
                if (prescriptionEntity.getPrescriptionOrtherEntities()!=null&&
                        prescriptionEntity.getPrescriptionOrtherEntities().size()>0) {

                    mTx5.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    if (prescriptionEntity.getType()==0){
                        mTx5.setText("相关方剂");

                    }else {
                        mTx5.setText("相关中药");

                    }
                    // Appends to the same list that update() may already have filled.
                    prescriptionChapterEntity.addAll(prescriptionEntity.getPrescriptionOrtherEntities());
                    TopicXgBeanAdapter topicXgBeanAdapter = new TopicXgBeanAdapter(this, prescriptionChapterEntity);
                    topicXgBeanAdapter.setOnItem(new TopicXgBeanAdapter.OnItem() {
                        @Override
                        public void onClick(int i) {
                            startActivity(new Intent(ClockDetailActivity.this, ClockDetailActivity.class).putExtra("type", 1).putExtra("taskId", prescriptionChapterEntity.get(i).getId()));

                        }
                    });
                    rc2.setAdapter(topicXgBeanAdapter);
                }else {
                    mTx5.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
                // Question rows open the exam detail screen with the question id and type 2.
                // Without questions, ill and the row keep their layout visibility.
                if (prescriptionEntity.getTopicEntities()!=null&&prescriptionEntity.getTopicEntities().size()>0) {
                    ill.setVisibility(View.VISIBLE);
                    mRlXgfj.setVisibility(View.VISIBLE);
                    TopicNameBeanAdapter topicNameBeanAdapter = new TopicNameBeanAdapter(this, prescriptionEntity.getTopicEntities());
                    topicNameBeanAdapter.setOnItem(new TopicNameBeanAdapter.OnItem() {
                        @Override
                        public void onClick(int i) {
                            if (prescriptionEntity.getTopicEntities()!=null&&prescriptionEntity.getTopicEntities().size()>0) {

                                startActivity(new Intent(ClockDetailActivity.this, SelecrExamationDetailActivity.class).putExtra("id", prescriptionEntity.getTopicEntities().get(i).getId()).putExtra("type", 2));
                            }
                        }
                    });


                    rc.setAdapter(topicNameBeanAdapter);
                }
                // The count is null-checked here, and only a positive count changes state; zero or
                // null leaves isCollect as it was.
                if(prescriptionEntity.getIsCollectNum()!=null&&prescriptionEntity.getIsCollectNum()>0) {

                    isCollect=true;
                    mSs.setImageResource(R.drawable.yscck);
                }
                // The source is prepared in the background and play taps are ignored until it is
                // ready. A bad source only logs a stack trace, and the page still shows without
                // audio.
                try {
                    if (prescriptionEntity.getContent() != null) {
                        mediaPlayer.setDataSource(prescriptionEntity.getContent());
                        preparing = true;
                        mediaPlayer.prepareAsync();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        }
        // With the submit label, the summary screen opens for request 10010 with the card, page
        // and list. Otherwise this returns the same result as the Next button's non-submit branch.
        if (o instanceof MsgBean){
            if (((MsgBean)o).getIs_success().equals("S")){
                if (mBtNext.getText().equals("提交")) {
                startActivityForResult(new Intent(ClockDetailActivity.this, SummaryActivity.class)
                        .putExtra("cardId",cardId).putExtra("page",page).putExtra("type",0).putExtra("List", list1), 10010);
                }else {
                    intent.putExtra("type", 1);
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
        if (o instanceof MsgOneBean){
            if (((MsgOneBean)o).getIs_success().equals("S")){


            }
        }if (o instanceof ShouCangBean) {
            dismissProgress();
            if ("S".equals(((ShouCangBean) o).getIs_success())) {

                if (isCollect){
                    SuccessDialog("取消成功");
                    mSs.setImageResource(R.drawable.scck);
                    isCollect=false;
                }else {
                    SuccessDialog("收藏成功");
                    mSs.setImageResource(R.drawable.yscck);
                    isCollect=true;
                }
            }
        }
    }
    /**
     * Only an Integer equal to 100 closes this screen, on the main thread; other events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void reEventBus(Object o){
        if (o instanceof Integer&&((Integer)o)==100){
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player with the activity; it must not be used after this.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        // System back reports type 2, like the toolbar back button.
        intent.putExtra("type", 2);
        setResult(1001, intent);

        finish();
    }

    private void update() {


        // every fifth item and the last one submit instead of moving on
        if ((index + 1) % 5 == 0||(index + 1) ==Size ) {
            mBtNext.setText("提交");
        }

        // listSize is checked on its own, so either total can end the batch. Nothing here ever
        // sets the label back.
        if ((index + 1) == listSize) {
            mBtNext.setText("提交");
        }

        if (status == 0) {
            mRlBrs.setVisibility(View.VISIBLE);

        }

        // Type 1 wins over status 0 here, but initdata later decides the stand row from IsIntent.
        if (type == 1) {
            mBtNext.setVisibility(View.GONE);
            mRlBrs.setVisibility(View.GONE);
        }
        // A null or empty list falls back to SelectTasKDetail, whose reply fills the page in
        // sucecess.
        if (list1 != null) {
            if (list1.size() > 0) {

                mTxName.setText(list1.get(index).getName());

                mTxYx.setText(list1.get(index).getMedicineTrait());
                mTxGx.setText(list1.get(index).getEffect());
                mTxZzpw.setText(list1.get(index).getAttending());
                mTxYfyl.setText(list1.get(index).getInstructions());
                mTxBy.setText(list1.get(index).getRemark());


                // The size check stops the related list from being filled again when it already
                // holds items.
                if (list1.get(index).getPrescriptionChapterEntity() != null&&prescriptionChapterEntity.size()<=0) {

                    prescriptionChapterEntity.addAll(list1.get(index).getPrescriptionChapterEntity());
                    TopicXgBeanAdapter topicXgBeanAdapter = new TopicXgBeanAdapter(this, prescriptionChapterEntity);
                    topicXgBeanAdapter.setOnItem(new TopicXgBeanAdapter.OnItem() {
                        @Override
                        public void onClick(int i) {
                            startActivity(new Intent(ClockDetailActivity.this, ClockDetailActivity.class).putExtra("type", 1).putExtra("taskId", prescriptionChapterEntity.get(i).getId()));

                        }
                    });
                    rc2.setAdapter(topicXgBeanAdapter);
                }

                // Saved for the result status that Next and a submit reply return.
                statusTopic = list1.get(index).getStatus();
                if (list1.get(index).getTopicEntities()!=null&&list1.get(index).getTopicEntities().size()>0) {
                    ill.setVisibility(View.VISIBLE);
                    mRlXgfj.setVisibility(View.VISIBLE);
                    TopicNameLinAdapter topicNameAdapter = new TopicNameLinAdapter(ClockDetailActivity.this, list1.get(index).getTopicEntities());
                    topicNameAdapter.setOnItem(new TopicNameLinAdapter.OnItem() {
                        @Override
                        public void onClick(int i) {


                            startActivity(new Intent(ClockDetailActivity.this, SelecrExamationDetailActivity.class).putExtra("id", list1.get(index).getTopicEntities().get(i).getId()).putExtra("type", 2));

                        }
                    });
                    rc.setAdapter(topicNameAdapter);
                }
                try {
                    // The player is still fresh from initdata at this point, which setDataSource
                    // requires.
                    if (list1.get(index).getContent() != null) {
                        mediaPlayer.setDataSource("" + list1.get(index).getContent());
                        preparing = true;
                        mediaPlayer.prepareAsync();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Unlike the fetch path, both isCollect and the icon are set either way from the
                // count.
                if(list1.get(index).getIsCollectNum()>0) {

                    mSs.setImageResource(R.drawable.yscck);
                    isCollect=true;

                }else {
                    mSs.setImageResource(R.drawable.scck);
                    isCollect=false;
                }




            }else {
                SelectTasKDetail();
            }

        }else {
            SelectTasKDetail();
        }
    }

    /**
     * Sends the service name, entry id and user id. The reply is parsed as SelectTaskDetailBean
     * and handled in sucecess.
     */
    public void SelectTasKDetail(){
        Map map = MapTwoUtlis.Map();
        map.put("service", "select_prescription_details");
        map.put("id", taskId);
        map.put("userId", spin(this).getId());
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SelectTaskDetailBean.class);
    }
    /**
     * Posts the current list item as done, with status 1 when the stand row marked it. The reply
     * is handled as MsgBean in sucecess.
     */
    public void SubmitNextTask(){
        showProgress(ClockDetailActivity.this);
        Map map = MapTwoUtlis.Map();
        map.put("service", "update_user_prescription");
        map.put("userId", spin(this).getId());
        map.put("prescriptionId", list1.get(index).getId());
        if (isStand) {
            // Marked positions build up as a comma-separated string: a stored "2" with index 4
            // becomes "2,4". A missing or empty value starts over with just the index.
            String indexzy = SPUtils.getInstance().getString("indexzy");
            if (indexzy != null && !indexzy.equals("")) {
                SPUtils.getInstance().put("indexzy", indexzy + "," + index);
            } else {
                SPUtils.getInstance().put("indexzy", "" + index);
            }
            map.put("status", 1);
        } else {
            map.put("status", 0);
        }
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, MsgBean.class);
        // The "index" preference is reset as soon as the request is sent, without waiting for the
        // reply.
        SPUtils.getInstance().put("index", "");
    }
    /**
     * Runs only when isLogin1() passes. It sends type "11", the Y/N flag, the login identity and
     * the entry's id, effect text and name. When neither a list item nor a fetched entry exists,
     * the subject fields are left out.
     */
    public void collect(String type) {

        if (isLogin1()) {
            showProgress(ClockDetailActivity.this);
            Map map = MapUtlis.Map();
            map.put("service", "collect_function");
            map.put("type", "11");
        map.put("isCollect", type);
        map.put("uuid", spin(this).getAppLoginIdentity());
        if (list1 != null && list1.size()>0) {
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
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ShouCangBean.class);
    }
}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched on resultCode rather than requestCode. 10010 passes the returned
        // list up and closes this screen, and any other code except 10011 leaves it open.
        if (resultCode == 10010 ) {

            oldList = (ArrayList<PrescriptionEntitiesBean>) data.getSerializableExtra("List");
            if (list != null) {
                intent.putExtra("List", oldList);
                setResult(10010, intent);
                finish();

            }

        }else if (resultCode == 10011 ) {
            // A "Next" of 0 or a missing extra keeps this screen open; a nonzero value is
            // forwarded with code 10011.
            int Next = data.getIntExtra("Next",0);
            if (Next!=0) {
                intent.putExtra("Next", Next);
                setResult(10011, intent);
                finish();

            }


        }

    }
    /**
     * Shows a success tip, then dismisses it on the UI thread after 1500 ms.
     */
    public void  SuccessDialog(String msg){
        final QMUITipDialog tipDialog;
        tipDialog = new QMUITipDialog.Builder(ClockDetailActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        ViewUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.dismiss();
            }
        }, 1500);

    }
}
