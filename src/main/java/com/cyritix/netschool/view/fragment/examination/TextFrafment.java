/*
 * Shows one exam question from a list passed in the arguments and lets the user comment on it,
 * open the full comment list, share it or toggle a collect mark. initview binds the views and
 * reads the list, exam id, subject id and position. initdata needs those fields: it parses the
 * title, fills the option list and builds the comment bottom sheet. initlinsenter then wires the
 * clicks that use that sheet. The picture list lista and the free-slot counter ima_index are
 * shared by the sheet's adapter, its add-picture button and the submit handler. Requests go out
 * through persenterimpl.posthttp as service-name maps built from MapUtlis.Map().
 */
package com.cyritix.netschool.view.fragment.examination;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.NumBean;
import com.cyritix.netschool.bean.PlSaveBean;
import com.cyritix.netschool.bean.ShouCangBean;
import com.cyritix.netschool.bean.TopicListBean;
import com.cyritix.netschool.utils.BitmapUtil;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.MyShareUtils;
import com.cyritix.netschool.utils.OssUtli;
import com.cyritix.netschool.view.activity.examination.PlActivity;
import com.cyritix.netschool.view.adapter.Examination.TopicOptionAdapter;
import com.cyritix.netschool.view.adapter.MyRyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The arguments Bundle must hold "TopicList", "index", "examinationId" and "subjectId"; index
 * selects which TopicListBean the whole screen shows.
 */
public class TextFrafment extends BaseFragment {


    private RelativeLayout mRlSelect;
    private TextView mEtPl;
    private RelativeLayout mRlDetail;
    private RelativeLayout mRlNd;
    private ImageView mImageScxx;
    private ImageView mImageFx;
    private TextView mTxTh;
    private TextView mTxXx;
    private RelativeLayout mRlTitle;
    private TextView mTxTitle;
    private RecyclerView mRc;
    private RatingBar mRt;

    /**
     * Whole question list from the arguments; only the entry at index is read, so index must be
     * within its bounds.
     */
    private List<TopicListBean> topicListBean;

    private TopicOptionAdapter topicOptionAdapter;

