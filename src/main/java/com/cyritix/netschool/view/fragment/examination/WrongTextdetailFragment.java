/*
 * Shows one question from a wrong-answer list, either open for a new attempt or as a review that
 * marks the stored and the correct options, and lets the user submit an answer, comment, collect,
 * share and open JiuCuoActivity for it. The constructor fixes the list, the index i and the mode
 * cz; onCreate inflates the layout, initview finds its widgets, and initdata fills them and
 * attaches the click handlers. Requests are posted through persenterimpl.posthttp, and sucecess
 * dispatches on the type of each parsed reply: an answer reply is posted on EventBus and followed
 * by a statistics request, whose reply fills the statistics line and the collect state. Whether a
 * page opens as a review depends on MApplication.getZxc(), cz and the comma-delimited id string in
 * MApplication.getExid(), which each accepted submit extends.
 */
package com.cyritix.netschool.view.fragment.examination;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.ClassCoomentBean;
import com.cyritix.netschool.bean.NumBean;
import com.cyritix.netschool.bean.PicMoreBean1;
import com.cyritix.netschool.bean.PlSaveBean;
import com.cyritix.netschool.bean.SavaMessageBean;
import com.cyritix.netschool.bean.ShouCangBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.WrongXuekeBean;
import com.cyritix.netschool.bean.examination.UpdateWrongTextBean;
import com.cyritix.netschool.utils.BitmapUtil;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.ImageViewUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.MyShareUtils;
import com.cyritix.netschool.utils.OssUtli;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.utils.XRitchText;
import com.cyritix.netschool.view.activity.examination.JiuCuoActivity;
import com.cyritix.netschool.view.activity.examination.PlActivity;
import com.cyritix.netschool.view.adapter.MyRyAdapter;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnImageLongClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each instance shows the question at index i of the list it is given; most state lives in widget
 * fields set by initview and in flags such as sc, aa and page that the click handlers and sucecess
 * read and change.
 */
public class WrongTextdetailFragment extends BaseFragment {


    private int id;
    /**
     * Root view inflated once in onCreate without a parent; initlayout returns this same object
     * and initview searches it, so onCreate has to run before either of them.
     */
    private View inflate;
    private ImageView mImageScxx;
    private ImageView mImageFx;
    private TextView mEtPl;
    private RadioButton mRbA;
    private RadioButton mRbB;
    private RadioButton mRbC;
    private RadioButton mRbD;
    private RadioButton mRbE;
    private Button mBt;
    private TextView mTxTitle;
    private TextView mTxNd;
    private TextView mTxTj;
    private TextView mTxJc;
    private RelativeLayout mRlDetail;
    private TextView mZqda;
    private TextView mTxKdhy;
    private TextView mTxDajx;
    private RadioGroup mrg;
    /**
     * Letter of the checked radio button, filled in only when a single-choice answer is submitted
     * and then sent as the answer value.
     */
    private String dx = "";
    private String dxA = "";
    private String dxB = "";
    private String dxC = "";
    private String dxD = "";
    private String dxE = "";
    private RelativeLayout mRlCk;
    private CheckBox mCkA;
    private CheckBox mCkB;
    private CheckBox mCkC;
    private CheckBox mCkD;
    private CheckBox mCkE;
    /**
     * Pieces of a multiple-choice answer, each empty or one letter with a leading comma; the
     * submit handler resets them, fills them from the check boxes and joins them into the answer
     * string.
     */
    private String ckA = "";
    private String ckB = "";
    private String ckC = "";
    private String ckD = "";
    private String ckE = "";
    private RelativeLayout mRlRg;
    /**
     * Toggle flipped by each accepted submit: 0 means the analysis is hidden and the submit button
     * shown, 1 means the reverse.
     */
    private int aa = 0;
    private int num = 0;
    /**
     * Set to i + 1 on submit and back to 1 by the 2001 and 9901 integer events.
     */
    private int page = 1;
    private TextView mImagePl;
    /**
     * Whether the question is collected, as last reported by a NumBean reply or flipped by a tap;
     * the collect handler reads it to choose the isCollect flag it sends.
     */
    private boolean sc = false;
    private RelativeLayout mRlNd;
    ArrayList<UserViewInfo> imagelist = new ArrayList<>();
    /**
     * 适配器
     */
    MyRyAdapter mas;
    /**
     * 图片拼接集合
     */
    ArrayList<String> lista = new ArrayList<>();
    TextView queding;
    BottomSheetDialog dialog;
    ImageView up_img;
    EditText ed_pop;
    RecyclerView recycel;
    int flag = 0;
    /**
     * List shared with the caller; every handler reads its question through listBeans.get(i), so i
     * must stay within its bounds.
     */
    private List<WrongXuekeBean.TopicListBean> listBeans;

