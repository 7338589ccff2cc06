/*
 * Pages through the questions of one year, one WrongTextdetailFragment per question, in a
 * ViewPager. initdata reads the "subjectId" extra as the year plus "id", "cz" and "title", then
 * posts a query_topic_by_year request. sucecess builds a fragment for each returned topic using
 * the cz value from MApplication, attaches the pager adapter and opens the page picked by "id".
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.WrongXuekeBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.fragment.examination.WrongTextdetailFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WrongTextYearActivity extends BaseActivity {


    private ViewPager mVp;
    /**
     * 做题
     */
    private List<Fragment> list;
    private Intent intent;
    /**
     * 1-based question number from the "id" extra. A value of 0 leaves the pager on currentIndex.
     */
    private int postizon;
    private int size;
    /**
     * Stays 0 unless postizon is non-zero, so the first page is the default.
     */
    private int currentIndex;
    /**
     * After the loop in sucecess, it holds the fragment for the last question.
     */
    private WrongTextdetailFragment randomTextdetailFragment;
    private TextView mName;
    private boolean ist;
    /**
     * The intent value is replaced by MApplication.getCz() once data arrives.
     */
    private int cz;
    private ImageView mImageJj,mBcak;
    private Toolbar mRll;


    @Override
    public int initlayout() {
        return R.layout.activity_wrong_text;
    }

    @Override
    public void initview() {
        mVp = (ViewPager) findViewById(R.id.vp);
        mBcak = (ImageView) findViewById(R.id.back);
        mName = (TextView) findViewById(R.id.name);
        mRll = (Toolbar) findViewById(R.id.rll);
        setHight(mRll, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        // Shown before the request is sent. sucecess and error both dismiss it.
        showProgress(WrongTextYearActivity.this);

        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        intent = getIntent();
        // Holds a year despite its name, and is sent as topicYear.
        final String subjectId = intent.getStringExtra("subjectId");
        postizon = intent.getIntExtra("id", 0);
        cz = intent.getIntExtra("cz", 0);
        String title = intent.getStringExtra("title");
        mName.setText(title);

        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_topic_by_year");
        map.put("topicYear", subjectId);
        // A logged-in user is identified by spin(this).getId(). Otherwise the id comes from the
        // UserEntityBean cached on disk under "CreateUser".
        if (isLogin()) {
            map.put("userId", spin(this).getId());
        } else {
            UserEntityBean user = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            map.put("userId", user.getId());
        }
        map.put("type", "3");
        // sucecess acts only on a WrongXuekeBean, the type requested here.
        persenterimpl.posthttp("https://api.school.example/base/gateway/",  map, WrongXuekeBean.class);

    }

    @Override
    public void initlisenter() {

    }




    @Override
    public void sucecess(Object data) {
        dismissProgress();

        if (data instanceof WrongXuekeBean) {
            WrongXuekeBean dataBean = (WrongXuekeBean) data;
            size = dataBean.getTopicList().size();
            list = new ArrayList<>();
            cz = MApplication.getCz();

            for (int i = 0; i < size; i++) {
                // Each fragment gets the whole topic list, its own index i and the shared cz
                // value.
                randomTextdetailFragment = new WrongTextdetailFragment(dataBean.getTopicList(), i,cz);
                list.add(randomTextdetailFragment);
            }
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
            // Pages up to 10 away from the current one keep their views.
            mVp.setOffscreenPageLimit(10);

            // "id" 为从1开始的题号，0表示不跳转
            if (postizon != 0) {
                // For example, id 5 opens page index 4.
                currentIndex = postizon - 1;
            }
            mVp.setCurrentItem(currentIndex);
            mVp.setOffscreenPageLimit(10);


        }
    }

    @Override
    public void error(String msg) {
        // Only closes the progress indicator. The pager stays without an adapter.
        dismissProgress();

    }

    @Override
    public void persenter() {

    }
}
