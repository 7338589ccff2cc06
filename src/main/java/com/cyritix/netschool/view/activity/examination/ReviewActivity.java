/*
 * Reviews the questions of one past exam paper. It posts an examination_review request for the
 * paper id passed in the launching Intent, then builds one CollecthgTextdetailFragment per
 * returned question inside a ViewPager. A counter shows the current position. A bottom sheet with
 * a seven-column grid summarizes how many questions were answered right, wrong or not at all, and
 * jumps the pager to a tapped question. The result arrives asynchronously in sucecess, the only
 * place the pager, question list and bottom sheet are created.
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

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.open.utils.Global;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.examination.ZhenTHGBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.Examination.MenuAdapter;
import com.cyritix.netschool.view.fragment.examination.CollecthgTextdetailFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReviewActivity extends BaseActivity {

    private ViewPager mVp;
    private ImageView mImageJj;
    /**
     * 返回键
     */
    private ImageView mBcak;
    /**
     * 题目
     */
    private TextView mName;
    private List<Fragment> list;
    /**
     * 下标
     */
    private TextView tx_num;
    /**
     * 没区到第一道题
     */
    private ImageView mImageSj;
    /**
     * Created only once a non-empty response arrives. It stays null until then, which the sheet
     * button checks for.
     */
    private BottomSheetDialog bottomSheetDialog;
    private RecyclerView rc;
    /**
     * Number of questions in the last response, also used as the denominator of the "n/size"
     * counter.
     */
    private int size;
    /**
     * Question id to open at, taken from the "sbid" extra. A value of 0 means start at the first
     * question.
     */
    private int sbid;
    private Toolbar mRll;
    /**
     * 无数据
     */
    private ImageView mIm;
    private List<ZhenTHGBean.UserExaminationTopicEntitiesBean> strings = new ArrayList<>();
    /**
     * Tallies of result codes "1", "2" and any other string, filled while the bottom sheet is
     * built.
     */
    int one = 0;
    int two = 0;
    int three = 0;
    /**
     * Pager position to open at, found from sbid. It stays 0 when no question matches.
     */
    int index = 0;
    private Intent intent;
    private int postizon;
    private RelativeLayout rl_cd;

    @Override
    public int initlayout() {
        return R.layout.examination_sollecthg_text;
    }

    @Override
    public void initview() {
        mVp = (ViewPager) findViewById(R.id.vp);
        mImageJj = (ImageView) findViewById(R.id.image_jj);
        mBcak = (ImageView) findViewById(R.id.back);
        mName = (TextView) findViewById(R.id.name);
        tx_num = (TextView) findViewById(R.id.tx_num);
        mImageSj = (ImageView) findViewById(R.id.image_sj);
        mIm = (ImageView) findViewById(R.id.im);
        mRll = (Toolbar) findViewById(R.id.rll);
        rl_cd = (RelativeLayout) findViewById(R.id.rl_cd);
        setHight(mRll, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        // The progress dialog stays up until sucecess or error dismisses it.
        showProgress(this);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        sbid = intent.getIntExtra("sbid", 0);
        mName.setText("真题回顾");
        this.intent = getIntent();
        this.intent.getStringExtra("subjectId");
        postizon = this.intent.getIntExtra("postion", 0);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "examination_review");
        map.put("examinationId", id);

        Log.i("asd", "试卷Id+" + id);
        // The uuid comes from spin(this) when logged in. Otherwise it comes from the
        // UserEntityBean cached on disk under "CreateUser".
        if (isLogin()) {
            map.put("uuid", spin(this).getAppLoginIdentity());
        } else {
            UserEntityBean dh1 = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            map.put("uuid", dh1.getAppLoginIdentity());
        }
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ZhenTHGBean.class);
        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    public void persenter() {


    }

    @Override
    public void initlisenter() {
        rl_cd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet exists only after a non-empty review has loaded. Before the response
                // arrives, or for a paper with no questions, a tap shows a toast instead.
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.show();
                } else {
                    ToastUtils.showShort("系统错误");
                }
            }
        });
    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof ZhenTHGBean) {
            ZhenTHGBean bean = (ZhenTHGBean) o;
            // An empty question list shows the no-data image and leaves the pager without an
            // adapter.
            size = bean.getUserExaminationTopicEntities().size();
            if (size <= 0) {
                mIm.setVisibility(View.VISIBLE);
            } else {
                mIm.setVisibility(View.GONE);
                list = new ArrayList<>();
                if (size > 0) {
                    tx_num.setText(1 + "/" + size);
                    // The loop does not stop at the first match, so if several questions share
                    // sbid, the last one wins.
                    if (sbid != 0) {
                        for (int i = 0; i < bean.getUserExaminationTopicEntities().size(); i++) {
                            if (bean.getUserExaminationTopicEntities().get(i).getExaminationTopicId() == sbid) {
                                index = i;
                            }
                        }
                    }
                    for (int i = 0; i < size; i++) {
                        // Each fragment receives the whole question list plus its own index.
                        CollecthgTextdetailFragment error = new CollecthgTextdetailFragment(bean.getUserExaminationTopicEntities(), i);
                        list.add(error);
                    }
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
                    bottomSheetDialog = new BottomSheetDialog(this);
                    View menu = LayoutInflater.from(this).inflate(R.layout.examination_menu, null);
                    bottomSheetDialog.setContentView(menu);
                    rc = menu.findViewById(R.id.rc);
                    TextView tx = menu.findViewById(R.id.tx);
                    tx.setVisibility(View.VISIBLE);
                    // "1" counts as correct and "2" as wrong; any other result string counts as
                    // unanswered. For results "1", "2", "0", "1" the summary reads 2 correct, 1
                    // wrong, 1 unanswered.
                    for (int i = 0; i < bean.getUserExaminationTopicEntities().size(); i++) {
                        if (bean.getUserExaminationTopicEntities().get(i).getResult().equals("1")) {
                            one++;
                        } else if (bean.getUserExaminationTopicEntities().get(i).getResult().equals("2")) {
                            two++;
                        } else {
                            three++;
                        }

                    }
                    tx.setText("答对" + one + "道" + " " + "答错" + two + "道" + " " + "未答" + three);
                    // Shows seven question numbers per row. Tapping one moves the pager to that
                    // position through the OnIiem callback.
                    rc.setLayoutManager(new GridLayoutManager(Global.getContext(), 7));
                    new ArrayList<>();
                    strings.addAll(bean.getUserExaminationTopicEntities());
                    MenuAdapter menuAdapter = new MenuAdapter(this, strings);
                    menuAdapter.setOnIiem(new MenuAdapter.OnIiem() {
                        @Override
                        public void setdata(int postition) {
                            mVp.setCurrentItem(postition);
                        }
                    });
                    rc.setAdapter(menuAdapter);
                    ImageView im = menu.findViewById(R.id.image);
                    im.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetDialog.hide();
                        }
                    });
                    // The sheet is prepared hidden; rl_cd shows it on demand.
                    bottomSheetDialog.hide();
                    // Installed before the jump to index, so the jump itself fires onPageSelected
                    // and updates the counter. With 10 questions and index 3, the counter goes
                    // from "1/10" to "4/10".
                    mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            tx_num.setText((position + 1) + "/" + size);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    mVp.setCurrentItem(index);
                    mImageSj.setVisibility(View.GONE);
                } else {
                    mImageSj.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the sheet so its window does not stay attached after the activity is gone. It
        // then posts the integer 10086 on the default EventBus for any subscriber to Integer
        // events.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().post(10086);
    }

    @Override
    public void error(String msg) {
        // On failure only the progress dialog is removed; the screen keeps whatever it was already
        // showing.
        dismissProgress();
    }
}
