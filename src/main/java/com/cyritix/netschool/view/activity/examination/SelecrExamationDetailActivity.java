/*
 * Shows one exam question, lets the user answer it, then marks the options against the right
 * answer and reveals the statistics, the explanation and the collect state. initdata posts a
 * detail request. sucecess then sorts every server response by type: ExamationDetailBean fills the
 * question, NumBean fills the statistics after a submit, and PlSaveBean follows a saved comment.
 * Comments are written in a bottom sheet and may carry up to nine pictures. Pictures come back
 * through onActivityResult into lista; once reEventBus has counted one PicMoreBean1 event per
 * picture, it posts the comment with the collected urls. topicSubjectClassEntity is set only by a
 * successful detail response, and the submit, comment and comment-count handlers read it, so they
 * rely on that response having arrived.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.ClassCoomentBean;
import com.cyritix.netschool.bean.ExamationDetailBean;
import com.cyritix.netschool.bean.NumBean;
import com.cyritix.netschool.bean.PicMoreBean1;
import com.cyritix.netschool.bean.PlSaveBean;
import com.cyritix.netschool.bean.ShouCangBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.utils.BitmapUtil;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.MyShareUtils;
import com.cyritix.netschool.utils.OssUtli;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.utils.XRitchText;
import com.cyritix.netschool.view.adapter.MyRyAdapter;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnImageLongClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Server calls go through persenterimpl.posthttp, and their results come back through sucecess or
 * error, so every request here is matched by response type rather than by call site.
 */
public class SelecrExamationDetailActivity extends BaseActivity {

    private ImageView mBack;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private TextView mTxTitle;
    private RelativeLayout mRll2;
    private RadioButton mRbA;
    private RadioButton mRbB;
    private RadioButton mRbC;
    private RadioButton mRbD;
    private RadioButton mRbE;
    private RadioGroup mMrg;
    private CheckBox mCkA;
    private CheckBox mCkB;
    private CheckBox mCkC;
    private CheckBox mCkD;
    private CheckBox mCkE;
    private CheckBox mCkF;
    private RelativeLayout mRlCk;
    private RelativeLayout mRlRg;
    private RelativeLayout mReRc;
    private TextView mTxNd;
    private RatingBar mRt;
    private TextView mTxPl;
    private RelativeLayout mRlNdd;
    private TextView mTxTj;
    private RelativeLayout mRlNd;
    private TextView mZqda;
    private TextView mTxZqda;
    private TextView mTxJc;
    private TextView mTxKdhy;
    private TextView mTxDajx;
    private RelativeLayout mRlDetail;
    private Button mBtT;
    private TextView mEtPl;
    private ImageView mImage;
    private RelativeLayout mReEd;
    private ImageView mImageScxx;
    private ImageView mImageFx;
    private QMUIRelativeLayout mReBoo;
    /**
     * Hold the letters of the submitted answer. Each multiple-choice piece carries a leading comma
     * so the pieces can be joined and the first character dropped; dx holds the single-choice
     * letter.
     */
    private String ckA = "",ckB = "",ckC = "",ckD = "",ckE = "",ckF = "",dx = "";
    /**
     * Built once in initview and reused for every comment; its child views are kept in fields so
     * the click handlers and reEventBus can read and clear them.
     */
    private BottomSheetDialog dialog;
    /**
     * Null until the first ExamationDetailBean response; the collect, share and statistics code
     * reads it without a null check.
     */
    private ExamationDetailBean examationDetailBean;
    private ExamationDetailBean.TopicEntityBean topicSubjectClassEntity;
    /**
     * Topic id from the launching intent, 0 when the extra is missing; it is sent both as topicId
     * and as examinationId.
     */
    private int id;
    /**
     * When the value is 1, the comment list for this topic is opened at once.
     */
    private int type;
    String answer = null;
    /**
     * Mirrors the collect icon: it is set from the NumBean response and flipped by each collect
     * click.
     */
    boolean sc;
    TextView textView;

