/*
 * Shows one already-answered multiple-choice exam question, picked from a shared list by index, in
 * read-only form, and lets the user comment on it, collect it, share it or report an error in it.
 * The constructor stores the list and index. onCreate inflates the layout that initlayout returns,
 * initview binds the widgets, and initdata fills them and sends a statistics request. sucecess
 * receives the server replies and tells them apart by bean type: statistics, comment save or
 * collect toggle. Comments with pictures take two steps: each picture is uploaded first, and
 * reEventBus counts the upload events until it can post the comment.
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
import com.cyritix.netschool.bean.ShouCangBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.examination.ZhenTHGBean;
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
import com.cyritix.netschool.view.activity.examination.ZtPlActivity;
import com.cyritix.netschool.view.adapter.MyRyAdapter;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnImageLongClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every view lookup goes through the single view built in onCreate. So onCreate must run before
 * initlayout and initview, or inflate is still null.
 */
public class CollecthgTextdetailFragment extends BaseFragment {

    /**
     * onActivityResult matches the picture-selector result by the literal 5, so this constant and
     * that case label must stay equal.
     */
    public static final int REQUEST_IMAGE3 = 5;
    public ShareUtils instance;

    /**
     * Radio buttons used when topTopic is single-answer (inside mRlRg); the check boxes below are
     * used otherwise (inside mRlCk). Only one of the two groups is made visible.
     */
    private RadioButton mRbA;
    private RadioButton mRbB;
    private RadioButton mRbC;
    private RadioButton mRbD;
    private RadioButton mRbE;
    private TextView mTxTitle;
    private TextView mTxNd;
    private TextView mTxTj;
    private TextView mTxJc;
    private TextView mZqda;
    private TextView mTxKdhy;
    private TextView mTxDajx;
    private RelativeLayout mRlCk;
    private RelativeLayout mRlRg;
    private CheckBox mCkA;
    private CheckBox mCkB;
    private CheckBox mCkC;
    private CheckBox mCkD;
    private CheckBox mCkE;

    /**
     * mImagePl and mTxPl are both bound to the same view id. This view shows the comment count and
     * opens the comment list. mEtPl is the prompt that opens the comment dialog.
     */
    private TextView mImagePl;
    private TextView mEtPl;
    private ImageView mImageScxx;
    private ImageView mImageFx;
    private TextView mTxPl;
    private TextView mTxTh;
    private TextView mTxXx;


    /**
     * The list is shared with the caller, and i selects this fragment's entry. Every read below
     * uses listBeans.get(i), so the list must keep that index valid while the fragment lives.
     */
    private List<ZhenTHGBean.UserExaminationTopicEntitiesBean> listBeans;
    private int i;
    /**
     * Built once in onCreate and handed out by initlayout, so the same view object backs the whole
     * fragment.
     */
    private View inflate;

