/*
 * Fetches a random set of questions from the gateway and shows them in a ViewPager, with an x/N
 * counter and a bottom-sheet answer card. initdata turns the Intent extras xk, yf, lx, ti, ms and
 * source into a query_random_topic request. sucecess builds one WrongTextdetailFragmentTwo per
 * topic, wires up the pager and fills a seven-column grid in the sheet; tapping a grid cell jumps
 * to that page. reEventBus shares state with that grid: Integer events recolour its adapter, and
 * EventBusBean events add page indexes to ztList, which is the same list instance the adapter
 * holds. sucecess uses the dialog that initlisenter creates, so that dialog must exist before a
 * response arrives.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.open.utils.Global;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.EventBusBean;
import com.cyritix.netschool.bean.SuijiBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.Examination.ExaminationMenuAdapterextends1;
import com.cyritix.netschool.view.fragment.examination.WrongTextdetailFragmentTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RandomWrongTextActivity extends BaseActivity {

    private Intent intent;
    private ViewPager mVp;
    private ImageView mBcak;
    private ImageView mImageJj;
    private Toolbar mRll;
    private RelativeLayout rl_cd;
    private int pageIndex;
    private TextView tx_num;
    private List<SuijiBean.TopicRandomListBean> topicRandomList;
    private   BottomSheetDialog bottomSheetDialog;
    private List<Fragment> list = new ArrayList<>();
    private int checkCount;
    private RecyclerView rc;
    private ExaminationMenuAdapterextends1 examinationMenuAdapterextends;
    /**
     * Page indexes reported by EventBusBean events. The answer-card adapter receives this same
     * list object.
     */
    List<Integer> ztList = new ArrayList<>();
    /**
     * Last Integer received by reEventBus.
     */
    private int selectedColor = 0;
    /**
     * Counts how many Integer events carried 2291.
     */
    int num = 0;
    private boolean isChecked;
    private int postizon;

    /**
     * EventBus delivers events here on the main thread. The value 2291 only increments num. Any
     * other Integer is passed to setColor on the adapter built in sucecess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object){
        if (object instanceof Integer){
            selectedColor = (int) object;
            if (selectedColor == 2291){
                num++;
            }else {
                examinationMenuAdapterextends.setColor(selectedColor);
            }
        }
        if (object instanceof EventBusBean){

            EventBusBean bean = (EventBusBean) object;

            // The index is appended to the list that the adapter already holds. The adapter is not
            // notified here, so the grid changes only when it next redraws.
            ztList.add(bean.getIndex());

        }
    }
    @Override
    public int initlayout() {
        return R.layout.activity_wrong_text;
    }
    @Override
    public void initview() {

        mVp = (ViewPager) findViewById(R.id.vp);
        mBcak = (ImageView) findViewById(R.id.back);
        mRll = (Toolbar) findViewById(R.id.rll);
        tx_num = findViewById(R.id.tx_num);
        rl_cd = findViewById(R.id.rl_cd);
        //设置toolbar高度
        setHight(mRll, 0);
        setStatusBar();
    }


    @Override
    public void persenter() {

    }
    @Override
    public void initdata() {
        // The page list is reset before the request, so pages from any earlier load are discarded.
        list = new ArrayList<>();
        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        intent = getIntent();
        String xk = intent.getStringExtra("xk");
        String yf = intent.getStringExtra("yf");
        String lx = intent.getStringExtra("lx");
        String ti = intent.getStringExtra("ti");
        String ms = intent.getStringExtra("ms");
        String source = intent.getStringExtra("source");

        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_random_topic");
        map.put("years", yf);
        map.put("classIds", xk);
        map.put("questionIds", lx);
        // Java string concatenation turns a missing "ti" extra into the text "null", not into an
        // empty value.
        map.put("number", ti + "");
        map.put("source", source);
        map.put("model", ms);
        map.put("topicType", TopId.getTopicType() + "");
        if (isLogin()) {
            map.put("userId", spin(this).getId());
        } else {
            map.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
        }
        persenterimpl.posthttp("https://api.example/base/gateway/", map, SuijiBean.class);

    }



    @Override
    public void initlisenter() {

        // The dialog is created here, and a tap on rl_cd opens it. sucecess later gives the dialog
        // its content.
        bottomSheetDialog = new BottomSheetDialog(this);

        rl_cd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.show();
            }
        });

    }

    @Override
    public void sucecess(Object object) {
        if (object instanceof SuijiBean) {
            SuijiBean bean = (SuijiBean) object;
            bean.getExaminationId();
            int size = bean.getTopicRandomList().size();


            //加载习题
            for (int i = 0; i < size; i++) {
                // Each page receives the full topic list and its own index. For example, 15 topics
                // give fragments with indexes 0 to 14.
                WrongTextdetailFragmentTwo randomTextdetailFragment = new WrongTextdetailFragmentTwo(bean.getTopicRandomList(), i,0);
                if (!randomTextdetailFragment.isAdded()){
                    list.add(randomTextdetailFragment);
                }
            }

            // The counter starts at the first page. For example, 15 topics show "1/15".
            tx_num.setText("1"+ "/" + bean.getTopicRandomList().size());
            mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return list.get(position);
                }

                @Override
                public int getCount() {
                    return list.size();
                }
            });



            mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The counter uses the pager's current item plus one, not the scroll position.
                    // During a drag it keeps showing the settled page, so a user on the third of
                    // 15 questions sees "3/15".
                    int currentItem = mVp.getCurrentItem() + 1;
     
                    tx_num.setText(currentItem + "/" + bean.getTopicRandomList().size());
                }

                @Override
                public void onPageSelected(int position) {

        
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });


            // Keeps up to 20 pages on each side of the current page alive, so answers entered on
            // those pages stay in memory while swiping.
            mVp.setOffscreenPageLimit(20);


            // The menu layout becomes the sheet's content. Its RecyclerView "rc" and close image
            // are looked up from this inflated view.
            View view = LayoutInflater.from(RandomWrongTextActivity.this).inflate(R.layout.examination_menu, null);
            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.show();
            rc = view.findViewById(R.id.rc);
            ImageView image = view.findViewById(R.id.image);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.cancel();
                }
            });
            topicRandomList = bean.getTopicRandomList();

            rc.setLayoutManager(new GridLayoutManager(Global.getContext(), 7));

            // This local list shadows the page list field. It holds the grid labels "1" to "N",
            // one for each topic.
            List<String> list = new ArrayList<>();
            for (int i = 1; i < topicRandomList.size() + 1; i++) {
                list.add(i + "");
            }
            // The adapter receives the labels and the shared ztList, so indexes later added by
            // reEventBus reach the grid.
            examinationMenuAdapterextends = new ExaminationMenuAdapterextends1(RandomWrongTextActivity.this, list,ztList);
         examinationMenuAdapterextends.setOnItem(new ExaminationMenuAdapterextends1.OnItem() {


             @Override
             public void setDate(int i) {
                 // A tapped cell index is passed straight to the pager. Because label i+1 sits at
                 // index i, this opens the matching question.
                 mVp.setCurrentItem(i);
             }
         });
            rc.setAdapter(examinationMenuAdapterextends);

            // Showing and then hiding leaves the sheet hidden but with its content laid out. A tap
            // on rl_cd brings it back.
            bottomSheetDialog.show();
            bottomSheetDialog.hide();

        }
    }


    @Override
    public void error(String throwable) {
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        // The sheet is dismissed before super.onDestroy so that its window closes together with
        // the activity.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroy();
    }

}
