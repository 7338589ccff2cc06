/*
 * Runs a timed random exam: initdata posts a "query_random_topic" request built from the intent
 * extras and a user id, and sucecess turns the returned SuijiBean into one RxaminationTextFragment
 * page per topic plus a numbered grid menu in a bottom sheet. The fragments all receive the same
 * anwserList, which starts with one " " per topic, and the submit button reads that list to count
 * unanswered topics and build the answer string. Integer and String EventBus events update the
 * menu marks, the counters and the current page. Confirming a submit starts DeFenActivity with the
 * topic ids, the total score, the joined answers and the exam id, then finishes this screen.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.open.utils.Global;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.SuijiBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.PeterTimeCountRefresh;
import com.cyritix.netschool.view.adapter.Examination.ExaminationMenuAdapterextends;
import com.cyritix.netschool.view.fragment.examination.RxaminationTextFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The layout comes from initlayout, the views are bound in initview, and the request and listeners
 * are set up in initdata; sucecess can only build pages once mVp and bottomSheetDialog exist.
 */
public class RandomExaminationTextActivity extends BaseActivity {


    private ImageView mImageCd;
    private ImageView mImageDjs;
    private TextView mTxDjs;
    private ImageView mImageJj;
    private RecyclerView rc;
    private ViewPager mVp;

    @Override
    public int initlayout() {
        return R.layout.examination_text;
    }

    private BottomSheetDialog bottomSheetDialog;
    private PeterTimeCountRefresh peterTimeCountRefresh;
    /**
     * Rebuilt on every confirmed submit as each answer followed by '#', so answers ["A", " ", "C"]
     * give "A# #C#".
     */
    String answerString = "";


    /**
     * Holds one 0 per topic, added in sucecess; reEventBus sets an entry to 1, and the grid
     * adapter holds this same list, so notifyDataSetChanged redraws the marked topics.
     */
    List<Integer> ztList = new ArrayList<>();
    private TextView mTxNum;
    private ImageView mBcak;

    @Override
    public void initlisenter() {

    }

    /**
     * Back never leaves directly: Confirm cancels the dialog and finishes, Cancel only closes the
     * dialog. The back arrow set up in initdata shows the same dialog.
     */
    @Override
    public void onBackPressed() {
        new SweetAlertDialog(this)
                .setTitleText("温馨提示")
                .setContentText("是否放弃考试……")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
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


    @Override
    public void initview() {
        mImageCd = (ImageView) findViewById(R.id.image_cd);

        mImageDjs = (ImageView) findViewById(R.id.image_djs);

        mTxDjs = (TextView) findViewById(R.id.tx_djs);

        mImageJj = (ImageView) findViewById(R.id.image_jj);
        mBcak = (ImageView) findViewById(R.id.back);

        mVp = (ViewPager) findViewById(R.id.vp);

        mTxNum = (TextView) findViewById(R.id.tx_num);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        setHight(mToo2, 0);
    }

    private ExaminationMenuAdapterextends examinationMenuAdapterextends;
    private SuijiBean textDetailBean;
    private List<Fragment> list;
    private Toolbar mToo2;

    /**
     * EventBus delivers an event to every subscriber whose parameter type matches, and all three
     * handlers here take Object, so each Integer also reaches re and each String also reaches asd
     * and re. An Integer of 2291 only increments num; any other Integer is used as a topic index
     * and must be in 0..size-1, otherwise ztList.set throws IndexOutOfBoundsException. The adapter
     * is also null until sucecess has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object event) {
        if (event instanceof Integer) {
            lastEventCode = (int) event;
            if (lastEventCode == 2291) {
                num++;
            } else {
                ztList.set(lastEventCode, 1);
                examinationMenuAdapterextends.notifyDataSetChanged();
            }
        }
    }

    /**
     * The most recent Integer event value, including 2291.
     */
    int lastEventCode;

    int numm;
    List<String> listt = new ArrayList<>();

    /**
     * Counts distinct strings only: events "3", "3", "5" leave two entries in listt and numm at 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void asd(Object event) {
        if (event instanceof String) {
            String data = (String) event;
            if (!listt.contains(data)) {
                listt.add(data);
                numm++;
            }
        }
    }

    int lastPosition = 0;

    /**
     * A String event is parsed as a page index, so "4" moves the pager to the fifth page, and a
     * non-numeric string throws NumberFormatException. An Integer event is only stored in
     * lastPosition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void re(Object event) {
        if (event instanceof String) {
            String data = (String) event;
            int i = Integer.parseInt(data);
            mVp.setCurrentItem(i);
        } else {
            if (event instanceof Integer) {
                int data = (int) event;
                lastPosition = data;
            }
        }
    }

    /**
     * Stays 0 until an Integer 2291 arrives; the submit button uses it to choose which
     * confirmation dialog to show.
     */
    int num = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Extras are forwarded as they are. Values built with + "" turn a missing extra into the text
     * "null", while yf, xk, lx and source are put in the map as null.
     */
    @Override
    public void initdata() {
        Intent intent = getIntent();
        String xk = intent.getStringExtra("xk");
        String yf = intent.getStringExtra("yf");
        String lx = intent.getStringExtra("lx");
        String ti = intent.getStringExtra("ti");
        String ms = intent.getStringExtra("ms");
        String source = intent.getStringExtra("source");


        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_random_topic");
        map.put("years", yf);
        map.put("classIds", xk);
        map.put("questionIds", lx);
        map.put("number", ti + "");
        map.put("source", source);
        map.put("model", ms + "");
        map.put("topicType", TopId.getTopicType() + "");
        // A guest is identified by the UserEntityBean serialized in the disk cache under
        // "CreateUser". If nothing is cached there, getSerializable returns null and getId throws.
        if (isLogin()) {
            map.put("userId", spin(this).getId());
        } else {
            UserEntityBean object = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            map.put("userId", object.getId());
        }
        // The reply arrives in sucecess as a SuijiBean, or as a message in error.
        persenterimpl.posthttp("https://api.example/base/gateway/", map, SuijiBean.class);
        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SweetAlertDialog(RandomExaminationTextActivity.this)
                        .setTitleText("温馨提示")
                        .setContentText("是否放弃考试……")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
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
        });
        // 60 * 60 * 3 * 1000 = 10,800,000 ms (three hours) with a 1000 ms interval; mTxDjs is
        // passed in for display.
        peterTimeCountRefresh = new PeterTimeCountRefresh(60 * 60 * 3 * 1000, 1000, mTxDjs);
        peterTimeCountRefresh.start();
        // Created empty here; sucecess gives it the menu view, and mImageCd shows it.
        bottomSheetDialog = new BottomSheetDialog(this);
        //提交试卷
        mImageJj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // textDetailBean is set only by sucecess, so a tap before the topics load does
                // nothing.
                if (textDetailBean == null) {
                    return;
                }
                // Topics still holding " " add to Synum and all others add to answeredCount; [" ",
                // "B", " "] gives Synum 2 and answeredCount 1. answeredCount is reset on each tap,
                // and Synum is reset only after the num == 0 dialog.
                answeredCount = 0;
                for (int i = 0; i < anwserList.size(); i++) {
                    if (anwserList.get(i).equals(" ")) {
                        Synum++;
                    } else {
                        answeredCount++;
                    }
                }