    /**
     * Inflates with the activity's inflater and no parent, so the fragment must already be
     * attached; doing it here gives initlayout and initview a finished view to work with.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_wrong_text_detail, null);
    }

    /**
     * Ignores the inflater and container it is given and returns the view made in onCreate.
     */
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        return inflate;
    }

    /**
     * No presenter setup happens here; requests use persenterimpl directly in initdata and in the
     * click handlers.
     */
    @Override
    public void persenter() {

    }

    @Override
    public void initlinsenter() {

    }

    /**
     * 接收的答案
     */
    private String selectAnswer;
    /**
     * 正确的答案
     */
    private String rightAnswer;
    /**
     * Index of this page's question in listBeans; the title shows it plus one, and the answer
     * reply is tagged with it before being posted.
     */
    private int i;
    /**
     * Page mode from the caller: 1 always opens the question for answering, any other value may
     * open it as a review depending on the checks in initdata.
     */
    int cz;

    /**
     * Keeps the caller's list itself rather than a copy, plus the index and mode that initdata
     * reads.
     */
    public WrongTextdetailFragment(List<WrongXuekeBean.TopicListBean> listBeans, int i, int cz) {
        this.listBeans = listBeans;
        this.i = i;
        this.cz = cz;
    }

    /**
     * Looks up every widget on inflate; initdata dereferences these fields without null checks, so
     * the layout must contain each id.
     */
    @Override
    public void initview() {
        mImageScxx = (ImageView) inflate.findViewById(R.id.image_scxx);
        mImageFx = (ImageView) inflate.findViewById(R.id.image_fx);
        mRbA = (RadioButton) inflate.findViewById(R.id.rb_a);
        mRbB = (RadioButton) inflate.findViewById(R.id.rb_b);
        mRbC = (RadioButton) inflate.findViewById(R.id.rb_c);
        mRbD = (RadioButton) inflate.findViewById(R.id.rb_d);
        mRbE = (RadioButton) inflate.findViewById(R.id.rb_e);
        mBt = (Button) inflate.findViewById(R.id.bt_t);
        mTxTitle = (TextView) inflate.findViewById(R.id.tx_title);
        mTxNd = (TextView) inflate.findViewById(R.id.tx_nd);
        mTxTj = (TextView) inflate.findViewById(R.id.tx_tj);
        mTxJc = (TextView) inflate.findViewById(R.id.tx_jc);
        mRlDetail = (RelativeLayout) inflate.findViewById(R.id.rl_detail);
        mZqda = (TextView) inflate.findViewById(R.id.tx_zqda);
        mTxKdhy = (TextView) inflate.findViewById(R.id.tx_kdhy);
        mTxDajx = (TextView) inflate.findViewById(R.id.tx_dajx);
        mrg = (RadioGroup) inflate.findViewById(R.id.mrg);
        mRlCk = (RelativeLayout) inflate.findViewById(R.id.rl_ck);
        mRlRg = (RelativeLayout) inflate.findViewById(R.id.rl_rg);
        mCkA = (CheckBox) inflate.findViewById(R.id.ck_a);
        mCkB = (CheckBox) inflate.findViewById(R.id.ck_b);
        mCkC = (CheckBox) inflate.findViewById(R.id.ck_c);
        mCkD = (CheckBox) inflate.findViewById(R.id.ck_d);
        mCkE = (CheckBox) inflate.findViewById(R.id.ck_e);
        mRlNd = (RelativeLayout) inflate.findViewById(R.id.rl_nd);
        mImageFx = (ImageView) inflate.findViewById(R.id.image_fx);
        mRt = (RatingBar) inflate.findViewById(R.id.rt);
        mEtPl = (TextView) inflate.findViewById(R.id.et_pl);
        mImagePl = (TextView) inflate.findViewById(R.id.tx_pl);
        mTxTh = (TextView) inflate.findViewById(R.id.tx_th);
        mTxXx = (TextView) inflate.findViewById(R.id.tx_xx);

    }

    /**
     * Declared after initview but set there like the rest: mTxTh shows the bracketed tag from the
     * title, mTxXx the question-kind label, mRt the rating row shown in review.
     */
    private TextView mTxTh;
    private TextView mTxXx;
    private RatingBar mRt;

    /**
     * Fills the page and wires the handlers. It first asks for this question's statistics, then
     * builds the comment sheet, sets the share, collect, comment-list and correction handlers,
     * picks answering or review state, fills title, options and analysis, and last sets the submit
     * handler.
     */
    @Override
    public void initdata() {
        Log.i("zxczxc", "onClick: " + MApplication.getExid());
        OssUtli.getOssConfig(getContext());
        // Statistics request; the NumBean reply fills the statistics line, rewrites the test-point
        // label and sets the collect icon and sc.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_topic_primary");
        // A logged-in user's id comes from spin(); otherwise it is read from the UserEntityBean
        // cached on disk under CreateUser. Every request in this class that sends userId makes the
        // same choice.
        if (isLogin()) {
            map.put("userId", spin(getActivity()).getId());
        } else {
            map.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
        }
        map.put("id", listBeans.get(i).getId() + "");
        persenterimpl.posthttp("https://exam.example/base/gateway/", map, NumBean.class);

        // Bottom sheet for writing a comment with up to nine pictures; its widgets are kept in
        // fields so the handlers below can reach them.
        dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetStyle);
        View view1 = getLayoutInflater().inflate(R.layout.dialog_class_cooment_sheet, null);
        recycel = (RecyclerView) view1.findViewById(R.id.recycel);
        // Nine columns per row, so a full set of nine pictures fits on one line.
        recycel.setLayoutManager(new GridLayoutManager(getContext(), 9, RecyclerView.VERTICAL, false));
        up_img = (ImageView) view1.findViewById(R.id.up_img);
        textView = view1.findViewById(R.id.canclen);
        queding = view1.findViewById(R.id.queding);
        ed_pop = view1.findViewById(R.id.ed_pop);
        dialog.setContentView(view1);
        // Tapping the comment field calls Comments(), which builds a separate sheet and points
        // recycel, up_img, queding, ed_pop and mas at its own widgets, so after that call those
        // fields no longer refer to this sheet.
        mEtPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Comments();
            }

        });
        // The cancel button closes the sheet and empties the text, but leaves any picked pictures
        // in lista.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ed_pop.setText(null);
            }
        });
        /**
         * ondialog 确定按钮
         */
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 判断内容是否合规
                 */

                if (TextUtils.isEmpty(ed_pop.getText().toString()) || ed_pop.getText().toString().length() < 3) {
                    Toast.makeText(getActivity(), "评论内容至少三个字", Toast.LENGTH_SHORT).show();

                } else {
                    // A null spin() result means no logged-in user, and getLogin is called instead
                    // of posting anything.
                    if (spin(getContext()) != null) {
                        // With pictures, each non-null path is compressed and uploaded to OSS
                        // under a user-id folder with a millisecond-timestamp and index file name.
                        // No comment request is sent from this branch.
                        if (lista.size() > 0) {
                            /**
                             * 存在图片话拿到图片
                             */
                            for (int i = 0; i < lista.size(); i++) {
                                // A null path shows a toast but the loop carries on with the
                                // remaining pictures.
                                if (lista.get(i) != null) {
                                    //上传到OSS
                                    OssUtli.postToOss("user/" + spin(getContext()).getId() + "/" + System.currentTimeMillis() + "_" + i + ".png", BitmapUtil.compressImage(lista.get(i)), 1);
                                } else {
                                    Toast.makeText(getContext(), "数据有误", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {
                            /**
                             * 不存在图片 直接评论
                             */
                            HashMap<String, Object> map = MapUtlis.Map();
                            // Without pictures a first-level comment is posted at once, with
                            // commentRank 1 and type 1; its reply arrives in sucecess as a
                            // PlSaveBean.
                            map.put("service", "create_comment");
                            map.put("content", ed_pop.getText().toString());
                            map.put("subjectId", listBeans.get(i).getId() + "");
                            map.put("commentRank", "1");
                            if (isLogin()) {
                                map.put("userId", spin(getActivity()).getId());
                            } else {
                                map.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
                            }
                            map.put("type", "1");

                            Log.i("aassdd", "onClick: " + lista);
                            persenterimpl.posthttp("", map, PlSaveBean.class);
                            // Closes the sheet and resets text and pictures right after posting,
                            // without waiting for the reply, so the next comment starts empty.
                            dialog.dismiss();
                            ed_pop.setText(null);
                            lista.clear();
                            // mas is read when the button is tapped, by which time it has been
                            // created further down in this method.
                            mas.notifyDataSetChanged();
                        }
                    } else {
                        getLogin(getContext());
                    }
                }
            }
        });

        /**
         * 上传图片
         */
        up_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index holds how many more pictures may be added; the picker is opened with that
                // number as its limit, and at zero a toast is shown instead.
                if (index > 0) {
                    upMorePic(index);
                } else {
                    Toast.makeText(getContext(), "只能添加9张图片", Toast.LENGTH_SHORT).show();
                }
            }

        });

        //拿到图片集合
        mas = new MyRyAdapter(getContext(), lista);
        //展示
        recycel.setAdapter(mas);
        //删除按钮
        mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition(int posittion) {

            }

            @Override
            public void getposition1(int posittion) {
                //移除该图片 刷新展示
                lista.remove(posittion);
                // Recomputes the remaining slots from the list size; removing one of four pictures
                // leaves three, so index becomes 6.
                index = 9 - lista.size();
                mas.notifyDataSetChanged();
            }
        });
        // Share sheet for this question with its id and title; success shows a toast, failure is
        // only logged.
        mImageFx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyShareUtils.getInstance().getSharePopwind(getActivity(), "8", listBeans.get(i).getId() + "", "题目", "" + listBeans.get(i).getTitle(), "http://download.example/download/download.png", new MyShareUtils.Success() {
                    @Override
                    public void success(Object msg) {
                        Log.e("TAG", "onComplete: 成功");
                        Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(UiError e) {
                        Log.e("TAG", "onComplete: 失败");

                    }
                });
            }


        });
        mImageScxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin1()) {
                    if (!sc) {
                        mImageScxx.setImageResource(R.drawable.ysc);
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "collect_function");
                        map.put("subjectId", listBeans.get(i).getId() + "");
                        map.put("uuid", spin(getContext()).getAppLoginIdentity() + "");
                        map.put("type", "1");
                        map.put("isCollect", "N");
                        persenterimpl.posthttp("https://exam.example/base/gateway/", map, ShouCangBean.class);
                        sc = true;
                    } else {
                        mImageScxx.setImageResource(R.drawable.scpl);
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "collect_function");
                        map.put("subjectId", listBeans.get(i).getId() + "");
                        map.put("uuid", spin(getContext()).getAppLoginIdentity() + "");
                        map.put("type", "1");
                        map.put("isCollect", "Y");
                        persenterimpl.posthttp("https://exam.example/base/gateway/", map, ShouCangBean.class);
                        sc = false;
                    }
                }
            }
        });
        // Opens the full comment list for this question, passing its id as a string extra.
        mImagePl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PlActivity.class);
                intent.putExtra("subjectId", listBeans.get(i).getId() + "");
                startActivity(intent);
            }
        });
        // Collect toggle. It returns at once when isLogin1() is false; otherwise it flips the icon
        // and sc before the server answers, sending isCollect N when collecting and Y when
        // removing, so a tap on an uncollected question sends N and leaves sc true.
        mImageScxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin1()) {
                    return;
                }
                if (!sc) {
                    // The progress started here is stopped by dismissProgress in sucecess or
                    // error.
                    showProgress(getContext());
                    mImageScxx.setImageResource(R.drawable.ysc);
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("subjectId", listBeans.get(i).getId());
                    map.put("uuid", spin(getContext()).getAppLoginIdentity());
                    map.put("type", "1");
                    map.put("isCollect", "N");
                    persenterimpl.posthttp("https://exam.example/base/gateway/", map, ShouCangBean.class);
                    Toast.makeText(getContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                    sc = true;
                } else {
                    showProgress(getContext());
                    mImageScxx.setImageResource(R.drawable.sc_pl);
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("subjectId", listBeans.get(i).getId());
                    map.put("uuid", spin(getContext()).getAppLoginIdentity());
                    map.put("type", "1");
                    map.put("isCollect", "Y");
                    persenterimpl.posthttp("https://exam.example/base/gateway/", map, ShouCangBean.class);
                    Toast.makeText(getContext(), "取消收藏", Toast.LENGTH_SHORT).show();
                    sc = false;
                }
            }
        });
        // Stored and correct answers for the review marking below; both are tested by substring,
        // so a stored "A,C" marks both A and C.
        selectAnswer = listBeans.get(this.i).getSelectAnswer();
        rightAnswer = listBeans.get(this.i).getRightAnswer();
           Log.i("asddd", "我的答案: "+listBeans.get(i).getSelectAnswer()+"正确答案"+listBeans.get(i).getRightAnswer());
        Log.i("asss", "initdata: " + selectAnswer + "       " + rightAnswer);
        // Comment count label, hidden while answering and shown in review or after a submit.
        mImagePl.setText(listBeans.get(this.i).getCommentNumber() + "评论");
        // Chooses the page state. With getZxc() equal to 0, cz 1 opens for answering and any other
        // cz opens a review. With any other getZxc(), cz 1 opens for answering, a question whose
        // id is not yet in getExid() opens for answering, and one already there opens as a review.
        if (MApplication.getZxc() == 0) {
            // Answering state: comment link, difficulty row and analysis hidden, submit shown,
            // every option enabled.
            if (cz == 1) {
                mImagePl.setVisibility(View.GONE);
                mRlNd.setVisibility(View.GONE);
                mRlDetail.setVisibility(View.GONE);
                mBt.setVisibility(View.VISIBLE);
                mRbA.setEnabled(true);
                mCkA.setEnabled(true);
                mRbB.setEnabled(true);
                mCkB.setEnabled(true);
                mRbC.setEnabled(true);
                mCkC.setEnabled(true);
                mRbD.setEnabled(true);
                mCkD.setEnabled(true);
                mRbE.setEnabled(true);
                mCkE.setEnabled(true);
            } else {

                mImagePl.setVisibility(View.GONE);
                mRlNd.setVisibility(View.GONE);
                mRlDetail.setVisibility(View.GONE);
                mBt.setVisibility(View.VISIBLE);
                mRbA.setEnabled(true);
                mCkA.setEnabled(true);
                mRbB.setEnabled(true);
                mCkB.setEnabled(true);
                mRbC.setEnabled(true);
                mCkC.setEnabled(true);
                mRbD.setEnabled(true);
                mCkD.setEnabled(true);
                mRbE.setEnabled(true);
                mCkE.setEnabled(true);
                // These settings override the ones just above, so the page ends in review state
                // with the comment link, difficulty row and analysis shown, submit hidden and
                // every option disabled.
                mImagePl.setVisibility(View.VISIBLE);
                mRlNd.setVisibility(View.VISIBLE);
                mRlDetail.setVisibility(View.VISIBLE);
                mBt.setVisibility(View.GONE);
                mRbA.setEnabled(false);
                mCkA.setEnabled(false);
                mRbB.setEnabled(false);
                mCkB.setEnabled(false);
                mRbC.setEnabled(false);
                mCkC.setEnabled(false);
                mRbD.setEnabled(false);
                mCkD.setEnabled(false);
                mRbE.setEnabled(false);
                mCkE.setEnabled(false);
                //单选
                if (listBeans.get(this.i).getTopQuestion() == 1) {
                    // Letters in the stored answer are painted #f83e43 with cww, then letters in
                    // the correct answer #07c160 with zqq. The second pass runs last, so an option
                    // both picked and correct ends with the #07c160 style: stored B with correct C
                    // paints B #f83e43 and C #07c160. With no stored answer neither pass runs.
                    if (selectAnswer != null) {
                        if (selectAnswer.indexOf("A") != -1) {
                            mRbA.setTextColor(Color.parseColor("#f83e43"));
                            mRbA.setButtonDrawable(R.drawable.cww);
                        }
                        if (selectAnswer.indexOf("B") != -1) {
                            mRbB.setTextColor(Color.parseColor("#f83e43"));
                            mRbB.setButtonDrawable(R.drawable.cww);
                        }
                        if (selectAnswer.indexOf("C") != -1) {
                            mRbC.setTextColor(Color.parseColor("#f83e43"));
                            mRbC.setButtonDrawable(R.drawable.cww);
                        }
                        if (selectAnswer.indexOf("D") != -1) {
                            mRbD.setTextColor(Color.parseColor("#f83e43"));
                            mRbD.setButtonDrawable(R.drawable.cww);
                        }
                        if (selectAnswer.indexOf("E") != -1) {
                            mRbE.setTextColor(Color.parseColor("#f83e43"));
                            mRbE.setButtonDrawable(R.drawable.cww);
                        }
                        if (rightAnswer.indexOf("A") != -1) {
                            mRbA.setTextColor(Color.parseColor("#07c160"));
                            mRbA.setButtonDrawable(R.drawable.zqq);
                        }
                        if (rightAnswer.indexOf("B") != -1) {
                            mRbB.setTextColor(Color.parseColor("#07c160"));
                            mRbB.setButtonDrawable(R.drawable.zqq);
                        }
                        if (rightAnswer.indexOf("C") != -1) {
                            mRbC.setTextColor(Color.parseColor("#07c160"));
                            mRbC.setButtonDrawable(R.drawable.zqq);
                        }
                        if (rightAnswer.indexOf("D") != -1) {
                            mRbD.setTextColor(Color.parseColor("#07c160"));
                            mRbD.setButtonDrawable(R.drawable.zqq);
                        }
                        if (rightAnswer.indexOf("E") != -1) {
                            mRbE.setTextColor(Color.parseColor("#07c160"));
                            mRbE.setButtonDrawable(R.drawable.zqq);
                        }
                    }


                    // Disables the check boxes too and shows the difficulty text, rating, analysis
                    // and statistics line while hiding submit.
                    mRlCk.setEnabled(false);
                    mCkA.setEnabled(false);
                    mCkB.setEnabled(false);
                    mCkC.setEnabled(false);
                    mCkD.setEnabled(false);
                    mCkE.setEnabled(false);
                    mTxNd.setVisibility(View.VISIBLE);
                    mRt.setVisibility(View.VISIBLE);
                    mRlDetail.setVisibility(View.VISIBLE);
                    mTxTj.setVisibility(View.VISIBLE);
                    mBt.setVisibility(View.GONE);
                } else {
                    //多选
                    if (selectAnswer == null || this.rightAnswer == null) {
                        Toast.makeText(getContext(), "异常", Toast.LENGTH_SHORT).show();
                    } else {
                        // Each box whose letter appears in the stored answer is checked, so the
                        // tests that follow can read isChecked() instead of the string.
                        if (selectAnswer.contains("A")) {
                            mCkA.setChecked(true);
                        }
                        if (selectAnswer.contains("B")) {
                            mCkB.setChecked(true);
                        }
                        if (selectAnswer.contains("C")) {
                            mCkC.setChecked(true);
                        }
                        if (selectAnswer.contains("D")) {
                            mCkD.setChecked(true);
                        }
                        if (selectAnswer.contains("E")) {
                            mCkE.setChecked(true);
                        }


                        String rightAnswer = listBeans.get(this.i).getRightAnswer();
                        // Three outcomes per letter: checked but not correct gets #f83e43 and cww;
                        // checked and correct gets #07c160 and zqq; correct but not checked gets
                        // #07c160 and wxzyq. Example: stored "A,B" with correct "B,C" gives A cww,
                        // B zqq and C wxzyq, while D and E stay unchanged.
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
                        if (rightAnswer.indexOf("A") != -1 && mCkA.isChecked()) {
                            mCkA.setTextColor(Color.parseColor("#07c160"));
                            mCkA.setButtonDrawable(R.drawable.zqq);
                        } else if (rightAnswer.indexOf("A") != -1 && mCkA.isChecked() == false) {
                            mCkA.setButtonDrawable(R.drawable.wxzyq);
                            mCkA.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (rightAnswer.indexOf("B") != -1 && mCkB.isChecked()) {
                            mCkB.setTextColor(Color.parseColor("#07c160"));
                            mCkB.setButtonDrawable(R.drawable.zqq);
                        } else if (rightAnswer.indexOf("B") != -1 && mCkB.isChecked() == false) {
                            mCkB.setButtonDrawable(R.drawable.wxzyq);
                            mCkB.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (rightAnswer.indexOf("C") != -1 && mCkC.isChecked()) {
                            mCkC.setTextColor(Color.parseColor("#07c160"));
                            mCkC.setButtonDrawable(R.drawable.zqq);
                        } else if (rightAnswer.indexOf("C") != -1 && mCkC.isChecked() == false) {
                            mCkC.setButtonDrawable(R.drawable.wxzyq);
                            mCkC.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (rightAnswer.indexOf("D") != -1 && mCkD.isChecked()) {
                            mCkD.setTextColor(Color.parseColor("#07c160"));
                            mCkD.setButtonDrawable(R.drawable.zqq);
                        } else if (rightAnswer.indexOf("D") != -1 && mCkD.isChecked() == false) {
                            mCkD.setButtonDrawable(R.drawable.wxzyq);
                            mCkD.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (rightAnswer.indexOf("E") != -1 && mCkE.isChecked()) {
                            mCkE.setTextColor(Color.parseColor("#07c160"));
                            mCkE.setButtonDrawable(R.drawable.zqq);
                        } else if (rightAnswer.indexOf("E") != -1 && mCkE.isChecked() == false) {
                            mCkE.setButtonDrawable(R.drawable.wxzyq);
                            mCkE.setTextColor(Color.parseColor("#07c160"));
                        }
                    }
                    mRlCk.setEnabled(false);
                    mCkA.setEnabled(false);
                    mCkB.setEnabled(false);
                    mCkC.setEnabled(false);
                    mCkD.setEnabled(false);
                    mCkE.setEnabled(false);
                    mTxNd.setVisibility(View.VISIBLE);
                    mRlDetail.setVisibility(View.VISIBLE);
                    mRt.setVisibility(View.VISIBLE);
                    mTxTj.setVisibility(View.VISIBLE);
                    mBt.setVisibility(View.GONE);
                }
            }
        } else {
            // When getZxc() is not 0, cz 1 still forces the answering state.
            if (cz == 1) {
                mImagePl.setVisibility(View.GONE);
                mRlNd.setVisibility(View.GONE);
                mRlDetail.setVisibility(View.GONE);
                mBt.setVisibility(View.VISIBLE);
                mRbA.setEnabled(true);
                mCkA.setEnabled(true);
                mRbB.setEnabled(true);
                mCkB.setEnabled(true);
                mRbC.setEnabled(true);
                mCkC.setEnabled(true);
                mRbD.setEnabled(true);
                mCkD.setEnabled(true);
                mRbE.setEnabled(true);
                mCkE.setEnabled(true);
            } else if (MApplication.getExid().contains("," + listBeans.get(this.i).getId() + ",") == false) {
                mImagePl.setVisibility(View.GONE);
                mRlNd.setVisibility(View.GONE);
                mRlDetail.setVisibility(View.GONE);
                mBt.setVisibility(View.VISIBLE);
                mRbA.setEnabled(true);
                mCkA.setEnabled(true);
                mRbB.setEnabled(true);
                mCkB.setEnabled(true);
                mRbC.setEnabled(true);
                mCkC.setEnabled(true);
                mRbD.setEnabled(true);
                mCkD.setEnabled(true);
                mRbE.setEnabled(true);
                mCkE.setEnabled(true);
            } else {
                // Review state, with the same visibility, disabling and answer marking as the
                // review branch for getZxc() equal to 0.
                mImagePl.setVisibility(View.VISIBLE);
                mRlNd.setVisibility(View.VISIBLE);
                mRlDetail.setVisibility(View.VISIBLE);
                mBt.setVisibility(View.GONE);
                mRbA.setEnabled(false);
                mCkA.setEnabled(false);
                mRbB.setEnabled(false);
                mCkB.setEnabled(false);
                mRbC.setEnabled(false);
                mCkC.setEnabled(false);
                mRbD.setEnabled(false);
                mCkD.setEnabled(false);
                mRbE.setEnabled(false);
                mCkE.setEnabled(false);
                //单选
                if (listBeans.get(this.i).getTopQuestion() == 1) {
                    if (selectAnswer != null) {
                        if (selectAnswer.indexOf("A") != -1) {
                            mRbA.setTextColor(Color.parseColor("#f83e43"));
                            mRbA.setButtonDrawable(R.drawable.cww);
                        }
                        if (selectAnswer.indexOf("B") != -1) {
                            mRbB.setTextColor(Color.parseColor("#f83e43"));
                            mRbB.setButtonDrawable(R.drawable.cww);
                        }
                        if (selectAnswer.indexOf("C") != -1) {
                            mRbC.setTextColor(Color.parseColor("#f83e43"));
                            mRbC.setButtonDrawable(R.drawable.cww);
                        }
                        if (selectAnswer.indexOf("D") != -1) {
                            mRbD.setTextColor(Color.parseColor("#f83e43"));
                            mRbD.setButtonDrawable(R.drawable.cww);
                        }
                        if (selectAnswer.indexOf("E") != -1) {
                            mRbE.setTextColor(Color.parseColor("#f83e43"));
                            mRbE.setButtonDrawable(R.drawable.cww);
                        }
                        if (rightAnswer.indexOf("A") != -1) {
                            mRbA.setTextColor(Color.parseColor("#07c160"));
                            mRbA.setButtonDrawable(R.drawable.zqq);
                        }
                        if (rightAnswer.indexOf("B") != -1) {
                            mRbB.setTextColor(Color.parseColor("#07c160"));
                            mRbB.setButtonDrawable(R.drawable.zqq);
                        }
                        if (rightAnswer.indexOf("C") != -1) {
                            mRbC.setTextColor(Color.parseColor("#07c160"));
                            mRbC.setButtonDrawable(R.drawable.zqq);
                        }
                        if (rightAnswer.indexOf("D") != -1) {
                            mRbD.setTextColor(Color.parseColor("#07c160"));
                            mRbD.setButtonDrawable(R.drawable.zqq);
                        }
                        if (rightAnswer.indexOf("E") != -1) {
                            mRbE.setTextColor(Color.parseColor("#07c160"));
                            mRbE.setButtonDrawable(R.drawable.zqq);
                        }
                    }


                    mRlCk.setEnabled(false);
                    mCkA.setEnabled(false);
                    mCkB.setEnabled(false);
                    mCkC.setEnabled(false);
                    mCkD.setEnabled(false);
                    mCkE.setEnabled(false);
                    mTxNd.setVisibility(View.VISIBLE);
                    mRt.setVisibility(View.VISIBLE);
                    mRlDetail.setVisibility(View.VISIBLE);
                    mTxTj.setVisibility(View.VISIBLE);
                    mBt.setVisibility(View.GONE);
                } else {
                    //多选
                    if (selectAnswer == null || this.rightAnswer == null) {
                        Toast.makeText(getContext(), "异常", Toast.LENGTH_SHORT).show();
                    } else {
                        if (selectAnswer.contains("A")) {
                            mCkA.setChecked(true);
                        }
                        if (selectAnswer.contains("B")) {
                            mCkB.setChecked(true);
                        }
                        if (selectAnswer.contains("C")) {
                            mCkC.setChecked(true);
                        }
                        if (selectAnswer.contains("D")) {
                            mCkD.setChecked(true);
                        }
                        if (selectAnswer.contains("E")) {
                            mCkE.setChecked(true);
                        }


                        String rightAnswer = listBeans.get(this.i).getRightAnswer();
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
                        if (rightAnswer.indexOf("A") != -1 && mCkA.isChecked()) {
                            mCkA.setTextColor(Color.parseColor("#07c160"));
                            mCkA.setButtonDrawable(R.drawable.zqq);
                        } else if (rightAnswer.indexOf("A") != -1 && mCkA.isChecked() == false) {
                            mCkA.setButtonDrawable(R.drawable.wxzyq);
                            mCkA.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (rightAnswer.indexOf("B") != -1 && mCkB.isChecked()) {
                            mCkB.setTextColor(Color.parseColor("#07c160"));
                            mCkB.setButtonDrawable(R.drawable.zqq);
                        } else if (rightAnswer.indexOf("B") != -1 && mCkB.isChecked() == false) {
                            mCkB.setButtonDrawable(R.drawable.wxzyq);
                            mCkB.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (rightAnswer.indexOf("C") != -1 && mCkC.isChecked()) {
                            mCkC.setTextColor(Color.parseColor("#07c160"));
                            mCkC.setButtonDrawable(R.drawable.zqq);
                        } else if (rightAnswer.indexOf("C") != -1 && mCkC.isChecked() == false) {
                            mCkC.setButtonDrawable(R.drawable.wxzyq);
                            mCkC.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (rightAnswer.indexOf("D") != -1 && mCkD.isChecked()) {
                            mCkD.setTextColor(Color.parseColor("#07c160"));
                            mCkD.setButtonDrawable(R.drawable.zqq);
                        } else if (rightAnswer.indexOf("D") != -1 && mCkD.isChecked() == false) {
                            mCkD.setButtonDrawable(R.drawable.wxzyq);
                            mCkD.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (rightAnswer.indexOf("E") != -1 && mCkE.isChecked()) {
                            mCkE.setTextColor(Color.parseColor("#07c160"));
                            mCkE.setButtonDrawable(R.drawable.zqq);
                        } else if (rightAnswer.indexOf("E") != -1 && mCkE.isChecked() == false) {
                            mCkE.setButtonDrawable(R.drawable.wxzyq);
                            mCkE.setTextColor(Color.parseColor("#07c160"));
                        }
                    }
                    mRlCk.setEnabled(false);
                    mCkA.setEnabled(false);
                    mCkB.setEnabled(false);
                    mCkC.setEnabled(false);
                    mCkD.setEnabled(false);
                    mCkE.setEnabled(false);
                    mTxNd.setVisibility(View.VISIBLE);
                    mRlDetail.setVisibility(View.VISIBLE);
                    mRt.setVisibility(View.VISIBLE);
                    mTxTj.setVisibility(View.VISIBLE);
                    mBt.setVisibility(View.GONE);
                }
            }
        }
        // The title is expected as a bracketed tag followed by the question text. Example:
        // "[Tag]Text" splits into "[Tag" and "Text"; dropping the first character gives 【Tag】 and
        // "Text" becomes the title. A title with no text after its first ']' leaves ss[1] out of
        // range, and anything after a second ']' is dropped.
        String[] ss = listBeans.get(i).getTitle().split("]");
        mTxTh.setText("【" + ss[0].substring(1, ss[0].length()) + "】");
        // The label comes from getQuestionType(), while the option widgets below follow
        // getTopQuestion(). The number is added before concatenation, so index 0 shows "1.".
        if (listBeans.get(i).getQuestionType() == 1) {
            mTxXx.setText("【单选】");
            mTxTitle.setText(this.i + 1 + "." + ss[1]);
        } else {
            mTxXx.setText("【多选题】");
            mTxTitle.setText(this.i + 1 + "." + ss[1]);
        }


        if (listBeans.get(i).getTopQuestion() == 1) {
            mRlRg.setVisibility(View.VISIBLE);
            mRlCk.setVisibility(View.GONE);

            // Options arrive as one comma-separated string and fill as many widgets as there are
            // parts. Example: "x,y,z" sets A to x, B to y and C to z and hides D and E; a count
            // outside 2 to 5 leaves the widgets as the layout defines them, and a comma inside an
            // option splits it.
            String[] ss1 = listBeans.get(this.i).getAnswer().split(",");
            if (ss1.length == 2) {
                mRbA.setText(ss1[0]);
                mRbB.setText(ss1[1]);
                mRbC.setVisibility(View.GONE);
                mRbD.setVisibility(View.GONE);
                mRbE.setVisibility(View.GONE);
            } else if (ss1.length == 3) {
                mRbA.setText(ss1[0]);
                mRbB.setText(ss1[1]);
                mRbC.setText(ss1[2]);
                mRbD.setVisibility(View.GONE);
                mRbE.setVisibility(View.GONE);
            } else if (ss1.length == 4) {
                mRbA.setText(ss1[0]);
                mRbB.setText(ss1[1]);
                mRbC.setText(ss1[2]);
                mRbD.setText(ss1[3]);
                mRbE.setVisibility(View.GONE);
            } else if (ss1.length == 5) {
                mRbA.setText(ss1[0]);
                mRbB.setText(ss1[1]);
                mRbC.setText(ss1[2]);
                mRbD.setText(ss1[3]);
                mRbE.setText(ss1[4]);
                // Only the five-option radio case makes E visible again; the check-box branch
                // below does not.
                mRbE.setVisibility(View.VISIBLE);
            }
        } else {
            mRlCk.setVisibility(View.VISIBLE);
            mRlRg.setVisibility(View.GONE);
            String[] ss1 = listBeans.get(this.i).getAnswer().split(",");
            if (ss1.length == 2) {
                mCkA.setText(ss1[0]);
                mCkB.setText(ss1[1]);
                mCkC.setVisibility(View.GONE);
                mCkD.setVisibility(View.GONE);
                mCkE.setVisibility(View.GONE);
            } else if (ss1.length == 3) {
                mCkA.setText(ss1[0]);
                mCkB.setText(ss1[1]);
                mCkC.setText(ss1[2]);
                mCkD.setVisibility(View.GONE);
                mCkE.setVisibility(View.GONE);
            } else if (ss1.length == 4) {
                mCkA.setText(ss1[0]);
                mCkB.setText(ss1[1]);
                mCkC.setText(ss1[2]);
                mCkD.setText(ss1[3]);
                mCkE.setVisibility(View.GONE);
            } else if (ss1.length == 5) {
                mCkA.setText(ss1[0]);
                mCkB.setText(ss1[1]);
                mCkC.setText(ss1[2]);
                mCkD.setText(ss1[3]);
                mCkE.setText(ss1[4]);
            }
        }
        // String concatenation turns a null correct answer into the text null.
        mZqda.setText(this.rightAnswer + "");
        // Shown until a successful statistics reply replaces it with a colored [考点定位] label.
        mTxKdhy.setText("[考点还原] " + listBeans.get(this.i).getReduction() + "");
        // Paragraph tags are stripped before the rich-text rendering. A tapped image opens the
        // viewer at the tapped position over the comma-separated image list from getExtPara1(),
        // not over the imageUrls passed in; long presses return false.
        String s = listBeans.get(i).getAnswerParse().replaceAll("<p>", "").replaceAll("</p>", "");
        XRitchText.getxRitchText().Xritch(getContext(), "[答案解析] " + s, mTxDajx, new OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int position) {
                imagelist.clear();
                if (listBeans.get(i).getExtPara1() != null) {
                    String[] imageList = listBeans.get(i).getExtPara1().split(",");
                    for (int i = 0; i < imageList.length; i++) {
                        imagelist.add(new UserViewInfo(imageList[i]));
                    }
                }
                ImageUtli.getpicNum(imagelist, position, getActivity(), null);

            }
        }, new OnImageLongClickListener() {
            @Override
            public boolean imageLongClicked(List<String> imageUrls, int position) {
                return false;
            }
        });
        // This text uses getAnswerParse() without stripping the paragraph tags and is set on
        // mTxDajx after the rich-text call. Its first six characters, the bracketed label, get
        // #fe5e62.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("[答案解析] " + listBeans.get(i).getAnswerParse());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#fe5e62")), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTxDajx.setText(spannableStringBuilder);
        int position = i;
        // Correction menu: each of the three buttons opens JiuCuoActivity with a hint built from
        // the button's own text, this question's id and type 1, 2 or 3, then closes the menu. The
        // menu is a new local sheet per tap, separate from the dialog field.
        mTxJc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BottomSheetDialog dialog = new BottomSheetDialog(getContext());
                View view = LayoutInflater.from(getContext()).inflate(R.layout.examination_menu_jc, null);
                Button one = view.findViewById(R.id.bt_one);
                Button two = view.findViewById(R.id.bt_two);
                Button three = view.findViewById(R.id.bt_three);
                one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        intent.putExtra("hint", "请输入" + one.getText().toString());
                        intent.putExtra("id", listBeans.get(i).getId() + "");
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        dialog.cancel();
                    }
                });
                two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        intent.putExtra("hint", "请输入" + two.getText().toString());
                        intent.putExtra("id", listBeans.get(i).getId() + "");
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        dialog.cancel();
                    }
                });
                three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        intent.putExtra("hint", "请输入" + three.getText().toString());
                        intent.putExtra("id", listBeans.get(i).getId() + "");
                        intent.putExtra("type", "3");
                        startActivity(intent);
                        dialog.cancel();
                    }
                });

                dialog.setContentView(view);
                dialog.show();
            }
        });

        if (mCkA.isChecked()) {
            num++;
        }
        if (mCkB.isChecked()) {
            num++;
        }
        if (mCkC.isChecked()) {
            num++;
        }
        if (mCkD.isChecked()) {
            num++;
        }
        if (mCkE.isChecked()) {
            num++;
        }
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Submit handler. page records the 1-based position of the submitted question.
                page = i + 1;
                if (listBeans.get(i).getTopQuestion() == 2) {
                    // Multiple choice needs at least two picks. Each pick adds two characters, so
                    // one pick gives ",A" of length 2 and is refused, while two give ",A,C" of
                    // length 4 and pass.
                    ckA = ckB = ckC = ckD = ckE = "";
                    if (mCkA.isChecked()) {
                        ckA = ",A";
                    }
                    if (mCkB.isChecked()) {
                        ckB = ",B";
                    }
                    if (mCkC.isChecked()) {
                        ckC = ",C";
                    }
                    if (mCkD.isChecked()) {
                        ckD = ",D";
                    }
                    if (mCkE.isChecked()) {
                        ckE = ",E";
                    }
                    if ((ckA + ckB + ckC + ckD + ckE).length() < 4) {
                        Toast.makeText(getActivity(), "必须选择两个及以上答案", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }


                // Any checked widget counts as an answer; with nothing checked no answer is sent
                // and only the statistics are requested again.
                if (mCkA.isChecked() || mCkB.isChecked() || mCkC.isChecked() ||
                        mCkD.isChecked() || mCkE.isChecked() || mRbA.isChecked() || mRbB.isChecked() || mRbC.isChecked()
                        || mRbD.isChecked() || mRbE.isChecked()) {

                    // The id is appended to the session string here, between commas so that one
                    // id is never found inside another. When getZxc() is non-zero, this is what
                    // later makes a recreated page for this question open as a review.
                    MApplication.setExid(MApplication.getExid() + "," + listBeans.get(i).getId() + ",");
                    Log.i("zxczxc", "onClick: " + MApplication.getExid());
                    // From 0 this starts the progress indicator, hides submit and shows the
                    // difficulty row and analysis; from 1 it restores them.
                    if (aa == 0) {
                        showProgress(getContext());
                        mBt.setVisibility(View.GONE);
                        mRlNd.setVisibility(View.VISIBLE);
                        mRlDetail.setVisibility(View.VISIBLE);
                        aa = 1;
                    } else {
                        mBt.setVisibility(View.VISIBLE);
                        mRlNd.setVisibility(View.GONE);
                        mRlDetail.setVisibility(View.GONE);
                        aa = 0;
                    }
                    //单选
                    if (listBeans.get(i).getTopQuestion() == 1) {
                        // The checked option is first painted #f83e43, then the option equal to
                        // rightAnswer #07c160 with zqq, so a correct pick ends with the #07c160
                        // style. Unlike the review code this match uses whole-string equality, so
                        // only a one-letter correct answer is marked.
                        String rightAnswer = listBeans.get(i).getRightAnswer();
                        if (mRbA.isChecked() == true && rightAnswer != "A") {
                            mRbA.setTextColor(Color.parseColor("#f83e43"));
                            mRbA.setButtonDrawable(R.drawable.cww);

                        } else if (mRbB.isChecked() == true && rightAnswer != "B") {
                            mRbB.setTextColor(Color.parseColor("#f83e43"));
                            mRbB.setButtonDrawable(R.drawable.cww);
                        } else if (mRbC.isChecked() == true && rightAnswer != "C") {
                            mRbC.setTextColor(Color.parseColor("#f83e43"));
                            mRbC.setButtonDrawable(R.drawable.cww);
                        } else if (mRbD.isChecked() == true && rightAnswer != "D") {
                            mRbD.setTextColor(Color.parseColor("#f83e43"));
                            mRbD.setButtonDrawable(R.drawable.cww);
                        } else if (mRbE.isChecked() == true && rightAnswer != "E") {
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
                        //多选
                        String rightAnswer = listBeans.get(i).getRightAnswer();
                        // Same three-way marking as in the multiple-choice review: wrong picks get
                        // cww, correct picks zqq, missed correct letters wxzyq.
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

                        if (rightAnswer.indexOf("A") != -1 && mCkA.isChecked()) {
                            mCkA.setTextColor(Color.parseColor("#07c160"));
                            mCkA.setButtonDrawable(R.drawable.zqq);
                        } else if (rightAnswer.indexOf("A") != -1 && mCkA.isChecked() == false) {
                            mCkA.setButtonDrawable(R.drawable.wxzyq);
                            mCkA.setTextColor(Color.parseColor("#07c160"));
                        }

                        if (rightAnswer.indexOf("B") != -1 && mCkB.isChecked()) {
                            mCkB.setTextColor(Color.parseColor("#07c160"));
                            mCkB.setButtonDrawable(R.drawable.zqq);
                        } else if (rightAnswer.indexOf("B") != -1 && mCkB.isChecked() == false) {
                            mCkB.setButtonDrawable(R.drawable.wxzyq);
                            mCkB.setTextColor(Color.parseColor("#07c160"));
                        }

                        if (rightAnswer.indexOf("C") != -1 && mCkC.isChecked()) {
                            mCkC.setTextColor(Color.parseColor("#07c160"));
                            mCkC.setButtonDrawable(R.drawable.zqq);
                        } else if (rightAnswer.indexOf("C") != -1 && mCkC.isChecked() == false) {
                            mCkC.setButtonDrawable(R.drawable.wxzyq);
                            mCkC.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (rightAnswer.indexOf("D") != -1 && mCkD.isChecked()) {
                            mCkD.setTextColor(Color.parseColor("#07c160"));
                            mCkD.setButtonDrawable(R.drawable.zqq);
                        } else if (rightAnswer.indexOf("D") != -1 && mCkD.isChecked() == false) {
                            mCkD.setButtonDrawable(R.drawable.wxzyq);
                            mCkD.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (rightAnswer.indexOf("E") != -1 && mCkE.isChecked()) {
                            mCkE.setTextColor(Color.parseColor("#07c160"));
                            mCkE.setButtonDrawable(R.drawable.zqq);
                        } else if (rightAnswer.indexOf("E") != -1 && mCkE.isChecked() == false) {
                            mCkE.setButtonDrawable(R.drawable.wxzyq);
                            mCkE.setTextColor(Color.parseColor("#07c160"));
                        }


                    }
                    //提交答案
                    //多选
                    if (listBeans.get(i).getTopQuestion() == 2) {
                        // Locks the boxes, then rebuilds the answer: A is stored without a comma
                        // and the other letters keep the leading comma from the check above. Picks
                        // B and D give ",B,D", and replaceFirst drops the leading comma to send
                        // "B,D"; picks A and C give "A,C" directly.
                        mCkA.setEnabled(false);
                        mCkB.setEnabled(false);
                        mCkC.setEnabled(false);
                        mCkD.setEnabled(false);
                        mCkE.setEnabled(false);
                        if (mCkA.isChecked()) {
                            ckA = "A";
                        }
                        if (mCkB.isChecked()) {
                            ckB = ",B";
                        }
                        if (mCkC.isChecked()) {
                            ckC = ",C";
                        }
                        if (mCkD.isChecked()) {
                            ckD = ",D";
                        }
                        if (mCkE.isChecked()) {
                            ckE = ",E";
                        }

                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "update_topic_status");
                        map.put("topicId", listBeans.get(i).getId() + "");
                        map.put("answer", (ckA + ckB + ckC + ckD + ckE).replaceFirst("^,", "").trim());
                        if (isLogin()) {
                            map.put("userId", spin(getActivity()).getId());
                        } else {
                            map.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
                        }
                        // The reply arrives in sucecess as an UpdateWrongTextBean.
                        persenterimpl.posthttp("https://exam.example/base/gateway/", map, UpdateWrongTextBean.class);
                    } else {
                        //单选提交答案
                        mRbA.setEnabled(false);
                        mRbB.setEnabled(false);
                        mRbC.setEnabled(false);
                        mRbD.setEnabled(false);
                        mRbE.setEnabled(false);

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
                        //更新状态为做过
                        Log.i("abc", spin(getContext()).getAppLoginIdentity() + "");
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "update_topic_status");
                        map.put("topicId", listBeans.get(i).getId() + "");
                        if (isLogin()) {
                            map.put("userId", spin(getActivity()).getId());
                        } else {
                            map.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
                        }
                        map.put("answer", dx);
                        persenterimpl.posthttp("https://exam.example/base/gateway/", map, UpdateWrongTextBean.class);

                    }


                } else {
                    // Nothing picked: the question stays open and its statistics are fetched
                    // again.
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "query_topic_primary");
                    if (isLogin()) {
                        map.put("userId", spin(getActivity()).getId());
                    } else {
                        map.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
                    }
                    map.put("id", listBeans.get(i).getId() + "");
                    persenterimpl.posthttp("https://exam.example/base/gateway/", map, NumBean.class);
                }
            }

        });

    }

    /**
     * Receives parsed replies and dispatches on their type; dismissProgress runs first, so any
     * reply ends the indicator started by a click.
     */
    @Override
    public void sucecess(Object object) {
        dismissProgress();
        if (object instanceof PlSaveBean) {
            dismissProgress();
            PlSaveBean plSaveBean = (PlSaveBean) object;
            // Status "0" closes the dialog field, posts the string 112233 on EventBus and shows
            // the server's message; any other status only shows the message.
            if ("0".equals(plSaveBean.getStatus())) {
                dismissProgress();
                dialog.cancel();
                EventBus.getDefault().post("112233");
                Toast.makeText(getContext(), plSaveBean.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), plSaveBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (object instanceof NumBean) {
            NumBean bean = (NumBean) object;
            // Only an is_success of S updates the statistics line, the test-point label and the
            // collect state; any other reply changes nothing here.
            if ("S".equals(bean.getIs_success())) {
                // totalCorrect is a fraction sent as text and scaled to a percentage: "0.4567"
                // becomes 45.67 and prints as "45.67". Text that is not a number makes parseDouble
                // throw.
                String str = bean.getTotalCorrect();
                Double percentageStr = Double.parseDouble(str) * 100;
                DecimalFormat df = new DecimalFormat("0.00");
                String st;
                // DecimalFormat "0.00" always prints a digit before the point, so a rate of 0.005
                // becomes 0.5 and shows as "0.50". An exact zero is written as "0.0" by hand.
                if (percentageStr == 0) {
                    st = "0.0";
                } else {
                    st = df.format(percentageStr);
                }
                // The user's rate goes through text and back to a double before the same
                // formatting: 0.5 becomes 50.0 and prints as "50.00".
                String stt = String.valueOf(Double.parseDouble(String.valueOf(bean.getUserCorrect())) * 100);
                Double percentageStr1 = Double.parseDouble(stt);
                DecimalFormat df1 = new DecimalFormat("0.00");
                String st1;
                if (percentageStr1 == 0) {
                    st1 = "0.0";
                } else {
                    st1 = df1.format(percentageStr1);
                }

                String totalCount = String.valueOf(bean.getTotalCount());
                String str1 = "统计：本题全部考生作答" + totalCount + "次，正确率" + st + "%，本人作答" + bean.getUserCount() + "次，正确率是" + st1 + "%";
                mTxTj.setText(str1);
                String t1 = mTxTj.getText().toString();
                // Span bounds for the four numbers. Example with totalCount "120" and st "45.67":
                // 考生作答 starts at 7, so a = 11 and b = 14; the first 正确率 starts at 16, so c = 19
                // and f = 25, taking in the five digits and the percent sign. indexOf finds that
                // first 正确率 before 正确率是, and g runs from after 正确率是 to the end h.
                int a = t1.indexOf("考生作答") + 4;
                int b = a + totalCount.length();
                int c = t1.indexOf("正确率") + 3;
                String.valueOf(percentageStr);
                int d = t1.indexOf("本人作答") + 4;
                int e = d + String.valueOf(bean.getUserCount()).length();
                int f = c + st.length() + 1;
                int g = t1.indexOf("正确率是") + 4;
                int h = str1.length();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str1);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), a, b, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), c, f, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), d, e, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), g, h, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTxTj.setText(spannableStringBuilder);
                Log.i("asdasd", "sucecess: " + a + "4" + b + "4");


                // Replaces the earlier [考点还原] text with [考点定位], coloring its first six characters,
                // the bracketed label.
                SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder("[考点定位] " + listBeans.get(i).getReduction());
                spannableStringBuilder1.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTxKdhy.setText(spannableStringBuilder1);


                // The server's collect flag sets both the icon and sc, which the collect toggle
                // reads on its next tap.
                if (!bean.isCollect()) {
                    mImageScxx.setImageResource(R.drawable.scpl);
                    sc = false;
                } else {
                    mImageScxx.setImageResource(R.drawable.ysc);
                    sc = true;
                }

            }
        }
        if (object instanceof UpdateWrongTextBean) {
            dismissProgress();
            // The reply is tagged with this page's index through setAS(i) and posted on EventBus,
            // then the statistics are fetched again so the line reflects the new answer, and the
            // comment link is shown.
            UpdateWrongTextBean bean = (UpdateWrongTextBean) object;
            bean.getIsTrue();
            bean.setAS(i);
            EventBus.getDefault().post(bean);
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "query_topic_primary");
            if (isLogin()) {
                map.put("userId", spin(getActivity()).getId());
            } else {
                map.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
            }
            map.put("id", listBeans.get(i).getId() + "");
            persenterimpl.posthttp("https://exam.example/base/gateway/", map, NumBean.class);
            mImagePl.setVisibility(View.VISIBLE);
        }
        String s1 = (isLogin() ? spin(getContext()).getNickName() : "") + "分享了" + mTxTitle.getText();
        // Collect replies only show a toast, the message on S and the error otherwise; the icon
        // and sc already changed on the tap and are not reverted here.
        if (object instanceof ShouCangBean) {
            ShouCangBean shouCangBean0 = (ShouCangBean) object;
            if ("S".equals(shouCangBean0.getIs_success())) {
                Toast.makeText(getActivity(), "" + shouCangBean0.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "" + shouCangBean0.getError(), Toast.LENGTH_SHORT).show();
            }
        }
        // On status "0" a toast is shown and the comment field is cleared.
        if (object instanceof SavaMessageBean) {
            SavaMessageBean sav = (SavaMessageBean) object;
            if ("0".equals(sav.getStatus())) {
                Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                mEtPl.setText("");
            }
        }
    }

    /**
     * Failures only stop the progress indicator; no message is shown and nothing set by a click
     * before the reply is undone.
     */
    @Override
    public void error(String error) {
        dismissProgress();
    }

    /**
     * Integer events: 2001 and 9901 reset page to 1, and 101 calls getLogin when spin() returns
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBu(Object object) {
        if (object instanceof Integer) {
            Integer integer = (Integer) object;
            if (integer == 2001) {
                page = 1;
            }
            if (integer == 9901) {
                page = 1;
            }
            if (integer == 101) {
                if (spin(getActivity()) == null) {
                    getLogin(getActivity());
                }
            }
        }
    }

    //评论弹框的取消按钮
    TextView textView;

    //还能添加的图片数量
    int index = 9;

    /**
     * 图片选择
     *
     * @param i 最大选择数量
     */
    @Override
    public void upMorePic(int i) {
        // Opens the multi-image picker with the camera option and i as the largest count, started
        // from this fragment with REQUEST_IMAGE3.
        MultiImageSelector.create(getContext())
                .showCamera(true)
                .count(i)
                .single()
                .multi()
                .start(this, REQUEST_IMAGE3);
    }

    public static final int REQUEST_IMAGE3 = 5;

    //获取评论数据
    public void getData(int page) {
        // Requests one page of first-level comments for this question with a limit of 20 and the
        // given page number, plus the user id and the device id from DeviceUtils; the reply is a
        // ClassCoomentBean.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_stair_comment");
        map.put("subjectId", listBeans.get(i).getId() + "");
        map.put("commentRank", "1");
        map.put("limit", "20");
        map.put("page", page + "");
        map.put("type", "1");
        if (isLogin()) {
            map.put("userId", spin(getActivity()).getId());
        } else {
            map.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
        }
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getContext()));
        map.put("commentType", 1);
        persenterimpl.posthttp("", map, ClassCoomentBean.class);
    }


    private ArrayList<String> strings = new ArrayList<>();

    //图片选择的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188 is handled. The first picked picture's cut path is appended to
        // lista, and that newly added entry is compressed and uploaded.
        if (requestCode == 188) {
            // obtainMultipleResult reads the picked media from the result intent; an empty list
            // leaves lista and the adapter unchanged.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                lista.add(selectList.get(0).getCutPath());
                // A logged-out user makes the ternary yield null, which concatenation writes as
                // the text null, so the path becomes user/null/ followed by the millisecond time
                // and .png.
                OssUtli.postToOss("user/" + (isLogin() ? spin(getActivity()).getId() : null) + "/" + System.currentTimeMillis() + ".png", BitmapUtil.compressImage(lista.get(lista.size() - 1)), 1);
                Log.e("TAG", "图:" + strings);
                if (lista.size() > 1) {
                    for (int i = 0; i < strings.size(); i++) {
                        if (i > 1) {
                            strings.remove(i);
                        }
                    }
                }
                Log.e("你", "onActivityResult: " + strings.size());
                // mas is null until initdata or Comments has created an adapter.
                if (mas != null) {
                    mas.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        // A PicMoreBean1 event replaces urls with its URL when that is not null; Comments sends
        // urls as contentPicture with the next comment and then clears it.
        if (object instanceof PicMoreBean1) {
            PicMoreBean1 my = (PicMoreBean1) object;
            String url = my.getUrl();
            if (url != null) {
                urls = url;
            }
            Log.e("哈", urls + "111" + urls.substring(0, urls.length() - 1));
        }
    }

    String answer = null;
    /**
     * 图片拼接
     */
    String urls = "";

    /**
     * Builds a fresh comment sheet on each call, after clearing lista.
     */
    public void Comments() {
        lista.clear();
        //弹框 --------->
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetStyle);
        View view = getLayoutInflater().inflate(R.layout.bbs_diog, null);
        dialog.setContentView(view);
        // These assignments repoint the shared widget fields at this sheet, so code that later
        // reads them, including the handlers of the sheet built in initdata, sees this sheet's
        // widgets.
        recycel = view.findViewById(R.id.recycel);
        up_img = view.findViewById(R.id.up_img);
        queding = (Button) view.findViewById(R.id.queding);
        ed_pop = view.findViewById(R.id.ed_pop);
        // One row that scrolls sideways for the picked pictures.
        recycel.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false));
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 判断内容是否合规
                 */
                if (TextUtils.isEmpty(ed_pop.getText().toString()) || ed_pop.getText().toString().length() < 3) {
                    Toast.makeText(getActivity(), "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                } else {
                    // Posts a second-level comment with commentRank 2 and type 5 when isLogin1()
                    // allows it; a non-empty urls is attached as contentPicture and cleared so it
                    // is sent once. Otherwise getLogin is called.
                    if (isLogin1()) {
                        showProgress(getActivity());
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "create_comment");
                        map.put("content", ed_pop.getText().toString());
                        map.put("subjectId", listBeans.get(i).getId() + "");
                        if (urls != null && !"".equals(urls)) {
                            map.put("contentPicture", urls);
                            urls = "";
                        }
                        map.put("commentRank", "2");
                        if (isLogin()) {
                            map.put("userId", spin(getActivity()).getId());
                        } else {
                            map.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
                        }
                        map.put("type", "5");
                        persenterimpl.posthttp("", map, PlSaveBean.class);
                        // The sheet closes and the text clears right after posting, before the
                        // PlSaveBean reply arrives.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ed_pop.setText(null);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        getLogin(getActivity());
                    }
                }
            }
        });
        /**
         *图片上传
         */
        up_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pictures for this sheet are picked through ImageViewUtli.getPicPl with the
                // activity and 1.
                ImageViewUtli.getPicPl(getActivity(), 1);
            }
        });
        //拿到图片集合
        mas = new MyRyAdapter(getActivity(), lista);
        //展示
        recycel.setAdapter(mas);
        //删除按钮
        mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition(int posittion) {
            }

            @Override
            public void getposition1(int posittion) {
                //移除该图片 刷新展示
                lista.remove(posittion);
                mas.notifyDataSetChanged();
            }
        });
        //展示
        dialog.show();
    }
}
