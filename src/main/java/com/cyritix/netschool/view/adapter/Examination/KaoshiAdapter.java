/*
 * Shows exam entries as cards with the title, a line of attempts and average score, and, for exams
 * the user has done, the user's own score with the numbers tinted red. Each card has three
 * actions. Ranking and start open MyWebviewActivity with a page address built from the exam id,
 * and analysis opens ExaminationDfActivity with the id and total points. A shared entry (isShare
 * "1") with shareCount 0 is drawn locked: the lock image shows, all three actions are disabled and
 * grey, and tapping the container passes the id and title to the onset listener. The container's
 * visibility follows isShow.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp.Persenterimpl;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.utils.SharedObject;
import com.cyritix.netschool.view.activity.examination.ExaminationDfActivity;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;

import java.util.List;

/**
 * desc ：考题
 */
public class KaoshiAdapter extends RecyclerView.Adapter<KaoshiAdapter.ViewHodel> {
    private Context context;
    private List<ZhenTiBean.ExaminationEntityListBean> listBeans;

    public KaoshiAdapter(Context context, List<ZhenTiBean.ExaminationEntityListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public KaoshiAdapter.ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        KaoshiAdapter.ViewHodel viewhodel = new KaoshiAdapter.ViewHodel(View.inflate(context, R.layout.adapter_kaoshi, null));

        return viewhodel;
    }

