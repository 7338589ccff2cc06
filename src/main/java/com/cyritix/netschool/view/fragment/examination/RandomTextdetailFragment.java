/*
 * Shows one exam question from a list handed in by the caller, lets the user answer it, colours
 * the options right or wrong, and offers statistics, collecting, sharing, error reports and
 * comments with pictures. The layout is inflated once in onCreate, initview looks up its widgets,
 * and initdata fills them from listBeans.get(position) and attaches every click listener. Network
 * calls go through persenterimpl.posthttp with a service name, and each reply comes back to
 * sucecess, which branches on the reply's class. A comment with pictures is posted only after one
 * PicMoreBean1 event per picture has reached reEventBus, counted in flag against lista. Both
 * EventBus handlers also react to events posted elsewhere.
 */
package com.cyritix.netschool.view.fragment.examination;

import android.app.Activity;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.ClassCoomentBean;
import com.cyritix.netschool.bean.NumBean;
import com.cyritix.netschool.bean.PicMoreBean1;
import com.cyritix.netschool.bean.PlSaveBean;
import com.cyritix.netschool.bean.SavaMessageBean;
import com.cyritix.netschool.bean.SavaMessagePlBean;
import com.cyritix.netschool.bean.ShouCangBean;
import com.cyritix.netschool.bean.TopicListBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.examination.UpdateWrongTextBean;
import com.cyritix.netschool.bean.examination.ZhengQueBean;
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
import com.cyritix.netschool.view.adapter.TikuAllcommentAdapter;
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
 * Every method reads the question as listBeans.get(position), so position must stay a valid index
 * into the list for the fragment's whole life; id is sent as examinationId with each answer
 * submission.
 */
public class RandomTextdetailFragment extends BaseFragment {

    protected boolean isVisible = false;
    private boolean isPrepared = false;
    private boolean isFirst = true;
    private RelativeLayout mRlDetail;
    private TextView mZqda;
    private RadioGroup mrg;
    /**
     * Multiple-choice options, at most six; the comma-separated parts of the question's answer
     * string fill them in order A to F.
     */
    private CheckBox mCkA, mCkB, mCkC, mCkD, mCkE, mCkF;
    private TextView mTxDajx;
    private View inflate;
    /**
     * Single-choice options, at most five, filled the same way as the check boxes from the answer
     * string.
     */
    private RadioButton mRbA, mRbB, mRbC, mRbD, mRbE;
    private TextView mTxTitle, mTxNd, mTxTj, mTxJc, mTxKdhy, mTxTh, mTxXx;
    private RelativeLayout mRlRg, mRlCk;
    private RelativeLayout mRlNd;
    /**
     * Request code given to the image selector in upMorePic and matched in onActivityResult to
     * tell picked pictures apart from the comments screen's result (1234).
     */
    public static final int REQUEST_IMAGE3 = 5;
    private RatingBar mRt;
    private Button mBt;
    private List<ClassCoomentBean.ListBean> list;
    TikuAllcommentAdapter commentAdapter;
    /**
     * Letter of the picked radio button, sent as the answer for a single-choice question; it keeps
     * its old value when no radio button is checked.
     */
    private String dx = "";
    /**
     * Each of ckA to ckF is ",X" when its check box is checked and "" otherwise; joining them in
     * order A to F gives the multiple-choice answer, for example ",A,C".
     */
    private String ckA = "";
    private String ckB = "";
    private String ckC = "";
    private String ckD = "";
    private String ckE = "";
    private String ckF = "";
    /**
     * Flips between 0 and 1 on each submit click that passes the checks: 0 means the next click
     * hides the button and opens the detail panels, 1 means it closes them again.
     */
    private int aa = 0;
    private TextView mImagePl;
    private TextView mEtPl;
    private int num = 0;
    private ImageView mImageScxx;
    private ImageView mImageFx;
    List<String> zlist = new ArrayList<>();
    List<String> xlist = new ArrayList<>();
    /**
     * Page number sent with comment queries; the 2001 and 9901 events and a return from the
     * comments screen set it back to 1.
     */
    private int page = 1;
    /**
     * Tracks whether the question is collected and decides which request the collect icon sends
     * next; the NumBean reply and each click update it together with the icon.
     */
    boolean sc = false;
    public ShareUtils instance;
    String answer = null;
    TextView textView;
    private List<TopicListBean> listBeans;
    private int position;
    private int id;
    private String subjectId;

