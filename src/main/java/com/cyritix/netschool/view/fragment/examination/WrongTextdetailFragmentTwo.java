/*
 * Shows one question from a shared list of wrong topics and lets the user answer, review, discuss,
 * collect, share or report it. The view is built once in onCreate, handed out by initlayout and
 * bound in initview; initdata then does all setup, and the cz flag chooses between an answering
 * layout and a review layout with the right answer already marked. Every server call goes through
 * persenterimpl.posthttp, and replies return to sucecess, which branches on the reply class.
 * Comments with images take two steps: the send button uploads each picked image, and reEventBus
 * counts the upload events and posts the comment once all of them have arrived.
 */
package com.cyritix.netschool.view.fragment.examination;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.ClassCoomentBean;
import com.cyritix.netschool.bean.NumBean;
import com.cyritix.netschool.bean.PicMoreBean1;
import com.cyritix.netschool.bean.PlSaveBean;
import com.cyritix.netschool.bean.SavaMessageBean;
import com.cyritix.netschool.bean.ShouCangBean;
import com.cyritix.netschool.bean.SuijiBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.WxShareBean;
import com.cyritix.netschool.bean.examination.UpdateWrongTextBean;
import com.cyritix.netschool.utils.BitmapUtil;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.MyShareUtils;
import com.cyritix.netschool.utils.OssUtli;
import com.cyritix.netschool.utils.ShareUtils;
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
 * 错题中的各个题具体详情
 */
public class WrongTextdetailFragmentTwo extends BaseFragment {

    /**
     * Root view inflated once in onCreate and returned unchanged by initlayout, so every
     * findViewById in initview and initdata searches this same tree.
     */
    private View inflate;
    private ImageView mImageScxx, mImageFx;
    private CheckBox mCkA, mCkB, mCkC, mCkD, mCkE;
    private RadioButton mRbA, mRbB, mRbC, mRbD, mRbE;
    private Button mBt;
    private TextView mTxTitle, mTxNd, mTxTj, mTxJc, mZqda, mTxKdhy, mTxDajx, mTxTh,mTxXx;
    private RadioGroup mrg;
    private RelativeLayout mRlCk, mRlRg, mRlNd, mRlDetail;
    /**
     * dx receives the letter of the picked radio option on submit and is sent as the single-choice
     * answer.
     */
    private String dx = "", dxA = "", dxB = "", dxC = "", dxD = "", dxE = "";
    /**
     * Pieces such as ",A" that the submit handler joins into the multiple-choice answer. Their
     * combined length also drives the two-or-more check.
     */
    private String ckA = "", ckB = "", ckC = "", ckD = "", ckE = "";
    /**
     * Flips between 0 and 1 on each accepted submit press. The value before the flip decides
     * whether the answer area is shown or hidden again.
     */
    private int aa = 0;
    /**
     * Counted once at the end of initdata from whichever boxes are checked at that moment.
     */
    private int num = 0;
    private RatingBar mRt;
    /**
     * Set to i + 1 on submit and reset to 1 by the Integer events 2001 and 9901 and by the 1234
     * activity result, where it is passed to getData.
     */
    private int page = 1;
    private TextView mImagePl, mEtPl;
    /**
     * Mirrors the collect state of this topic. Statistics replies set it from NumBean.isCollect,
     * and each tap on mImageScxx flips it; its value before the tap chooses whether "N" or "Y" is
     * sent.
     */
    private boolean sc = false;
    /**
     * Plain statistics sentence from the last NumBean reply. sucecess also uses it to compute
     * where the coloured spans end.
     */
    private String tjmessage;
    /**
     * The caller's list, kept by reference. Every request and every piece of displayed text reads
     * the element at position i.
     */
    private List<SuijiBean.TopicRandomListBean> listBeans;
    private int id;
    /**
     * Letters of the right answer for the current topic. They are searched with indexOf and
     * contains, so a value such as "A,C" marks both A and C.
     */
    private String rightAnswer;
    String answer = null;
    /**
     * 1 selects answering mode (options enabled, submit button shown, analysis hidden); any other
     * value selects review mode.
     */
    int cz;
    /**
     * Position of this question in listBeans. It is also shown to the user as the question number
     * i + 1.
     */
    private int i;
    TextView textView;
    TextView queding;
    RecyclerView recycel;
    EditText ed_pop;
    ImageView up_img;
    /**
     * Free image slots out of 9, recomputed as 9 - lista.size() after every add, remove or post.
     * upMorePic passes it to the picker as the maximum count.
     */
    int index = 9;
    /**
     * Local paths of the images picked for the next comment. It is shared with the adapter mas,
     * and its size sets both how many uploads start and how many upload events reEventBus waits
     * for.
     */
    ArrayList<String> lista = new ArrayList<>();
    /**
     * Paths from the most recent picker result only. They are appended to lista, which keeps
     * earlier picks.
     */
    private ArrayList<String> strings = new ArrayList<>();
    /**
     * Uploaded image URLs, each followed by a comma. Two uploads give "u1,u2,", and the last comma
     * is cut off before the comment is posted.
     */
    String urls = "";
    /**
     * Number of upload events received for the current comment. It is compared with lista.size()
     * and reset to 0 once the comment is posted.
     */
    int flag = 0;
    BottomSheetDialog dialog;
    /**
     * Request code handed to the image picker and matched in onActivityResult.
     */
    public static final int REQUEST_IMAGE3 = 5;
    MyRyAdapter mas;

    /**
     * Keeps the same list object, position and mode passed in. Nothing is copied and no arguments
     * Bundle is used, so the fragment depends on this constructor being called with live data.
     */
    public WrongTextdetailFragmentTwo(List<SuijiBean.TopicRandomListBean> listBeans, int i, int cz) {
        this.listBeans = listBeans;
        this.i = i;
        this.cz = cz;
    }

