/*
 * Shows one practice question, picked by index from a shared list, and lets the user submit a
 * choice and then see answer statistics. initlayout inflates the view that initview searches, so
 * initview must run after it. initdata must run after initview because it fills the found views
 * from the selected TopicListBean. The submit button sends the chosen letter through SelectTopic
 * and asks for statistics through QueryPrimary. Both replies arrive at sucecess, which tells them
 * apart by type; a ZhengQueBean reply updates the shared UserTopicEntityBean and is re-posted on
 * the default EventBus.
 */
package com.cyritix.netschool.view;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.NumBean;
import com.cyritix.netschool.bean.TopicListBean;
import com.cyritix.netschool.bean.UserTopicEntityBean;
import com.cyritix.netschool.bean.examination.ZhengQueBean;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.utils.XRitchText;
import com.cyritix.netschool.view.adapter.BrushTopicAdapter;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnImageLongClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrushTopicFragment extends BaseFragment {
    private ImageView mImage;
    private ImageView mImageScxx;
    private ImageView mImageFx;
    private QMUIRelativeLayout mReBoo;
    private TextView mTxTj;
    private TextView mZqda;
    private TextView mTxZqda;
    private TextView mTxJc;
    private TextView mTxKdhy;
    private TextView mTxDajx;
    private RelativeLayout mRlDetail;
    private RelativeLayout mRlNd;
    private RelativeLayout mReEd;
    private TextView mEtPl;
    /**
     * Mirrors the isCollect flag of the last successful NumBean reply; only sucecess changes it.
     */
    boolean collected = false;
    private TextView mTxTh;
    private TextView mTxXx;
    private RelativeLayout mRlTitle;
    private TextView mTxTitle;
    private RelativeLayout mRll2;
    private RecyclerView mRc;
    private TextView mTxNd;
    private RatingBar mRt;
    private TextView mTxPl;
    private Button mBtTj;
    private RelativeLayout mRlPl;
    /**
     * Taken from the selected TopicListBean in initdata; sucecess writes the answer result into it
     * and passes it to the replacement adapter.
     */
    private UserTopicEntityBean userTopicEntity;
    private View inflate;
    private BrushTopicAdapter brushTopicAdapter;
    private TopicListBean topicListBean;
    List<TopicListBean> listBeans = new ArrayList<>();
    int position;
    /**
     * Option texts split from the comma-separated answer string; cleared before each refill so a
     * repeated initdata call does not duplicate rows.
     */
    List<String> answerList = new ArrayList<>();
    /**
     * Stays 0 until the submit button is tapped and stays 1 afterwards; QueryPrimary shows a
     * progress dialog only when it is 1.
     */
    int type = 0;
    // The letter of the option last tapped; "A" until one is tapped.
    String choice = "A";

    /**
     * Keeps the caller's list and index; initdata reads listBeans.get(position), so position must
     * be a valid index into that list.
     */
    public BrushTopicFragment(List<TopicListBean> listBeans, int position) {
        this.listBeans = listBeans;
        this.position = position;
    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent and kept in a field because initview looks up every child view
        // in it.
        inflate = View.inflate(getContext(), R.layout.activity_brush_topic, null);
        return inflate;
    }


    @Override
    public void initview() {
        mTxTh = (TextView) inflate.findViewById(R.id.tx_th);
        mTxXx = (TextView) inflate.findViewById(R.id.tx_xx);
        mRlTitle = (RelativeLayout) inflate.findViewById(R.id.rl_title);
        mTxTitle = (TextView) inflate.findViewById(R.id.tx_title);
        mRll2 = (RelativeLayout) inflate.findViewById(R.id.rll2);
        mRc = (RecyclerView) inflate.findViewById(R.id.rc);
        mTxNd = (TextView) inflate.findViewById(R.id.tx_nd);
        mRt = (RatingBar) inflate.findViewById(R.id.rt);
        mTxPl = (TextView) inflate.findViewById(R.id.tx_pl);
        mBtTj = (Button) inflate.findViewById(R.id.bt_t);
        mRlPl = (RelativeLayout) inflate.findViewById(R.id.rl_pl);
        mTxTj = (TextView) inflate.findViewById(R.id.tx_tj);
        mZqda = (TextView) inflate.findViewById(R.id.zqda);
        mTxZqda = (TextView) inflate.findViewById(R.id.tx_zqda);
        mTxJc = (TextView) inflate.findViewById(R.id.tx_jc);
        mTxKdhy = (TextView) inflate.findViewById(R.id.tx_kdhy);
        mTxDajx = (TextView) inflate.findViewById(R.id.tx_dajx);
        mRlDetail = (RelativeLayout) inflate.findViewById(R.id.rl_detail);
        mRlNd = (RelativeLayout) inflate.findViewById(R.id.rl_nd);
        mEtPl = (TextView) inflate.findViewById(R.id.et_pl);
        mImage = (ImageView) inflate.findViewById(R.id.image);
        mReEd = (RelativeLayout) inflate.findViewById(R.id.re_ed);
        mImageScxx = (ImageView) inflate.findViewById(R.id.image_scxx);
        mImageFx = (ImageView) inflate.findViewById(R.id.image_fx);
        mReBoo = (QMUIRelativeLayout) inflate.findViewById(R.id.re_boo);
        // Gives the RecyclerView a vertical layout before initdata attaches the adapter.
        mRc.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        topicListBean = listBeans.get(position);
        userTopicEntity = topicListBean.getUserTopicEntity();
        // A result of "3" shows the submit button and hides the difficulty panel; any other value
        // shows the panel instead. getResult() must not be null here.
        if (topicListBean.getUserTopicEntity().getResult().equals("3")) {
            mRlNd.setVisibility(View.GONE);
            mBtTj.setVisibility(View.VISIBLE);
        } else {
            mRlNd.setVisibility(View.VISIBLE);
            mBtTj.setVisibility(View.GONE);
        }
        // For a title "[Q1]What is", splitting on "]" gives "[Q1", and substring(1) drops the
        // first character, so "Q1" is shown. A title with no "]" shows the whole title minus its
        // first character.
        String[] split = topicListBean.getTitle().split("]");
        mTxTitle.setText(split[0].substring(1, split[0].length()));
        // An answer string "x,y,z" gives three option rows in that order.
        String[] split1 = topicListBean.getAnswer().split(",");
        answerList.clear();
        for (int i = 0; i < split1.length; i++) {//答案选项
            answerList.add(split1[i]);
        }
        // A questionType of 1 builds the adapter in mode 1; every other value uses mode 2.
        if (topicListBean.getQuestionType() == 1) {//判断单选还是多选
            mTxXx.setText("【单选】");
            brushTopicAdapter = new BrushTopicAdapter(answerList, getContext(), userTopicEntity, 1);
            mRc.setAdapter(brushTopicAdapter);
        } else {
            mTxXx.setText("【多选】");
            brushTopicAdapter = new BrushTopicAdapter(answerList, getContext(), userTopicEntity, 2);
            mRc.setAdapter(brushTopicAdapter);
        }
        brushTopicAdapter.setOnItemClick(new BrushTopicAdapter.OnItemClick() {
            @Override
            public void postion(int postion) {
                // Turns the row index into a letter: 0 gives "A" and 2 gives "C". That letter is
                // what the submit button sends.
                choice = String.valueOf((char) ('A' + postion));
                brushTopicAdapter.setColor(postion);
            }
        });
        mRt.setRating(topicListBean.getDifficulty());
        mTxPl.setText(topicListBean.getCommentNumber() + "评论");
        mTxZqda.setText(topicListBean.getRightAnswer());
        String s = "[考点定位] " + topicListBean.getReduction();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(s);
        // The range 0 to 6 covers exactly the six characters of the "[考点定位]" label, so only the
        // label turns red; sucecess rebuilds the same text.
        spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTxKdhy.setText(spanBuilder);
        ArrayList<UserViewInfo> imagelist = new ArrayList<>();//图片
        imagelist.clear();
        // extPara1 holds comma-separated image addresses; when it is null the list stays empty.
        // The index of a clicked image in the analysis text is used to index this list, so the two
        // are expected to be in the same order.
        if (topicListBean.getExtPara1() != null) {
            String[] s1 = topicListBean.getExtPara1().split(",");
            for (int i = 0; i < s1.length; i++) {
                imagelist.add(new UserViewInfo(s1[i]));
            }
        }
        // Removes paragraph tags before the label is added; any other markup is left for
        // XRitchText to render.
        String answerParse = topicListBean.getAnswerParse().replaceAll("<p>", "").replaceAll("</p>", "");
        String ds = "[答案解析] " + answerParse;
        XRitchText.getxRitchText().Xritch(getContext(), ds, mTxDajx,
                new OnImageClickListener() {
                    @Override
                    public void imageClicked(List<String> imageUrls, int clickedIndex) {
                        ImageUtli.getpicNum(imagelist, clickedIndex, getActivity(), null);
                    }
                },
                new OnImageLongClickListener() {
                    @Override
                    public boolean imageLongClicked(List<String> imageUrls, int clickedIndex) {
                        // Returning false leaves long clicks on analysis images unconsumed.
                        return false;
                    }
                });
    }

    @Override
    public void initlinsenter() {
        mBtTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reveals the detail panel and sends the chosen letter. type is set to 1 before
                // QueryPrimary so that it shows a progress dialog.
                mRlNd.setVisibility(View.VISIBLE);
                mBtTj.setVisibility(View.GONE);
                SelectTopic(choice);
                type = 1;
                QueryPrimary();
            }
        });
    }

    @Override
    public void sucecess(Object o) {
        // Dismisses the dialog for every reply, including the SelectTopic reply, which never shows
        // one.
        dismissProgress();
        if (o instanceof NumBean) {
            NumBean numBean = (NumBean) o;
            if ("S".equals(numBean.getIs_success())) {
                // Rates arrive as fractions and are shown as percentages, e.g. 0.4567 becomes
                // "45.67", and 0.005 prints "0.50". Zero is shown as "0.0".
                double d1 = Double.parseDouble(numBean.getTotalCorrect());
                double d2 = d1 * 100;
                DecimalFormat df = new DecimalFormat("0.00");
                String TotalCorrect = d2 == 0 ? "0.0" : df.format(d2);
                // The user rate passes through String.valueOf, so it is parsed the same way as the
                // total rate whatever type the getter returns.
                double d4 = Double.parseDouble(String.valueOf(numBean.getUserCorrect()));
                double d3 = d4 * 100;
                DecimalFormat df2 = new DecimalFormat("0.00");
                String UserCorrect = d3 == 0 ? "0.0" : df2.format(d3);
                String question = String.valueOf(numBean.getTotalCount());
                String aa = "统计：本题全部考生作答" + question + "次，正确率" + TotalCorrect + "%，本人作答" + numBean.getUserCount()
                        + "次，正确率是" + UserCorrect + "%";
                mTxTj.setText(
                        aa);

                String trim = mTxTj.getText().toString();
                // Offsets are found in the displayed text. With count "12", total rate "45.67",
                // user count "3" and user rate "50.00", p to mm covers "12", and i to a covers
                // "45.67%" (the +1 includes "%"). i1 to d covers "3", and s to the end covers
                // "50.00%". indexOf finds the total rate first because "正确率是" comes later in the
                // text.
                int p = trim.indexOf("考生作答") + 4;
                int mm = p + question.length();
                int i = trim.indexOf("正确率") + 3;
                String zql = String.valueOf(d2);
                int i1 = trim.indexOf("本人作答") + 4;
                int d = i1 + String.valueOf(numBean.getUserCount()).length();
                int a = i + TotalCorrect.length() + 1;
                int s = trim.indexOf("正确率是") + 4;

                SpannableStringBuilder builder = new SpannableStringBuilder(aa);
                int l = aa.length();
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")),
                        p, mm, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")),
                        i, a, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")),
                        i1, d, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")),
                        s, l, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                Log.i("asdasd", "sucecess: " + p + "4" + mm + "4");
                mTxTj.setText(builder);
                String s1 = "[考点定位] " + listBeans.get(position).getReduction();
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder(s1);
                spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTxKdhy.setText(spanBuilder);
                // Sets the collect icon and the collected flag from the server's isCollect value.
                if (!numBean.isCollect()) {
                    mImageScxx.setImageResource(R.drawable.scpl);
                    collected = false;
                } else {
                    mImageScxx.setImageResource(R.drawable.ysc);
                    collected = true;
                }
            }
        }
        if (o instanceof ZhengQueBean) {
            ZhengQueBean zhengQueBean = (ZhengQueBean) o;
            // An isTrue value of "1" marks the result "1"; any other value marks it "2". The
            // recorded answer is then set to "A".
            if (zhengQueBean.getIsTrue().equals("1")) {
                userTopicEntity.setResult("1");
            } else {
                userTopicEntity.setResult("2");
            }
            userTopicEntity.setAnswer("A");
            // The replacement adapter redraws the rows with the new result; it gets no OnItemClick
            // listener, so later taps do not change choice.
            brushTopicAdapter = new BrushTopicAdapter(answerList, getContext(), userTopicEntity, 2);
            mRc.setAdapter(brushTopicAdapter);
            EventBus.getDefault().post(zhengQueBean);
        }
    }

    @Override
    public void error(String rs) {
        // Only dismisses the progress dialog; the views stay as they were and no message is shown.
        dismissProgress();
    }

    /**
     * Requests the topic's statistics and the collect state for the current user; the NumBean
     * class passed here selects the NumBean branch of sucecess.
     */
    public void QueryPrimary() {
        if (type == 1)
            showProgress(getActivity());
        HashMap map = MapUtlis.Map();
        map.put("service", "query_topic_primary");
        map.put("userId", "" + (spin(getContext()).getId()));
        map.put("id", "" + topicListBean.getId());
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, NumBean.class);

    }

    /**
     * Sends the chosen letter with the topic id, user id and the topic's subject id, which goes in
     * the examinationId field; the reply is handled by the ZhengQueBean branch of sucecess.
     */
    public void SelectTopic(String text) {
        HashMap map = MapUtlis.Map();
        map.put("service", "query_correct_by_topic");
        map.put("topicId", "" + topicListBean.getId());
        map.put("userId", "" + spin(getContext()).getId());
        map.put("examinationId", topicListBean.getSubjectId());
        map.put("answer", text);
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ZhengQueBean.class);
    }
}
