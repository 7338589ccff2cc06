/*
 * Collects a user's study targets (undergraduate school and major, target postgraduate school and
 * major, exam time) through a chain of pickers, then submits them. Each row's click posts a
 * request through persenterimpl and passes the response bean class. sucecess receives the parsed
 * object, routes on its runtime type, fills parallel name and ID lists and shows an
 * OptionsPickerView. Each picker's selection writes a label and an ID field. These IDs gate the
 * next step: provinceID unlocks undergraduate schools, collegeID2 their majors, provinceID2 target
 * schools and collegeID their majors. A successful submit saves the picks, then opens password
 * setup or the main screen.
 */
package com.cyritix.netschool.view.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.cyritix.netschool.MainActivity;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.DaxueBean;
import com.cyritix.netschool.bean.DaxueTwoBean;
import com.cyritix.netschool.bean.SaveUserDetailBean;
import com.cyritix.netschool.bean.SchooTwolBean;
import com.cyritix.netschool.bean.SchoolBean;
import com.cyritix.netschool.bean.ShengBean;
import com.cyritix.netschool.bean.ShengBean1;
import com.cyritix.netschool.bean.TimeBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.utils.BottonDialogUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.myset.PassWordActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * All form state lives in fields shared by the click listeners and sucecess, so an ID picked in
 * one picker is what a later click sends as its filter.
 */
public class WSXXActivity extends BaseActivity {

    private RelativeLayout mRlBkxx;
    private RelativeLayout mRlBkzy;
    private RelativeLayout mRlKyxx;
    private RelativeLayout mRlKyzy;
    private RelativeLayout mRlKysj;
    private Button mBtLogin;
    private TextView mTxKysj;
    /**
     * Exam time entries from the last successful TimeBean response; replaced as a whole on each
     * response before being handed to the bottom dialog.
     */
    ArrayList<TimeBean.ListBean> listBeans=new ArrayList<>();

    private TextView mTxBkxx;
    private TextView mTxBkzy;
    private TextView mTxKyxx;
    private TextView mTxKyzy;
    private int i=0;
    /**
     * Province names for the first province picker; onelist holds the matching province IDs at the
     * same indexes, both refilled by the ShengBean branch.
     */
    List<String> one = new ArrayList<>();
    /**
     * Province names for the second province picker; yelist holds the matching IDs, refilled only
     * by the ShengBean1 branch so the two province selections stay independent.
     */
    List<String> ye = new ArrayList<>();
    List<Integer> onelist = new ArrayList<>();
    List<Integer> yelist = new ArrayList<>();

    /**
     * School names shared by both school pickers, with twolist holding each school's coid at the
     * same index.
     */
    List<String> two = new ArrayList<>();
    List<Integer> twolist = new ArrayList<>();

    /**
     * Major names shared by both major pickers; only names are kept, so a major selection sets a
     * label but no ID.
     */
    List<String> three = new ArrayList<>();
    List<Integer> threelsit = new ArrayList<>();
    private TextView mTxSheng;
    private RelativeLayout mRlSheng;
    /**
     * -1 means no province chosen yet; the click handlers test for this value before asking for
     * schools.
     */
    private int provinceID=-1;
    private int provinceID2=-1;
    /**
     * Target school coid chosen in the DaxueTwoBean picker; -1 blocks the target major request,
     * and the submit sends it as targetSchoolId.
     */
    private int collegeID=-1;
    /**
     * Undergraduate school coid chosen in the DaxueBean picker; -1 blocks the undergraduate major
     * request.
     */
    private int collegeID2=-1;
    private TextView mTxSheng2;
    private RelativeLayout mRlSheng2;
/**
 * Exam ID from the exam time dialog; it stays at the int default 0 until a time is picked, and
 * submit treats 0 as not chosen.
 */
int mTeimeId;
    @Override
    public int initlayout() {
        return R.layout.activity_wsxx;
    }

