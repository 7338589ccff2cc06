/*
 * Shows one saved exam question taken from a list at a fixed index, lets the user answer it with
 * radio buttons or checkboxes, and on the check button reveals the correct answer and the
 * analysis, colours each option and posts the chosen answer to the school gateway. The list and
 * index come in through the constructor and are read again on every click, so the list must not
 * shrink below the index while the fragment lives. The view is inflated in onCreate, handed out by
 * initlayout and bound in initview. initdata then fills the views and wires the listeners, so it
 * must run after initview. A click shows a progress dialog, and the network callbacks sucecess and
 * error close it.
 */
package com.cyritix.netschool.view.fragment.examination;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.TopicListBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.examination.UpdateWrongTextBean;
import com.cyritix.netschool.bean.examination.ZhengQueBean;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.utils.XRitchText;
import com.cyritix.netschool.view.activity.examination.JiuCuoActivity;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnImageLongClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment that renders and grades a single collected question; its views live in one layout
 * inflated once per instance.
 */
public class CollectTextdetailFragment extends BaseFragment {

    /**
     * Root view built in onCreate and returned by initlayout; every findViewById in this class
     * searches it, so it must exist before initview runs.
     */
    private View inflate;
    private TextView mTxTitle, mTxNd, mTxTj, mTxJc, mZqda, mTxDajx, mTxKdhy;
    /**
     * Questions shared with the caller; only the element at index i is read, for title, type,
     * options, right answer, key point, analysis and image list.
     */
    private List<TopicListBean> listBeans;
    private RadioButton mRbA, mRbB, mRbC, mRbD, mRbE;
    private RadioGroup mrg;
    private Button mBt;
    /**
     * i is the zero-based position of this question in listBeans and also gives the displayed
     * number i + 1; any out-of-range value makes every listBeans.get(i) throw.
     */
    private int i, id;
    private RelativeLayout mRlDetail, mRlCk, mRlRg;
    private CheckBox mCkA, mCkB, mCkC, mCkD, mCkE;
    private TextView mTxTh, mTxXx;