    /**
     * Stores the list and the index without copying; nothing is read from them until initdata.
     */
    public CollecthgTextdetailFragment(List<ZhenTHGBean.UserExaminationTopicEntitiesBean> listBeans, int i) {

        this.listBeans = listBeans;
        this.i = i;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlinsenter() {

    }

    /**
     * The layout is inflated with a null parent here, before any container exists, so no parent
     * layout parameters are applied.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_collecthg_text_detail, null);
    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        return inflate;
    }

    @Override
    public void initview() {
        mRbA = (RadioButton) inflate.findViewById(R.id.rb_a);
        mRbB = (RadioButton) inflate.findViewById(R.id.rb_b);
        mRbC = (RadioButton) inflate.findViewById(R.id.rb_c);
        mRbD = (RadioButton) inflate.findViewById(R.id.rb_d);
        mRbE = (RadioButton) inflate.findViewById(R.id.rb_e);
        mTxTitle = (TextView) inflate.findViewById(R.id.tx_title);
        mTxNd = (TextView) inflate.findViewById(R.id.tx_nd);
        mTxTj = (TextView) inflate.findViewById(R.id.tx_tj);
        mTxJc = (TextView) inflate.findViewById(R.id.tx_jc);
        mZqda = (TextView) inflate.findViewById(R.id.tx_zqda);
        mTxKdhy = (TextView) inflate.findViewById(R.id.tx_kdhy);
        mTxDajx = (TextView) inflate.findViewById(R.id.tx_dajx);
        mRlCk = (RelativeLayout) inflate.findViewById(R.id.rl_ck);
        mRlRg = (RelativeLayout) inflate.findViewById(R.id.rl_rg);
        mCkA = (CheckBox) inflate.findViewById(R.id.ck_a);
        mCkB = (CheckBox) inflate.findViewById(R.id.ck_b);
        mCkC = (CheckBox) inflate.findViewById(R.id.ck_c);
        mCkD = (CheckBox) inflate.findViewById(R.id.ck_d);
        mCkE = (CheckBox) inflate.findViewById(R.id.ck_e);
        mImagePl = (TextView) inflate.findViewById(R.id.tx_pl);
        mEtPl = (TextView) inflate.findViewById(R.id.et_pl);
        mImageScxx = (ImageView) inflate.findViewById(R.id.image_scxx);
        mImageFx = (ImageView) inflate.findViewById(R.id.image_fx);
        mTxPl = (TextView) inflate.findViewById(R.id.tx_pl);
        mTxTh = (TextView) inflate.findViewById(R.id.tx_th);
        mTxXx = (TextView) inflate.findViewById(R.id.tx_xx);
    }

    /**
     * Sets up the question display. Handlers are registered for comment, comment list, share,
     * collect and error report, and the view is filled from the list entry. Only the statistics
     * reply arrives later, through sucecess.
     */
    @Override
    public void initdata() {
        // The collect icon starts hidden. sucecess still sets its image and the sc flag from the
        // statistics reply.
        mImageScxx.setVisibility(View.GONE);

        // Statistics request for this question. A logged-in user supplies the id; otherwise the id
        // comes from the "CreateUser" object cached on disk. The NumBean reply fills mTxTj and the
        // collect state in sucecess.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_topic_primary");
        if (isLogin()){
            map.put("userId",spin(getContext()).getId());
        }else {
            UserEntityBean user = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            map.put("userId",user.getId());
        }
        map.put("id", listBeans.get(i).getExaminationTopicId() + "");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, NumBean.class);

        // Fetches the upload configuration up front, so it is requested before the comment dialog
        // can start any picture upload.
        OssUtli.getOssConfig(getContext());

        // The comment sheet is built once. Its button and adapter listeners are attached each time
        // the prompt is tapped.
        dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetStyle);
        View view = getLayoutInflater().inflate(R.layout.bbs_diog, null);
        recycel = view.findViewById(R.id.recycel);
        recycel.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        up_img = view.findViewById(R.id.up_img);
        queding = view.findViewById(R.id.queding);
        ed_pop = view.findViewById(R.id.ed_pop);
        dialog.setContentView(view);
        // Each tap re-attaches the listeners and builds a fresh MyRyAdapter over lista. The
        // picture strip therefore shows whatever lista holds at that moment, including pictures
        // picked earlier.
        mEtPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
                queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // urls is cleared before every send attempt. In the picture-free branch
                        // below it therefore stays empty, and contentPicture is sent as an empty
                        // string.
                        urls = "";
                        if (TextUtils.isEmpty(ed_pop.getText().toString())) {

                            Toast.makeText(getContext(), "请输入评论内容！", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(ed_pop.getText().toString()) && ed_pop.getText().toString().length() > 2) {
                            Toast.makeText(getActivity(), "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                        } else {
                            // When pictures are attached, the comment is not sent here. Each
                            // picture is uploaded under a name built from the current time in
                            // milliseconds and its index, and reEventBus posts the comment once
                            // the last upload reports back.
                            if (lista.size() > 0) {
                                // Inside this loop, i is the picture index and hides the question
                                // index field. lista.get(i) walks the pictures, and the index also
                                // goes into the upload name.
                                for (int i = 0; i < lista.size(); i++) {
                                    if (lista.get(i) != null) {
                                        // Each picture is compressed before upload. The comment
                                        // itself is not posted here; reEventBus posts it after
                                        // lista.size() upload events.
                                        OssUtli.postToOss("user/" + (isLogin() ? spin(getContext()).getId() : null) + "/" + System.currentTimeMillis() + "_" + i + ".png", BitmapUtil.compressImage(lista.get(i)), 1);

                                    } else {
                                        Toast.makeText(getContext(), "数据有误", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // No pictures: the comment is posted at once with rank 1 and type
                                // 6, keyed by the question's examinationTopicId.
                                HashMap<String, Object> map = MapUtlis.Map();
                                map.put("service", "create_comment");
                                map.put("content", ed_pop.getText().toString());
                                map.put("subjectId", listBeans.get(i).getExaminationTopicId() + "");
                                map.put("commentRank", "1");
                                if (isLogin()){
                                    map.put("userId",spin(getContext()).getId());
                                }else {
                                    UserEntityBean user = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                                    map.put("userId",user.getId());
                                }
                                map.put("type", "6");
                                // A filled urls always ends in a comma, which substring drops.
                                // Given the reset above, this path takes the else branch.
                                if (!urls.equals("")) {
                                    map.put("contentPicture", urls.substring(0, urls.length() - 1));
                                } else {
                                    map.put("contentPicture", urls);
                                }
                                Log.i("aassdd", "onClick: " + lista);
                                // The PlSaveBean reply is handled in sucecess, which closes the
                                // sheet and shows the server message.
                                persenterimpl.posthttp("", map, PlSaveBean.class);
                                // The sheet is closed and its text and pictures cleared right
                                // after posting, without waiting for the reply.
                                dialog.dismiss();
                                ed_pop.setText(null);
                                lista.clear();
                                mas.notifyDataSetChanged();
                            }

                        }
                    }
                });
                up_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index counts the free picture slots out of nine. With nine pictures
                        // chosen, index is 0 and the toast appears instead of the selector.
                        if (index <= 0) {
                            Toast.makeText(getContext(), "只能添加9张图片", Toast.LENGTH_SHORT).show();
                        } else {
                            // The selector is capped at the free slot count: with 4 pictures
                            // already chosen it allows 5 more.
                            upMorePic(index);
                        }
                    }
                });
                mas = new MyRyAdapter(getContext(), lista);
                recycel.setAdapter(mas);
                mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
                    @Override
                    public void getposition(int position) {
                    }

                    // Removing a picture frees a slot: going from 4 pictures to 3 sets index to 9
                    // - 3 = 6.
                    @Override
                    public void getposition1(int position) {
                        lista.remove(position);
                        index = 9 - lista.size();
                        mas.notifyDataSetChanged();
                    }
                });

            }
        });

        // Opens the comment list for this question with request code 1234. When it returns with
        // data, onActivityResult reloads page 1 through getData.
        mImagePl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ZtPlActivity.class);
                intent.putExtra("subjectId", listBeans.get(i).getExaminationTopicId() + "");
                startActivityForResult(intent, 1234);
            }
        });

        // Shares the entry with type "8", the entry's id, a fixed heading and the question name.
        // The callback only logs, plus a toast on success.
        mImageFx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyShareUtils myShareUtils = MyShareUtils.getInstance();
                myShareUtils.getSharePopwind(
                        getActivity(),
                        "8", listBeans.get(i).getId() + "",
                        "题目", listBeans.get(i).getQuestionName() + "",
                        "http://assets.example/download/download.png", new MyShareUtils.Success() {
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

        // sc holds the current collect state. The icon flips before the reply arrives. isCollect
        // sends the state from before the toggle: "N" when collecting, "Y" when removing. Nothing
        // is sent unless isLogin1() passes.
        mImageScxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin1()) {
                    if (!sc) {
                        //去收藏
                        mImageScxx.setImageResource(R.drawable.ysc);
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "collect_function");
                        map.put("subjectId", listBeans.get(i).getId() + "");
                        map.put("uuid", "" + spin(getContext()).getAppLoginIdentity());
                        map.put("type", "1");
                        map.put("isCollect", "N");
                        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ShouCangBean.class);
                        sc = true;
                    } else {
                        //取消收藏
                        mImageScxx.setImageResource(R.drawable.scpl);
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "collect_function");
                        map.put("subjectId", listBeans.get(i).getId() + "");
                        map.put("uuid", "" + spin(getContext()).getAppLoginIdentity());
                        map.put("type", "1");
                        map.put("isCollect", "Y");
                        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ShouCangBean.class);
                        sc = false;
                    }
                }
            }
        });


        ZhenTHGBean.UserExaminationTopicEntitiesBean.TopicEntityBean topicEntity = listBeans.get(i).getTopicEntity();

        ZhenTHGBean.UserExaminationTopicEntitiesBean bean = listBeans.get(i);
        // The title is expected as "[tag]text". Splitting on "]" gives "[tag" and "text", and
        // substring(1) drops the "[". So "[2019]Which…" shows 【2019】 and "1.Which…" for i = 0.
        // Text after a second "]" is not shown. A title with no "]" leaves one element, and
        // split[1] throws.
        String[] split = topicEntity.getTitle().split("]");
        mTxTh.setText("【" + split[0].substring(1, split[0].length()) + "】");
        // Only type 1 is labelled single choice; any other value is labelled multiple choice. The
        // number shown is the list position plus one.
        if (topicEntity.getQuestionType() == 1) {
            mTxXx.setText("【单选】");
            mTxTitle.setText((i + 1) + "." + split[1]);
        } else {
            mTxXx.setText("【多选题】");
            mTxTitle.setText((i + 1) + "." + split[1]);
        }
        // The option texts come from a comma-separated answer field, and their count picks how
        // many buttons get text. For example, "x,y,z" fills A to C. Option E is made visible only
        // when there are five. Counts outside two to five leave the buttons as laid out.
        if (topicEntity.getTopQuestion() == 1) {
            mRlRg.setVisibility(View.VISIBLE);
            mRlCk.setVisibility(View.GONE);
            String[] strings = topicEntity.getAnswer().split(",");
            if (strings.length == 2) {
                mRbA.setText(strings[0]);
                mRbB.setText(strings[1]);
            } else if (strings.length == 3) {
                mRbA.setText(strings[0]);
                mRbB.setText(strings[1]);
                mRbC.setText(strings[2]);
            } else if (strings.length == 4) {
                mRbA.setText(strings[0]);
                mRbB.setText(strings[1]);
                mRbC.setText(strings[2]);
                mRbD.setText(strings[3]);
            } else if (strings.length == 5) {
                mRbE.setVisibility(View.VISIBLE);
                mRbA.setText(strings[0]);
                mRbB.setText(strings[1]);
                mRbC.setText(strings[2]);
                mRbD.setText(strings[3]);
                mRbE.setText(strings[4]);
            }


        } else {

            // Same filling for the check-box group, which is shown when the entry is not
            // single-answer.
            mRlCk.setVisibility(View.VISIBLE);
            mRlRg.setVisibility(View.GONE);

            String[] strings = topicEntity.getAnswer().split(",");
            if (strings.length == 2) {
                mCkA.setText(strings[0]);
                mCkB.setText(strings[1]);
                mCkC.setVisibility(View.GONE);
                mCkD.setVisibility(View.GONE);
                mCkE.setVisibility(View.GONE);
            } else if (strings.length == 3) {
                mCkA.setText(strings[0]);
                mCkB.setText(strings[1]);
                mCkC.setText(strings[2]);
                mCkD.setVisibility(View.GONE);
            } else if (strings.length == 4) {
                mCkE.setVisibility(View.GONE);
                mCkA.setText(strings[0]);
                mCkB.setText(strings[1]);
                mCkC.setText(strings[2]);
                mCkD.setText(strings[3]);
            } else if (strings.length == 5) {
                mCkA.setText(strings[0]);
                mCkB.setText(strings[1]);
                mCkC.setText(strings[2]);
                mCkD.setText(strings[3]);
                mCkE.setText(strings[4]);
            }

        }

        // Both fields hold option letters. Each letter is tested on its own with indexOf or
        // contains, so "AC" marks options A and C.
        String correctAnswer = bean.getCorrectAnswer();
        String answer = bean.getAnswer();

        // Result "6": only the correct letters are painted green with the correct-mark drawable,
        // on the radio group. The comment entry is made visible.
        if ("6".equals(listBeans.get(i).getResult())) {
            if (i == 164) {
                System.out.println(i);
            }
            mImagePl.setVisibility(View.VISIBLE);

            if (correctAnswer != null) {
                if (correctAnswer.indexOf("A") != -1) {
                    mRbA.setTextColor(Color.parseColor("#07c160"));
                    mRbA.setButtonDrawable(R.drawable.zqq);
                }
                if (correctAnswer.indexOf("B") != -1) {
                    mRbB.setTextColor(Color.parseColor("#07c160"));
                    mRbB.setButtonDrawable(R.drawable.zqq);
                }
                if (correctAnswer.indexOf("C") != -1) {
                    mRbC.setTextColor(Color.parseColor("#07c160"));
                    mRbC.setButtonDrawable(R.drawable.zqq);
                }
                if (correctAnswer.indexOf("D") != -1) {
                    mRbD.setTextColor(Color.parseColor("#07c160"));
                    mRbD.setButtonDrawable(R.drawable.zqq);
                }
                if (correctAnswer.indexOf("E") != -1) {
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
        } else if ("2".equals(listBeans.get(i).getResult()) || "1".equals(listBeans.get(i).getResult())) {
            mImagePl.setVisibility(View.VISIBLE);
            // The branches below read answer and correctAnswer directly, so either one missing is
            // caught here.
            if (answer == null || correctAnswer == null) {

                Toast.makeText(getContext(), "异常", Toast.LENGTH_SHORT).show();
            } else if (listBeans.get(i).getQuestionType() == 1) {
                // Chosen letters are painted red first; the correct-letter pass below then
                // repaints its options green. The order matters: with answer "B" and correct "B",
                // B ends green; with answer "A" and correct "C", A stays red and C turns green.
                if (answer.indexOf("A") != -1) {
                    mRbA.setTextColor(Color.parseColor("#f83e43"));
                    mRbA.setButtonDrawable(R.drawable.cww);
                }
                if (answer.indexOf("B") != -1) {
                    mRbB.setTextColor(Color.parseColor("#f83e43"));
                    mRbB.setButtonDrawable(R.drawable.cww);
                }
                if (answer.indexOf("C") != -1) {
                    mRbC.setTextColor(Color.parseColor("#f83e43"));
                    mRbC.setButtonDrawable(R.drawable.cww);
                }
                if (answer.indexOf("D") != -1) {
                    mRbD.setTextColor(Color.parseColor("#f83e43"));
                    mRbD.setButtonDrawable(R.drawable.cww);
                }
                if (answer.indexOf("E") != -1) {
                    mRbE.setTextColor(Color.parseColor("#f83e43"));
                    mRbE.setButtonDrawable(R.drawable.cww);
                }
                if (correctAnswer.indexOf("A") != -1) {
                    mRbA.setTextColor(Color.parseColor("#07c160"));
                    mRbA.setButtonDrawable(R.drawable.zqq);
                }
                if (correctAnswer.indexOf("B") != -1) {
                    mRbB.setTextColor(Color.parseColor("#07c160"));
                    mRbB.setButtonDrawable(R.drawable.zqq);
                }
                if (correctAnswer.indexOf("C") != -1) {
                    mRbC.setTextColor(Color.parseColor("#07c160"));
                    mRbC.setButtonDrawable(R.drawable.zqq);
                }
                if (correctAnswer.indexOf("D") != -1) {
                    mRbD.setTextColor(Color.parseColor("#07c160"));
                    mRbD.setButtonDrawable(R.drawable.zqq);
                }
                if (correctAnswer.indexOf("E") != -1) {
                    mRbE.setTextColor(Color.parseColor("#07c160"));
                    mRbE.setButtonDrawable(R.drawable.zqq);
                }

            } else {
                // The user's letters tick the boxes. The two passes below then read those ticks: a
                // ticked box that is not correct turns red, and a correct box turns green. A
                // correct box uses the correct-mark drawable if ticked and the missed-answer
                // drawable if not.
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

                // Reads the same correct-answer field again. The null check above already covers
                // it for this branch.
                String correctAnswer1 = listBeans.get(i).getCorrectAnswer();

                // Worked case: with answer "AB" and correct "BC", A is red, B is green and ticked,
                // and C is green with the missed-answer drawable.
                if (mCkA.isChecked() && correctAnswer1.indexOf("A") == -1) {
                    mCkA.setTextColor(Color.parseColor("#f83e43"));
                    mCkA.setButtonDrawable(R.drawable.cww);
                }
                if (mCkB.isChecked() && correctAnswer1.indexOf("B") == -1) {
                    mCkB.setTextColor(Color.parseColor("#f83e43"));
                    mCkB.setButtonDrawable(R.drawable.cww);
                }
                if (mCkC.isChecked() && correctAnswer1.indexOf("C") == -1) {
                    mCkC.setTextColor(Color.parseColor("#f83e43"));
                    mCkC.setButtonDrawable(R.drawable.cww);
                }
                if (mCkD.isChecked() && correctAnswer1.indexOf("D") == -1) {
                    mCkD.setTextColor(Color.parseColor("#f83e43"));
                    mCkD.setButtonDrawable(R.drawable.cww);
                }
                if (mCkE.isChecked() && correctAnswer1.indexOf("E") == -1) {
                    mCkE.setTextColor(Color.parseColor("#f83e43"));
                    mCkE.setButtonDrawable(R.drawable.cww);
                }

                if (correctAnswer1.indexOf("A") != -1 && mCkA.isChecked()) {
                    mCkA.setTextColor(Color.parseColor("#07c160"));
                    mCkA.setButtonDrawable(R.drawable.zqq);
                } else if (correctAnswer1.indexOf("A") != -1 && !mCkA.isChecked()) {
                    mCkA.setButtonDrawable(R.drawable.wxzyq);
                    mCkA.setTextColor(Color.parseColor("#07c160"));
                }
                if (correctAnswer1.indexOf("B") != -1 && mCkB.isChecked()) {
                    mCkB.setTextColor(Color.parseColor("#07c160"));
                    mCkB.setButtonDrawable(R.drawable.zqq);
                } else if (correctAnswer1.indexOf("B") != -1 && !mCkB.isChecked()) {
                    mCkB.setButtonDrawable(R.drawable.wxzyq);
                    mCkB.setTextColor(Color.parseColor("#07c160"));
                }
                if (correctAnswer1.indexOf("C") != -1 && mCkC.isChecked()) {
                    mCkC.setTextColor(Color.parseColor("#07c160"));
                    mCkC.setButtonDrawable(R.drawable.zqq);
                } else if (correctAnswer1.indexOf("C") != -1 && !mCkC.isChecked()) {
                    mCkC.setButtonDrawable(R.drawable.wxzyq);
                    mCkC.setTextColor(Color.parseColor("#07c160"));
                }
                if (correctAnswer1.indexOf("D") != -1 && mCkD.isChecked()) {
                    mCkD.setTextColor(Color.parseColor("#07c160"));
                    mCkD.setButtonDrawable(R.drawable.zqq);
                } else if (correctAnswer1.indexOf("D") != -1 && !mCkD.isChecked()) {
                    mCkD.setButtonDrawable(R.drawable.wxzyq);
                    mCkD.setTextColor(Color.parseColor("#07c160"));
                }
                if (correctAnswer1.indexOf("E") != -1 && mCkD.isChecked()) {
                    mCkE.setTextColor(Color.parseColor("#07c160"));
                    mCkE.setButtonDrawable(R.drawable.zqq);
                } else if (correctAnswer1.indexOf("E") != -1 && !mCkE.isChecked()) {
                    mCkE.setButtonDrawable(R.drawable.wxzyq);
                    mCkE.setTextColor(Color.parseColor("#07c160"));
                }
            }
            // Locks the check-box group after marking so the shown answer cannot be edited.
            mRlCk.setEnabled(false);
            mCkA.setEnabled(false);
            mCkB.setEnabled(false);
            mCkC.setEnabled(false);
            mCkD.setEnabled(false);
            mCkE.setEnabled(false);
        } else {

            // Any other result shows only the correct letters, in red with the drawable used for
            // this case. They go on whichever group topQuestion made visible.
            if (correctAnswer != null) {
                if (topicEntity.getTopQuestion() == 1) {
                    if (correctAnswer.indexOf("A") != -1) {
                        mRbA.setTextColor(Color.parseColor("#f83e43"));
                        mRbA.setButtonDrawable(R.drawable.dwxz);
                    }
                    if (correctAnswer.indexOf("B") != -1) {
                        mRbB.setTextColor(Color.parseColor("#f83e43"));
                        mRbB.setButtonDrawable(R.drawable.dwxz);
                    }
                    if (correctAnswer.indexOf("C") != -1) {
                        mRbC.setTextColor(Color.parseColor("#f83e43"));
                        mRbC.setButtonDrawable(R.drawable.dwxz);
                    }
                    if (correctAnswer.indexOf("D") != -1) {
                        mRbD.setTextColor(Color.parseColor("#f83e43"));
                        mRbD.setButtonDrawable(R.drawable.dwxz);
                    }
                    if (correctAnswer.indexOf("E") != -1) {
                        mRbE.setTextColor(Color.parseColor("#f83e43"));
                        mRbE.setButtonDrawable(R.drawable.dwxz);
                    }

                } else {
                    if (correctAnswer.indexOf("A") != -1) {
                        mCkA.setTextColor(Color.parseColor("#f83e43"));
                        mCkA.setButtonDrawable(R.drawable.dwxz);
                    }
                    if (correctAnswer.indexOf("B") != -1) {
                        mCkB.setTextColor(Color.parseColor("#f83e43"));
                        mCkB.setButtonDrawable(R.drawable.dwxz);
                    }
                    if (correctAnswer.indexOf("C") != -1) {
                        mCkC.setTextColor(Color.parseColor("#f83e43"));
                        mCkC.setButtonDrawable(R.drawable.dwxz);
                    }
                    if (correctAnswer.indexOf("D") != -1) {
                        mCkD.setTextColor(Color.parseColor("#f83e43"));
                        mCkD.setButtonDrawable(R.drawable.dwxz);
                    }
                    if (correctAnswer.indexOf("E") != -1) {
                        mCkE.setTextColor(Color.parseColor("#f83e43"));
                        mCkE.setButtonDrawable(R.drawable.dwxz);
                    }
                }
            }
        }
        // Every branch ends here, so both groups are read-only whatever the result.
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

        // The right-answer text is shown as given; it is not derived from the letters above.
        mZqda.setText(topicEntity.getRightAnswer());

        // The red span covers the six characters of "[考点定位]" and not the space after it. A null
        // reduction would show as "null" through string concatenation.
        SpannableStringBuilder builder1 = new SpannableStringBuilder("[考点定位] " + topicEntity.getReduction());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F8093B"));
        builder1.setSpan(redSpan, 0, "[考点定位]".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTxKdhy.setText(builder1);
        // The comment count from the topic entity is shown on the comment-list entry.
        mImagePl.setText(listBeans.get(i).getTopicEntity().getCommentNumber() + "评论");

        //解析富文本
        ArrayList imagelist = new ArrayList<>();
        // Paragraph tags are stripped before the text goes to the rich-text renderer.
        String questionparse = topicEntity.getAnswerParse().replaceAll("<p>", "").replaceAll("</p>", "");
        XRitchText.getxRitchText().Xritch(getContext(), "[答案解析] " + questionparse, mTxDajx,
                new OnImageClickListener() {
                    @Override
                    public void imageClicked(List<String> imageUrls, int position) {
                        // The gallery is built from the entry's comma-separated extPara1, not from
                        // the imageUrls the renderer passes in; only the clicked position is taken
                        // from the callback. Inside the loop, i is the split index.
                        imagelist.clear();
                        if (listBeans.get(i).getExtPara1() != null) {
                            String s = listBeans.get(i).getExtPara1();
                            String[] split = s.split(",");
                            for (int i = 0; i < split.length; i++) {
                                imagelist.add(new UserViewInfo(split[i]));
                            }
                        }
                        ImageUtli.getpicNum(imagelist, position, getActivity(), null);
                        ToastUtils.showShort(position + "");
                    }
                },
                new OnImageLongClickListener() {

                    // Returning false leaves the long press unconsumed.
                    @Override
                    public boolean imageLongClicked(List<String> imageUrls, int position) {
                        return false;
                    }
                }
        );


        // Each of the three report buttons opens JiuCuoActivity with a hint of "请输入" plus that
        // button's label, then closes the sheet.
        mTxJc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
                View view1 = LayoutInflater.from(getContext()).inflate(R.layout.examination_menu_jc, null);
                Button one = view1.findViewById(R.id.bt_one);
                Button two = view1.findViewById(R.id.bt_two);
                Button three = view1.findViewById(R.id.bt_three);
                one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        intent.putExtra("hint", "请输入" +one.getText().toString());
                        startActivity(intent);
                        bottomSheetDialog.cancel();
                    }
                });
                two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        intent.putExtra("hint", "请输入" +two.getText().toString());
                        startActivity(intent);
                        bottomSheetDialog.cancel();
                    }
                });
                three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        intent.putExtra("hint", "请输入" +three.getText().toString());
                        startActivity(intent);
                        bottomSheetDialog.cancel();
                    }
                });

                bottomSheetDialog.setContentView(view1);
                bottomSheetDialog.show();
            }
        });


    }

    /**
     * Replies are told apart by bean type. The three instanceof checks are independent, so each
     * reply runs only the block for its own type.
     */
    @Override
    public void sucecess(Object o) {

        if (o instanceof NumBean) {
            NumBean numBean = (NumBean) o;

            if ("S".equals(numBean.getIs_success())) {

                // totalCorrect holds a fraction, so it is scaled to a percent: 0.5 becomes 50.0
                // and prints as "50.00". Zero is handled apart as "0.0". A value under one percent
                // keeps its leading zero: 0.005 becomes "0.50".
                double zql = Double.parseDouble(numBean.getTotalCorrect()) * 100;
                DecimalFormat df = new DecimalFormat("0.00");
                String uzql = "0.0";
                String zzql = "0.0";
                // Zero is shown as "0.0" rather than "0.00", so the two formats differ only for
                // zero.
                if (zql == 0) {
                    zzql="0.0";
                } else {
                    zzql = df.format(zql);
                }

                // The user's rate goes through String.valueOf before parsing, so any value whose
                // string form parses as a double is accepted. It is scaled the same way: 0.25
                // becomes "25.00".
                double upzql = Double.parseDouble(String.valueOf(numBean.getUserCorrect())) * 100;
                DecimalFormat udf = new DecimalFormat("0.00");
                if (upzql == 0) {
                    uzql="0.0";
                } else {
                    uzql= udf.format(upzql);
                }

                // For example: total count 120, overall rate "50.00", user count 3, user rate
                // "0.0". This gives "…考生作答120次，正确率50.00%，本人作答3次，正确率是0.0%".
                String zQuanBu = String.valueOf(numBean.getTotalCount());
                String j = "统计：本题全部考生作答" + zQuanBu + "次，正确率" + zzql + "%，本人作答" + numBean.getUserCount() + "次，正确率是" + uzql + "%";

                mTxTj.setText(j);

                // The span offsets are read from the displayed text. "统计：本题全部考生作答" is 11
                // characters and "考生作答" starts at 7, so w = 11. With "120", w1 = 14 and the count
                // is coloured.
                String s = mTxTj.getText().toString();
                int w = s.indexOf("考生作答") + 4;
                int w1 = w + zQuanBu.length();
                // indexOf finds the first "正确率", which is the overall rate because "正确率是" comes
                // later. c is the first digit of the rate and c1 the end of its formatted text.
                int c = s.indexOf("正确率") + 3;
                int c1 = c + zzql.length();
                String zzqls = String.valueOf(zql) ;

                // The user's count starts right after "本人作答" and runs for as many characters as
                // its decimal form.
                int d = s.indexOf("本人作答") + 4;
                int d1 = d + String.valueOf(numBean.getUserCount()).length();
                // end of the overall rate, including the "%"
                int y = c1 + 1;
                // The user's rate runs from after "正确率是" to the end of the text, so its "%" is
                // coloured too.
                int u = s.indexOf("正确率是") + 4;
                int u1 = j.length();

                SpannableStringBuilder builder = new SpannableStringBuilder(j);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F8093B"));
                builder.setSpan(redSpan, w, w1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), c, y, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), d, d1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), u, u1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTxTj.setText(builder);
                Log.i("asdasd", "sucecess: " + w + "4" + w1+"4");

                // Re-applies the same key-point text that initdata already set.
                SpannableStringBuilder builder1 = new SpannableStringBuilder("[考点定位] " + listBeans.get(i).getTopicEntity().getReduction());
                ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.parseColor("#F8093B"));
                builder1.setSpan(redSpan1, 0, "[考点定位]".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTxKdhy.setText(builder1);
                // The server's collect state sets the icon and sc, so the next tap on the collect
                // icon toggles from that state.
                if (!numBean.isCollect()) {
                    mImageScxx.setImageResource(R.drawable.scpl);
                    sc = false;
                } else {
                    mImageScxx.setImageResource(R.drawable.ysc);
                    sc = true;
                }
            }
        }

        if (o instanceof PlSaveBean) {
            PlSaveBean plSaveBean = (PlSaveBean) o;
            // Status "0" also closes the comment sheet. Both outcomes clear the progress indicator
            // and show the server message.
            if ("0".equals(plSaveBean.getStatus())) {
                dismissProgress();
                dialog.cancel();
                Toast.makeText(getContext(), plSaveBean.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                dismissProgress();
                Toast.makeText(getContext(), plSaveBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        // A collect reply only reports its message or its error; the icon was already changed when
        // the button was tapped.
        if (o instanceof ShouCangBean) {
            ShouCangBean bean = (ShouCangBean) o;

            if ("S".equals(bean.getIs_success())) {
                Toast.makeText(getActivity(), "" + bean.getMessage(), Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(getActivity(), "" + bean.getError(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Any failed request only clears the progress indicator.
     */
    @Override
    public void error(String e) {
        dismissProgress();
    }

    /**
     * Current collect state, set from the statistics reply and flipped by each collect tap.
     */
    private boolean sc = false;

    /**
     * Comment page number; it is reset to 1 before a reload.
     */
    int page = 1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBu(Object o) {
        if (o instanceof Integer) {
            Integer integer = (Integer) o;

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

    /**
     * Widgets of the comment sheet; initdata assigns them when it builds the dialog.
     */
    EditText ed_pop;
    TextView queding;
    RecyclerView recycel;
    ImageView up_img;
    BottomSheetDialog dialog;
    TextView textView;
    List<String> list = new ArrayList<>();
    String answer = null;
    @Override
    public void upMorePic(int cout) {
        MultiImageSelector.create(getContext())
                .showCamera(true) // 是否显示相机
                .count(cout) // 最大选择图片数量
                .single() // 单选模式
                .multi() // 多选模式
                .start(this, REQUEST_IMAGE3);

    }
        /**
         * Loads page `page` of first-level comments, 20 per page, keyed by the entry's id. It
         * passes the device id, then shows a progress indicator that the error callback clears.
         */
        public void getData(int page) {
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "select_stair_comment");
                map.put("subjectId", listBeans.get(i).getId() + "");
                map.put("commentRank", "1");
                map.put("limit", "20");
                map.put("page", page+ "");
                map.put("type", "1");
                if (isLogin()){
                    map.put("userId",spin(getContext()).getId());
                }else {
                    UserEntityBean user = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                    map.put("userId",user.getId());
                }

                map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getContext()));
                map.put("commentType", 1);
                persenterimpl.posthttp("", map, ClassCoomentBean.class);
                showProgress(getContext());
           }
    /**
     * Free picture slots out of nine, kept equal to 9 minus the size of lista after each add,
     * remove or send.
     */
    int index = 9;

    MyRyAdapter mas;
    /**
     * Local paths of the chosen pictures. The strip adapter, the upload loop and the upload
     * counter in reEventBus all read this same list.
     */
    ArrayList<String> lista = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 5:
                    if (resultCode == Activity.RESULT_OK) {
                        // New picks are appended to any already chosen. With 3 chosen and 4
                        // picked, lista holds 7 and index becomes 2.
                        strings = data.getStringArrayListExtra("select_result");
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

                        if (mas != null) {
                            mas.notifyDataSetChanged();
                        }
                        Log.e("你", "onActivityResult: " + strings.size());
                    }
                    break;

                case 1234:
                    // A reload happens only when the comment list returns data, and it starts
                    // again from page 1.
                    if (data != null) {
                        page=1;
                        getData(page);
                    }

                    break;
            }

        }
    }

    private ArrayList<String> strings = new ArrayList<>();
    /**
     * Picture URLs joined with a trailing comma; the comma is cut off when the value is posted.
     */
    String urls = "";
    /**
     * Number of upload events received; compared against the picture count to decide when to post.
     */
    int flag = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {
        if (o instanceof PicMoreBean1) {
            PicMoreBean1 picMoreBean = (PicMoreBean1) o;
            urls = "";
            flag += 1;
            String url = picMoreBean.getUrl();
            urls += url + ",";
            Log.e("哈", urls + "111" + urls.substring(0, urls.length() - 1));

            // After posting, the pictures are cleared, flag returns to 0 and index returns to 9,
            // so the next comment starts clean.
            if (flag == lista.size()) {//说明上传图片全部上传成功
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "create_comment");
                map.put("content", ed_pop.getText().toString());
                map.put("subjectId", listBeans.get(i).getExaminationTopicId() + "");
                map.put("commentRank", "1");
                if (isLogin()){
                    map.put("userId",spin(getContext()).getId());
                }else {
                    UserEntityBean user = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                    map.put("userId",user.getId());
                }
                map.put("type", "6");
                if (!"".equals(urls)) {
                    map.put("contentPicture", urls.substring(0, urls.length() - 1));
                } else {
                    map.put("contentPicture", urls);
                }

                // The reply arrives as a PlSaveBean in sucecess, which clears the progress
                // indicator shown on the next line.
                persenterimpl.posthttp("", map, PlSaveBean.class);
                showProgress(getContext());
                dialog.dismiss();
                ed_pop.setText(null);
                lista.clear();
                mas.notifyDataSetChanged();
                flag = 0;
                index = 9 - lista.size();
            }
        }
    }
}