                // With num still 0, the dialog reports Synum. Otherwise answeredCount is compared
                // with size: if they are equal, a plain confirmation is shown, and if not, size -
                // answeredCount is reported (10 topics with 7 answered shows 3).
                if (num == 0) {
                    new SweetAlertDialog(RandomExaminationTextActivity.this)
                            .setTitleText("温馨提示")
                            .setContentText("您有" + Synum + "题没有做，确认交卷吗?")
                            .setConfirmText("确定")
                            .setCancelText("取消")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    Intent intent = new Intent(RandomExaminationTextActivity.this, DeFenActivity.class);
                                    intent.putExtra("ids", idString + "");
                                    intent.putExtra("zf", totalScore + "");
                                    answerString = "";
                                    for (int j = 0; j < anwserList.size(); j++) {
                                        answerString = answerString + anwserList.get(j) + "#";
                                    }

                                    intent.putExtra("answer", answerString);
                                    // textDetailBean is set only in sucecess; the submit button
                                    // does nothing before the topics have loaded.
                                    intent.putExtra("id", textDetailBean.getExaminationId() + "");

                                    startActivity(intent);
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
                    // show() does not block, so the dialog text already holds the count before
                    // Synum is cleared for the next tap.
                    Synum = 0;
                } else {
                    if (answeredCount == size) {
                        new SweetAlertDialog(RandomExaminationTextActivity.this)
                                .setTitleText("温馨提示")
                                .setContentText("是否确认交卷")
                                .setConfirmText("确定")
                                .setCancelText("取消")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Same payload as the other branches; the finish() after
                                        // startActivity removes the exam from the back stack.
                                        Intent intent = new Intent(RandomExaminationTextActivity.this, DeFenActivity.class);
                                        intent.putExtra("ids", idString + "");
                                        intent.putExtra("zf", totalScore + "");
                                        answerString = "";
                                        for (int j = 0; j < anwserList.size(); j++) {
                                            answerString = answerString + anwserList.get(j) + "#";
                                        }

                                        intent.putExtra("answer", answerString);
                                        intent.putExtra("id", textDetailBean.getExaminationId() + "");

                                        startActivity(intent);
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
                    } else {
                        new SweetAlertDialog(RandomExaminationTextActivity.this)
                                .setTitleText("温馨提示")
                                .setContentText("提示：" + ": 还有" + (size - answeredCount) + "题没有做完,是否确认交卷")
                                .setConfirmText("确定")
                                .setCancelText("取消")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        Intent intent = new Intent(RandomExaminationTextActivity.this, DeFenActivity.class);
                                        intent.putExtra("ids", idString + "");
                                        intent.putExtra("zf", totalScore + "");
                                        answerString = "";
                                        for (int j = 0; j < anwserList.size(); j++) {
                                            answerString = answerString + anwserList.get(j) + "#";
                                        }

                                        intent.putExtra("answer", answerString);
                                        intent.putExtra("id", textDetailBean.getExaminationId() + "");

                                        startActivity(intent);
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

                }


            }
        });
        // Opens the numbered grid built in sucecess; before that, the sheet has no content view.
        mImageCd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.show();
            }

        });


    }

    /**
     * Number of topics from the last response; it is 0 until sucecess runs.
     */
    private int size;
    private int topicTotal;
    List<String> anwserList = new ArrayList<>();
    /**
     * Grows by one id and a comma per topic: ids 11 and 12 give "11,12,".
     */
    String idString = "";
    private String totalScore;
    private int answeredCount;

    private int Synum;


    /**
     * Only a SuijiBean result is handled; any other object is ignored.
     */
    @Override
    public void sucecess(Object o) {
        if (o instanceof SuijiBean) {
            textDetailBean = (SuijiBean) o;
            int examinationId = textDetailBean.getExaminationId();

            topicTotal = textDetailBean.getTopicRandomList().size();
            totalScore = textDetailBean.getExaminationEntity().getTotalPoints() + "";
            list = new ArrayList<>();
            size = textDetailBean.getTopicRandomList().size();

            // anwserList gets its full length before any fragment is created, so every fragment
            // receives the list with one slot per topic.
            for (int i = 0; i < size; i++) {
                anwserList.add(" ");
            }
            for (int i = 0; i < textDetailBean.getTopicRandomList().size(); i++) {
                int examinationId1 = textDetailBean.getExaminationId();
                int id = textDetailBean.getTopicRandomList().get(i).getId();
                // Each fragment gets idString as it stands at that point: the first gets "11,",
                // the second "11,12,".
                idString = idString + id + ",";
                RxaminationTextFragment rxaminationTextFragment =
                        new RxaminationTextFragment(textDetailBean, i, examinationId1, idString, examinationId, anwserList);
                list.add(rxaminationTextFragment);

            }
            // The page counter is refreshed from scroll callbacks as current index + 1 over the
            // topic count, so index 2 of 10 shows "3/10".
            mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    int currentItem = mVp.getCurrentItem() + 1;
                    mTxNum.setText(currentItem + "/" + textDetailBean.getTopicRandomList().size());
                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // Returns the prebuilt fragments from the field list by position.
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
            // The menu is inflated without a parent and becomes the bottom sheet's content.
            View view = LayoutInflater.from(this).inflate(R.layout.examination_menu, null);

            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.show();
            rc = (RecyclerView) view.findViewById(R.id.rc);
            ImageView ims = (ImageView) view.findViewById(R.id.image);
            ims.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetDialog.cancel();
                }
            });
            topicRandomList = textDetailBean.getTopicRandomList();
            // Seven columns, so 20 topics fill rows of 7, 7 and 6.
            rc.setLayoutManager(new GridLayoutManager(Global.getContext(), 7));
            // This local list shadows the field list and holds the labels "1" to "n" that the grid
            // shows.
            List<String> list = new ArrayList<>();
            for (int i = 1; i < textDetailBean.getTopicRandomList().size() + 1; i++) {
                list.add(i + "");
                ztList.add(0);

            }
            examinationMenuAdapterextends = new ExaminationMenuAdapterextends(this, list, ztList);

            // Tapping a grid number moves the pager to that topic's zero-based position.
            examinationMenuAdapterextends.setOnItem(new ExaminationMenuAdapterextends.OnItem() {
                @Override
                public void setDate(int position) {
                    mVp.setCurrentItem(position);
                }
            });
            rc.setAdapter(examinationMenuAdapterextends);
            // Calling show() and then hide() leaves the sheet set up but not visible at the end of
            // sucecess.
            bottomSheetDialog.show();
            bottomSheetDialog.hide();

        }

    }

    private List<SuijiBean.TopicRandomListBean> topicRandomList;

    @Override
    public void persenter() {

    }

    /**
     * Shows the request error and clears any progress indicator.
     */
    @Override
    public void error(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        dismissProgress();
    }

    /**
     * Cancels the countdown so it stops ticking after the screen is gone, and dismisses the sheet
     * so its window is not leaked when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (peterTimeCountRefresh != null) {
            peterTimeCountRefresh.cancel();
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroy();
    }
}
