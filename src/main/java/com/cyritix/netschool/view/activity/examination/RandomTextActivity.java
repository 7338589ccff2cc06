/*
 * Shows practice topics for one subject, one page per topic. initdata shows progress and posts
 * "query_topic_by_class" with subjectId, a user id and type "1". If is_success is "S", sucecess
 * builds a RandomTextdetailFragment for every topic, loads them into a ViewPager, and opens the
 * page at the "postion" extra; otherwise it shows the returned error.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.examination.XuekeBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.fragment.examination.RandomTextdetailFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RandomTextActivity extends BaseActivity {

    private ViewPager mVp;
    private List<Fragment> list;

    private ImageView mImageJj;
    private ImageView mBcak;
    private TextView mName;
    private int size;
    private Toolbar mRll;
    private RelativeLayout rl_cd;
    private String subjectId;

    @Override
    public void initview() {
        mVp = (ViewPager) findViewById(R.id.vp);
        mImageJj = (ImageView) findViewById(R.id.image_jj);
        mBcak = (ImageView) findViewById(R.id.back);
        mName = (TextView) findViewById(R.id.name);
        mRll = (Toolbar) findViewById(R.id.rll);
        rl_cd = (RelativeLayout) findViewById(R.id.rl_cd);
        // The rl_cd section of the layout is hidden on this screen.
        rl_cd.setVisibility(View.GONE);
        setHight(mRll, 0);

        setStatusBar();
    }

    @Override
    public int initlayout() {
        return R.layout.examination_random_text;
    }

    @Override
    public void initlisenter() {

    }


    private Intent intent;
    private int postion;
    private int ress;

    @Override
    public void initdata() {
        // postion defaults to 0 when the extra is missing, so the pager starts at the first topic.
        intent = getIntent();
        showProgress(this);
        subjectId = intent.getStringExtra("subjectId");
        postion = intent.getIntExtra("postion", 0);
        String title = intent.getStringExtra("title");
        mName.setText(title);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_topic_by_class");
        map.put("subjectId", subjectId);
        // Guests fall back to the UserEntityBean cached on disk under "CreateUser"; if nothing is
        // cached there, getId is called on null.
        if (isLogin()){
            map.put("userId", spin(this).getId());
        }else {
            UserEntityBean object = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            map.put("userId", object.getId());
        }

        map.put("type", "1");
        persenterimpl.posthttp("https://api.example/base/gateway/", map, XuekeBean.class);
        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The String "1002" is posted to EventBus after finish() has been requested.
                finish();
                EventBus.getDefault().post("1002");
            }
        });
    }


    @Override
    public void sucecess(Object o) {
        // Progress is cleared on every reply, whether or not it holds usable topics.
        dismissProgress();
        if (o instanceof XuekeBean) {
            XuekeBean suijiBean = (XuekeBean) o;

            if (suijiBean.getIs_success().equals("S")) {

                list = new ArrayList<>();
                int id = suijiBean.getId();
                size = suijiBean.getTopicList().size();
                Log.i("asd", "sucecess: " + id);

                for (int i = 0; i < size; i++) {
                    // Each fragment receives the whole topic list, its own index, the response id
                    // and subjectId.
                    RandomTextdetailFragment randomTextdetailFragment = new RandomTextdetailFragment(suijiBean.getTopicList(), i, id, subjectId);


                    // A newly constructed fragment is never added yet, so every topic gets a page.
                    if (!randomTextdetailFragment.isAdded()) {
                        list.add(randomTextdetailFragment);

                    }

                }
                // ViewPager raises any limit below 1 to 1, and the limit is set to 20 once the
                // current page has been chosen.
                mVp.setOffscreenPageLimit(0);
                mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int i) {


                        return list.get(i);
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }
                });

                mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {


                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

                // ViewPager clamps postion to 0..count-1, so an out-of-range extra lands on the
                // first or last page.
                mVp.setCurrentItem(postion);
                mVp.setOffscreenPageLimit(20);


            } else {
                Toast.makeText(this, "" + suijiBean.getError(), Toast.LENGTH_SHORT).show();
            }


        }


    }

    @Override
    public void persenter() {

    }


    /**
     * Only clears progress; no message is shown to the user.
     */
    @Override
    public void error(String msg) {
        dismissProgress();

    }
}