    @Override
    public void onBindViewHolder(final KaoshiAdapter.ViewHodel hodel, final int position) {
        // Concatenating with "" makes the value a String, so a null title would display as the
        // text null.
        hodel.mTitle.setText("" + listBeans.get(position).getTitle());
        // For example, userCount 12 and average 80 give "参加考试12人次，平均分80分"; the span code below
        // depends on this exact format.
        hodel.mTxXx.setText("参加考试" + listBeans.get(position).getUserCount() + "人次，平均分" + listBeans.get(position).getAverage() + "分");
        //考试排名
        hodel.mKspm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyWebviewActivity.class);
                // Signed-in users send their own id as userId. Otherwise the id of the cached
                // "CreateUser" entry is sent.
                if (SharedObject.spin(context) != null && SharedObject.spin(context).getAppLoginIdentity() != null) {
                    intent.putExtra("weburl", "https://school.example/mobile/ranking_list.html?id=" + listBeans.get(position).getId() + "&userId=" + SharedObject.spin(context).getId());
                } else {
                    intent.putExtra("weburl", "https://school.example/mobile/ranking_list.html?id=" + listBeans.get(position).getId() + "&userId=" + ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
                }
                context.startActivity(intent);


            }
        });

        //考试开始
        hodel.mKsks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, MyWebviewActivity.class);
                // The start page needs only the exam id; the same address is logged before the
                // activity starts.
                intent.putExtra("weburl", "https://school.example/mobile/start_topic.html?examinationId=" + listBeans.get(position).getId());
                Log.i("asdddd", "onClick: https://school.example/mobile/start_topic.html?examinationId=" + listBeans.get(position).getId());
                context.startActivity(intent);
            }
        });
        hodel.mTxZtfx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExaminationDfActivity.class);
                // The exam id and total points are passed under "id" and "zf", with the types the
                // bean returns.
                intent.putExtra("id", listBeans.get(position).getId());
                intent.putExtra("zf", listBeans.get(position).getTotalPoints());
                context.startActivity(intent);
            }
        });
        // Read here but tested only after the done/not-done styling, so the locked styling below
        // is applied last and overrides it.
        String shar = listBeans.get(position).getIsShare();
        // Visibility is set in both branches, so a recycled holder does not keep another entry's
        // state.
        if (listBeans.get(position).getIsShow().equals("1")) {
            hodel.mRl.setVisibility(View.VISIBLE);
        } else {
            hodel.mRl.setVisibility(View.GONE);
        }
        // A positive isDone means the user has a score to show.
        if (listBeans.get(position).getIsDone() > 0) {
            // Plain text is set first so that mTxBr.length() below equals the score string's
            // length. With userPoints 85 the text "本人成绩85分" has length 7, so the span runs from 4
            // to 6 and tints "85" but not "分".
            hodel.mTxBr.setText("本人成绩" + listBeans.get(position).getUserPoints() + "分");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("本人成绩" + listBeans.get(position).getUserPoints() + "分");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), 4, hodel.mTxBr.length() - 1, spannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            hodel.mTxBr.setText(spannableStringBuilder);
            SpannableStringBuilder spannableStringbuilder = new SpannableStringBuilder("参加考试" + listBeans.get(position).getUserCount() + "人次，平均分" + listBeans.get(position).getAverage() + "分");
            // The index is taken from the text set above, which matches this builder's text. With
            // "参加考试12人次，平均分80分", a is 6, so the first span covers 4 to 6 ("12"). The second runs
            // from a+6=12 to length-1=14 ("80").
            int a = hodel.mTxXx.getText().toString().indexOf("人");
            spannableStringbuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), 4, a, spannableStringbuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringbuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), a + 6, hodel.mTxXx.length() - 1, spannableStringbuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            hodel.mTxXx.setText(spannableStringbuilder);
            // Analysis and ranking are usable only after the exam is done; the else branch
            // disables them and swaps in the grey icons.
            hodel.mTxZtfx.setEnabled(true);
            hodel.mKspm.setEnabled(true);
        } else {
            // Clears any score left in a recycled holder.
            hodel.mTxBr.setText("");
            hodel.mImageYfx.setImageResource(R.drawable.hfx);
            hodel.mTxZtfx.setTextColor(Color.parseColor("#999999"));
            hodel.mTxZtfx.setEnabled(false);
            hodel.mImageYpm.setImageResource(R.drawable.hpm);
            hodel.mTxKspm.setTextColor(Color.parseColor("#999999"));
            hodel.mKspm.setEnabled(false);


        }
        // Start is re-enabled and the container click is cleared before the share check. Only a
        // locked entry then disables start again and sets the container click.
        hodel.mKsks.setEnabled(true);
        hodel.mRl.setOnClickListener(null);
        if (shar.equals("1")) {


            // A positive shareCount means the entry is unlocked, so only the lock image is hidden.
            if (listBeans.get(position).getShareCount() > 0) {
                hodel.mImage.setVisibility(View.GONE);

            } else {
                // Locked state: every text and icon turns grey and all three actions are disabled,
                // whatever the done state set above.
                hodel.mTitle.setTextColor(Color.parseColor("#333333"));
                hodel.mTxBr.setTextColor(Color.parseColor("#999999"));

                hodel.mTxXx.setTextColor(Color.parseColor("#999999"));
                hodel.mImage.setVisibility(View.VISIBLE);
                hodel.mImageYfx.setImageResource(R.drawable.hfx);
                hodel.mImageYpm.setImageResource(R.drawable.hpm);
                hodel.mImageYks.setImageResource(R.drawable.hks);
                hodel.mTxKsks.setTextColor(Color.parseColor("#999999"));
                hodel.mTxZtfx.setTextColor(Color.parseColor("#999999"));
                hodel.mTxKspm.setTextColor(Color.parseColor("#999999"));
                hodel.mKsks.setEnabled(false);
                hodel.mKspm.setEnabled(false);
                hodel.mTxZtfx.setEnabled(false);
                // The container tap reports the exam id and title. onset must already be set
                // through setOnset.
                hodel.mRl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onset.onClick(listBeans.get(position).getId(), listBeans.get(position).getTitle());
                    }
                });
            }
        } else {
            // An entry that is not shared never shows the lock image.
            hodel.mImage.setVisibility(View.GONE);
        }


    }

    /**
     * Receives the id and title of a locked entry when its container is tapped.
     */
    onset onset;

    public void setOnset(KaoshiAdapter.onset onset1) {
        this.onset = onset1;
    }

    public interface onset {
        void onClick(int id, String title);

        void postion(int position);
    }

    public Persenterimpl persenterimpl;

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Looks up every card view once per inflated layout.
     */
    class ViewHodel extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private ImageView mImageBr;
        private ImageView mImage;
        private RelativeLayout mRl1;
        private ImageView mImageDr;
        private TextView mTxXx;
        private RelativeLayout mRl2;
        private ImageView mImageYks;
        private RelativeLayout mKsks;
        private ImageView mImageYfx;
        private RelativeLayout mZtfx;
        private ImageView mImageYpm;
        private TextView mTxKspm;
        private RelativeLayout mKspm;
        private TextView mTxZtfx;
        private RelativeLayout mRl;
        private TextView mTxKsks;
        private TextView mTxBr;

        public ViewHodel(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.title);
            mImageBr = (ImageView) view.findViewById(R.id.image_br);
            mImage = (ImageView) view.findViewById(R.id.image);
            mRl1 = (RelativeLayout) view.findViewById(R.id.rl1);
            mImageDr = (ImageView) view.findViewById(R.id.image_dr);
            mTxXx = (TextView) view.findViewById(R.id.tx_xx);
            mRl2 = (RelativeLayout) view.findViewById(R.id.rl2);
            mImageYks = (ImageView) view.findViewById(R.id.image_yks);
            mKsks = (RelativeLayout) view.findViewById(R.id.ksks);
            mImageYfx = (ImageView) view.findViewById(R.id.image_yfx);
            mZtfx = (RelativeLayout) view.findViewById(R.id.ztfx);
            mImageYpm = (ImageView) view.findViewById(R.id.image_ypm);
            mTxKspm = (TextView) view.findViewById(R.id.tx_kspm);
            mKspm = (RelativeLayout) view.findViewById(R.id.kspm);
            mTxZtfx = (TextView) view.findViewById(R.id.tx_ztfx);
            mRl = (RelativeLayout) view.findViewById(R.id.rl);
            mTxKsks = (TextView) view.findViewById(R.id.tx_ksks);
            mTxBr = (TextView) view.findViewById(R.id.tx_br);
        }
    }
}
