/*
 * Shows a list of prescription entries passed in by the caller, marks the ones whose positions are
 * saved in preferences as selected, and returns either the selected entries or a no-selection
 * marker to the caller. While the list is shown, it fetches the next page of the same card's
 * prescriptions. If that page comes back empty, the next button becomes 完成, and pressing it opens
 * ResultActivity instead of returning a result. initview reads the intent extras and starts the
 * request, initdata builds the adapter from the List extra, and initlisenter wires the buttons
 * that read that shared list.
 */
package com.cyritix.netschool.view.activity.day;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.common.widget.SwitchButton;
import com.blankj.utilcode.util.SPUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.PrescriptionEntitiesBean;
import com.cyritix.netschool.bean.SelectTastListbean;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.adapter.day.TaskListAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SummaryActivity extends BaseActivity {
    private ImageView mBack;
    private TextView mTxTitle;
    private ImageView mSs;
    private Toolbar mToo2;
    private ImageView mImTb;
    private TextView mTxName;
    private SwitchButton mButton;
    private Button mBtNext;
    private RelativeLayout mRlTitle;
    private RelativeLayout mRlBootom;
    private RecyclerView mRc;
    private TaskListAdapter taskListAdapter;
    /**
     * page is the page the caller was on, and the request in initview asks for page + 1. type is
     * passed unchanged to TaskListAdapter.
     */
    private int page,type;
    /**
     * The next button fills this with the entries flagged true and sends it back as the List
     * extra.
     */
    ArrayList<PrescriptionEntitiesBean> listtwo = new ArrayList<PrescriptionEntitiesBean>();
    private SelectTastListbean selectTastListbean;
    /**
     * Holds the entries received through the List extra. The adapter shows this same list, and the
     * next button reads its flags.
     */
    ArrayList<PrescriptionEntitiesBean> list;
    private Intent intent;
    private int cardId;
    private MediaPlayer mediaPlayer;

    @Override
    public void initview() {
        mBack = (ImageView) findViewById(R.id.back);
        mTxTitle = (TextView) findViewById(R.id.tx_title);
        mSs = (ImageView) findViewById(R.id.ss);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mImTb = (ImageView) findViewById(R.id.im_tb);
        mTxName = (TextView) findViewById(R.id.tx_name);
        mButton = (SwitchButton) findViewById(R.id.button);
        // Starts opened. The click listener maps opened to IsHide(false) and closed to
        // IsHide(true).
        mButton.setOpened(true);
        mBtNext = (Button) findViewById(R.id.bt_next);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mRlBootom = (RelativeLayout) findViewById(R.id.rl_bootom);
        mRc = (RecyclerView) findViewById(R.id.rc);
        setHight(mToo2, 0);
        setStatusBar();
        mRc.setLayoutManager(new LinearLayoutManager(this));
        intent = getIntent();
        // cardId defaults to 1 and page defaults to 0 when the extras are absent, so with no page
        // extra the request below asks for page 1.
        cardId = getIntent().getIntExtra("cardId", 1);
        page = intent.getIntExtra("page", 0);
        type = intent.getIntExtra("type", 0);
        // Fetches the page after the caller's, five entries per page; for page 2 this requests
        // page 3. sucecess uses the reply only to decide the button text.
        SelectTaskList(page + 1);

    }

    @Override
    public void initdata() {
        // Uses the intent stored in initview, so initview must have run first. The List extra must
        // be present, because the index handling below calls list.get directly.
        list = (ArrayList<PrescriptionEntitiesBean>) intent.getSerializableExtra("List");
        // Saved selections are comma-separated positions into list. indexzy wins, and indexyj is
        // read only when indexzy is null or empty.
        String index = SPUtils.getInstance().getString("indexzy");
        String indexyj = SPUtils.getInstance().getString("indexyj");
        if (index!=null&&!index.equals("")){
            if (index.contains(",")){
                // Empty pieces are skipped, so "0,,2," marks positions 0 and 2. A non-numeric
                // piece throws NumberFormatException, and a position outside list throws
                // IndexOutOfBoundsException.
                String ss[] = index.split(",");
                for (int i = 0; i < ss.length; i++) {
                    if (!ss[i].equals("")){
                        list.get(Integer.valueOf(ss[i])).setTrue(true);
                        list.get(Integer.valueOf(ss[i])).setStatus(1);
                    }

                }
            }else {
                // A single position with no comma, such as "3", marks only entry 3 as selected
                // with status 1.
                if (!index.equals("")){
                    list.get(Integer.valueOf(index)).setTrue(true);
                    list.get(Integer.valueOf(index)).setStatus(1);
                }
            }
        }else if (indexyj!=null&&!indexyj.equals("")){
                // Parsed the same way as indexzy, with the same failure on bad or out-of-range
                // positions.
                if (indexyj.contains(",")){
                    String ss[] = indexyj.split(",");
                    for (int i = 0; i < ss.length; i++) {
                        if (!ss[i].equals("")){
                            list.get(Integer.valueOf(ss[i])).setTrue(true);
                            list.get(Integer.valueOf(ss[i])).setStatus(1);
                        }
                    }
                }else{
                    if (!indexyj.equals("")){
                        list.get(Integer.valueOf(indexyj)).setTrue(true);
                        list.get(Integer.valueOf(indexyj)).setStatus(1);
                    }
                }
        }
        mediaPlayer = new MediaPlayer();
        taskListAdapter = new TaskListAdapter(this, list,type,true);
        mRc.setAdapter(taskListAdapter);

    }

    @Override
    public void initlisenter() {
        //返回
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //隐藏显示
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskListAdapter!=null){
                    if (mButton.isOpened()){
                        taskListAdapter.IsHide(false);
                    }else {
                        taskListAdapter.IsHide(true);
                    }
                }

            }
        });
        //跳转到查看更多重选处方
        mSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SummaryActivity.this, SelectTaskListActivity.class));
            }
        });


        //下一步
        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果返回的是完成就给他弄出来完成
                if (mBtNext.getText().equals("完成")){
                    startResult();
                }else {
                    //判断时候没有选中
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isTrue()){
                            listtwo.add(list.get(i));
                        }
                    }
                    // Result 10010 carries the selected entries under List, and 10011 carries Next
                    // = 1 when nothing is flagged. Both reuse the launching intent as the result
                    // data, so its other extras go back as well.
                    if (listtwo.size()>0){
                        intent.putExtra("List", listtwo);
                        setResult(10010, intent);
                        finish();
                    }else {
                        intent.putExtra("Next", 1);
                        setResult(10011, intent);
                        finish();
                    }
                }

            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof SelectTastListbean){
            selectTastListbean = (SelectTastListbean) o;
            // Only a reply marked "S" whose entity list is empty changes the button. Errors and
            // non-empty pages leave the text as laid out.
            if (selectTastListbean.getIs_success().equals("S")){
                if (selectTastListbean.getPrescriptionEntities().size()<=0){
                    mBtNext.setText("完成");
                }
            }

        }
    }

    @Override
    public void error(String error) {
        dismissProgress();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_summary;
    }

    //查询
    public void SelectTaskList(int page) {
        showProgress(SummaryActivity.this);
        // Parameters start from MapTwoUtlis.Map(). page is sent as a number, while limit is sent
        // as the string "5".
        Map map = MapTwoUtlis.Map();
        map.put("service", "start_prescription");
        map.put("cardId", cardId);
        map.put("page", page);
        map.put("limit", "5");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SelectTastListbean.class);
    }
    /**
     * Posts the integer 100 on the default EventBus, then opens ResultActivity with the card id
     * and the duration stored under myTime (0 if absent), and closes this screen.
     */
    public void startResult(){
        String time1 = SPUtils.getInstance().getString("myDay");
        int time2 = SPUtils.getInstance().getInt("myTime", 0);
        String now = TimeUtlis.getDay(TimeUtlis.getTimes());
        if (time1 != null && time1.equals(now)) {
            EventBus.getDefault().post(100);
            startActivity(new Intent(SummaryActivity.this, ResultActivity.class).putExtra("cardId", cardId).putExtra("duration", time2));
            finish();
        } else {
            EventBus.getDefault().post(100);
            startActivity(new Intent(SummaryActivity.this, ResultActivity.class).putExtra("cardId", cardId).putExtra("duration", time2));
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clears every key in the default SPUtils store each time the screen is destroyed,
        // including indexzy, indexyj, myDay and myTime read here.
        SPUtils.getInstance().clear();
    }
}
