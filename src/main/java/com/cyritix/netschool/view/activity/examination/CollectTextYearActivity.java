/*
 * Year version of the topic pager: it sends the "subjectId" extra as "topicYear" in a
 * query_topic_by_year request. On reply it builds one CollectText fragment per returned topic.
 * initdata opens a progress dialog, and sucecess and error both close it. The start page comes
 * from the "id" extra rather than "postion". cz is first read from the "cz" extra and is then
 * replaced by MApplication.getCz() when a reply arrives.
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
import com.cyritix.netschool.view.fragment.examination.CollectText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectTextYearActivity extends BaseActivity {

    private int size;
    private List<Fragment> list;
    private CollectText randomTextdetailFragment;

    private ImageView mImageJj;
    private ImageView mBcak;
    private Intent intent;
    private ViewPager mVp;

    private int postizon;
    private TextView mName;
    private Toolbar mRll;
    private boolean ist;
    private int cz;
    private int a;

    @Override
    public int initlayout() {
        return R.layout.activity_wrong_text;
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
        showProgress(this);
        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        intent = getIntent();
        String subjectId = intent.getStringExtra("subjectId");

        // The "id" extra falls back to 0 when absent.
        postizon = intent.getIntExtra("id", 0);

        cz = intent.getIntExtra("cz", 0);
        String title = intent.getStringExtra("title");

            // Unlike the subject pager, the title is set without a null check, so a missing extra
            // leaves the TextView empty.
            mName.setText(title);



            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "query_topic_by_year");
            map.put("topicYear", subjectId);
            // The login record supplies the user id when logged in; otherwise the cached
            // "CreateUser" entry is used.
            if (isLogin()) {
                map.put("userId", spin(this).getId());
            } else {
                UserEntityBean serializable = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                map.put("userId", serializable.getId());
            }
            map.put("type", "2");
            persenterimpl.posthttp("https://api.example/base/gateway/", map, WrongXuekeBean.class);

    }

    @Override
    public void persenter() {

    }



    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof WrongXuekeBean) {
            WrongXuekeBean bean= (WrongXuekeBean) o;
            size = bean.getTopicList().size();

            list = new ArrayList<>();
            // The application-wide value overwrites the one taken from the extra each time a reply
            // arrives.
            cz = MApplication.getCz();
            for (int i = 0; i < size; i++) {
                // Each fragment receives the whole topic list and its own index, so fragment i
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
            // "id" is the 1-based topic number from WrongSquareAdapter (topicItem "number"), so
            // number 3 opens page index 2. ViewPager clamps -1 (no extra) and overflow to the pages.
            mVp.setCurrentItem(postizon - 1);
        }

    }



    @Override
    public void error(String msg) {
        // Only the dialog is closed here; unlike the grid screens, no message is shown.
        dismissProgress();

    }
}
