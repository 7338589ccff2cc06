/*
 * Inflates a page holding one ImageView and, when data is initialised, posts a query map with page
 * 0, limit 2 and a service name, expecting a ZxBean in reply.
 */
package com.cyritix.netschool.view.activity.Live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.ZxBean;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.HashMap;

public class LiveItemFragment extends BaseFragment {

    private ImageView iv;
    /**
     * Kept from initlayout so that initview can look up the image inside it, which means
     * initlayout has to run before initview.
     */
    private View view;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_live_item, container, false);
        return view;
    }

    @Override
    public void initview() {

        iv = (ImageView) view.findViewById(R.id.iv);
    }

    @Override
    public void initdata() {
        HashMap<String, Object> map = MapUtlis.Map();
        // The paging values go into the map as strings, not numbers, alongside the service entry
        // sent in the same request.
        map.put("page", "0");
        map.put("limit", "2");
        map.put("service", "select_information_home_page");
        persenterimpl.posthttp( "http://192.168.0.89:8080/yllh/base/gateway", map, ZxBean.class);

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String s) {

    }
}