    /**
     * Letter of the checked radio button, recorded when the single-choice answer is submitted; it
     * stays empty if no button was checked.
     */
    private String dx = "";
    /**
     * dxA to dxE hold the checked letters of a multiple-choice answer, one slot per option, and
     * are only ever set, never reset, within this fragment.
     */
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
    /**
     * Toggle for the check button: 0 means the details are hidden and 1 means they are shown; each
     * click flips it.
     */
    private int aa = 0;
    private int num = 0;
    private int page=1;
    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show up on the next click.
     */
    public CollectTextdetailFragment(List<TopicListBean> listBeans, int i, int id) {
        this.listBeans=listBeans;
        this.i=i;
        this.id=id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates with a null parent, so layout parameters from a container are not applied; the
        // view is kept so initlayout can return the same instance.
        inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_collect_text_detail, null);
    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // Returns the view built in onCreate and ignores the supplied inflater and container.
        return inflate;
    }

    @Override
    public void initview() {

        // Binds both answer widget sets, radio buttons A to E inside the group and checkboxes A to
        // E, because initdata decides only later which set is shown.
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



        mTxTh = inflate.findViewById(R.id.tx_th);
        mTxXx = inflate.findViewById(R.id.tx_xx);

    }

    @Override
    public void persenter() {
        // Closes any progress dialog as soon as the presenter hook runs, before any request from
        // this fragment has been made.
        dismissProgress();
    }

    @Override
    public void initdata() {

        // The title is expected to look like "[tag]question text". For "[Q12]Which is larger?" the
        // split gives th[0] = "[Q12]" without the bracket, that is "[Q12", and th[1] = "Which is
        // larger?". A title without "]" leaves th with one element, and th[1] below then throws.
        // Any further "]" cuts the question text short at that point.
        String[] th = listBeans.get(i).getTitle().split("]");
        // substring(1) drops the leading "[", so "[Q12" becomes "Q12", which is shown as 【Q12】. An
        // empty th[0] makes substring(1, 0) throw.
        mTxTh.setText("【" + th[0].substring(1, th[0].length()) + "】");

        // The label comes from getQuestionType, but which widget set is shown depends on
        // getTopQuestion below, so the two fields are read separately. For i = 0 the title reads
        // "1.Which is larger?".
        if (listBeans.get(i).getQuestionType() == 1) {
            mTxXx.setText("【单选】");
            mTxTitle.setText(i + 1 + "." + th[1]);

        } else {
            mTxXx.setText("【多选题】");
            mTxTitle.setText(i + 1 + "." + th[1]);
        }


        // A TopQuestion of 1 shows the radio group and hides the checkboxes. Any other value shows
        // the checkboxes.
        if (listBeans.get(i).getTopQuestion() == 1) {
            mRlRg.setVisibility(View.VISIBLE);
            mRlCk.setVisibility(View.GONE);
            String answer = listBeans.get(i).getAnswer();
            // The answer field holds the option texts separated by commas. Only two to five parts
            // are written into the buttons; for one part or more than five, every button keeps its
            // layout text.
            String[] split = answer.split(",");
            if (split.length == 2) {
                mRbA.setText(split[0]);
                mRbB.setText(split[1]);
            } else if (split.length == 3) {
                mRbA.setText(split[0]);
                mRbB.setText(split[1]);
                mRbC.setText(split[2]);
            } else if (split.length == 4) {
                mRbA.setText(split[0]);
                mRbB.setText(split[1]);
                mRbC.setText(split[2]);
                mRbD.setText(split[3]);
            } else if (split.length == 5) {
                // Option E is made visible only when there are exactly five parts. With fewer
                // parts its visibility is left as the layout sets it.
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
            String answer = listBeans.get(i).getAnswer();
            String[] split = answer.split(",");
            if (split.length == 2) {
                mCkA.setText(split[0]);
                mCkB.setText(split[1]);
            } else if (split.length == 3) {
                mCkA.setText(split[0]);
                mCkB.setText(split[1]);
                mCkC.setText(split[2]);
            } else if (split.length == 4) {
                mCkA.setText(split[0]);
                mCkB.setText(split[1]);
                mCkC.setText(split[2]);
                mCkD.setText(split[3]);
            } else if (split.length == 5) {
                // Same rule as for the radio buttons: checkbox E is made visible only for five
                // comma-separated parts.
                mCkE.setVisibility(View.VISIBLE);
                mCkA.setText(split[0]);
                mCkB.setText(split[1]);
                mCkC.setText(split[2]);
                mCkD.setText(split[3]);
                mCkE.setText(split[4]);
            }
        }
        // The right answer is shown as stored, for example "A" or "AC"; the grading code below
        // reads the same string.
        mZqda.setText(listBeans.get(i).getRightAnswer());

        // Prefixes the key-point text with a seven-character label, "[考点定位] ", and colours the
        // label part only.
        SpannableStringBuilder ssb = new SpannableStringBuilder("[考点定位] " + listBeans.get(i).getReduction());
        int red = Color.parseColor("#fe5e62");
        ForegroundColorSpan rbed = new ForegroundColorSpan(red);
        // Indices 0 to 6 cover the six characters "[考点定位]" and leave out the trailing space. The
        // reduction text that follows stays in the default colour.
        ssb.setSpan(rbed, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTxKdhy.setText(ssb);

        ArrayList<UserViewInfo> imagelist = new ArrayList<>();
        // Removes the paragraph tags from the analysis before prefixing it, so the label and the
        // text render on the same line. Other tags pass through to the rich-text renderer.
        String answerParse = listBeans.get(i).getAnswerParse().replaceAll("<p>", "");
        String z = answerParse.replaceAll("</p>", "");

        // The analysis is rendered as rich text into mTxDajx, with callbacks for taps and long
        // presses on embedded images.
        XRitchText.getxRitchText().Xritch(getContext(), "[答案解析] " + z, mTxDajx, new OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int position) {
                // The list shown in the viewer is rebuilt on every tap from getExtPara1, split at
                // commas, not from the imageUrls the renderer passes in. With a null ExtPara1 the
                // viewer gets an empty list, while the tapped position is still passed through.
                imagelist.clear();
                if (listBeans.get(i).getExtPara1() != null) {
                    String[] panduar = listBeans.get(i).getExtPara1().split(",");
                    for (int x = 0; x < panduar.length; x++) {
                        UserViewInfo uvi = new UserViewInfo(panduar[x]);
                        imagelist.add(uvi);
                    }
                }
                // Opens the image viewer at the tapped position and then shows that position as a
                // short toast.
                ImageUtli.getpicNum(imagelist, position, getActivity(), null);
                ToastUtils.showShort("" + position);

            }
        }, new OnImageLongClickListener() {
            @Override
            public boolean imageLongClicked(List<String> imageUrls, int position) {
                // Returning false means this listener does nothing on a long press.
                return false;
            }
        });


        // The correction link opens a bottom sheet with three buttons; each one starts
        // JiuCuoActivity and closes the sheet.
        mTxJc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
                // This local inflate shadows the field of the same name, and a new dialog and
                // layout are built on every click, so no sheet state carries over between clicks.
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.examination_menu_jc, null);
                Button one = inflate.findViewById(R.id.bt_one);
                Button two = inflate.findViewById(R.id.bt_two);
                Button three = inflate.findViewById(R.id.bt_three);
                one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        // The label of the pressed button is passed as the "hint" extra, so the
                        // text shown in the layout decides what JiuCuoActivity receives.
                        intent.putExtra("hint", one.getText().toString());
                        startActivity(intent);
                        // Cancels the sheet after startActivity has been called, so it is gone
                        // when the user returns.
                        bottomSheetDialog.cancel();
                    }
                });
                two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        intent.putExtra("hint", two.getText().toString());
                        startActivity(intent);
                        bottomSheetDialog.cancel();
                    }
                });
                three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        intent.putExtra("hint", three.getText().toString());
                        startActivity(intent);
                        bottomSheetDialog.cancel();
                    }
                });
                bottomSheetDialog.setContentView(inflate);
                bottomSheetDialog.show();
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

        if (listBeans.get(i).getTopQuestion() == 1) {
            mBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgress(getContext());
                    page = i + 1;
                    if (aa == 0) {
                        mBt.setVisibility(View.GONE);
                        mTxNd.setVisibility(View.VISIBLE);
                        mTxTj.setVisibility(View.VISIBLE);
                        mRlDetail.setVisibility(View.VISIBLE);
                        aa = 1;

                    } else {
                        mBt.setVisibility(View.VISIBLE);
                        mTxNd.setVisibility(View.GONE);
                        mTxTj.setVisibility(View.GONE);
                        mRlDetail.setVisibility(View.GONE);
                        aa = 0;
                    }

                    if (listBeans.get(i).getTopQuestion() == 1) {
                        // 点击检查
                        String right = listBeans.get(i).getRightAnswer();
                        if (mRbA.isChecked() && right != "A") {
                            mRbA.setTextColor(Color.parseColor("#f83e43"));
                            mRbA.setButtonDrawable(R.drawable.cww);

                        } else {
                            if (mRbB.isChecked() && right != "B") {
                                mRbB.setTextColor(Color.parseColor("#f83e43"));
                                mRbB.setButtonDrawable(R.drawable.cww);
                            } else {
                                if (mRbC.isChecked() && right != "C") {
                                    mRbC.setTextColor(Color.parseColor("#f83e43"));
                                    mRbC.setButtonDrawable(R.drawable.cww);
                                } else {
                                    if (mRbD.isChecked() && right != "D") {
                                        mRbD.setTextColor(Color.parseColor("#f83e43"));
                                        mRbD.setButtonDrawable(R.drawable.cww);
                                    } else {
                                        if (mRbE.isChecked() && right != "E") {
                                            mRbE.setTextColor(Color.parseColor("#f83e43"));
                                            mRbE.setButtonDrawable(R.drawable.cww);
                                        }
                                    }
                                }
                            }

                        }

                        if ("A".equals(right)) {
                            mRbA.setTextColor(Color.parseColor("#298dff"));
                            mRbA.setButtonDrawable(R.drawable.zqq);
                        } else if ("B".equals(right)) {
                            mRbB.setTextColor(Color.parseColor("#298dff"));
                            mRbB.setButtonDrawable(R.drawable.zqq);
                        } else if ("C".equals(right)) {
                            mRbC.setTextColor(Color.parseColor("#298dff"));
                            mRbC.setButtonDrawable(R.drawable.zqq);
                        } else if ("D".equals(right)) {
                            mRbD.setTextColor(Color.parseColor("#298dff"));
                            mRbD.setButtonDrawable(R.drawable.zqq);
                        } else if ("E".equals(right)) {
                            mRbE.setTextColor(Color.parseColor("#298dff"));
                            mRbE.setButtonDrawable(R.drawable.zqq);
                        }
                    } else {
                        //点击检查 多选
                        String right = listBeans.get(i).getRightAnswer();
                        if (mCkA.isChecked() && right.indexOf("A") == -1) {
                            mCkA.setTextColor(Color.parseColor("#f83e43"));
                            mCkA.setButtonDrawable(R.drawable.cww);
                        }
                        if (mCkB.isChecked() && right.indexOf("B") == -1) {
                            mCkB.setTextColor(Color.parseColor("#f83e43"));
                            mCkB.setButtonDrawable(R.drawable.cww);
                        }

                        if (mCkC.isChecked() && right.indexOf("C") == -1) {
                            mCkC.setTextColor(Color.parseColor("#f83e43"));
                            mCkC.setButtonDrawable(R.drawable.cww);
                        }

                        if (mCkD.isChecked() && right.indexOf("D") == -1) {
                            mCkD.setTextColor(Color.parseColor("#f83e43"));
                            mCkD.setButtonDrawable(R.drawable.cww);
                        }
                        if (mCkE.isChecked() && right.indexOf("E") == -1) {
                            mCkE.setTextColor(Color.parseColor("#f83e43"));
                            mCkE.setButtonDrawable(R.drawable.cww);
                        }

                        if (right.indexOf("A") != -1 && mCkA.isChecked() == true) {
                            mCkA.setTextColor(Color.parseColor("#298dff"));
                            mCkA.setButtonDrawable(R.drawable.zqq);
                        } else if (right.indexOf("A") != -1 && mCkA.isChecked() == false) {
                            mCkA.setButtonDrawable(R.drawable.wxzyq);
                            mCkA.setTextColor(Color.parseColor("#298dff"));
                        }

                        if (right.indexOf("B") != -1 && mCkB.isChecked() == true) {
                            mCkB.setTextColor(Color.parseColor("#298dff"));
                            mCkB.setButtonDrawable(R.drawable.zqq);
                        } else if (right.indexOf("B") != -1 && mCkB.isChecked() == false) {
                            mCkB.setButtonDrawable(R.drawable.wxzyq);
                            mCkB.setTextColor(Color.parseColor("#298dff"));
                        }

                        if (right.indexOf("C") != -1 && mCkC.isChecked() == true) {
                            mCkC.setTextColor(Color.parseColor("#298dff"));
                            mCkC.setButtonDrawable(R.drawable.zqq);
                        } else if (right.indexOf("C") != -1 && mCkC.isChecked() == false) {
                            mCkC.setButtonDrawable(R.drawable.wxzyq);
                            mCkC.setTextColor(Color.parseColor("#298dff"));
                        }

                        if (right.indexOf("D") != -1 && mCkD.isChecked() == true) {
                            mCkD.setTextColor(Color.parseColor("#298dff"));
                            mCkD.setButtonDrawable(R.drawable.zqq);
                        } else if (right.indexOf("D") != -1 && mCkD.isChecked() == false) {
                            mCkD.setButtonDrawable(R.drawable.wxzyq);
                            mCkD.setTextColor(Color.parseColor("#298dff"));
                        }

                        if (right.indexOf("E") != -1 && mCkE.isChecked() == true) {
                            mCkE.setTextColor(Color.parseColor("#298dff"));
                            mCkE.setButtonDrawable(R.drawable.zqq);
                        } else if (right.indexOf("E") != -1 && mCkE.isChecked() == false) {
                            mCkE.setButtonDrawable(R.drawable.wxzyq);
                            mCkE.setTextColor(Color.parseColor("#298dff"));
                        }

                    }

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
                            ckB = "B";
                        }
                        if (mCkC.isChecked()) {
                            ckC = "C";
                        }
                        if (mCkD.isChecked()) {
                            ckD = "D";
                        }
                        if (mCkE.isChecked()) {
                            ckE = "E";
                        }
                        HashMap params = MapUtlis.Map();
                        params.put("service", "update_topic_status");
                        params.put("topicId", listBeans.get(i).getId() + "");
                        String anser = (ckA + "," + ckB + "," + ckC + "," + ckD + "," + ckE).trim();
                        Log.i("sss", "错题答案: " + anser);
                        params.put("answer", anser);
                        persenterimpl.posthttp("https://school-gateway.example/base/gateway/", params, ZhengQueBean.class);


                    } else {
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
                        HashMap params = MapUtlis.Map();
                        params.put("service", "update_topic_status");
                        params.put("topicId", listBeans.get(i).getId() + "");
                        String anser = (dxA + "," + dxB + "," + dxC + "," + dxD + "," + dxE).trim();
                        params.put("answer", anser);
                        persenterimpl.posthttp("https://school-gateway.example/base/gateway/", params, ZhengQueBean.class);
                    }
                }
            });
        }


        // Check-and-submit handler. Each press toggles the detail views, colours the options
        // against the right answer, locks the inputs and posts the chosen answer together with the
        // user id.
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog opened here is closed in sucecess or error when the posted
                // request finishes.
                showProgress(getContext());
                page = i + 1;
                // On the first press aa is 0, so the button hides and the difficulty, statistics
                // and detail panels appear, and aa becomes 1. A later press with aa equal to 1
                // reverses this.
                if (aa == 0) {
                    mBt.setVisibility(View.GONE);
                    mTxNd.setVisibility(View.VISIBLE);
                    mTxTj.setVisibility(View.VISIBLE);
                    mRlDetail.setVisibility(View.VISIBLE);
                    aa = 1;

                } else {
                    mBt.setVisibility(View.VISIBLE);
                    mTxNd.setVisibility(View.GONE);
                    mTxTj.setVisibility(View.GONE);
                    mRlDetail.setVisibility(View.GONE);
                    aa = 0;
                }

                // Single choice, TopQuestion 1: at most one radio button is first marked red by
                // the chain below, and then the button named by the right answer is turned blue.
                if (listBeans.get(i).getTopQuestion() == 1) {
                    // 点击检查
                    String right = listBeans.get(i).getRightAnswer();
                    // The nested else branches stop at the first checked button that passes its
                    // test, in the order A to E, so this chain marks at most one button with the
                    // cww drawable.
                    if (mRbA.isChecked() && right != "A") {
                        mRbA.setTextColor(Color.parseColor("#f83e43"));
                        mRbA.setButtonDrawable(R.drawable.cww);

                    } else {
                        if (mRbB.isChecked() && right != "B") {
                            mRbB.setTextColor(Color.parseColor("#f83e43"));
                            mRbB.setButtonDrawable(R.drawable.cww);
                        } else {
                            if (mRbC.isChecked() && right != "C") {
                                mRbC.setTextColor(Color.parseColor("#f83e43"));
                                mRbC.setButtonDrawable(R.drawable.cww);
                            } else {
                                if (mRbD.isChecked() && right != "D") {
                                    mRbD.setTextColor(Color.parseColor("#f83e43"));
                                    mRbD.setButtonDrawable(R.drawable.cww);
                                } else {
                                    if (mRbE.isChecked() && right != "E") {
                                        mRbE.setTextColor(Color.parseColor("#f83e43"));
                                        mRbE.setButtonDrawable(R.drawable.cww);
                                    }
                                }
                            }
                        }

                    }

                    // Runs after the red marking, so if the checked button is also the right one,
                    // the blue colour and the zqq drawable overwrite the red. A right answer that
                    // is not exactly one of A to E marks nothing blue.
                    if ("A".equals(right)) {
                        mRbA.setTextColor(Color.parseColor("#298dff"));
                        mRbA.setButtonDrawable(R.drawable.zqq);
                    } else if ("B".equals(right)) {
                        mRbB.setTextColor(Color.parseColor("#298dff"));
                        mRbB.setButtonDrawable(R.drawable.zqq);
                    } else if ("C".equals(right)) {
                        mRbC.setTextColor(Color.parseColor("#298dff"));
                        mRbC.setButtonDrawable(R.drawable.zqq);
                    } else if ("D".equals(right)) {
                        mRbD.setTextColor(Color.parseColor("#298dff"));
                        mRbD.setButtonDrawable(R.drawable.zqq);
                    } else if ("E".equals(right)) {
                        mRbE.setTextColor(Color.parseColor("#298dff"));
                        mRbE.setButtonDrawable(R.drawable.zqq);
                    }
                } else {
                    //点击检查 多选
                    String right = listBeans.get(i).getRightAnswer();
                    // Multiple choice: a checked box whose letter does not appear in the right
                    // answer string turns red with cww. Letters are found with indexOf, so their
                    // order in the string does not matter.
                    if (mCkA.isChecked() && right.indexOf("A") == -1) {
                        mCkA.setTextColor(Color.parseColor("#f83e43"));
                        mCkA.setButtonDrawable(R.drawable.cww);
                    }
                    if (mCkB.isChecked() && right.indexOf("B") == -1) {
                        mCkB.setTextColor(Color.parseColor("#f83e43"));
                        mCkB.setButtonDrawable(R.drawable.cww);
                    }

                    if (mCkC.isChecked() && right.indexOf("C") == -1) {
                        mCkC.setTextColor(Color.parseColor("#f83e43"));
                        mCkC.setButtonDrawable(R.drawable.cww);
                    }

                    if (mCkD.isChecked() && right.indexOf("D") == -1) {
                        mCkD.setTextColor(Color.parseColor("#f83e43"));
                        mCkD.setButtonDrawable(R.drawable.cww);
                    }
                    if (mCkE.isChecked() && right.indexOf("E") == -1) {
                        mCkE.setTextColor(Color.parseColor("#f83e43"));
                        mCkE.setButtonDrawable(R.drawable.cww);
                    }

                    // Each letter in the right answer turns blue. A checked box gets zqq and an
                    // unchecked one gets wxzyq. For right = "AC" with A and B checked: A is blue
                    // with zqq, B is red with cww from above, and C is blue with wxzyq.
                    if (right.indexOf("A") != -1 && mCkA.isChecked() == true) {
                        mCkA.setTextColor(Color.parseColor("#298dff"));
                        mCkA.setButtonDrawable(R.drawable.zqq);
                    } else if (right.indexOf("A") != -1 && mCkA.isChecked() == false) {
                        mCkA.setButtonDrawable(R.drawable.wxzyq);
                        mCkA.setTextColor(Color.parseColor("#298dff"));
                    }

                    if (right.indexOf("B") != -1 && mCkB.isChecked() == true) {
                        mCkB.setTextColor(Color.parseColor("#298dff"));
                        mCkB.setButtonDrawable(R.drawable.zqq);
                    } else if (right.indexOf("B") != -1 && mCkB.isChecked() == false) {
                        mCkB.setButtonDrawable(R.drawable.wxzyq);
                        mCkB.setTextColor(Color.parseColor("#298dff"));
                    }

                    if (right.indexOf("C") != -1 && mCkC.isChecked() == true) {
                        mCkC.setTextColor(Color.parseColor("#298dff"));
                        mCkC.setButtonDrawable(R.drawable.zqq);
                    } else if (right.indexOf("C") != -1 && mCkC.isChecked() == false) {
                        mCkC.setButtonDrawable(R.drawable.wxzyq);
                        mCkC.setTextColor(Color.parseColor("#298dff"));
                    }

                    if (right.indexOf("D") != -1 && mCkD.isChecked() == true) {
                        mCkD.setTextColor(Color.parseColor("#298dff"));
                        mCkD.setButtonDrawable(R.drawable.zqq);
                    } else if (right.indexOf("D") != -1 && mCkD.isChecked() == false) {
                        mCkD.setButtonDrawable(R.drawable.wxzyq);
                        mCkD.setTextColor(Color.parseColor("#298dff"));
                    }

                    if (right.indexOf("E") != -1 && mCkE.isChecked() == true) {
                        mCkE.setTextColor(Color.parseColor("#298dff"));
                        mCkE.setButtonDrawable(R.drawable.zqq);
                    } else if (right.indexOf("E") != -1 && mCkE.isChecked() == false) {
                        mCkE.setButtonDrawable(R.drawable.wxzyq);
                        mCkE.setTextColor(Color.parseColor("#298dff"));
                    }

                }

                // The submission branch uses TopQuestion 2 for checkboxes and anything else for
                // the radio buttons. The inputs are disabled first, so the submitted answer cannot
                // change after grading.
                if (listBeans.get(i).getTopQuestion() == 2) {
                    mCkA.setEnabled(false);
                    mCkB.setEnabled(false);
                    mCkC.setEnabled(false);
                    mCkD.setEnabled(false);
                    mCkE.setEnabled(false);

                    // Each checked box writes its letter into its own slot; unchecked slots keep
                    // their earlier value, which starts out empty.
                    if (mCkA.isChecked()) {
                        dxA = "A";
                    }
                    if(mCkB.isChecked()){
                        dxB = "B";
                    }
                    if(mCkC.isChecked()){
                        dxC = "C";
                    }
                    if(mCkD.isChecked()){
                        dxD = "D";
                    }
                    if(mCkE.isChecked()){
                        dxE = "E";
                    }

                    HashMap params = MapUtlis.Map();
                    params.put("service", "update_topic_status");
                    params.put("topicId", listBeans.get(i).getId() + "");
                    // The user id comes from spin when isLogin is true; otherwise it comes from
                    // the "CreateUser" object in the disk cache, which must be present or getId
                    // throws on null.
                    if (isLogin()) {
                        params.put("userId", spin(getContext()).getId());
                    } else {
                        UserEntityBean user = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                        params.put("userId", user.getId());
                    }
                    // The five slots are always joined with four commas, empty or not. With A and
                    // C checked the answer sent is "A,,C,,", and with nothing checked it is
                    // ",,,,".
                    String anser = dxA + "," + dxB + "," + dxC + "," + dxD + "," + dxE;
                    params.put("answer", anser);
                    // The response is parsed as UpdateWrongTextBean, the only type sucecess tests
                    // for.
                    persenterimpl.posthttp("https://school-gateway.example/base/gateway/", params, UpdateWrongTextBean.class);

                } else {
                    // Radio path: all five buttons are disabled before the letter is read, so the
                    // answer cannot change after grading.
                    mRbA.setEnabled(false);
                    mRbB.setEnabled(false);
                    mRbC.setEnabled(false);
                    mRbD.setEnabled(false);
                    mRbE.setEnabled(false);

                    // The first checked button in the order A, C, D, E, B decides the letter. If
                    // none is checked, dx keeps its previous value, empty on the first press, and
                    // that is what gets sent.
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
                    HashMap params = MapUtlis.Map();
                    params.put("service", "update_topic_status");
                    params.put("topicId", listBeans.get(i).getId() + "");
                    if (isLogin()) {
                        params.put("userId", spin(getContext()).getId());
                    } else {
                        UserEntityBean user = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                        params.put("userId", user.getId());
                    }
                    // Unlike the multiple-choice path, the single letter is sent as it is, with no
                    // commas.
                    params.put("answer", dx);
                    // The response is parsed as ZhengQueBean, so sucecess receives a bean of that
                    // type for single-choice answers.
                    persenterimpl.posthttp("https://school-gateway.example/base/gateway/", params, ZhengQueBean.class);
                }
            }
        });
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void sucecess(Object date) {
        // Closes the progress dialog opened by the check button whatever type the result is.
        dismissProgress();
        if (date instanceof UpdateWrongTextBean) {
            UpdateWrongTextBean bean = (UpdateWrongTextBean) date;
        }
    }

    @Override
    public void error(String th) {
        // A failed request only closes the progress dialog; the colours and disabled inputs set
        // before the post stay as they are.
        dismissProgress();
    }
}
