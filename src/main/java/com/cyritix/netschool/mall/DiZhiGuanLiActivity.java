/*
 * Lists the signed-in user's shipping addresses and lets the user pick one, delete one or make one
 * the default. getData posts the query_address_by_user service, and sucecess receives every reply,
 * branching on the bean type. An address list rebuilds the adapter, while delete and default
 * replies only show the server message. The list reloads at start, on pull-to-refresh and when an
 * Integer 9600 is posted on the event bus. Picking a row ends the screen with result code 100 so
 * the caller can read the chosen address.
 */
package com.cyritix.netschool.mall;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.DeleteAddressBean;
import com.cyritix.netschool.bean.GengXinBean;
import com.cyritix.netschool.bean.UserShBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.shop.AddressActivity;
import com.cyritix.netschool.view.adapter.shop.ShipAddres;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiZhiGuanLiActivity extends BaseActivity {

    private RelativeLayout mRl;
    private XRecyclerView mRc;
    private ImageView mBack;
    int page =1;
    private TextView mTxTj;

    @Override
    public int initlayout() {
        return R.layout.activity_dizhi_guanli;
    }

    @Override
    public void initview() {
        mBack = findViewById(R.id.back);
        mRl = findViewById(R.id.rl);
        mRc = findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        mTxTj = findViewById(R.id.tx_tj);
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only sends the request; the list appears later, when sucecess receives the UserShBean.
        getData();
        mTxTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(DiZhiGuanLiActivity.this,AddressActivity.class);
                startActivity(intent);
            }
        });
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                page = 1;
                getData();
                // refreshComplete runs right after the request is sent, not when the reply
                // arrives, so the spinner stops before the list is updated.
                mRc.refreshComplete();
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    public void getData() {
        // Paired with dismissProgress, which both sucecess and error call, so a failed call also
        // clears the dialog.
        showProgress(this);
        HashMap<String,Object> part = MapUtlis.Map();
        part.put("service","query_address_by_user");
        part.put("user_id",""+spin(this).getId());
        persenterimpl.posthttp("https://mall.example/base/gateway/",part, UserShBean.class);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof UserShBean){
            UserShBean userShBean =((UserShBean) o);
            if (userShBean.getIs_success().equals("S")){
                // A new adapter is built for each address reply, and its callbacks capture this
                // reply's userShBean, so a position always indexes the list that is on screen.
                ShipAddres addres = new ShipAddres(this, userShBean.getAddress());
                addres.setOnItemClick(new ShipAddres.OnItemClick() {
                    @Override
                    public void getPosition(int position) {
                        HashMap<String,Object> part= MapUtlis.Map();
                        part.put("service","delete_address");
                        part.put("address_id",""+position);
                        persenterimpl.posthttp("https://mall.example/base/gateway/",part, DeleteAddressBean.class);
                    }

                    @Override
                    public void getpost(int position) {
                        // The highlight moves at once, before the server confirms; the list is not
                        // reloaded when the GengXinBean reply comes.
                        addres.setColor(position);
                        HashMap<String,Object> part= MapUtlis.Map();
                        part.put("service","set_default_address");
                        part.put("address_id",""+userShBean.getAddress().get(position).getId());
                        persenterimpl.posthttp("https://mall.example/base/gateway/",part, GengXinBean.class);

                    }

                    @Override
                    public void getdata(int position) {
                        // The launching intent is reused as the result data. dizhi joins province,
                        // city, county and street with no separator, so parts A, B, C and D give
                        // ABCD.
                        Intent intent = getIntent();
                        if (intent!=null){
                            intent.putExtra("addressid",""+userShBean.getAddress().get(position).getId());
                            intent.putExtra("id",position);
                            UserShBean.AddressBean picked = userShBean.getAddress().get(position);
                            intent.putExtra("dizhi", picked.getProvinceName() + picked.getCityName() + picked.getCountyName() + picked.getAddress());
                            // Result code 100 goes back to the caller with extras "addressid",
                            // "id" (the tapped position) and "dizhi" (the address text).
                            setResult(100,intent);
                            finish();
                        }
                    }
                });
                mRc.setAdapter(addres);
            }
        }
        // Delete and default replies only show the message when is_success is S. The list is not
        // reloaded here, so a deleted row stays until a refresh or a 9600 event.
        if (o instanceof DeleteAddressBean){
            DeleteAddressBean deleteAddressBean = (DeleteAddressBean) o;
            if (deleteAddressBean.getIs_success().equals("S")){
                Toast.makeText(this,""+deleteAddressBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof GengXinBean){
            GengXinBean gengXinBean = (GengXinBean) o;
            if (gengXinBean.getIs_success().equals("S")){
                Toast.makeText(this,""+gengXinBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object object){
        // Any other posted object, or an Integer other than 9600, is ignored. MAIN mode runs this
        // on the UI thread, where getData can show the progress dialog.
        if (object instanceof Integer && (int)object==9600){
            getData();
        }
    }

    @Override
    public void error(String msg) {
        // The server or network message is shown as a toast; the list keeps whatever it showed
        // before.
        dismissProgress();
        Toast.makeText(this,""+msg,Toast.LENGTH_SHORT).show();
    }
}
