/*
 * Builds a random practice paper. On start it asks the gateway for the years, subjects and
 * question types available for the current topic type. It fills six grids with those options plus
 * fixed count, mode and source choices. On submit it checks the choices held in MApplication
 * before asking for random questions. Year, subject and type ids picked in the grids build up in
 * three lists, which getData joins into comma-separated request fields. Both responses reach
 * sucecess, told apart by class: the options response fills the grids, and the question response
 * opens one of three activities chosen by mode.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.SuijiBean;
import com.cyritix.netschool.bean.examination.ExaminationRandomBena;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.Examination.ExaminationRandomAdapter;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExaminationRandomActivity extends BaseActivity {

    private ImageView mIm;
    private ScrollView mSc;
    /**
     * Six grids, in order: year, subject, question type, count, mode and source; initview gives
     * them 4, 3, 4, 4, 4 and 4 columns.
     */
    private RecyclerView mRcYear,mRcXk,mRcLx,mRcNum,mRcMm,mRcLy;
    private Button mBt;
    private ImageView mBack;
    /**
     * Response of the options query, set in sucecess; the submit handler reads its wrong-question
     * and favourite counts to check the requested count against them.
     */
    private ExaminationRandomBena examinationRandomBena;
    private String num;
    private String mode;
    /**
     * Count with the trailing 题 removed, so "30题" becomes "30"; sent as the number field and
     * forwarded as the ti extra.
     */
    private String questionCount;//题目数量
    private List<String>list,list2,list3;

    private Toolbar mRll;
    private int yearPosition = 0;
    private int classPosition = 0;
    private int questionTypePosition = 0;
    /**
     * Index reported by the count grid's getChecked callback; the code shown here writes these
     * three indexes but the submit handler reads its choices from MApplication instead.
     */
    private int selectedNumIndex = 0;
    private int selectedModeIndex = 0;
    private int selectedSourceIndex = 0;
    //    拼接字符串后
    private String substringyear;
    private String substringxk;
    private String substringlx;

    //    年份
    private List<String> selectedYearIds = new ArrayList<>();
    //    学科
    private List<String> selectedClassIds = new ArrayList<>();
    //    类型
    private List<String> selectedQuestionTypeIds = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // finish after super keeps the activity from staying on the back stack when the superclass
        // handles the press without finishing it.
        super.onBackPressed();
        finish();

    }

    @Override
    public void initview() {
        // Clears the year, subject and type selections shared through MApplication, so values left
        // from an earlier visit cannot pass the submit checks.
        MApplication.setYear("");
        MApplication.setXk("");
        MApplication.setLx("");
        mRcYear = findViewById(R.id.rc_year);
        mRcXk = findViewById(R.id.rc_xk);
        mRcLx = findViewById(R.id.rc_lx);
        mRcNum = findViewById(R.id.rc_num);
        mRcMm = findViewById(R.id.rc_mm);
        mRcLy = findViewById(R.id.rc_ly);
        mRcYear.setLayoutManager(new GridLayoutManager(this,4));
        mRcXk.setLayoutManager(new GridLayoutManager(this,3));
        mRcLx.setLayoutManager(new GridLayoutManager(this,4));
        mRcNum.setLayoutManager(new GridLayoutManager(this,4));
        mRcMm.setLayoutManager(new GridLayoutManager(this,4));
        mRcLy.setLayoutManager(new GridLayoutManager(this,4));
        mBt = findViewById(R.id.bt);
        mBack = findViewById(R.id.back);
        mIm = findViewById(R.id.im);
        mSc = findViewById(R.id.sc);
        mRll = findViewById(R.id.rll);
        // Sets the toolbar height with an offset of 0 and then applies the status bar styling
        // provided by BaseActivity.
        setHight(mRll,0);
        setStatusBar();
    }

    @Override
    public void initdata() {
//        返回
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
//        查询随机组卷
        showProgress(this);
        HashMap map = MapUtlis.Map();
        map.put("service","query_random_class");
        map.put("topicType",MApplication.getTopicType());
        // The user id is appended to an empty string so the map gets a String, where getData puts
        // the raw id value.
        map.put("userId",spin(this).getId()+"");
        Log.i("ExaminationEducation", "随机组提Topid: "+ MApplication.getTopicType());
        Log.i("topicType", "topicType: "+     MApplication.getTopicType());
        // Asks for query_random_class; the presenter hands the parsed ExaminationRandomBena to
        // sucecess, which builds the option grids.
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ExaminationRandomBena.class);

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("asdasd", "年份: "+selectedYearIds.toString()+"  学科"+selectedClassIds.toString()+"  类型"+selectedQuestionTypeIds.toString());
                // The checks run in this order and stop at the first empty choice, so only one
                // toast shows per press: year, then subject, type, count and mode.
                if (MApplication.getYear() == null || MApplication.getYear().equals("")){
                    Toast.makeText(ExaminationRandomActivity.this, "请选择年份", Toast.LENGTH_SHORT).show();
                } else if (MApplication.getXk() == null || MApplication.getXk().equals("")){
                    Toast.makeText(ExaminationRandomActivity.this, "请选择学科", Toast.LENGTH_SHORT).show();
                } else if (MApplication.getLx() == null || MApplication.getLx().equals("")){
                    Toast.makeText(ExaminationRandomActivity.this, "请选择类型", Toast.LENGTH_SHORT).show();
                } else if (MApplication.getNum().equals("")){
                    Toast.makeText(ExaminationRandomActivity.this, "请选择数量", Toast.LENGTH_SHORT).show();
                } else if (MApplication.getMs().equals("")){
                    Toast.makeText(ExaminationRandomActivity.this, "请选择模式", Toast.LENGTH_SHORT).show();
                }else {
                    String xk = MApplication.getXk();//学科
                    // Drops the first character of the stored subject string; for example "x12"
                    // would become "12". Year and type below are handled the same way.
                    String substringxks = xk.substring(1, xk.length());
                    substringxk = substringxks;
                    String lx = MApplication.getLx();
                    String substringlxs = lx.substring(1, lx.length());
                    substringlx = substringlxs;
                    String year = MApplication.getYear();
                    String substringyears = year.substring(1, year.length());
                    substringyear = substringyears;
                    num = MApplication.getNum();
                    // Removing the 题 suffix leaves just the digits, so parseInt below receives,
                    // for example, "50" from "50题".
                    questionCount = num.replace("题","");
                    mode = MApplication.getMs();
                    Log.i("RandomLog", "随机组题首页-学科: "+substringxks+"   随机组题首页-类型"+substringlxs+"  随机组题首页-年份"+substringyears+"   随机组题首页-数量"+num+"   随机组题首页-模式"+mode+"   随机组题-来源"+MApplication.getLy());
                    int intnum = Integer.parseInt(questionCount);
                    // Source "0" (wrong questions) and "1" (favourites) need enough questions in
                    // the pool: with 15 wrong questions and 30 requested, the toast shows and no
                    // request is sent. Any other source goes straight to getData.
                    if (MApplication.getLy().equals("0")){//错题
                        Log.i("asddd", "错题数量："+ examinationRandomBena.getWorngCount());
                        if (examinationRandomBena.getWorngCount() < intnum){
                            Toast.makeText(ExaminationRandomActivity.this, "错题数量不足", Toast.LENGTH_SHORT).show();
                        }else {
                            getData();
                        }
                    }else if (MApplication.getLy().equals("1")) {//是收藏
                        Log.i("asddd", "收藏数量："+ examinationRandomBena.getCollectCount());
                        if (examinationRandomBena.getCollectCount() < intnum) {
                            Toast.makeText(ExaminationRandomActivity.this, "收藏数量不足", Toast.LENGTH_SHORT).show();
                        } else {
                           getData();
                        }
                    }else { //全部
                        getData();
                    }

                }
            }

        });
    }

    /**
     * Sends the random-question request built from the three id lists and the MApplication count,
     * mode and source. The reply arrives in sucecess as a SuijiBean.
     */
    public void getData(){
//        拼接年份
        String yearCityCode = "";
        for (int i = 0; i < selectedYearIds.size(); i++) {
            // Each id is followed by a comma, so ["3","7"] gives "3,7," before the trailing comma
            // is cut below.
            yearCityCode+=selectedYearIds.get(i)+",";
        }

        // The empty check keeps substring from going to index -1 when no year was picked.
        if(!yearCityCode.equals("")){
            yearCityCode =yearCityCode.substring(0,yearCityCode.length()-1);
        }
        // A stored year of "0" sends an empty years field whatever the list holds; subject and
        // type below follow the same rule with their own "0" values.
        if (MApplication.getYear().equals("0")){
            yearCityCode = "";
        }


//        拼接学科
        String idCurrent = "";
        for (int i = 0; i < selectedClassIds.size(); i++) {
            idCurrent+=selectedClassIds.get(i)+",";
        }
        if(!idCurrent.equals("")){
            idCurrent =idCurrent.substring(0,idCurrent.length()-1);
        }
        if (MApplication.getXk().equals("0")){
            idCurrent = "";
        }



        //     拼接类型
        String classCurrentId = "";
        for (int i = 0; i < selectedQuestionTypeIds.size(); i++) {
            classCurrentId+=selectedQuestionTypeIds.get(i)+",";
        }

        if(!classCurrentId.equals("")){
            classCurrentId =classCurrentId.substring(0,classCurrentId.length()-1);
        }
        if (MApplication.getLx().equals("0")){
            classCurrentId = "";
        }

        showProgress(ExaminationRandomActivity.this);
        HashMap map1 = MapUtlis.Map();
        map1.put("service","query_random_topic");
        map1.put("years",""+yearCityCode);
        map1.put("classIds",""+idCurrent);
        map1.put("questionIds",""+classCurrentId);
        map1.put("number",""+questionCount);

        // The request source code is one higher than the stored one: "0" sends "1", "1" sends "2",
        // "2" sends an empty value. Any other stored value leaves the source key out of the map.
        if (MApplication.getLy().equals("0")){
            map1.put("source","1");
        }
        if (MApplication.getLy().equals("1")){
            map1.put("source","2");
        }
        if (MApplication.getLy().equals("2")){
            map1.put("source","");
        }
        // Mode is sent as stored; sucecess later compares the same value to "0", "1" and "2" to
        // pick the next screen.
        map1.put("model",""+MApplication.getMs());
        map1.put("topicType",""+TopId.getTopicType());
        map1.put("userId",spin(ExaminationRandomActivity.this).getId());
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map1, SuijiBean.class);
        LogUtils.e("query_random_topic","years"+yearCityCode+
                "    classIds"+idCurrent+"    questionIds"+classCurrentId+"    number"+questionCount+
                "    source"+MApplication.getLy()+"    model"+MApplication.getMs()+"    topicType"+TopId.getTopicType());
    }

    /**
     * Returns a new list that keeps only the first copy of each element, in the original order;
     * HashSet.add returns false for an element it already holds, so [a, b, a, c] gives [a, b, c].
     * The input list is not changed.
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
    public void initlisenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
        // Progress is dismissed before the type check as well, so a response of any other class
        // still closes the dialog.
        dismissProgress();
        if (data instanceof ExaminationRandomBena){
            dismissProgress();
            examinationRandomBena = (ExaminationRandomBena) data;
            // Only an is_success of "S" fills the grids; anything else shows the image view and
            // hides the scroll view.
            if (examinationRandomBena.getIs_success().equals("S")){
//               年份
                ExaminationRandomAdapter mExaminationRandomAdapter = new ExaminationRandomAdapter(this, examinationRandomBena.getTopicYearList());
                // setdata appends the tapped year's id as a string when the index is inside the
                // year list; getcheck deletes entries equal to that id, so a tap then untap leaves
                // the list as it was.
                mExaminationRandomAdapter.setOnItemClick(new ExaminationRandomAdapter.OnItemClick() {
                    @Override
                    public void setdata(int i) {
                        if (i <examinationRandomBena.getTopicYearList().size()){
                            selectedYearIds.add(""+examinationRandomBena.getTopicYearList().get(i).getId());
                            Log.i("zxczxc", "setdata: "+String.valueOf(selectedYearIds));
                        }
                    }

                    @Override
                    public void getcheck(int i) {
                        for (int j = 0; j < selectedYearIds.size(); j++) {
                            if (selectedYearIds.get(j).equals(""+examinationRandomBena.getTopicYearList().get(i).getId())){
                                selectedYearIds.remove(j);
                            }
                        }
                        Log.i("zxczxc", "setdata: "+String.valueOf(selectedYearIds));

                    }
                });
                mRcYear.setAdapter(mExaminationRandomAdapter);

//                学科
                ExaminationRandomXkAdapter mExaminationMajorAdapter = new ExaminationRandomXkAdapter(this, examinationRandomBena.getTopicClassList());
                // Subject grid: getPosition appends the tapped subject's id and getCheck removes
                // entries matching it, the same pattern as the year grid.
                mExaminationMajorAdapter.setOnItemClick(new ExaminationRandomXkAdapter.OnItemClick() {
                    @Override
                    public void getPosition(int i) {
                        if (i <=examinationRandomBena.getTopicClassList().size()){
                            selectedClassIds.add(""+examinationRandomBena.getTopicClassList().get(i).getId());
                            Log.i("zxczxc", "getPosition: "+String.valueOf(selectedClassIds));
                        }


                    }

                    @Override
                    public void getCheck(int i) {
                        for (int j = 0; j < selectedClassIds.size(); j++) {
                            if (selectedClassIds.get(j).equals(""+examinationRandomBena.getTopicClassList().get(i).getId())){
                                selectedClassIds.remove(j);
                            }
                        }
                        Log.i("zxczxc", "getPosition: "+String.valueOf(selectedClassIds));
                    }
                });
                mRcXk.setAdapter(mExaminationMajorAdapter);

//                类型
                ExaminationRandomllAdapter mExaminationTypeAdapter = new ExaminationRandomllAdapter(this, examinationRandomBena.getTopicQuestionTypeList());
                // Question-type grid with the same add-on-select and remove-on-deselect callbacks,
                // feeding selectedQuestionTypeIds.
                mExaminationTypeAdapter.setOnItemClick(new ExaminationRandomllAdapter.OnItemClick() {
                    @Override
                    public void getPosition(int i) {
                        if (i <=examinationRandomBena.getTopicQuestionTypeList().size()){
                            selectedQuestionTypeIds.add(""+examinationRandomBena.getTopicQuestionTypeList().get(i).getId());
                            Log.i("zxczxc", "getPosition: "+String.valueOf(selectedQuestionTypeIds));
                        }
                    }

                    @Override
                    public void getChecked(int i) {
                        for (int j = 0; j < selectedQuestionTypeIds.size(); j++) {
                            if (selectedQuestionTypeIds.get(j).equals(""+examinationRandomBena.getTopicQuestionTypeList().get(i).getId())){
                                selectedQuestionTypeIds.remove(j);
                            }
                        }
                        Log.i("zxczxc", "getPosition: "+String.valueOf(selectedQuestionTypeIds));
                    }
                });
                mRcLx.setAdapter(mExaminationTypeAdapter);

//                数量
                list = new ArrayList<>();
                // Fixed count options; the chosen label keeps its 题 suffix, which the submit
                // handler removes before parsing.
                list.add("15题");
                list.add("30题");
                list.add("50题");
                list.add("100题");
                final ExaminationRandomNumAdapter examinationRandomNumAdapter = new ExaminationRandomNumAdapter(this, list);
                examinationRandomNumAdapter.setOnItemClick(new ExaminationRandomNumAdapter.OnItemClick() {
                    @Override
                    public void getPosition(int i) {
                        // getPosition only asks the adapter to highlight item i; getChecked
                        // records the index in selectedNumIndex.
                        examinationRandomNumAdapter.setColor(i);
                    }

                    @Override
                    public void getChecked(int i) {
                        //设置选中i
                        selectedNumIndex = i;

                    }
                });
                mRcNum.setAdapter(examinationRandomNumAdapter);

//                模式
               list2 = new ArrayList<>();
                // Mode labels in the order practice, exam, recite; sucecess treats mode values
                // "0", "1" and "2" in the same order.
                list2.add("练习");
                list2.add("考试");
                list2.add("背题");
                final ExaminationRandomNumTwoAdapter examinationRandomNumTwoAdapter = new ExaminationRandomNumTwoAdapter(this, list2);
                examinationRandomNumTwoAdapter.setOnItemClick(new ExaminationRandomNumTwoAdapter.OnItemClick() {
                    @Override
                    public void getPosition(int i) {
                        examinationRandomNumTwoAdapter.setColor(i);
                    }

                    @Override
                    public void getChecked(int i) {
                        //设置选中i
                        selectedModeIndex = i;
                    }
                });
                mRcMm.setAdapter(examinationRandomNumTwoAdapter);

//                来源
                list3 = new ArrayList<>();
                // Source labels in the order wrong questions, favourites, all, matching the "0",
                // "1" and other branches in the submit handler and getData.
                list3.add("错题");
                list3.add("收藏");
                list3.add("全部");
                final ExaminationRandomNumThreeAdapter examinationRandomNumThreeAdapter = new ExaminationRandomNumThreeAdapter(this, list3);
                examinationRandomNumThreeAdapter.setOnItemClick(new ExaminationRandomNumThreeAdapter.OnItemClick() {
                    @Override
                    public void getPosition(int i) {
                        examinationRandomNumThreeAdapter.setColor(i);
                    }

                    @Override
                    public void getChecked(int i) {
                        //设置选中i
                        selectedSourceIndex = i;
                    }
                });
                mRcLy.setAdapter(examinationRandomNumThreeAdapter);


            }else {
                // On a failed options query the scroll view with the grids is hidden and the image
                // is shown in its place.
                mIm.setVisibility(View.VISIBLE);
                mSc.setVisibility(View.GONE);
            }
        }
        if (data instanceof SuijiBean){
            dismissProgress();
            SuijiBean suijiBena0 = (SuijiBean) data;
            if (suijiBena0.getIs_success().equals("S")){
                // Mode "0" opens RandomrandomTextActivity, "2" opens RandomWrongTextActivity and
                // "1" opens RandomExaminationTextActivity. Any other mode value opens nothing and
                // leaves the activity open.
                if (MApplication.getMs().equals("0")){//练习
                    // Each source branch passes the same subject, year, type and count extras.
                    // Only the source extra differs: "0" for wrong questions, "1" for favourites,
                    // empty for all. These are the stored codes, not the shifted ones sent in the
                    // request.
                    if (MApplication.getLy().equals("0")){//错题
                        Intent intent = new Intent(this, RandomrandomTextActivity.class);
                        intent.putExtra("xk",substringxk);
                        intent.putExtra("yf",substringyear);
                        intent.putExtra("lx",substringlx);
                        intent.putExtra("ti",""+questionCount);
                        intent.putExtra("source","0");
                        startActivity(intent);
                        // The activity finishes after starting the next screen, and the stored
                        // mode is cleared afterwards, so a later visit has to pick a mode again
                        // before the submit check passes.
                        finish();
                        MApplication.setMs("");
                    }else if (MApplication.getLy().equals("1")){//收藏
                        Intent intent = new Intent(this, RandomrandomTextActivity.class);
                        intent.putExtra("xk",substringxk);
                        intent.putExtra("yf",substringyear);
                        intent.putExtra("lx",substringlx);
                        intent.putExtra("ti",""+questionCount);
                        intent.putExtra("source","1");
                        startActivity(intent);
                        finish();
                        MApplication.setMs("");
                    }else { //全部
                        Intent intent = new Intent(this, RandomrandomTextActivity.class);
                        intent.putExtra("xk",substringxk);
                        intent.putExtra("yf",substringyear);
                        intent.putExtra("lx",substringlx);
                        intent.putExtra("ti",""+questionCount);
                        intent.putExtra("source","");
                        startActivity(intent);
                        finish();
                        MApplication.setMs("");
                    }

                }else if (MApplication.getMs().equals("2")){//背题

                    if (MApplication.getLy().equals("0")){//错题
                        Intent intent = new Intent(this, RandomWrongTextActivity.class);
                        intent.putExtra("xk",substringxk);
                        intent.putExtra("yf",substringyear);
                        intent.putExtra("lx",substringlx);
                        intent.putExtra("ti",""+questionCount);
                        intent.putExtra("source","0");
                        startActivity(intent);
                        finish();
                        MApplication.setMs("");
                    }else if (MApplication.getLy().equals("1")){//收藏
                        Intent intent = new Intent(this, RandomWrongTextActivity.class);
                        intent.putExtra("xk",substringxk);
                        intent.putExtra("yf",substringyear);
                        intent.putExtra("lx",substringlx);
                        intent.putExtra("ti",""+questionCount);
                        intent.putExtra("source","1");
                        startActivity(intent);
                        finish();
                        MApplication.setMs("");
                    }else { //全部
                        Intent intent = new Intent(this, RandomWrongTextActivity.class);
                        intent.putExtra("xk",substringxk);
                        intent.putExtra("yf",substringyear);
                        intent.putExtra("lx",substringlx);
                        intent.putExtra("ti",""+questionCount);
                        intent.putExtra("source","");
                        startActivity(intent);
                        finish();
                        MApplication.setMs("");
                    }

                }else if (MApplication.getMs().equals("1")){//考试
                    if (MApplication.getLy().equals("0")){//错题
                        Intent intent = new Intent(this, RandomExaminationTextActivity.class);
                        intent.putExtra("xk",substringxk);
                        intent.putExtra("yf",substringyear);
                        intent.putExtra("lx",substringlx);
                        intent.putExtra("ti",""+questionCount);
                        intent.putExtra("source","0");
                        startActivity(intent);
                        finish();
                        MApplication.setMs("");
                    }else if (MApplication.getLy().equals("1")){//收藏
                        Intent intent = new Intent(this, RandomExaminationTextActivity.class);
                        intent.putExtra("xk",substringxk);
                        intent.putExtra("yf",substringyear);
                        intent.putExtra("lx",substringlx);
                        intent.putExtra("ti",""+questionCount);
                        intent.putExtra("source","1");
                        startActivity(intent);
                        finish();
                        MApplication.setMs("");
                    }else { //全部
                        Intent intent = new Intent(this, RandomExaminationTextActivity.class);
                        intent.putExtra("xk",substringxk);
                        intent.putExtra("yf",substringyear);
                        intent.putExtra("lx",substringlx);
                        intent.putExtra("ti",""+questionCount);
                        intent.putExtra("source","");
                        startActivity(intent);
                        finish();
                        MApplication.setMs("");
                    }

                }

            }else {
                // A failed question query shows the error text from the response; the activity
                // stays open so the choices can be changed and sent again.
                Toast.makeText(ExaminationRandomActivity.this, ""+suijiBena0.getError(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String msg) {
        // Called for request failures; the toast shows the message and the progress dialog is
        // dismissed, so the screen can be used again.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        dismissProgress();
    }


    /**
     * Runs on the main thread, so the Toast is safe to show; only Integer events are shown, and
     * any other posted object is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object msg) {
        if (msg instanceof Integer) {
            Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int initlayout() {
        // Layout that must contain every view id looked up in initview.
        return R.layout.activity_random;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
