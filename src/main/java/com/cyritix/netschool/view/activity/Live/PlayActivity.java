/*
 * Shows a gold top-up screen: it loads the user's balance, lists eleven fixed packages, creates an
 * order for the chosen one and then pays for it. initdata sends a balance query and fills
 * moneyBeans, whose selected index is kept in mposition. The pay button sends create_order, and
 * sucecess opens a bottom sheet whose two options call getData with pay type 1 or 2. Each pay
 * response is handed to ZfUtil and stores orderid. An Integer event 10 later triggers a balance
 * refresh that opens PaySucessActivity with that orderid and posts 101, so orderid stays 0 until a
 * pay response has arrived.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.CreatOrderBean;
import com.cyritix.netschool.bean.MoneyBean;
import com.cyritix.netschool.bean.PayBean;
import com.cyritix.netschool.bean.PayBean1;
import com.cyritix.netschool.bean.QueryUserBean;
import com.cyritix.netschool.bean.QueryUserBean1;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.ZfUtil;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;
import com.cyritix.netschool.view.adapter.MoneyAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayActivity extends BaseActivity {


    private Toolbar mToo2;
    private TextView mToolbarTv;
    private TextView mMoney;
    private ImageView mLandian;
    private TextView mYue;
    private RelativeLayout mRedian;
    private RelativeLayout mWithere;
    private TextView mXzcz;
    private RecyclerView mRecycel;
    private TextView mCzsm;
    private ImageView mFendian;
    private TextView mTextsm;
    private RelativeLayout mRefendian;
    private ImageView mFendian1;
    private TextView mTextsm1;
    private RelativeLayout mRefendian1;
    private RelativeLayout mWotes;
    private TextView mTeaa;
    private TextView mTongy;
    private Button mBtn;
    private RelativeLayout mRebtn;
    /**
     * Index into moneyBeans of the chosen package; it starts at 0 to match the first entry, which
     * initdata marks as selected.
     */
    int mposition=0;
    ArrayList<MoneyBean> moneyBeans = new ArrayList<>();
    private  TextView jilu;
    /**
     * Shared ZfUtil singleton; the two pay branches of sucecess call it with the data returned by
     * pay_order.
     */
    ZfUtil instance = ZfUtil.getInstance();
    /**
     * Order id from the last successful pay response, read when the balance refresh opens
     * PaySucessActivity.
     */
    int orderid;
    @Override
    public void initview() {
        jilu = findViewById(R.id.jilu);
          mToolbarTv       = (TextView) findViewById(R.id.toolbar_tv);
          mToo2       = (Toolbar) findViewById(R.id.too2);
          mMoney       = (TextView) findViewById(R.id.money);
          mLandian       = (ImageView) findViewById(R.id.landian);
          mYue       = (TextView) findViewById(R.id.yue);
          mRedian       = (RelativeLayout) findViewById(R.id.redian);
          mWithere       = (RelativeLayout) findViewById(R.id.withere);
          mXzcz       = (TextView) findViewById(R.id.xzcz);
          mRecycel       = (RecyclerView) findViewById(R.id.recycel);
          mCzsm       = (TextView) findViewById(R.id.czsm);
          mFendian       = (ImageView) findViewById(R.id.fendian);
          mTextsm       = (TextView) findViewById(R.id.textsm);
          mRefendian       = (RelativeLayout) findViewById(R.id.refendian);
          mFendian1       = (ImageView) findViewById(R.id.fendian1);
          mTextsm1       = (TextView) findViewById(R.id.textsm1);
          mRefendian1       = (RelativeLayout) findViewById(R.id.refendian1);
          mWotes       = (RelativeLayout) findViewById(R.id.wotes);
          mTeaa       = (TextView) findViewById(R.id.teaa);
          mTongy       = (TextView) findViewById(R.id.tongy);
          mBtn       = (Button) findViewById(R.id.btn);
          mRebtn       = (RelativeLayout) findViewById(R.id.rebtn);
        mToolbarTv.setText("金币充值");
        int statusBarHeight = getStatusBarHeight();

        // On KitKat and later the toolbar is pushed down by the status bar height, so its content
        // is not drawn under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, statusBarHeight, 0, 0);
            // The toolbar height is the dpToPx(46) value plus statusBarHeight, so the added top
            // padding does not shrink the space left for its content.
            mToo2.getLayoutParams().height = dpToPx(46) + statusBarHeight; // 46为Toolbar的基本高度
        }
    }


    @Override
    public void initdata() {


        // spin returns the stored UserEntityBean, or null when there is none; in that case
        // getLogin runs and no balance query is sent.
        if (spin(this)!=null){

            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service","query_user_message");
            map.put("uuid",spin(this).getAppLoginIdentity());
            // The response class decides the branch in sucecess: QueryUserBean1 only shows the
            // balance, while the QueryUserBean refresh in reEventBuss also opens the success
            // screen.
            persenterimpl.posthttp("",map,QueryUserBean1.class);
            showProgress(this);
        }else {
            getLogin(this);

        }


        // Only this first entry starts with setBoo(true), which agrees with the initial mposition
        // of 0.
        MoneyBean moneyBean = new MoneyBean();
        moneyBean.setMoney(13);
        moneyBean.setMoneys(1);
        moneyBean.setBoo(true);
        MoneyBean moneyBean1 = new MoneyBean();
        moneyBean1.setMoney(39);
        moneyBean1.setMoneys(3);
        MoneyBean moneyBean2 = new MoneyBean();
        moneyBean2.setMoney(390);
        moneyBean2.setMoneys(30);
        MoneyBean moneyBean3 = new MoneyBean();
        moneyBean3.setMoney(884);
        moneyBean3.setMoneys(68);
        MoneyBean moneyBean4 = new MoneyBean();
        moneyBean4.setMoney(1274);
        moneyBean4.setMoneys(98);
        MoneyBean moneyBean5 = new MoneyBean();
        moneyBean5.setMoney(1924);
        moneyBean5.setMoneys(148);
        MoneyBean moneyBean6 = new MoneyBean();
        moneyBean6.setMoney(2574);
        moneyBean6.setMoneys(198);
        MoneyBean moneyBean7 = new MoneyBean();
        moneyBean7.setMoney(3224);
        moneyBean7.setMoneys(248);
        MoneyBean moneyBean8 = new MoneyBean();
        moneyBean8.setMoney(3874);
        moneyBean8.setMoneys(298);
        MoneyBean moneyBean9 = new MoneyBean();
        moneyBean9.setMoney(5044);
        moneyBean9.setMoneys(388);
        MoneyBean moneyBean10 = new MoneyBean();
        moneyBean10.setMoney(6344);
        moneyBean10.setMoneys(488);
       // The order of these adds fixes the adapter positions; for example, position 3 is
       // moneyBean3, so paying for it sends spec_value 68.
       moneyBeans.add(moneyBean);
       moneyBeans.add(moneyBean1);
       moneyBeans.add(moneyBean2);
       moneyBeans.add(moneyBean3);
       moneyBeans.add(moneyBean4);
       moneyBeans.add(moneyBean5);
       moneyBeans.add(moneyBean6);
       moneyBeans.add(moneyBean7);
       moneyBeans.add(moneyBean8);
       moneyBeans.add(moneyBean9);
       moneyBeans.add(moneyBean10);

        mRecycel.setLayoutManager(new LinearLayoutManager(this));
       MoneyAdapter moneyAdapter = new MoneyAdapter(moneyBeans,this);
        mRecycel.setAdapter(moneyAdapter);
        moneyAdapter.setOnItmClick(new MoneyAdapter.OnItmClick() {
            @Override
            public void setData(int position) {

                // Selection stays single: the tapped index becomes mposition and every other
                // entry's flag is cleared. Tapping position 2, for example, leaves only moneyBean2
                // flagged, so the next order sends spec_value 30.
                mposition=position;
                for (int i = 0; i < moneyBeans.size(); i++) {
                    if (i==position) {
                        moneyBeans.get(i).setBoo(true);
                    }else {
                        moneyBeans.get(i).setBoo(false);
                    }
                }
                // The updated list is passed back to the adapter before notifyDataSetChanged
                // redraws every row with the new flags.
                moneyAdapter.getAllck(moneyBeans);
                moneyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {

        mTongy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(PlayActivity.this, MyWebviewActivity.class);
                intent.putExtra("weburl","https://topup.example/mobile/topup_agreement.html");
                startActivity(intent);
            }
        });

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // With no stored user this calls getLogin instead of creating an order.
                if (spin(PlayActivity.this)!=null){

                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service","create_order");
                    map.put("type","3");
                    map.put("product_id",spin(PlayActivity.this).getId());
                    map.put("buyer_id",spin(PlayActivity.this).getId());
                    map.put("number", "1");
                    // Only the getMoneys value of the selected entry goes into the order; its
                    // getMoney value is not sent.
                    map.put("spec_value",moneyBeans.get(mposition).getMoneys());
                    persenterimpl.posthttp("",map,CreatOrderBean.class);
                    showProgress(PlayActivity.this);
                }else {
                    getLogin(PlayActivity.this);
                }

            }
        });

        jilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(PlayActivity.this,MoneyOutActivity.class));
            }
        });
    }



    @Override
    public int initlayout() {
        return R.layout.activity_play;
    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof  QueryUserBean1){
            QueryUserBean1 queryUserBean= (QueryUserBean1) o;
            if (queryUserBean.getStatus().equals("0")){
                UserEntityBean userEntityBean = spin(this);
                userEntityBean.setGold(queryUserBean.getUserEntity().getGold());
                // The refreshed gold is written back through spout, so the spin call below and
                // later ones read the new balance.
                spout(userEntityBean);
                if (spin(this)!=null) {
                    mMoney.setText(spin(this).getGold()+"");
                }else {
                    Toast.makeText(PlayActivity.this,"您没有登陆",Toast.LENGTH_SHORT).show();
                }
            }else if(queryUserBean.getStatus().equals("1000")) {
                getLogin(this);
            }else {
                Toast.makeText(PlayActivity.this,queryUserBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }

        if (o instanceof  QueryUserBean){
            QueryUserBean queryUserBean= (QueryUserBean) o;
            if (queryUserBean.getStatus().equals("0")){
                UserEntityBean userEntityBean = spin(this);
                userEntityBean.setGold(queryUserBean.getUserEntity().getGold());
                spout(userEntityBean);
                if (spin(this)!=null) {
                    mMoney.setText(spin(this).getGold()+"");
                    // orderid comes from the most recent PayBean or PayBean1 success; without one
                    // it is still 0.
                    Intent intent =new Intent(this,PaySucessActivity.class);
                    intent.putExtra("id",orderid);
                    startActivity(intent);
                    // The 101 event is posted to other EventBus subscribers only after the balance
                    // has been refreshed and the success screen started.
                    EventBus.getDefault().post(101);

                }else {
                    Toast.makeText(PlayActivity.this,"您没有登陆",Toast.LENGTH_SHORT).show();
                }
            }else if(queryUserBean.getStatus().equals("1000")) {
                getLogin(this);
            }else {
                Toast.makeText(PlayActivity.this,queryUserBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }


        if (o instanceof CreatOrderBean) {

            CreatOrderBean  creatOrderBean= (CreatOrderBean) o;
            if (creatOrderBean.getStatus().equals("0")){
                // The sheet is built for each order that is created; its rewx and rezfb rows both
                // pay for the order id in this response.
                BottomSheetDialog dialog = new BottomSheetDialog (this, R.style.BottomSheetStyle);
                View view = getLayoutInflater().inflate(R.layout.dialog_bottom_sheet_play,null);
                RelativeLayout rezfb = (RelativeLayout)view.findViewById(R.id.rezfb);
                RelativeLayout rewx = (RelativeLayout)view.findViewById(R.id.rewx);

                dialog.setContentView(view);
                dialog.show();
                Button buttond = (Button)view.findViewById(R.id.btn);

                //取消按钮
                buttond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //取消
                        dialog.dismiss();
                    }
                });
                rewx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The rewx row maps to pay type 1, which getData answers with PayBean and
                        // then ZfUtil.wxzfMethod.
                        getData(1,creatOrderBean.getOrderInfo().getId());
                        dialog.dismiss();
                    }
                });

                rezfb.setOnClickListener(new View.OnClickListener() {
                    @Override
            public void onClick(View v) {
                        // The rezfb row maps to pay type 2, which getData answers with PayBean1
                        // and then ZfUtil.zfbmethod.
                        getData(2,creatOrderBean.getOrderInfo().getId());

                        dialog.dismiss();
                    }
                });
            }else {
                Toast.makeText(PlayActivity.this,creatOrderBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }

        if (o instanceof PayBean) {
            PayBean  payBean= (PayBean) o;
            if (payBean.getStatus().equals("0")){
                instance.wxzfMethod(payBean.getData());
                // The order id is kept so that the event-10 refresh can pass it to
                // PaySucessActivity.
                orderid = payBean.getOrderInfo().getId();
            }else if(payBean.getStatus().equals("1000")) {
                getLogin(this);
            }else {
                Toast.makeText(PlayActivity.this,payBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }

        if (o instanceof PayBean1) {
            PayBean1  payBean= (PayBean1) o;
            if (payBean.getStatus().equals("0")){
                instance.zfbmethod(payBean.getData(),this);
                // Same as the type 1 branch, but the data is passed to zfbmethod together with
                // this activity.
                orderid = payBean.getOrderInfo().getId();
            }else if(payBean.getStatus().equals("1000")) {
                getLogin(this);
            }else {
                Toast.makeText(PlayActivity.this,payBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }





    }


    /**
     * Sends pay_order for an existing order. typeint is sent as pay_type and also picks the
     * response class, and with it the branch of sucecess that handles the reply. Only 1 and 2 send
     * a request.
     */
    public void getData(int typeint, int order){
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","pay_order");
        map.put("pay_type",typeint);
        map.put("order_id",order);
        // The uuid comes from spin, so a user must be stored before the pay options are tapped.
        map.put("uuid",spin(PlayActivity.this).getAppLoginIdentity());
        if (typeint==1){
            persenterimpl.posthttp("",map,PayBean.class);
        }else if (typeint ==2){
            persenterimpl.posthttp("",map,PayBean1.class);
        }

        this.showProgress(PlayActivity.this);
    }

    @Override
    public void error(String error) {
        dismissProgress();
        Toast.makeText(PlayActivity.this,error,Toast.LENGTH_SHORT).show();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object mes) {
        Log.i("EvenBus", "reEventBuss: Oo"+mes);
        if (mes instanceof Integer) {
            int event = (int) mes;
            if (event == 10) {

                if (spin(this)!=null){

                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service","query_user_message");
                    map.put("uuid",spin(this).getAppLoginIdentity());
                    // No progress indicator is shown for this refresh, and the later
                    // dismissProgress in sucecess has nothing to hide.
                    persenterimpl.posthttp("",map,QueryUserBean.class);

                }else {
                    getLogin(this);

                }





            }
        }
    }

}
