/*
 * Runs a checkout screen for one course or product purchase. It shows the price passed in the
 * intent and lets the user pick a delivery address and a payment choice: stored gold, select,
 * select1, or gold combined with one of the two. It then makes two server calls in order. The
 * create_order reply is a CreatOrderBean whose order id feeds getData, which sends pay_order. That
 * reply's type (PayBean, PayBean1 or PayBean2) decides whether ZfUtil's wxzfMethod or zfbmethod
 * starts or the success screen opens directly. The choice state in boo, payType and isSuccess is
 * shared between the click handlers and the response handler.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ToastUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.CreatOrderBean;
import com.cyritix.netschool.bean.PayBean;
import com.cyritix.netschool.bean.PayBean1;
import com.cyritix.netschool.bean.PayBean2;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.ZfUtil;
import com.cyritix.netschool.view.activity.shop.ShipAddressActivity;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayMoneyActivity extends BaseActivity {
    /**
     * Sent as the order's type field; read from the intent with a default of 0.
     */
    int type;
    /**
     * Sent as product_id when the order is created and forwarded to CousePaySucessActivity.
     */
    int prefectureId;
    Button btn;
    /**
     * Course id from the intent, sent as courseArrId and passed on as courseId to the success
     * screen.
     */
    String couseid;
    /**
     * Pay code sent to pay_order, set when the pay button is pressed: 1 for select only, 2 for
     * select1 only, 4 for gold only, 6 for gold with select, 7 for gold with select1. It keeps its
     * previous value, 0 at start, if nothing is checked.
     */
    int payType = 0;
    /**
     * Always two decimals: 12.5 shows as 12.50 and 0 as 0.00.
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    RadioButton mRbJb;
    TextView mTxJb;
    /**
     * Last payment option tapped: 0 none yet, 1 select, 2 select1, 4 gold. Only the zero check
     * reads it before paying; the requests themselves are built from the checked states.
     */
    int boo = 0;
    RadioButton select;
    RadioButton select1;
    private TextView moeny;
    /**
     * Shared ZfUtil instance that hands the server's payment data to wxzfMethod or zfbmethod.
     */
    ZfUtil instance = ZfUtil.getInstance();
    /**
     * Price from the intent, both shown to the user and sent as spec_value.
     */
    double money;
    /**
     * Order id recorded from the last successful payment response.
     */
    int orderid;
    /**
     * True when the user's gold covers the whole price; it is recomputed each time the gold option
     * is tapped with a positive balance.
     */
    boolean isSuccess = false;
    /**
     * Gold balance copied from the stored user entity; it stays 0 when not logged in.
     */
    private double gold = 0;

    @Override
    public int initlayout() {
        return R.layout.activity_paymoney;
    }

    @Override
    public void initview() {
        btn = findViewById(R.id.btn);
        select1 = findViewById(R.id.select1);
        select = findViewById(R.id.select);
        mRbJb = (RadioButton) findViewById(R.id.rb_jb);
        mTxJb = (TextView) findViewById(R.id.tx_jb);
        moeny = findViewById(R.id.moeny);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        mToolbarTv.setText("支付中心");
        int statusBarHeight1 = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, statusBarHeight1, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + statusBarHeight1;
        }
        setStatusBar();
        mTxAddress = findViewById(R.id.tx_address);
        mRlAddress = findViewById(R.id.rl_address);
    }

    public void persenter() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 is treated as a picked address, so data must then be non-null
        // because its extras are read directly. The id is kept for create_order, and the name
        // replaces the placeholder text that otherwise blocks paying.
        if (resultCode == 1000) {
            addressName = data.getStringExtra("addressName");
            addressid = data.getStringExtra("addressid");
            mTxAddress.setText(addressName);
        }
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        couseid = intent.getStringExtra("couseid");
        // A missing money extra gives 0.0, shown as ￥0.00.
        money = Double.valueOf(intent.getDoubleExtra("money", 0));
        type = intent.getIntExtra("type", 0);
        prefectureId = intent.getIntExtra("prefectureId", 0);
        moeny.setText("￥" + df.format(money));


    }

    /**
     * Runs on the main thread for any posted object, but only an Integer equal to 10 acts. It
     * opens the success screen with the course and prefecture ids and finishes this one so back
     * does not return to checkout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object a) {
        if (a instanceof Integer) {
            int power = (int) a;
            if (power == 10) {
                Intent intent = new Intent(PayMoneyActivity.this, CousePaySucessActivity.class);
                intent.putExtra("courseId", couseid);
                intent.putExtra("prefectureId", prefectureId);
                startActivity(intent);
                finish();
                Log.e("TAG0121", "reEventBuss: 執行了");
            }

        }
    }


    @Override
    public void initlisenter() {
        // The gold option gets its balance label only when logged in; otherwise gold stays 0 and
        // tapping the option is refused.
        if (isLogin()) {
            mTxJb.setText("金币支付(" + spin(this).getGold() + ")");
            gold = spin(this).getGold();
            // An empty balance clears the gold option so it cannot stay checked from the layout.
            if (gold == 0) {
                mRbJb.setChecked(false);
            }
        }
        mRlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(PayMoneyActivity.this, ShipAddressActivity.class), 1000);
            }
        });
        // select and select1 are made mutually exclusive by hand, while the gold option is left
        // alone so it can combine with either.
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boo = 1;
                select.setChecked(true);
                select1.setChecked(false);
            }
        });
        select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boo = 2;
                select.setChecked(false);
                select1.setChecked(true);

            }
        });
        mRbJb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zero or negative balance refuses the option and leaves boo and isSuccess
                // unchanged.
                if (gold <= 0) {
                    mRbJb.setChecked(false);
                    Toast.makeText(PayMoneyActivity.this, "您的金币不足", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    boo = 4;
                    mRbJb.setChecked(true);
                }
                // Example: a price of 30 with 50 gold sets isSuccess true. A price of 80 with 50
                // gold sets it false, so a gold-only payment later shows the warning about paying
                // the rest another way.
                if (money <= gold) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text still equal to the placeholder means no address has come back from
                // ShipAddressActivity.
                if (mTxAddress.getText().equals("请选择地址")) {
                    ToastUtils.showShort("请选择收货地址");
                    return;
                }
                // Combined choices are tested first so that gold plus select becomes 6 rather than
                // 4 or 1.
                if (mRbJb.isChecked() && select.isChecked()) {
                    payType = 6;
                } else if (mRbJb.isChecked() && select1.isChecked()) {
                    payType = 7;
                } else if (mRbJb.isChecked()) {
                    payType = 4;
                } else {
                    if (select.isChecked()) {
                        payType = 1;
                    } else if (select1.isChecked()) {
                        payType = 2;
                    }
                }
                // The warning does not stop anything; the order request below is still sent.
                if (isSuccess == false && payType == 4) {
                    Toast.makeText(PayMoneyActivity.this, "您的金币不足，剩余金额可选择微信支付宝支付", Toast.LENGTH_SHORT).show();
                }
                // boo is 0 only if no option was ever tapped, so options checked by the layout
                // alone do not count.
                if (boo == 0) {
                    Toast.makeText(PayMoneyActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (isLogin()) {
                    // The order is created first because getData needs the id from the
                    // CreatOrderBean reply for its pay_order call.
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "create_order");
                    map.put("type", type);
                    map.put("product_id", prefectureId);
                    map.put("buyer_id", spin(PayMoneyActivity.this).getId());
                    map.put("number", "1");
                    map.put("address_id", addressid);
                    map.put("spec_value", money);
                    map.put("courseArrId", couseid);
                    persenterimpl.posthttp("", map, CreatOrderBean.class);
                    showProgress(PayMoneyActivity.this);
                } else {
                    getLogin(PayMoneyActivity.this);
                }
            }
        });
    }

    @Override
    public void sucecess(Object data) {
        // Every server reply closes the progress dialog before being dispatched by its bean type.
        dismissProgress();
        if (data instanceof CreatOrderBean) {
            CreatOrderBean bean = (CreatOrderBean) data;
            // Status "0" means the order exists; getData then sends pay_order with the payType
            // chosen at click time.
            if (bean.getStatus().equals("0")) {
                if (boo != 0) {
                    getData(bean.getOrderInfo().getId());
                } else {
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (data instanceof PayBean) {
            PayBean bean2 = (PayBean) data;
            // Status "0" hands the payment data to wxzfMethod and records the order id. A "登录失效"
            // message posts 632 on EventBus instead of showing a toast.
            if (bean2.getStatus().equals("0")) {
                instance.wxzfMethod(bean2.getData());
                orderid = bean2.getOrderInfo().getId();
            } else if (bean2.getStatus().equals("1000")) {
                //未登录
                getLogin(this);
            } else {
                if (bean2.getMessage().equals("登录失效")) {
                    //登录失效
                    EventBus.getDefault().post(632);
                    return;
                }
                Toast.makeText(this, bean2.getMessage(), Toast.LENGTH_SHORT).show();

            }

        }
        // Handled the same way as PayBean, but the data goes to zfbmethod together with this
        // activity.
        if (data instanceof PayBean1) {
            PayBean1 bean2 = (PayBean1) data;
            if (bean2.getStatus().equals("0")) {
                instance.zfbmethod(bean2.getData(), this);
                orderid = bean2.getOrderInfo().getId();
            } else if (bean2.getStatus().equals("1000")) {
                //未登录
                getLogin(this);
            } else {
                if (bean2.getMessage().equals("登录失效")) {
                    //登录失效
                    EventBus.getDefault().post(632);
                    return;
                }
                Toast.makeText(this, bean2.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
        if (data instanceof PayBean2) {
            PayBean2 bean1 = (PayBean2) data;
            if (bean1.getStatus().equals("0")) {
                // Java binds && before ||, so this is true when gold and select are both checked,
                // or whenever select1 is checked. Otherwise the success screen opens directly.
                if (mRbJb.isChecked() && select.isChecked() || select1.isChecked()) {
                    bean1.getOrderInfo().getId();
                    // The server's updated gold balance replaces the stored one through spout
                    // before the remaining amount goes to a payment method.
                    double gold = bean1.getUser().getGold();
                    UserEntityBean spin = spin(this);
                    spin.setGold(gold);
                    spout(spin);
                    // select leads to wxzfMethod; anything else in this branch goes to zfbmethod.
                    if (select.isChecked()) {
                        instance.wxzfMethod(bean1.getData());
                        orderid = bean1.getOrderInfo().getId();
                    } else {
                        instance.zfbmethod(bean1.getData(), this);
                        orderid = bean1.getOrderInfo().getId();
                    }

                } else {
                    Intent intent = new Intent(this, CousePaySucessActivity.class);
                    intent.putExtra("courseId", couseid);
                    intent.putExtra("prefectureId", prefectureId);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void error(String error) {
        // A failed request shows its message and closes the progress dialog opened before the
        // call.
        ToastUtils.showShort(error);
        dismissProgress();
    }

    private TextView mToolbarTv;
    private Toolbar mToo2;
    private RelativeLayout mRlAddress;
    private TextView mTxAddress;
    private String addressName;
    private String addressid;

    /**
     * Sends pay_order for the created order with payType and the user's login identity. Any choice
     * involving gold is parsed as PayBean2; otherwise payType 1 expects PayBean and 2 expects
     * PayBean1, and any other value sends no request.
     */
    public void getData(int orderid) {
        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "pay_order");
        map.put("pay_type", payType);
        map.put("order_id", orderid);
        map.put("uuid", spin(this).getAppLoginIdentity());
        // The gold branches come first so a combined choice is read as PayBean2 even though its
        // payType is 6 or 7.
        if (mRbJb.isChecked() && (select.isChecked() || select1.isChecked())) {
            persenterimpl.posthttp("", map, PayBean2.class);
        } else if (mRbJb.isChecked()) {
            persenterimpl.posthttp("", map, PayBean2.class);
        } else {
            if (payType == 1) {
                persenterimpl.posthttp("", map, PayBean.class);
            } else if (payType == 2) {
                persenterimpl.posthttp("", map, PayBean1.class);
            }
        }
    }

    /**
     * Builds the same pay_order request as getData, but with the pay type passed in rather than
     * the field.
     */
    public void getData1(int payType, int orderid) {
        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "pay_order");
        map.put("pay_type", payType);
        map.put("order_id", orderid);
        map.put("uuid", spin(this).getAppLoginIdentity());
        // the request class is chosen by the field, not by the parameter
        if (this.payType == 1) {
            persenterimpl.posthttp("", map, PayBean.class);
        } else if (this.payType == 2) {
            persenterimpl.posthttp("", map, PayBean1.class);
        }
    }
}
