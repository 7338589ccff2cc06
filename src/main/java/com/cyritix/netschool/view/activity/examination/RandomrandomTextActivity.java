/*
 * Runs a random practice test. It posts a query_random_topic request built from Intent extras. It
 * then shows each returned question as a RandomTextFragment page, with an x/N counter and a
 * bottom-sheet answer card. The card's MenuAdapter1 is backed by topicRandomList, which holds the
 * same entry objects as the SuijiBean. When a ZhengQueBean event arrives, reEventBus writes its
 * result into the matching entry and refreshes the grid, so the grid redraws from the stored
 * results. Tapping a grid cell moves the pager to that question. bottomSheetDialog is created in
 * initdata and is used both by the rl_cd listener set in initlisenter and by sucecess.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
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
import com.cyritix.netschool.bean.SuijiBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.examination.ZhengQueBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.Examination.MenuAdapter1;
import com.cyritix.netschool.view.fragment.examination.RandomTextFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RandomrandomTextActivity extends BaseActivity {

    private Intent intent;
    private ViewPager mVp;
    private ImageView mBcak;
    private ImageView mImageJj;
    private TextView mName;
    private TextView tx_num;
    private List<Fragment> list;
    private int size;
    /**
     * No code in this class assigns this field, so it keeps its default value of 0.
     */
    private int postion;
    private Toolbar mRll;
    private RecyclerView rc;
    private   BottomSheetDialog bottomSheetDialog;
    private MenuAdapter1 examinationMenuAdapterextends;
    /**
     * Entries of the answer card. reEventBus updates these entries in place.
     */
    private List<SuijiBean.TopicRandomListBean> topicRandomList;
    private RelativeLayout rl_cd;
    int num = 0;

    @Override
    public int initlayout() {
        return R.layout.examination_random_text;
    }
    @Override
    public void initview() {
        mVp = (ViewPager) findViewById(R.id.vp);
        mImageJj = findViewById(R.id.image_jj);
        mBcak = (ImageView) findViewById(R.id.back);
        mName = (TextView) findViewById(R.id.name);
        tx_num = findViewById(R.id.tx_num);
        mRll = (Toolbar) findViewById(R.id.rll);
        rl_cd = findViewById(R.id.rl_cd);
        //设置toolbar高度
        setHight(mRll, 0);
        setStatusBar();
    }

    @Override
    public void persenter() {

    }

    /**
     * Releasing the back key sends the whole task to the background instead of finishing. The
     * activity is kept, with its loaded questions. Returning true consumes the event, so the
     * default back handling does not run.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //拦截返回键
        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK))
        {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void initdata() {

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
        // A missing "ti" extra is sent as the text "null", because Java string concatenation
        // converts null to "null".
        map.put("number", ti + "");
        map.put("source", source);
        map.put("model", ms);
        map.put("topicType", TopId.getTopicType() + "");
        if (isLogin()){
            map.put("userId", spin(this).getId());
        }else {
            map.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
        }
        persenterimpl.posthttp("https://api.example/base/gateway/", map, SuijiBean.class);
        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        // The dialog is created here so that the rl_cd listener from initlisenter and the code in
        // sucecess both use this one instance.
        bottomSheetDialog = new BottomSheetDialog(this);




    }

    @Override
    public void initlisenter() {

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
            // The examination id from the response is passed to every page, together with the
            // whole bean.
            int examinationId = bean.getExaminationId();
            Log.i("asd", "sucecess: " + examinationId);
            list = new ArrayList<>();

            //答题卡
            topicRandomList = bean.getTopicRandomList();
            //加载习题
            for (int i = 0; i < bean.getTopicRandomList().size(); i++) {
                // Each page receives the full bean and its own index. For example, 20 topics give
                // fragments with indexes 0 to 19.
                RandomTextFragment randomTextFragment = new RandomTextFragment(bean, i,examinationId);
                if (!randomTextFragment.isAdded()){
                    list.add(randomTextFragment);
                }
            }

            // The counter starts at "1/N". For example, 20 topics show "1/20".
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
                    // The counter reads the pager's current item plus one on every scroll
                    // callback, so during a drag it shows the page that is still current.
                    int currentItem = mVp.getCurrentItem() + 1;
                    tx_num.setText((currentItem) + "/" + bean.getTopicRandomList().size());
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });


            // Since postion is always 0 here, the pager opens at the first question.
            mVp.setCurrentItem(postion);


            View view = LayoutInflater.from(RandomrandomTextActivity.this).inflate(R.layout.examination_menu, null);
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
            rc.setLayoutManager(new GridLayoutManager(Global.getContext(), 7));

            List<String> list = new ArrayList<>();
            for (int i = 1; i < bean.getTopicRandomList().size() + 1; i++) {
                list.add(i + "");
            }
            // The grid is built directly from topicRandomList, so results written into its entries
            // appear after the adapter is notified.
            examinationMenuAdapterextends = new MenuAdapter1(RandomrandomTextActivity.this, topicRandomList);
            examinationMenuAdapterextends.setOnIiem(new MenuAdapter1.OnIiem() {
                @Override
                public void setdata(int position) {
                    // The grid position is used as the page index, so a tap on a cell opens the
                    // question at that position.
                    mVp.setCurrentItem(position);

                }
            });
            rc.setAdapter(examinationMenuAdapterextends);

            // Showing and then hiding leaves the sheet hidden but with its content in place, ready
            // for the rl_cd tap.
            bottomSheetDialog.show();
            bottomSheetDialog.hide();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {

        // getA() selects the entry to update. For example, a value of 4 sets the result on the
        // fifth question, and the grid is then refreshed.
        if (object instanceof ZhengQueBean){
            ZhengQueBean bean = (ZhengQueBean) object;
            topicRandomList.get(bean.getA()).setResult(bean.getIsTrue());
            examinationMenuAdapterextends.notifyDataSetChanged();
        }
    }


    /**
     * This screen shows no progress indicator, so nothing is dismissed here, and a failed request
     * leaves the pager empty.
     */
    @Override
    public void error(String throwable) {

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
