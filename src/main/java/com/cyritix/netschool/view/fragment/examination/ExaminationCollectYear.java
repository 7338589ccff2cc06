/*
 * Loads the user's wrong questions grouped by year from the query_wrong_year_topic service and
 * lists them. When the result is empty, an image and text are shown in place of the list. initdata
 * sends the request with a progress dialog, which sucecess or error closes. The user id comes from
 * the signed-in user, or from the disk-cached CreateUser record when isLogin is false.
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

public class ExaminationCollectYear extends BaseFragment {
    private View view;
    private RecyclerView rc;
    private ImageView mIm;
    private TextView mTx;
    /**
     * Fixed display mode handed to YearAdapter.
     */
    private int mode = 1;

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
        showProgress(getContext());
        PhoneCodeBean phoneCodeBean = new SharedPreferencesUtil(getContext(), "login").getObject("user", PhoneCodeBean.class);
        HashMap<String, Object> maps = MapUtlis.Map();
        maps.put("service", "query_wrong_year_topic");
        maps.put("topicType", MApplication.getTopicType());
        Log.i("topicType", "topicType: " + MApplication.getTopicType());
        maps.put("type", "2");
        // A request is sent either way here; without a login, the cached CreateUser must be
        // present in the disk cache.
        if (isLogin()) {
            maps.put("userId", spin(getActivity()).getId());
        } else {
            UserEntityBean createUser = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            maps.put("userId", createUser.getId());
        }

        // The response is parsed as Yearbean and delivered to sucecess.
        persenterimpl.posthttp("https://school-api.example/base/gateway/", maps, Yearbean.class);
    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof Yearbean) {
            //我的错题

            Yearbean yearbean = (Yearbean) o;

            // Zero entries reveal the empty image and text; otherwise both are hidden and a new
            // YearAdapter replaces the previous one.
            if (yearbean.getCollectTopicClassList().size() <= 0) {
                mIm.setVisibility(View.VISIBLE);
                mTx.setVisibility(View.VISIBLE);
            } else {
                mIm.setVisibility(View.GONE);
                mTx.setVisibility(View.GONE);

                YearAdapter wrongAdapter = new YearAdapter(getContext(), yearbean.getCollectTopicClassList(), mode);
                rc.setAdapter(wrongAdapter);
            }
        }
    }

    @Override
    public void error(String s) {
        // On failure the dialog closes and the message is shown, and the empty-state views stay as
        // they were.
        dismissProgress();
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void persenter() {

    }
}
