/*
 * Requests the query_wrong_year_topic service for the app's current topic type and lists the
 * returned entries in a vertical RecyclerView. initdata posts the request through the inherited
 * presenter, and sucecess gets the parsed Yearbean. A non-empty list hides the empty-state image
 * and text and binds a YearAdapter; an empty one shows them. initview reads the view field that
 * initlayout fills, so the layout must be inflated before the views are looked up.
 */
package com.cyritix.netschool.view.fragment.examination;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.PhoneCodeBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.examination.Yearbean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.SharedPreferencesUtil;
import com.cyritix.netschool.view.adapter.Examination.YearAdapter;

import java.util.HashMap;

/**
 *  年份页面
 */
public class ExaminationWrongYear extends BaseFragment {
    private RecyclerView rc;
    private View view;
    /**
     * Passed unchanged to YearAdapter; nothing in this class changes it from 0.
     */
    private int mode = 0;
    private ImageView mIm;
    private TextView mTx;

    @Override
    public void persenter() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_examination_year, container, false);
        return view;
    }

    @Override
    public void initview() {
        rc = view.findViewById(R.id.rc);
        rc.setLayoutManager(new LinearLayoutManager(getContext()));
        mIm = view.findViewById(R.id.im);
        mTx = view.findViewById(R.id.tx);
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void initdata() {
        SharedPreferencesUtil spin = new SharedPreferencesUtil(getContext(), "login");
        PhoneCodeBean bean = spin.getObject("user", PhoneCodeBean.class);
        showProgress(getContext());
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_wrong_year_topic");
        map.put("topicType", MApplication.getTopicType());
        Log.i("topicType", "topicType: "+  MApplication.getTopicType());
        map.put("type", "1");
        // A logged-in user is identified by the id from spin; otherwise the id comes from the
        // UserEntityBean cached on disk under the key CreateUser.
        if (isLogin()) {
            map.put("userId", spin(getActivity()).getId());
        } else {
           UserEntityBean user1 = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            map.put("userId", user1.getId());
        }
        persenterimpl.posthttp("https://school.example/base/gateway/", map, Yearbean.class);

    }

    @Override
    public void sucecess(Object obj) {
        dismissProgress();
        if (obj instanceof Yearbean) {
            Yearbean yearbean = (Yearbean) obj;
            // The image and text are always switched together, so a reload that moves between
            // empty and non-empty keeps both empty-state views in step.
            if (yearbean.getCollectTopicClassList().size() > 0) {
                mIm.setVisibility(View.GONE);
                mTx.setVisibility(View.GONE);
                YearAdapter adapter = new YearAdapter(getContext(), ((Yearbean) obj).getCollectTopicClassList(), mode);
                rc.setAdapter(adapter);
            }else{
                mIm.setVisibility(View.VISIBLE);
                mTx.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void error(String error) {
        dismissProgress();
        // Failure closes the progress dialog and shows the error text as a short toast; the list
        // keeps whatever adapter it already had.
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }
}
