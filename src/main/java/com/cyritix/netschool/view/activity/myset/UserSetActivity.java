/*
 * Edits the signed-in user's profile: nickname, avatar, undergraduate province, college and major,
 * target province, school and major, and exam time. initdata fills the views from the record spin
 * returns and from CacheDiskUtils, then wires click handlers that each post a request through
 * persenterimpl.posthttp with its own bean class. Replies arrive in sucecess, which branches on
 * the bean type and, for list replies, fills the shared name and id lists and opens a picker that
 * writes a label and an id field. Saving sends those fields as update_user_message; on success the
 * record and cache are rewritten and the screen closes.
 */
package com.cyritix.netschool.view.activity.myset;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.cyritix.netschool.MainActivity;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.DaxueBean;
import com.cyritix.netschool.bean.DaxueTwoBean;
import com.cyritix.netschool.bean.PicMoreBean1;
import com.cyritix.netschool.bean.SaveUserDetailBean;
import com.cyritix.netschool.bean.SchooTwolBean;
import com.cyritix.netschool.bean.SchoolBean;
import com.cyritix.netschool.bean.ShengBean;
import com.cyritix.netschool.bean.ShengBean1;
import com.cyritix.netschool.bean.TimeBean;
import com.cyritix.netschool.bean.UpdateUserDetailBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.utils.BottonDialogUtils;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.ImageViewUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.OssUtli;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：用户编辑页面
 */

