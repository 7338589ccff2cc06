/*
 * Confirms a course purchase paid from the user's balance by chaining three requests. The pay
 * button sends create_order. A successful CreatOrderBean triggers pay_order with pay_type 4 for
 * the new order id, and a successful PayBean triggers query_user_message. The QueryUserBean reply
 * stores the refreshed gold on the cached user, posts 101 on EventBus and closes the screen.
 * Status "1000" at the pay or query step sends the user to getLogin, other failures show the
 * server message, and the user from spin supplies the buyer id, uuid and displayed gold.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.CreatOrderBean;
import com.cyritix.netschool.bean.PayBean;
import com.cyritix.netschool.bean.PayBean1;
import com.cyritix.netschool.bean.QueryUserBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.ZfUtil;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PayMentActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private TextView mXuz,mName,mMoeny,mTeaa, mTongy,pmoney;
    private TextView mMoney,mFu;
    private RelativeLayout mWithere,mRebtn,mRemoney;
    private ImageView mMonas;
    private Button mBtn;
    /**
     * Product type and course id from the Intent, both 0 if absent; they are sent as type and
     * product_id in create_order.
     */
    int type ,couserid ;
    ZfUtil instance = ZfUtil.getInstance();
    @Override
    public void initview() {
        pmoney = (TextView) findViewById(R.id.pmoneya);
        mFu = (TextView) findViewById(R.id.fu);
        mMoney = (TextView) findViewById(R.id.money);
        mRemoney = (RelativeLayout) findViewById(R.id.remoney);
        mName = (TextView) findViewById(R.id.name);
        mMoeny = (TextView) findViewById(R.id.moeny);
        mMonas = (ImageView) findViewById(R.id.monas);
        mWithere = (RelativeLayout) findViewById(R.id.withere);
        mTeaa = (TextView) findViewById(R.id.teaa);
        mTongy = (TextView) findViewById(R.id.tongy);
        mXuz = (TextView) findViewById(R.id.xuz);
        mBtn = (Button) findViewById(R.id.btn);
        mRebtn = (RelativeLayout) findViewById(R.id.rebtn);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mToolbarTv.setText("支付确认");
        int satuBarHeight = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= 19) {
            openAndroidLStyle();
            mToo2.setPadding(0, satuBarHeight, 0, 0);
            mToo2.getLayoutParams().height = satuBarHeight + dpToPx(46);
        }
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        couserid = intent.getIntExtra("couserid", 0);
        double price = intent.getDoubleExtra("price", 0.0);
        String name = intent.getStringExtra("name");
        mName.setText(name);
        // The price fills both mMoney and pmoney. mMoney is later overwritten with the new gold
        // balance after payment.
        mMoney.setText(""+price);
        pmoney.setText(""+price);
        // The balance is shown only when spin returns a user; otherwise mMoeny keeps its layout
        // text.
        if(spin(this)!=null){
            mMoeny.setText(""+spin(this).getGold());
        }
        // The agreement link opens in MyWebviewActivity through the "weburl" extra.
        mTongy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayMentActivity.this,MyWebviewActivity.class);
                intent.putExtra("weburl","https://netschool.example/mobile/topup_agreement.html");
                startActivity(intent);
            }
        });
        // These listeners are set in initdata rather than initlisenter because the buy click
        // captures the local price.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a cached user the click goes to getLogin instead of creating an order.
                // number is always the string "1", so each order is one unit at the given price.
                if(spin(PayMentActivity.this)!=null){
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "create_order");
                    map.put("type", type);
                    map.put("product_id", couserid);
                    map.put("buyer_id", spin(PayMentActivity.this).getId());
                    map.put("number", "1");
                    map.put("spec_value", price);
                    persenterimpl.posthttp("", map, CreatOrderBean.class);
                    showProgress(PayMentActivity.this);
                } else {
                    getLogin(PayMentActivity.this);
                }
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object object) {
        dismissProgress();
        // The three type checks follow the request chain backwards: QueryUserBean is the last
        // reply, PayBean the middle one and CreatOrderBean the first.
        if (object instanceof QueryUserBean){
            QueryUserBean queryUserBean= (QueryUserBean) object;
            if(queryUserBean.getStatus().equals("0")){
                // The cached user's gold is updated and written back with spout before spin is
                // read again for display.
                UserEntityBean spin = spin(this);
                spin.setGold(queryUserBean.getUserEntity().getGold());
                spout(spin);
                if(spin(this)!=null){
                    mMoney.setText(""+spin(this).getGold());
                    // 101 is posted on the default EventBus only after the new balance has been
                    // stored, then the screen finishes.
                    EventBus.getDefault().post(101);
                    finish();
                }else{
                    Toast.makeText(this, "您没有登陆", Toast.LENGTH_SHORT).show();
                }
            }else if (queryUserBean.getStatus().equals("1000")){
                getLogin(this);
            }else{
                Toast.makeText(this, queryUserBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if(object instanceof CreatOrderBean){
            CreatOrderBean createOrderBean= (CreatOrderBean) object;
            if(createOrderBean.getStatus().equals("0")){
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "pay_order");
                    // The order is paid with pay_type 4, the order id from the create reply, and
                    // the user's login identity as uuid. The progress dialog that was dismissed at
                    // the top of sucecess is shown again for this request.
                    map.put("pay_type", 4);
                    map.put("order_id", createOrderBean.getOrderInfo().getId());
                    map.put("uuid", spin(PayMentActivity.this).getAppLoginIdentity());
                    persenterimpl.posthttp("", map, PayBean.class);
                    showProgress(PayMentActivity.this);
            }else{
                Toast.makeText(this, createOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if(object instanceof PayBean){
            PayBean payBean= (PayBean) object;
            if(payBean.getStatus().equals("0")){
                // The purchase toast appears at once. The balance refresh follows, and its request
                // opens no progress dialog.
                Toast.makeText(this, "购买成功", Toast.LENGTH_SHORT).show();
                if(spin(PayMentActivity.this)!=null){
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "query_user_message");
                    map.put("uuid", spin(PayMentActivity.this).getAppLoginIdentity());
                    persenterimpl.posthttp("", map, QueryUserBean.class);
                }else{
                    getLogin(PayMentActivity.this);
                }
            }else if(payBean.getStatus().equals("1000")){
                getLogin(PayMentActivity.this);
            }else{
                Toast.makeText(this, payBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        // The error text goes to the log before progress is dismissed and a toast shows it.
        Log.e("我啊的", "error: "+error );
        dismissProgress();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends pay_order for the given pay type and order id, choosing the reply class by type: 1
     * parses into PayBean and 2 into PayBean1. Any other value posts nothing, yet showProgress
     * runs in every case.
     */
    public void getData(final int payType, int pit) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "pay_order");
        map.put("pay_type", payType);
        map.put("order_id", pit);
        map.put("uuid", spin(PayMentActivity.this).getAppLoginIdentity());
        if (payType == 1) {
            persenterimpl.posthttp("", map, PayBean.class);
        } else if (payType == 2) {
            persenterimpl.posthttp("", map, PayBean1.class);
        }
        showProgress(PayMentActivity.this);
    }

    @Override
    public int initlayout() {
        return R.layout.activity_playment;
    }
}
