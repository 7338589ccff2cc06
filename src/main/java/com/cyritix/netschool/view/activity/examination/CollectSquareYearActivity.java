/*
 * Year counterpart of the subject grid: it sends the "subjectId" extra as "topicYear" in a
 * query_topic_by_year request. sucecess fills a five-column grid through WrongSquareAdapter when
 * the reply holds at least one topic. error closes the dialog and shows the message with
 * ToastUtils. The progress dialog opens in initdata, not in initview as on the subject screen.
 */
package com.cyritix.netschool.view.activity.examination;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.examination.XuekeBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.Examination.WrongSquareAdapter;

import java.util.HashMap;

public class CollectSquareYearActivity extends BaseActivity {

    private RecyclerView mRl;
    private int mode = 1;
    private ImageView mBcak;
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
            // An empty topic list leaves the grid without an adapter.
            if (bean.getTopicList().size() > 0) {
                mRl.setAdapter(new WrongSquareAdapter(CollectSquareYearActivity.this, bean.getTopicList(), subjectId, mode, 0));
            }
        }
    }

    @Override
    public void error(String msg) {
        dismissProgress();
        ToastUtils.showShort(msg);
    }

    @Override
    public int initlayout() {
        return R.layout.activity_collect_square;
    }

    @Override
    public void initview() {
        mRl = findViewById(R.id.rl);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mRl.setLayoutManager(gridLayoutManager);
        mBcak = findViewById(R.id.back);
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
        subjectId = getIntent().getStringExtra("subjectId");



        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The dialog opens just before the request, so sucecess or error always has a dialog to
        // close.
        showProgress(this);

        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_topic_by_year");
        // The user id is chosen the same way as on the subject grid: the login record first, then
        // the cached "CreateUser" entry.
        if (isLogin()) {
            map.put("userId", spin(this).getId());
        } else {
            UserEntityBean serializable = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            map.put("userId", serializable.getId());
        }
        map.put("type", "2");
        // The extra named subjectId is the value sent as the year.
        map.put("topicYear", subjectId);
        persenterimpl.posthttp("https://api.example/base/gateway/", map, XuekeBean.class);
    }
}
