/*
 * Pages through the collected topics of one subject, with one CollectText fragment per topic,
 * starting at the topic picked on the previous screen. initdata reads the subject id, the start
 * position and an optional title. It then either calls getLogin when spin returns null or posts
 * query_topic_by_class. sucecess builds the fragments from the returned WrongXuekeBean and opens
 * the pager at the position minus one. No progress dialog is shown.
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
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.WrongXuekeBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.fragment.examination.CollectText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectTextActivity extends BaseActivity {

    private int size;
    private List<Fragment> list;
    /**
     * This field holds only the fragment made last in the loop, while list keeps all of them.
     */
    private CollectText randomTextdetailFragment;

    private ImageView mImageJj;
    private ImageView mBcak;
    private Intent intent;
    private ViewPager mVp;

    private int postizon;
    private TextView mName;
    private String subjectId;
    private Toolbar mRll;

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof WrongXuekeBean) {
            WrongXuekeBean bean= (WrongXuekeBean) o;
            size = bean.getTopicList().size();

            // A new list is built for each reply, so a later reply replaces the pages rather than
            // adding to them.
            list = new ArrayList<>();

            for (int i = 0; i < size; i++) {
                // Each fragment receives the whole topic list plus its own index, so fragment i
                // shows topic i.
                randomTextdetailFragment = new CollectText(bean.getTopicList(), i);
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
            // The "postion" extra counts from 1, so a value of 3 opens index 2.
            mVp.setCurrentItem(postizon - 1);
        }
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_collect_text;
    }

    @Override
    public void initview() {
        mVp = findViewById(R.id.vp);
        mBcak = findViewById(R.id.back);
        mName = findViewById(R.id.name);
        mRll = findViewById(R.id.rll);
        setHight(mRll, 0);
        setStatusBar();
    }

    @Override
    public void initlisenter() {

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

        postizon = intent.getIntExtra("postion", 0);

        String title = intent.getStringExtra("title");

        // The title is set only when the extra is present; otherwise the layout's own text stays.
        if (title!=null){
            mName.setText(title);
        }
        // With no stored login, getLogin is called and no request is sent, so the pager stays
        // empty.
        if (spin(this) == null) {

            getLogin(this);
        } else {
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "query_topic_by_class");
            map.put("subjectId", subjectId);
            // Even though spin is non-null in this branch, the user id still depends on isLogin
            // and falls back to the cached record.
            if (isLogin()) {
                map.put("userId", spin(CollectTextActivity.this).getId());
            } else {
                UserEntityBean serializable = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                map.put("userId", serializable.getId());
            }
            map.put("type", "2");
            persenterimpl.posthttp("https://api.example/base/gateway/", map, WrongXuekeBean.class);
        }
    }
}
