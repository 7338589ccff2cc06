/*
 * Shows one exam question on a ViewPager page and records the student's choice in an answer list
 * it shares with its caller. The constructor takes the whole question list and this page's index.
 * initview binds the widgets, and initdata then fills the tag, type label, title and option labels
 * and attaches one of two button handlers, so initview must run first. On an earlier page the
 * handler stores the picked letters at this index, posts events and pages forward. On the final
 * page it stores the answer, asks for confirmation and starts the score screen with every answer
 * joined by "#".
 */
package com.cyritix.netschool.view.fragment.examination;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.EventBusBean;
import com.cyritix.netschool.bean.examination.TextDetailBean;
import com.cyritix.netschool.view.activity.examination.ExaminationDeFenActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RxaminationTextdetailFragment extends BaseFragment {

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
    private TextView mTxTh;
    private TextView mTxXx;
    private RadioButton mRbC;
    private RadioButton mRbD;
    private RadioButton mRbE;
    private RadioGroup mMrg;
    private RelativeLayout mRlRg;
    private Button mBt;
    /**
     * Root view that every widget lookup goes through. onCreate sets it and initlayout replaces
     * it, so initview binds to the view that is actually shown only if initlayout ran first.
     */
    private View inflate;
    private List<TextDetailBean.ExaminationEntityBean.ExaminationTopicEntitiesBean> listBeans;
    /**
     * Index of this page's question in listBeans and its slot in anwserList; the title shows it as
     * i + 1.
     */
    private int i;
    /**
     * Letter of the single-choice pick. Nothing here resets it, so it keeps its value between taps
     * and is only overwritten.
     */
    private String dx = "";
    private String dxA = "";
    private String dxB = "";
    private String dxC = "";
    private String dxD = "";
    private String dxE = "";
    /**
     * Comma-separated id list passed to the score screen; the single-choice submit first drops one
     * trailing comma.
     */
    private String ids;
    /**
     * Static, so every instance shares it; it is reset to empty before each build of the
     * "#"-joined answer string.
     */
    private static String zong = "";
    private String danxuan;
    private String duoxuan;
    /**
     * Passed to the score screen as the "id" extra, converted to a String.
     */
    int idd;
    int totalPoints;
    /**
     * The constructor replaces this with the caller's list, so answers set here land in that same
     * list object. It must already hold at least i + 1 entries, or set throws.
     */
    List<String> anwserList = new ArrayList<>();

    /**
     * All arguments are kept as references for the click handlers, which read the question at
     * index i from the full list.
     */
    public RxaminationTextdetailFragment(List<TextDetailBean.ExaminationEntityBean.ExaminationTopicEntitiesBean> listBeans, int i, int id, String ids, int totalPoints, List<String> anwserList) {
        this.listBeans = listBeans;
        this.i = i;
        this.ids = ids;
        this.idd = id;
        this.totalPoints = totalPoints;
        this.anwserList = anwserList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first inflation only gives inflate a value until initlayout replaces it.
        inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_text_detail, null);
    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        inflate = inflater.inflate(R.layout.fragment_text_detail, container, false);
        return inflate;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object sucec) {

    }

    @Override
    public void error(String error) {
        // Only hides the progress indicator; there is no other error handling.
        dismissProgress();
    }

    @Override
    public void initview() {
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
        mTxTh = (TextView) inflate.findViewById(R.id.tx_th);
        mTxXx = (TextView) inflate.findViewById(R.id.tx_xx);
        mRbC = (RadioButton) inflate.findViewById(R.id.rb_c);
        mRbD = (RadioButton) inflate.findViewById(R.id.rb_d);
        mRbE = (RadioButton) inflate.findViewById(R.id.rb_e);
        mMrg = (RadioGroup) inflate.findViewById(R.id.mrg);
        mRlRg = (RelativeLayout) inflate.findViewById(R.id.rl_rg);
        mBt = (Button) inflate.findViewById(R.id.bt);
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void initdata() {
        // A title is read as a bracketed tag followed by the question. For example, "[abc]What is
        // X" splits into "[abc" and "What is X", so the tag shows as "【abc】" and, for i = 0, the
        // title as "1.What is X". A title without "]" makes split[1] throw.
        String s = listBeans.get(i).getTitle();
        String[] split = s.split("]");
        mTxTh.setText("【"+split[0].substring(1,split[0].length())+"】");
        // Type code 1 means single choice; any other value is handled as multiple choice.
        if (listBeans.get(i).getTopQuestion() == 1) {
            mTxXx.setText("【单选】");
        } else {
            mTxXx.setText("【多选题】");
        }
        mTxTitle.setText((i + 1) + "." + split[1]);
        if (listBeans.get(i).getTopQuestion() == 1) {
            int indexB = i;
            String textPointQuestionA = split[1];
            int indexA = textPointQuestionA.indexOf("]");
            mRlRg.setVisibility(View.VISIBLE);
            if (listBeans.get(i).getAnswer() != null) {
                // The answer field holds the option texts separated by commas, one per button from
                // A to E. For example, "x,y,z" labels A, B and C and leaves D and E untouched. E
                // is made visible only for exactly five options, and more than five labels
                // nothing.
                String answer = listBeans.get(i).getAnswer();
                String[] split1 = answer.split(",");
                if (split1.length!=0){
                    if (split1.length==1){
                        mRbA.setText(split1[0]);
                    }else if (split1.length==2){
                        mRbA.setText(split1[0]);
                        mRbB.setText(split1[1]);
                    }else if (split1.length==3){
                        mRbA.setText(split1[0]);
                        mRbB.setText(split1[1]);
                        mRbC.setText(split1[2]);
                    }else if (split1.length==4){
                        mRbA.setText(split1[0]);
                        mRbB.setText(split1[1]);
                        mRbC.setText(split1[2]);
                        mRbD.setText(split1[3]);
                    }else if (split1.length==5){
                        mRbE.setVisibility(View.VISIBLE);
                        mRbA.setText(split1[0]);
                        mRbB.setText(split1[1]);
                        mRbC.setText(split1[2]);
                        mRbD.setText(split1[3]);
                        mRbE.setText(split1[4]);
                    }
                }
            }

        } else {
            int indexB = i;
            String textPointQuestionA = listBeans.get(i).getTitle() + "  [多选题] ";
            int indexA = textPointQuestionA.indexOf("]");
            mRlCk.setVisibility(View.VISIBLE);
            // Here the answer must be non-null, because split is called on it directly. Counts
            // from 2 to 5 label the first boxes and hide the rest; any other count leaves the
            // boxes as laid out.
            String answer = listBeans.get(i).getAnswer();
            String[] split1 = answer.split(",");
            if (split1.length==2){
                mCkA.setText(split1[0]);
                mCkB.setText(split1[1]);
                mCkC.setVisibility(View.GONE);
                mCkD.setVisibility(View.GONE);
                mCkE.setVisibility(View.GONE);
            }else if (split1.length==3){
                mCkA.setText(split1[0]);
                mCkB.setText(split1[1]);
                mCkC.setText(split1[2]);
                mCkD.setVisibility(View.GONE);
                mCkE.setVisibility(View.GONE);
            }else if (split1.length==4){
                mCkA.setText(split1[0]);
                mCkB.setText(split1[1]);
                mCkC.setText(split1[2]);
                mCkD.setText(split1[3]);
                mCkE.setVisibility(View.GONE);
            }else if (split1.length==5){
                mCkA.setText(split1[0]);
                mCkB.setText(split1[1]);
                mCkC.setText(split1[2]);
                mCkD.setText(split1[3]);
                mCkE.setText(split1[4]);
            }
        }

        // Only the last question's button gets the submit label, and that label decides which
        // handler is attached below.
        if ((i + 1) == listBeans.size()) {
            mBt.setText("交卷");
        }
        // The advance handler is attached only when the button text equals "确定". Every other case,
        // including the relabelled last page, gets the submit handler.
        if ("确定".equals(mBt.getText())) {
            mBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On every tap this posts the page index wrapped in an EventBusBean and bumps
                    // the MApplication counter, before and regardless of whether an option is
                    // checked.
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.setIndex(i);
                    EventBus.getDefault().post(eventBusBean);
                    MApplication.setNumm( MApplication.getNumm()+1);
                    if (listBeans.get(i).getTopQuestion() == 1) { //单选
                        // The checks run in the order A, C, D, E, B, and a later match overwrites
                        // an earlier one. If several were checked, B would win, then E, D, C, A.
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
                        // The letter is stored before the selection check. With nothing checked,
                        // the previous dx is written, which is empty the first time.
                        anwserList.set(i, dx);
                        Integer d = 2291;
                        EventBus.getDefault().post(d);
                        MApplication.setIs(true);
                        // The page advances only when something is picked: it posts the index as
                        // an Integer and the question id as a String, then moves the pager.
                        if (mRbA.isChecked() || mRbB.isChecked() || mRbC.isChecked() || mRbD.isChecked() || mRbE.isChecked()) {
                            ViewPager vp = (ViewPager) getActivity().findViewById(R.id.vp);
                            EventBus.getDefault().post(i);
                            EventBus.getDefault().post(""+listBeans.get(i).getId());
                            // This handler is never attached on the last page, so i + 1 always
                            // names a later question here.
                            vp.setCurrentItem(i + 1);

                        } else {
                            Toast.makeText(getContext(), "至少选择一个选项", Toast.LENGTH_SHORT).show();
                        }
                    } else {                        //多选
                        // Each letter carries a leading comma, so two picks give ",A,C". These
                        // fields are cleared once s is built, so only the current picks count
                        // on each tap.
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
                        String s = dxA + dxB + dxC + dxD + dxE;
                        dxA = dxB = dxC = dxD = dxE = "";
                        // One pick gives ",A" (length 2) and two give ",A,C" (length 4), so length
                        // > 3 means at least two boxes. substring(1) then drops the leading comma,
                        // giving "A,C".
                        if (s.length() > 3) {
                            String answer = s.substring(1, s.length());
                            anwserList.set(i, answer);
                            Integer d = 2291;
                            EventBus.getDefault().post(d);
                            ViewPager vp = (ViewPager) getActivity().findViewById(R.id.vp);
                            int i1 = i + 1;
                            EventBus.getDefault().post(i);
                            EventBus.getDefault().post(""+ listBeans.get(i).getId());
                            vp.setCurrentItem(i1);
                            dxA = "";
                            dxB = "";
                            dxC = "";
                            dxD = "";
                            dxE = "";
                        } else {
                            Toast.makeText(getContext(), "至少选择两个选项", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else {
            mBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same letter mapping as the advance handler, but posts no
                    // EventBusBean, index or id and leaves the counter alone.
                    if (listBeans.get(i).getTopQuestion() == 1) { //单选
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
                        anwserList.set(i, dx);
                        Integer d = 2291;
                        EventBus.getDefault().post(d);
                        if (mRbA.isChecked() || mRbB.isChecked() || mRbC.isChecked() || mRbD.isChecked() || mRbE.isChecked()) {
                            // The pager moves before the dialog opens; the answers are sent only
                            // if the student confirms.
                            ViewPager viewById = getActivity().findViewById(R.id.vp);
                            int i2 = i + 1;
                            viewById.setCurrentItem(i2);
                            new SweetAlertDialog(getContext())
                                    .setTitleText("温馨提示")
                                    .setContentText("是否确认交卷……")
                                    .setConfirmText("确定")
                                    .setCancelText("取消")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Trailing comma removal: for ids "3,7," af is "3,7",
                                            // the last character is ",", and ids becomes af. ids
                                            // must be non-empty, because substring(0, -1) would
                                            // throw.
                                            String as = ids;
                                            int endIndex = ids.length() - 1;
                                            String af = as.substring(0, endIndex);
                                            Log.i("asd", "class_id: " + af);
                                            Intent intent = new Intent(getContext(), ExaminationDeFenActivity.class);
                                            String substring = ids.substring(ids.length() - 1, ids.length());
                                            if (substring.equals(",")) {
                                                ids = af.substring(0, ids.length() - 1);
                                            }
                                            intent.putExtra("ids", ids);
                                            intent.putExtra("id", "" + idd);
                                            intent.putExtra("totalPoints", totalPoints);
                                            zong = "";
                                            // Joins the answers in question order with "#" and no
                                            // trailing separator; ["A", "B,C", ""] gives "A#B,C#".
                                            for (int i = 0; i < anwserList.size(); i++) {
                                                if (i == anwserList.size() - 1) {
                                                    zong = zong + anwserList.get(i);
                                                } else {
                                                    zong = zong + anwserList.get(i) + "#";
                                                }
                                            }
                                            intent.putExtra("answer", zong);
                                            startActivity(intent);
                                            sDialog.cancel();
                                            // The host activity is finished after the score screen
                                            // is launched, so back does not return to the exam.
                                            getActivity().finish();
                                        }
                                    })
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.cancel();
                                        }
                                    })
                                    .show();
                        } else {
                            Toast.makeText(getContext(), "至少选择一个选项", Toast.LENGTH_SHORT).show();
                        }
                    } else {                       //多选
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
                        String s = dxA + dxB + dxC + dxD + dxE;
                        dxA = dxB = dxC = dxD = dxE = "";
                        // nothing checked leaves s empty
                        String substring = s.isEmpty() ? "" : s.substring(1, s.length());
                        // The answer is stored and posted before the two-pick check, so a single
                        // pick such as "A" is still recorded even though the dialog does not open.
                        anwserList.set(i, substring);
                        Integer d = 2291;
                        EventBus.getDefault().post(d);
                        // Joined picks are one letter plus a comma per extra letter. One pick is
                        // "A" (length 1) and two are "A,C" (length 3), so > 2 requires at least
                        // two.
                        if (substring.length() > 2) {
                            new SweetAlertDialog(getContext())
                                    .setTitleText("温馨提示")
                                    .setContentText("是否确认交卷……")
                                    .setConfirmText("确定")
                                    .setCancelText("取消")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            String as = ids;
                                            int endIndex = ids.length() - 1;
                                            String af = as.substring(0, endIndex);
                                            Log.i("asd", "class_id: " + af);
                                            Intent intent = new Intent(getContext(), ExaminationDeFenActivity.class);
                                            // This path sends ids as received, without trimming a
                                            // trailing comma, and sends totalPoints as a String;
                                            // the single-choice path sends it as an int extra.
                                            intent.putExtra("ids", ids);
                                            intent.putExtra("id", "" + idd);
                                            intent.putExtra("totalPoints", "" + totalPoints);
                                            zong = "";
                                            for (int i = 0; i < anwserList.size(); i++) {
                                                if (i == anwserList.size() - 1) {
                                                    zong = zong + anwserList.get(i);
                                                } else {
                                                    zong = zong + anwserList.get(i) + "#";
                                                }
                                            }
                                            intent.putExtra("answer", zong);
                                            startActivity(intent);
                                            sDialog.cancel();
                                            // Also clears the application-wide zong value, which
                                            // the single-choice confirm does not.
                                            MApplication.setZong("");
                                            getActivity().finish();
                                        }
                                    })
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.cancel();
                                        }
                                    })
                                    .show();
                        } else {
                            Toast.makeText(getContext(), "至少选择两个答案", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });
        }
    }
}
