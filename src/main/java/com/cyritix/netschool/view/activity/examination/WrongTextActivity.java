/*
 * Pages through the questions of one subject, one WrongTextdetailFragment per question, in a
 * ViewPager. initdata reads the "subjectId", "id", "cz" and "title" extras and posts a
 * query_topic_by_class request. sucecess builds a fragment for each returned topic and gives it
 * that topic's selected and right answers as arguments, then opens the page picked by "id".
 * Results from started activities are forwarded to one fragment held in a field.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.os.Bundle;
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

public class WrongTextActivity extends BaseActivity {


    private ViewPager mVp;
    /**
     * 做题
     */
    private List<Fragment> list;
    private Intent intent;
    private String subjectId;
    private int postizon;
    private int size;
    /**
     * Stays 0 unless postizon is non-zero, so the first page is the default.
     */
    private int currentIndex;
    /**
     * Overwritten on each pass of the loop in sucecess. Afterwards it holds the fragment for the
     * last question, which is the one onActivityResult forwards to.
     */
    private WrongTextdetailFragment randomTextdetailFragment;
    private TextView mName;
    private boolean ist;
    /**
     * Read from the intent in initdata, then replaced by MApplication.getCz() once data arrives.
     * The fragments receive the MApplication value.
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

        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        intent = getIntent();
        subjectId = intent.getStringExtra("subjectId");
        postizon = intent.getIntExtra("id", 0);
        cz = intent.getIntExtra("cz", 0);
        String title = intent.getStringExtra("title");
        mName.setText(title);


        showProgress(WrongTextActivity.this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_topic_by_class");
        map.put("subjectId", subjectId);
        // A logged-in user is identified by spin(this).getId(). Otherwise the id comes from the
        // UserEntityBean cached on disk under "CreateUser".
        if (isLogin() ) {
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
            cz = MApplication.getCz();

            list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                randomTextdetailFragment = new WrongTextdetailFragment(dataBean.getTopicList(), i,cz);
                Bundle bundle = new Bundle();
                // Concatenating with "" turns a null answer into the text "null" instead of a null
                // argument.
                bundle.putString("selectAnswer", dataBean.getTopicList().get(i).getSelectAnswer() + "");
                bundle.putString("rightAnswer", dataBean.getTopicList().get(i).getRightAnswer() + "");
                randomTextdetailFragment.setArguments(bundle);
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

            // "id" 为从1开始的题号，0表示不跳转
            if (postizon != 0) {
                // For example, id 3 opens the third question at page index 2.
                currentIndex = postizon - 1;
            }
            mVp.setCurrentItem(currentIndex);
            // Pages up to 10 away from the current one keep their views. While on page 15, pages 5
            // to 25 stay created.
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

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes the result to the fragment built last in sucecess, the one for the final
        // question.
        randomTextdetailFragment.onActivityResult(requestCode, resultCode, intent);
    }

}
