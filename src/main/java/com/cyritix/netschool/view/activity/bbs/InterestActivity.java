/*
 * Lets the user pick up to three learning aims from a server-supplied list and submit them.
 * initdata asks persenterimpl for the aims list. sucecess then fills the TagCloudLayout with a
 * TagBaseAdapter, and each tag click runs changeState, which flips the entity's isstatus flag and
 * keeps selectNum and selectList in step. The button joins selectList into a comma-terminated id
 * string and posts it with the user id. A successful MsgBean reply opens MainActivity, posts 1 on
 * the default EventBus and closes this screen.
 */
package com.cyritix.netschool.view.activity.bbs;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ToastUtils;
import com.cyritix.netschool.MainActivity;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.InterestBean;
import com.cyritix.netschool.bean.MsgBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.TagCloudLayout;
import com.cyritix.netschool.view.adapter.bbs.TagBaseAdapter;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InterestActivity extends BaseActivity {

    private ImageView mImBack;
    private Toolbar mToo2;
    private TextView mTxTitle;
    private TextView mTxContent;
    private TagCloudLayout mFlag;
    private TagAdapter<String> tagAdapter;
    private List<String> list;
    private Button mBt;
    String selectId = "";
    /**
     * Number of tags currently selected; changeState keeps it equal to the size of selectList and
     * caps it at three.
     */
    int selectNum = 0;
    /**
     * Ids of the selected aims in the order they were picked, which is also the order they are
     * sent.
     */
    List<Integer> selectList = new ArrayList<>();
    private TextView tv;
    private TagAdapter<String> mAdapter;

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        mImBack = (ImageView) findViewById(R.id.im_back);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mTxTitle = (TextView) findViewById(R.id.tx_title);
        mTxContent = (TextView) findViewById(R.id.tx_content);

        setHight(mToo2, 0);
        setStatusBar();

        mFlag = (TagCloudLayout) findViewById(R.id.flag);
        mBt = (Button) findViewById(R.id.bt);
    }

    @Override
    public void initdata() {
        selectInterest();

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset so that a second click does not append the ids again to the string built
                // by an earlier click.
                selectId = "";
                // With nothing selected the click does nothing, so no empty list is ever posted.
                if (selectNum > 0) {
                    for (int i = 0; i <  selectList.size(); i++) {
                        // For example, selectList [3, 7] builds "3,7,", with the trailing comma
                        // kept.
                        selectId = selectId+selectList.get(i)+",";
                    }
                    Map map = MapUtlis.Map();
                    map.put("service", "insert_study_goal");
                    Log.i("学习目的id：", " "+selectId);
                    map.put("arrId", selectId + "");
                    map.put("userId", spin(InterestActivity.this).getId() + "");
                    persenterimpl.posthttp("https://school.example/base/gateway/",map, MsgBean.class);
                }
            }
        });
    }

    private void selectInterest(){
        Map map = MapUtlis.Map();
        map.put("service", "select_learning_aims");
        persenterimpl.posthttp("",map, InterestBean.class);
    }

    @Override
    public void initlisenter() {
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void sucecess(Object data) {
        // Both reply types arrive through this one callback and are told apart by their bean
        // class.
        if (data instanceof InterestBean) {
            InterestBean interestBean = (InterestBean) data;
            // Only an "S" result is handled; any other value leaves the tag area empty and gives
            // no message.
            if (interestBean.getIs_success().equals("S")) {
                list = new ArrayList<>();
                for (int i = 0; i < interestBean.getLearningAimsEntities().size(); i++) {
                    list.add(interestBean.getLearningAimsEntities().get(i).getAim());
                }
                // changeState edits the same entity list that is passed to the adapter, and
                // notifyDataSetChanged redraws the tags from those flags.
                TagBaseAdapter baseBaseAdapter = new TagBaseAdapter(InterestActivity.this, interestBean.getLearningAimsEntities());
                mFlag.setAdapter(baseBaseAdapter);
                mFlag.setItemClickListener(position -> {
                    changeState(interestBean.getLearningAimsEntities(), position);
                    baseBaseAdapter.notifyDataSetChanged();
                });

            }
        }
        if (data instanceof MsgBean) {
            MsgBean msgBean = (MsgBean) data;
            // Any result other than "S" keeps the user on this screen with the selection intact.
            if (msgBean.getIs_success().equals("S")) {
                startActivity(new Intent(InterestActivity.this, MainActivity.class));
                EventBus.getDefault().post(1);
                finish();
            }
        }
    }

    // Toggles a tag's selection; at most three tags can be selected.
    private void changeState(List<InterestBean.LearningAimsEntitiesBean> list, int index) {

        // Deselecting lowers the count and removes this aim's id from selectList.
        if (list.get(index).isIsstatus()) {
            list.get(index).setIsstatus(false);
            selectNum--;
            for (int i = 0; i < selectList.size(); i++) {
                if (selectList.get(i).equals(list.get(index).getId())) {
                    selectList.remove(i);
                }
            }
        } else {
            // When three are already selected, a further pick changes nothing and only shows a
            // toast.
            if (selectNum < 3) {
                list.get(index).setIsstatus(true);
                selectNum++;
                selectList.add(list.get(index).getId());
            } else {
                ToastUtils.showShort("最多选三个");
            }
        }
    }

    @Override
    public void error(String data) {
        // Failures are only logged; the screen stays as it was and the user can press the button
        // again.
        Log.i("错误", "error: " + data);
    }

    @Override
    public int initlayout() {
        return R.layout.activity_interest;
    }
}