    @Override
    public void initview() {
         // A missing extra gives 0, which is still sent to the server as the topic id.
         id = getIntent().getIntExtra("id", 0);

         type = getIntent().getIntExtra("type", 0);
         // The comment list is started before any view is bound. It uses request code 1234, while
         // onActivityResult below acts only on request code 5.
         if (type ==1) {
            Intent intent = new Intent(this, PlActivity.class);
            intent.putExtra("subjectId", "" + id);
            startActivityForResult(intent,1234);
        }


        mBack = (ImageView) findViewById(R.id.back);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mTxTitle = (TextView) findViewById(R.id.tx_title);
        mRll2 = (RelativeLayout) findViewById(R.id.rll2);
        mRbA = (RadioButton) findViewById(R.id.rb_a);
        mRbB = (RadioButton) findViewById(R.id.rb_b);
        mRbC = (RadioButton) findViewById(R.id.rb_c);
        mRbD = (RadioButton) findViewById(R.id.rb_d);
        mRbE = (RadioButton) findViewById(R.id.rb_e);
        mMrg = (RadioGroup) findViewById(R.id.mrg);
        mCkA = (CheckBox) findViewById(R.id.ck_a);
        mCkB = (CheckBox) findViewById(R.id.ck_b);
        mCkC = (CheckBox) findViewById(R.id.ck_c);
        mCkD = (CheckBox) findViewById(R.id.ck_d);
        mCkE = (CheckBox) findViewById(R.id.ck_e);
        mCkF = (CheckBox) findViewById(R.id.ck_f);
        mRlCk = (RelativeLayout) findViewById(R.id.rl_ck);
        mRlRg = (RelativeLayout) findViewById(R.id.rl_rg);
        mReRc = (RelativeLayout) findViewById(R.id.re_rc);
        mTxNd = (TextView) findViewById(R.id.tx_nd);
        mRt = (RatingBar) findViewById(R.id.rt);
        mTxPl = (TextView) findViewById(R.id.tx_pl);
        mRlNdd = (RelativeLayout) findViewById(R.id.rl_ndd);
        mTxTj = (TextView) findViewById(R.id.tx_tj);
        mRlNd = (RelativeLayout) findViewById(R.id.rl_nd);
        mZqda = (TextView) findViewById(R.id.zqda);
        mTxZqda = (TextView) findViewById(R.id.tx_zqda);
        mTxJc = (TextView) findViewById(R.id.tx_jc);
        mTxKdhy = (TextView) findViewById(R.id.tx_kdhy);
        mTxDajx = (TextView) findViewById(R.id.tx_dajx);
        mRlDetail = (RelativeLayout) findViewById(R.id.rl_detail);
        mBtT = (Button) findViewById(R.id.bt_t);
        mEtPl = (TextView) findViewById(R.id.et_pl);
        mImage = (ImageView) findViewById(R.id.image);
        mReEd = (RelativeLayout) findViewById(R.id.re_ed);
        mImageScxx = (ImageView) findViewById(R.id.image_scxx);
        mImageFx = (ImageView) findViewById(R.id.image_fx);
        mReBoo = (QMUIRelativeLayout) findViewById(R.id.re_boo);
        setHight(mToo2,0);
        setStatusBar();
        // The sheet and its views are built once here; the comment handlers only show it and fill
        // these fields.
        dialog = new BottomSheetDialog(this,R.style.BottomSheetStyle);
        View view = getLayoutInflater().inflate(R.layout.bbs_diog, null);
         recycel = (RecyclerView) view.findViewById(R.id.recycel);
        // The chosen pictures are shown in one horizontal row inside the sheet.
        recycel.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
         up_img = (ImageView) view.findViewById(R.id.up_img);
        queding = (TextView) view.findViewById(R.id.queding);
        ed_pop = (EditText) view.findViewById(R.id.ed_pop);



        dialog.setContentView(view);



    }

    TextView queding;
    RecyclerView recycel;
    ImageView up_img;
    /**
     * Created each time the comment sheet is opened, so it stays null until the first open;
     * onActivityResult checks for this.
     */
    MyRyAdapter mas;
    EditText   ed_pop;
    @Override
    public void initdata() {
        // This progress is dismissed by the ExamationDetailBean branch of sucecess or by error.
        showProgress(this);
        Map<String, Object> map = MapTwoUtlis.Map();
        map.put("service", "search_topic_details");
        map.put("topicId", id);
        // Precondition: when no user is logged in, a UserEntityBean must be cached on disk under
        // "CreateUser", or getId is called on null.
        if (isLogin()) {
            map.put("userId",spin(this).getId());
        }else {
            UserEntityBean serializable = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            map.put("userId",serializable.getId());
        }
        // The ExamationDetailBean response type routes the result to the first branch of sucecess.
        persenterimpl.posthttp("https://gateway.example/base/gateway/",map, ExamationDetailBean.class);


    }

