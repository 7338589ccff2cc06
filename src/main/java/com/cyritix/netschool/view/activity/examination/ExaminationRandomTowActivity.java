/*
 * Drives a setup screen for a random question set. initdata posts a "query_random_class" request,
 * and sucecess, on a successful ExaminationRandomBena, has InitAdapter fill three multi-select
 * grids (year, subject, question type), each ending with an extra "全部" item. It also fills three
 * single-select grids for count, mode and source. Selections are held in yearList, XKList, LxList,
 * AllNum, AllMod and AllSourse. The button validates these and calls getData, which sends
 * "query_random_topic"; a successful SuijiBean reply, also delivered to sucecess, opens one of
 * three activities chosen by mode and finishes this one.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.LogUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.SuijiBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.examination.ExaminationRandomBena;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.Examination.ExaminationRandomAdapterTwo;
import com.cyritix.netschool.view.adapter.Examination.ExaminationRandomNumAdapter;
import com.cyritix.netschool.view.adapter.Examination.ExaminationRandomNumThreeAdapter;
import com.cyritix.netschool.view.adapter.Examination.ExaminationRandomNumTwoAdapter;
import com.cyritix.netschool.view.adapter.Examination.ExaminationRandomXkAdapter;
import com.cyritix.netschool.view.adapter.Examination.ExaminationRandomllAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ExaminationRandomTowActivity extends BaseActivity {

    private RecyclerView mRcYear;
    private RecyclerView mRcXk;
    private RecyclerView mRcLx;
    private RecyclerView mRcNum;
    private RecyclerView mRcMm;
    private RecyclerView mRcLy;
    private Button mBt;
    private ImageView mBack;
    private ImageView mIm;
    private ScrollView mSc;
    private Toolbar mRll;
    /**
     * Reply of the class query; InitAdapter reads its year, class and question-type lists from it.
     */
    private ExaminationRandomBena examinationRandomBena;
    /**
     * Built in sucecess for the chosen mode, then started.
     */
    private Intent intent;

    @Override
    public int initlayout() {
        return R.layout.activity_random;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void initview() {
        // Resets the year, subject and type values held in MApplication each time the view is set
        // up; this activity keeps its own selections in yearList, XKList and LxList.
        MApplication.setYear("");
        MApplication.setXk("");
        MApplication.setLx("");

        mRcYear = (RecyclerView) findViewById(R.id.rc_year);
        mRcXk = (RecyclerView) findViewById(R.id.rc_xk);
        mRcLx = (RecyclerView) findViewById(R.id.rc_lx);
        mRcNum = (RecyclerView) findViewById(R.id.rc_num);
        mRcMm = (RecyclerView) findViewById(R.id.rc_mm);
        mRcLy = (RecyclerView) findViewById(R.id.rc_ly);
        mRcYear.setLayoutManager(new GridLayoutManager(this, 4));
        // The subject grid uses three columns; every other grid uses four.
        mRcXk.setLayoutManager(new GridLayoutManager(this, 3));
        mRcLx.setLayoutManager(new GridLayoutManager(this, 4));
        mRcNum.setLayoutManager(new GridLayoutManager(this, 4));
        mRcMm.setLayoutManager(new GridLayoutManager(this, 4));
        mRcLy.setLayoutManager(new GridLayoutManager(this, 4));
        mBt = (Button) findViewById(R.id.bt);
        mBack = (ImageView) findViewById(R.id.back);
        mIm = (ImageView) findViewById(R.id.im);
        mSc = (ScrollView) findViewById(R.id.sc);
        mRll = (Toolbar) findViewById(R.id.rll);
        setHight(mRll,0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        showProgress(this);
        // The "service" entry names the gateway operation; topicType here comes from MApplication.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_random_class");
        map.put("topicType", MApplication.getTopicType());
        // userId comes from the logged-in user via spin, otherwise from the UserEntityBean stored
        // in the disk cache under "CreateUser".
        if (isLogin()) {
            map.put("userId", spin(this).getId());
        } else {
            map.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
        }
        // The reply arrives asynchronously in sucecess as an ExaminationRandomBena, or in error on
        // failure.
        persenterimpl.posthttp("https://gateway-host.example/base/gateway/", map, ExaminationRandomBena.class);
        // Checks run in the order year, subject, type, count, mode; the first missing choice shows
        // a toast and stops. Source is not checked because AllSourse already defaults to an index.
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yearList.size() > 0) {
                } else {
                    Toast.makeText(ExaminationRandomTowActivity.this, "请选择年份", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (XKList.size() > 0) {
                } else {
                    Toast.makeText(ExaminationRandomTowActivity.this, "请选择学科", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (LxList.size() > 0) {
                } else {
                    Toast.makeText(ExaminationRandomTowActivity.this, "请选择类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // AllNum and AllMod start at -1 and change only when a grid item is checked, so -1
                // means nothing was chosen.
                if (AllNum == -1) {
                    Toast.makeText(ExaminationRandomTowActivity.this, "请选择数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AllMod == -1) {
                    Toast.makeText(ExaminationRandomTowActivity.this, "请选择模式", Toast.LENGTH_SHORT).show();
                    return;
                }
                getData();
            }
        });
    }

    @Override
    public void initlisenter() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Chosen ids for each multi-select grid. A single 0 at index 0 marks that "全部" was picked, and
     * getData turns it into an empty filter string.
     */
    private List<Integer> yearList = new ArrayList<>();
    private List<Integer> XKList = new ArrayList<>();
    private List<Integer> LxList = new ArrayList<>();
    /**
     * 数量
     */
    private List<String> NumList;
    /**
     * Index into NumList; -1 until a count is chosen.
     */
    int AllNum = -1;
    /**
     * 模式
     */
    private List<String> ModList;
    /**
     * Index into ModList; the value plus one is sent as the mode.
     */
    int AllMod = -1;
    /**
     * 来源
     */
    private List<String> SoursList;
    /**
     * Index into SoursList, defaulting to 2 ("全部"); indices 0, 1 and 2 map to source codes "3",
     * "2" and "1".
     */
    int AllSourse = 2;

    /**
     * Keeps the first occurrence of each element in encounter order, because HashSet.add returns
     * false for repeats; for example, [3,1,3,2,1] becomes [3,1,2].
     */
    public static List removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        return newList;
    }

    @Override
    public void sucecess(Object obj) {
        dismissProgress();
        if (obj instanceof ExaminationRandomBena) {
            dismissProgress();
            examinationRandomBena = (ExaminationRandomBena) obj;
            // "S" means success; any other status shows the image view and hides the scroll view,
            // leaving no grids to pick from.
            if (examinationRandomBena.getIs_success().equals("S")) {
                InitAdapter();
            } else {
                mIm.setVisibility(View.VISIBLE);
                mSc.setVisibility(View.GONE);
            }
        }
        if (obj instanceof SuijiBean) {
            dismissProgress();
            SuijiBean suijiBean = (SuijiBean) obj;
            // Mode index 0 opens RandomrandomTextActivity, 1 opens RandomExaminationTextActivity
            // and 2 opens RandomWrongTextActivity.
            if (suijiBean.getIs_success().equals("S")) {
                if (AllMod == 0) {
                    intent = new Intent(this, RandomrandomTextActivity.class);
                } else if (AllMod == 1) {

                    intent = new Intent(this, RandomExaminationTextActivity.class);
                } else if (AllMod == 2) {
                    intent = new Intent(this, RandomWrongTextActivity.class);
                }
                // These extras reuse the strings getData built for the request, so the next screen
                // gets exactly the filters that were sent.
                intent.putExtra("xk", data_xk);
                intent.putExtra("yf", data_year);
                intent.putExtra("lx", data_lx);
                // "ms" is the mode index plus one, matching the "model" value in getData; "ti" is
                // the count without its suffix.
                intent.putExtra("ms", "" + (AllMod + 1));
                intent.putExtra("ti", "" + num);
                // Same index-to-code mapping for source as in getData.
                if (AllSourse == 0) {
                    intent.putExtra("source", "3");
                }
                if (AllSourse == 1) {
                    intent.putExtra("source", "2");
                }
                if (AllSourse == 2) {
                    intent.putExtra("source", "1");
                }
                startActivity(intent);
                // Finishing after starting the next screen keeps this setup page off the back
                // stack.
                finish();
            } else {
                // On failure the server's message is shown and the user stays on the page to
                // change choices.
                Toast.makeText(this, suijiBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each list holds the server items followed by one added "全部" item, so index size()-1 is
     * always the "all" entry. ExtPara1 set to "1" is how an item is marked selected for the
     * adapters.
     */
    List<ExaminationRandomBena.TopicYearListBean> onelist = new ArrayList<>();

    List<ExaminationRandomBena.TopicClassListBean> twolist = new ArrayList<>();

    List<ExaminationRandomBena.TopicQuestionTypeListBean> threelist = new ArrayList<>();

    private void InitAdapter() {
        // addAll appends to the existing lists, so the "all" entry stays last only while
        // InitAdapter runs once.
        onelist.addAll(examinationRandomBena.getTopicYearList());
        ExaminationRandomBena.TopicYearListBean topicYearListBean = new ExaminationRandomBena.TopicYearListBean();
        topicYearListBean.setYears("全部");
        onelist.add(topicYearListBean);
        final ExaminationRandomAdapterTwo examinationRandomAdapter = new ExaminationRandomAdapterTwo(this, onelist);
        examinationRandomAdapter.setOnItemClick(new ExaminationRandomAdapterTwo.OnItemClick() {
            @Override
            public void setdata(int po) {
                // Tapping "全部" clears the selection, stores the 0 marker, unmarks every item and
                // marks only "全部". Tapping a year drops a leading 0 marker, adds that year's id,
                // marks it and unmarks "全部". For example, with yearList [0], tapping an item with
                // id 7 leaves [7].
                if (po == onelist.size() - 1) {
                    yearList.clear();
                    yearList.add(0);
                    for (int i = 0; i < onelist.size(); i++) {
                        onelist.get(i).setExtPara1(null);
                    }
                    onelist.get(po).setExtPara1("1");
                } else {
                    if (yearList.size() > 0) {
                        if (yearList.get(0) == 0) {
                            yearList.remove(0);
                        }
                    }
                    yearList.add(onelist.get(po).getId());
                    onelist.get(po).setExtPara1("1");
                    if (onelist.get(onelist.size() - 1).getExtPara1() != null) {
                        if (onelist.get(onelist.size() - 1).getExtPara1().equals("1")) {
                            onelist.get(onelist.size() - 1).setExtPara1(null);
                        }
                    }
                }
                examinationRandomAdapter.notifyDataSetChanged();
            }

            @Override
            public void getcheck(int Pos) {
                for (int i = 0; i < yearList.size(); i++) {
                    if (yearList.get(i) == onelist.get(Pos).getId()) {
                        yearList.remove(i);
                        onelist.get(Pos).setExtPara1(null);
                    }
                }
                examinationRandomAdapter.notifyDataSetChanged();
            }
        });
        mRcYear.setAdapter(examinationRandomAdapter);


        twolist.addAll(examinationRandomBena.getTopicClassList());
        ExaminationRandomBena.TopicClassListBean topicClassListBean = new ExaminationRandomBena.TopicClassListBean();
        topicClassListBean.setClassName("全部");
        twolist.add(topicClassListBean);
        final ExaminationRandomXkAdapter examinationRandomXkAdapter = new ExaminationRandomXkAdapter(this, twolist);
        examinationRandomXkAdapter.setOnItemClick(new ExaminationRandomXkAdapter.OnItemClick() {
            // Same selection rules as the year grid, applied to subjects and XKList.
            @Override
            public void getPosition(int pos) {
                if (pos == twolist.size() - 1) {
                    XKList.clear();
                    XKList.add(0);
                    for (int i = 0; i < twolist.size(); i++) {
                        twolist.get(i).setExtPara1(null);
                    }
                    twolist.get(pos).setExtPara1("1");

                } else {
                    if (XKList.size() > 0) {
                        if (XKList.get(0) == 0) {
                            XKList.remove(0);
                        }
                    }
                    XKList.add(twolist.get(pos).getId());
                    twolist.get(pos).setExtPara1("1");
                    if (twolist.get(twolist.size() - 1).getExtPara1() != null) {
                        if (twolist.get(twolist.size() - 1).getExtPara1().equals("1")) {
                            twolist.get(twolist.size() - 1).setExtPara1(null);
                        }
                    }
                }
                examinationRandomXkAdapter.notifyDataSetChanged();
            }

            @Override
            public void getCheck(int pos) {
                for (int i = 0; i < XKList.size(); i++) {
                    if (XKList.get(i) == twolist.get(pos).getId()) {
                        XKList.remove(i);
                        twolist.get(pos).setExtPara1(null);
                    }
                }
                examinationRandomXkAdapter.notifyDataSetChanged();
            }
        });
        mRcXk.setAdapter(examinationRandomXkAdapter);


        threelist.addAll(examinationRandomBena.getTopicQuestionTypeList());
        ExaminationRandomBena.TopicQuestionTypeListBean topicQuestionTypeListBean = new ExaminationRandomBena.TopicQuestionTypeListBean();
        topicQuestionTypeListBean.setQuestionName("全部");
        threelist.add(topicQuestionTypeListBean);
        final ExaminationRandomllAdapter examinationRandomXkAdapter1 = new ExaminationRandomllAdapter(this, threelist);
        examinationRandomXkAdapter1.setOnItemClick(new ExaminationRandomllAdapter.OnItemClick() {
            @Override
            public void getPosition(int pos) {
                if (pos == threelist.size() - 1) {
                    LxList.clear();
                    LxList.add(0);
                    for (int i = 0; i < threelist.size(); i++) {
                        threelist.get(i).setExtPara1(null);
                    }
                    threelist.get(pos).setExtPara1("1");

                } else {
                    if (LxList.size() > 0) {
                        if (LxList.get(0) == 0) {
                            LxList.remove(0);
                        }
                    }

                    LxList.add(threelist.get(pos).getId());
                    threelist.get(pos).setExtPara1("1");
                    if (threelist.get(threelist.size() - 1).getExtPara1() != null) {
                        if (threelist.get(threelist.size() - 1).getExtPara1().equals("1")) {
                            threelist.get(threelist.size() - 1).setExtPara1(null);
                        }
                    }
                }
                examinationRandomXkAdapter1.notifyDataSetChanged();
            }

            @Override
            public void getChecked(int pos) {
                for (int i = 0; i < LxList.size(); i++) {
                    if (LxList.get(i) == threelist.get(pos).getId()) {
                        LxList.remove(i);
                        threelist.get(pos).setExtPara1(null);

                    }
                }

                examinationRandomXkAdapter1.notifyDataSetChanged();
            }
        });

        mRcLx.setAdapter(examinationRandomXkAdapter1);


        /**
         * 数量
         */
        NumList = new ArrayList<>();
        // Each label ends in one character "题", which getData strips to get the number, so "30题"
        // becomes "30".
        NumList.add("15题");
        NumList.add("30题");
        NumList.add("50题");
        NumList.add("100题");
        final ExaminationRandomNumAdapter examinationRandomNumAdapter = new ExaminationRandomNumAdapter(this, NumList);
        examinationRandomNumAdapter.setOnItemClick(new ExaminationRandomNumAdapter.OnItemClick() {
            @Override
            public void getPosition(int po) {
                // getPosition only highlights the tapped item; the choice is recorded in
                // getChecked.
                examinationRandomNumAdapter.setColor(po);
            }

            @Override
            public void getChecked(int po) {
                AllNum = po;
            }
        });
        mRcNum.setAdapter(examinationRandomNumAdapter);


        /**
         * 模式
         */
        ModList = new ArrayList<>();
        // The order fixes the mode codes: 练习 gives 1, 考试 gives 2 and 背题 gives 3, both in the
        // request and in the "ms" extra.
        ModList.add("练习");
        ModList.add("考试");
        ModList.add("背题");
        final ExaminationRandomNumTwoAdapter examinationRandomNumTwoAdapter = new ExaminationRandomNumTwoAdapter(this, ModList);
        examinationRandomNumTwoAdapter.setOnItemClick(new ExaminationRandomNumTwoAdapter.OnItemClick() {
            @Override
            public void getPosition(int po) {
                examinationRandomNumTwoAdapter.setColor(po);
            }

            @Override
            public void getChecked(int po) {
                AllMod = po;
            }
        });
        mRcMm.setAdapter(examinationRandomNumTwoAdapter);


        /**
         * 来源
         */
        SoursList = new ArrayList<>();
        // The order pairs with the source codes: 错题 sends "3", 收藏 sends "2" and 全部 sends "1".
        SoursList.add("错题");
        SoursList.add("收藏");
        SoursList.add("全部");
        final ExaminationRandomNumThreeAdapter examinationRandomNumThreeAdapter = new ExaminationRandomNumThreeAdapter(this, SoursList);
        examinationRandomNumThreeAdapter.setOnItemClick(new ExaminationRandomNumThreeAdapter.OnItemClick() {
            @Override
            public void getPosition(int po) {
                examinationRandomNumThreeAdapter.setColor(po);
            }

            @Override
            public void getChecked(int po) {
                AllSourse = po;
            }
        });
        mRcLy.setAdapter(examinationRandomNumThreeAdapter);
    }


    /**
     * Set by getData and read again in sucecess, so the second reply relies on getData having run
     * first.
     */
    String data_year = "";
    String data_xk = "";
    String data_lx = "";
    String num;

    /**
     * Turns each id list into a comma-separated string by appending "id," and cutting the last
     * character. For example, [3,5] gives "3,5," and then "3,5". An empty list or a leading 0
     * marker gives "".
     */
    public void getData() {
        data_year = "";
        data_xk = "";
        data_lx = "";
        if (yearList.size() > 0) {
            if (yearList.get(0) == 0) {
                data_year = "";
            } else {
                for (int i = 0; i < yearList.size(); i++) {
                    data_year = data_year + yearList.get(i) + ",";
                }
                data_year = data_year.substring(0, data_year.length() - 1);
            }
        } else {
            data_year = "";
        }
        if (XKList.size() > 0) {
            if (XKList.get(0) == 0) {
                data_xk = "";
            } else {
                for (int i = 0; i < XKList.size(); i++) {
                    data_xk = data_xk + XKList.get(i) + ",";
                }
                data_xk = data_xk.substring(0, data_xk.length() - 1);
            }
        } else {
            data_xk = "";
        }
        if (LxList.size() > 0) {
            if (LxList.get(0) == 0) {
                data_lx = "";
            } else {
                for (int i = 0; i < LxList.size(); i++) {
                    data_lx = data_lx + LxList.get(i) + ",";
                }
                data_lx = data_lx.substring(0, data_lx.length() - 1);
            }
        } else {
            data_lx = "";
        }
        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_random_topic");
        map.put("years", data_year);
        map.put("classIds", data_xk);
        map.put("questionIds", data_lx);
        // AllNum has already passed the -1 check, so it indexes a valid label; dropping its last
        // character leaves the digits.
        num = NumList.get(AllNum).substring(0, NumList.get(AllNum).length() - 1);
        map.put("number", num);
        if (AllSourse == 0) {
            map.put("source", "3");
        }
        if (AllSourse == 1) {
            map.put("source", "2");
        }
        if (AllSourse == 2) {
            map.put("source", "1");
        }
        // The mode is put as an Integer, while the other filter values are strings.
        map.put("model", (AllMod + 1));
        // topicType here comes from TopId, whereas the class query took it from MApplication.
        map.put("topicType", "" + TopId.getTopicType());
        if (isLogin()) {
            map.put("userId", spin(this).getId());
        } else {
            map.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
        }
        // This request goes through gethttp; its SuijiBean reply is handled in sucecess.
        persenterimpl.gethttp("https://gateway-host.example/base/gateway/", map, SuijiBean.class);
        LogUtils.e("query_random_topic  ", "年份" + data_year + "    学科" + data_xk + "    类型" + data_lx + "    数量" + num + "    来源" + AllSourse + "    模式" + (AllMod + 1) + "    topicType" + TopId.getTopicType());
    }

    @Override
    public void error(String msg) {
        LogUtils.e("错误", msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        dismissProgress();
    }
}