    /**
     * Stores the caller's list reference as is, so changes the caller makes to that list show up
     * here on the next read.
     */
    public RandomTextdetailFragment(List<TopicListBean> listBeans, int position, int id, String subjectId) {
        this.listBeans = listBeans;
        this.position = position;
        this.id = id;
        this.subjectId = subjectId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here, with no parent, means initlayout hands back the same view object each
        // time, and the fields that initview looks up always point into that one tree.
        inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_random_text_detail, null);
    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        return inflate;
    }

    @Override
    public void initview() {
        // Every widget the rest of the class touches is looked up here, so this has to run before
        // initdata, which dereferences them without null checks.
        re_boo = inflate.findViewById(R.id.re_boo);
        re_laout = inflate.findViewById(R.id.re_laout);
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
        mCkF = inflate.findViewById(R.id.ck_f);
        mImageFx = inflate.findViewById(R.id.image_fx);
        mImageScxx = inflate.findViewById(R.id.image_scxx);
        mRt = inflate.findViewById(R.id.rt);
        mImagePl = inflate.findViewById(R.id.tx_pl);
        mEtPl = inflate.findViewById(R.id.et_pl);
        mRlNd = inflate.findViewById(R.id.rl_nd);
        mTxTh = inflate.findViewById(R.id.tx_th);
        mTxXx = inflate.findViewById(R.id.tx_xx);
    }

    /**
     * Number of picture slots still free out of nine; it is recomputed as 9 minus lista.size()
     * whenever pictures are added, removed or posted, for example 9 - 4 = 5.
     */
    int index = 9;
    /**
     * Local paths of the pictures picked for the pending comment; the picture adapter wraps this
     * same list, so every change to it is followed by notifyDataSetChanged.
     */
    ArrayList<String> lista = new ArrayList<>();
    private ArrayList<String> strings = new ArrayList<>();
    /**
     * Uploaded picture URLs joined with a comma after each one, such as "u1,u2,"; the trailing
     * comma is cut off before the comment is posted.
     */
    String urls = "";
    /**
     * Number of upload results received so far for the pending comment; the comment is posted when
     * it equals lista.size().
     */
    int flag = 0;
    EditText ed_pop;
    TextView queding;
    MyRyAdapter pictureAdapter;

    @Override
    public void initdata() {
        //题目详情
        HashMap detailsMap = MapUtlis.Map();
        // Asks for the question's answer statistics and collect state; the NumBean reply fills the
        // statistics line and the collect icon in sucecess, and the same request is sent again
        // after each answer submission.
        detailsMap.put("service", "query_topic_primary");
        if (isLogin()) {
            // A logged-in user's id comes from spin; otherwise the id is read from a
            // UserEntityBean cached on disk under the key CreateUser, and every request in this
            // class uses this same fallback.
            detailsMap.put("userId", spin(getActivity()).getId());
        } else {
            detailsMap.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
        }
        detailsMap.put("id", listBeans.get(position).getId() + "");
        persenterimpl.posthttp("https://api.example/base/gateway/", detailsMap, NumBean.class);
        // Called here, before the comment dialog can start any picture upload through
        // OssUtli.postToOss.
        OssUtli.getOssConfig(getContext());
        // One bottom sheet is built per initdata call and reused for every comment; its picture
        // list, add-picture button, confirm button and text field are kept in fields so the
        // listeners below and reEventBus can reach them.
        dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetStyle);
        View view = getLayoutInflater().inflate(R.layout.bbs_diog, null);
        recycel = view.findViewById(R.id.recycel);
        // The picked pictures are shown in a single horizontal row inside the sheet.
        recycel.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        up_img = view.findViewById(R.id.up_img);
        queding = view.findViewById(R.id.queding);
        ed_pop = view.findViewById(R.id.ed_pop);
        dialog.setContentView(view);
        mEtPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm, add-picture and item listeners are attached again on every open,
                // and a new adapter is built over the same lista, so pictures picked earlier stay
                // until the comment is posted or they are removed.
                dialog.show();
                queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks the text in two steps: empty text gets one toast, and text of one
                        // or two characters gets another, so "ab" is refused and "abc" passes.
                        if (TextUtils.isEmpty(ed_pop.getText().toString())) {
                            Toast.makeText(getContext(), "请输入评论内容！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!TextUtils.isEmpty(ed_pop.getText().toString()) && ed_pop.getText().toString().length() <= 2) {
                            Toast.makeText(getActivity(), "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // When spin returns null the user is sent to log in and nothing is posted.
                        if (spin(getContext()) != null) {
                            // With pictures, each path is compressed and uploaded and the comment
                            // is posted later from reEventBus; without pictures, the comment goes
                            // out here at once.
                            if (lista.size() > 0) {
                                for (int i = 0; i < lista.size(); i++) {
                                    if (lista.get(i) != null) {
                                        // The upload key combines the user id with the current
                                        // millisecond time and the picture index, so two pictures
                                        // compressed within the same millisecond keep apart.
                                        OssUtli.postToOss("user/" + spin(getContext()).getId() + "/" + System.currentTimeMillis() + "_" + i + ".png", BitmapUtil.compressImage(lista.get(i)), 1);
                                    } else {
                                        Toast.makeText(getContext(), "数据有误", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // Posts a top-level comment (commentRank "1") on this question;
                                // the PlSaveBean reply is handled in sucecess, which reloads the
                                // first comment page.
                                HashMap map = MapUtlis.Map();
                                map.put("service", "create_comment");
                                map.put("content", ed_pop.getText().toString());
                                map.put("subjectId", listBeans.get(position).getId() + "");
                                map.put("commentRank", "1");
                                if (isLogin()) {
                                    map.put("userId", spin(getActivity()).getId());
                                } else {
                                    map.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
                                }
                                map.put("type", "1");
                                Log.i("aassdd", "onClick: " + lista);
                                persenterimpl.posthttp("", map, PlSaveBean.class);
                                // The sheet is closed and its text and pictures cleared right
                                // away, before the reply arrives; the adapter is notified because
                                // it shares lista.
                                dialog.dismiss();
                                ed_pop.setText(null);
                                lista.clear();
                                pictureAdapter.notifyDataSetChanged();
                            }
                        } else {
                            getLogin(getContext());
                        }
                    }
                });
                up_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index at zero or below means all nine slots are used; otherwise the
                        // selector is limited to the free slots, so with three pictures picked it
                        // allows six more.
                        if (index <= 0) {
                            Toast.makeText(getContext(), "只能添加9张图片", Toast.LENGTH_SHORT).show();
                        } else {
                            upMorePic(index);
                        }
                    }
                });
                // The adapter is recreated on each open but always over lista, so the list
                // contents carry over between openings.
                pictureAdapter = new MyRyAdapter(getContext(), lista);
                recycel.setAdapter(pictureAdapter);
                pictureAdapter.setOnItemclick(new MyRyAdapter.OnItemclick() {
                    @Override
                    public void getposition(int position) {

                    }

                    @Override
                    public void getposition1(int position) {
                        // Removing a picture frees its slot: with four pictures, removing one
                        // leaves three and sets index to 9 - 3 = 6.
                        lista.remove(position);
                        index = 9 - lista.size();
                        pictureAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // Shows the comment count that came with the question data; it is not refreshed here after
        // a new comment is posted.
        mImagePl.setText(listBeans.get(position).getCommentNumber() + "评论");
        mImagePl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), PlActivity.class);
                in.putExtra("subjectId", listBeans.get(position).getId() + "");
                // Request code 1234 makes onActivityResult reload the first comment page when the
                // comments screen returns data.
                startActivityForResult(in, 1234);
            }
        });


        mImageFx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String url = "http://cdn.example/download/download.png";
                // Passes the question id and title to the share popup along with a fixed picture
                // link; only the success callback tells the user, while a failure is just logged.
                MyShareUtils.getInstance().getSharePopwind(getActivity(), "8", listBeans.get(position).getId() + "", "题目", listBeans.get(position).getTitle() + "", url, new MyShareUtils.Success() {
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
        mImageScxx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Works only when isLogin1 passes; the icon and sc change right away, before the
                // server replies, and the request carries isCollect "N" when collecting and "Y"
                // when removing.
                if (isLogin1()) {
                    if (sc == false) {
                        mImageScxx.setImageResource(R.drawable.ysc);

                        HashMap map = MapUtlis.Map();
                        map.put("service", "collect_function");//接口名称
                        map.put("subjectId", "" + listBeans.get(position).getId());
                        map.put("uuid", "" + spin(getContext()).getAppLoginIdentity());
                        map.put("type", "1");
                        map.put("isCollect", "N");
                        persenterimpl.posthttp("https://api.example/base/gateway/", map, ShouCangBean.class);

                        sc = true;

                        ToastUtils.showShort("收藏成功");
                    } else {

                        mImageScxx.setImageResource(R.drawable.scpl);
                        //取消收藏
                        HashMap map = MapUtlis.Map();
                        map.put("service", "collect_function");//接口名称
                        map.put("subjectId", "" + listBeans.get(position).getId());
                        map.put("uuid", "" + spin(getContext()).getAppLoginIdentity());
                        map.put("type", "1");
                        map.put("isCollect", "Y");
                        persenterimpl.posthttp("https://api.example/base/gateway/", map, ShouCangBean.class);

                        sc = false;
                        ToastUtils.showShort("取消收藏");
                    }

                }
            }

        });
        // The title is expected as a bracketed label followed by the text: "[Law]Which is true"
        // gives split[0] "[Law" and split[1] "Which is true", so the label line shows 【Law】 and,
        // at position 2, the title line shows "3.Which is true". A title without text after "]"
        // makes split[1] throw, and a second "]" cuts the shown text at that point.
        String[] split = listBeans.get(position).getTitle().split("]");

        mTxTh.setText("【" + split[0].substring(1, split[0].length()) + "】");
        // getTopQuestion() of 1 means single choice; any other value is treated as multiple
        // choice, both here and in the option layout below.
        if (listBeans.get(position).getTopQuestion() == 1) {
            mTxXx.setText("【单选】");
            mTxTitle.setText((position + 1) + "." + split[1]);

        } else {
            mTxXx.setText("【多选题】");
            mTxTitle.setText((position + 1) + "." + split[1]);

        }
        if (listBeans.get(position).getTopQuestion() == 1) {
            mRlRg.setVisibility(View.VISIBLE);
            mRlCk.setVisibility(View.GONE);

            // Option texts come from the comma-separated answer string, and its part count decides
            // how many buttons stay visible: "x,y,z" fills A to C and hides D and E. Counts
            // outside 2 to 5 leave every radio button as the layout defines it.
            String[] split1 = listBeans.get(position).getAnswer().split(",");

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
            } else if (split1.length == 5) {
                mRbE.setVisibility(View.VISIBLE);
                mRbA.setText(split1[0]);
                mRbB.setText(split1[1]);
                mRbC.setText(split1[2]);
                mRbD.setText(split1[3]);
                mRbE.setText(split1[4]);
            }
        } else {
            int position1 = position;
            mRlCk.setVisibility(View.VISIBLE);
            mRlRg.setVisibility(View.GONE);


            // Same scheme for check boxes with 2 to 6 parts; six parts fill A to F and hide
            // nothing.
            String[] split1 = listBeans.get(position).getAnswer().split(",");
            if (split1.length == 2) {
                mCkA.setText(split1[0]);
                mCkB.setText(split1[1]);
                mCkC.setVisibility(View.GONE);
                mCkD.setVisibility(View.GONE);
                mCkE.setVisibility(View.GONE);
                mCkF.setVisibility(View.GONE);
            } else if (split1.length == 3) {
                mCkA.setText(split1[0]);
                mCkB.setText(split1[1]);
                mCkC.setText(split1[2]);
                mCkD.setVisibility(View.GONE);
                mCkE.setVisibility(View.GONE);
                mCkF.setVisibility(View.GONE);
            } else if (split1.length == 4) {

                mCkA.setText(split1[0]);
                mCkB.setText(split1[1]);
                mCkC.setText(split1[2]);
                mCkD.setText(split1[3]);
                mCkE.setVisibility(View.GONE);
                mCkF.setVisibility(View.GONE);
            } else if (split1.length == 5) {

                mCkA.setText(split1[0]);
                mCkB.setText(split1[1]);
                mCkC.setText(split1[2]);
                mCkD.setText(split1[3]);
                mCkE.setText(split1[4]);
                mCkF.setVisibility(View.GONE);
            } else if (split1.length == 6) {

                mCkA.setText(split1[0]);
                mCkB.setText(split1[1]);
                mCkC.setText(split1[2]);
                mCkD.setText(split1[3]);
                mCkE.setText(split1[4]);
                mCkF.setText(split1[5]);
            }
        }
        // The correct-answer text and the difficulty rating are filled in now but stay hidden
        // until the detail panels open after an answer.
        mZqda.setText(listBeans.get(position).getRightAnswer());
        mRt.setRating(listBeans.get(position).getDifficulty());
        // Image links from getExtPara1, split on commas, form the gallery that opens when an image
        // in the explanation is tapped; the tapped index is passed on, so it lines up with the
        // order of these links.
        ArrayList<UserViewInfo> imagelist = new ArrayList<>();
        imagelist.clear();
        if (listBeans.get(position).getExtPara1() != null) {
            String[] split1 = listBeans.get(position).getExtPara1().split(",");
            for (int i = 0; i < split1.length; i++) {
                imagelist.add(new UserViewInfo(split1[i]));
            }
        }
        // Paragraph tags are removed before the explanation is handed to the rich-text renderer
        // with its label in front.
        String data = listBeans.get(position).getAnswerParse().replaceAll("<p>", "").replaceAll("</p>", "");

        XRitchText.getxRitchText().Xritch(getContext(), "[答案解析] " + data, mTxDajx, new OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int position) {
                ImageUtli.getpicNum(imagelist, position, getActivity(), null);
            }
        }, new OnImageLongClickListener() {
            @Override
            public boolean imageLongClicked(List<String> imageUrls, int position) {
                return false;
            }
        });
        Log.i("asdd", "我的大难: " + answer);
        //答案
        String answer = listBeans.get(position).getUserTopicEntity().getAnswer();
        String correctAnswer = listBeans.get(position).getUserTopicEntity().getCorrectAnswer();
        // 1已答对 2已答错 其他未提交
        if ("1".equals(listBeans.get(position).getUserTopicEntity().getResult())) {
            // Answered correctly before: every option whose letter appears anywhere in
            // correctAnswer is marked green, so "A,C" marks both A and C; the options are then
            // locked and the detail panels shown in place of the submit button.
            mTxTj.setVisibility(View.VISIBLE);
            mImagePl.setVisibility(View.VISIBLE);
            if (correctAnswer != null) {
                if (listBeans.get(position).getTopQuestion() == 1) {
                    if (correctAnswer.indexOf("A") != -1) {
                        mRbA.setTextColor(Color.parseColor("#07c160"));
                        mRbA.setButtonDrawable(R.drawable.zqq);//正确
                    }
                    if (correctAnswer.indexOf("B") != -1) {
                        mRbB.setTextColor(Color.parseColor("#07c160"));
                        mRbB.setButtonDrawable(R.drawable.zqq);//正确
                    }
                    if (correctAnswer.indexOf("C") != -1) {
                        mRbC.setTextColor(Color.parseColor("#07c160"));
                        mRbC.setButtonDrawable(R.drawable.zqq);//正确
                    }
                    if (correctAnswer.indexOf("D") != -1) {
                        mRbD.setTextColor(Color.parseColor("#07c160"));
                        mRbD.setButtonDrawable(R.drawable.zqq);//正确
                    }
                    if (correctAnswer.indexOf("E") != -1) {
                        mRbE.setTextColor(Color.parseColor("#07c160"));
                        mRbE.setButtonDrawable(R.drawable.zqq);//正确
                    }
                } else {

                    if (correctAnswer.indexOf("A") != -1) {
                        mCkA.setTextColor(Color.parseColor("#07c160"));
                        mCkA.setButtonDrawable(R.drawable.zqq);//正确
                    }
                    if (correctAnswer.indexOf("B") != -1) {
                        mCkB.setTextColor(Color.parseColor("#07c160"));
                        mCkB.setButtonDrawable(R.drawable.zqq);//正确
                    }
                    if (correctAnswer.indexOf("C") != -1) {
                        mCkC.setTextColor(Color.parseColor("#07c160"));
                        mCkC.setButtonDrawable(R.drawable.zqq);//正确
                    }
                    if (correctAnswer.indexOf("D") != -1) {
                        mCkD.setTextColor(Color.parseColor("#07c160"));
                        mCkD.setButtonDrawable(R.drawable.zqq);//正确
                    }
                    if (correctAnswer.indexOf("E") != -1) {
                        mCkE.setTextColor(Color.parseColor("#07c160"));
                        mCkE.setButtonDrawable(R.drawable.zqq);//正确
                    }

                }
            }
            mRlCk.setEnabled(false);
            mCkA.setEnabled(false);
            mCkB.setEnabled(false);
            mCkC.setEnabled(false);
            mCkD.setEnabled(false);
            mCkE.setEnabled(false);


            mRbA.setEnabled(false);
            mRbB.setEnabled(false);
            mRbC.setEnabled(false);
            mRbD.setEnabled(false);
            mRbE.setEnabled(false);
            mRt.setVisibility(View.VISIBLE);
            mRlDetail.setVisibility(View.VISIBLE);
            mRlNd.setVisibility(View.VISIBLE);
            mBt.setVisibility(View.GONE);

        } else if ("2".equals(listBeans.get(position).getUserTopicEntity().getResult())) {
            mImagePl.setVisibility(View.VISIBLE);
            mTxTj.setVisibility(View.VISIBLE);
            // Answered wrongly before: both the user's answer and the correct answer are needed
            // for marking; if either is missing, a toast is shown and the options are still locked
            // with the panels open.
            if (answer == null || correctAnswer == null) {
                Toast.makeText(getContext(), "异常", Toast.LENGTH_SHORT).show();

            } else {
                if (listBeans.get(position).getTopQuestion() == 1) {
                    // The user's letters are marked red first and the correct letters green
                    // afterwards, so a letter in both ends green: answer "B" with correct "D"
                    // leaves B red and D green.
                    if (answer.indexOf("A") != -1) {
                        mRbA.setTextColor(Color.parseColor("#f83e43"));
                        mRbA.setButtonDrawable(R.drawable.cww);//错误
                    }
                    if (answer.indexOf("B") != -1) {
                        mRbB.setTextColor(Color.parseColor("#f83e43"));
                        mRbB.setButtonDrawable(R.drawable.cww);//错误
                    }
                    if (answer.indexOf("C") != -1) {
                        mRbC.setTextColor(Color.parseColor("#f83e43"));
                        mRbC.setButtonDrawable(R.drawable.cww);//错误
                    }
                    if (answer.indexOf("D") != -1) {
                        mRbD.setTextColor(Color.parseColor("#f83e43"));
                        mRbD.setButtonDrawable(R.drawable.cww);//错误
                    }
                    if (answer.indexOf("E") != -1) {
                        mRbE.setTextColor(Color.parseColor("#f83e43"));
                        mRbE.setButtonDrawable(R.drawable.cww);//错误
                    }

                    if (correctAnswer.indexOf("A") != -1) {
                        mRbA.setTextColor(Color.parseColor("#07c160"));
                        mRbA.setButtonDrawable(R.drawable.zqq);//正确
                    }
                    if (correctAnswer.indexOf("B") != -1) {
                        mRbB.setTextColor(Color.parseColor("#07c160"));
                        mRbB.setButtonDrawable(R.drawable.zqq);//正确
                    }
                    if (correctAnswer.indexOf("C") != -1) {
                        mRbC.setTextColor(Color.parseColor("#07c160"));
                        mRbC.setButtonDrawable(R.drawable.zqq);//正确
                    }
                    if (correctAnswer.indexOf("D") != -1) {
                        mRbD.setTextColor(Color.parseColor("#07c160"));
                        mRbD.setButtonDrawable(R.drawable.zqq);//正确
                    }
                    if (correctAnswer.indexOf("E") != -1) {
                        mRbE.setTextColor(Color.parseColor("#07c160"));
                        mRbE.setButtonDrawable(R.drawable.zqq);//正确
                    }

                } else {
                    // The user's earlier picks are re-checked first, because the marking below
                    // reads each box's checked state.
                    if (answer.contains("A")) {
                        mCkA.setChecked(true);
                    }
                    if (answer.contains("B")) {
                        mCkB.setChecked(true);
                    }
                    if (answer.contains("C")) {
                        mCkC.setChecked(true);
                    }
                    if (answer.contains("D")) {
                        mCkD.setChecked(true);
                    }
                    if (answer.contains("E")) {
                        mCkE.setChecked(true);
                    }

                    // Marking for multiple choice uses getRightAnswer, not correctAnswer, with
                    // three outcomes: checked but not right turns red, checked and right turns
                    // green, and right but not checked turns green with its own icon. With right
                    // answer "A,C" and picks "A,B", A is right, B is wrong and C shows as missed.
                    String answer1 = listBeans.get(position).getRightAnswer();
                    if (mCkA.isChecked()) {
                        if (answer1.indexOf("A") == -1) {
                            mCkA.setTextColor(Color.parseColor("#f83e43"));
                            mCkA.setButtonDrawable(R.drawable.cww);//错误
                        }
                    }
                    if (mCkB.isChecked()) {
                        if (answer1.indexOf("B") == -1) {
                            mCkB.setTextColor(Color.parseColor("#f83e43"));
                            mCkB.setButtonDrawable(R.drawable.cww);//错误
                        }
                    }
                    if (mCkC.isChecked()) {
                        if (answer1.indexOf("C") == -1) {
                            mCkC.setTextColor(Color.parseColor("#f83e43"));
                            mCkC.setButtonDrawable(R.drawable.cww);//错误
                        }
                    }
                    if (mCkD.isChecked()) {
                        if (answer1.indexOf("D") == -1) {
                            mCkD.setTextColor(Color.parseColor("#f83e43"));
                            mCkD.setButtonDrawable(R.drawable.cww);//错误
                        }
                    }
                    if (mCkE.isChecked()) {
                        if (answer1.indexOf("E") == -1) {
                            mCkE.setTextColor(Color.parseColor("#f83e43"));
                            mCkE.setButtonDrawable(R.drawable.cww);//错误
                        }
                    }
                    if (mCkF.isChecked()) {
                        if (answer1.indexOf("F") == -1) {
                            mCkF.setTextColor(Color.parseColor("#f83e43"));
                            mCkF.setButtonDrawable(R.drawable.cww);//错误
                        }
                    }
                    //正确答案判断
                    if (answer1.indexOf("A") != -1 && mCkA.isChecked()) {
                        mCkA.setTextColor(Color.parseColor("#07c160"));
                        mCkA.setButtonDrawable(R.drawable.zqq);//正确
                    } else if (answer1.indexOf("A") != -1 && !mCkA.isChecked()) {
                        mCkA.setButtonDrawable(R.drawable.wxzyq);//正确
                        mCkA.setTextColor(Color.parseColor("#07c160"));
                    }
                    if (answer1.indexOf("B") != -1 && mCkB.isChecked()) {
                        mCkB.setTextColor(Color.parseColor("#07c160"));
                        mCkB.setButtonDrawable(R.drawable.zqq);//正确
                    } else if (answer1.indexOf("B") != -1 && !mCkB.isChecked()) {
                        mCkB.setButtonDrawable(R.drawable.wxzyq);//正确
                        mCkB.setTextColor(Color.parseColor("#07c160"));
                    }
                    if (answer1.indexOf("C") != -1 && mCkC.isChecked()) {
                        mCkC.setTextColor(Color.parseColor("#07c160"));
                        mCkC.setButtonDrawable(R.drawable.zqq);//正确
                    } else if (answer1.indexOf("C") != -1 && !mCkC.isChecked()) {
                        mCkC.setButtonDrawable(R.drawable.wxzyq);//正确
                        mCkC.setTextColor(Color.parseColor("#07c160"));
                    }
                    if (answer1.indexOf("D") != -1 && mCkD.isChecked()) {
                        mCkD.setTextColor(Color.parseColor("#07c160"));
                        mCkD.setButtonDrawable(R.drawable.zqq);//正确
                    } else if (answer1.indexOf("D") != -1 && !mCkD.isChecked()) {
                        mCkD.setButtonDrawable(R.drawable.wxzyq);//正确
                        mCkD.setTextColor(Color.parseColor("#07c160"));
                    }
                    if (answer1.indexOf("E") != -1 && mCkE.isChecked()) {
                        mCkE.setTextColor(Color.parseColor("#07c160"));
                        mCkE.setButtonDrawable(R.drawable.zqq);//正确
                    } else if (answer1.indexOf("E") != -1 && !mCkE.isChecked()) {
                        mCkE.setButtonDrawable(R.drawable.wxzyq);//正确
                        mCkE.setTextColor(Color.parseColor("#07c160"));
                    }
                    if (answer1.indexOf("F") != -1 && mCkF.isChecked()) {
                        mCkF.setTextColor(Color.parseColor("#07c160"));
                        mCkF.setButtonDrawable(R.drawable.zqq);//正确
                    } else if (answer1.indexOf("F") != -1 && !mCkF.isChecked()) {
                        mCkF.setButtonDrawable(R.drawable.wxzyq);//正确
                        mCkF.setTextColor(Color.parseColor("#07c160"));
                    }
                }
            }
            mRlCk.setEnabled(false);
            mCkA.setEnabled(false);
            mCkB.setEnabled(false);
            mCkC.setEnabled(false);
            mCkD.setEnabled(false);
            mCkE.setEnabled(false);
            mRlDetail.setVisibility(View.VISIBLE);
            mRlNd.setVisibility(View.VISIBLE);
            mBt.setVisibility(View.GONE);
        } else {
            // Not yet submitted: the explanation and difficulty stay hidden and the submit button
            // is shown.
            mRlDetail.setVisibility(View.GONE);
            mRlNd.setVisibility(View.GONE);
            mBt.setVisibility(View.VISIBLE);
        }

        mTxJc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh menu sheet on each click; each of its three buttons opens the
                // error-report screen with a hint made from that button's label, the question id,
                // and type "1", "2" or "3", then closes the sheet.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
                LayoutInflater from = LayoutInflater.from(getContext());
                View view = from.inflate(R.layout.examination_menu_jc, null);
                Button one = view.findViewById(R.id.bt_one);
                Button two = view.findViewById(R.id.bt_two);
                Button three = view.findViewById(R.id.bt_three);
                one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        intent.putExtra("hint", "请输入" + one.getText().toString());
                        intent.putExtra("id", listBeans.get(position).getId() + "");
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        bottomSheetDialog.cancel();
                    }
                });
                two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        intent.putExtra("hint", "请输入" + two.getText().toString());
                        intent.putExtra("id", listBeans.get(position).getId() + "");
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        bottomSheetDialog.cancel();
                    }
                });
                three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        intent.putExtra("hint", "请输入" + three.getText().toString());
                        intent.putExtra("id", listBeans.get(position).getId() + "");
                        intent.putExtra("type", "3");
                        startActivity(intent);
                        bottomSheetDialog.cancel();
                    }
                });
                bottomSheetDialog.setContentView(view);
                bottomSheetDialog.show();
            }
        });

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistics line becomes visible on any submit click, even one that is
                // refused below.
                mTxTj.setVisibility(View.VISIBLE);
                if (listBeans.get(position).getTopQuestion() == 2) {
                    // The pieces are cleared before they are rebuilt, so a box unchecked since an
                    // earlier attempt does not stay in the answer.
                    ckA = ckB = ckC = ckD = ckE = ckF = "";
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
                    if (mCkF.isChecked()) {
                        ckF = ",F";
                    }
                    String s1 = ckA + ckB + ckC + ckD + ckE + ckF;
                    // The ",X" pieces make the length equal twice the number of picks: one pick
                    // gives ",A" (2), two give ",A,B" (4). So length < 4 means fewer than two
                    // options chosen.
                    if ((s1).length() < 4) {
                        Toast.makeText(getActivity(), "必须选择两个及以上答案", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                // At least one option in either group must be checked; with none checked the click
                // does nothing more.
                if (mCkA.isChecked() || mCkB.isChecked() || mCkC.isChecked() || mCkD.isChecked() || mCkE.isChecked() || mRbA.isChecked() || mRbB.isChecked() || mRbC.isChecked() || mRbD.isChecked() || mRbE.isChecked() || mCkF.isChecked()) {
                    // A click that passes the checks opens the detail panels and hides the button
                    // when aa is 0, and reverses this when aa is 1.
                    if (aa == 0) {
                        mBt.setVisibility(View.GONE);
                        mRlDetail.setVisibility(View.VISIBLE);
                        mRlNd.setVisibility(View.VISIBLE);
                        aa = 1;
                    } else {
                        mBt.setVisibility(View.VISIBLE);
                        mRlDetail.setVisibility(View.GONE);
                        mRlNd.setVisibility(View.GONE);
                        aa = 0;
                    }

                    if (listBeans.get(position).getTopQuestion() == 1) {
                        String answer1 = listBeans.get(position).getRightAnswer();
                        if (mRbA.isChecked() == true && answer1 != "A") {
                            mRbA.setTextColor(Color.parseColor("#f83e43"));
                            mRbA.setButtonDrawable(R.drawable.cww);//错误
                        } else {
                            if (mRbB.isChecked() == true && answer1 != "B") {
                                mRbB.setTextColor(Color.parseColor("#f83e43"));
                                mRbB.setButtonDrawable(R.drawable.cww);//错误
                            } else {
                                if (mRbC.isChecked() == true && answer1 != "C") {
                                    mRbC.setTextColor(Color.parseColor("#f83e43"));
                                    mRbC.setButtonDrawable(R.drawable.cww);//错误
                                } else {
                                    if (mRbD.isChecked() == true && answer1 != "D") {
                                        mRbD.setTextColor(Color.parseColor("#f83e43"));
                                        mRbD.setButtonDrawable(R.drawable.cww);//错误
                                    } else {
                                        if (mRbE.isChecked() == true && answer1 != "E") {
                                            mRbE.setTextColor(Color.parseColor("#f83e43"));
                                            mRbE.setButtonDrawable(R.drawable.cww);//错误
                                        }
                                    }
                                }
                            }

                        }
                        // The correct letter is marked after the red marking above, so a right
                        // pick ends up green; equals matches only an answer made of exactly one
                        // letter.
                        if ("A".equals(answer1)) {
                            mRbA.setTextColor(Color.parseColor("#07c160"));
                            mRbA.setButtonDrawable(R.drawable.zqq);//正确
                        } else if ("B".equals(answer1)) {
                            mRbB.setTextColor(Color.parseColor("#07c160"));
                            mRbB.setButtonDrawable(R.drawable.zqq);//正确
                        } else if ("C".equals(answer1)) {
                            mRbC.setTextColor(Color.parseColor("#07c160"));
                            mRbC.setButtonDrawable(R.drawable.zqq);//正确
                        } else if ("D".equals(answer1)) {
                            mRbD.setTextColor(Color.parseColor("#07c160"));
                            mRbD.setButtonDrawable(R.drawable.zqq);//正确
                        } else if ("E".equals(answer1)) {
                            mRbE.setTextColor(Color.parseColor("#07c160"));
                            mRbE.setButtonDrawable(R.drawable.zqq);//正确
                        }

                    } else {
                        //复选框
                        String answer1 = listBeans.get(position).getRightAnswer();
                        // The same three-outcome marking as for a restored wrong answer: wrong
                        // picks red, right picks green, and missed right answers green with their
                        // own icon.
                        if (mCkA.isChecked()) {

                            if (answer1.indexOf("A") == -1) {
                                mCkA.setTextColor(Color.parseColor("#f83e43"));
                                mCkA.setButtonDrawable(R.drawable.cww);//错误
                            }
                        }
                        if (mCkB.isChecked()) {

                            if (answer1.indexOf("B") == -1) {
                                mCkB.setTextColor(Color.parseColor("#f83e43"));
                                mCkB.setButtonDrawable(R.drawable.cww);//错误
                            }
                        }
                        if (mCkC.isChecked()) {

                            if (answer1.indexOf("C") == -1) {
                                mCkC.setTextColor(Color.parseColor("#f83e43"));
                                mCkC.setButtonDrawable(R.drawable.cww);//错误
                            }
                        }
                        if (mCkD.isChecked()) {

                            if (answer1.indexOf("D") == -1) {
                                mCkD.setTextColor(Color.parseColor("#f83e43"));
                                mCkD.setButtonDrawable(R.drawable.cww);//错误
                            }
                        }
                        if (mCkE.isChecked()) {

                            if (answer1.indexOf("E") == -1) {
                                mCkE.setTextColor(Color.parseColor("#f83e43"));
                                mCkE.setButtonDrawable(R.drawable.cww);//错误
                            }
                        }
                        if (mCkF.isChecked()) {

                            if (answer1.indexOf("F") == -1) {
                                mCkF.setTextColor(Color.parseColor("#f83e43"));
                                mCkF.setButtonDrawable(R.drawable.cww);//错误
                            }
                        }
//                        判断正确答案
                        if (answer1.indexOf("A") != -1 && mCkA.isChecked()) {
                            mCkA.setTextColor(Color.parseColor("#07c160"));
                            mCkA.setButtonDrawable(R.drawable.zqq);//正确
                        } else if (answer1.indexOf("A") != -1 && !mCkA.isChecked()) {
                            mCkA.setButtonDrawable(R.drawable.wxzyq);//正确
                            mCkA.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (answer1.indexOf("B") != -1 && mCkB.isChecked()) {
                            mCkB.setTextColor(Color.parseColor("#07c160"));
                            mCkB.setButtonDrawable(R.drawable.zqq);//正确
                        } else if (answer1.indexOf("B") != -1 && !mCkB.isChecked()) {
                            mCkB.setButtonDrawable(R.drawable.wxzyq);//正确
                            mCkB.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (answer1.indexOf("C") != -1 && mCkC.isChecked()) {
                            mCkC.setTextColor(Color.parseColor("#07c160"));
                            mCkC.setButtonDrawable(R.drawable.zqq);//正确
                        } else if (answer1.indexOf("C") != -1 && !mCkC.isChecked()) {
                            mCkC.setButtonDrawable(R.drawable.wxzyq);//正确
                            mCkC.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (answer1.indexOf("D") != -1 && mCkD.isChecked()) {
                            mCkD.setTextColor(Color.parseColor("#07c160"));
                            mCkD.setButtonDrawable(R.drawable.zqq);//正确
                        } else if (answer1.indexOf("D") != -1 && !mCkD.isChecked()) {
                            mCkD.setButtonDrawable(R.drawable.wxzyq);//正确
                            mCkD.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (answer1.indexOf("E") != -1 && mCkE.isChecked()) {
                            mCkE.setTextColor(Color.parseColor("#07c160"));
                            mCkE.setButtonDrawable(R.drawable.zqq);//正确
                        } else if (answer1.indexOf("E") != -1 && !mCkE.isChecked()) {
                            mCkE.setButtonDrawable(R.drawable.wxzyq);//正确
                            mCkE.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (answer1.indexOf("F") != -1 && mCkF.isChecked()) {
                            mCkF.setTextColor(Color.parseColor("#07c160"));
                            mCkF.setButtonDrawable(R.drawable.zqq);//正确
                        } else if (answer1.indexOf("F") != -1 && !mCkF.isChecked()) {
                            mCkF.setButtonDrawable(R.drawable.wxzyq);//正确
                            mCkF.setTextColor(Color.parseColor("#07c160"));
                        }
                    }

                    if (listBeans.get(position).getTopQuestion() == 2) {
                        //禁用复选框
                        mCkA.setEnabled(false);
                        mCkB.setEnabled(false);
                        mCkC.setEnabled(false);
                        mCkD.setEnabled(false);
                        mCkE.setEnabled(false);
                        mCkF.setEnabled(false);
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
                        if (mCkF.isChecked()) {
                            ckF = ",F";
                        }


                        HashMap map = MapUtlis.Map();
                        map.put("service", "query_correct_by_topic");
                        map.put("topicId", listBeans.get(position).getId() + "");
                        // The answer is built from the ",X" pieces and the leading comma is
                        // dropped: ",A,C" becomes "A,C".
                        String s = ckA + ckB + ckC + ckD + ckE + ckF;
                        // s is never empty here, because the length check above returns early when
                        // fewer than two boxes are checked.
                        String trim1 = s.substring(1, s.length()).trim();
                        Log.i("bbb", "答案: " + trim1);

                        map.put("answer", trim1);
                        // examinationId comes from the constructor and links the submission to the
                        // exam this list belongs to.
                        map.put("examinationId", id);
                        if (isLogin()) {
                            map.put("userId", spin(getActivity()).getId());
                        } else {
                            map.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
                        }

                        // The ZhengQueBean reply is broadcast and followed by a fresh statistics
                        // request in sucecess.
                        persenterimpl.posthttp("https://api.example/base/gateway/", map, ZhengQueBean.class);

                    } else {
                        // Only the first checked radio button in the order A, C, D, E, B sets the
                        // answer letter.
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


                        //单选
                        HashMap map = MapUtlis.Map();
                        map.put("service", "query_correct_by_topic");
                        map.put("topicId", listBeans.get(position).getId() + "");
                        if (isLogin()) {
                            map.put("userId", spin(getActivity()).getId());
                        } else {
                            map.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
                        }
                        map.put("examinationId", id);
                        String s = dx;
                        Log.i("bbb", "答案：" + s);

                        map.put("answer", s);

                        // Single-choice answers go to the same service as multiple-choice ones,
                        // with one letter in place of a comma-separated list.
                        persenterimpl.posthttp("https://api.example/base/gateway/", map, ZhengQueBean.class);
                    }
                }
            }
        });
    }

    @Override
    public void initlinsenter() {

    }


    @Override
    public void sucecess(Object o) {
        // Replies are told apart by their class; each block is independent, and a reply that
        // matches none falls through to the end.
        if (o instanceof PlSaveBean) {
            PlSaveBean bean = (PlSaveBean) o;
            // Status "0" means the comment was saved: the progress shown in reEventBus is hidden
            // and the first comment page is queried again with the current page value; any other
            // status just shows the server's message.
            if ("0".equals(bean.getStatus())) {
                dismissProgress();
                dialog.cancel();
                HashMap map = MapUtlis.Map();
                map.put("service", "select_stair_comment");
                map.put("subjectId", listBeans.get(position).getId());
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
                Toast.makeText(getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();

            } else {
                dismissProgress();
                Toast.makeText(getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }


        if (o instanceof NumBean) {
            NumBean b = (NumBean) o;
            if ("S".equals(b.getIs_success())) {
                //百分比
                double num = Double.parseDouble(b.getTotalCorrect()) * 100;
                // The overall rate is a fraction turned into a percentage with two decimals:
                // "0.4567" gives 45.67 and "45.67". Zero is written as "0.0" instead of the
                // format's "0.00".
                DecimalFormat df = new DecimalFormat("0.00");
                String s = "";
                if (num == 0) {
                    s = "0.0";
                } else {
                    s = df.format(num);
                }

                // The user's own rate goes through the same steps; String.valueOf lets
                // getUserCorrect return a number or a string.
                double num1 = Double.parseDouble(String.valueOf(b.getUserCorrect())) * 100;
                DecimalFormat df1 = new DecimalFormat("0.00");
                String s1 = "";
                if (num1 == 0) {
                    s1 = "0.0";
                } else {
                    s1 = df1.format(num1);
                }
                String s2 = String.valueOf(b.getTotalCount());
                String s3 = "统计：本题全部考生作答" + s2 + "次，正确率" + s + "%，本人作答" + b.getUserCount() + "次，正确率是" + s1 + "%";
                mTxTj.setText(s3);

                String s4 = mTxTj.getText().toString();
                // The four red spans are found by searching the built sentence. After "考生作答" comes
                // the total count, and after the first "正确率" comes the overall rate plus its "%"
                // (hence the +1). After "本人作答" comes the user's count, and from "正确率是" to the end
                // comes the user's rate with its "%". With total "120" and rate "45.67", the first
                // two spans cover "120" and "45.67%".
                int i = s4.indexOf("考生作答") + 4;
                int i1 = i + (s2).length();

                int i2 = s4.indexOf("正确率") + 3;
                int i3 = i2 + s.length() + 1;

                int i4 = s4.indexOf("本人作答") + 4;
                int i5 = i4 + String.valueOf(b.getUserCount()).length();

                int i6 = s4.indexOf("正确率是") + 4;

                // The last span runs to the end of the sentence, so it covers the user's rate and
                // the closing "%".
                int length = s3.length();

                SpannableStringBuilder builder = new SpannableStringBuilder(s3);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F8093B"));
                builder.setSpan(redSpan, i, i1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), i2, i3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), i4, i5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), i6, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTxTj.setText(builder);
                Log.i("asdasd", "sucecess: " + i + "4" + i1 + "4");

                SpannableStringBuilder builder1 = new SpannableStringBuilder("[考点定位] " + listBeans.get(position).getReduction());
                ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.parseColor("#F8093B"));
                // Characters 0 to 6 cover exactly the bracketed label (two brackets and four
                // characters), leaving the space and the text in the default colour.
                builder1.setSpan(redSpan1, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTxKdhy.setText(builder1);

                // The server's collect state sets the icon and sc, so the next tap on the collect
                // icon sends the opposite request.
                if (b.isCollect() != true) {
                    mImageScxx.setImageResource(R.drawable.scpl);
                    sc = false;
                } else {
                    mImageScxx.setImageResource(R.drawable.ysc);
                    sc = true;
                }
            }
        }

        if (o instanceof ZhengQueBean) {
            ZhengQueBean zhengQueBean = (ZhengQueBean) o;
            // The question's position is stored in the reply before it is broadcast, so
            // subscribers can tell which question was answered.
            zhengQueBean.setA(position);
            EventBus.getDefault().post(zhengQueBean);

            // Statistics are requested again so the rate line includes the attempt just submitted.
            HashMap detailsMap = MapUtlis.Map();
            detailsMap.put("service", "query_topic_primary");
            if (isLogin()) {
                detailsMap.put("userId", spin(getActivity()).getId());
            } else {
                detailsMap.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
            }
            detailsMap.put("id", listBeans.get(position).getId() + "");
            persenterimpl.posthttp("https://api.example/base/gateway/", detailsMap, NumBean.class);
        }
        if (o instanceof UpdateWrongTextBean) {
            UpdateWrongTextBean zhengQueBean = (UpdateWrongTextBean) o;
            // Forwarded as is to other EventBus subscribers.
            EventBus.getDefault().post(zhengQueBean);
        }

        String s1 = (isLogin() ? spin(getContext()).getNickName() : "") + "分享了" + mTxTitle.getText();
        if (o instanceof SavaMessageBean) {
            SavaMessageBean b = (SavaMessageBean) o;
            // Only a reply marked "S" shows its message; other replies pass without notice.
            if ("S".equals(b.getIs_success())) {
                Toast.makeText(getContext(), "" + b.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof SavaMessagePlBean) {
            SavaMessagePlBean b = (SavaMessagePlBean) o;
            String status = b.getStatus();
            // Status "0" counts as success: a toast is shown and the comment entry text is
            // cleared.
            if ("0".equals(status)) {
                Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                mEtPl.setText("");
            }
        }

    }


    @Override
    public void error(String str) {
        // Every failed request only hides the progress indicator; the comment sheet was already
        // closed and cleared when the request went out.
        dismissProgress();
    }


    @Override
    public void persenter() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBu(Object object) {
        // Because the parameter type is Object, EventBus hands this method every posted event on
        // the main thread, including this fragment's own broadcasts, so only Integer events are
        // handled. 2001 and 9901 reset the comment page, and 101 asks for login when spin returns
        // null.
        if (object instanceof Integer) {
            Integer reBean = (Integer) object;
            if (reBean == 2001) {
                page = 1;
            }
            switch (reBean) {
                case 9901:
                    page = 1;

                    break;
                case 101:
                    //101没有登录状态下
                    if (spin(getActivity()) == null) {
                        getLogin(getActivity());
                    }


                    break;

            }


        }


    }

    @Override
    public void upMorePic(int nuu) {
        // Opens the picture selector, limited to nuu pictures and with the camera shown; the
        // chosen paths come back to onActivityResult under REQUEST_IMAGE3.
        MultiImageSelector.create(getContext()).// 图片选择
                showCamera(true). // 是否显示相机
                count(nuu).// 选择图片的数量
                single(). // 单选模式
                multi().    //单选/多选模式
                start(this, REQUEST_IMAGE3);
    }

    /**
     * Loads one page of top-level comments, 20 at a time, for this question; the page argument
     * hides the field of the same name, so callers choose the page.
     */
    public void getData(int page) {
        HashMap map1 = MapUtlis.Map();
        map1.put("service", "select_stair_comment");
        map1.put("subjectId", listBeans.get(position).getId() + "");
        map1.put("commentRank", "1");
        map1.put("limit", "20");
        map1.put("page", page + "");
        map1.put("type", "1");
        if (isLogin()) {
            map1.put("userId", spin(getActivity()).getId());
        } else {
            map1.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
        }
        map1.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getContext()));
        map1.put("commentType", 1);
        //分页查询
        persenterimpl.posthttp("", map1, ClassCoomentBean.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取图片
        if (resultCode == -1) {
            if (requestCode == REQUEST_IMAGE3) {
                if (resultCode == Activity.RESULT_OK) {
                    //返回的是图片的路径list
                    strings = data.getStringArrayListExtra("select_result");
                    // New paths are added after those already picked, and index is recomputed from
                    // the total, so picking more than nine makes it zero or less and blocks the
                    // add-picture button.
                    if (strings != null) {
                        for (int i = 0; i < strings.size(); i++) {
                            lista.add(strings.get(i));
                        }
                    }
                    index = 9 - lista.size();
                    Log.e("TAG", "图:" + strings);
                    if (lista.size() > 9) {
                        for (int i = 0; i < strings.size(); i++) {
                            if (i > 8) {
                                strings.remove(i);
                            }
                        }
                        Toast.makeText(getContext(), "请选择不大于9张的图片", Toast.LENGTH_SHORT).show();
                    }
                    // The adapter exists only after the comment sheet has been opened at least
                    // once, hence the null check.
                    if (pictureAdapter != null) {
                        pictureAdapter.notifyDataSetChanged();
                    }
                    Log.e("你", "onActivityResult: " + strings.size());
                    // boo is true only when more than one picture is pending.
                    if (lista.size() > 1) {
                        boo = true;
                    } else {
                        boo = false;
                    }
                }
            }
            // The comments screen is treated as having changed something only when it returned
            // data; the first page is then reloaded.
            if (requestCode == 1234) {
                if (data != null) {
                    page = 1;
                    //刷新数据
                    getData(page);
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        // Each PicMoreBean1 counts as one finished picture upload: its URL is appended with a
        // comma and flag is raised by one, so two uploads u1 and u2 leave urls as "u1,u2,".
        if (object instanceof PicMoreBean1) {
            PicMoreBean1 picMoreBean = (PicMoreBean1) object;
            flag = flag + 1;
            String url = picMoreBean.getUrl();
            urls = urls + url + ",";
            Log.e("哈", urls + "111" + urls.substring(0, urls.length() - 1));
            // When every picture in lista has reported, the comment is posted with the URLs minus
            // the trailing comma, such as "u1,u2", and a progress indicator is shown until
            // sucecess or error hides it.
            if (flag == lista.size()) {
                //说明全部完毕
                HashMap map = MapUtlis.Map();
                map.put("service", "create_comment");
                map.put("content", ed_pop.getText().toString());
                map.put("subjectId", listBeans.get(position).getId() + "");
                map.put("commentRank", "1");
                if (isLogin()) {
                    map.put("userId", spin(getActivity()).getId());
                } else {
                    map.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
                }
                map.put("type", "1");
                if ("".equals(urls)) {
                    map.put("contentPicture", urls);
                } else {
                    map.put("contentPicture", urls.substring(0, urls.length() - 1));
                }

                persenterimpl.posthttp("", map, PlSaveBean.class);
                showProgress(getContext());

                // The sheet, the text, the picture list, the counters and the free slots are all
                // reset, so the next comment starts from nine empty slots.
                dialog.dismiss();
                ed_pop.setText(null);
                lista.clear();
                pictureAdapter.notifyDataSetChanged();
                flag = 0;
                urls = "";
                index = 9 - lista.size();
            }
        }
    }

    RelativeLayout re_boo, re_laout;
    /**
     * The comment sheet created in initdata; sucecess cancels it again after a saved comment.
     */
    private BottomSheetDialog dialog;
    RecyclerView recycel;
    ImageView up_img;
    boolean boo;
}
