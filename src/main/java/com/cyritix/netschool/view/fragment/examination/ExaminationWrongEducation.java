/*
 * Lists the wrong-answer topic classes for the current app-wide topic type, or shows a no-data
 * panel when the server returns none. initdata sends the request, and sucecess either fills the
 * RecyclerView or shows that panel.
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

public class ExaminationWrongEducation extends BaseFragment {
    private RecyclerView rc;
    private View view;
    private RelativeLayout nodata;
    /**
     * Always 0 here and passed to WrongAdapter as it is.
     */
    private int mode=0;

    @Override
    public void persenter() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view=inflater.inflate(R.layout.fragment_examination_education,container,false);
        return view;
    }

    @Override
    public void initview() {
        rc=view.findViewById(R.id.rc);
        rc.setLayoutManager(new LinearLayoutManager(getContext()));
        nodata=view.findViewById(R.id.nodata);
    }

    @Override
    public void initdata() {
        // The no-data panel is hidden before each request, so only the new reply decides whether
        // it is shown.
        nodata.setVisibility(View.GONE);
        showProgress(getContext());
        HashMap<String,Object>map= MapUtlis.Map();
        map.put("service","query_wrong_class_topic");
        map.put("type","1");
        map.put("topicType", MApplication.getTopicType());
        Log.i("topicType", "topicType: "+MApplication.getTopicType());
        // A logged-in user sends their own id. Otherwise the id comes from the temporary user that
        // ExaminationFragment cached under "CreateUser".
        if(isLogin()){
            map.put("userId", spin(getActivity()).getId());
        }else{
            UserEntityBean user = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
            map.put("userId", user.getId());
        }
        persenterimpl.posthttp("https://api.example/base/gateway/",map, WrongBean.class);
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if(o instanceof WrongBean){
         WrongBean bean=(WrongBean)o;
         // An empty list shows the no-data panel, and no new adapter is set in that case.
         if(bean.getWorngTopicClassList().size()<=0){
             nodata.setVisibility(View.VISIBLE);
         }else{
             nodata.setVisibility(View.GONE);
             WrongAdapter adapter=new WrongAdapter(getContext(),bean.getWorngTopicClassList(),mode);
             rc.setAdapter(adapter);

         }


        }

    }

    @Override
    public void error(String msg) {
        // A failed request closes the progress dialog and shows a short timeout toast.
        dismissProgress();
        Toast.makeText(getContext(), "加载超时，请稍后再试……", Toast.LENGTH_SHORT).show();
    }
}
