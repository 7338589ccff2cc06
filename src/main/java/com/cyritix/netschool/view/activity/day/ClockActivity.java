/*
 * Runs one exercise session for a card. It fetches pages of prescription entries, shows one
 * ClockFragment per entry in a pager the user cannot swipe, and steps through them as result codes
 * arrive in onActivityResult. SelectTaskList sends the request, sucecess rebuilds the fragments
 * and counters, and initSoure sets the starting item, the progress bar and the two count labels,
 * then posts the current page on EventBus. The counters index, aIndex, indexfx and limit are
 * shared by onActivityResult and initSoure, and they are reset whenever a new page or list is
 * loaded. A one-day CountDownTimer stores the elapsed seconds in SPUtils until the screen closes.
 */
package com.cyritix.netschool.view.activity.day;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.PageBean;
import com.cyritix.netschool.bean.PrescriptionEntitiesBean;
import com.cyritix.netschool.bean.SelectTastListbean;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.fragment.day.ClockFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockActivity extends BaseActivity {
    private ImageView mBack;
    private ImageView mRw;
    private ImageView mSs;
    private CountDownTimer countDownTimer;
    private TextView mTxTitle;
    private Toolbar mToo2;
    private TextView mTxXx;
    private TextView mTxFx;
    private ViewPager mVp;
    private ProgressBar mPb;
    private TextView mTxSc;
    private TextView mTxScc;
    /**
     * limit is one more than the pager item to show: every move calls setCurrentItem(limit-1), so
     * limit 1 is the first fragment.
     */
    int limit = 1;
    int num = 0;
    List<Fragment> list = new ArrayList<>();
    int page = 1;
    private ClockFragment clockFragment;
    private int size;
    ArrayList<PrescriptionEntitiesBean> prescriptionEntitiesBeans = new ArrayList<>();
    int fxSize;
    int ia = 1;
    int collect = 0;
    int xxnum = 0;
    /**
     * Position in the current page of the entry whose id equals endId, or -1 when no entry
     * matches. initSoure resumes on the item after it.
     */
    int endIndex = -1 ;
    int aIndex = 0;
    int index = 0;
    int indexfx = 0;
    private SelectTastListbean selectTastListbean;
    private int cardId;
    private int type;
    private int endId;
    private int endPage;
    int myTime = 0;

    @Override
    public int initlayout() {
        return R.layout.activity_clock;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        mBack = findViewById(R.id.back);
        mRw = findViewById(R.id.rw);
        mSs = findViewById(R.id.ss);
        mTxTitle = findViewById(R.id.tx_title);
        mToo2 = findViewById(R.id.too2);
        mTxXx = findViewById(R.id.tx_xx);
        mTxFx = findViewById(R.id.tx_fx);
        mVp = findViewById(R.id.vp);
        mPb = findViewById(R.id.pb);
        mTxScc = findViewById(R.id.tx_scc);
        setHight(mToo2,0);
        setStatusBar();

        // time() creates the timer, so it must run before start(). The intent extras are read
        // before SelectTaskList because the request uses cardId and page.
        time();
        countDownTimer.start();
        cardId = getIntent().getIntExtra("cardId",0);
        type = getIntent().getIntExtra("type",0);
        endId = getIntent().getIntExtra("endId",0);
        endPage = getIntent().getIntExtra("endPage",0);
        // A positive endPage makes the first request load that page instead of page 1.
        if (endPage > 0){
            page = endPage;
        }
        SelectTaskList(page);

        LogUtils.v("任务id  :"+ cardId);
        LogUtils.v("类型 type  :"+ type);
        LogUtils.v("最后一题的Id  :"+ endId);
        LogUtils.v("最后一页  :"+ endPage);
    }

    @Override
    public void initdata() {
        // Keeps up to five pages on either side of the current one alive, so fragments already
        // built are not recreated while stepping through.
        mVp.setOffscreenPageLimit(5);
    }

    @Override
    public void initlisenter() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog();
            }
        });
        mRw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClockActivity.this,TaskListActivity.class).putExtra("taskId",cardId).putExtra("type",type));
            }
        });
        mSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClockActivity.this,SelectTaskListActivity.class));
            }
        });

        // Returning true consumes every touch, so the user cannot swipe. The pager only moves
        // through setCurrentItem calls.
        mVp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof SelectTastListbean){
            selectTastListbean = (SelectTastListbean) o;
            // Only an is_success of "S" is handled, and any other value leaves the screen as it
            // was. An empty entry list shows a toast and closes the screen.
            if (selectTastListbean.getIs_success().equals("S")){
                if (selectTastListbean.getPrescriptionEntities().size()> 0){
                    size = selectTastListbean.getPrescriptionEntities().size();
                    // The same activity reloads for every page, so the lists and counters are
                    // cleared before the new entries are added.
                    prescriptionEntitiesBeans.clear();
                    xxnum = 0;
                    collect = 0;
                    list.clear();
                    prescriptionEntitiesBeans.addAll(selectTastListbean.getPrescriptionEntities());
                    // A single pass counts entries with isCollectNum above 0 into collect and
                    // entries with status 2 into xxnum, and records endIndex for resuming.
                    for (int i = 0; i < selectTastListbean.getPrescriptionEntities().size(); i++) {
                        if (selectTastListbean.getPrescriptionEntities().get(i).getIsCollectNum()>0){
                            collect++;
                        }
                        if (selectTastListbean.getPrescriptionEntities().get(i).getStatus() == 2){
                            xxnum++;
                        }
                        if (prescriptionEntitiesBeans.get(i).getId() == endId){
                            endIndex = i;
                        }
                    }
                    for (int i = 0; i < selectTastListbean.getPrescriptionEntities().size(); i++) {
                        // Every fragment shares the same entry list and learns which entry it
                        // shows from its index argument.
                        clockFragment = new ClockFragment(prescriptionEntitiesBeans);
                        Bundle bundle = new Bundle();
                        bundle.putInt("index",i);
                        bundle.putInt("page",page);
                        bundle.putInt("type",type);
                        bundle.putInt("ListSize",size);
                        bundle.putInt("cardId",cardId);
                        clockFragment.setArguments(bundle);
                        list.add(clockFragment);
                    }
                    mTxScc.setText(""+collect);
                    mPb.setMax(size);
                    // A new adapter is set on each load so the pager takes the rebuilt fragment
                    // list.
                    mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            return list.get(position);
                        }

                        @Override
                        public int getCount() {
                            return list.size();
                        }
                    });
                    initSoure();
                }else {
                    ToastUtils.showShort("暂无数据");
                    finish();
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This local type comes from the result data and shadows the field, which is why the 10010
        // branch uses this.type for the fragment arguments.
        int type = data.getIntExtra("type",0);
        int status = data.getIntExtra("status",0);
        LogUtils.v("resultCode  :"+ requestCode);
        LogUtils.v("type  :"+ type);
        LogUtils.v("status  :"+ status);
        // A type of 1 steps forward: limit grows by one, status 0 counts toward index and aIndex,
        // and any other status counts toward indexfx. These updates run before the result-code
        // branches, so the labels already include this step.
        if (type == 1){
            LogUtils.v("下一个");
            if (limit == 0){
                limit = 1;
            }
            limit++;
            if (status == 0){
                index++;
                aIndex++;
            }else {
                indexfx++;
            }
        }

        // Example: with size 5 and xxnum 3, after results with status 0, 0 and 1, aIndex is 2 and
        // indexfx is 1. The labels then read 2/3 and 1/2, the progress is 3, and limit 4 shows
        // item 3.
        if (resultCode == 1001){
            if (xxnum == size){
                if (ia == 1){
                    mTxXx.setText(index+"/"+size);
                    mTxFx.setText(""+"0/0");
                    ia = 2;
                }
                mTxXx.setText(index+"/"+size);
                mTxFx.setText(""+"0/0");
                mPb.setProgress(index);
            }else {
                if (xxnum != 0){
                    mTxXx.setText(aIndex+"/"+xxnum);
                }
                mTxFx.setText(indexfx+"/"+(size-xxnum));
                mPb.setProgress(indexfx+index);
            }
            mVp.setCurrentItem(limit-1);
        }
        // Replaces the page with the entry list passed back in the List extra and recounts xxnum
        // from it. limit and index go back to 1, and the bar's maximum becomes that list's size.
        if (resultCode == 10010){
            xxnum = 0;
            ArrayList<PrescriptionEntitiesBean> List = (ArrayList<PrescriptionEntitiesBean>) data.getSerializableExtra("List");
            for (int i = 0; i < List.size(); i++) {
                if (List.get(i).getStatus() == 2){
                    xxnum++;
                }
            }
            fxSize = List.size();
            ia = 1;
            limit = 1;
            index = 1;
            prescriptionEntitiesBeans.clear();
            prescriptionEntitiesBeans.addAll(List);
            list.clear();
            for (int i = 0; i < List.size(); i++) {
                clockFragment = new ClockFragment(prescriptionEntitiesBeans);
                Bundle bundle = new Bundle();
                bundle.putInt("index",i);
                bundle.putInt("type",this.type);
                bundle.putInt("cardId",cardId);
                bundle.putInt("ListSize",List.size());
                clockFragment.setArguments(bundle);
                list.add(clockFragment);
            }
            if (ia == 1){
                mTxFx.setText("1/"+fxSize);
                mTxXx.setText("0/0");
            }
            mPb.setMax(fxSize);
            mPb.setProgress(index);
            mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return list.get(position);
                }

                @Override
                public int getCount() {
                    return list.size();
                }
            });
            PageBean pageBean = new PageBean();
            pageBean.setPage(page);
            EventBus.getDefault().post(pageBean);
        }

        // A Next of 1 moves to the following page: the counters are reset, the pager returns to
        // item 0 and the next page is requested. sucecess then rebuilds the fragments when the
        // response arrives.
        if (resultCode == 10011){
            int Next = data.getIntExtra("Next",0);
            if (Next == 1){
                ia = 0;
                limit = 1;
                page++;
                index = 0;
                aIndex = 0;
                indexfx = 0;
                endIndex = 0;
                mVp.setCurrentItem(limit-1);
                SelectTaskList(page);
                mPb.setProgress(index);
            }
        }
    }

    /**
     * 选择任务习题集列表信息
     */
    public void SelectTaskList(int page) {
        // sucecess and error each dismiss this progress dialog. Each request asks for five entries
        // of the given page.
        showProgress(this);
        Map<String, Object> map = MapTwoUtlis.Map();
        map.put("service","start_prescription");
        map.put("cardId",cardId);
        map.put("page",page);
        map.put("limit","5");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SelectTastListbean.class);
    }

    @Override
    public void error(String error) {
        dismissProgress();
        ToastUtils.showShort(error);
    }

    /**
     * An Integer 100 posted on EventBus closes the screen and stops the timer first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object message) {
        if (message instanceof Integer &&((Integer) message) == 100) {
            countDownTimer.cancel();
            finish();
        }
    }

    private void initSoure() {
        // A nonzero endId means resuming after the last answered entry. endId is cleared so this
        // happens only on the first load. Example: endIndex 2 gives index 3 and limit 4, so item 3
        // is shown and the bar reads 3.
        if (endId != 0){
            endId = 0;
            if (endIndex == - 1){
                index = 0;
            }else {
                index = endIndex+1;
                indexfx = endIndex+1;
            }
            limit = index+1;
            mVp.setCurrentItem(limit-1);
            // Keeps the progress at most the page size.
            if (index >= size){
                index = size;
            }
            mPb.setProgress(index);

            if (xxnum == size){
                if (ia == 1){
                    ia = 2;
                }
                // The first label's count is capped at 5, the page size sent in SelectTaskList.
                if (index >= 5){
                    mTxXx.setText("5"+"/"+size);
                }else {
                    mTxXx.setText(index+"/"+size);
                }
                mTxFx.setText(""+"0/0");
            }else {
                if (xxnum != 0){
                    mTxXx.setText(index+"/"+xxnum);
                }else {
                    mTxXx.setText("0"+"/"+xxnum);
                }
                mTxFx.setText(index+"/"+(size-xxnum));
            }
        }else {
            // Without a resume point every count starts at zero. When every entry has status 2,
            // the second label reads 0/0.
            mPb.setProgress(0);
            if (xxnum == size){
                if (ia == 1){
                    mTxXx.setText("0/"+size);
                    mTxFx.setText(""+"0/0");
                    ia = 2;
                }
                mTxXx.setText("0"+"/"+size);
                mTxFx.setText(""+"0/0");
            }else {
                mTxXx.setText("0"+"/"+xxnum);
                mTxFx.setText("0"+"/"+(size-xxnum));
            }
        }
        // Posted only after the pager and labels are set for this page.
        PageBean pageBean = new PageBean();
        pageBean.setPage(page);
        EventBus.getDefault().post(pageBean);

    }


    public void time(){
         // The timer runs for 86,400,000 ms with one tick per second, so myTime counts up to
         // 86,400 seconds. Each tick stores the count and the current day in SPUtils.
         countDownTimer = new CountDownTimer(1000*60*60*24,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String myDay ;
                 myTime = myTime+1;
                myDay = TimeUtlis.getDay(TimeUtlis.getTimes());
                SPUtils.getInstance().put("myDay",myDay);
                SPUtils.getInstance().put("myTime",myTime);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped however the screen closes (confirm dialog, empty page, event 100).
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    public void Dialog(){
        // show() runs before setContentView so the dialog's own layout is already installed, and
        // the custom layout then replaces it.
        final AlertDialog alertDialog = new AlertDialog.Builder(ClockActivity.this).create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialogbg);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alert_sure);

        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();  // 获取对话框当前的参值
        // Divides before multiplying: on a 1080-pixel-wide screen, 1080 / 4 * 3 gives 810.
        p.width = getResources().getDisplayMetrics().widthPixels / 4 * 3;   // 宽度设置为屏幕的3/4
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;   // 高度自适应内容
        window.setAttributes(p);     //设置生效
        Button tx1 = (Button) window.findViewById(R.id.tx1);
        Button tx2 = window.findViewById(R.id.tx2);
        // tx1 confirms leaving by stopping the timer and closing the screen, while tx2 only closes
        // the dialog.
        tx1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownTimer.cancel();
                finish();
            }
        });
        tx2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is intercepted on key release to show the confirm dialog instead of closing right
        // away. Other keys get the default handling.
        if (keyCode == event.KEYCODE_BACK && event.getAction() == event.ACTION_UP) {
            Dialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
