/*
 * Lets a learner set up a study plan for one subject: a mode (flag1), whether the plan covers
 * chosen chapters (flag2), ordered practice or not (flag3), a review ratio bl from 1 to 4, and a
 * daily new-item count picked on a snapping RecyclerView wheel. On start it fetches the saved
 * plans for the subject, and the first saved entry prefills every choice. Each change of mode or
 * chapters refetches the item total, which rebuilds the wheel and the estimated finish date. All
 * replies come back through sucecess, which branches on the bean class, so querydata and
 * querydata1 send the same request but lead to different handling. mAdapter and childViewHalfCount
 * are only set in the first global layout callback, so code that uses them depends on that pass
 * having run.
 */
package com.cyritix.netschool.view.activity.day;

import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.ContenBean;
import com.cyritix.netschool.bean.MyChapertBean;
import com.cyritix.netschool.bean.QuerystudayBean;
import com.cyritix.netschool.bean.QuerystudayBean1;
import com.cyritix.netschool.bean.SetListBean;
import com.cyritix.netschool.bean.SubmitBean;
import com.cyritix.netschool.mall.popwindow.PreinstallPopwind;
import com.cyritix.netschool.mall.popwindow.PurposePopwind;
import com.cyritix.netschool.mall.popwindow.TaskPopwind;
import com.cyritix.netschool.utils.BottonDialogUtils;
import com.cyritix.netschool.utils.DensityUtil;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class StudaySetActivity extends BaseActivity {
    /**
     * Subject id read from the launching intent's "type" extra, -1 when absent; every request
     * sends it as kindId.
     */
    int type;
    private RelativeLayout reselect1;
    private RelativeLayout reselect2;
    private RelativeLayout reselect3;
    private RelativeLayout reselect4;
    private RelativeLayout reselect5;
    private RelativeLayout reselect6;
    private ImageView select1;
    private ImageView select2;
    private ImageView select3;
    private ImageView select4;
    private ImageView select5;
    private ImageView select6;
    private ImageView img;
    private RelativeLayout reshape;
    private TextView daystuday;
    private TextView conmitday;
    private RelativeLayout rl;
    private Button btn;
    private TextView bsfs;
    private TextView bssx;
    private TextView sxte;
    private TextView inse2;
    private TextView lxte;
    private TextView inse1;
    private RelativeLayout rltitle;
    private TextView textstuday;
    private TextView bili;
    TextView wctime;
    private ImageView wen;
    /**
     * Ratio menu, a fixed 420 by 450 pixel popup built once in initview; rows re to re3 pick
     * ratios 1 to 4 and rt to rt3 are their tick marks.
     */
    PopupWindow numberpopWindow;
    View numberview;
    RelativeLayout re1, re2, re3, re;
    ImageView rt1, rt2, rt3, rt;

    ArrayList<String> nos = new ArrayList<>();

    /**
     * Plan start in epoch milliseconds. When a plan is loaded or reset it is replaced by the saved
     * creation time or by TimeUtlis.getTimes(), and some finish dates are counted from it.
     */
    Long createTime = new Date().getTime();

    private ImageView imagePrompt;
    private LinearLayout liner;
    private TextView tx1;

    @Override
    public int initlayout() {
        return R.layout.activity_studay_set;
    }

    @Override
    public void initview() {
        wctime = findViewById(R.id.wctime);
        imagePrompt = findViewById(R.id.image_prompt);
        liner = findViewById(R.id.liner);
        tx1 = findViewById(R.id.tx1);
        reselect1 = findViewById(R.id.reselect1);
        select1 = findViewById(R.id.select1);
        reselect2 = findViewById(R.id.reselect2);
        select2 = findViewById(R.id.select2);
        bsfs = findViewById(R.id.bsfs);
        reselect3 = findViewById(R.id.reselect3);
        select3 = findViewById(R.id.select3);
        reselect4 = findViewById(R.id.reselect4);
        select4 = findViewById(R.id.select4);
        bssx = findViewById(R.id.bssx);
        reselect5 = findViewById(R.id.reselect5);
        select5 = findViewById(R.id.select5);
        sxte = findViewById(R.id.sxte);
        inse2 = findViewById(R.id.inse2);
        reselect6 = findViewById(R.id.reselect6);
        select6 = findViewById(R.id.select6);
        lxte = findViewById(R.id.lxte);
        inse1 = findViewById(R.id.inse1);
        rltitle = findViewById(R.id.rltitle);
        textstuday = findViewById(R.id.textstuday);
        bili = findViewById(R.id.bili);
        img = findViewById(R.id.img);
        wen = findViewById(R.id.wen);
        reshape = findViewById(R.id.reshape);
        daystuday = findViewById(R.id.daystuday);
        conmitday = findViewById(R.id.conmitday);
        rl = findViewById(R.id.rl);
        btn = findViewById(R.id.btn);

        recyclerView = findViewById(R.id.rv);
        tv = findViewById(R.id.tv);
        too2 = findViewById(R.id.too2);
        toolbarTv = findViewById(R.id.toolbar_tv);

        int statusBarHeight = getStatusBarHeight();//获取顶部安全高度

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();//设置透明状态栏
            // The toolbar is padded by the status bar height and grown by the same amount, so its
            // 46dp content sits below the translucent status bar.
            too2.setPadding(0, statusBarHeight, 0, 0);
            too2.getLayoutParams().height = dpToPx(46) + statusBarHeight;//重新布局标题高度
        }
        setStatusBar();

        // init only attaches a layout listener; the wheel adapter and padding count are created
        // later, once the RecyclerView has been measured.
        init();

        numberview = LayoutInflater.from(this).inflate(R.layout.caidan_popwind,
                null);
        numberpopWindow = new PopupWindow(numberview, 420, 450);
        re = numberview.findViewById(R.id.re);
        re1 = numberview.findViewById(R.id.re1);
        re2 = numberview.findViewById(R.id.re2);
        re3 = numberview.findViewById(R.id.re3);
        rt = numberview.findViewById(R.id.rt);
        rt1 = numberview.findViewById(R.id.rt1);
        rt2 = numberview.findViewById(R.id.rt2);
        rt3 = numberview.findViewById(R.id.rt3);
    }

    @Override
    public void initdata() {

        // Must be read before querydata, which sends it as kindId.
        type = getIntent().getIntExtra("type", -1);
        wen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both help icons open PreinstallPopwind, type 2 here and type 1 for imagePrompt,
                // and both are anchored at wen.
                PreinstallPopwind popwind = new PreinstallPopwind(StudaySetActivity.this);
                popwind.setType(2);
                popwind.show(wen);
            }
        });
        imagePrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreinstallPopwind popwind = new PreinstallPopwind(StudaySetActivity.this);
                popwind.setType(1);
                popwind.show(wen);
            }
        });

        // Loads the saved plans for this subject; the QuerystudayBean reply either prefills the
        // screen or falls back to setselect.
        querydata();

        reselect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getupselect refreshes the icons and the item total, then loads the saved plan
                // for this mode if one exists, else resets the screen to defaults.
                flag1 = 0;
                getupselect(flag1);

            }
        });

        reselect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag1 = 1;
                getupselect(flag1);
            }
        });
        reselect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用其它方式
                flag2 = false;

                // With flag2 false, getdata2 sends no chapter list, and clearing achaptidlist
                // drops the earlier chapter choice.
                getflag(flag2);
                achaptidlist = "";
                Log.e("执行啊啊啊", "onClick: 1");
                getdata2();
            }
        });
        reselect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requests the chapter list and sets flag2 for the pending choice. lastflag2 keeps
                // the earlier scope so the MyChapertBean handler can restore it if the list is
                // empty or the dialog is cancelled.
                getdata1();
                lastflag2 = flag2;
                flag2 = true;
            }
        });
        reselect5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order choice only changes flag3 and the icons; it is sent on submit and
                // needs no refetch.
                flag3 = 0;
                select5.setImageResource(R.drawable.jcxz);
                select6.setImageResource(R.drawable.no_gouwu);
            }
        });
        reselect6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag3 = 1;
                select5.setImageResource(R.drawable.no_gouwu);
                select6.setImageResource(R.drawable.jcxz);
            }
        });
    }

    @Override
    public void initlisenter() {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the ratio menu below the tapped icon and ticks only the row that matches
                // the current bl.
                numberpopWindow.setContentView(numberview);
                numberpopWindow.setFocusable(true);
                numberpopWindow.showAsDropDown(v, 0, 0);
                rt.setVisibility(View.GONE);
                rt1.setVisibility(View.GONE);
                rt2.setVisibility(View.GONE);
                rt3.setVisibility(View.GONE);
                if (bl == 1) {
                    rt.setVisibility(View.VISIBLE);
                } else if (bl == 2) {
                    rt1.setVisibility(View.VISIBLE);
                } else if (bl == 3) {
                    rt2.setVisibility(View.VISIBLE);
                } else if (bl == 4) {
                    rt3.setVisibility(View.VISIBLE);
                }
            }
        });

        re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row assigns the field bl before calling setbl, because setbl's parameter
                // shadows the field while setnumber and the adapter read the field.
                bl = 1;
                setbl(bl);
                numberpopWindow.dismiss();
            }
        });
        re1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bl = 2;
                setbl(bl);
                numberpopWindow.dismiss();
            }
        });
        re2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bl = 3;
                setbl(bl);
                numberpopWindow.dismiss();

            }
        });
        re3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bl = 4;
                setbl(bl);
                numberpopWindow.dismiss();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no saved plan there is nothing to confirm, so submit runs at once;
                // otherwise isShowWindo may ask first.
                if (querylist.size() == 0) {
                    submit();
                } else {
                    isShowWindo();
                }
            }
        });
    }

    @Override
    public void persenter() {

    }

    /**
     * Receives every successful reply and picks a branch by its bean class. A successful submit
     * keeps the progress dialog up and re-queries through querydata1, and the QuerystudayBean1
     * branch then dismisses the dialog.
     */
    @Override
    public void sucecess(Object t) {
        if (t instanceof SubmitBean) {
            SubmitBean bean = (SubmitBean) t;
            if (bean.getIs_success().equals("S")) {
                querydata1();
            } else {
                dismissProgress();
                Toast.makeText(this, "提交失败:" + bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        //查询我的处方
        if (t instanceof QuerystudayBean1) {
            dismissProgress();
            QuerystudayBean1 bean = (QuerystudayBean1) t;
            if (bean.getIs_success().equals("S")) {
                // Replaces the saved-plan list instead of appending to it, so it matches what the
                // server holds after the submit.
                querylist.clear();
                querylist.addAll(bean.getList());


                final PurposePopwind purposePopwind = new PurposePopwind(StudaySetActivity.this);
                // setData closes the screen. setData1 receives a mode: it loads that mode's saved
                // entry through NextSetselect1 when one exists, otherwise NextSetselect resets the
                // screen for that mode.
                purposePopwind.setOnItmClick(new PurposePopwind.OnItmClick() {
                    @Override
                    public void setData() {
                        finish();
                    }
                    @Override
                    public void setData1(int position) {
                        //未设置过
                        if (querylist.size() == 0) {
                            NextSetselect(position);
                        } else {
                            //对于已设置过的处方
                            boolean have = false;
                            for (int i = 0; i < querylist.size(); i++) {
                                if (querylist.get(i).getType() == position) {
                                    have = true;
                                    NextSetselect1(i);
                                    break;
                                }
                            }
                            if (!have) {
                                NextSetselect(position);
                            }
                        }
                    }
                });


                // Marks the mode just submitted as saved. With both modes saved the popup gets
                // setType(2,-1); otherwise it gets type 1 and the current mode, e.g. flag1 1 with
                // only isflag2 set gives setType(1,1).
                if (flag1 == 0) {
                    isflag1 = true;
                } else {
                    isflag2 = true;
                }
                if (isflag1 && isflag2) {
                    purposePopwind.setType(2,-1);
                } else if (isflag1&&flag1 == 0) {

                    purposePopwind.setType(1,0);
                } else if (isflag2&&flag1==1) {
                    purposePopwind.setType(1,1);
                } else {
                    Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
                }
                purposePopwind.show(select1);

            }
        }


        if (t instanceof QuerystudayBean) {
            dismissProgress();
            QuerystudayBean bean = (QuerystudayBean) t;
            if (bean.getIs_success().equals("S")) {
                size = bean.getList().size();
                // Appends here because this branch only handles the first load.
                querylist.addAll(bean.getList());
                if (bean.getList().size() == 0) {
                    setselect();
                } else if (bean.getList().size() > 0) {
                    // achaptidlist starts as "", so the saved chapter id is normally copied in;
                    // only the first saved entry prefills the screen.
                    if (achaptidlist != null) {
                        achaptidlist = bean.getList().get(0).getChapterId();
                    }

                    newStudyNum = "" + bean.getList().get(0).getNewStudyNum();
                    reviewNum = "" + bean.getList().get(0).getReviewNum();
                    // A missing or zero creation time falls back to TimeUtlis.getTimes(), so the
                    // finish date is counted from that instead.
                    if (bean.getList().get(0) == null ||bean.getList().get(0).getCreateTime() == null || bean.getList().get(0).getCreateTime() == 0) {
                        createTime = TimeUtlis.getTimes();
                    } else {
                        createTime = bean.getList().get(0).getCreateTime();
                    }

                    // The saved mode sets flag1 and the mode icons, and getdata3 fetches that
                    // mode's item total with the saved chapter id.
                    if (bean.getList().get(0).getType() == 0) {
                        isflag1 = true;
                        flag1 = 0;
                        select1.setImageResource(R.drawable.jcxz);
                        select2.setImageResource(R.drawable.no_gouwu);
                        getdata3();
                    } else {
                        isflag2 = true;
                        flag1 = 1;
                        select1.setImageResource(R.drawable.no_gouwu);
                        select2.setImageResource(R.drawable.jcxz);
                        getdata3();
                    }
                    // isChapter 0 means no chapter scope: the id is cleared and the total is
                    // fetched again with an empty list; otherwise the chapter icon is ticked.
                    if (bean.getList().get(0).getIsChapter() == 0) {
                        flag2 = false;
                        getflag(flag2);
                        achaptidlist = "";
                        Log.e("执行啊啊啊", "onClick: 2");
                        getdata3();

                    } else {
                        select4.setImageResource(R.drawable.jcxz);
                        flag2 = true;
                    }
                    if (bean.getList().get(0).getSequence() == 0) {
                        flag3 = 0;
                        select5.setImageResource(R.drawable.jcxz);
                        select6.setImageResource(R.drawable.no_gouwu);
                    } else {
                        flag3 = 1;
                        select5.setImageResource(R.drawable.no_gouwu);
                        select6.setImageResource(R.drawable.jcxz);
                    }
                    // Two saved entries set both flags, and these flags later choose the popup
                    // type after a submit.
                    if (bean.getList().size() == 2) {
                        isflag1 = true;
                        isflag2 = true;
                    }
                    // Integer division of the saved counts gives the ratio, e.g. reviewNum 60 and
                    // newStudyNum 20 give bl 3 and the label 1:3.
                    bl = Integer.parseInt(reviewNum) / Integer.parseInt(newStudyNum);
                    bili.setText("1:" + bl);
                    setbl(bl);
                }
            } else {
                setselect();
            }
        }

        if (t instanceof ContenBean) {
            dismissProgress();

            ContenBean bean = (ContenBean) t;
            if (bean.getIs_success().equals("S")) {
                // Item total for the chosen mode and chapters; the wheel values and every day
                // estimate are derived from it.
                count = bean.getCount();

                Log.e("finala", "sucecess: 66");

                // Rebuilds mDatas, then sets a to the last wheel index whose value equals
                // newStudyNum; a stays 0 when nothing matches.
                initData();
                int a = 0;
                if (newStudyNum != null) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i) != null)
                            if (mDatas.get(i).equals(newStudyNum)) {
                                recyclerView.scrollToPosition(i);
                                a = i;
                            }
                    }

                        // A match counts days from today, e.g. count 35 and row "20" give
                        // ceil(1.75) = 2 days. With no match and childViewHalfCount above 0, index
                        // 0 is a null padding row, so the date is counted from createTime using
                        // the first real row.
                        if (mDatas.get(a) != null) {
                            Date newtime = new Date();
                            int aa = (int) Math.ceil((count / Double.parseDouble(mDatas.get(a))));
                            wctime.setText(TimeUtlis.dateAddDays(newtime, aa));
                        } else {
                            // Days become milliseconds with a long factor of 86,400,000 per day,
                            // so the sum is computed in long.
                            wctime.setText(TimeUtlis.YYE(createTime + (((int) Math.ceil((count / Double.parseDouble(mDatas.get(childViewHalfCount)))) * 24L * 60 * 60 * 1000))));
                        }

                } else {
                    wctime.setText(TimeUtlis.YYE(createTime + (((int) Math.ceil((count / Double.parseDouble(mDatas.get(childViewHalfCount)))) * 24L * 60 * 60 * 1000))));

                }
                Log.e("finala", "sucecess: " + a);
                // Only the first total reply centres the wheel on the saved value. The 120 ms
                // delay gives the rebuilt list time to lay out before scrollToCenter looks up the
                // row's view, and ison keeps later replies from doing this again.
                if (!ison) {
                    final int finalA = a;
                    recyclerView.postDelayed(new Runnable() {@Override
                    public void run() {
                        if (newStudyNum != null) {
                            scrollToCenter(finalA);
                        } else {
                            scrollToCenter(childViewHalfCount);
                        }
                    }}, 120);
                    ison = true;
                }

                // ison is true at this point. When selectPosition + 1 is larger than the number of
                // real rows, for example after a smaller total shortened the list, the wheel snaps
                // back to the first real row.
                if (ison) {
                    Log.e("jinru", "sucecess: 1");
                    if (mDatas.size() - (childViewHalfCount * 2) < selectPosition + 1) {
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                scrollToCenter(childViewHalfCount);
                            }
                        }, 120);
                        Log.e("jinru", "sucecess: 2");
                    }
                }


                // Rebinds every row so t3 and t4 reflect the new total and ratio, and clears
                // mIsRefreshing so touches reach the wheel again.
                mAdapter.notifyItemRangeChanged(0, mDatas.size());
                mIsRefreshing = false;
                recyclerView.notefy();

            }
        }
        if (t instanceof MyChapertBean) {
            dismissProgress();
            MyChapertBean bean = (MyChapertBean) t;
            if (bean.getIs_success().equals("S")) {
                // An empty chapter list restores flag2 to the value it had before reselect4 was
                // tapped.
                if (bean.getList().size() == 0) {
                    Toast.makeText(this, "暂无章节~", Toast.LENGTH_SHORT).show();
                    flag2 = lastflag2;
                    return;
                }
                // BottonSelectType1 receives "-1" rather than a null or empty id when no chapter
                // is chosen.
                String oldchapid;
                if (achaptidlist != null) {
                    if (!achaptidlist.equals("")) {
                        oldchapid = achaptidlist;
                    } else {
                        oldchapid = "-1";
                    }
                } else {
                    oldchapid = "-1";
                }
                BottonDialogUtils.BottonSelectType1(bean.getList(), oldchapid, StudaySetActivity.this, new BottonDialogUtils.Onitem() {
                    @Override
                    public void data1() {

                        // Cancelling the dialog restores flag2 to the value it had before the
                        // tap.
                        flag2 = lastflag2;
                        Log.e(achaptidlist + "狀態", "data1: " + flag2);
                    }

                    @Override
                    public void data2(String chap, int flag) {
                        // A picked chapter keeps flag2 as the reselect4 tap set it, ticks the
                        // chapter icon and refetches the total with that chapter id.
                        getflag(flag2);
                        achaptidlist = chap;
                        Log.e("狀態", "data1: " + achaptidlist);

                        getdata2();
                    }
                });


            }
        }
    }

    /**
     * A failed request still closes the progress dialog and clears mIsRefreshing, so the wheel
     * accepts touches again.
     */
    @Override
    public void error(String msg) {

        dismissProgress();

        mAdapter.notifyItemRangeChanged(0, mDatas.size());
        mIsRefreshing = false;
        recyclerView.notefy();
    }


    private TempRecyclerView recyclerView;
    private TextView tv;
    /**
     * Item total from the last ContenBean reply; 0 until the first one arrives.
     */
    int count;
    MyAdapter adapter;
    XuListView mLisetview;
    private Toolbar too2;
    private TextView toolbarTv;


    /**
     * 子view一半的数量，比如分割线以上2个，以下2
     */
    private int childViewHalfCount = 0;
    /**
     * 屏幕中央的数据
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    private MAdapter mAdapter;
    /**
     * 当前是否是拖动recyclerView的操作
     */
    private boolean isTouch = false;
    /**
     * recyclerView是否正在刷新数据中
     */
    boolean mIsRefreshing;
    /**
     * 控件在屏幕中央时的距顶部距离
     */
    private int centerToTopDistance;
    /**
     * 计算居中view item 的辅助工具类
     */
    private List<CenterItemUtils.CenterViewItem> centerViewItems = new ArrayList<>();
    /**
     * 中心点的y值
     */
    private float centerY = 0;

    /**
     * 初始化 recyclerview
     */

    private void init() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //获取布局测量工具的观察者
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // On API 16 and above the listener removes itself after its first call, so the
                // adapter and padding count are set up once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    //移除布局测量工具的观察者
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                //获取屏幕中央的距离顶部距离
                centerToTopDistance = recyclerView.getHeight() / 2;
                // Each row is taken to be 58dp tall. For example, a 580 px list with 116 px rows
                // gives (5 + 1) / 2 = 3 padding rows on each side.
                int itemHeight = DensityUtil.dip2px(StudaySetActivity.this, 58);
                childViewHalfCount = (recyclerView.getHeight() / itemHeight + 1) / 2;
                findView();
            }
        });
    }

    /**
     * 初始化数据 左右两边用null补空白
     */
    private void initData() {
        // mIsRefreshing stays true until the reply handler, setbl or error clears it; meanwhile
        // the touch listener swallows drags.
        mIsRefreshing = true;
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        // Keeps the multiples of 10 from 10 to 100 that do not exceed count, e.g. count 35 gives
        // "10", "20", "30" and count 250 gives all ten.
        int num = 0;
        for (int i = 0; i < 10; i++) {
            num = num + 10;

            if (count < num) {
                Log.e("不添加", "for: " + count);
            } else {
                mDatas.add("" + num);
            }

        }

        // A total below 10 leaves the list empty, so "10" becomes the single choice.
        if (mDatas.size() == 0) {
            if (count < 10) {
                mDatas.add("" + 10);
            }
        }

        // Null rows pad both ends so the first and last real values can reach the centre; the
        // adapter hides them.
        for (int i = 0; i < childViewHalfCount; i++) {
            mDatas.add(0, null);
        }
        for (int i = 0; i < childViewHalfCount; i++) {
            mDatas.add(null);
        }
    }

    /**
     * 绑定控件
     */
    private void findView() {
        // Called from the layout listener; mAdapter is null until this runs.
        mAdapter = new MAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // 获取第一个可见view的位置
                        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                        // 获取最后一个可见view的位置
                        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                        Log.i("ccb", "onScrollStateChanged:首个item: " + firstItemPosition + "  末尾item:" + lastItemPosition);
                        // Snapping runs only after a touch scroll, so the smooth scroll started by
                        // scrollToCenter does not start another snap when it stops.
                        if (isTouch) {
                            isTouch = false;
                            // e.g. first 2 and last 8 give 5; rows 4, 5 and 6 are then measured
                            // against centerToTopDistance, and CenterItemUtils.getMinDifferItem
                            // picks the position to centre.
                            int centerPosition = (lastItemPosition - firstItemPosition) / 2 + firstItemPosition;//中间需停靠的item position
                            centerViewItems.clear();
                            // Position 0 skips the measuring, and scrollToCenter clamps it to the
                            // first real row.
                            if (centerPosition != 0) {
                                for (int i = centerPosition - 1; i < centerPosition + 2; i++) {
                                    //找出差值小的子view
                                    View child = recyclerView.getLayoutManager().findViewByPosition(i);
                                    // If any of the three rows is not laid out, the snap is
                                    // dropped for this stop.
                                    if (child == null) {
                                        return;
                                    }
                                    int childCenterY = child.getTop() + child.getHeight() / 2;
                                    //计算view 中心与 屏幕中心的差值
                                    centerViewItems.add(new CenterItemUtils.CenterViewItem(i, Math.abs(centerToTopDistance - childCenterY)));
                                }
                                //获取最小差值的位置
                                centerPosition = CenterItemUtils.getMinDifferItem(centerViewItems).position;

                            }


                            scrollToCenter(centerPosition);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every visible child is invalidated on each scroll step so it redraws at its new
                // offset.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    recyclerView.getChildAt(i).invalidate();
                }
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTouch = true;
                // isTouch is set even while a rebuild is running, but the touch is consumed, so
                // the list cannot be dragged then.
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * item居中动画
     */
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * 将position位置的的item滚到居中位置
     *
     * @param position 要滚动到中心的位置
     */
    private void scrollToCenter(int position) {
        // Clamps into the real rows: with childViewHalfCount 3 and 9 items (3 real), any position
        // maps into 3..5.
        position = position < childViewHalfCount ? childViewHalfCount : position;
        position = position >= mAdapter.getItemCount() - childViewHalfCount - 1 ? mAdapter.getItemCount() - childViewHalfCount - 1 : position;

        View child = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(position);
        Log.i("ccb", "滑动后中间View的索引: " + position);
        // The value and review count are stored even when the row's view is not on screen, so
        // submit still sends them.
        newStudyNum = mDatas.get(position);

        if (mDatas.get(position) == null) {
            return;
        }
        // reviewNum is the value times bl, e.g. "20" with bl 3 gives "60"; the finish date is
        // today plus ceil(count / value) days.
        reviewNum = "" + Integer.parseInt(mDatas.get(position)) * bl;
        double a = Double.parseDouble(mDatas.get(position));

        int aa = (int) Math.ceil((count / a));
        Date date = new Date();
        wctime.setText(TimeUtlis.dateAddDays(date, aa));

        // selectPosition is set before the view check, so setbl can recompute the numbers for this
        // row even when no scroll takes place.
        selectPosition = position;
        if (child == null) {
            return;
        }
        // The distance moves the row's centre onto the list centre, and it is positive when the
        // row sits below the centre.
        int childCenterY = child.getHeight() / 2;
        //移动的距离
        int smoothDistance = child.getTop() - centerToTopDistance + childCenterY;
        Log.i("ccb", "\n中心位置距离顶部距离: " + centerToTopDistance + "\n当前居中控件距离顶部距离: " + child.getTop() + "\n当前居中控件的一半高度: " + childCenterY + "\n滑动后再次移动距离: " + smoothDistance);
        recyclerView.smoothScrollBy(0, smoothDistance, decelerateInterpolator);
        recyclerView.notefy();
        mAdapter.setSelectPosition(position);

        // The same values are recomputed after the scroll starts; mAdapter.setSelectPosition
        // writes only the activity's selectPosition.
        newStudyNum = mDatas.get(position);

        reviewNum = "" + Integer.parseInt(mDatas.get(position)) * bl;
        double aaa = Double.parseDouble(mDatas.get(position));

        int aaaa = (int) Math.ceil((count / aaa));
        Date date1 = new Date();
        wctime.setText(TimeUtlis.dateAddDays(date1, aaaa));
    }

    /**
     * Adapter over mDatas. Each real row shows the new-item count, its review count (value times
     * bl) and the days needed (ceil(count / value)).
     */
    class MAdapter extends RecyclerView.Adapter {
        private int flag = -1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(StudaySetActivity.this).inflate(R.layout.myset_itm, parent, false);
            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VH vh = (VH) holder;
            // Null padding rows hide the review area and get null text.
            if (mDatas.get(position) == null) {
                vh.review.setVisibility(View.INVISIBLE);
            } else {
                vh.review.setVisibility(View.VISIBLE);

            }
            vh.tv.setText(mDatas.get(position));
            if (mDatas.get(position) != null) {
                vh.t3.setText("" + Integer.parseInt(mDatas.get(position)) * bl);
                Log.e("数量", "onBindViewHolder: " + count);
                // e.g. count 35 and row "10" give ceil(3.5) = 4 days.
                vh.t4.setText("" + (int) Math.ceil((count / Double.parseDouble(mDatas.get(position)))));
            }

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener keeps the position from bind time and centres that row.
                    scrollToCenter(position);
                    if (mDatas.get(position) != null) {
                        newStudyNum = mDatas.get(position);

                        reviewNum = "" + Integer.parseInt(mDatas.get(position)) * bl;
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class VH extends RecyclerView.ViewHolder {
            public TextView tv;
            public TextView t3;
            public TextView t4;
            RelativeLayout review;

            public VH(View itemView) {
                super(itemView);
                review = itemView.findViewById(R.id.review);
                t4 = itemView.findViewById(R.id.t4);
                t3 = itemView.findViewById(R.id.t3);
                tv = itemView.findViewById(R.id.tv);
            }
        }

        /**
         * Writes the activity's field; the adapter keeps no selection of its own.
         */
        public void setSelectPosition(int selectPosition) {
            StudaySetActivity.this.selectPosition = selectPosition;
        }

        public void setpostion(final int selectPosition) {
            scrollToCenter(selectPosition);

        }

    }

    /**
     * Adapter index of the centred row, padding included; -1 until a row is centred, and setnumber
     * treats that as no selection.
     */
    public int selectPosition = -1;

    /**
     * Posts the plan to the gateway, and sucecess handles the SubmitBean reply. newStudyNum and
     * reviewNum go as strings and stay null if no row was ever centred or loaded.
     */
    public void submit() {
        HashMap map = MapUtlis.Map2();
        map.put("service", "set_user_prescription");
        //科目
        map.put("kindId", type);
        //模式
        map.put("type", flag1);
        //是不是选中的章节

        if (!flag2) {
            map.put("isChapter", 0);

        } else {
            map.put("isChapter", 1);

        }
        //选中章节的id集合
        if (flag2) {
            // chapterId is sent only when flag2 is set and the id is non-empty, yet isChapter
            // still reports 1 whenever flag2 is set.
            if (achaptidlist != null) {
                if (!achaptidlist.equals("")) {
                    map.put("chapterId", achaptidlist);

                }
            }
        }
        //顺序练习是或否
        map.put("sequence", flag3);
        //新学数
        map.put("newStudyNum", newStudyNum);
        //复习数
        map.put("reviewNum", reviewNum);
        //userid
        map.put("userId", spin(this).getId() + "");
        persenterimpl.posthttp("https://school.example/base/gateway/", map, SubmitBean.class);
        showProgress(StudaySetActivity.this);
    }

    /**
     * Chapter list for the subject and mode, answered as MyChapertBean; no progress dialog is
     * shown.
     */
    private void getdata1() {
        HashMap<String, Object> hashMap = MapUtlis.Map2();
        hashMap.put("service", "select_prescription_chapter");
        //科目编号
        hashMap.put("kindId", type);
        hashMap.put("type", flag1);
        persenterimpl.posthttp("https://school.example/base/gateway/", hashMap, MyChapertBean.class);
    }

    /**
     * Item total for the subject and mode, answered as ContenBean; the chapter id is added only
     * when flag2 is true.
     */
    private void getdata2() {
        HashMap<String, Object> hashMap = MapUtlis.Map2();
        hashMap.put("service", "select_prescription_number");
        hashMap.put("kindId", type);
        hashMap.put("type", flag1);
        if (flag2) {
            hashMap.put("list", achaptidlist);
        }

        persenterimpl.posthttp("https://school.example/base/gateway/", hashMap, ContenBean.class);
    }

    /**
     * Same request as getdata2 but always sends list; used while prefilling from a saved plan.
     */
    private void getdata3() {
        HashMap<String, Object> hashMap = MapUtlis.Map2();
        hashMap.put("service", "select_prescription_number");
        hashMap.put("kindId", type);
        hashMap.put("type", flag1);
        hashMap.put("list", achaptidlist);
        persenterimpl.posthttp("https://school.example/base/gateway/", hashMap, ContenBean.class);
    }

    /**
     * Ticks select3 when flag is false, meaning the whole subject, and select4 when the plan is
     * limited to chapters.
     */
    private void getflag(boolean flag) {
        if (!flag) {
            select3.setImageResource(R.drawable.jcxz);
            select4.setImageResource(R.drawable.no_gouwu);
        } else if (flag) {
            select3.setImageResource(R.drawable.no_gouwu);
            select4.setImageResource(R.drawable.jcxz);
        }
    }

    /**
     * True when the plan is limited to chosen chapters; sent as isChapter.
     */
    boolean flag2;
    /**
     * Scope before the last reselect4 tap, restored when the chapter choice is abandoned.
     */
    boolean lastflag2;
    /**
     * Mode 0 or 1, sent as "type" and matched against each saved entry's getType.
     */
    int flag1;
    /**
     * 0 or 1 from reselect5 or reselect6, sent as "sequence".
     */
    int flag3;

    /**
     * First load; its progress dialog is dismissed in the QuerystudayBean branch.
     */
    public void querydata() {
        HashMap map = MapUtlis.Map2();
        map.put("service", "select_user_prescription_kind");
        map.put("kindId", type);
        //userid
        map.put("userId", spin(this).getId() + "");
        persenterimpl.posthttp("https://school.example/base/gateway/", map, QuerystudayBean.class);
        showProgress(StudaySetActivity.this);
    }

    /**
     * Same request as querydata with a different reply class, so sucecess routes the reply to the
     * popup shown after a submit.
     */
    public void querydata1() {
        HashMap map = MapUtlis.Map2();
        map.put("service", "select_user_prescription_kind");
        map.put("kindId", type);
        //userid
        map.put("userId", spin(this).getId() + "");
        persenterimpl.posthttp("https://school.example/base/gateway/", map, QuerystudayBean1.class);
    }

    int size;
    /**
     * Saved plans for this subject; the handlers use the first entry whose type matches a mode.
     */
    ArrayList<SetListBean> querylist = new ArrayList<>();

    /**
     * Defaults when nothing is saved: icons for mode 0, whole subject and order 0, then a fetch of
     * the item total; the flag fields keep their default values.
     */
    private void setselect() {
        select1.setImageResource(R.drawable.jcxz);
        select3.setImageResource(R.drawable.jcxz);
        getdata2();
        select5.setImageResource(R.drawable.jcxz);
    }

    /**
     * The parameter shadows the field and is copied into this.flag1; every other choice is reset
     * for an unsaved mode.
     */
    private void NextSetselect(int flag1) {
        if (flag1 == 0) {
            select1.setImageResource(R.drawable.jcxz);
            select2.setImageResource(R.drawable.no_gouwu);
            this.flag1 = 0;
        } else {
            select2.setImageResource(R.drawable.jcxz);
            select1.setImageResource(R.drawable.no_gouwu);
            this.flag1 = 1;
        }
        select3.setImageResource(R.drawable.jcxz);
        select4.setImageResource(R.drawable.no_gouwu);
        flag2 = false;
        getdata2();
        select5.setImageResource(R.drawable.jcxz);
        select6.setImageResource(R.drawable.no_gouwu);
        flag3 = 0;
        createTime = TimeUtlis.getTimes();
        // After 120 ms the first real row is centred and the date is counted from now, e.g. count
        // 35 with "10" gives 4 days, 345,600,000 ms after createTime.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToCenter(childViewHalfCount);
                wctime.setText(TimeUtlis.YYE(createTime + (((int) Math.ceil((count / Double.parseDouble(mDatas.get(childViewHalfCount)))) * 24L * 60 * 60 * 1000))));
            }
        }, 120);

        // Shows the 1:2 tick and label; setbl leaves the field bl unchanged, so setnumber and the
        // rows keep the previous ratio.
        setbl(2);
    }

    /**
     * Set once a saved plan is known for mode 0 or for mode 1.
     */
    boolean isflag1, isflag2;
    /**
     * True once the first total reply has centred the wheel.
     */
    boolean ison;

    /**
     * Loads saved entry i into every choice, refetches the total for its mode, and centres the
     * wheel on its saved count after 120 ms.
     */
    private void NextSetselect1(int i) {
        if (achaptidlist != null) {
            achaptidlist = querylist.get(i).getChapterId();
        }
        if (querylist.get(i).getType() == 0) {

            flag1 = 0;
            select1.setImageResource(R.drawable.jcxz);
            select2.setImageResource(R.drawable.no_gouwu);

            getdata2();
        } else if (querylist.get(i).getType() == 1) {
            flag1 = 1;
            select1.setImageResource(R.drawable.no_gouwu);
            select2.setImageResource(R.drawable.jcxz);

            getdata2();
        }
        newStudyNum = "" + querylist.get(i).getNewStudyNum();
        reviewNum = "" + querylist.get(i).getReviewNum();
        createTime = querylist.get(i).getCreateTime();
        if (createTime == null || createTime == 0) {
            createTime = TimeUtlis.getTimes();
        }
        // The saved count is looked up in the current wheel list. If nothing matches, a stays 0, a
        // padding row when padding exists, and the delayed date update is skipped.
        int a = 0;
        if (newStudyNum != null) {
            for (int j = 0; j < mDatas.size(); j++) {
                if (mDatas.get(j) != null)
                    if (mDatas.get(j).equals(newStudyNum)) {
                        recyclerView.scrollToPosition(j);
                        a = j;
                    }
            }
        }
        final int finalA = a;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (newStudyNum != null) {
                    scrollToCenter(finalA);
                    if (mDatas.get(finalA) != null)
                        wctime.setText(TimeUtlis.YYE(createTime + (((int) Math.ceil((count / Double.parseDouble(mDatas.get(finalA)))) * 24L * 60 * 60 * 1000))));

                } else {
                    scrollToCenter(childViewHalfCount);
                    if (mDatas.get(childViewHalfCount) != null)
                        wctime.setText(TimeUtlis.YYE(createTime + (((int) Math.ceil((count / Double.parseDouble(mDatas.get(childViewHalfCount)))) * 24L * 60 * 60 * 1000))));

                }
            }
        }, 120);

        // e.g. saved counts 40 and 20 give bl 2.
        bl = Integer.parseInt(reviewNum) / Integer.parseInt(newStudyNum);
        bili.setText("1:" + bl);
        setbl(bl);
        // isChapter 0 clears the chapter id and refetches without it; otherwise flag2 is set and
        // the chapter icon ticked.
        if (querylist.get(i).getIsChapter() == 0) {
            flag2 = false;
            getflag(flag2);
            achaptidlist = "";
            Log.e("执行啊啊啊", "onClick: 3");
            getdata2();
            select4.setImageResource(R.drawable.no_gouwu);
        } else {
            select3.setImageResource(R.drawable.no_gouwu);
            flag2 = true;
            getflag(flag2);
        }
        if (querylist.get(i).getSequence() == 0) {
            flag3 = 0;
            select5.setImageResource(R.drawable.jcxz);
            select6.setImageResource(R.drawable.no_gouwu);
        } else {
            flag3 = 1;
            select5.setImageResource(R.drawable.no_gouwu);
            select6.setImageResource(R.drawable.jcxz);
        }
    }

    /**
     * Review-to-new ratio from 1 to 4, default 2.
     */
    int bl = 2;
    /**
     * Chosen chapter id; "" means none.
     */
    String achaptidlist = "";
    /*复习num*/
    String reviewNum;
    /*单词数量*/
    String newStudyNum;

    /**
     * The parameter shadows the field flag1, which the click handler has already set.
     */
    private void getupselect(int flag1) {
        if (flag1 == 0) {
            select1.setImageResource(R.drawable.jcxz);
            select2.setImageResource(R.drawable.no_gouwu);
        }
        if (flag1 == 1) {
            select1.setImageResource(R.drawable.no_gouwu);
            select2.setImageResource(R.drawable.jcxz);
        }
        // The total is refetched first. With no saved plans it stops there; otherwise it loads
        // this mode's saved entry, or resets to defaults when only the other mode is saved.
        getdata2();
        if (querylist.size() == 0) {
            return;
        }
        for (int i = 0; i < querylist.size(); i++) {
            if (querylist.get(i).getType() == flag1) {
                NextSetselect1(i);
                return;
            }
        }
        NextSetselect(flag1);
    }

    /**
     * Accepts 1 to 4 and ignores other values. It updates the matching tick, the label, the rows
     * and the stored numbers, and leaves the field bl as it was.
     */
    public void setbl(int bl) {
        if (bl == 1) {
            rt.setVisibility(View.VISIBLE);
            rt1.setVisibility(View.GONE);
            rt2.setVisibility(View.GONE);
            rt3.setVisibility(View.GONE);
            mAdapter.notifyItemRangeChanged(0, mDatas.size());
            mIsRefreshing = false;
            recyclerView.notefy();
            bili.setText("1:1");
            setnumber(selectPosition);
        } else if (bl == 2) {
            rt.setVisibility(View.GONE);
            rt1.setVisibility(View.VISIBLE);
            rt2.setVisibility(View.GONE);
            rt3.setVisibility(View.GONE);
            mAdapter.notifyItemRangeChanged(0, mDatas.size());
            mIsRefreshing = false;
            recyclerView.notefy();
            bili.setText("1:2");
            setnumber(selectPosition);
        } else if (bl == 3) {
            rt.setVisibility(View.GONE);
            rt1.setVisibility(View.GONE);
            rt2.setVisibility(View.VISIBLE);
            rt3.setVisibility(View.GONE);
            mAdapter.notifyItemRangeChanged(0, mDatas.size());
            mIsRefreshing = false;
            recyclerView.notefy();
            bili.setText("1:3");
            setnumber(selectPosition);
        } else if (bl == 4) {
            rt.setVisibility(View.GONE);
            rt1.setVisibility(View.GONE);
            rt2.setVisibility(View.GONE);
            rt3.setVisibility(View.VISIBLE);
            mAdapter.notifyItemRangeChanged(0, mDatas.size());
            mIsRefreshing = false;
            recyclerView.notefy();
            bili.setText("1:4");
            setnumber(selectPosition);
        }
    }

    /**
     * Skips when no row is centred yet; reviewNum uses the field bl.
     */
    public void setnumber(int position) {
        if (position < 0) {
            return;
        }
        newStudyNum = mDatas.get(position);


        reviewNum = "" + Integer.parseInt(mDatas.get(position)) * bl;
    }

    /**
     * Asks for confirmation through TaskPopwind only when a saved plan exists for the current
     * mode, and its callback submits; otherwise it submits directly.
     */
    public void isShowWindo() {
        for (int i = 0; i < querylist.size(); i++) {
            if (querylist.get(i).getType() == 0 && flag1 == 0) {
                final TaskPopwind taskPopwind = new TaskPopwind(StudaySetActivity.this);
                taskPopwind.setOnItmClick(new TaskPopwind.OnItmClick() {
                    @Override
                    public void setData() {
                        submit();
                    }
                });
                taskPopwind.show(select1);
                return;
            } else if (querylist.get(i).getType() == 1 && flag1 == 1) {
                final TaskPopwind taskPopwind = new TaskPopwind(StudaySetActivity.this);
                taskPopwind.setOnItmClick(new TaskPopwind.OnItmClick() {
                    @Override
                    public void setData() {
                        submit();
                    }
                });
                taskPopwind.show(select1);
                return;
            }
        }
        submit();
    }

}
