/*
 * Lists the courses of one section, given by the "id" extra, and opens CouseAndShopActivity for a
 * tapped course. initview reads the intent extras and sizes the toolbar, initdata requests the
 * course list, and initlisenter binds ClassTowAdapter to the same list that sucecess fills. A
 * reply with status "0" is appended and shown, while status "1000" sends the user to log in.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.TowclassBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.ClassTowAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class TowClassActivity extends BaseActivity {
    /**
     * Section id, property and type name come from the intent; the two ints default to 0 when the
     * extras are missing.
     */
    int ids;
    int property;
    String typname;
    ClassTowAdapter classTowAdapter;
    RecyclerView recycelview;

    ArrayList<TowclassBean.ListBean> list = new ArrayList<>();
    View popview5;
    PopupWindow popWindow3;
    int page = 1;
    int mposition;
    int totalCount;
    private Toolbar mToo2;
    TextView toolbar_tv;
    RelativeLayout rewsj;
    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        Intent intent = this.getIntent();
        property = intent.getIntExtra("property", 0);
        ids = intent.getIntExtra("id", 0);
        typname=intent.getStringExtra("typname");
        toolbar_tv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        rewsj = (RelativeLayout) findViewById(R.id.rewsj);
        recycelview = findViewById(R.id.recycelview);
        // On KitKat and above the toolbar is padded down by the status bar height and grown by the
        // same amount, e.g. a 72 px status bar and dpToPx(46) of 138 give a 210 px toolbar.
        int height = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, height, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + height;
        }
        toolbar_tv.setText("课程");
    }

    @Override
    public void initdata() {
        setStatusBar();
        // Only one request is made; the page value is passed but not sent, see getData.
        getData(page);

    }

    @Override
    public void initlisenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over list, which sucecess fills in place before notifying.
        classTowAdapter = new ClassTowAdapter(list, this, typname);
        recycelview.setAdapter(classTowAdapter);
        classTowAdapter.setOnItmClick(new ClassTowAdapter.OnItmClick() {
            @Override
            public void setData(int mposition) {
                Intent intent = new Intent(TowClassActivity.this, CouseAndShopActivity.class);
                intent.putExtra("property", property);
                // Forwards property and the section id unchanged, plus the tapped course's id.
                intent.putExtra("courseId", list.get(mposition).getId());
                intent.putExtra("prefectureId", ids);
                startActivity(intent);
            }
        });
    }

    @Override
    public void sucecess(Object object) {
        dismissProgress();
        if (object instanceof TowclassBean) {
            final TowclassBean allclassBean = (TowclassBean) object;
            if (allclassBean.getStatus().equals("0")) {
                // Appends without clearing, so each successful reply adds its courses after those
                // already shown.
                list.addAll(allclassBean.getList());
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                // Notifies only when the reply had courses.
                if (allclassBean.getList().size() > 0) {
                    classTowAdapter.notifyDataSetChanged();
                }
            } else if (allclassBean.getStatus().equals("1000")) {
                getLogin(this);
            } else {
                Toast.makeText(this, allclassBean.getMessage(), Toast.LENGTH_SHORT).show();

            }

        }

    }

    @Override
    public void error(String s) {
        dismissProgress();

    }

    @Override
    public int initlayout() {
        return R.layout.activity_allclasstow;
    }
    public void getData(int page) {
        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_part_course");
        // Only the section id is sent; the page argument is not added to the request.
        map.put("id", ids);
        persenterimpl.posthttp("", map, TowclassBean.class);


    }
}
