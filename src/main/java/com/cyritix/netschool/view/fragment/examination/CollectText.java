/*
 * Shows one question from a list of topic beans, chosen by index i, in a read-only review mode.
 * onCreate inflates the layout, initview binds the views, and initdata sends two requests: one for
 * answer statistics and collect state (NumBean), and one for the comment count (ClassCoomentBean).
 * initdata also fills the options, marks the correct ones and wires the share, error-report,
 * collect and comment controls. Server replies come back through sucecess, which branches on the
 * bean type. A comment with pictures takes several steps: the picker fills lista, each file is
 * uploaded through OssUtli, each upload reports back as a PicMoreBean1 event in reEventBus, and
 * the comment is posted once the count of events matches lista. The fields lista, index, flag and
 * urls are shared by the dialog, the picker result and that event handler.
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
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.WrongXuekeBean;
import com.cyritix.netschool.bean.examination.ZhengQueBean;
import com.cyritix.netschool.utils.BitmapUtil;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.ImageUtli;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The constructor must get the question list and a valid index i. Every request, intent and view
 * binding below reads listBeans.get(i).
 */
public class CollectText extends BaseFragment  {
    private View inflate;
    private ImageView mImageScxx;
    private ImageView mImageFx;
    private RadioButton mRbA;
    private RadioButton mRbB;
    private RadioButton mRbC;
    private RadioButton mRbD;
    private RadioButton mRbE;
    private Button mBt;
    private RatingBar mRt;
    private TextView mTxTitle;
    private TextView mTxNd;
    private TextView mTxTj;
    private TextView mTxJc;
    private RelativeLayout mRlDetail;
    private TextView mZqda;
    private TextView mTxKdhy;
    private String dx = "";
    private String dxA = "";
    private String dxB = "";
    private String dxC = "";
    private String dxD = "";
    private String dxE = "";
    private String ckA = "";
    private String ckB = "";
    private String ckC = "";
    private String ckD = "";
    private String ckE = "";
    private int aa = 0;
    private TextView mTxDajx;
    private RadioGroup mrg;
    private RelativeLayout mRlCk;
    private RelativeLayout mRlRg;
    private CheckBox mCkA;
    private CheckBox mCkB;
    private CheckBox mCkC;
    private CheckBox mCkD;
    private CheckBox mCkE;
    /**
     * page is sent as the page number of the comment query. reEventBu sets it back to 1, and so
     * does a 1234 activity result.
     */
    private int num = 0;
    private int page = 1;
    private RelativeLayout mRlNd;
    private TextView mImagePl;
    /**
     * sc decides which isCollect value the next tap on mImageScxx sends and which drawable it
     * shows. It is set from the server's NumBean and flipped on each tap.
     */
    private boolean sc = false;
    private TextView mEtPl;
    BottomSheetDialog dialog;
    TextView queding;
    List<String> list = new ArrayList<>();
    String answer = null;
    ImageView up_img;
    /**
     * index is the number of picture slots still free for the pending comment. It starts at 9, is
     * recalculated as 9 - lista.size() after each change, and is passed to the picker as the
     * maximum count.
     */
    int index = 9;
    /**
     * lista holds local paths of the pictures picked for the pending comment, and it backs the
     * adapter mas. Every change to it is followed by mas.notifyDataSetChanged() so the thumbnail
     * grid stays in step.
     */
    ArrayList<String> lista = new ArrayList<>();
    MyRyAdapter mas;
    RecyclerView recycel;
    TextView textView;
    private TextView mTxPl;
    private TextView mTxTh;
    private TextView mTxXx;
    EditText ed_pop;
    /**
     * This request code is passed to the image picker and matched again in onActivityResult.
     */
    public static final int REQUEST_IMAGE3 = 5;
    private ArrayList<String> strings = new ArrayList<String>();
    private int id;
    /**
     * urls gathers the uploaded picture addresses, each followed by a comma, while flag counts how
     * many upload events have arrived. Both are reset after the comment is posted.
     */
    String urls = "";
    int flag = 0;
    private List<WrongXuekeBean.TopicListBean> listBeans;
    private int i;

