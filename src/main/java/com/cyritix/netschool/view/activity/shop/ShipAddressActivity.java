/*
 * Lists the signed-in user's shipping addresses from the gateway and lets the user either pick one
 * to return to the caller or open a popup that sends a delete request. Requests go out through
 * persenterimpl.posthttp, and every reply comes back through sucecess, which branches on the bean
 * type. A UserShBean rebuilds the adapter and switches between the list and the empty view. A
 * DeleteAddressBean or GengXinBean reloads the list and toasts the server message. initdata relies
 * on the views that initview looks up, and an EventBus Integer of 9600 also triggers a reload.
 */
package com.cyritix.netschool.view.activity.shop;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.DeleteAddressBean;
import com.cyritix.netschool.bean.GengXinBean;
import com.cyritix.netschool.bean.UserShBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.shop.ShipAddres;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShipAddressActivity extends BaseActivity {

    private ImageView mBack;
    private Toolbar mRl;
    private XRecyclerView mRc;
    private TextView mTxTj;
    private ShipAddres shipAddres;
    /**
     * Holds the launching Intent; the adapter's getdata callback writes the chosen address into it
     * and returns it with result code 1000.
     */
    private Intent intent;
    RelativeLayout rlnodata;
    int page=1;
    /**
     * The popup and its inflated view are created once in initview and reused for every item's
     * delete prompt, with button listeners rebound each time it opens.
     */
    PopupWindow popWindow3;
    View popview5;
    int mposition;
    @Override
    public void initview() {
         popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
        // MATCH_PARENT in both directions makes the popup span the whole window rather than wrap
        // its content.
        popWindow3 = new PopupWindow(popview5, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //防止虚拟软键盘被弹出菜单遮住
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
         mBack = findViewById(R.id.back);
         mRl = findViewById(R.id.rl);
        mRc = findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        mTxTj = findViewById(R.id.tx_tj);
        rlnodata=findViewById(R.id.rlnodata);
        setHight(mRl,0);
        setStatusBar();
    }

    @Override
    public void initdata() {
         intent = getIntent();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // onResume sends this same query too, so opening the screen requests the list twice, and
        // each return to it requests the list again.
        getData(page);
        mTxTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ShipAddressActivity.this,AddressActivity.class));
            }
        });
        //禁止刷新和加载更多
        mRc.setLoadingMoreEnabled(false);
        mRc.setPullRefreshEnabled(false);


    }

    //查询收货地址

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up an address added in AddressActivity, which is started
        // without expecting a result; no progress dialog is shown for this request.
        HashMap<String,Object> map= MapUtlis.Map();
        map.put("service","query_address_by_user");
        map.put("user_id",""+spin(this).getId());
        persenterimpl.posthttp("https://gateway.example/base/gateway/",map,UserShBean.class);
    }

    /**
     * The query carries no page value, so every call asks for the user's whole address list
     * whatever page is passed.
     */
    public void getData(int page){
        HashMap<String,Object> map= MapUtlis.Map();
        map.put("service","query_address_by_user");
        map.put("user_id",""+spin(this).getId());
        persenterimpl.posthttp("https://gateway.example/base/gateway/",map,UserShBean.class);
        // Shown after posting; sucecess or error dismisses it.
        showProgress(this);
    }

    @Override
    public void persenter() {

    }
    @Override
    public void sucecess(Object data) {
        // Dismissed for every reply type, including delete and update replies.
        dismissProgress();
        if (data instanceof UserShBean){
            UserShBean userShBean= (UserShBean) data;
            // The constant-first equals gives false instead of throwing when is_success is null.
            boolean success = "S".equals(userShBean.getIs_success());
            // A non-empty list with a failed status changes nothing on screen; the empty-view
            // branch below runs on an empty list whatever the status.
            if (userShBean.getAddress().size()>0){
                    if (success){
                        // A new adapter is built for each list reply, so its callbacks read the
                        // userShBean from that reply.
                        shipAddres = new ShipAddres(ShipAddressActivity.this, userShBean.getAddress());
                        shipAddres.setOnItemClick(new ShipAddres.OnItemClick() {
                            @Override
                            public void getPosition(int position) {
                                popWindow3.setContentView(popview5);
                                popWindow3.setFocusable(true);
                                popWindow3.showAtLocation(mRc, Gravity.BOTTOM, 0, 0);
                                TextView content = popview5.findViewById(R.id.content);
                                Button btnxz = popview5.findViewById(R.id.btnxz);
                                Button btnqx = popview5.findViewById(R.id.btnqx);
                                RelativeLayout regz = popview5.findViewById(R.id.regz);
                                btnxz.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        HashMap<String, Object> map = MapUtlis.Map();
                                        map.put("service", "delete_address");
                                        // The adapter position passed to getPosition is sent as
                                        // address_id.
                                        map.put("address_id",""+position);
                                        persenterimpl.posthttp("",map,DeleteAddressBean.class);
                                        popWindow3.dismiss();
                                        // The list is only replaced when the DeleteAddressBean
                                        // reply arrives and sucecess calls getData(1).
                                        shipAddres.notifyDataSetChanged();
                                    }
                                });
                                btnqx.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        popWindow3.dismiss();
                                    }
                                });
                                regz.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        popWindow3.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void getpost(int m) {
                                 mposition=m;
                            }
                            @Override
                            public void getdata(int position) {
                                if (intent!=null){
                                    // Example: picking position 2 sends that address's id, and
                                    // addressName joins city, county and street with no separator,
                                    // so "A", "B", "C" gives "ABC".
                                    intent.putExtra("addressid",""+userShBean.getAddress().get(position).getId());
                                    intent.putExtra("addressName",userShBean.getAddress().get(position).getCityName()+userShBean.getAddress().get(position).getCountyName()+userShBean.getAddress().get(position).getAddress());
                                    intent.putExtra("id",position);
                                    // The result code is 1000 rather than RESULT_OK, so the caller
                                    // must check for 1000.
                                    setResult(1000,intent);
                                    finish();
                                }

                            }

                        });
                        mRc.setAdapter(shipAddres);
                        shipAddres.notifyDataSetChanged();
                        mRc.setVisibility(View.VISIBLE);
                        rlnodata.setVisibility(View.GONE);
                    }
            }else if (userShBean.getAddress().size()<=0){
                // The old adapter stays attached but is hidden along with the RecyclerView.
                if (shipAddres!=null){
                    shipAddres.notifyDataSetChanged();
                }
                mRc.setVisibility(View.GONE);
                rlnodata.setVisibility(View.VISIBLE);
            }

        }
        // A reply is an instance of at most one of these bean types, so at most one branch does
        // any work.
        if (data instanceof DeleteAddressBean){
           DeleteAddressBean bean= (DeleteAddressBean) data;
            getData(1);
            Toast.makeText(ShipAddressActivity.this,bean.getMessage()+"",Toast.LENGTH_SHORT).show();
        }
        if (data instanceof GengXinBean){
            GengXinBean bean= (GengXinBean) data;
            getData(1);
            Toast.makeText(ShipAddressActivity.this,bean.getMessage()+"",Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object o){
        // The instanceof check guards the parse: posting Integer 9600 reloads, while any other
        // number or a String "9600" is ignored.
        if (o instanceof Integer&&Integer.parseInt(o.toString())==9600){
            getData(1);
        }
    }
    @Override
    public void error(String data) {

        // On failure the list and empty view keep whatever state they had before the request.
        dismissProgress();
    }
    @Override
    public int initlayout() {
        return R.layout.activity_ship_address;
    }

    @Override
    public void initlisenter() {

    }
}