public class UserSetActivity extends BaseActivity {
    /**
     * Exam-time entries from the latest TimeBean reply; cleared and refilled on each reply, then
     * handed to the bottom dialog.
     */
    ArrayList<TimeBean.ListBean> listBeans = new ArrayList<>();
    public PopupWindow window1;
    /**
     * URL of a newly uploaded avatar, set only by reEventBus; while it stays null the save request
     * resends the photo URL already in the user record.
     */
    String imgurl = null;
    public static final int RC_TAKE_PHOTO = 1;
    public static final int RC_CHOOSE_PHOTO = 2;
    private static final int CROP_REQUEST_CODE = 3;
    private ImageView mBack;
    private ImageView mImageUser;
    private RelativeLayout mRlNc;
    private TextView mName;
    private TextView mTxName;
    private TextView mTxPhone;
    private RelativeLayout mRlSheng;
    private TextView mTxSheng, tx2;
    private TextView mTxBkxx;
    private TextView mTxBc;
    private Uri outputFileUri;
    private Toolbar mRll;
    private ArrayList<String> strings = new ArrayList<>();
    private RelativeLayout mRlBkxx;
    private TextView mTxBkzy;
    private RelativeLayout mRlBkzy;
    private TextView mTxKyxx;
    private RelativeLayout mRlKyyx;
    private TextView mTxKyzy;
    private RelativeLayout mRlKyzy;
    private TextView mTxKssj;
    private RelativeLayout mRlKysj;
    private static String path = "/sdcard/myHead/";
    private RelativeLayout rl_sheng2;
    /**
     * Stays "1" until a stored university id or a province pick replaces it; the
     * undergraduate-college handler refuses to request colleges while it equals "1".
     */
    private String provinceID = "1";//省级id
    /**
     * Same role for the target side, held as an int; restored from the "provinceID2" cache entry
     * in initdata and written back there after a successful save.
     */
    private int provinceID2 = 1;//考研省级id
    /**
     * Set from the stored target school id in initdata and from the undergraduate college picker;
     * the undergraduate-major handler asks for a college first while it is 1, and save sends it as
     * target_school_id.
     */
    private int collegeID = 1;//本科大学id
    /**
     * Chosen target college; the target-major handler asks for a school first while it is 1, and
     * it survives restarts only through the "collegeID2" cache entry.
     */
    private int collegeID2 = 1;//考研大学id
    /**
     * These three lists are only logged in initdata; the pickers use one, two and three below.
     */
    private List<String> city = new ArrayList<>();
    private List<String> daxue = new ArrayList<>();
    private List<String> school = new ArrayList<>();
    /**
     * Province names and ids kept index-aligned, so a picker index i gives one.get(i) as the label
     * and onelist.get(i) as the id; both province replies overwrite them.
     */
    List<String> one = new ArrayList<>();//省级名字
    List<Integer> onelist = new ArrayList();//省级编号
    /**
     * College names and ids, index-aligned and shared by the undergraduate and target college
     * pickers.
     */
    List<String> two = new ArrayList<>();//大学名字
    List<Integer> twolist = new ArrayList<>();//大学编号
    /**
     * Major names and ids; the pickers read only the names, and the id list is emptied after each
     * undergraduate major picker is shown.
     */
    List<String> three = new ArrayList<>();//学校名字
    List<Integer> threelsit = new ArrayList<>();//学校编号
    /**
     * Exam-time id sent as examId; starts from the stored record and is replaced by the id the
     * time dialog returns. Save is refused while it is 0.
     */
    int mTeimeId;

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_user_seting;
    }

    /**
     * Binds every view and shows the stored avatar as a circle, using the placeholder drawable
     * when loading fails. Also loads the upload configuration before any avatar can be chosen, so
     * a later upload in onActivityResult can rely on it.
     */
    @Override
    public void initview() {
        mTxBkxx = findViewById(R.id.tx_bkxx);
        mTxKyzy = findViewById(R.id.tx_kyzy);
        mTxKyxx = findViewById(R.id.tx_kyxx);
        mImageUser = (ImageView) findViewById(R.id.image_user);
        mRlNc = (RelativeLayout) findViewById(R.id.rl_nc);
        mName = (TextView) findViewById(R.id.name);
        mBack = (ImageView) findViewById(R.id.back);
        mTxName = (TextView) findViewById(R.id.tx_name);
        mTxPhone = (TextView) findViewById(R.id.tx_phone);
        rl_sheng2 = findViewById(R.id.rl_sheng2);
        tx2 = findViewById(R.id.tx2);

        Glide.with(UserSetActivity.this)
                .load(spin(UserSetActivity.this).getPhotoUrl())
                .error(R.drawable.zanwei1)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mImageUser);
        mRlBkzy = (RelativeLayout) findViewById(R.id.rl_bkzy);
        mRlKyyx = (RelativeLayout) findViewById(R.id.rl_kyyx);
        mRlKyzy = (RelativeLayout) findViewById(R.id.rl_kyzy);
        mRlKysj = (RelativeLayout) findViewById(R.id.rl_kysj);
        mTxKssj = (TextView) findViewById(R.id.tx_kssj);
        mTxBkzy = (TextView) findViewById(R.id.tx_bkzy);
        mTxBkzy = (TextView) findViewById(R.id.tx_bkzy);
        mRlSheng = (RelativeLayout) findViewById(R.id.rl_sheng);
        mTxBkxx = (TextView) findViewById(R.id.tx_bkxx);
        mTxSheng = (TextView) findViewById(R.id.tx_sheng);
        mRlBkxx = (RelativeLayout) findViewById(R.id.rl_bkxx);
        mTxBc = (TextView) findViewById(R.id.tx_bc);
        OssUtli.getOssConfig(this);
        mRll = findViewById(R.id.rll);
        // Adjusts the toolbar height and then the status bar, both through BaseActivity helpers.
        setHight(mRll, 0);
        setStatusBar();

    }

    @Override
    public void initlisenter() {

    }

    /**
     * Restores saved state into the views and fields, then attaches every click handler. Province
     * labels and target-side ids come from the disk cache, because the user record holds only
     * undergraduate and target-school ids. The handlers only send requests; their results are
     * handled in sucecess.
     */
    @Override
    public void initdata() {
        Log.i("asd", "initdata: " + spin(this).getPhotoUrl());
        // Province labels the last successful save cached; null before any save, in which case the
        // labels keep their layout text.
        String one = CacheDiskUtils.getInstance().getString("sheng");
        String two = CacheDiskUtils.getInstance().getString("sheng2");
        UserEntityBean userEntityBean = spin(UserSetActivity.this);
        // A stored university id replaces the "1" default, so the college handler is unlocked for
        // a returning user.
        if (userEntityBean.getUniversityId() != null) {
            provinceID = userEntityBean.getUniversityId();
        }
        // An empty string is skipped as well as null, since Integer.parseInt("") would throw; for
        // example "42" makes collegeID 42.
        if (userEntityBean.getTargetSchoolId() != null&&!"".equals(userEntityBean.getTargetSchoolId())) {
            collegeID = Integer.parseInt(userEntityBean.getTargetSchoolId());
        }
        // Both values were cached as decimal strings by sucecess, e.g. collegeID2 42 stored as
        // "42", so they parse back to the same ints.
        String mBkxxId=CacheDiskUtils.getInstance().getString("collegeID2");
        String provinceID22=CacheDiskUtils.getInstance().getString("provinceID2");
        if(mBkxxId!=null){
            collegeID2 =Integer.parseInt(mBkxxId);
        }
        if(provinceID22!=null){
            provinceID2 =Integer.parseInt(provinceID22);
        }
        if (one != null) {
            mTxSheng.setText(one);
        }
        if (two != null) {
            tx2.setText(two);
        }

        Log.i("asd", "initdata: ");
        mTxBkxx.setText(spin(UserSetActivity.this).getUniversity());
        mTxBkzy.setText(spin(UserSetActivity.this).getUndergraduateProgram());
        mTxKyxx.setText(spin(UserSetActivity.this).getTargetSchool());
        mTxKyzy.setText(spin(UserSetActivity.this).getTargetMajor());

        // The catch repeats the same steps, so the exam-time label is filled whether or not the
        // first attempt throws NumberFormatException; a null stored time shows the prompt text
        // instead.
        try {
            mTeimeId = spin(UserSetActivity.this).getExamId();
            if(spin(UserSetActivity.this).getExamTime()==null){
                mTxKssj.setText("请选择时间");
            }else{
                // Prefixing "" turns the stored exam time into display text.
                mTxKssj.setText("" + spin(UserSetActivity.this).getExamTime());

            }
        } catch (NumberFormatException e) {
            mTeimeId = spin(UserSetActivity.this).getExamId();
            if(spin(UserSetActivity.this).getExamTime()==null){
                mTxKssj.setText("请选择时间");
            }else{
                mTxKssj.setText("" + spin(UserSetActivity.this).getExamTime());

            }

            e.printStackTrace();
        }
        // Builds and sends the profile update from whatever the labels and id fields hold when the
        // button is tapped; the reply is an UpdateUserDetailBean handled in sucecess.
        mTxBc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // First guard: no request is sent while the time label reads 考研时间.
                if (mTxKssj.getText().equals("考研时间")) {
                    Toast.makeText(UserSetActivity.this, "请选择考研时间", Toast.LENGTH_SHORT).show();
                } else {
                    // MapUtlis.Map supplies the base request map; each profile field is added as a
                    // string by prefixing "".
                    HashMap<String, Object> stringHashMap = MapUtlis.Map();
                    stringHashMap.put("service", "update_user_message");
                    stringHashMap.put("uuid", spin(UserSetActivity.this).getAppLoginIdentity());
                    stringHashMap.put("nick_name", "" + mTxName.getText());
                    stringHashMap.put("university_id", "" + provinceID);
                    // A fresh upload wins; otherwise the current stored photo URL is sent so the
                    // server value is kept.
                    if (imgurl != null) {
                        stringHashMap.put("photo_url", "" + imgurl);
                    } else {
                        stringHashMap.put("photo_url", "" + spin(UserSetActivity.this).getPhotoUrl());
                    }
                    stringHashMap.put("university", "" + mTxBkxx.getText());
                    stringHashMap.put("undergraduate_program", "" + mTxBkzy.getText());
                    stringHashMap.put("target_school_id", "" + collegeID);
                    stringHashMap.put("target_school", "" + mTxKyxx.getText());
                    stringHashMap.put("target_major", "" + mTxKyzy.getText());
                    // Second guard: with no exam id from the stored record or the dialog, a toast
                    // is shown and nothing is posted.
                    if(mTeimeId==0){
                        Toast.makeText(UserSetActivity.this, "请选择考研时间~", Toast.LENGTH_SHORT).show();
                    }else{
                        stringHashMap.put("examId", "" + mTeimeId);
                        persenterimpl.posthttp("https://gateway.example/base/gateway/", stringHashMap, UpdateUserDetailBean.class);

                    }
                }
            }
        });
        Log.i("asdasd", "initdata: " + school + city);
        mTxPhone.setText(spin(UserSetActivity.this).getPhone());
        // Same circular avatar load as in initview, so the image is requested twice at startup.
        Glide.with(UserSetActivity.this)
                .load(spin(UserSetActivity.this).getPhotoUrl())
                .error(R.drawable.zanwei1)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mImageUser);
        // ImageViewUtli.getPic starts the image choice; the cropped result returns through
        // onActivityResult.
        mImageUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageViewUtli.getPic(UserSetActivity.this);
            }
        });
        mTxName.setText(spin(UserSetActivity.this).getNickName());
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the nickname editor with the current name under the "aaa" extra; the new name
        // comes back through onActivityResult under "name".
        mRlNc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserSetActivity.this, MyNameActivity.class);
                intent.putExtra("aaa", mTxName.getText());
                startActivityForResult(intent, 100);
            }
        });
        Calendar calendar = Calendar.getInstance();
        // Each province handler posts the same select_province query, one page of up to 1000 rows;
        // the reply class, ShengBean or ShengBean1, decides whether the undergraduate or target
        // province is set.
        mRlSheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "select_province");
                map.put("page", "1");
                map.put("limit", "1000");
                persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ShengBean.class);
            }
        });
        rl_sheng2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "select_province");
                map.put("page", "1");
                map.put("limit", "1000");
                persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ShengBean1.class);

            }
        });
        // Sends select_college for the chosen province; the DaxueBean reply opens the
        // undergraduate college picker.
        mRlBkxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (provinceID.equals("1")) {
                    Toast.makeText(UserSetActivity.this, "请先选择省级", Toast.LENGTH_SHORT).show();
                } else {

                    // two and twolist are shared by both college pickers. They are emptied before
                    // each request and again when a reply fills them, so a double tap's two
                    // replies do not list each school twice.
                    UserSetActivity.this.two.clear();
                    twolist.clear();
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "select_college");
                    map.put("page", "1");
                    map.put("limit", "1000");
                    map.put("provinceID", provinceID);
                    persenterimpl.posthttp("https://gateway.example/base/gateway/", map, DaxueBean.class);
                }
            }
        });
        // Sends select_school for the undergraduate college; the SchoolBean reply opens the
        // undergraduate major picker.
        mRlBkzy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collegeID == 1) {
                    Toast.makeText(UserSetActivity.this, "请先选择本科学校", Toast.LENGTH_SHORT).show();
                } else {

                    // The SchoolBean branch appends to three without clearing it, so clearing here
                    // keeps a repeat tap from listing each major twice.
                    three.clear();
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "select_school");
                    map.put("page", "1");
                    map.put("limit", "1000");
                    map.put("collegeID", collegeID);
                    persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SchoolBean.class);
                }
            }
        });
        // Target-side twin of the college handler, using provinceID2 and DaxueTwoBean.
        mRlKyyx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = MapUtlis.Map();
                if (provinceID2 == 1) {
                    Toast.makeText(UserSetActivity.this, "请先选择省级", Toast.LENGTH_SHORT).show();
                } else {
                    UserSetActivity.this.two.clear();
                    twolist.clear();
                    map.put("service", "select_college");
                    map.put("page", "1");
                    map.put("limit", "1000");
                    map.put("provinceID", provinceID2);
                    persenterimpl.posthttp("https://gateway.example/base/gateway/", map, DaxueTwoBean.class);
                }
            }
        });
        // Target-side twin of the major handler, using collegeID2 and SchooTwolBean.
        mRlKyzy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collegeID2 == 1) {
                    Toast.makeText(UserSetActivity.this, "请先选择考研学校", Toast.LENGTH_SHORT).show();
                } else {
                    three.clear();
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "select_school");
                    map.put("page", "1");
                    map.put("limit", "1000");
                    map.put("collegeID", collegeID2);
                    persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SchooTwolBean.class);
                }
            }
        });
        // Requests all exam times using the map from MapUtlis.Map2 and shows a progress indicator,
        // which both error and sucecess dismiss.
        mRlKysj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = MapUtlis.Map2();
                map.put("service", "select_all_exam_time");
                persenterimpl.posthttp("", map, TimeBean.class);
                showProgress(UserSetActivity.this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Failure path for any request: hides the progress indicator and shows the error text.
     */
    @Override
    public void error(String error) {
        dismissProgress();
        Toast.makeText(UserSetActivity.this, "" + error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Single reply handler for every request on this screen. The checks are not chained with else,
     * but each tests a distinct class, so one reply enters one branch. List branches with no rows
     * show a no-data toast instead of a picker.
     */
    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if (data instanceof TimeBean) {
            TimeBean timeBean = (TimeBean) data;
            // Only an "S" status opens the dialog; other statuses are dropped silently here.
            if (timeBean.getIs_success().equals("S")) {
                listBeans.clear();
                listBeans.addAll(timeBean.getList());
                // The stored exam id, not mTeimeId, is passed as the dialog's current selection,
                // so a time picked earlier in this visit is not pre-selected.
                int mTime = spin(UserSetActivity.this).getExamId();
                // data2 returns the picked time text and its id; both are stored so the save
                // button sends the id and the label shows the text.
                BottonDialogUtils.toReportTime(listBeans, mTime, UserSetActivity.this, new BottonDialogUtils.Onitem() {
                    @Override
                    public void data2(String data, int id) {
                        mTxKssj.setText(data + "");
                        mTeimeId = id;
                    }
                    @Override
                    public void data1() {

                    }
                });
            }
        }
        // On success the server's user record is saved after the exam time is copied in, the cache
        // is updated, the screen closes and the number 3651 is posted on EventBus for other
        // subscribers.
        if (data instanceof UpdateUserDetailBean) {
            UpdateUserDetailBean updateUserDetailBean = (UpdateUserDetailBean) data;
            if (updateUserDetailBean.getIs_success().equals("S")) {
                UserEntityBean userEntity = updateUserDetailBean.getUserEntity();
                //考研时间存在本地
                userEntity.setExamId(mTeimeId);
                // The label text is trimmed before storing, so initdata later shows it exactly as
                // it was saved.
                userEntity.setExamTime(mTxKssj.getText().toString().trim());
                spout(userEntity);
                // These four entries are the only copies of the province labels and target-side
                // ids; initdata reads them back on the next visit.
                CacheDiskUtils.getInstance().put("sheng", mTxSheng.getText().toString());
                CacheDiskUtils.getInstance().put("sheng2", tx2.getText().toString());
                CacheDiskUtils.getInstance().put("collegeID2", collegeID2 + "");
                CacheDiskUtils.getInstance().put("provinceID2", provinceID2 + "");
                finish();
                EventBus.getDefault().post(3651);
                Toast.makeText(UserSetActivity.this, "" + updateUserDetailBean.getMessage(), Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(UserSetActivity.this, "" + updateUserDetailBean.getError(), Toast.LENGTH_SHORT).show();

            }
        }
        // On success MainActivity is started; the server message is shown in every case.
        if (data instanceof SaveUserDetailBean) {
            SaveUserDetailBean saveUserDetailBean = (SaveUserDetailBean) data;
            if (saveUserDetailBean.getIs_success().equals("S")) {
                Intent intent = new Intent(UserSetActivity.this, MainActivity.class);
                startActivity(intent);

            }
            Toast.makeText(UserSetActivity.this, "" + saveUserDetailBean.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Loads the province names and ids, then shows a picker; a pick sets the undergraduate
        // province label and provinceID.
        if (data instanceof ShengBean) {
            ShengBean shengBean = (ShengBean) data;
            if (shengBean.getList().size() > 0) {
                one.clear();
                onelist.clear();
                for (int i = 0; i < shengBean.getList().size(); i++) {
                    one.add(shengBean.getList().get(i).getPname());
                    onelist.add(shengBean.getList().get(i).getProvinceid());
                }
                OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        MApplication.setA(1);
                        mTxSheng.setText(one.get(options1));
                        // Converts the int id to the string form provinceID uses, e.g. id 15 gives
                        // "15", which unlocks the college handler.
                        provinceID = "" + String.valueOf(onelist.get(options1));
                    }
                })
                        .setTitleText("请选择").setContentTextSize(14) .setCancelColor(Color.parseColor("#333333")).setSubmitColor(Color.parseColor("#333333")).
                                setTextColorCenter(Color.parseColor("#F8093B")).setDividerColor(Color.parseColor("#F8093B")) .setTextColorCenter(Color.parseColor("#F8093B")).setContentTextSize(16).build();
                // Only the single-level picker is used, so options2 and options3 in the listener
                // are ignored.
                optionsPickerView.setPicker(one);
                optionsPickerView.show();
            } else {
                Toast.makeText(UserSetActivity.this, "暂无相关数据", Toast.LENGTH_SHORT).show();
            }
        }

        // Same as the ShengBean branch but writes tx2 and the int provinceID2.
        if (data instanceof ShengBean1) {
            ShengBean1 shengBean = (ShengBean1) data;

            if (shengBean.getList().size() > 0) {
                one.clear();
                onelist.clear();
                for (int i = 0; i < shengBean.getList().size(); i++) {
                    one.add(shengBean.getList().get(i).getPname());
                    onelist.add(shengBean.getList().get(i).getProvinceid());
                }
                OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        MApplication.setA(1);
                        tx2.setText(one.get(options1));
                        provinceID2 = onelist.get(options1);
                    }
                })
                        .setTitleText("请选择").setContentTextSize(14) .setCancelColor(Color.parseColor("#333333")).setSubmitColor(Color.parseColor("#333333")).
                                setTextColorCenter(Color.parseColor("#F8093B")).setDividerColor(Color.parseColor("#F8093B")) .setTextColorCenter(Color.parseColor("#F8093B")).setContentTextSize(16).build();
                optionsPickerView.setPicker(one);
                optionsPickerView.show();
            } else {
                Toast.makeText(UserSetActivity.this, "暂无相关数据", Toast.LENGTH_SHORT).show();
            }
        }
        // Rebuilds two and twolist from the reply, so index i in the picker maps to the college id
        // twolist.get(i); the pick sets collegeID and the label.
        if (data instanceof DaxueBean) {
            DaxueBean daxueBean = (DaxueBean) data;
            if (daxueBean.getList().size() > 0) {
                two.clear();
                twolist.clear();
                for (int i = 0; i < daxueBean.getList().size(); i++) {
                    two.add(daxueBean.getList().get(i).getName());
                    twolist.add(daxueBean.getList().get(i).getCoid());
                }
                OptionsPickerBuilder bageview = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        MApplication.setA(1);
                        mTxBkxx.setText(two.get(options1));
                        // A chosen college id other than 1 unlocks the undergraduate major
                        // handler.
                        collegeID = twolist.get(options1);
                        MApplication.setBkxx(two.get(options1));
                    }
                }) .setTitleText("请选择") .setCancelColor(Color.parseColor("#333333")).setSubmitColor(Color.parseColor("#333333")).
                        setTextColorCenter(Color.parseColor("#F8093B")).setDividerColor(Color.parseColor("#F8093B")) .setTextColorCenter(Color.parseColor("#F8093B")).setContentTextSize(16);
                OptionsPickerView build = bageview.build();
                build.setPicker(two);
                build.show();
            } else {
                Toast.makeText(UserSetActivity.this, "暂无相关数据", Toast.LENGTH_SHORT).show();
            }
        }
        // Appends major names to three, which the handler emptied before the request; picking sets
        // only the label and MApplication value, no id field.
        if (data instanceof SchoolBean) {
            SchoolBean schoolBean = (SchoolBean) data;
            if (schoolBean.getList().size() > 0) {

                for (int i = 0; i < schoolBean.getList().size(); i++) {
                    three.add(schoolBean.getList().get(i).getName());
                    threelsit.add(schoolBean.getList().get(i).getScid());
                }
                OptionsPickerBuilder bageview = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        MApplication.setA(1);
                        mTxBkzy.setText(three.get(options1));
                        MApplication.setBkzy(three.get(options1));

                    }
                }) .setTitleText("请选择") .setCancelColor(Color.parseColor("#333333")).setSubmitColor(Color.parseColor("#333333")).
                        setTextColorCenter(Color.parseColor("#F8093B")).setDividerColor(Color.parseColor("#F8093B")) .setTextColorCenter(Color.parseColor("#F8093B")).setContentTextSize(16);
                OptionsPickerView build = bageview.build();
                build.setPicker(three);
                build.show();
                // The listener reads only three, so the id list is emptied once the picker is
                // shown.
                threelsit.clear();
            } else {
                Toast.makeText(UserSetActivity.this, "暂无相关数据", Toast.LENGTH_SHORT).show();
            }
        }
        // Target twin of the DaxueBean branch; the pick sets collegeID2 and the target school
        // label.
        if (data instanceof DaxueTwoBean) {
            DaxueTwoBean daxueTwoBean = (DaxueTwoBean) data;
            if (daxueTwoBean.getList().size() > 0) {
                two.clear();
                twolist.clear();
                for (int i = 0; i < daxueTwoBean.getList().size(); i++) {
                    two.add(daxueTwoBean.getList().get(i).getName());
                    twolist.add(daxueTwoBean.getList().get(i).getCoid());
                }
                OptionsPickerBuilder bageview = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        MApplication.setA(1);
                        mTxKyxx.setText(two.get(options1));
                        collegeID2 = twolist.get(options1);
                        MApplication.setKyxx(two.get(options1));
                    }
                }) .setTitleText("请选择").setCancelColor(Color.parseColor("#333333")).setSubmitColor(Color.parseColor("#333333")).
                        setTextColorCenter(Color.parseColor("#F8093B")).setDividerColor(Color.parseColor("#F8093B")) .setTextColorCenter(Color.parseColor("#F8093B")).setContentTextSize(16);
                OptionsPickerView build = bageview.build();
                build.setPicker(two);
                build.show();
            } else {
                Toast.makeText(UserSetActivity.this, "暂无相关数据", Toast.LENGTH_SHORT).show();
            }
        }
        // Target twin of the SchoolBean branch; appends to three and sets the target major label.
        // threelsit is not emptied here.
        if (data instanceof SchooTwolBean) {
            SchooTwolBean schooTwolBean = (SchooTwolBean) data;
            if (schooTwolBean.getList().size() > 0) {
                for (int i = 0; i < schooTwolBean.getList().size(); i++) {
                    three.add(schooTwolBean.getList().get(i).getName());
                    threelsit.add(schooTwolBean.getList().get(i).getScid());
                }
                OptionsPickerBuilder bageview = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        MApplication.setA(1);
                        mTxKyzy.setText(three.get(options1));
                        MApplication.setKyzz(three.get(options1));
                    }
                }) .setTitleText("请选择") .setCancelColor(Color.parseColor("#333333")).setSubmitColor(Color.parseColor("#333333")).
                        setTextColorCenter(Color.parseColor("#F8093B")).setDividerColor(Color.parseColor("#F8093B")) .setTextColorCenter(Color.parseColor("#F8093B")).setContentTextSize(16);
                OptionsPickerView build = bageview.build();
                build.setPicker(three);
                build.show();
            } else {
                Toast.makeText(UserSetActivity.this, "暂无相关数据", Toast.LENGTH_SHORT).show();
            }
        }

    }
    /**
     * Formats a date as year-month-day, e.g. 2 March of some year gives yyyy-03-02.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /**
     * Local path of the cropped avatar chosen last.
     */
    String lista;

    /**
     * Handles two returns: request code 188 carries the picked image, result code 123 carries the
     * edited nickname. The checks are independent, so both can run for one call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Proceeds only with a first item that has a crop path; the upload key is user/<user
            // id>/<current millis>.png, so each upload gets a new name.
            if (selectList.size() > 0 && selectList.get(0).getCutPath() != null) {
                lista = selectList.get(0).getCutPath();
                OssUtli.postToOss("user/" + spin(UserSetActivity.this).getId() + "/" + System.currentTimeMillis() + ".png", lista, 1);
                // The preview shows the local crop at once; the saved URL arrives later through
                // reEventBus.
                GlideUtil.GlideCircle(UserSetActivity.this,mImageUser,lista);
            }
        }
        if (resultCode == 123) {
            // Reads the name the editor returned; the label is sent as nick_name on save.
            String aaa = data.getStringExtra("name");
            mTxName.setText(aaa);
        }
    }
    String kyTeime;

    /**
     * Receives EventBus posts on the main thread; only PicMoreBean1 events are acted on, other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object event) {
        if (event instanceof PicMoreBean1) {
            Log.e("你我搭", "reEventBus: ");

            // The uploaded URL is kept for the save request and written into the stored user
            // record at once, so the new avatar persists even if the profile is never saved.
            imgurl = ((PicMoreBean1) event).getUrl();

            Log.i("头像", "reEventBus: " + imgurl);
            UserEntityBean userEntityBean = spin(UserSetActivity.this);
            userEntityBean.setPhotoUrl(imgurl);
            spout(userEntityBean);
        }
    }
}