    /**
     * Inflates the layout here, before any view is requested, with no parent. initlayout can then
     * return it, and initview can find widgets in it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_wrong_text_detail, null);

        inflate = view;
    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        return inflate;
    }

    @Override
    public void initview() {
        // Binds every widget field. initdata dereferences these fields without null checks, so
        // this must run before it.
        mImageScxx = inflate.findViewById(R.id.image_scxx);
        mImageFx = inflate.findViewById(R.id.image_fx);
        mRbA = inflate.findViewById(R.id.rb_a);
        mRbB = inflate.findViewById(R.id.rb_b);
        mRbC = inflate.findViewById(R.id.rb_c);
        mRbD = inflate.findViewById(R.id.rb_d);
        mRbE = inflate.findViewById(R.id.rb_e);
        mBt = inflate.findViewById(R.id.bt_t);
        mTxTitle = inflate.findViewById(R.id.tx_title);
        mTxNd = inflate.findViewById(R.id.tx_nd);
        mTxTj = inflate.findViewById(R.id.tx_tj);
        mTxJc = inflate.findViewById(R.id.tx_jc);
        mRlDetail = inflate.findViewById(R.id.rl_detail);
        mZqda = inflate.findViewById(R.id.tx_zqda);
        mTxKdhy = inflate.findViewById(R.id.tx_kdhy);
        mTxDajx = inflate.findViewById(R.id.tx_dajx);
        mrg = inflate.findViewById(R.id.mrg);
        mRlCk = inflate.findViewById(R.id.rl_ck);
        mRlRg = inflate.findViewById(R.id.rl_rg);
        mCkA = inflate.findViewById(R.id.ck_a);
        mCkB = inflate.findViewById(R.id.ck_b);
        mCkC = inflate.findViewById(R.id.ck_c);
        mCkD = inflate.findViewById(R.id.ck_d);
        mCkE = inflate.findViewById(R.id.ck_e);
        mRlNd = inflate.findViewById(R.id.rl_nd);
        mImageFx = inflate.findViewById(R.id.image_fx);
        mRt = inflate.findViewById(R.id.rt);
        mImagePl = inflate.findViewById(R.id.tx_pl);
        mEtPl = inflate.findViewById(R.id.et_pl);
        mTxTh = inflate.findViewById(R.id.tx_th);
        mTxXx=inflate.findViewById(R.id.tx_xx);

    }

    @Override
    public void initlinsenter() {

    }

    /**
     * Does all setup in one pass: a statistics request, the comment sheet and its listeners, share
     * and collect handlers, then the option states for the mode, the title and options, the answer
     * analysis, the report sheet and finally the submit handler.
     */
    @Override
    public void initdata() {

        // Runs before the comment sheet is built, because the sheet's send button calls
        // OssUtli.postToOss.
        OssUtli.getOssConfig(getContext());
        // Comment count from the topic bean, shown with the suffix "评论". The view also opens the
        // full comment list.
        mImagePl.setText(listBeans.get(i).getCommentNumber() + "评论");
        // Statistics request for this topic. The NumBean reply fills the rate line, recolours the
        // reduction text and syncs the collect icon in sucecess.
        HashMap map = MapUtlis.Map();
        map.put("service", "query_topic_primary");
        if (isLogin()) {
            map.put("userId", spin(getActivity()).getId());
        } else {
            // When not logged in, the user id comes from the UserEntityBean cached on disk under
            // the key "CreateUser". Every request in this class uses this same fallback.
            UserEntityBean createUser = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");


            map.put("userId", createUser.getId());
        }
        map.put("id", listBeans.get(i).getId() + "");
        persenterimpl.posthttp("https://netschool.example/base/gateway/", map, NumBean.class);

        // The comment sheet is built once and reused. Its views are kept in fields so that the
        // send handler and reEventBus can read ed_pop and reset it after posting.
        dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetStyle);
        View view = getLayoutInflater().inflate(R.layout.dialog_class_cooment_sheet, null);
        recycel = view.findViewById(R.id.recycel);
        // Nine columns, matching the nine-image limit, so all picked thumbnails fit on one row.
        recycel.setLayoutManager(new GridLayoutManager(getContext(), 9, LinearLayoutManager.VERTICAL, false));
        up_img = view.findViewById(R.id.up_img);
        textView = view.findViewById(R.id.canclen);
        queding = view.findViewById(R.id.queding);
        dialog.setContentView(view);

        ed_pop = view.findViewById(R.id.ed_pop);

        mEtPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        // Cancel closes the sheet and clears the text, but images already picked stay in lista for
        // the next time the sheet opens.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ed_pop.setText(null);

            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects empty text, then text shorter than three characters: "ab" has length 2
                // and is refused, while "abc" is accepted.
                if (TextUtils.isEmpty(ed_pop.getText().toString())) {
                    Toast.makeText(getContext(), "请输入评论内容！", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(ed_pop.getText().toString()) && ed_pop.getText().toString().length() < 3) {
                    Toast.makeText(getActivity(), "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                } else {
                    // With images picked, the comment is not posted here. Each image is compressed
                    // and uploaded, and reEventBus posts the comment after it has seen one upload
                    // event per entry in lista.
                    if (lista.size() > 0) {
                        for (int i = 0; i < lista.size(); i++) {
                            if (lista.get(i) != null) {
                                // The object key joins the user id (the text "null" when not
                                // logged in), the current time in milliseconds and the loop index,
                                // so images sent in one press get different keys.
                                OssUtli.postToOss("user/" + (isLogin() ? spin(getContext()).getId() : null) + "/" + System.currentTimeMillis() + "_" + i + ".png", BitmapUtil.compressImage(lista.get(i)), 1);
                            } else {
                                Toast.makeText(getContext(), "数据有误", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        // With no images, create_comment is posted at once with commentRank "1"
                        // and type "1", and the sheet is reset right away without waiting for the
                        // reply.
                        HashMap map = MapUtlis.Map();
                        map.put("service", "create_comment");
                        map.put("content", ed_pop.getText().toString());
                        map.put("subjectId", listBeans.get(i).getId() + "");
                        map.put("commentRank", "1");
                        if (isLogin()) {
                            map.put("userId", spin(getActivity()).getId());
                        } else {
                            UserEntityBean createUser = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");


                            map.put("userId", createUser.getId());
                        }
                        map.put("type", "1");
                        Log.i("aassdd", "onClick: " + lista);
                        // The reply arrives in sucecess as a PlSaveBean, which shows the server
                        // message.
                        persenterimpl.posthttp("", map, PlSaveBean.class);
                        dialog.dismiss();
                        ed_pop.setText(null);
                        // Clearing the shared list and then notifying the adapter empties the
                        // thumbnail grid. index is not recomputed here.
                        lista.clear();
                        mas.notifyDataSetChanged();
                    }
                }
            }
        });
        up_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // index reaches 0 or below once nine images are in lista; the picker then no
                // longer opens.
                if (index <= 0) {
                    Toast.makeText(getContext(), "只能添加9张图片", Toast.LENGTH_SHORT).show();
                } else {
                    upMorePic(index);
                }
            }
        });


        // The adapter receives lista itself, so every change to the list must be followed by
        // notifyDataSetChanged for the grid to match.
        mas = new MyRyAdapter(getContext(), lista);
        recycel.setAdapter(mas);
        mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition(int position) {

            }

            @Override
            public void getposition1(int position) {
                lista.remove(position);
                index = 9 - lista.size();
                mas.notifyDataSetChanged();
            }
        });


        // Opens the full comment list for this topic, passing its id as subjectId.
        mImagePl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PlActivity.class);
                intent.putExtra("subjectId", listBeans.get(i).getId() + "");
                startActivity(intent);
            }
        });

        mImageFx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the share popup with type "8", the topic id and title, and a fixed image.
                // Success shows a toast; an error is only logged.
                MyShareUtils.getInstance().getSharePopwind(getActivity(), "8", listBeans.get(i).getId() + "", "题目", listBeans.get(i).getTitle() + "", "http://cdn.example/download/download.png", new MyShareUtils.Success() {
                    @Override
                    public void success(Object o) {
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

        // Acts only when isLogin1 returns true. The icon changes at once, before the server
        // answers, and the next statistics reply sets it again from NumBean.isCollect. This
        // request identifies the user by getAppLoginIdentity instead of the user id.
        mImageScxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin1()) {
                    if (!sc) {
                        mImageScxx.setImageResource(R.drawable.ysc);

                        HashMap map = MapUtlis.Map();
                        map.put("service", "collect_function");

                        map.put("subjectId", listBeans.get(i).getId() + "");
                        map.put("uuid", spin(getContext()).getAppLoginIdentity() + "");
                        map.put("type", "1");
                        map.put("isCollect", "N");
                        persenterimpl.posthttp("https://netschool.example/base/gateway/", map, ShouCangBean.class);
                        sc = true;
                    } else {
                        mImageScxx.setImageResource(R.drawable.scpl);

                        HashMap map = MapUtlis.Map();
                        map.put("service", "collect_function");
                        map.put("subjectId", listBeans.get(i).getId() + "");
                        map.put("uuid", spin(getContext()).getAppLoginIdentity() + "");
                        map.put("type", "1");
                        map.put("isCollect", "Y");
                        persenterimpl.posthttp("https://netschool.example/base/gateway/", map, ShouCangBean.class);
                        sc = false;
                    }
                }


            }
        });

        // Read once here. Review mode and the answer-field text both use this value; the submit
        // handler reads the bean again.
        rightAnswer = listBeans.get(i).getRightAnswer();
        // Answering mode: difficulty and analysis stay hidden until a valid submit, and every
        // option starts enabled.
        if (cz == 1) {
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
            // Review mode: all options are locked, and the right answer is marked at once from the
            // bean.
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
            // getTopQuestion() == 1 means radio options. Each letter found in rightAnswer gives
            // that radio the zqq drawable and the highlight text colour; for "B" only B is marked.
            if (listBeans.get(i).getTopQuestion() == 1) {
                if (rightAnswer != null) {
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


                // Locks the checkbox area as well, even though it is hidden for radio questions,
                // and shows the difficulty, rating and statistics rows.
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
                // The boxes are first checked from rightAnswer, so the marking pass below sees
                // them as chosen: "A,C" checks A and C, and both then get zqq.
                if (rightAnswer != null) {

                    if (rightAnswer.contains("A")) {
                        mCkA.setChecked(true);
                    }
                    if (rightAnswer.contains("B")) {
                        mCkB.setChecked(true);
                    }
                    if (rightAnswer.contains("C")) {
                        mCkC.setChecked(true);
                    }
                    if (rightAnswer.contains("D")) {
                        mCkD.setChecked(true);
                    }
                    if (rightAnswer.contains("E")) {
                        mCkE.setChecked(true);
                    }
                    String topicAnswer = listBeans.get(i).getRightAnswer();
                    if (topicAnswer.indexOf("A") != -1) {
                        if (mCkA.isChecked()) {
                            mCkA.setTextColor(Color.parseColor("#07c160"));
                            mCkA.setButtonDrawable(R.drawable.zqq);
                        } else {
                            mCkA.setButtonDrawable(R.drawable.wxzyq);
                            mCkA.setTextColor(Color.parseColor("#07c160"));
                        }
                    }

                    if (topicAnswer.indexOf("B") != -1) {
                        if (mCkB.isChecked()) {
                            mCkB.setTextColor(Color.parseColor("#07c160"));
                            mCkB.setButtonDrawable(R.drawable.zqq);
                        } else {
                            mCkB.setButtonDrawable(R.drawable.wxzyq);
                            mCkB.setTextColor(Color.parseColor("#07c160"));
                        }
                    }

                    if (topicAnswer.indexOf("C") != -1) {
                        if (mCkC.isChecked()) {
                            mCkC.setTextColor(Color.parseColor("#07c160"));
                            mCkC.setButtonDrawable(R.drawable.zqq);
                        } else {
                            mCkC.setButtonDrawable(R.drawable.wxzyq);
                            mCkC.setTextColor(Color.parseColor("#07c160"));
                        }
                    }
                    if (topicAnswer.indexOf("D") != -1) {
                        if (mCkD.isChecked()) {
                            mCkD.setTextColor(Color.parseColor("#07c160"));
                            mCkD.setButtonDrawable(R.drawable.zqq);

                        } else {
                            mCkD.setButtonDrawable(R.drawable.wxzyq);
                            mCkD.setTextColor(Color.parseColor("#07c160"));
                        }
                    }
                    if (topicAnswer.indexOf("E") != -1) {
                        if (mCkE.isChecked()) {
                            mCkE.setTextColor(Color.parseColor("#07c160"));
                            mCkE.setButtonDrawable(R.drawable.zqq);

                        } else {
                            mCkE.setButtonDrawable(R.drawable.wxzyq);
                            mCkE.setTextColor(Color.parseColor("#07c160"));
                        }
                    }
                } else {
                    // Without a right answer nothing is marked; the options are still locked and
                    // the detail rows are still shown.
                    Toast.makeText(getContext(), "异常", Toast.LENGTH_SHORT).show();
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
        // The title is expected as "[label]question". Splitting at "]" and dropping the first
        // character of the first piece gives the label, so "[Law]Which rule" shows "【Law】" and,
        // for i = 2, the title "3.Which rule". A title without "]" sets no question text.
        String th = listBeans.get(i).getTitle();
        String[] split = th.split("]");
        mTxTh.setText("【"+split[0].substring(1,split[0].length())+"】");

//设置题目
        if (listBeans.get(i).getQuestionType() == 1) {
            mTxXx.setText("【单选】");
        } else {
            mTxXx.setText("【多选题】");
        }
        if (split.length > 1) {
            mTxTitle.setText((i + 1) + "." + split[1]);
        }
        //单选
        if (listBeans.get(i).getTopQuestion() == 1) {
            mRlRg.setVisibility(View.VISIBLE);
            mRlCk.setVisibility(View.GONE);
            String answer = listBeans.get(i).getAnswer();
            String[] split1 = answer.split(",");
            if (split1.length == 2) {
                mRbA.setText(split1[0]);
                mRbB.setText(split1[1]);
                mRbC.setVisibility(View.GONE);
                mRbD.setVisibility(View.GONE);
                mRbE.setVisibility(View.GONE);

            } else if (split1.length == 3) {
                mRbA.setText(split1[0]);
                mRbB.setText(split1[1]);
                mRbC.setText(split1[2]);
                mRbD.setVisibility(View.GONE);
                mRbE.setVisibility(View.GONE);

            } else if (split1.length == 4) {
                mRbA.setText(split1[0]);
                mRbB.setText(split1[1]);
                mRbC.setText(split1[2]);
                mRbD.setText(split1[3]);
                mRbE.setVisibility(View.GONE);
                mRbA.setVisibility(View.VISIBLE);
                mRbB.setVisibility(View.VISIBLE);
                mRbC.setVisibility(View.VISIBLE);
                mRbD.setVisibility(View.VISIBLE);

            } else if (split1.length == 5) {
                mRbA.setText(split1[0]);
                mRbB.setText(split1[1]);
                mRbC.setText(split1[2]);
                mRbD.setText(split1[3]);
                mRbE.setText(split1[4]);
                mRbA.setVisibility(View.VISIBLE);
                mRbB.setVisibility(View.VISIBLE);
                mRbC.setVisibility(View.VISIBLE);
                mRbD.setVisibility(View.VISIBLE);
                mRbE.setVisibility(View.VISIBLE);

            }
            //多选
        } else {
            // Same mapping for checkboxes. Only the five-option case sets E visible explicitly;
            // the other cases rely on the layout's default visibility for the boxes they do not
            // hide.
            mRlCk.setVisibility(View.VISIBLE);
            mRlRg.setVisibility(View.GONE);
            String answer = listBeans.get(i).getAnswer();
            String[] split1 = answer.split(",");
            if (split1.length == 2) {
                mCkA.setText(split1[0]);
                mCkB.setText(split1[1]);
                mCkC.setVisibility(View.GONE);
                mCkD.setVisibility(View.GONE);
                mCkE.setVisibility(View.GONE);

            } else if (split1.length == 3) {
                mCkA.setText(split1[0]);
                mCkB.setText(split1[1]);
                mCkC.setText(split1[2]);
                mCkD.setVisibility(View.GONE);
                mCkE.setVisibility(View.GONE);

            } else if (split1.length == 4) {
                mCkA.setText(split1[0]);
                mCkB.setText(split1[1]);
                mCkC.setText(split1[2]);
                mCkD.setText(split1[3]);
                mCkE.setVisibility(View.GONE);

            } else if (split1.length == 5) {
                mCkA.setText(split1[0]);
                mCkB.setText(split1[1]);
                mCkC.setText(split1[2]);
                mCkD.setText(split1[3]);
                mCkE.setText(split1[4]);
                mCkE.setVisibility(View.VISIBLE);

            }
        }


//正确答案：
        ArrayList<UserViewInfo> imagelist = new ArrayList<>();
        // Adding "" turns a null answer into the text "null" instead of failing.
        mZqda.setText(rightAnswer + "");
//考点还原
        mTxKdhy.setText("[考点还原] " + listBeans.get(i).getReduction());
        String jx = listBeans.get(i).getAnswerParse();
        // Only paragraph tags are removed; any other markup, such as image tags, is left for
        // XRitchText to render in mTxDajx.
        String replace = jx.replaceAll("<p>", "");
        String replace1 = replace.replaceAll("</p>", "");
        String data = "[答案解析] " + replace1;
        XRitchText.getxRitchText().Xritch(getContext(), data, mTxDajx, new OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int position) {
                // The viewer's list is built from the comma-separated getExtPara1 value, not from
                // the imageUrls argument. "a.png,b.png" gives two entries, and the clicked
                // position is passed through unchanged.
                imagelist.clear();
                if (listBeans.get(i).getExtPara1() != null) {
                    String[] split2 = listBeans.get(i).getExtPara1().split(",");
                    for (int j = 0; j < split2.length; j++) {
                        imagelist.add(new UserViewInfo(split2[j]));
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


        //举错
        mTxJc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
                View v = LayoutInflater.from(getContext()).inflate(R.layout.examination_menu_jc, null);
                final Button one, two, three;
                one = v.findViewById(R.id.bt_one);
                two = v.findViewById(R.id.bt_two);
                three = v.findViewById(R.id.bt_three);
                one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        intent.putExtra("hint", "请输入" + one.getText().toString());
                        intent.putExtra("id", listBeans.get(i).getId() + "");
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        bottomSheetDialog.cancel();
                    }
                });
                two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        intent.putExtra("hint", "请输入" + two.getText().toString());
                        intent.putExtra("id", listBeans.get(i).getId() + "");
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        bottomSheetDialog.cancel();
                    }
                });
                three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        intent.putExtra("hint", "请输入" + three.getText().toString());
                        intent.putExtra("id", listBeans.get(i).getId() + "");
                        intent.putExtra("type", "3");
                        startActivity(intent);
                        bottomSheetDialog.cancel();
                    }
                });
                bottomSheetDialog.setContentView(v);
                bottomSheetDialog.show();
            }
        });


        // Counts the boxes checked after the mode setup. In review mode these are the boxes
        // checked from rightAnswer, so "A,C" gives 2.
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
        // The submit button is only visible in answering mode. The handler validates the choice,
        // reveals the answer, locks the options and posts update_topic_status.
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // page records the 1-based number of this question.
                page = i + 1;
                // Multiple choice needs at least two boxes. The pieces are reset first so that an
                // earlier press cannot count, and each chosen box adds two characters: A alone
                // gives ",A" (length 2, refused), while A and C give ",A,C" (length 4, accepted).
                if (listBeans.get(i).getTopQuestion() == 2) {
                    ckA = ""; ckB = ""; ckC = ""; ckD = ""; ckE = "";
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
                    String s = ckA + ckB + ckC + ckD + ckE;
                    int length = s.length();
                    if (length < 4) {
                        Toast.makeText(getActivity(), "必须选择两个及以上答案", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Any checked option in either group is accepted. With nothing chosen, the handler
                // only asks for fresh statistics.
                if (mCkA.isChecked() || mCkB.isChecked() || mCkC.isChecked() || mCkD.isChecked() || mCkE.isChecked() || mRbA.isChecked() || mRbB.isChecked() || mRbC.isChecked() || mRbD.isChecked() || mRbE.isChecked()) {



                    // On the first accepted press a progress spinner appears and the answer area
                    // opens. sucecess hides the spinner when any reply or error comes back.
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
                    // The chosen radio first gets the cww drawable. The second chain runs after it
                    // and gives zqq to the radio whose letter equals the right answer, so a
                    // correct pick of "B" ends with zqq on B. A multi-letter value such as "A,C"
                    // equals none of the single letters and marks no radio in that chain.
                    if (listBeans.get(i).getTopQuestion() == 1) {
                        String topicAnswer = listBeans.get(i).getRightAnswer();
                        if (mRbA.isChecked() && topicAnswer != "A") {
                            mRbA.setTextColor(Color.parseColor("#07c160"));
                            mRbA.setButtonDrawable(R.drawable.cww);
                        } else if (mRbB.isChecked() && topicAnswer != "B") {
                            mRbB.setTextColor(Color.parseColor("#07c160"));
                            mRbB.setButtonDrawable(R.drawable.cww);
                        } else if (mRbC.isChecked() && topicAnswer != "C") {
                            mRbC.setTextColor(Color.parseColor("#07c160"));
                            mRbC.setButtonDrawable(R.drawable.cww);
                        } else if (mRbD.isChecked() && topicAnswer != "D") {
                            mRbD.setTextColor(Color.parseColor("#07c160"));
                            mRbD.setButtonDrawable(R.drawable.cww);
                        } else if (mRbE.isChecked() && topicAnswer != "E") {
                            mRbE.setTextColor(Color.parseColor("#07c160"));
                            mRbE.setButtonDrawable(R.drawable.cww);
                        }


                        if ("A".equals(topicAnswer)) {
                            mRbA.setTextColor(Color.parseColor("#07c160"));
                            mRbA.setButtonDrawable(R.drawable.zqq);
                        } else if ("B".equals(topicAnswer)) {
                            mRbB.setTextColor(Color.parseColor("#07c160"));
                            mRbB.setButtonDrawable(R.drawable.zqq);
                        } else if ("C".equals(topicAnswer)) {
                            mRbC.setTextColor(Color.parseColor("#07c160"));
                            mRbC.setButtonDrawable(R.drawable.zqq);
                        } else if ("D".equals(topicAnswer)) {
                            mRbD.setTextColor(Color.parseColor("#07c160"));
                            mRbD.setButtonDrawable(R.drawable.zqq);
                        } else if ("E".equals(topicAnswer)) {
                            mRbE.setTextColor(Color.parseColor("#07c160"));
                            mRbE.setButtonDrawable(R.drawable.zqq);
                        }
                    } else {
                        // A box that is checked but whose letter is missing from the answer gets
                        // cww. Then each letter that is in the answer gets zqq if it was chosen or
                        // wxzyq if it was missed: with answer "A,C" and picks A and B, A shows
                        // zqq, B cww and C wxzyq.
                        String topicAnswer = listBeans.get(i).getRightAnswer();
                        if (mCkA.isChecked() && topicAnswer.indexOf("A") == -1) {
                            mCkA.setTextColor(Color.parseColor("#07c160"));
                            mCkA.setButtonDrawable(R.drawable.cww);

                        }
                        if (mCkB.isChecked() && topicAnswer.indexOf("B") == -1) {
                            mCkB.setTextColor(Color.parseColor("#07c160"));
                            mCkB.setButtonDrawable(R.drawable.cww);
                        }


                        if (mCkC.isChecked() && topicAnswer.indexOf("C") == -1) {

                            mCkC.setTextColor(Color.parseColor("#07c160"));
                            mCkC.setButtonDrawable(R.drawable.cww);
                        }

                        if (mCkD.isChecked() && topicAnswer.indexOf("D") == -1) {

                            mCkD.setTextColor(Color.parseColor("#07c160"));
                            mCkD.setButtonDrawable(R.drawable.cww);
                        }


                        if (mCkE.isChecked() && topicAnswer.indexOf("E") == -1) {

                            mCkE.setTextColor(Color.parseColor("#07c160"));
                            mCkE.setButtonDrawable(R.drawable.cww);
                        }


                        if (topicAnswer.indexOf("A") != -1) {
                            if (mCkA.isChecked()) {
                                mCkA.setTextColor(Color.parseColor("#07c160"));
                                mCkA.setButtonDrawable(R.drawable.zqq);

                            } else {
                                mCkA.setButtonDrawable(R.drawable.wxzyq);
                                mCkA.setTextColor(Color.parseColor("#07c160"));
                            }
                        }
                        if (topicAnswer.indexOf("B") != -1) {
                            if (mCkB.isChecked()) {
                                mCkB.setTextColor(Color.parseColor("#07c160"));
                                mCkB.setButtonDrawable(R.drawable.zqq);

                            } else {

                                mCkB.setButtonDrawable(R.drawable.wxzyq);
                                mCkB.setTextColor(Color.parseColor("#07c160"));
                            }
                        }
                        if (topicAnswer.indexOf("C") != -1) {
                            if (mCkC.isChecked()) {
                                mCkC.setTextColor(Color.parseColor("#07c160"));
                                mCkC.setButtonDrawable(R.drawable.zqq);

                            } else {

                                mCkC.setButtonDrawable(R.drawable.wxzyq);
                                mCkC.setTextColor(Color.parseColor("#07c160"));
                            }
                        }
                        if (topicAnswer.indexOf("D") != -1) {
                            if (mCkD.isChecked()) {
                                mCkD.setTextColor(Color.parseColor("#07c160"));
                                mCkD.setButtonDrawable(R.drawable.zqq);

                            } else {

                                mCkD.setButtonDrawable(R.drawable.wxzyq);
                                mCkD.setTextColor(Color.parseColor("#07c160"));
                            }
                        }

                        if (topicAnswer.indexOf("E") != -1) {
                            if (mCkE.isChecked()) {
                                mCkE.setTextColor(Color.parseColor("#07c160"));
                                mCkE.setButtonDrawable(R.drawable.zqq);

                            } else {

                                mCkE.setButtonDrawable(R.drawable.wxzyq);
                                mCkE.setTextColor(Color.parseColor("#07c160"));
                            }
                        }


                    }

                    // Locks the boxes and rebuilds the pieces. A is stored without a comma and the
                    // others with one, and any leading comma is stripped: picks B and D give
                    // ",B,D", which becomes "B,D", while A and C give "A,C".
                    if (listBeans.get(i).getTopQuestion() == 2) {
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
                        HashMap param = MapUtlis.Map();
                        param.put("service", "update_topic_status");
                        param.put("topicId", listBeans.get(i).getId() + "");

                        param.put("answer", (ckA + ckB + ckC + ckD + ckE).trim().replaceFirst("^,", ""));
                        if (isLogin()) {
                            param.put("userId", spin(getActivity()).getId());
                        } else {
                            UserEntityBean createUser = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");


                            param.put("userId", createUser.getId());
                        }


                        // The UpdateWrongTextBean reply posts an event and requests fresh
                        // statistics, so the rate line includes this answer.
                        persenterimpl.posthttp("https://netschool.example/base/gateway/", param, UpdateWrongTextBean.class);
                    } else {
                        // Locks the radios. The first checked radio in the order A, C, D, E, B
                        // supplies the letter sent as the answer.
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
                        Log.i("abc", spin(getContext()).getAppLoginIdentity() + "");
                        HashMap param = MapUtlis.Map();
                        param.put("service", "update_topic_status");

                        param.put("topicId", listBeans.get(i).getId() + "");
                        if (isLogin()) {
                            param.put("userId", spin(getActivity()).getId());
                        } else {
                            UserEntityBean createUser = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");


                            param.put("userId", createUser.getId());
                        }

                        param.put("answer", dx + "");

                        persenterimpl.posthttp("https://netschool.example/base/gateway/", param, UpdateWrongTextBean.class);
                    }


                } else {
                    // nothing selected: only refresh the statistics
                    HashMap map = MapUtlis.Map();
                    map.put("service", "query_topic_primary");
                    if (isLogin()) {
                        map.put("userId", spin(getActivity()).getId());
                    } else {
                        UserEntityBean createUser = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                        map.put("userId", createUser.getId());
                    }
                    map.put("id", listBeans.get(i).getId() + "");
                    persenterimpl.posthttp("https://netschool.example/base/gateway/", map, NumBean.class);
                }

            }
        });
    }

    @Override
    public void persenter() {

    }

    /**
     * Hides any progress spinner first. It then checks the reply against each class in turn with
     * independent ifs rather than else-ifs, so exactly the branches matching the reply's class
     * run.
     */
    @Override
    public void sucecess(Object data) {
        dismissProgress();
        // Both outcomes show the server's message. Only status "0" calls dismissProgress a second
        // time.
        if (data instanceof PlSaveBean) {
            PlSaveBean plSaveBean = (PlSaveBean) data;
            if ("0".equals(plSaveBean.getStatus())) {
                dismissProgress();
                Toast.makeText(getContext(), plSaveBean.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), plSaveBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (data instanceof NumBean) {
            NumBean numBean = (NumBean) data;
            // The statistics are applied only when is_success is "S"; any other reply leaves the
            // previous text and collect icon as they were.
            if ("S".equals(numBean.getIs_success())) {
                // Rates arrive as fractions and are shown as percentages with two decimals, e.g.
                // 0.4567 gives 45.67. Zero is shown as "0.0", and 0.005 shows as "0.50".
                double t = Double.parseDouble(numBean.getTotalCorrect()) * 100;
                DecimalFormat df1 = new DecimalFormat("0.00");
                String format = "0.0";
                if (t == 0) {
                    format = "0.0";
                } else {
                    format = df1.format(t);
                }
                // The user's rate is parsed from the getter's String.valueOf text, so 0.5 becomes
                // 50.00.
                double m = Double.parseDouble(String.valueOf(numBean.getUserCorrect())) * 100;
                DecimalFormat df2 = new DecimalFormat("0.00");
                String format1 = "0.0";
                if (m == 0) {
                    format1 = "0.0";
                } else {
                    format1 = df2.format(m);
                }
                // The total count as text. Its length decides how far the first red span reaches.
                String a = String.valueOf(numBean.getTotalCount());

                tjmessage = "统计：本题全部考生作答" + a + "次，正确率" + format + "%，本人作答" + numBean.getUserCount() + "次，正确率是" + format1 + "%";
                mTxTj.setText(tjmessage);

                String messages = mTxTj.getText().toString();
                // Span positions are found by searching the message. "考生作答" and "本人作答" are 4
                // characters long, so each span starts right after them and covers the digits of
                // the count, e.g. 3 characters for 120. The first "正确率" lies before "正确率是", so
                // start1 finds the overall rate, and end1 adds 1 so the "%" is coloured too.
                int start = messages.indexOf("考生作答") + 4;
                int end = start + a.length();
                int start1 = messages.indexOf("正确率") + 3;
                String numa2 = String.valueOf(t);
                int end1 = start1 + format.length() + 1;


                int start2 = messages.indexOf("本人作答") + 4;
                String best = String.valueOf(numBean.getUserCount());
                int end2 = start2 + best.length();
                // The last span runs from after "正确率是" to the end of the sentence, which covers
                // the user's rate and its "%".
                int start3 = messages.indexOf("正确率是") + 4;

                int end3 = tjmessage.length();


                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tjmessage);

                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), start1, end1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), start2, end2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), start3, end3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mTxTj.setText(spannableStringBuilder);

                Log.i("asdasd", "sucecess: " + start + "4" + end + "4");
                // "[考点定位]" is exactly 6 characters, so the span from 0 to 6 colours the bracketed
                // label and leaves the reduction text in its normal colour.
                SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder("[考点定位] " + listBeans.get(i).getReduction());
                spannableStringBuilder1.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mTxKdhy.setText(spannableStringBuilder1);
                // Overrides the icon that the collect tap set on its own, so after each statistics
                // reply the icon and sc match the server.
                if (numBean.isCollect() == false) {
                    mImageScxx.setImageResource(R.drawable.scpl);
                    sc = false;
                } else {
                    mImageScxx.setImageResource(R.drawable.ysc);
                    sc = true;
                }

            }
        }
        if (data instanceof UpdateWrongTextBean) {
            UpdateWrongTextBean ws = (UpdateWrongTextBean) data;
            // The outcome is told apart by the event's type: a correct answer posts id as a
            // String, any other result posts it as an Integer.
            if ("1".equals(ws.getIsTrue())) {
                EventBus.getDefault().post(id + "");
            } else {
                EventBus.getDefault().post(id);
            }
            // The statistics are requested again after each answer so that the counts and rates
            // include it.
            HashMap map = MapUtlis.Map();
            map.put("service", "query_topic_primary");
            if (isLogin()) {
                map.put("userId", spin(getActivity()).getId());
            } else {
                UserEntityBean createUser = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");


                map.put("userId", createUser.getId());
            }
            map.put("id", listBeans.get(i).getId() + "");
            persenterimpl.posthttp("https://netschool.example/base/gateway/", map, NumBean.class);
        }

        String title = (isLogin() ? spin(getContext()).getNickName() : "") + "分享了" + mTxTitle.getText();
        // Status "0" joins the gateway address with the returned longUrl and shares it with the
        // user's nickname and the title; any other status shows the server message.
        if (data instanceof WxShareBean) {
            WxShareBean shareBean = (WxShareBean) data;
            if ("0".equals(shareBean.getStatus())) {
                String urll = "https://netschool.example/base/gateway/" + shareBean.getLongUrl();
                String text = spin(getContext()).getNickName() + "分享了" + mTxTitle.getText();
                String info1 = "http://cdn.example/download/download.png";
                ShareUtils.getInstance(getActivity()).shareUrlToWx(urll, null, text, info1, 0, null);

            } else {
                Toast.makeText(getContext(), shareBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (data instanceof SavaMessageBean) {
            SavaMessageBean savaMessageBean = (SavaMessageBean) data;
            // Only status "0" reports success and clears mEtPl; other statuses show nothing.
            if ("0".equals(savaMessageBean.getStatus())) {
                Toast.makeText(getContext(), "发表成功", Toast.LENGTH_SHORT).show();
                mEtPl.setText("");
            }
        }
    }

    @Override
    public void error(String data) {
        dismissProgress();
    }

    /**
     * Handles Integer events only. 2001 and 9901 reset page to 1, and 101 starts login when spin
     * returns null. Both subscriber methods take Object, so each one filters events by their
     * runtime type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBu(Object data) {
        if (data instanceof Integer) {
            Integer code = (Integer) data;
            if (code == 2001) {
                page = 1;
            }
            if (code == 9901) {
                page = 1;
            }
            if (code == 101) {
                if (spin(getActivity()) == null) {
                    getLogin(getActivity());
                }
            }
        }
    }

    @Override
    public void upMorePic(int index) {
        MultiImageSelector.create(getContext())
                .showCamera(true) // show camera or not
                .count(index) // max select image size
                .single() // single mode
                .multi() // multi mode
                .start(WrongTextdetailFragmentTwo.this, REQUEST_IMAGE3);
    }

    /**
     * Requests one page of 20 first-level comments for this topic, including the device's unique
     * id. The spinner appears after the request has been sent and is hidden when a reply or error
     * arrives.
     */
    public void getData(int page) {

        HashMap param = MapUtlis.Map();
        param.put("service", "select_stair_comment");
        param.put("subjectId", listBeans.get(i).getId() + "");
        param.put("commentRank", "1");
        param.put("limit", "20");
        param.put("page", page + "");
        param.put("type", "1");
        if (isLogin()) {
            param.put("userId", spin(getActivity()).getId());
        } else {
            UserEntityBean createUser = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            param.put("userId", createUser.getId());
        }
        param.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getContext()));
        param.put("commentType", 1);
        persenterimpl.posthttp("", param, ClassCoomentBean.class);
        showProgress(getContext());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1234:
                    if (data != null) {
                        page = 1;
                        getData(page);
                    }

                    break;
                case REQUEST_IMAGE3:
                    if (resultCode == Activity.RESULT_OK) {
                        strings = data.getStringArrayListExtra("select_result");
                        if (strings != null) {
                            for (int i = 0; i < strings.size(); i++) {

                                lista.add(strings.get(i));
                            }
                        }
                        // Picks are added to what is already in lista: 3 held plus 4 picked gives
                        // 7, so index becomes 2. Going over nine makes index negative, and up_img
                        // then refuses to open the picker again.
                        index = 9 - lista.size();

                        Log.e("TAG", "图:" + strings);
                        // Past nine images a toast asks for at most nine. The trimming loop works
                        // on strings, the latest pick result.
                        if (lista.size() > 9) {
                            for (int i = 0; i < strings.size(); i++) {
                                if((i)>8){
                                    strings.remove(i);
                                }
                            }
                            Toast.makeText(getContext(),"请选择不大于9张的图片",Toast.LENGTH_SHORT).show();
                        }
                        // The null check covers a result that arrives before initdata has created
                        // the adapter.
                        if (mas != null) {
                            mas.notifyDataSetChanged();
                        }

                        Log.e("你", "onActivityResult: " + strings.size());
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object event) {
        if (event instanceof PicMoreBean1) {
            PicMoreBean1 aliyunPostBean = (PicMoreBean1) event;
            flag++;
            String url = aliyunPostBean.getUrl();
            // URLs are joined with a trailing comma: after events for u1 and u2, urls is "u1,u2,".
            urls += url + ",";
            Log.e("哈", urls + "111" + urls.substring(0, urls.length() - 1));
            // The comment is posted only when every image in lista has reported back. After that
            // the dialog, the image list, the upload counter, the URLs and the free slots are reset.
            if (flag == lista.size()) {
                HashMap map = MapUtlis.Map();
                map.put("service", "create_comment");
                map.put("content", ed_pop.getText().toString());
                map.put("subjectId", listBeans.get(i).getId() + "");
                map.put("commentRank", "1");
                if (isLogin()) {
                    map.put("userId", spin(getActivity()).getId());
                } else {
                    UserEntityBean createUser = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                    map.put("userId", createUser.getId());
                }
                map.put("type", "1");
                // The trailing comma is cut off, so "u1,u2," is sent as "u1,u2".
                if (!"".equals(urls)) {
                    map.put("contentPicture", urls.substring(0, urls.length() - 1));
                } else {
                    map.put("contentPicture", urls);
                }

                persenterimpl.posthttp("", map, PlSaveBean.class);
                showProgress(getContext());
                dialog.dismiss();
                ed_pop.setText(null);
                lista.clear();
                mas.notifyDataSetChanged();
                flag = 0;
                urls = "";
                // With lista now empty, index goes back to 9, so a full set of images can be
                // picked for the next comment.
                index = 9 - lista.size();
            }


        }
    }
}