    /**
     * The caller's list object itself is kept, so later changes to that list are visible here.
     */
    public CollectText(List<WrongXuekeBean.TopicListBean> listBeans, int i) {
        this.listBeans = listBeans;
        this.i = i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent here, before initlayout runs, so initlayout can
        // hand back this same tree and initview can look up views in it.
        inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_wrong_text_detail, null);
    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // This returns the tree built in onCreate, so onCreate has to have run first. That order
        // is the normal fragment lifecycle.
        return inflate;
    }

    @Override
    public void initview() {
        // Every lookup runs on the tree inflated in onCreate, not on a container view.
        mImageScxx = (ImageView) inflate.findViewById(R.id.image_scxx);
        mImageFx = (ImageView) inflate.findViewById(R.id.image_fx);
        mRbA = (RadioButton) inflate.findViewById(R.id.rb_a);
        mRbB = (RadioButton) inflate.findViewById(R.id.rb_b);
        mRbC = (RadioButton) inflate.findViewById(R.id.rb_c);
        mRbD = (RadioButton) inflate.findViewById(R.id.rb_d);
        mRbE = (RadioButton) inflate.findViewById(R.id.rb_e);
        mBt = (Button) inflate.findViewById(R.id.bt_t);
        mRt = (RatingBar) inflate.findViewById(R.id.rt);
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
        mImagePl = (TextView) inflate.findViewById(R.id.tx_pl);
        mEtPl = (TextView) inflate.findViewById(R.id.et_pl);
        // mTxPl looks up the same id as mImagePl, so both fields refer to one TextView. Its click
        // opens PlActivity, and sucecess writes the comment count into it.
        mTxPl = (TextView) inflate.findViewById(R.id.tx_pl);
        mTxTh = (TextView) inflate.findViewById(R.id.tx_th);
        mTxXx = (TextView) inflate.findViewById(R.id.tx_xx);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        OssUtli.getOssConfig(getContext());
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_topic_primary");
        // The userId comes from the logged-in profile when isLogin() is true. Otherwise it comes
        // from the UserEntityBean serialized on disk under "CreateUser". The same choice is
        // repeated in every request in this class.
        if (isLogin()) {
            map.put("userId", spin(getActivity()).getId());
        } else {
            UserEntityBean user = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            map.put("userId", user.getId());
        }
        map.put("id", "" + listBeans.get(i).getId());
        // The reply arrives in sucecess as a NumBean, which fills the statistics line, the
        // highlighted point text, the answer analysis and the collect icon.
        persenterimpl.posthttp("https://api.example/base/gateway/", map, NumBean.class);
        HashMap<String, Object> map1 = MapUtlis.Map();
        // This asks for page `page` of first-rank comments, 20 per page. sucecess only reads
        // getTotalCount from the reply, to label the comment button.
        map1.put("service", "select_stair_comment");
        map1.put("subjectId", listBeans.get(i).getId());
        map1.put("commentRank", "1");
        map1.put("limit", "20");
        map1.put("page", "" + page);
        map1.put("type", "1");
        if (isLogin()) {
            map1.put("userId", spin(getActivity()).getId());
        } else {
            UserEntityBean user = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            map1.put("userId", user.getId());
        }
        map1.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getContext()));
        map1.put("commentType", 1);
        persenterimpl.posthttp("", map1, ClassCoomentBean.class);
        // The progress indicator is dismissed when the ClassCoomentBean reply arrives or in
        // error().
        showProgress(getContext());

        // The comment sheet is built once here and reused. Each open only calls show(), so its
        // text and picture list persist until they are cleared on submit or cancel.
        dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetStyle);
        View view = getLayoutInflater().inflate(R.layout.dialog_class_cooment_sheet, null);
        recycel = (RecyclerView) view.findViewById(R.id.recycel);
        // The nine grid columns match the limit of nine pictures per comment.
        GridLayoutManager gridlayoutManager = new GridLayoutManager(getContext(), 9, GridLayoutManager.VERTICAL, false);
        recycel.setLayoutManager(gridlayoutManager);
        up_img = (ImageView) view.findViewById(R.id.up_img);
        textView = (TextView) view.findViewById(R.id.canclen);
        queding = (TextView) view.findViewById(R.id.queding);
        ed_pop = (EditText) view.findViewById(R.id.ed_pop);
        dialog.setContentView(view);
        mEtPl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: empty text, text shorter than three characters, then
                // pictures or no pictures. With pictures, this handler only starts the uploads,
                // and the comment is posted later from reEventBus when the last upload event
                // arrives. With two pictures, for example, two postToOss calls run with names
                // ending "_0.png" and "_1.png".
                if (TextUtils.isEmpty(ed_pop.getText().toString())) {
                    Toast.makeText(getContext(), "请输入评论内容！", Toast.LENGTH_SHORT).show();
                } else if (ed_pop.getText().toString().length() < 3) {
                    Toast.makeText(getActivity(), "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                } else if (lista.size() > 0) {
                    for (int i = 0; i < lista.size(); i++) {
                        if (lista.get(i) != null) {
                            // Each object key is built from the user id, the current milliseconds
                            // and the loop index. The index keeps the names apart when two files
                            // are sent within the same millisecond.
                            OssUtli.postToOss("user/" + (isLogin() ? spin(getContext()).getId() : null) + "/" + System.currentTimeMillis() + "_" + i + ".png", BitmapUtil.compressImage(lista.get(i)), 1);
                        } else {
                            Toast.makeText(getContext(), "数据有误", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // The text-only path posts the comment right away, then closes the sheet and
                    // clears the text and the picture list.
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "create_comment");
                    map.put("content", ed_pop.getText().toString());
                    map.put("subjectId", "" + listBeans.get(i).getId());
                    map.put("commentRank", "1");
                    if (isLogin()) {
                        map.put("userId", spin(getActivity()).getId());
                    } else {
                        UserEntityBean user = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                        map.put("userId", user.getId());
                    }

                    map.put("type", "1");
                    Log.i("aassdd", "onClick: " + lista);
                    persenterimpl.posthttp("", map, PlSaveBean.class);
                    dialog.dismiss();
                    ed_pop.setText(null);
                    lista.clear();
                    mas.notifyDataSetChanged();

                }
            }
        });

        up_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // index reaches 0 once nine pictures are held. Otherwise the picker opens with its
                // count limited to the free slots.
                if (index <= 0) {
                    Toast.makeText(getContext(), "只能添加9张图片", Toast.LENGTH_SHORT).show();
                } else {
                    upMorePic(index);
                }
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ed_pop.setText(null);
            }
        });
        mas = new MyRyAdapter(getContext(), lista);
        recycel.setAdapter(mas);
        mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition(int position) {

            }

            @Override
            public void getposition1(int position) {
                // Deleting a thumbnail frees a slot. With four pictures, removing one leaves
                // three, so index becomes 6.
                lista.remove(position);
                index = 9 - lista.size();
                mas.notifyDataSetChanged();
            }
        });
        mImagePl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评论
                Intent intent = new Intent(getContext(), PlActivity.class);
                // PlActivity receives the question id as a string extra named "subjectId".
                intent.putExtra("subjectId", "" + listBeans.get(i).getId());
                startActivity(intent);
            }
        });
        mImageFx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share popup gets "8", the question id, a fixed heading, the question title
                // and an image address. Success only logs and shows a toast, and error only logs.
                MyShareUtils.getInstance().getSharePopwind(getActivity(), "8", "" + listBeans.get(i).getId(), "题目", "" + listBeans.get(i).getTitle(), "http://files.example/download/download.png", new MyShareUtils.Success() {
                    @Override
                    public void success(Object o) {
                        Log.e("TAG", "onComplete: " + "成功");
                        Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(UiError e) {
                        Log.e("TAG", "onComplete: " + "失败");
                    }
                });
            }
        });
        // Review mode shows the detail and difficulty areas, hides the submit button and disables
        // every option, so the displayed answer cannot be changed.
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

        mImageScxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The collect toggle works only when isLogin1() returns true. The icon and sc
                // change as soon as the request is sent. sucecess has no ZhengQueBean branch, so
                // nothing here waits for the reply.
                if (isLogin1()) {
                    // 接口  正确题 收藏功能
                    if (!sc) {
                        mImageScxx.setImageResource(R.drawable.ysc);
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "collect_function");
                        map.put("subjectId", listBeans.get(i).getId());
                        map.put("uuid", spin(getContext()).getAppLoginIdentity());
                        map.put("type", "1");
                        map.put("isCollect", "N");
                        persenterimpl.posthttp("https://api.example/base/gateway/", map, ZhengQueBean.class);
                        sc = true;
                    } else {
                        mImageScxx.setImageResource(R.drawable.scpl);
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "collect_function");
                        map.put("subjectId", listBeans.get(i).getId());
                        map.put("uuid", spin(getContext()).getAppLoginIdentity());
                        map.put("type", "1");
                        map.put("isCollect", "Y");
                        persenterimpl.posthttp("https://api.example/base/gateway/", map, ZhengQueBean.class);
                        sc = false;
                    }
                }
            }
        });

        //解析
        //序号
        String sa = listBeans.get(i).getTitle();
        // The title is split on "]". The first part, minus its first character, becomes the label
        // inside 【】, and the second part becomes the body. For example, "[12]Text" with i = 0
        // gives the label "【12】" and the title "1.Text". A title without "]" or without text after
        // it makes split1[1] out of range.
        String[] split1 = sa.split("]");
        mTxTh.setText("【" + split1[0].substring(1,split1[0].length()) + "】");
        //选项
        if (listBeans.get(i).getQuestionType() == 1) {
            mTxXx.setText("【单选】");
            mTxTitle.setText((i+1) + "." + split1[1]);
        } else {
            mTxXx.setText("【多选题】");
            mTxTitle.setText((i+1) + "." + split1[1]);
        }
        //选项判断
        if (listBeans.get(i).getTopQuestion() == 1) {
            mRlRg.setVisibility(View.VISIBLE);
            mRlCk.setVisibility(View.GONE);
            String[] split = listBeans.get(i).getAnswer().split(",");
            if (split.length == 2) {
                mRbA.setText(split[0]);
                mRbB.setText(split[1]);
                mRbC.setVisibility(View.GONE);
                mRbD.setVisibility(View.GONE);
                mRbE.setVisibility(View.GONE);
            } else if (split.length == 3) {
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
                mRbE.setVisibility(View.VISIBLE);
                mRbA.setText(split[0]);
                mRbB.setText(split[1]);
                mRbC.setText(split[2]);
                mRbD.setText(split[3]);
                mRbE.setText(split[4]);
            }
        } else {
            mRlCk.setVisibility(View.VISIBLE);
            mRlRg.setVisibility(View.GONE);
            String[] split = listBeans.get(i).getAnswer().split(",");
            if (split.length == 2) {
                mCkA.setText(split[0]);
                mCkB.setText(split[1]);
                mCkC.setVisibility(View.GONE);
                mCkD.setVisibility(View.GONE);
                mCkE.setVisibility(View.GONE);
            } else if (split.length == 3) {
                mCkA.setText(split[0]);
                mCkB.setText(split[1]);
                mCkC.setText(split[2]);
                mCkD.setVisibility(View.GONE);
                mCkE.setVisibility(View.GONE);
            } else if (split.length == 4) {
                mCkA.setText(split[0]);
                mCkB.setText(split[1]);
                mCkC.setText(split[2]);
                mCkD.setText(split[3]);
                mCkE.setVisibility(View.GONE);
            } else if (split.length == 5) {
                mCkA.setText(split[0]);
                mCkB.setText(split[1]);
                mCkC.setText(split[2]);
                mCkD.setText(split[3]);
                mCkE.setText(split[4]);
            } else if (split.length == 6) {
                mCkA.setText(split[0]);
                mCkB.setText(split[1]);
                mCkC.setText(split[2]);
                mCkD.setText(split[3]);
                mCkE.setText(split[4]);
            }
        }
        // The difficulty is shown as the rating value, and the right-answer text is shown as it
        // arrives.
        mRt.setRating(listBeans.get(i).getDifficulty());
        mZqda.setText(listBeans.get(i).getRightAnswer());
        mTxKdhy.setText("[考点还原] " + listBeans.get(i).getReduction());
        final ArrayList<UserViewInfo> imagelist = new ArrayList<>();
        // The <p> and </p> tags are removed before XRitchText renders the analysis into mTxDajx.
        // Tapping an image in it opens the viewer over the comma-separated list in getExtPara1,
        // not the imageUrls the callback receives, and the tapped position is the starting item.
        String answerParse = listBeans.get(i).getAnswerParse().replaceAll("<p>", "").replaceAll("</p>", "");
        XRitchText.getxRitchText().Xritch(getContext(), "[答案解析] " + answerParse, mTxDajx, new OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int position) {
                // imagelist is created once per render and reused by every tap, so it is cleared
                // first to stop the entries from piling up.
                imagelist.clear();
                if (listBeans.get(i).getExtPara1() != null) {
                    String tu = listBeans.get(i).getExtPara1();
                    String[] split = tu.split(",");
                    for (int i = 0; i < split.length; i++) {
                        UserViewInfo userViewInfo = new UserViewInfo(split[i]);
                        imagelist.add(userViewInfo);
                    }
                }
                ImageUtli.getpicNum(imagelist, position, getActivity(), null);

                ToastUtils.showShort("" + position);
            }
        }, new OnImageLongClickListener() {
            @Override
            public boolean imageLongClicked(List<String> imageUrls, int position) {
                return false;
            }
        });
        //正确题显示
        String rightAnswer = listBeans.get(i).getRightAnswer();
        if (listBeans.get(i).getTopQuestion() == 1) {
            if (listBeans.get(i).getRightAnswer() != null) {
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
        } else {
            if (listBeans.get(i).getRightAnswer() != null) {
                if (rightAnswer.indexOf("A") != -1) {
                    mCkA.setTextColor(Color.parseColor("#07c160"));
                    mCkA.setButtonDrawable(R.drawable.zqq);

                }
                if (rightAnswer.indexOf("B") != -1) {
                    mCkB.setTextColor(Color.parseColor("#07c160"));
                    mCkB.setButtonDrawable(R.drawable.zqq);
                }
                if (rightAnswer.indexOf("C") != -1) {
                    mCkC.setTextColor(Color.parseColor("#07c160"));
                    mCkC.setButtonDrawable(R.drawable.zqq);

                }
                if (rightAnswer.indexOf("D") != -1) {
                    mCkD.setTextColor(Color.parseColor("#07c160"));
                    mCkD.setButtonDrawable(R.drawable.zqq);
                }
                if (rightAnswer.indexOf("E") != -1) {
                    mCkE.setTextColor(Color.parseColor("#07c160"));
                    mCkE.setButtonDrawable(R.drawable.zqq);
                }
            }

        }
        // A new sheet is built on each tap. Its three buttons each open JiuCuoActivity with a hint
        // made from that button's label, the question id and the type "1", "2" or "3", and then
        // cancel the sheet.
        mTxJc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
                View view1 = LayoutInflater.from(getContext()).inflate(R.layout.examination_menu_jc, null);
                Button one = view1.findViewById(R.id.bt_one);
                Button two = view1.findViewById(R.id.bt_two);
                Button three = view1.findViewById(R.id.bt_three);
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
                bottomSheetDialog.setContentView(view1);
                bottomSheetDialog.show();
            }
        });
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void sucecess(Object o) {
        // sucecess checks the reply's class with a separate instanceof test for each bean type,
        // and only the matching blocks act.
        if (o instanceof SavaMessageBean) {
            if ("0".equals(((SavaMessageBean) o).getStatus())) {
                Toast.makeText(getContext(), "发表成功", Toast.LENGTH_SHORT).show();
                mEtPl.setText("");
            }
        }
        if (o instanceof ClassCoomentBean) {
            dismissProgress();
            ((ClassCoomentBean) o).getTotalCount();
            // The label shows the total comment count reported by the server.
            mTxPl.setText(((ClassCoomentBean) o).getTotalCount() + "评论");
        }

        if (o instanceof PlSaveBean) {
            // Both status outcomes do the same thing: hide progress and show the server's message.
            // A comment post gives feedback either way.
            if ("0".equals(((PlSaveBean) o).getStatus())) {
                dismissProgress();
                Toast.makeText(getContext(), ((PlSaveBean) o).getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                dismissProgress();
                Toast.makeText(getContext(), ((PlSaveBean) o).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof NumBean) {
            // A NumBean is only applied when is_success equals "S". Any other value leaves the
            // statistics, texts and collect icon untouched.
            if ("S".equals(((NumBean) o).getIs_success())) {
                //本题正确率
                double tc = Double.parseDouble(((NumBean) o).getTotalCorrect()) * 100;

                // Exact zero gets its own "0.0". Other values keep a leading digit: 0.5 prints
                // as "0.50". 85.326 prints as "85.33".
                DecimalFormat df1 = new DecimalFormat("0.00");
                // totalCorrect is read as a fraction and multiplied by 100. For example, "0.8532"
                // gives 85.32, which is formatted as "85.32". parseDouble throws if the value is
                // null or not a number.
                String tct;
                if (tc == 0) {
                    tct = "0.0";
                } else {
                    tct = df1.format(tc);
                }
                //个人的正确率
                double uc = Double.parseDouble(String.valueOf(((NumBean) o).getUserCorrect())) * 100;
                // The personal rate follows the same scheme. A userCorrect of 0.333 gives 33.3,
                // which is shown as "33.30".
                String uct;
                DecimalFormat df2 = new DecimalFormat("0.00");
                if (uc == 0) {
                    uct = "0.0";
                } else {
                    uct = df2.format(uc);
                }

                //本题被考次数
                String sss = String.valueOf(((NumBean) o).getTotalCount());
                // The sentence is assembled first. The span offsets below are then found by
                // searching for its fixed marker phrases in the text read back.
                String s3 = "统计：本题全部考生作答" + sss + "次，正确率" + tct + "%，本人作答" + ((NumBean) o).getUserCount() + "次，正确率是" + uct + "%";
                mTxTj.setText(s3);
                String s = mTxTj.getText().toString();
                // s1–s2 covers the total answer count, just after the 4-character marker. s4
                // follows the first 3-character rate marker, which is the overall rate because
                // "正确率是" comes later, and s9 adds the rate text plus "%". s6 covers the personal
                // count, and m through the end covers the personal rate. For example, with sss
                // "120" and tct "85.33", s4–s9 spans exactly "85.33%".
                int s1 = s.indexOf("考生作答") + 4;
                int s2 = s1 + sss.length();
                int s4 = s.indexOf("正确率") + 3;
                int s6 = s.indexOf("本人作答") + 4;
                String s7 = String.valueOf(((NumBean) o).getUserCount());
                int s8 = tct.length();
                int s9 = s4 + s8 + 1;
                int m = s.indexOf("正确率是") + 4;
                int n = s3.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(s3);
                ForegroundColorSpan resSpan = new ForegroundColorSpan(Color.parseColor("#F8093B"));
                // SPAN_EXCLUSIVE_INCLUSIVE only matters if text is inserted at a span's edges, and
                // this builder is not edited after the spans are set.
                builder.setSpan(resSpan, s1, s2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ForegroundColorSpan resSpan1 = new ForegroundColorSpan(Color.parseColor("#F8093B"));
                builder.setSpan(resSpan1, s4, s9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ForegroundColorSpan resSpan2 = new ForegroundColorSpan(Color.parseColor("#F8093B"));
                builder.setSpan(resSpan2, s6, s6 + s7.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ForegroundColorSpan resSpan4 = new ForegroundColorSpan(Color.parseColor("#F8093B"));
                builder.setSpan(resSpan4, m, n, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mTxTj.setText(builder);
                Log.i("asdasd", "sucecess: " + s1 + "4" + s2 + "4");
                // This replaces the text set in initdata with a new prefix. Its first 6
                // characters, the bracketed label, are colored.
                SpannableStringBuilder builder1 = new SpannableStringBuilder("[考点定位] " + listBeans.get(i).getReduction());
                ForegroundColorSpan resSpan3 = new ForegroundColorSpan(Color.parseColor("#F8093B"));
                builder1.setSpan(resSpan3, 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mTxKdhy.setText(builder1);
                // The analysis is rendered again with the same image-tap behaviour as in initdata.
                final ArrayList<UserViewInfo> imagelist = new ArrayList<>();
                String answerParse = listBeans.get(i).getAnswerParse().replaceAll("<p>", "").replaceAll("</p>", "");
                XRitchText.getxRitchText().Xritch(getContext(), "[答案解析] " + answerParse, mTxDajx, new OnImageClickListener() {
                    @Override
                    public void imageClicked(List<String> imageUrls, int position) {
                        imagelist.clear();
                        if (listBeans.get(i).getExtPara1() != null) {
                            String tu = listBeans.get(i).getExtPara1();
                            String[] split = tu.split(",");
                            for (int i = 0; i < split.length; i++) {
                                UserViewInfo userViewInfo = new UserViewInfo(split[i]);
                                imagelist.add(userViewInfo);
                            }
                        }
                        ImageUtli.getpicNum(imagelist, position, getActivity(), null);
                        ToastUtils.showShort("" + position);
                    }
                }, new OnImageLongClickListener() {
                    @Override
                    public boolean imageLongClicked(List<String> imageUrls, int position) {
                        return false;
                    }
                });
                //本人收藏状态
                if (!((NumBean) o).isCollect()) {
                    mImageScxx.setImageResource(R.drawable.scpl);
                    sc = false;
                } else {
                    mImageScxx.setImageResource(R.drawable.ysc);
                    sc = true;
                }
            }
        }
    }

    @Override
    public void error(String error) {
        // Every failed request only hides the progress indicator, with no message to the user.
        dismissProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBu(Object object) {
        // Events 2001 and 9901 only set page back to 1 and do not reload anything. Event 101
        // starts a login when spin returns no user.
        if (object instanceof Integer && ((Integer) object).intValue() == 2001) {
            page = 1;
        }
        if (object instanceof Integer && ((Integer) object).intValue() == 9901) {
            page = 1;
        }
        if (object instanceof Integer && ((Integer) object).intValue() == 101) {
            if (spin(getActivity()) == null) {
                getLogin(getActivity());
            }
        }
    }

    @Override
    public void upMorePic(int i) {
        MultiImageSelector.create(getContext())
                .showCamera(true)
                .count(i)
                .single()
                .multi()
                .start(this, REQUEST_IMAGE3);
    }

    /**
     * This repeats the comment query from initdata for the given page and shows progress. The
     * reply again only updates the comment count in sucecess.
     */
    public void getData(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_stair_comment");
        map.put("subjectId", "" + listBeans.get(i).getId());
        map.put("commentRank", "1");
        map.put("limit", "20");
        map.put("page", "" + page);
        map.put("type", "1");
        if (isLogin()) {
            map.put("userId", spin(getActivity()).getId());
        } else {
            UserEntityBean user = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            map.put("userId", user.getId());
        }
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getContext()));
        map.put("commentType", 1);
        persenterimpl.posthttp("", map, ClassCoomentBean.class);
        showProgress(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        // Each PicMoreBean1 stands for one finished upload. With two pictures, the first event
        // leaves flag 1 and urls "u1,". The second leaves flag 2 and urls "u1,u2,", which matches
        // lista.size(), so the comment is posted. lista must not change between starting the
        // uploads and the last event, or the count never matches.
        if (object instanceof PicMoreBean1) {
            PicMoreBean1 microWeibaBean = (PicMoreBean1) object;
            flag++;
            String url = microWeibaBean.getUrl();
            urls = urls + url + ",";
            Log.e("哈", urls + "111" + urls.substring(0, urls.length() - 1));
            // submit the comment once every selected picture has been uploaded
            if (flag == lista.size()) {
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "create_comment");
                map.put("content", ed_pop.getText().toString());
                map.put("subjectId", "" + listBeans.get(i).getId());
                map.put("commentRank", "1");
                if (isLogin()) {
                    map.put("userId", spin(getActivity()).getId());
                } else {
                    UserEntityBean user = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                    map.put("userId", user.getId());
                }

                map.put("type", "1");
                // The trailing comma is dropped, so "u1,u2," is sent as "u1,u2". An empty urls is
                // sent as it is.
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
                // flag, urls and index are reset so the next comment starts with no uploads
                // counted and nine free slots.
                flag = 0;
                urls = "";
                index = 9 - lista.size();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE3:
                if (resultCode == Activity.RESULT_OK) {
                    // Newly picked paths are added to the ones already held, not swapped in. With
                    // 3 held and 4 picked, lista holds 7 and index becomes 2.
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
            // A result for request code 1234 that carries data reloads the first page of comments,
            // which refreshes the count label.
            case 1234:

                if (data != null) {
                    page = 1;
                    getData(page);
                }
                break;
        }
    }

}
