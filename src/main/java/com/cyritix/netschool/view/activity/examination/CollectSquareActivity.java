/*
 * Shows a five-column grid of the collected topics for one subject, titled from the "title" extra.
 * initview opens a progress dialog and sets up the grid. initdata then posts query_topic_by_class
 * for the subject. When the reply is a XuekeBean with at least one topic, sucecess fills the grid
 * through WrongSquareEdutionAdapter. The user id comes from the login record when logged in, and
 * otherwise from the "CreateUser" entry in the disk cache.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.examination.XuekeBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.Examination.WrongSquareEdutionAdapter;

import java.util.HashMap;

public class CollectSquareActivity extends BaseActivity {

    private RecyclerView mRl;
    /**
     * mode is handed unchanged to the adapter and is never reassigned in this class.
     */
    private int mode = 1;
    private ImageView mBcak;
    private TextView mTitle;
    private Toolbar mRll;
    private String subjectId;
    int cz = 0;

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof XuekeBean) {
            XuekeBean bean= (XuekeBean) o;
            // Only a non-empty topic list installs an adapter, so with zero topics the grid stays
            // blank.
            if (bean.getTopicList().size() > 0) {
                // subjectId was set in initdata, which runs before any reply can arrive, so the
                // adapter receives the requested subject.
                mRl.setAdapter(new WrongSquareEdutionAdapter(CollectSquareActivity.this, bean.getTopicList(), subjectId, mode, 0));
            }
        }
    }

    @Override
    public void error(String msg) {
        dismissProgress();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_collect_square;
    }

    @Override
    public void initview() {
        // Progress starts in initview and is dismissed in sucecess or error.
        showProgress(this);
        mRl = findViewById(R.id.rl);
        // The grid has five cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mRl.setLayoutManager(gridLayoutManager);
        mBcak = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
        mRll = findViewById(R.id.rll);
        setHight(mRll, 0);
        setStatusBar();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {
        Intent intent = getIntent();

        subjectId = intent.getStringExtra("subjectId");
        String title = intent.getStringExtra("title");
        mTitle.setText(title);


        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_topic_by_class");
        // When not logged in, the cached "CreateUser" entry is cast to UserEntityBean, and getId
        // needs that entry to exist.
        if (isLogin()) {
            map.put("userId", spin(this).getId());
        } else {
            UserEntityBean serializable = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            map.put("userId", serializable.getId());
        }
        // The same "type" value is sent by all the collection screens here.
        map.put("type", "2");
        // The subject screen sends the extra as "subjectId", while the year screen sends the same
        // extra as "topicYear".
        map.put("subjectId", subjectId);
        persenterimpl.posthttp("https://api.example/base/gateway/", map, XuekeBean.class);
    }
}
