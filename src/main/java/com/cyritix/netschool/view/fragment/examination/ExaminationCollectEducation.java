/*
 * Loads the user's wrong-question categories from the query_wrong_class_topic service and lists
 * them, with a no-data view when there are none. Without a stored user it shows a login prompt and
 * sends no request. The user id comes from the logged-in user, or from the disk-cached CreateUser
 * record when isLogin is false.
 */
package com.cyritix.netschool.view.fragment.examination;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.examination.WrongBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.Examination.WrongAdapter;

import java.util.HashMap;

public class ExaminationCollectEducation extends BaseFragment {
    private View view;
    private RecyclerView rc;
    /**
     * Fixed display mode passed to each WrongAdapter.
     */
    private int mode = 1;
    private RelativeLayout nodata;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_examination_education, container, false);
        return view;
    }

    @Override
    public void initview() {
        rc = view.findViewById(R.id.rc);
        rc.setLayoutManager(new LinearLayoutManager(getContext()));
        nodata = view.findViewById(R.id.nodata);
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void initdata() {
        // A null user from spin means no request and no progress dialog are started, so sucecess
        // and error are not reached.
        if (spin(getContext()) == null) {
            Toast.makeText(getContext(), "请登录", Toast.LENGTH_SHORT).show();
            nodata.setVisibility(View.VISIBLE);
        } else {
            nodata.setVisibility(View.GONE);
            showProgress(getContext());
            HashMap<String, Object> maps = MapUtlis.Map();
            maps.put("service", "query_wrong_class_topic");
            maps.put("type", "2");
            maps.put("topicType", MApplication.getTopicType());
            Log.i("topicType", "topicType: " + MApplication.getTopicType());
            // When not logged in, the id comes from the cached CreateUser, which must be present
            // in the disk cache.
            if (isLogin()) {
                maps.put("userId", spin(getActivity()).getId());
            } else {
                UserEntityBean createUser = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
                maps.put("userId", createUser.getId());
            }
            persenterimpl.posthttp("https://school-api.example/base/gateway/", maps, WrongBean.class);
        }
    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof WrongBean) {
            //我的错题

            WrongBean wrongBean = (WrongBean) o;

            // An empty list shows the no-data view; otherwise a new adapter replaces any earlier
            // one.
            if (wrongBean.getWorngTopicClassList().size() <= 0) {
                nodata.setVisibility(View.VISIBLE);
            } else {
                nodata.setVisibility(View.GONE);
                WrongAdapter wrongAdapter = new WrongAdapter(getContext(), wrongBean.getWorngTopicClassList(), mode);
                rc.setAdapter(wrongAdapter);
            }
        }
    }

    @Override
    public void error(String s) {
        // On failure the dialog closes and the message is shown, and the no-data view stays as
        // initdata left it.
        dismissProgress();
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void persenter() {

    }
}