    @Override
    public void initlisenter() {

        // Acts only when isLogin1 is true. The icon, the sc flag and the toast change at once
        // without waiting for the reply, and sucecess has no ShouCangBean branch. The handler
        // reads examationDetailBean, so the detail must have loaded first.
        mImageScxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin1()) {
                    if (!sc) {
                        mImageScxx.setImageResource(R.drawable.ysc);
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "collect_function");
                        map.put("subjectId", "" + examationDetailBean.getTopicEntity().getId());
                        map.put("uuid", "" + spin(SelecrExamationDetailActivity.this).getAppLoginIdentity());
                        map.put("type", "1");
                        map.put("isCollect", "N");
                        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ShouCangBean.class);
                        sc = true;
                        ToastUtils.showShort("已收藏");
                    } else {
                        mImageScxx.setImageResource(R.drawable.scpl);

                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "collect_function");
                        map.put("subjectId", "" + examationDetailBean.getTopicEntity().getId());
                        map.put("uuid", "" + spin(SelecrExamationDetailActivity.this).getAppLoginIdentity());
                        map.put("type", "1");
                        map.put("isCollect", "Y");
                        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ShouCangBean.class);
                        sc = false;
                        ToastUtils.showShort("取消成功");


                    }
                }
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Submit marks the options, reveals the explanation and difficulty panels, locks the
        // options and posts the answer for statistics.
        mBtT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until at least one radio button or checkbox is checked.
                if (mCkA.isChecked() || mCkB.isChecked()|| mCkC.isChecked()|| mCkD.isChecked()|| mCkE.isChecked()||mRbA.isChecked()||mRbB.isChecked()||mRbC.isChecked()||mRbD.isChecked()||mRbE.isChecked() ||mCkF.isChecked()){

                        // panelsShown tracks whether the explanation and difficulty panels are
                        // shown: 0 means hidden and 1 means shown.
                        if(panelsShown == 0){
                            mBtT.setVisibility(View.GONE);
                            mRlDetail.setVisibility(View.VISIBLE);
                            mRlNd.setVisibility(View.VISIBLE);
                            panelsShown =1;
                        } else {
                            mBtT.setVisibility(View.VISIBLE);
                            mRlDetail.setVisibility(View.GONE);
                            mRlNd.setVisibility(View.GONE);
                            panelsShown = 0;
                        }

                    // A topQuestion of 1 is coloured as single choice; any other value is coloured
                    // as multiple choice.
                    if (topicSubjectClassEntity.getTopQuestion() == 1) {
                        // First the wrongly picked option turns red, then the right option turns
                        // green. Because the green pass runs second, a correct pick ends green.
                        // Example: B picked, right answer "C" gives a red B and a green C.
                        String rightAnswer = topicSubjectClassEntity.getRightAnswer();
                        if (mRbA.isChecked() && rightAnswer != "A") {
                                mRbA.setTextColor(Color.parseColor("#f83e43"));
                                mRbA.setButtonDrawable(R.drawable.cww);
                        } else if (mRbB.isChecked() && rightAnswer != "B") {
                            mRbB.setTextColor(Color.parseColor("#f83e43"));
                            mRbB.setButtonDrawable(R.drawable.cww);
                        } else if (mRbC.isChecked() && rightAnswer != "C") {
                            mRbC.setTextColor(Color.parseColor("#f83e43"));
                            mRbC.setButtonDrawable(R.drawable.cww);
                        } else if (mRbD.isChecked() && rightAnswer != "D") {
                            mRbD.setTextColor(Color.parseColor("#f83e43"));
                            mRbD.setButtonDrawable(R.drawable.cww);
                        } else if (mRbE.isChecked() && rightAnswer != "E") {
                            mRbE.setTextColor(Color.parseColor("#f83e43"));
                            mRbE.setButtonDrawable(R.drawable.cww);
                        }

                        if ("A".equals(rightAnswer)) {
                            mRbA.setTextColor(Color.parseColor("#07c160"));
                            mRbA.setButtonDrawable(R.drawable.zqq);
                        } else if ("B".equals(rightAnswer)) {
                            mRbB.setTextColor(Color.parseColor("#07c160"));
                            mRbB.setButtonDrawable(R.drawable.zqq);
                        } else if ("C".equals(rightAnswer)) {
                            mRbC.setTextColor(Color.parseColor("#07c160"));
                            mRbC.setButtonDrawable(R.drawable.zqq);
                        } else if ("D".equals(rightAnswer)) {
                            mRbD.setTextColor(Color.parseColor("#07c160"));
                            mRbD.setButtonDrawable(R.drawable.zqq);
                        } else if ("E".equals(rightAnswer)) {
                            mRbE.setTextColor(Color.parseColor("#07c160"));
                            mRbE.setButtonDrawable(R.drawable.zqq);
                        }
                    } else {
                        // rightAnswer must be non-null here. Membership is tested with indexOf on
                        // the whole string, so an answer such as "A,C" marks both A and C as
                        // right.
                        String rightAnswer = topicSubjectClassEntity.getRightAnswer();

                        // Each checked option whose letter is absent from rightAnswer turns red.
                        // The checks are independent ifs, so several options can turn red at once.
                        if (mCkA.isChecked() && rightAnswer.indexOf("A") == -1) {
                            mCkA.setTextColor(Color.parseColor("#f83e43"));
                            mCkA.setButtonDrawable(R.drawable.cww);
                        }
                        if (mCkB.isChecked() && rightAnswer.indexOf("B") == -1) {
                            mCkB.setTextColor(Color.parseColor("#f83e43"));
                            mCkB.setButtonDrawable(R.drawable.cww);
                        }
                        if (mCkC.isChecked() && rightAnswer.indexOf("C") == -1) {
                            mCkC.setTextColor(Color.parseColor("#f83e43"));
                            mCkC.setButtonDrawable(R.drawable.cww);
                        }
                        if (mCkD.isChecked() && rightAnswer.indexOf("D") == -1) {
                            mCkD.setTextColor(Color.parseColor("#f83e43"));
                            mCkD.setButtonDrawable(R.drawable.cww);
                        }
                        if (mCkE.isChecked() && rightAnswer.indexOf("E") == -1) {
                            mCkE.setTextColor(Color.parseColor("#f83e43"));
                            mCkE.setButtonDrawable(R.drawable.cww);
                        }
                        if (mCkF.isChecked() && rightAnswer.indexOf("F") == -1) {
                            mCkF.setTextColor(Color.parseColor("#f83e43"));
                            mCkF.setButtonDrawable(R.drawable.cww);
                        }

                        // Every right option turns green. A checked one gets the zqq drawable and
                        // an unchecked one gets wxzyq, which marks a right option the user missed.
                        // Example: right "A,C" with A and B checked gives A zqq, B red, C wxzyq.
                        if (rightAnswer.indexOf("A") != -1 && mCkA.isChecked()) {
                            mCkA.setTextColor(Color.parseColor("#07c160"));
                            mCkA.setButtonDrawable(R.drawable.zqq);
                        }else if (rightAnswer.indexOf("A") != -1 && !mCkA.isChecked()) {
                            mCkA.setButtonDrawable(R.drawable.wxzyq);
                            mCkA.setTextColor(Color.parseColor("#07c160"));
                        }

                        if (rightAnswer.indexOf("B") != -1 && mCkB.isChecked()) {
                            mCkB.setTextColor(Color.parseColor("#07c160"));
                            mCkB.setButtonDrawable(R.drawable.zqq);
                        }else if (rightAnswer.indexOf("B") != -1 && !mCkB.isChecked()) {
                            mCkB.setButtonDrawable(R.drawable.wxzyq);
                            mCkB.setTextColor(Color.parseColor("#07c160"));
                        }

                        if (rightAnswer.indexOf("C") != -1 && mCkC.isChecked()) {
                            mCkC.setTextColor(Color.parseColor("#07c160"));
                            mCkC.setButtonDrawable(R.drawable.zqq);
                        }else if (rightAnswer.indexOf("C") != -1 && !mCkC.isChecked()) {
                            mCkC.setButtonDrawable(R.drawable.wxzyq);
                            mCkC.setTextColor(Color.parseColor("#07c160"));
                        }

                        if (rightAnswer.indexOf("D") != -1 && mCkD.isChecked()) {
                            mCkD.setTextColor(Color.parseColor("#07c160"));
                            mCkD.setButtonDrawable(R.drawable.zqq);
                        }else if (rightAnswer.indexOf("D") != -1 && !mCkD.isChecked()) {
                            mCkD.setButtonDrawable(R.drawable.wxzyq);
                            mCkD.setTextColor(Color.parseColor("#07c160"));
                        }

                        if (rightAnswer.indexOf("E") != -1 && mCkE.isChecked()) {
                            mCkE.setTextColor(Color.parseColor("#07c160"));
                            mCkE.setButtonDrawable(R.drawable.zqq);
                        }else if (rightAnswer.indexOf("E") != -1 && !mCkE.isChecked()) {
                            mCkE.setButtonDrawable(R.drawable.wxzyq);
                            mCkE.setTextColor(Color.parseColor("#07c160"));
                        }

                        if (rightAnswer.indexOf("F") != -1 && mCkF.isChecked()) {
                            mCkF.setTextColor(Color.parseColor("#07c160"));
                            mCkF.setButtonDrawable(R.drawable.zqq);
                        }else if (rightAnswer.indexOf("F") != -1 && !mCkF.isChecked()) {
                            mCkF.setButtonDrawable(R.drawable.wxzyq);
                            mCkF.setTextColor(Color.parseColor("#07c160"));
                        }

                    }




                        // The request uses a different test than the colouring: only a value of 2
                        // is sent as multiple choice, so a value other than 1 or 2 is coloured as
                        // multiple choice but submitted through the radio-button branch.
                        if(topicSubjectClassEntity.getTopQuestion() == 2){
                            //多选请求checkbox
                            mCkA.setEnabled(false);
                            mCkB.setEnabled(false);
                            mCkC.setEnabled(false);
                            mCkD.setEnabled(false);
                            mCkE.setEnabled(false);
                            mCkF.setEnabled(false);

                            // Each checked box adds ",letter" in A to F order, so the joined
                            // answer is always sorted by letter.
                            if (mCkA.isChecked()){
                                ckA = ",A";

                            }
                            if (mCkB.isChecked()){
                                ckB = ",B";

                            }
                            if (mCkC.isChecked()){
                                ckC = ",C";

                            }
                            if (mCkD.isChecked()){
                                ckD = ",D";

                            }
                            if (mCkE.isChecked()){
                                ckE = ",E";
                            }
                            if (mCkF.isChecked()){
                                ckF = ",F";
                            }


                            HashMap<String, Object> map = MapUtlis.Map();
                            map.put("service", "query_correct_by_topic");
                            map.put("topicId", "" + topicSubjectClassEntity.getId());
                            // Example: A and C checked gives ",A,C", and substring(1) gives "A,C".
                            // At least one box must be checked, because on an empty string
                            // substring(1, 0) throws.
                            String s = ckA + ckB + ckC + ckD + ckE + ckF;
                            String s1 = s.substring(1, s.length()).trim();
                            Log.i("bbb", "答案: "+s1);
                            map.put("answer", s1);
                            // examinationId carries the same intent id that initdata sends as
                            // topicId.
                            map.put("examinationId", id);
                            if (isLogin()) {
                                map.put("userId", spin(SelecrExamationDetailActivity.this).getId());
                            }else {
                                UserEntityBean serializable = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                                map.put("userId", serializable.getId());
                            }
                            // The NumBean response fills the statistics, the explanation and the
                            // collect icon in sucecess.
                            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, NumBean.class);
                        }
                        else {


                            //单选请求RadioGroup
                            mRbA.setEnabled(false);
                            mRbB.setEnabled(false);
                            mRbC.setEnabled(false);
                            mRbD.setEnabled(false);
                            mRbE.setEnabled(false);

                            // The first checked button in the order A, C, D, E, B decides dx. If
                            // none is checked, dx keeps its last value, which starts as "".
                            if (mRbA.isChecked()) {
                                dx = "A";

                            } else if (mRbC.isChecked()) {
                                dx = "C";

                            } else if (mRbD.isChecked()) {
                                dx = "D";

                            } else if (mRbE.isChecked()) {
                                dx = "E";

                            } else if (mRbB.isChecked()) {
                                dx = "B";

                            }

                            HashMap<String, Object> map = MapUtlis.Map();
                            map.put("service", "query_correct_by_topic");
                            map.put("topicId", "" + topicSubjectClassEntity.getId());
                            if (isLogin()) {
                                map.put("userId", spin(SelecrExamationDetailActivity.this).getId());
                            }else {
                                UserEntityBean serializable = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                                map.put("userId", serializable.getId());
                            }
                            map.put("examinationId", id);
                            String s = dx;
                            Log.i("bbb", "答案："+s);
                            map.put("answer", s);
                            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, NumBean.class);
                        }


                    }




            }
        });


        // Opens a three-item error-report menu. Each item starts JiuCuoActivity with the topic id
        // as text, the item's label as the input hint, and type "1", "2" or "3".
        mTxJc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(SelecrExamationDetailActivity.this);
                View view = LayoutInflater.from(SelecrExamationDetailActivity.this).inflate(R.layout.examination_menu_jc, null);
                Button one = (Button) view.findViewById(R.id.bt_one);
                Button two = (Button) view.findViewById(R.id.bt_two);
                Button three = (Button) view.findViewById(R.id.bt_three);
                one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SelecrExamationDetailActivity.this, JiuCuoActivity.class);
                        intent.putExtra("hint","请输入"+one.getText().toString());
                        intent.putExtra("id", id + "");
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        bottomSheetDialog.cancel();

                    }
                });

                two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SelecrExamationDetailActivity.this, JiuCuoActivity.class);
                        intent.putExtra("hint","请输入"+two.getText().toString());
                        intent.putExtra("id", id + "");
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        bottomSheetDialog.cancel();

                    }
                });

                three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SelecrExamationDetailActivity.this, JiuCuoActivity.class);
                        intent.putExtra("hint","请输入"+three.getText().toString());
                        intent.putExtra("id", id + "");
                        intent.putExtra("type", "3");
                        startActivity(intent);
                        bottomSheetDialog.cancel();

                    }
                });

                bottomSheetDialog.setContentView(view);
                bottomSheetDialog.show();
            }
        });


         // On every open, the send and add-picture listeners are assigned again and the adapter is
         // rebuilt over the same lista, so pictures chosen earlier stay in the row.
         mEtPl.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 dialog.show();
                 queding.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // Text shorter than three characters is rejected; for example, "ab" only
                         // shows the toast.
                         if (TextUtils.isEmpty(ed_pop.getText().toString()) || ed_pop.getText().toString().length() < 3) {
                             Toast.makeText(SelecrExamationDetailActivity.this, "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                         } else {
                             // A non-null spin result counts as logged in; otherwise getLogin is
                             // called and nothing is posted.
                             if (spin(SelecrExamationDetailActivity.this) != null) {
                                 // With pictures, each one is compressed and passed to
                                 // OssUtli.postToOss under "user/<id>/<millis>_<i>.png". The
                                 // comment itself is posted later by reEventBus, once it has
                                 // counted as many PicMoreBean1 events as lista holds.
                                 if (lista.size() > 0) {
                                     for (int i = 0; i < lista.size(); i++) {
                                         if (lista.get(i) != null) {
                                             String substring = BitmapUtil.compressImage(lista.get(i));
                                             OssUtli.postToOss("user/" + spin(SelecrExamationDetailActivity.this).getId() + "/" + System.currentTimeMillis() + "_" + i + ".png", substring, 1);
                                         } else {
                                             Toast.makeText(SelecrExamationDetailActivity.this, "数据有误", Toast.LENGTH_SHORT).show();
                                         }
                                     }
                                 } else {
                                     // Without pictures, the comment is posted at once as a
                                     // first-level comment (commentRank 1). The sheet is then
                                     // closed and cleared without waiting for the PlSaveBean
                                     // reply.
                                     HashMap<String, Object> map = MapUtlis.Map();
                                     map.put("service", "create_comment");
                                     map.put("content", ed_pop.getText().toString());
                                     map.put("subjectId", "" + topicSubjectClassEntity.getId());
                                     map.put("commentRank", "1");
                                     if (isLogin()) {
                                         map.put("userId", spin(SelecrExamationDetailActivity.this).getId());
                                     }else {
                                         UserEntityBean serializable = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                                         map.put("userId", serializable.getId());
                                     }
                                     map.put("type", "1");

                                     Log.i("aassdd", "onClick: " + lista);
                                     persenterimpl.posthttp("", map, PlSaveBean.class);
                                     dialog.dismiss();
                                     ed_pop.setText(null);
                                     lista.clear();
                                     mas.notifyDataSetChanged();
                                 }
                             }else {
                                 getLogin(SelecrExamationDetailActivity.this);
                             }

                         }
                     }
                 });

                 up_img.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // index is the number of picture slots left out of nine; at zero or below
                         // only the toast is shown, otherwise upMorePic is given that count.
                         if (index <= 0) {
                             Toast.makeText(SelecrExamationDetailActivity.this, "只能添加9张图片", Toast.LENGTH_SHORT).show();
                         } else {
                             upMorePic(index);
                         }
                     }
                 });
                 mas = new MyRyAdapter(SelecrExamationDetailActivity.this, lista);
                 recycel.setAdapter(mas);

                 mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
                     @Override
                     public void getposition1(int position) {
                         // Removing a picture frees its slot: with four pictures, removing one
                         // leaves three and sets index to 6.
                         lista.remove(position);
                         index = 9 - lista.size();
                         mas.notifyDataSetChanged();
                     }

                     @Override
                     public void getposition(int Position) {

                     }
                 });
             }
         });


        // Opens the comment list for this topic; topicSubjectClassEntity must already be set.
        mTxPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelecrExamationDetailActivity.this, PlActivity.class);
                intent.putExtra("subjectId",""+topicSubjectClassEntity.getId());
                startActivityForResult(intent,1234);
            }
        });



        // Shares the topic's id and title with fixed type "8" and a fixed image. Success shows a
        // toast, while an error is only logged.
        mImageFx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyShareUtils.getInstance().getSharePopwind(SelecrExamationDetailActivity.this,"8",
                        ""+ examationDetailBean.getTopicEntity().getId(),"题目",""+ examationDetailBean.getTopicEntity().getTitle(),
                        "http://media.example/download/download.png",
                        new MyShareUtils.Success() {
                            @Override
                            public void success(Object o) {
                                Log.e("TAG", "onComplete: "+"成功" );
                                Toast.makeText(SelecrExamationDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void error(UiError e) {
                                Log.e("TAG", "onComplete: "+"失败" );

                            }
                        });
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        // Detail branch: it fills the title, the option texts, the comment count, the right answer
        // and the difficulty.
        if (o instanceof ExamationDetailBean) {
            dismissProgress();
             examationDetailBean = (ExamationDetailBean) o;
            // Only a response with is_success "S" and a topic is used. Otherwise the progress is
            // dismissed and the screen stays empty.
            if (examationDetailBean.getIs_success().equals("S") && examationDetailBean.getTopicEntity() != null) {

                topicSubjectClassEntity = examationDetailBean.getTopicEntity();
                mBtT.setVisibility(View.VISIBLE);

                // The span runs from 0 to one past "]", so the title and its tag are both orange.
                // Example: title "Q" gives "Q [单选题] ", where "]" is at index 6, so the span is [0,
                // 7).
                String s1 = topicSubjectClassEntity.getTitle() + " " + "[单选题] ";
                int v1 = s1.indexOf("]");
                SpannableStringBuilder style=new SpannableStringBuilder(s1);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9500")),0,v1+1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTxTitle.setText(style);

                // The count is shown with the label, for example "12评论".
                mTxPl.setText(topicSubjectClassEntity.getCommentNumber()+"评论");
                mTxZqda.setText(topicSubjectClassEntity.getRightAnswer());
                // The server difficulty becomes the star rating.
                mRt.setRating(topicSubjectClassEntity.getDifficulty());
                String answer1 = topicSubjectClassEntity.getAnswer();

                String[] split1 = answer1.split(",");


                // Single choice: the radio group is shown and the checkbox panel is hidden.
                if (topicSubjectClassEntity.getTopQuestion()==1){

                    String s = topicSubjectClassEntity.getTitle() + "  " + "[单选题] ";
                    int v = s1.indexOf("]");
                     style=new SpannableStringBuilder(s1);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9500")),0,v+1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    mTxTitle.setText(style);


                    mMrg.setVisibility(View.VISIBLE);
                    mRlCk.setVisibility(View.GONE);
                    // The tag "[考点定位]" is exactly six characters, so the span 0..6 colours only
                    // the tag and not the reduction text.
                    String s2 = "[考点定位] "+topicSubjectClassEntity.getReduction();

                    SpannableStringBuilder style2 =new SpannableStringBuilder(s2);
                    style2.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), 0,6,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    mTxKdhy.setText(style2);
                    Log.i("asdd", "我的大难: " +answer1);
                    // Options arrive as one comma-separated string, so an option text that itself
                    // contains a comma splits into extra parts.
                    String[] split = topicSubjectClassEntity.getAnswer().split(",");
                    // Only three, four or five parts are handled; any other count leaves the
                    // buttons with their layout text and visibility.
                    if (split.length == 3) {
                        mRbA.setText(split[0]);
                        mRbB.setText(split[1]);
                        mRbC.setText(split[2]);
                        mRbD.setVisibility(View.GONE);
                        mRbE.setVisibility(View.GONE);

                    } else if (split.length == 4) {
                        mRbA.setText(split[0]);
                        mRbB.setText(split[1]);
                        mRbC.setText(split[2]);
                        mRbD.setText(split[3]);
                        mRbE.setVisibility(View.GONE);

                    } else if (split.length == 5) {
                        // E is made visible again because the earlier branches hide it. mCkF sits
                        // in the checkbox panel, which is hidden in this branch.
                        mRbE.setVisibility(View.VISIBLE);
                        mRbA.setText(split[0]);
                        mRbB.setText(split[1]);
                        mRbC.setText(split[2]);
                        mRbD.setText(split[3]);
                        mRbE.setText(split[4]);
                        mCkF.setVisibility(View.GONE);
                    }

                }
                else {

                    // Multiple choice uses the same orange span, ending one past "]" of the
                    // "[多选题]" tag.
                    String s2 = topicSubjectClassEntity.getTitle() + "  " + "[多选题] ";
                    int v2 = s2.indexOf("]");
                    style=new SpannableStringBuilder(s2);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9500")),0,v2+1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    mTxTitle.setText(style);
                    mRlCk.setVisibility(View.VISIBLE);
                    mMrg.setVisibility(View.GONE);

                    String answer3 = topicSubjectClassEntity.getAnswer();
                    String[] split1m = answer3.split(",");
                    // mCkF never gets text here and is hidden for three to five options. Six parts
                    // match no branch, so the boxes keep their layout state.
                    if (split1m.length == 3) {
                        mCkA.setText(split1m[0]);
                        mCkB.setText(split1m[1]);
                        mCkC.setText(split1m[2]);
                        mCkD.setVisibility(View.GONE);
                        mCkE.setVisibility(View.GONE);
                        mCkF.setVisibility(View.GONE);

                    } else if (split1m.length == 4) {
                        mCkA.setText(split1m[0]);
                        mCkB.setText(split1m[1]);
                        mCkC.setText(split1m[2]);
                        mCkD.setText(split1m[3]);
                        mCkE.setVisibility(View.GONE);
                        mCkF.setVisibility(View.GONE);

                    } else if (split1m.length == 5) {
                        mCkA.setText(split1m[0]);
                        mCkB.setText(split1m[1]);
                        mCkC.setText(split1m[2]);
                        mCkD.setText(split1m[3]);
                        mCkE.setText(split1m[4]);
                        mCkF.setVisibility(View.GONE);
                    }
                }

            }
        }

        // Statistics branch. The rates arrive as fractions and are shown as percentages with two
        // decimals; for example, "0.6667" gives 66.67 and "66.67".
        if (o instanceof NumBean) {
            NumBean o1 = (NumBean) o;
            if ("S".equals(o1.getIs_success())) {
                double v = Double.parseDouble(o1.getTotalCorrect());
                double v1 = (v * 100);
                DecimalFormat df = new DecimalFormat("0.00");
                String format ;
                // Zero is shown as "0.0". Values under one percent keep the leading zero: 0.005
                // gives "0.50".
                if (v1==0){
                    format ="0.0";
                }else {
                    format = df.format(v1);
                }

                // Going through String.valueOf lets the user rate parse the same way whatever
                // numeric type the getter returns.
                double v2 = Double.parseDouble(String.valueOf(o1.getUserCorrect()));

                double v3 = (v2 * 100);
                DecimalFormat df2 = new DecimalFormat("0.00");
                String format2;
                if (v3==0){
                    format2 ="0.0";
                }else {
                    format2 = df2.format(v3);
                }



                String s2 = String.valueOf(o1.getTotalCount());

                // Example: 12 answers at 50% overall and 3 answers at 66.67% by the user gives
                // "…作答12次，正确率50.00%，本人作答3次，正确率是66.67%".
                String s = "统计：本题全部考生作答" + s2 + "次，正确率" + format + "%，本人作答" + o1.getUserCount() + "次，正确率是" + format2 + "%";
                mTxTj.setText(s);


                String string = mTxTj.getText().toString();

                // Each start index is the end of a fixed label. "考生作答" has four characters, so the
                // span covers the total count that follows it.
                int st1 = string.indexOf("考生作答")+4;
                int en1 = st1 + s2.length();

                // "正确率" also occurs inside the later "正确率是", but indexOf returns the first match,
                // which is the overall rate. The extra 1 stretches the span over the "%".
                int st2 = string.indexOf("正确率")+3;
                int en2 = st2 +format.length() +1;

                // Covers the user's answer count after the four-character label "本人作答".
                int st3 = string.indexOf("本人作答")+4;
                int en3 = st3 +String.valueOf(o1.getUserCount()).length() ;

                // The last span runs to the end of the text, so it covers the user's rate and its
                // "%".
                int st4 = string.indexOf("正确率是")+4;
                int en4 = s.length() ;



                SpannableStringBuilder style=new SpannableStringBuilder(s);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")),st1,en1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")),st2,en2,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")),st3,en3,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")),st4,en4,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTxTj.setText(style);
                Log.i("asdasd", "sucecess: "+st1+"4"+en1+"4");



                // Re-renders the reduction line with the same six-character red tag;
                // examationDetailBean must have loaded first.
                String s1 = "[考点定位] "+examationDetailBean.getTopicEntity().getReduction();
                SpannableStringBuilder style2 =new SpannableStringBuilder(s1);
                style2.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), 0,6,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTxKdhy.setText(style2);

                ArrayList<UserViewInfo> imagelist = new ArrayList<>();

                    imagelist.clear();
                    // extPara1 holds comma-separated image paths for preview. The index of a
                    // clicked image in the rich text is used as an index into this list, so both
                    // must list the images in the same order.
                    if (examationDetailBean.getTopicEntity().getExtPara1() != null) {
                        String[] split = examationDetailBean.getTopicEntity().getExtPara1().split(",");
                        for (int i = 0; i<split.length; i++ ) {
                            UserViewInfo generate = new UserViewInfo(split[i]);
                            imagelist.add(generate);
                        }
                    }
                // The paragraph tags are stripped before the explanation is rendered;
                // getAnswerParse must be non-null.
                String s3 = examationDetailBean.getTopicEntity().getAnswerParse()
                        .replaceAll("<p>", "")
                        .replaceAll("</p>", "");

                String s4 ="[答案解析] " + s3;

                XRitchText.getxRitchText().Xritch(SelecrExamationDetailActivity.this,s4,mTxDajx, new OnImageClickListener() {
                    @Override
                    public void imageClicked(List<String> list, int i) {

                        //点击事件，可以预览图片
                        ImageUtli.getpicNum(imagelist,i,SelecrExamationDetailActivity.this, null);
                    }
                }, new OnImageLongClickListener() {
                    @Override
                    public boolean imageLongClicked(List<String> list, int i) {
                        return false;
                    }
                });

                // The collect icon and sc are set from this reply, so they reflect the server
                // state only after an answer has been submitted.
                if (o1.isCollect() != true){
                    mImageScxx.setImageResource(R.drawable.scpl);
                    sc = false;
                }
                else {
                    mImageScxx.setImageResource(R.drawable.ysc);
                    sc = true;
                }


            }
        }


        // Comment-save branch: status "0" counts as success, and the server message is shown
        // either way.
        if (o instanceof PlSaveBean) {
             PlSaveBean bean = (PlSaveBean) o;
            if ("0".equals(bean.getStatus())) {

                // On success, the sheet is closed and the first page of 20 first-level comments is
                // requested again; page is 1 in all the code shown.
                dismissProgress();
                dialog.cancel();
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "select_stair_comment");
                map.put("subjectId", topicSubjectClassEntity.getId());
                map.put("commentRank", "1");
                map.put("limit", "20");
                map.put("page", page + "");
                map.put("type", "1");
                if (isLogin()) {
                    map.put("userId",spin(this).getId());
                }else {
                    UserEntityBean serializable = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                    map.put("userId", serializable.getId());
                }
                map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(this));
                map.put("commentType", 1);
                persenterimpl.posthttp("", map, ClassCoomentBean.class);


                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }else {
                dismissProgress();
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }



        }
    }

    /**
     * Any failed request ends the progress and shows the message.
     */
    @Override
    public void error(String error) {
        dismissProgress();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_examation_select_detail;
    }




    /**
     * Free picture slots out of nine, kept as 9 minus the size of lista after each change.
     */
    int index = 9;
    /**
     * Paths of the chosen pictures. It is shared with MyRyAdapter, so every change is followed by
     * notifyDataSetChanged, and it is cleared after each post.
     */
    ArrayList<String> lista = new ArrayList<>();
    private ArrayList<String> strings = new ArrayList<>();
    int page = 1;
    /**
     * panelsShown is the toggle used by the submit button: 0 means the panels are hidden, 1 means
     * they are shown.
     */
    int panelsShown = 0;
    //图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 with RESULT_OK is handled; the "select_result" paths are appended to
        // those already chosen.
        if (resultCode == RESULT_OK && requestCode == 5 && resultCode == RESULT_OK) {
            strings = data.getStringArrayListExtra("select_result");
            if (strings != null) {
                for (int i = 0; i < strings.size(); i++) {
                    lista.add(strings.get(i));
                }
            }
            // Example: three pictures kept and four chosen gives seven in lista and an index of 2.
            index = 9 - lista.size();
            Log.e("TAG", "图:" + strings);
            if (lista.size() > 9) {
                for (int i = 0; i < strings.size(); i++) {
                    if (i > 8) {
                        strings.remove(i);
                    }
                }
                Toast.makeText(SelecrExamationDetailActivity.this, "请选择不大于9张的图片", Toast.LENGTH_SHORT).show();
            }
            // mas stays null until the comment sheet has been opened once, so there may be no
            // adapter to refresh yet.
            if (mas != null) {
                mas.notifyDataSetChanged();
            }
            Log.e("你", "onActivityResult: " + strings.size());
        }
    }

    /**
     * flag counts the PicMoreBean1 events since the last post, and urls collects their urls, each
     * followed by a comma.
     */
    int flag = 0;
    String urls = "";
    /**
     * Runs on the main thread for any posted object, but acts only on PicMoreBean1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        if (object instanceof PicMoreBean1) {
            PicMoreBean1 bean = (PicMoreBean1) object;
            flag++;
            String url = bean.getUrl();
            // Example: events with "u1" and then "u2" leave urls as "u1,u2,".
            urls = urls + url + ",";
            Log.e("哈", urls + "111" + urls.substring(0, urls.length() - 1));
            // The comment is posted once the number of events equals the number of chosen
            // pictures, so it is sent once with every url.
            if (flag == lista.size()) {
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "create_comment");
                map.put("content", ed_pop.getText().toString());
                map.put("subjectId", topicSubjectClassEntity.getId() + "");
                map.put("commentRank", "1");
                if (isLogin()) {
                    map.put("userId", spin(this).getId());
                }else {
                    UserEntityBean serializable = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                    map.put("userId", serializable.getId());
                }
                map.put("type", "1");
                // Drops the trailing comma, so "u1,u2," is sent as "u1,u2"; an empty urls is sent
                // as it stands.
                if (!"".equals(urls)) {
                    map.put("contentPicture", urls.substring(0, urls.length() - 1));
                } else {
                    map.put("contentPicture", urls);
                }
                persenterimpl.posthttp("", map, PlSaveBean.class);
                // This progress is dismissed in the PlSaveBean branch of sucecess, or in error.
                showProgress(this);
                // The sheet is closed and cleared before the save reply arrives; the PlSaveBean
                // branch then reloads the comments.
                dialog.dismiss();
                ed_pop.setText(null);
                lista.clear();

                mas.notifyDataSetChanged();
                // Resetting the counter and urls lets the next comment start counting from zero,
                // and index returns to 9 because lista is now empty.
                flag = 0;
                urls = "";
                index = 9 - lista.size();

            }


        }
    }
}
