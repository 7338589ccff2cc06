/*
 * Shows one entry of a list of PrescriptionEntitiesBean as a recall card: the entry at the
 * position given by the "index" argument supplies the name, an extra text and an audio source.
 * Tapping the image plays or pauses that audio together with a looping animation. The two buttons
 * record the answer in the entry through setTrue and open a detail activity with startDetail,
 * finishing the host activity once the last card is answered. initview looks views up in the view
 * built by initlayout, and initdata and the listeners use those views, so these calls must run in
 * that order.
 */
package com.cyritix.netschool.view.fragment.day;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.PageBean;
import com.cyritix.netschool.bean.PrescriptionEntitiesBean;
import com.cyritix.netschool.view.activity.day.ClockDetailActivity;
import com.cyritix.netschool.view.activity.day.ClockYjDetailActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockFragment  extends BaseFragment {
    /**
     * The list comes from the one-argument constructor; with the no-argument constructor it stays
     * empty, so initdata leaves the card blank and both answer buttons do nothing.
     */
    ArrayList<PrescriptionEntitiesBean> prescriptionEntitiesBeans = new ArrayList();
    private View inflate;
    private ImageView mImBf;
    private Button mBtWrs;
    private Button mBtTs;
    private TextView mTxName;
    private TextView mTxGx;
    private int index;
    /**
     * Count passed by the host, compared with index + 1 to tell whether this is the last card;
     * startDetail sends the real list size instead.
     */
    private int listSize;
    private RelativeLayout rl_detail;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable animaition;
    /**
     * Stays null when the list is empty or index is out of range, which makes both answer buttons
     * return at once.
     */
    private PrescriptionEntitiesBean prescriptionEntitiesBean;
    private int Size;
    private int page;
    private int cardId;
    private int type;
    private int isPost;
    private LinearLayout rl_bt;

    public ClockFragment(ArrayList<PrescriptionEntitiesBean> prescriptionEntitiesBeans) {
        this.prescriptionEntitiesBeans=prescriptionEntitiesBeans;
    }

    public ClockFragment() {
    }



    @Override
    public void persenter() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_clock, null);

        return inflate;
    }

    @Override
    public void initview() {
        mTxName = (TextView) inflate.findViewById(R.id.tx_name);
        mTxGx = (TextView) inflate.findViewById(R.id.tx_gx);
        mImBf = (ImageView) inflate.findViewById(R.id.im_bf);
        mBtWrs = (Button) inflate.findViewById(R.id.bt_wrs);
        mBtTs = (Button) inflate.findViewById(R.id.bt_ts);
        rl_detail = (RelativeLayout) inflate.findViewById(R.id.rl_detail);
        rl_bt = (LinearLayout) inflate.findViewById(R.id.rl_bt);
        // Every argument defaults to 0, but the fragment must have been given an arguments Bundle,
        // since getInt is called on it directly.
        index = getArguments().getInt("index", 0);
        listSize = getArguments().getInt("ListSize", 0);
        Size = getArguments().getInt("Size", 0);
        page = getArguments().getInt("page", 0);
        cardId = getArguments().getInt("cardId", 0);
        type = getArguments().getInt("type", 0);
        isPost = getArguments().getInt("isPost", 0);
    }

    @Override
    public void initdata() {
        mediaPlayer = new MediaPlayer();
        mImBf.setBackgroundResource(R.drawable.bf_gif);
        // The cast requires bf_gif to be an animation drawable; setOneShot(false) makes it loop
        // until stop is called.
        animaition = (AnimationDrawable) mImBf.getBackground();
        animaition.setOneShot(false);

        if (prescriptionEntitiesBeans.size() > 0) {
            rl_bt.setVisibility(View.VISIBLE);
            mImBf.setVisibility(View.VISIBLE);
            // Only indexes from 0 to size - 1 are used; with 3 entries, index 3 leaves the card
            // blank and prescriptionEntitiesBean null.
            if (index <= prescriptionEntitiesBeans.size() - 1) {
                prescriptionEntitiesBean = prescriptionEntitiesBeans.get(index);
                if (prescriptionEntitiesBean != null) {

                    mTxName.setText(prescriptionEntitiesBean.getName());
                    if (prescriptionEntitiesBean.getExtPara1() != null) {
                        // Concatenating with an empty string turns extPara1 into text whatever its
                        // type.
                        mTxGx.setText("" + prescriptionEntitiesBean.getExtPara1());

                    }
//点击播放功能
                    try {
                        // prepare() is synchronous. Any failure is printed and shown as a toast,
                        // and the player stays unprepared.
                        mediaPlayer.setDataSource(prescriptionEntitiesBean.getContent());
                        //调用prepare(),即可开始播放
                        mediaPlayer.prepare();

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort(e.getMessage());
                    }


                }
            }
        }
    }

    @Override
    public void initlinsenter() {
        // Two-stage hint: the first tap, while the button still has its initial label, reveals the
        // detail panel and relabels both buttons. A second tap opens the detail with status 1.
        // Both taps mark the entry true.
        mBtTs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prescriptionEntitiesBean == null) {
                    return;
                }
                prescriptionEntitiesBean.setTrue(true);
                if (mBtTs.getText().equals("提示一下")) {
                    rl_detail.setVisibility(View.VISIBLE);
                    mBtWrs.setText("想起来了");
                    mBtTs.setText("没想起来");
                } else {
                    startDetail(1);
                    // With listSize 5, the card at index 4 closes the host after opening the
                    // detail.
                    if (index + 1 == listSize) {
                        getActivity().finish();
                    }
                }
            }
        });
        // Marks the entry false and opens the detail with status 0, with or without the hint
        // having been shown.
        mBtWrs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (prescriptionEntitiesBean == null) {
                    return;
                }
                prescriptionEntitiesBean.setTrue(false);
                startDetail(0);
                if (index + 1 == listSize) {
                    getActivity().finish();
                }
            }
        });
        // Starts or stops the animation together with the player, so the two stay in step.
        mImBf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    animaition.stop();
                } else {
                    animaition.start();
                    mediaPlayer.start();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the player created in initdata when the fragment is destroyed.
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
        }

    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String error) {

    }

    /**
     * EventBus delivers on the main thread; the integer 100200 finishes the host activity, and a
     * PageBean updates the page number later passed on by startDetail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        if (object instanceof Integer) {//关闭页面
            if ((int) object == 100200) {
                getActivity().finish();

            }
        }
        if (object instanceof PageBean) {
            page=((PageBean) object).getPage();
        }

    }
    /**
     * Opens ClockDetailActivity when type is 0 and ClockYjDetailActivity otherwise, with the same
     * extras and request code 1000. The callers check that prescriptionEntitiesBean is non-null,
     * since its id is read here.
     */
    public void  startDetail(int status){
        if (type == 0) {
            startActivityForResult(new Intent(getActivity(), ClockDetailActivity.class).putExtra("index", index).putExtra("cardId", cardId).putExtra("ListSize", prescriptionEntitiesBeans.size())
                    .putExtra("page", page).putExtra("isPost", isPost).putExtra("Size", Size).putExtra("IsIntent", 1).putExtra("List", prescriptionEntitiesBeans).putExtra("taskId", prescriptionEntitiesBean.getId())
                    .putExtra("status", status), 1000);

        } else {

            startActivityForResult(new Intent(getActivity(), ClockYjDetailActivity.class).putExtra("index", index).putExtra("cardId", cardId).putExtra("ListSize", prescriptionEntitiesBeans.size())
                    .putExtra("page", page).putExtra("IsIntent", 1).putExtra("isPost", isPost).putExtra("Size", Size).putExtra("List", prescriptionEntitiesBeans).putExtra("taskId", prescriptionEntitiesBean.getId())
                    .putExtra("status", status), 1000);

        }
        // Pauses playback and the animation so they do not keep running behind the detail screen.
        mediaPlayer.pause();
        animaition.stop();


    }
}
