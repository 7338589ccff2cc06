/*
 * Runs a timed exam screen: initdata asks the presenter for exam details over HTTP, and sucecess
 * turns the reply into one RxaminationTextdetailFragment per topic inside a ViewPager, plus a
 * bottom-sheet answer card laid out as a grid. Integer events from EventBus drive progress: the
 * value 2291 raises the answered count num, and any other value marks that position in ztList as
 * done so the card redraws. The submit button compares num with topicSize to pick a dialog, then
 * opens ExaminationDeFenActivity with the exam id, the topic ids and the answers. anwserList is
 * shared with the fragments, and ztList is shared with the card adapter.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.open.utils.Global;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.examination.TextDetailBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.PeterTimeCountRefresh;
import com.cyritix.netschool.view.adapter.Examination.ExaminationMenuAdapterextends;
import com.cyritix.netschool.view.fragment.examination.RxaminationTextdetailFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//考试
public class ExaminationTextActivity extends BaseActivity {
    private ImageView mBack;

    private RelativeLayout mRlJj;
    private RelativeLayout mRlDjs;
    private RelativeLayout mRlCd;
    private RelativeLayout mRll;
    private Toolbar mToo2;
    private ViewPager mVp;
    private ImageView mImageJj;
    private ImageView mImageDjs;
    private TextView mTxDjs;
    private ImageView mImageCd;
    private TextView mTxNum;
    private TextView text;


    private BottomSheetDialog bottomSheetDialog;
    private RecyclerView rc;
    /**
     * Built in sucecess. It reads ztList by reference, so changing ztList and calling
     * notifyDataSetChanged is enough to refresh the card cells.
     */
    private ExaminationMenuAdapterextends examinationMenuAdapterextends;
    /**
     * Number of topics in the loaded exam. It stays 0 until sucecess runs, and the submit button
     * compares it against num.
     */
    private int topicSize;
    private int size;
    private int id;
    private int topicCount;
    /**
     * Countdown started in initdata and cancelled in onDestroy.
     */
    private PeterTimeCountRefresh timeCountRefresh;


    /**
     * One fragment per topic, in topic order. The pager adapter reads it for both getItem and
     * getCount.
     */
    private List<Fragment> list;
    int counter = 0;

    private int examinationId;

    /**
     * Topic ids joined with a trailing comma, e.g. ids 5 and 9 give "5,9,". The trailing comma is
     * removed only when the exam is submitted.
     */
    private String topicIdsText;

    /**
     * Count of 2291 events received. It is the answered-count the submit button checks; nothing
     * here ever lowers it.
     */
    int num = 0;

    @Override
    public void onBackPressed() {
        // Leaving by the system back key always asks for confirmation first. The toolbar back
        // image set up in initdata finishes without asking.
        new SweetAlertDialog(this)
                .setTitleText("温馨提示")
                .setContentText("是否放弃考试……")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        finish();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Last integer received on the event bus. Values other than 2291 are used directly as indexes
     * into ztList.
     */
    private Integer eventCode = 0;

    @Override
    public void initlisenter() {

    }

    @Override
    public void initview() {
        mBack = findViewById(R.id.back);
        mImageJj = findViewById(R.id.image_jj);
        mRlJj = findViewById(R.id.rl_jj);
        mImageDjs = findViewById(R.id.image_djs);
        mTxDjs = findViewById(R.id.tx_djs);
        mRlDjs = findViewById(R.id.rl_djs);
        mImageCd = findViewById(R.id.image_cd);
        mTxNum = findViewById(R.id.tx_num);
        mRlCd = findViewById(R.id.rl_cd);
        mRll = findViewById(R.id.rll);
        mToo2 = findViewById(R.id.too2);
        mVp = findViewById(R.id.vp);
        // Passes the toolbar to the base class's setHight with offset 0.
        setHight(mToo2, 0);
    }

    /**
     * Delivered on the main thread, so changing ztList and notifying the adapter here runs on the
     * UI thread. Any other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object event) {
        if (event instanceof Integer) {
            eventCode = (Integer) event;
            if (eventCode == 2291) {
                num++;
            } else {
                // Marks a topic as done (1) at that position. An event that arrives before
                // sucecess has filled ztList, or any index outside 0..topicSize-1, throws here.
                ztList.set(eventCode, 1);
                examinationMenuAdapterextends.notifyDataSetChanged();
            }
        }
    }

    private String topicIdsRaw;
    private List<String> aswerList = new ArrayList();
    private List<Integer> idsList = new ArrayList<>();
    String textanwser = "";
    /**
     * One status flag per topic, 0 for not done and 1 for done, filled with zeros in sucecess and
     * shared with the answer-card adapter.
     */
    List<Integer> ztList = new ArrayList<>();
    List<String> listt = new ArrayList<>();
    /**
     * One slot per topic, pre-filled with a single space in sucecess. The same list is passed to
     * every fragment, and its contents are joined with '#' on submit.
     */
    List<String> anwserList = new ArrayList<>();
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initdata() {
        // The exam id comes in as a String extra. It shadows the int field id, so the submit
        // listeners below forward this original string, not a topic id.
        String id = getIntent().getStringExtra("id");
        showProgress(this);
        Map map = MapUtlis.Map();
        map.put("service", "query_examination_details");
        map.put("id", id + "");
        persenterimpl.posthttp("https://school-api.example/base/gateway/", map, TextDetailBean.class);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Total of 3 × 60 × 60 × 1000 = 10,800,000 ms (three hours), ticking every 1000 ms. The
        // countdown view mTxDjs is handed over for display.
        timeCountRefresh = new PeterTimeCountRefresh(3 * 60 * 60 * 1000L, 1000L, mTxDjs);
        timeCountRefresh.start();
        mRlJj.setOnClickListener(new View.OnClickListener() {

            private String tis;

            @Override
            public void onClick(View view) {
                // Three cases. If nothing is answered, leaving is allowed without scoring. If
                // every topic is answered, a plain confirm is shown. Otherwise the dialog shows
                // the remaining count; for example, 10 topics with num 7 shows 3.
                if (num == 0) {
                    new SweetAlertDialog(ExaminationTextActivity.this)
                            .setTitleText("温馨提示")
                            .setContentText("您还没有做题，退出不会结算分数")
                            .setConfirmText("确定")
                            .setCancelText("取消")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    finish();
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {

                                    sweetAlertDialog.cancel();
                                }
                            })
                            .show();
                } else if (topicSize == num) {

                    new SweetAlertDialog(ExaminationTextActivity.this)
                            .setTitleText("温馨提示")
                            .setContentText("您是否确认交卷")
                            .setConfirmText("确定")
                            .setCancelText("取消")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    Intent intent = new Intent(ExaminationTextActivity.this, ExaminationDeFenActivity.class);
                                    intent.putExtra("id", id);

                                    // Runs only after sucecess has set topicIdsText. The substring
                                    // check reads the last character, so an empty string here
                                    // would throw.
                                    boolean endsWith = topicIdsText.substring(topicIdsText.length() - 1, topicIdsText.length()).equals(",");
                                    if (endsWith) {
                                        // Removing the trailing comma turns "5,9," into "5,9"
                                        // before splitting. A second submit inside the same
                                        // activity would find no trailing comma and skip the
                                        // parse.
                                        topicIdsText = topicIdsText.substring(0, topicIdsText.length() - 1);
                                        String[] split = topicIdsText.split(",");
                                        for (int i = 0; i < (split.length); i++) {

                                            idsList.add(Integer.parseInt(split[i]));
                                        }
                                    }
                                    int size = idsList.size();
                                    intent.putExtra("ids", topicIdsText);

                                    //拿到答案value
                                    textanwser = "";
                                    for (int i = 0; i < anwserList.size(); i++) {
                                        // Each answer gets '#' appended, so [" ", "B"] becomes "
                                        // #B#". An unanswered slot keeps its space, which keeps
                                        // answer positions lined up with the topic ids.
                                        textanwser += anwserList.get(i) + "#";
                                    }
                                    intent.putExtra("answer", textanwser + "");
                                    startActivity(intent);
                                    finish();
                                    // Cleared after finish() is queued, so the application-wide
                                    // value does not carry into the next exam.
                                    MApplication.setZong("");

                                }
                            })

                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {

                                    sweetAlertDialog.cancel();
                                }
                            })
                            .show();
                } else {
                    Log.i("asd", "提示：" + ": 还有" + num + "题没有做完");

                    // Shows topicSize - num as the remaining count, while the log line above
                    // prints num itself.
                    tis = "提示：" + ": 还有" + (topicSize - num) + "题没有做完";

                    new SweetAlertDialog(ExaminationTextActivity.this)
                            .setTitleText("温馨提示")
                            .setContentText(tis)
                            .setConfirmText("确定")
                            .setCancelText("取消")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    Intent intent = new Intent(ExaminationTextActivity.this, ExaminationDeFenActivity.class);
                                    intent.putExtra("id", id);

                                    // Same submit sequence as the all-answered branch: strip the
                                    // trailing comma, parse ids, join answers with '#', then start
                                    // the score screen.
                                    boolean endsWith = topicIdsText.substring(topicIdsText.length() - 1, topicIdsText.length()).equals(",");
                                    if (endsWith) {
                                        topicIdsText = topicIdsText.substring(0, topicIdsText.length() - 1);
                                        String[] split = topicIdsText.split(",");
                                        for (int i = 0; i < (split.length); i++) {

                                            idsList.add(Integer.parseInt(split[i]));
                                        }
                                    }
                                    int size = idsList.size();
                                    intent.putExtra("ids", topicIdsText);
                                    //拿到答案value
                                    textanwser = "";
                                    for (int i = 0; i < anwserList.size(); i++) {
                                        textanwser += anwserList.get(i) + "#";
                                    }
                                    intent.putExtra("answer", textanwser + "");
                                    startActivity(intent);
                                    finish();
                                    MApplication.setZong("");

                                }
                            })
                            
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {

                                    sweetAlertDialog.cancel();
                                }
                            })
                            .show();
                }
            }
        });
        mRlCd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog exists only after sucecess has loaded at least one topic. Before
                // that, a toast is shown instead.
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.show();
                } else {
                    ToastUtils.showShort("系统错误");
                }

            }
        });
    }

    @Override
    public void persenter() {
    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if (data instanceof TextDetailBean) {
            TextDetailBean textDetailBean = (TextDetailBean) data;

            // Sets topicSize first, so the number of anwserList slots matches the topic count even
            // when the exam has no topics.
            topicSize = textDetailBean.getExaminationEntity().getExaminationTopicEntities().size();
            for (int i = 0; i < topicSize; i++) {
                anwserList.add(" ");
            }
            if (topicSize > 0) {

                topicCount = textDetailBean.getExaminationEntity().getExaminationTopicEntities().size();

                list = new ArrayList<>();
                Log.i("asd", "数量" + textDetailBean.getExaminationEntity().getExaminationTopicEntities().size());
                //刷入题目
                topicIdsText = "";
                for (int i = 0; i < textDetailBean.getExaminationEntity().getExaminationTopicEntities().size(); i++) {
                    // The exam id and full marks are the same on every pass; only the topic id
                    // changes from one pass to the next.
                    examinationId = textDetailBean.getExaminationEntity().getId();
                    id = textDetailBean.getExaminationEntity().getExaminationTopicEntities().get(i).getId();
                    topicIdsText = topicIdsText + id + ",";
                    int examinationFull = textDetailBean.getExaminationEntity().getTotalPoints();
                    // Each fragment gets the id string built so far. With ids 5 and 9, fragment 0
                    // gets "5," and fragment 1 gets "5,9,".
                    RxaminationTextdetailFragment rxaminationTextdetailFragment = new RxaminationTextdetailFragment(textDetailBean.getExaminationEntity().getExaminationTopicEntities(), i, examinationId, topicIdsText, examinationFull,anwserList);
                    if (!rxaminationTextdetailFragment.isAdded()) {
                        list.add(rxaminationTextdetailFragment);
                    }
                }
                mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        // The counter reads the pager's current item, not the scrolled position,
                        // and shows it 1-based; index 2 of 10 topics displays "3/10".
                        int currentItem = mVp.getCurrentItem();
                        if (currentItem == i) {
                            MApplication.getZong();
                        }
                        mTxNum.setText((currentItem + 1) + "/" + textDetailBean.getExaminationEntity().getExaminationTopicEntities().size());
                    }

                    @Override
                    public void onPageSelected(int i) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                // All fragments are built ahead of time and returned from the list.
                // FragmentPagerAdapter keeps them in the fragment manager instead of rebuilding
                // them.
                mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int i) {
                        return list.get(i);
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }
                });
                bottomSheetDialog = new BottomSheetDialog(this);
                View view = LayoutInflater.from(this).inflate(R.layout.examination_menu, null);
                bottomSheetDialog.setContentView(view);
                rc = view.findViewById(R.id.rc);
                // Seven cells per row. Topic numbers 1..n are the labels, each paired with a zero
                // in ztList at the same index.
                rc.setLayoutManager(new GridLayoutManager(Global.getContext(), 7));
                List<String> lst = new ArrayList<>();
                for (int i = 1; i < textDetailBean.getExaminationEntity().getExaminationTopicEntities().size() + 1; i++) {
                    lst.add(i + "");
                    ztList.add(0);
                }
                examinationMenuAdapterextends = new ExaminationMenuAdapterextends(this, lst, ztList);
                examinationMenuAdapterextends.setOnItem(new ExaminationMenuAdapterextends.OnItem() {
                    @Override
                    public void setDate(int position) {
                        //直接选择item

                        mVp.setCurrentItem(position);
                    }
                });
                rc.setAdapter(examinationMenuAdapterextends);
                ImageView image = view.findViewById(R.id.image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // hide() keeps the dialog instance, so the card button can show it again
                        // with its state intact.
                        bottomSheetDialog.hide();
                    }
                });
                // Shown and then hidden straight away, leaving the dialog built but not visible
                // until the card button is tapped.
                bottomSheetDialog.show();
                bottomSheetDialog.hide();


            }
        }
    }

    @Override
    public void error(String error) {
        // On a failed request only the progress indicator is removed. No fragments or dialog are
        // built, so the card button keeps showing its toast.
        dismissProgress();

    }

    @Override
    public void onDestroy() {
        // Cancelling stops the countdown ticks from reaching the text view after the activity is
        // gone. Both checks guard against teardown before initdata or sucecess ran.
        if (timeCountRefresh != null) {
            timeCountRefresh.cancel();
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int initlayout() {
        return R.layout.examination_text;
    }
}