    /**
     * Root view built in initlayout; initview looks up every child widget in it.
     */
    private View inflate;
    private int examinationId;
    private int subjectId;
    private ImageView mImage;
    private int index;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, and the same view is kept so initview can find the children
        // in it.
        inflate = View.inflate(getContext(), R.layout.fragment_text, null);
        return inflate;
    }



    @Override
    public void initview() {
        mTxTh = inflate.findViewById(R.id.tx_th);
        mTxXx = inflate.findViewById(R.id.tx_xx);
        mRlTitle = inflate.findViewById(R.id.rl_title);
        mTxTitle = inflate.findViewById(R.id.tx_title);
        mRc = inflate.findViewById(R.id.rc);
        mRlSelect = inflate.findViewById(R.id.rl_select);
        mTxNd = inflate.findViewById(R.id.tx_nd);
        mRt = inflate.findViewById(R.id.rt);
        mTxPl = inflate.findViewById(R.id.tx_pl);
        mRlNdd = inflate.findViewById(R.id.rl_ndd);
        mTxTj = inflate.findViewById(R.id.tx_tj);
        mRlNd = inflate.findViewById(R.id.rl_nd);
        mZqda = inflate.findViewById(R.id.zqda);
        mTxZqda = inflate.findViewById(R.id.tx_zqda);
        mTxJc = inflate.findViewById(R.id.tx_jc);
        mTxKdhy = inflate.findViewById(R.id.tx_kdhy);
        mTxDajx = inflate.findViewById(R.id.tx_dajx);
        mRlDetail = inflate.findViewById(R.id.rl_detail);
        mBtTj = inflate.findViewById(R.id.bt_tj);
        mEtPl = inflate.findViewById(R.id.et_pl);
        mImage = inflate.findViewById(R.id.image);

        mReEd = inflate.findViewById(R.id.re_ed);
        mImageScxx = inflate.findViewById(R.id.image_scxx);
        mImageFx = inflate.findViewById(R.id.image_fx);
        mReBoo = inflate.findViewById(R.id.re_boo);
        mReLaout = inflate.findViewById(R.id.re_laout);
        mRc.setLayoutManager(new LinearLayoutManager(getContext()));
        Bundle arguments = getArguments();
        // The caller must put a serializable List of TopicListBean under "TopicList"; the cast
        // here is unchecked.
        topicListBean = (List<TopicListBean>) arguments.getSerializable("TopicList");
        examinationId = arguments.getInt("examinationId");
        subjectId = arguments.getInt("subjectId");
        index = arguments.getInt("index");

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        // OSS configuration is loaded here so the comment sheet can upload pictures.
        OssUtli.getOssConfig(getContext());
        // The sheet must exist before the comment click in initlinsenter calls dialog.show() and
        // sets listeners on its views.
        initDialog();

        String title = topicListBean.get(index).getTitle();
        // The title must look like "[number]text". For "[12]Which..." split gives "[12" and
        // "Which...", and substring(1) drops the bracket so the label reads 【12】. A title without
        // "]" has no split[1], and any text after a second "]" is not shown.
        String[] split = title.split("]");
        mTxTh.setText("【" + split[0].substring(1, split[0].length()) + "】");
        // Type 1 is single choice and sets optionsType to 1; every other value is shown as
        // multiple choice with optionsType 2.
        if (topicListBean.get(index).getQuestionType() == 1) {
            mTxXx.setText("【单选】");
            mTxTitle.setText(split[1]);
            optionsType = 1;
        } else {
            mTxXx.setText("【多选题】");
            mTxTitle.setText(split[1]);
            optionsType = 2;

        }
        // The answer string is comma-separated, and each piece becomes one row in the option list,
        // so "A,B,C" gives three rows.
        String[] split1 = topicListBean.get(index).getAnswer().split(",");
        topicOptionAdapter = new TopicOptionAdapter(split1, getActivity());
        topicOptionAdapter.setOnItem(new TopicOptionAdapter.OnItem() {

            @Override
            public void radio(int i) {
                // Picking an option only toasts the clicked position and redraws the list; no
                // answer is recorded here.
                Toast.makeText(getActivity(), i + "", Toast.LENGTH_SHORT).show();
                topicOptionAdapter.notifyDataSetChanged();

            }
        });
        mRc.setAdapter(topicOptionAdapter);

    }

    /**
     * Comment input in the bottom sheet, assigned in initDialog.
     */
    EditText ed_pop;

    @Override
    public void sucecess(Object obj) {


    }

    @Override
    public void error(String error) {

    }

    /**
     * Adapter over lista for the sheet's picture strip; it is created again each time the sheet
     * opens.
     */
    MyRyAdapter mas;

    @Override
    public void initlinsenter() {
        mEtPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each open rebinds the submit, add-picture and item listeners and makes a new
                // adapter over the same lista. Pictures added earlier therefore stay until a
                // text-only post clears them.
                dialog.show();


                queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Validation runs before the login check. Empty text and text under three
                        // characters (e.g. "ab") are rejected with a toast, while "abc" passes.
                        if (TextUtils.isEmpty(ed_pop.getText().toString())) {
                            Toast.makeText(getContext(), "请输入评论内容！", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (!TextUtils.isEmpty(ed_pop.getText().toString()) && ed_pop.getText().toString().length() < 3) {
                            Toast.makeText(getActivity(), "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // With no user from spin, getLogin is called and nothing is sent.
                        if ((spin(getContext())) == null) {
                            getLogin(getContext());
                        } else {
                            // When pictures are attached, each non-null entry is compressed and
                            // handed to OssUtli.postToOss, and a null entry only raises a toast.
                            // This branch only uploads: the sheet stays open and lista is kept.
                            if (lista.size() > 0) {
                                for (int i = 0; i < lista.size(); i++) {
                                    if (lista.get(i) != null) {
                                        // Each picture is compressed and stored under user/<user
                                        // id>/<current millis>_<index>.png.
                                        OssUtli.postToOss("user/" + spin(getContext()).getId() + "/" + System.currentTimeMillis() + "_" + i + ".png", BitmapUtil.compressImage(lista.get(i)), 1);
                                    } else {
                                        Toast.makeText(getContext(), "数据有误", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else {
                                // Text-only comment: commentRank and type are sent as a fixed "1",
                                // and the topic id goes as subjectId.
                                HashMap<String, Object> map = MapUtlis.Map();
                                map.put("service", "create_comment");
                                map.put("content", ed_pop.getText().toString());
                                map.put("subjectId", topicListBean.get(index).getId() + "");
                                map.put("commentRank", "1");
                                map.put("userId", spin(getContext()).getId());
                                map.put("type", "1");
                                Log.i("aassdd", "onClick: " + lista);
                                persenterimpl.posthttp("", map, PlSaveBean.class);
                                // After posting, the sheet closes and the text, the picture list
                                // and the strip are reset, so the next open starts empty.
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
                    public void onClick(View v) {

                        // ima_index counts free slots out of nine. At zero the add is refused;
                        // otherwise the free count is passed to upMorePic.
                        if (ima_index <= 0) {
                            Toast.makeText(getContext(), "只能添加9张图片", Toast.LENGTH_SHORT).show();
                        } else
                            upMorePic(ima_index);
                    }
                });
                mas = new MyRyAdapter(getContext(), lista);
                recycel.setAdapter(mas);

                mas.setOnItemclick(new MyRyAdapter.OnItemclick() {

                    @Override
                    public void getposition(int id) {
                    }

                    @Override
                    public void getposition1(int id) {
                        // Removing a picture frees a slot: with 4 pictures, deleting one leaves 3,
                        // and ima_index becomes 9 - 3 = 6.
                        lista.remove(id);
                        // remaining picture slots
                        ima_index = (9 - lista.size());
                        mas.notifyDataSetChanged();
                    }
                });

            }
        });
        // Label is the topic's comment count followed by a suffix, so a count of 5 gives "5评论".
        mTxPl.setText(topicListBean.get(index).getCommentNumber() + "评论");
        mTxPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转评论界面
                Intent intent = new Intent(getActivity(), PlActivity.class);
                intent.putExtra("subjectId", topicListBean.get(index).getId() + "");
                // PlActivity gets the topic id as a string extra and is started for a result with
                // request code 1234.
                startActivityForResult(intent,1234);
            }
        });

        mImageFx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares with a fixed type "8", the topic id, a fixed label and the full title.
                // Success logs and toasts; failure only logs.
                MyShareUtils.getInstance().getSharePopwind(getActivity(), "8", topicListBean.get(index).getId()+"", "题目", topicListBean.get(index).getTitle() + "", "http://files.example/download/download.png",new MyShareUtils.Success() {
                    @Override
                    public void success(Object o) {
                        Log.e("TAG","onComplete: 成功");
                        Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(UiError e) {
                        Log.e("TAG","onComplete: 失败");

                    }
                });

            }
        });
        mImageScxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user can toggle. The icon changes and the flag flips at once,
                // before any server reply.
                if (isLogin1()) {
                    if (!isCollect) {
                        mImageScxx.setImageResource(R.drawable.ysc);
                        collectFunction("N");
                        isCollect = true;
                    } else {
                        mImageScxx.setImageResource(R.drawable.scpl);
                        collectFunction("Y");
                        isCollect = false;

                    }
                }
            }
        });
    }

    /**
     * Local collect state. It starts uncollected each time the fragment is built, and no server
     * state is read into it.
     */
    boolean isCollect = false;

    /**
     * Sends the collect toggle for the current topic with type "1", identifying the user by the
     * app login identity from spin.
     */
    private void collectFunction(String isCollec) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "collect_function");
        map.put("subjectId", topicListBean.get(index).getId()+"");
        map.put("uuid", spin(getContext()).getAppLoginIdentity() + "");
        map.put("type", "1");
        map.put("isCollect", isCollec);//是否收藏，N：是，Y:否
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ShouCangBean.class);
    }


    private TextView mZqda;
    private TextView mTxZqda;
    private TextView mTxNd;
    private TextView mTxTj;
    private TextView mTxPl;
    private RelativeLayout mRlNdd;
    private TextView mTxJc;
    private TextView mTxKdhy;
    private TextView mTxDajx;
    private Button mBtTj;
    /**
     * 1 for single choice and 2 for multiple choice, set in initdata; it stays 0 until then.
     */
    int optionsType = 0;
    private QMUIRelativeLayout mReBoo;
    private QMUIRelativeLayout mReLaout;
    private RelativeLayout mReEd;
    TextView queding;
    /**
     * Free picture slots, starting at 9 and recomputed as 9 minus lista.size() whenever a picture
     * is removed.
     */
    int ima_index = 9;
    ImageView up_img;
    RecyclerView recycel;
    private BottomSheetDialog dialog;
    /**
     * Picture entries for the pending comment, shared by the sheet adapter, the upload loop and
     * the removal callback.
     */
    ArrayList<String> lista = new ArrayList<>();

    /*布局*/
    private void initDialog() {
        // The sheet content is inflated once here, and later opens reuse the same views.
        dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetStyle);//以该种方式传入style样式
        View view = getLayoutInflater().inflate(R.layout.bbs_diog, null);
        recycel = view.findViewById(R.id.recycel);
        // Horizontal strip for picture thumbnails.
        recycel.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        up_img = view.findViewById(R.id.up_img);
        queding = view.findViewById(R.id.queding);
        ed_pop = view.findViewById(R.id.ed_pop);
        dialog.setContentView(view);
    }

    /**
     * Posts a query_topic_primary request with the user id and the current topic's id, expecting a
     * NumBean.
     */
    public void selectTopicPrimary() {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_topic_primary");
        map.put("userId", spin(getContext()).getId() + "");
        map.put("id", topicListBean.get(index).getId());
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, NumBean.class);
    }

}
