/*
 * Shows a course's comments in a vertical list, with an image and text shown when the list comes
 * back empty. initlayout must set inflate before initview looks up views in it, and initlinsenter
 * must create the adapter before sucecess notifies it. initdata reads the course id from the "id"
 * argument and requests page 1 through persenterimpl, whose result arrives in sucecess. Each
 * successful response replaces the shown comments instead of adding to them.
 */
package com.cyritix.netschool.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.CouseCoomentBean;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.CouseCoomentAdapter;

import java.util.ArrayList;
import java.util.HashMap;

//课程详情评论
public class CoomentFragment  extends BaseFragment {
    private RecyclerView rcecyl;
    private View inflate ;
    private TextView mTx;
    private ImageView mIm;
    /**
     * The shown code only ever requests page 1.
     */
    int page=1;
    CouseCoomentAdapter couseCoomentAdapter;
    /**
     * The adapter holds this same list instance, so clearing and refilling it plus
     * notifyDataSetChanged is how rows change.
     */
    ArrayList<CouseCoomentBean.ListBean> listBeans = new ArrayList<>( );
    CustomViewPager vp;
    int iid;

    /**
     * Used when the system recreates the fragment; vp is then null, so initlayout skips pager
     * registration.
     */
    public CoomentFragment() {
    }

    public CoomentFragment(CustomViewPager vp, int iid) {
        this.vp=vp;
        this.iid=iid;
    }

    /**
     * Filled from the "id" argument in initdata, not from the constructor's iid.
     */
    private int id;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        inflate = inflater.inflate(R.layout.couse_cooment, null);
        if (vp != null) {
            // The view is always registered at pager position 3.
            vp.setObjectForPosition(inflate,3);
        }
        return  inflate;
    }

    @Override
    public void initview() {
        rcecyl = inflate.findViewById(R.id.rcecyl);
        rcecyl.setLayoutManager(new LinearLayoutManager(getContext()));
        mIm = (ImageView) inflate.findViewById(R.id.im);
        mTx = (TextView) inflate.findViewById(R.id.tx);

    }

    @Override
    public void initdata() {
        // getArguments must not be null here; a missing "id" key gives 0.
        id = getArguments().getInt( "id",  0);
        getData(page);
    }
    /**
     * Starts from the base map from MapUtlis.Map2, then adds the service name, the course id as a
     * string, type 4, the page and a limit of 10.
     */
    public void getData(int page){
        HashMap<String, Object> map2 = MapUtlis.Map2();
        map2.put("service","select_multistage_comment");
        map2.put("subjectId",id+"");
        map2.put("type",4);
        map2.put("page",page);
        map2.put("limit",10);
        persenterimpl.posthttp("https://school.example/base/gateway/", map2, CouseCoomentBean.class);
    }
    @Override
    public void persenter() {

    }
    @Override
    public void initlinsenter() {
        couseCoomentAdapter = new CouseCoomentAdapter(getActivity(), listBeans);
        rcecyl.setAdapter(couseCoomentAdapter);
    }

    @Override
    public void sucecess(Object object) {
        if (object instanceof CouseCoomentBean) {
            CouseCoomentBean couseCoomentBean = (CouseCoomentBean) object;
            // Any status other than "S" leaves the list and empty-state views as they were.
            if (couseCoomentBean.getIs_success().equals("S")) {
                // Clearing before adding means a response for page 2 would replace page 1's rows
                // rather than follow them.
                listBeans.clear();
                listBeans .addAll(couseCoomentBean.getList());
                couseCoomentAdapter.notifyDataSetChanged();
                // With zero comments the image and text are shown; otherwise they are hidden.
                if (listBeans!=null&&listBeans.size()==0){
                    mIm.setVisibility(View.VISIBLE);
                    mTx.setVisibility(View.VISIBLE);
                }else {
                    mIm.setVisibility(View.GONE);
                    mTx.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A failed request changes nothing on screen.
     */
    @Override
    public void error(String ex) {

    }
}