    @Override
    public void initview() {
        mRlBkxx = findViewById(R.id.rl_bkxx);
        mRlBkzy = findViewById(R.id.rl_bkzy);
        mRlKyxx = findViewById(R.id.rl_kyxx);
        mRlKyzy = findViewById(R.id.rl_kyzy);
        mRlKysj = findViewById(R.id.rl_kysj);
        mBtLogin = findViewById(R.id.bt_login);
        mTxKysj = findViewById(R.id.tx_kysj);
        mTxBkxx = findViewById(R.id.tx_bkxx);
        mTxBkzy = findViewById(R.id.tx_bkzy);
        mTxKyxx = findViewById(R.id.tx_kyxx);
        mTxKyzy = findViewById(R.id.tx_kyzy);
        mTxSheng = findViewById(R.id.tx);
        mTxSheng2 = findViewById(R.id.tx2);
        mRlSheng = findViewById(R.id.rl_sheng);
        mRlSheng2 = findViewById(R.id.rl_sheng2);
        // Called after all views are found, so the status bar styling applies to the inflated
        // layout.
        setStatusBar();

    }

    @Override
    public void initdata() {
        Calendar instance1 = Calendar.getInstance();

        // Both province rows send the same request; only the response class differs (ShengBean
        // here, ShengBean1 below), which lets sucecess tell which picker to fill.
        mRlSheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "select_province");
                map.put("page", "1");
                // A limit of 1000 on page 1 is meant to fetch the whole list in a single response,
                // since the picker shows only what this one call returns.
                map.put("limit", "1000");
                persenterimpl.posthttp("https://api.example/base/gateway/", map, ShengBean.class);
            }
        });

        mRlSheng2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "select_province");
                map.put("page", "1");
                map.put("limit", "1000");
                persenterimpl.posthttp("https://api.example/base/gateway/", map, ShengBean1.class);
            }
        });



        // Target school row: needs the second province and fetches schools as DaxueTwoBean, so the
        // result fills the target school label and collegeID.
        mRlKyxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = MapUtlis.Map();

                if (provinceID2==-1){
                    Toast.makeText(WSXXActivity.this, "请先选择省级", Toast.LENGTH_SHORT).show();
                }else {
                    // Both school pickers share the list two; the result handler empties it
                    // together with twolist before refilling both.
                    two.clear();

                    map.put("service", "select_college");
                    map.put("page", "1");
                    map.put("limit", "1000");
                    map.put("provinceID", provinceID2);
                    persenterimpl.posthttp("https://api.example/base/gateway/", map, DaxueTwoBean.class);
                }




            }
        });
        // Undergraduate school row: needs the first province and fetches schools as DaxueBean, so
        // the result sets mTxBkxx and collegeID2.
        mRlBkxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (provinceID==-1){
                    Toast.makeText(WSXXActivity.this, "请先选择省级", Toast.LENGTH_SHORT).show();

                }else {
                    // Emptying two before the request means an old school list is not kept while
                    // the new one loads; sucecess refills it only on a non-empty reply.
                    two.clear();

                    Log.i("asd", "onClick: "+one.get(1));
                    Log.i("asd", "学校id: "+provinceID);
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "select_college");
                    map.put("page", "1");
                    map.put("limit", "1000");
                    // The request filters schools by the ID from the first province picker, so
                    // choosing another province and reopening this row gives that province's
                    // schools.
                    map.put("provinceID", provinceID);
                    persenterimpl.posthttp("https://api.example/base/gateway/", map, DaxueBean.class);

                }
            }
        });
        // Undergraduate major row: needs collegeID2 from the undergraduate school picker and
        // fetches majors as SchoolBean.
        mRlBkzy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collegeID2==-1){
                    Toast.makeText(WSXXActivity.this, "请先选择本科学校", Toast.LENGTH_SHORT).show();
                }else {
                    three.clear();


                    Log.i("asd", "专业id: "+collegeID2);


                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "select_school");
                    map.put("page", "1");
                    map.put("limit", "1000");
                    // Majors are filtered by the school's coid, so a later school pick changes
                    // which majors this row fetches.
                    map.put("collegeID", collegeID2);
                    persenterimpl.posthttp("https://api.example/base/gateway/", map, SchoolBean.class);

                }
            }
        });
        // Target major row: needs collegeID from the target school picker and fetches majors as
        // SchooTwolBean.
        mRlKyzy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (collegeID==-1){
                    Toast.makeText(WSXXActivity.this, "请先选择考研学校", Toast.LENGTH_SHORT).show();
                }else {


                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "select_school");
                    map.put("page", "1");
                    map.put("limit", "1000");
                    map.put("collegeID", collegeID);
                    persenterimpl.posthttp("https://api.example/base/gateway/", map, SchooTwolBean.class);

                }
            }
        });
        // Exam time row: a valid cached user is required before asking for exam times.
        mRlKysj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( spin(WSXXActivity.this)==null){
                    Toast.makeText(WSXXActivity.this, "用户信息有误~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Uses Map2 and an empty URL, unlike the other requests here, which use Map and
                // the gateway URL.
                HashMap<String, Object> map = MapUtlis.Map2();
                map.put("service","select_all_exam_time");

                persenterimpl.posthttp("",map, TimeBean.class);
                // The progress indicator shown here is dismissed at the top of sucecess or in
                // error, whichever response arrives next.
                showProgress(WSXXActivity.this);

            }
        });
        // Submit button: builds the insert_target request from the shown labels and the stored
        // IDs.
        mBtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only when the first province label and the five school, major and time
                // labels all differ from their placeholder texts, meaning each has been picked at
                // least once.
                if (!mTxSheng.getText().equals("省级")&&!mTxBkxx.getText().equals("本科学校")&&!mTxBkzy.getText().equals("本科专业")&& !mTxKyxx.getText().equals("考研学校")&&!mTxKyzy.getText().equals("考研专业")&&!mTxKysj.getText().equals("考研时间")){
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "insert_target");
                    map.put("id",""+spin(WSXXActivity.this).getId());
                    map.put("university", ""+mTxBkxx.getText().toString());
                    Log.i("asd", "onClick: "+mTxBkxx.getText().toString()+"      "+mTxBkxx.getText());
                    map.put("undergraduateProgram", ""+mTxBkzy.getText());
                    map.put("targetMajor", ""+mTxKyzy.getText().toString());
                    map.put("targetSchool", ""+mTxKyxx.getText());
                    // The label check alone cannot prove a time was picked, so the stored ID is
                    // checked too, and the request is not sent while it is still 0.
                    if (mTeimeId==0){
                        Toast.makeText(WSXXActivity.this, "请选择考研时间~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    map.put("examId", ""+mTeimeId);
                    // The IDs are sent as strings: collegeID under targetSchoolId and provinceID
                    // under universityId.
                    map.put("targetSchoolId", ""+collegeID);
                    map.put("universityId", ""+provinceID);
                    persenterimpl.posthttp("https://api.example/base/gateway/", map, SaveUserDetailBean.class);

                }else {
                    Toast.makeText(WSXXActivity.this, "请完善所有信息", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    /**
     * Formats a date as zero-padded year-month-day with the default locale and time zone, using a
     * new formatter on each call.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Called for a failed request; it closes any progress indicator and shows the message as a
     * short toast.
     */
    @Override
    public void error(String message) {
        dismissProgress();
        Toast.makeText(WSXXActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void persenter() {

    }



    @Override
    public void initlisenter() {

    }

    /**
     * Handles every successful response; the independent instanceof branches below pick the one
     * matching the bean class passed to posthttp.
     */
    @Override
    public void sucecess(Object object) {
        // Called for every response type, not only TimeBean, so it must be harmless when no
        // progress indicator is showing.
        dismissProgress();
        if (object instanceof TimeBean){
           TimeBean timeBean=(TimeBean)object;
           // Exam times are shown only when is_success is "S"; otherwise the row stays as it was
           // with no message.
           if (timeBean.getIs_success().equals("S")){
               listBeans.clear();
               listBeans.addAll(timeBean.getList());

               // The dialog reports a choice through data2 with its text and ID, which fill the
               // exam label and mTeimeId that submit checks.
               BottonDialogUtils.toReportTime(listBeans,0, WSXXActivity.this, new BottonDialogUtils.Onitem() {
                   @Override
                   public void data1() {

                   }
                   @Override
                   public void data2(String data,int id) {
                       mTxKysj.setText(""+data);
                       mTeimeId=id;

                   }
               });
           }

        }

        // Submit result: on "S" the cached user is updated before the screen is left.
        if (object instanceof SaveUserDetailBean){
            SaveUserDetailBean  saveUserDetailBean=(SaveUserDetailBean)object;
            if (saveUserDetailBean.getIs_success().equals("S")){
                // Copies the submitted labels and IDs onto the cached user entity, then writes it
                // back with spout so later screens read the new targets.
                UserEntityBean spin = spin(this);
                spin.setUniversity(""+mTxBkxx.getText().toString());
                spin.setUndergraduateProgram(""+mTxBkzy.getText());
                spin.setTargetSchool(""+mTxKyxx.getText());
                spin.setTargetMajor(""+mTxKyzy.getText().toString());
                spin.setExamTime(""+mTxKysj.getText());
                spin.setExamId(mTeimeId);
                spin.setTargetSchoolId(""+collegeID);
                spin.setUniversityId(""+provinceID);
                spout(spin);
                // Saves both province labels and the undergraduate school and second province IDs
                // to the disk cache under fixed keys, as strings.
                CacheDiskUtils.getInstance().put("sheng",mTxSheng.getText().toString());
                CacheDiskUtils.getInstance().put("sheng2",mTxSheng2.getText().toString());
                CacheDiskUtils.getInstance().put("collegeID2",""+collegeID2);
                CacheDiskUtils.getInstance().put("provinceID2",""+provinceID2);

                // A user with no login password is sent to PassWordActivity with extras asking it
                // to set one; otherwise the main screen opens and an Integer 1 is posted on the
                // default EventBus. Both paths close this screen.
                if (spin(this).getLoginPassword()==null){
                    Intent intent = new Intent(this, PassWordActivity.class);
                    intent.putExtra("text","设置登录密码");
                    intent.putExtra("asd","1");

                    startActivity(intent);

                    finish();
                }else {
                    startActivity(new Intent(this, MainActivity.class));
                    EventBus.getDefault().post( 1);
                    finish();
                }


            }

            // The server message is shown for both success and failure; on success finish() has
            // already been called, but the toast still uses this activity as its context.
            Toast.makeText(this, ""+saveUserDetailBean.getMessage(), Toast.LENGTH_SHORT).show();


        }


        // First province list: names and IDs are filled in one loop, so index i in one matches
        // index i in onelist.
        if (object instanceof ShengBean) {
            ShengBean shengBean = (ShengBean) object;
            if (shengBean.getList().size()>0){
                one.clear();
                onelist.clear();
                for (int i=0;i<shengBean.getList().size();i++){
                    one.add(shengBean.getList().get(i).getPname());
                    onelist.add(shengBean.getList().get(i).getProvinceid());

                }
            }else {
                // An empty list shows a toast and returns before the picker is built, so the
                // earlier lists and selection stay unchanged.
                Toast.makeText(this, "暂无相关数据", Toast.LENGTH_SHORT).show();
                return;
            }
            // The picker's options1 is the row index in one, used for both the label text and the
            // province ID.
            OptionsPickerView view = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    MApplication.setA(1);

                    mTxSheng.setText(one.get(options1) );
                    provinceID=onelist.get(options1);


                }
            }).setTitleText("请选择")
                    .setCancelColor(Color.parseColor("#333333"))
                    .setSubmitColor(Color.parseColor("#333333"))
                    .setTextColorCenter(Color.parseColor("#F8093B"))//设置选中选项的颜色

                    .setDividerColor(Color.parseColor("#F8093B"))

                    .setTextColorCenter(Color.parseColor("#F8093B"))

                    .setContentTextSize(16)


                    .build();
            // Only one level of options is given, so option2 and options3 in the callback are not
            // used.
            view.setPicker(one);//添加数据1
            view.show();


        }

        // Second province list, handled like the first but kept in ye and yelist and written to
        // mTxSheng2 and provinceID2.
        if (object instanceof ShengBean1) {
            ShengBean1 shengBean = (ShengBean1) object;
            if (shengBean.getList().size()>0){
                ye.clear();
                yelist.clear();
                for (int i=0;i<shengBean.getList().size();i++){
                    ye.add(shengBean.getList().get(i).getPname());
                    yelist.add(shengBean.getList().get(i).getProvinceid());

                }
            }else {
                Toast.makeText(this, "暂无相关数据", Toast.LENGTH_SHORT).show();
                return;
            }
            OptionsPickerView view = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    MApplication.setA(1);

                    mTxSheng2.setText(ye.get(options1) );
                    provinceID2=yelist.get(options1);


                }
            }).setTitleText("请选择")
                    .setCancelColor(Color.parseColor("#333333"))
                    .setSubmitColor(Color.parseColor("#333333"))
                    .setTextColorCenter(Color.parseColor("#F8093B"))//设置选中选项的颜色

                    .setDividerColor(Color.parseColor("#F8093B"))

                    .setTextColorCenter(Color.parseColor("#F8093B"))

                    .setContentTextSize(16)


                    .build();
            view.setPicker(ye);//添加数据1
            view.show();


        }
        // Undergraduate schools from the first province; names and coids are filled in the same
        // loop to keep indexes aligned.
        if (object instanceof DaxueBean) {
            DaxueBean daxueBean = (DaxueBean) object;

            if (daxueBean.getList().size()>0){
                // two and twolist are both cleared here; both must hold the
                // same entries in the same order, because one picker index reads the name from two
                // and the coid from twolist.
                two.clear();
                twolist.clear();
                for (int i=0;i<daxueBean.getList().size();i++){

                    two.add(daxueBean.getList().get(i).getName());
                    twolist.add(daxueBean.getList().get(i).getCoid());
                }
            }else {
                Toast.makeText(this, "暂无相关数据", Toast.LENGTH_SHORT).show();
                return;
            }
            OptionsPickerView view = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    MApplication.setA(1);

                    mTxBkxx.setText(two.get(options1) );
                    // collegeID2 becomes the filter for the undergraduate major request.
                    collegeID2=twolist.get(options1);

                    // The chosen school name is also stored on MApplication through setBkxx.
                    MApplication.setBkxx(two.get(options1));


                }
            }).setTitleText("请选择")
                    .setCancelColor(Color.parseColor("#333333"))
                    .setSubmitColor(Color.parseColor("#333333"))
                    .setTextColorCenter(Color.parseColor("#F8093B"))//设置选中选项的颜色

                    .setDividerColor(Color.parseColor("#F8093B"))

                    .setTextColorCenter(Color.parseColor("#F8093B"))

                    .setContentTextSize(16)


                    .build();
            view.setPicker(two);//添加数据1
            view.show();


        }
        //本科专业
        if (object instanceof SchoolBean) {
            // Undergraduate majors: three is rebuilt only when the reply has entries; an empty
            // reply leaves the previous majors in place.
            SchoolBean schooBean = (SchoolBean) object;
            if (schooBean.getList().size()>0){
                three.clear();
                for (int i=0;i<schooBean.getList().size();i++){

                    three.add(schooBean.getList().get(i).getName());
                }
            }else {
                Toast.makeText(this, "暂无相关数据", Toast.LENGTH_SHORT).show();
                return;
            }
            OptionsPickerView view = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    MApplication.setA(1);

                    // Only the label changes; no major ID is kept, and submit sends the label
                    // text.
                    mTxBkzy.setText(three.get(options1) );


                }
            }).setTitleText("请选择")
                    .setCancelColor(Color.parseColor("#333333"))
                    .setSubmitColor(Color.parseColor("#333333"))
                    .setTextColorCenter(Color.parseColor("#F8093B"))//设置选中选项的颜色

                    .setDividerColor(Color.parseColor("#F8093B"))

                    .setTextColorCenter(Color.parseColor("#F8093B"))

                    .setContentTextSize(16)


                    .build();
            view.setPicker(three);//添加数据1
            view.show();
            // threelsit is cleared after the picker is shown and is never filled in this class.
            threelsit.clear();

        }
        // Target schools from the second province; they reuse two and twolist, which is why either
        // school click empties two first.
        if (object instanceof DaxueTwoBean) {
            DaxueTwoBean daxueTwoBen = (DaxueTwoBean) object;

            if (daxueTwoBen.getList().size()>0){
                two.clear();
                twolist.clear();
                for (int i=0;i<daxueTwoBen.getList().size();i++){

                    two.add(daxueTwoBen.getList().get(i).getName());
                    twolist.add(daxueTwoBen.getList().get(i).getCoid());
                }
            }else {
                Toast.makeText(this, "暂无相关数据", Toast.LENGTH_SHORT).show();
                return;
            }
            OptionsPickerView view = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    MApplication.setA(1);

                    mTxKyxx.setText(two.get(options1) );
                    // The picker reads twolist at the time of selection, so it returns the coid of
                    // this list's entry even though the undergraduate picker shares the same
                    // lists.
                    collegeID=twolist.get(options1);

                    // The chosen target school name is also stored on MApplication through
                    // setKyxx.
                    MApplication.setKyxx(two.get(options1));


                }
            }).setTitleText("请选择")
                    .setCancelColor(Color.parseColor("#333333"))
                    .setSubmitColor(Color.parseColor("#333333"))
                    .setTextColorCenter(Color.parseColor("#F8093B"))//设置选中选项的颜色

                    .setDividerColor(Color.parseColor("#F8093B"))

                    .setTextColorCenter(Color.parseColor("#F8093B"))

                    .setContentTextSize(16)


                    .build();
            view.setPicker(two);//添加数据1
            view.show();


        }
        // Target majors reuse three, so each major picker works on the most recently loaded
        // majors.
        if (object instanceof SchooTwolBean) {
            SchooTwolBean schoolBean = (SchooTwolBean) object;
            if (schoolBean.getList().size()>0){
                three.clear();
                for (int i=0;i<schoolBean.getList().size();i++){

                    three.add(schoolBean.getList().get(i).getName());
                }
            }else {
                Toast.makeText(this, "暂无相关数据", Toast.LENGTH_SHORT).show();
                return;
            }
            OptionsPickerView view = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    MApplication.setA(1);

                    // Sets the target major label only; submit reads this text as targetMajor.
                    mTxKyzy.setText(three.get(options1) );


                }
            }).setTitleText("请选择")
                    .setCancelColor(Color.parseColor("#333333"))
                    .setSubmitColor(Color.parseColor("#333333"))
                    .setTextColorCenter(Color.parseColor("#F8093B"))//设置选中选项的颜色

                    .setDividerColor(Color.parseColor("#F8093B"))

                    .setTextColorCenter(Color.parseColor("#F8093B"))

                    .setContentTextSize(16)


                    .build();
            view.setPicker(three);//添加数据1
            view.show();

        }


    }
    /**
     * Resets the flag that every picker selection in this screen sets to 1.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MApplication.setA(0);
    }


}
