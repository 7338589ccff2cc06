/*
 * Loads the questions for one exam year from the gateway and shows them as swipeable pages.
 * initdata reads subjectId, postion and title from the launching Intent, shows a progress
 * indicator and posts a query_topic_by_year request to be parsed as XuekeBean. The base class then
 * reports the outcome through sucecess or error. sucecess builds one RandomTextdetailFragment per
 * topic, installs them in the ViewPager and jumps to the page the caller asked for.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class RandomTextYearActivity extends BaseActivity {

    private ImageView mBcak;
    private ImageView mImageJj;
    private ViewPager mVp;
    private TextView mName;
    private Intent intent;
    private String subjectId;
    private List<Fragment> list;
    private int size;
    private int ress;
    /**
     * Page to open first. It is read from the "postion" extra and defaults to 0 when the extra is
     * absent.
     */
    private int postion;
    private Toolbar mRll;
    private RelativeLayout rl_cd;

    @Override
    public int initlayout() {
        return R.layout.examination_random_text;
    }

    @Override
    public void initview() {
        mVp =  findViewById(R.id.vp);
        mImageJj = findViewById(R.id.image_jj);
        mBcak =  findViewById(R.id.back);
        mName =  findViewById(R.id.name);
        mRll = findViewById(R.id.rll);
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

        // The answer-card area is hidden on this screen. Nothing here attaches a listener to it or
        // builds a sheet for it.
        rl_cd.setVisibility(View.GONE);
        intent = getIntent();
        subjectId = intent.getStringExtra("subjectId");
        postion = intent.getIntExtra("postion", 0);
        String intent_title = intent.getStringExtra("title");
        mName.setText(intent_title);

        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_topic_by_year");
        map.put("topicYear", subjectId);
        // A logged-in user sends their own id. Otherwise the id comes from a UserEntityBean cached
        // on disk under "CreateUser", so that object must already be stored.
        if (isLogin()){
            map.put("userId", spin(this).getId());
        }else {
            map.put("userId", ((UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
        }
        map.put("type", "1");
        // The response is parsed into XuekeBean and arrives in sucecess. A failure arrives in
        // error instead.
        persenterimpl.posthttp("https://api.example/base/gateway/", map, XuekeBean.class);
        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object object) {
        dismissProgress();
        // The page list is rebuilt on every successful response, so a second response replaces the
        // earlier pages rather than adding to them.
        list = new ArrayList<>();
        if (object instanceof XuekeBean) {
            XuekeBean bean = (XuekeBean) object;
            int id = bean.getId();
            size = bean.getTopicList().size();
            Log.i("asd", "sucecess: " + id);
            for (int i = 0; i < size; i++) {
             // Each page receives the whole topic list and its own index. For example, 10 topics
             // give 10 fragments with indexes 0 to 9.
             RandomTextdetailFragment randomTextdetailFragment1 = new RandomTextdetailFragment(bean.getTopicList(), i,id,subjectId);
                // A fragment built on the line above is not yet attached, so isAdded() is false
                // and every fragment is appended.
                if (!randomTextdetailFragment1.isAdded()){
                    list.add(randomTextdetailFragment1);
                }
            }

            //加载习题
            mVp.setOffscreenPageLimit(0);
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

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // ViewPager clamps the index to the page range, so a postion past the last topic opens
            // the last page.
            mVp.setCurrentItem(postion);
            // The limit is raised only after positioning, so up to 20 pages on each side of the
            // current one stay alive while swiping.
            mVp.setOffscreenPageLimit(20);

        }
    }

    @Override
    public void error(String throwable) {
        // A failed request only hides the progress indicator, and the pager stays empty.
        dismissProgress();
    }
}
