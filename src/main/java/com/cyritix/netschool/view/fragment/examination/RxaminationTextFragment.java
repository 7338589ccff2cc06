/*
 * Shows one exam question and records the learner's choice into a shared answer list. The question
 * title and its comma-separated options come from the topic at position i of the random-topic
 * bean, and either the radio-button block (single choice) or the check-box block (multiple choice)
 * is filled from them. For every question but the last, the button stores the answer, posts
 * EventBus events and moves the host activity's ViewPager to the next page. On the last question
 * it stores the answer and opens a confirm dialog that passes the question ids, total points, exam
 * id and all answers to DeFenActivity.
 */
package com.cyritix.netschool.view.fragment.examination;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.EventBusBean;
import com.cyritix.netschool.bean.SuijiBean;
import com.cyritix.netschool.view.activity.examination.DeFenActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 考试页面的碎片
 */
public class RxaminationTextFragment extends BaseFragment {
    /**
     * Exam data holding the random topic list and the examination entity; read in initdata and
     * when the paper is handed in.
     */
    private SuijiBean ls;
    private View inflate;
    /**
     * Zero-based position of this fragment's question in the topic list; it picks the topic,
     * numbers the title as i+1 and is the slot written in anwserList.
     */
    private int i;
    /**
     * Question ids joined with one trailing separator character, which is cut off before being
     * sent to the score page.
     */
    private String ids;
    private TextView mTxTitle;
    private RelativeLayout mRll2;
    private Button mBtT;
    private CheckBox mCkA;
    private CheckBox mCkB;
    private CheckBox mCkC;
    private CheckBox mCkD;
    private CheckBox mCkE;
    private RelativeLayout mRlCk;
    private RadioButton mRbA;
    private RadioButton mRbB;
    private RadioButton mRbC;
    private RadioButton mRbD;
    private RadioButton mRbE;
    private RadioGroup mMrg;
    private RelativeLayout mRlRg;
    private Button mBt;
    private TextView mTxTh;
    private TextView mTxXx;
    private String danxuan;
    private String duoxuan;
    /**
     * Letter of the chosen single-choice option; kept between clicks, so it holds the last value
     * set.
     */
    private String dx = "";
    /**
     * Each holds ",X" while its box is checked at click time, so that concatenating all five gives
     * a comma-led list such as ",A,C".
     */
    private String dxA = "";
    private String dxB = "";
    private String dxC = "";
    private String dxD = "";
    private String dxE = "";
    /**
     * Static, so one string is shared by every instance of this class; it is reset to empty before
     * each answer string is built.
     */
    private static String zong ="";//总的字符串
    /**
     * Answer slots shared with the caller; slot i is overwritten with set, so the list must
     * already hold at least i+1 entries.
     */
    List<String> anwserList = new ArrayList<>();
    int idd;
    int examinationId;
    /**
     * Receives all state through arguments; id is kept in idd and examinationId is sent to the
     * score page.
     */
    public RxaminationTextFragment(SuijiBean ls, int i, int id, String ids, int examinationId,
                                   List<String> anwserList) {
        this.ls = ls;
        this.i = i;
        this.ids = ids;
        this.idd = id;
        this.examinationId = examinationId;
        this.anwserList = anwserList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once with no parent and kept in inflate, which initlayout returns and initview
        // searches for the views.
        inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_text_detail, null);
    }

    @Override
    public void persenter() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // Returns the view built in onCreate, so onCreate must run first.
        return inflate;
    }

    @Override
    public void initview() {
        // Looks up every widget that initdata and the click listeners use, so it must run before
        // initdata.
        mTxTitle = (TextView) inflate.findViewById(R.id.tx_title);
        mRll2 = (RelativeLayout) inflate.findViewById(R.id.rll2);
        mBtT = (Button) inflate.findViewById(R.id.bt_t);
        mCkA = (CheckBox) inflate.findViewById(R.id.ck_a);
        mCkB = (CheckBox) inflate.findViewById(R.id.ck_b);
        mCkC = (CheckBox) inflate.findViewById(R.id.ck_c);
        mCkD = (CheckBox) inflate.findViewById(R.id.ck_d);
        mCkE = (CheckBox) inflate.findViewById(R.id.ck_e);
        mRlCk = (RelativeLayout) inflate.findViewById(R.id.rl_ck);
        mRbA = (RadioButton) inflate.findViewById(R.id.rb_a);
        mRbB = (RadioButton) inflate.findViewById(R.id.rb_b);
        mRbC = (RadioButton) inflate.findViewById(R.id.rb_c);
        mRbD = (RadioButton) inflate.findViewById(R.id.rb_d);
        mRbE = (RadioButton) inflate.findViewById(R.id.rb_e);
        mMrg = (RadioGroup) inflate.findViewById(R.id.mrg);
        mRlRg = (RelativeLayout) inflate.findViewById(R.id.rl_rg);
        mBt = (Button) inflate.findViewById(R.id.bt);
        mTxTh = (TextView) inflate.findViewById(R.id.tx_th);
        mTxXx = (TextView) inflate.findViewById(R.id.tx_xx);

    }

    @Override
    public void initdata() {
        // Fetched once; the click listeners below read the same list to get the question type and
        // id.
        List<SuijiBean.TopicRandomListBean> listBeans = ls.getTopicRandomList();
        //将题目字符串转换成字符串数组
        String[] ss = listBeans.get(i).getTitle().split("]");
        // The title is split on "]", and the first piece loses its first character; for a title
        // "[Math]What is 2+2" this shows 【Math】 and the text "What is 2+2". Only the piece between
        // the first and second "]" is shown as the question text.
        mTxTh.setText("【" + ss[0].substring(1,ss[0].length()) + "】");
        // A type of 1 means single choice; any other value is treated as multiple choice.
        if (listBeans.get(i).getTopQuestion() == 1) {
            mTxXx.setText("【单选】");
            mTxTitle.setText((i+1) + "." + ss[1]);
        } else {
            mTxXx.setText("【多选题】");
            mTxTitle.setText((i+1) + "." + ss[1]);
        }

        if (listBeans.get(i).getTopQuestion() == 1) {
            //显示单选
            mRlRg.setVisibility(View.VISIBLE);
            //将答案字符串转换成字符串数组
            String[] ss1 = listBeans.get(i).getAnswer().split(",");
            // The option count chooses how many radio buttons get text; counts above five set no
            // text.
            if (ss1.length != 0) {
                if (ss1.length == 1) {
                    // A lone option is padded with three spaces before it is shown.
                    mRbA.setText("   " + ss1[0]);
                } else if (ss1.length == 2) {
                    mRbA.setText(ss1[0]);
                    mRbB.setText(ss1[1]);
                } else if (ss1.length == 3) {
                    mRbA.setText(ss1[0]);
                    mRbB.setText(ss1[1]);
                    mRbC.setText(ss1[2]);
                } else if (ss1.length == 4) {
                    mRbA.setText(ss1[0]);
                    mRbB.setText(ss1[1]);
                    mRbC.setText(ss1[2]);
                    mRbD.setText(ss1[3]);
                } else if (ss1.length == 5) {
                    // The E radio button is made visible only when there are exactly five options.
                    mRbE.setVisibility(View.VISIBLE);
                    mRbA.setText(ss1[0]);
                    mRbB.setText(ss1[1]);
                    mRbC.setText(ss1[2]);
                    mRbD.setText(ss1[3]);
                    mRbE.setText(ss1[4]);
                }

            }

        } else {
            //显示多选
            mRlCk.setVisibility(View.VISIBLE);
            String[] ss1 = listBeans.get(i).getAnswer().split(",");
            // Unused check boxes are hidden for two to four options; with five every box keeps its
            // visibility and gets text, and other counts change nothing.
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
//写一个判断，如果最后一个Fragment的话就把按钮的文字改变一下
        if (i + 1 == listBeans.size()) {
            // The last question's button reads 交卷, so the branch below gives it the hand-in
            // listener instead of the next-question one.
            mBt.setText("交卷");
        }
//按钮为确定时记录答案并跳到下一题，否则记录答案后弹出交卷确认
        if ("确定".equals(mBt.getText())) {
            mBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click first bumps the app-wide counter and posts an EventBusBean with
                    // this index, even if the selection is later rejected.
                    MApplication.setNumm(MApplication.getNumm() +1 );
                    EventBusBean bean = new EventBusBean();
                    bean.setIndex(i);
                    EventBus.getDefault().post(bean);
                    if (listBeans.get(i).getTopQuestion() == 1) {//单选
                        // Checks run in the order A, C, D, E, B, so if more than one reports
                        // checked the later assignment wins, with B last.
                        if (mRbA.isChecked()) {
                            dx = "A";
                        }
                        if (mRbC.isChecked()) {
                            dx = "C";
                        }
                        if (mRbD.isChecked()) {
                            dx = "D";
                        }
                        if (mRbE.isChecked()) {
                            dx = "E";
                        }
                        if (mRbB.isChecked()) {
                            dx = "B";
                        }
                        // The letter is stored before the empty-selection check below.
                        anwserList.set(i,dx);
                        if (!mRbA.isChecked() && !mRbB.isChecked() && !mRbC.isChecked() && !mRbD.isChecked() && !mRbE.isChecked()) {
                            Toast.makeText(getContext(), "至少选择一个选项", Toast.LENGTH_SHORT).show();
                        } else {
                            // The ViewPager is looked up in the host activity by id vp, so this
                            // fragment only works inside a layout that has it.
                            ViewPager vp = (ViewPager) getActivity().findViewById(R.id.vp);
                            int j = i + 1;
                            // Posts the bare index and then the topic id as a String, before the
                            // page changes to i+1.
                            EventBus.getDefault().post(i);
                            EventBus.getDefault().post("" + listBeans.get(i).getId());//发送该题的id
                            vp.setCurrentItem(j);
                        }

                    } else {//多选
                        if (mCkA.isChecked()) {
                            dxA = ",A";
                        }
                        if (mCkB.isChecked()) {
                            dxB = ",B";
                        }
                        if (mCkC.isChecked()) {
                            dxC = ",C";
                        }
                        if (mCkD.isChecked()) {
                            dxD = ",D";
                        }
                        if (mCkE.isChecked()) {
                            dxE = ",E";
                        }
                        String sss = dxA + dxB + dxC + dxD + dxE;
                        // Each choice adds two characters, so length above 3 means at least two
                        // boxes: ",A" alone is 2, ",A,C" is 4.
                        if (sss.length() > 3) {
                            // Cuts the leading comma: ",A,C" becomes "A,C", the form stored in the
                            // answer slot.
                            String dd = sss.substring(1, sss.length());
                            anwserList.set(i,dd);
                            ViewPager vp = (ViewPager) getActivity().findViewById(R.id.vp);
                            int j = i + 1;
                            EventBus.getDefault().post(i);
                            EventBus.getDefault().post("" + listBeans.get(i).getId());
                            vp.setCurrentItem(j);
                            // Cleared after a valid answer too, so a box checked now and cleared
                            // later is not carried into the next click.
                            dxA = "";
                            dxB = "";
                            dxC = "";
                            dxD = "";
                            dxE = "";
                        } else {
                            //清空本次选择，避免取消勾选的选项留在下次答案中
                            dxA = "";
                            dxB = "";
                            dxC = "";
                            dxD = "";
                            dxE = "";
                            Toast.makeText(getContext(), "至少选择两个选项", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else {
            // Hand-in listener: the answer is stored without the at-least-two rule and no EventBus
            // events are posted.
            mBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listBeans.get(i).getTopQuestion() ==1  ) {//单选
                        if (mRbA.isChecked()) {
                            dx = "A";
                        }
                        if (mRbC.isChecked()) {
                            dx = "C";
                        }
                        if (mRbD.isChecked()) {
                            dx = "D";
                        }
                        if (mRbE.isChecked()) {
                            dx = "E";
                        }
                        if (mRbB.isChecked()) {
                            dx = "B";
                        }
                        // As in the other listener, the letter is stored before the selection is
                        // checked.
                        anwserList.set(i,dx);
                        if (!mRbA.isChecked() && !mRbB.isChecked() && !mRbC.isChecked() && !mRbD.isChecked() && !mRbE.isChecked()) {
                            Toast.makeText(getContext(), "至少选择一个选项", Toast.LENGTH_SHORT).show();
                        } else {
                            ViewPager vp = (ViewPager) getActivity().findViewById(R.id.vp);
                            int j = i + 1;
                            // A valid single choice also moves the pager to i+1, and the dialog
                            // below is still shown.
                            vp.setCurrentItem(j);

                        }

                    } else {//多选
                        if (mCkA.isChecked()) {
                            dxA = ",A";
                        }
                        if (mCkB.isChecked()) {
                            dxB = ",B";
                        }
                        if (mCkC.isChecked()) {
                            dxC = ",C";
                        }
                        if (mCkD.isChecked()) {
                            dxD = ",D";
                        }
                        if (mCkE.isChecked()) {
                            dxE = ",E";
                        }
                        String sss = (dxA + dxB + dxC + dxD + dxE);
                        //去掉开头的逗号，没有选择时为空
                        String dd = sss.length() > 0 ? sss.substring(1, sss.length()) : "";
                        anwserList.set(i,dd);
                        dxA = "";
                        dxB = "";
                        dxC = "";
                        dxD = "";
                        dxE = "";
                    }
                    // The dialog appears after any click on this button, whatever was selected;
                    // only its confirm button leaves the exam.
                    new SweetAlertDialog(getContext())
                            .setTitleText("温馨提示")
                            .setContentText("是否确认交卷……")
                            .setConfirmText("确定").setCancelText("取消")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    //交卷以后把试题id、总分和答案交给得分页面
                                    {
                                        // Drops the last character of ids, e.g. "3,5,8," becomes
                                        // "3,5,8"; ids must be non-empty or substring throws.
                                        String substring = ids.substring(0, ids.length() - 1);
                                        Intent intent = new Intent(getContext(), DeFenActivity.class);
                                        intent.putExtra("ids", substring);//所有试题的id
                                        // Total points are sent as text with 分 added, e.g. 100
                                        // becomes "100分".
                                        intent.putExtra("zf",ls.getExaminationEntity().getTotalPoints() +"分");
                                        intent.putExtra("id", examinationId + "");
                                        // Reset first because zong is static and would otherwise
                                        // keep text from an earlier hand-in.
                                        zong ="";
                                        // This loop variable shadows the field i, so every slot of
                                        // anwserList is visited, not only this question's.
                                        for (int i =0 ;i<anwserList.size();i++) {
                                            zong  =  zong + anwserList.get(i) + "#";
                                        }
                                        // Drops the trailing "#": ["A","A,C",""] gives "A#A,C##"
                                        // and then "A#A,C#". An empty list leaves zong empty, and
                                        // substring(0,-1) would throw.
                                        intent.putExtra("answer" , zong.substring(0,zong.length()-1));
                                        startActivity(intent);
                                        // Clears the app-wide string after the score page has been
                                        // started.
                                        MApplication.setZong("");
                                        sweetAlertDialog.cancel();
                                        // Closes the exam activity so the back button does not
                                        // return to the finished paper.
                                        getActivity().finish();
                                    }

                                }
                            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                        }
                    }).show();
                }

            });
        }

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String msg) {
        // Only hides the progress indicator; the message is not shown.
        dismissProgress();
    }

    @Override
    public void initlinsenter() {

    }

}
