/*
 * Submits an order for a single product. It reads the product's details and prices from the
 * intent, computes the subtotal and total with BigDecimal, and loads the user's default address.
 * On submit it either goes straight to CashierActivity, when ty is "ty", or posts create_order and
 * goes to the cashier only once the response reports success. The address can change through three
 * paths: the default-address lookup, a result from DiZhiGuanLiActivity, or a local broadcast. Only
 * the first two also set dizhiId. The broadcast receiver is registered in initview and released in
 * onDestroy.
 */
package com.cyritix.netschool.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.CreateDingDanBean;
import com.cyritix.netschool.bean.QueryDiZhiBean;
import com.cyritix.netschool.utils.MapUtlis;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * @describe 提交订单
 */

public class OkOrderActivity extends BaseActivity {

    private TextView dizhi;
    /**
     * ty starts as "" so the equals check on submit never sees null; only the value "ty" skips
     * creating an order.
     */
    private String ty = "";
    private TextView heji;
    private int yf2;
    private LocalBroadcastManager manager;
    private BroadcastReceiver receiver;
    private String createid;
    /**
     * dizhiId stays null until a default address arrives or an address is picked, and in that case
     * create_order is sent with a null address_id.
     */
    private String dizhiId;
    private String spid;

    @Override
    public void initview() {
        Toolbar toolbarOrder = (Toolbar) findViewById(R.id.toolbar_order);
        Button button3 = (Button) findViewById(R.id.button3);
        setToolbar(toolbarOrder);
        TextView textView38 = (TextView) findViewById(R.id.textView38);
        TextView textView39 = (TextView) findViewById(R.id.textView39);
        TextView textView40 = (TextView) findViewById(R.id.textView40);
        TextView textView41 = (TextView) findViewById(R.id.textView41);
        TextView textView16 = (TextView) findViewById(R.id.textView16);
        TextView textView18 = (TextView) findViewById(R.id.textView18);
        TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
        heji = (TextView) findViewById(R.id.textView24);
        dizhi = (TextView) findViewById(R.id.et_dizhi);
        //商品图片
        ImageView imageView26 = (ImageView) findViewById(R.id.imageView26);
        ImageView ivOrderFan = (ImageView) findViewById(R.id.iv_order_fan);
        tvPhone.setText(spin(this).getPhone());
        ivOrderFan.setOnClickListener(v -> finish());

        Intent intent = getIntent();
        intent.getStringExtra("banxing");
        String neirong = intent.getStringExtra("neirong");
        String money = intent.getStringExtra("money");
        String num = intent.getStringExtra("num");
        String yunfei = intent.getStringExtra("yunfei");
        String ggid = intent.getStringExtra("ggid");
        spid = intent.getStringExtra("spid");
        String url = intent.getStringExtra("url");
        createid = intent.getStringExtra("createid");
        String s3 = intent.getStringExtra("s3");
        String ty1 = intent.getStringExtra("ty");
        // A missing "ty" extra keeps the empty default.
        if (ty1 != null) {
            ty = ty1;
        }
        Glide.with(this).load(url).placeholder(R.drawable.qrdd_zwt).into(imageView26);

        // yunfei must parse as a number. yf2 drops any fraction, so "5.8" becomes 5; the total keeps it.
        yf2 = (int) Double.parseDouble(yunfei);
        // BigDecimal.valueOf(double) goes through Double.toString, so "5.8" stays 5.8 instead of
        // the long binary expansion that new BigDecimal(double) would give.
        BigDecimal yf = BigDecimal.valueOf(Double.parseDouble(yunfei));
        // money must contain "￥" with a number after it. For example, "￥12.8" with num "3" gives
        // the subtotal 38.4. With freight "5.0" the total becomes 43.4.
        BigDecimal i = BigDecimal.valueOf(Double.parseDouble(money.split("￥")[1]));
        // num must be plain integer text such as "3", or parseInt throws.
        i = i.multiply(BigDecimal.valueOf(Integer.parseInt(num)));
        BigDecimal heji2 = i.add(yf);
        // toPlainString matters after stripTrailingZeros: 20.0 strips to 2E+1, which toString
        // would print, while toPlainString gives "20".
        String hj1 = i.stripTrailingZeros().toPlainString();
        String hj2 = heji2.stripTrailingZeros().toPlainString();

        // heji holds "￥" plus the total, and this exact text is what goes to the
        // cashier.
        heji.setText("￥" + hj2);
        textView38.setText(neirong);
        // The full-width colon here is the separator that the submit handler splits on to recover
        // the spec for spec_value.
        textView39.setText("已选：" + s3);
        // The number sent in create_order is read back from this view, not from num.
        textView40.setText(num);
        textView41.setText("价格 " + money);
        textView16.setText(hj1);
        textView18.setText(yunfei);

        showProgress(this);
        HashMap<String, Object> cha = MapUtlis.Map();
        cha.put("service", "query_address_by_user");
        cha.put("user_id", spin(this).getId());
        persenterimpl.posthttp("", cha, QueryDiZhiBean.class);

        //提交订单
        button3.setOnClickListener(v -> {

            String s = textView39.getText().toString();
            // s3 must be non-empty; otherwise the split yields one element and f[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] f = s.split("：");

            // Only the visible address text is checked, not dizhiId. An address that came from the
            // broadcast therefore passes this check.
            if (dizhi.getText().toString().isEmpty()) {
                Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
            } else {
                // With ty equal to "ty", no order is created and the cashier gets the displayed
                // total and product id directly.
                if ("ty".equals(ty)) {
                    String s1 = heji.getText().toString();
                    Intent intent1 = new Intent(OkOrderActivity.this, CashierActivity.class);
                    intent1.putExtra("heji", s1);
                    intent1.putExtra("spid", spid);
                    startActivity(intent1);
                } else {
                    HashMap<String, Object> cha1 = MapUtlis.Map();
                    cha1.put("service", "create_order");
                    cha1.put("type", "1");
                    cha1.put("product_id", spid);
                    cha1.put("spec_id", ggid);
                    cha1.put("buyer_id", spin(this).getId());
                    // dizhiId is the default address from sucecess, or the one picked on the
                    // address screen (onActivityResult).
                    cha1.put("address_id", dizhiId);
                    cha1.put("number", textView40.getText().toString());
                    cha1.put("spec_value", f[1]);
                    persenterimpl.posthttp("", cha1, CreateDingDanBean.class);
                }
            }
        });

        // Request code 100 must match the check in onActivityResult.
        dizhi.setOnClickListener(v -> startActivityForResult(new Intent(OkOrderActivity.this, DiZhiGuanLiActivity.class), 100));


        manager = LocalBroadcastManager.getInstance(this);
        // The action string must match the one the sender uses. The receiver only updates the
        // text, never dizhiId.
        IntentFilter Filter = new IntentFilter("CUSTOM_INTENT_ACTION");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //得到地址数据
                String dizhi2 = intent.getStringExtra("dizhi");
                dizhi.setText(dizhi2);
            }
        };

        manager.registerReceiver(receiver, Filter);
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof QueryDiZhiBean) {
            dismissProgress();
            QueryDiZhiBean q = (QueryDiZhiBean) o;
            // As with any such loop, the last default entry wins. Unlike the other order screen,
            // the street address is appended and its id is kept for create_order.
            for (int i = 0; i < q.getAddress().size(); i++) {
                if (Integer.parseInt(q.getAddress().get(i).getIsDefault()) == 1) {
                    dizhi.setText(new StringBuilder().append(q.getAddress().get(i).getProvinceName())
                            .append(q.getAddress().get(i).getCityName())
                            .append(q.getAddress().get(i).getCountyName())
                            .append(q.getAddress().get(i).getAddress())
                            .toString());
                    // Concatenating with "" turns the id into a String whatever its type.
                    dizhiId = "" + q.getAddress().get(i).getId();
                }

            }

        }
        if (o instanceof CreateDingDanBean) {
            CreateDingDanBean c = (CreateDingDanBean) o;

            // Only "S" counts as success. On success the cashier receives the same heji text and
            // spid as the "ty" path.
            if ("S".equals(c.getIs_success())) {
                String s1 = heji.getText().toString();
                Intent intent1 = new Intent(OkOrderActivity.this, CashierActivity.class);
                intent1.putExtra("heji", s1);
                intent1.putExtra("spid", spid);
                startActivity(intent1);
            } else {
                Toast.makeText(this, "订单提交失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns defValue for null or empty input and for text Double cannot parse; for example,
     * ("abc", 0) gives 0 and ("2.5", 0) gives 2.5.
     */
    public static double convertToDouble(String str, double defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * The address screen hands back the picked address with result code 100: its id and its text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100 and data must be present; cancelling the picker leaves the
        // current address untouched.
        if (requestCode == 100 && resultCode == 100 && data != null) {
            dizhiId = data.getStringExtra("addressid");
            dizhi.setText(data.getStringExtra("dizhi"));
        }
    }

    /**
     * setdd changes only the visible text, so dizhiId keeps its previous value.
     */
    public void setdd(String s) {
        dizhi.setText(s);
    }

    @Override
    public int initlayout() {
        return R.layout.activity_ok_order;
    }

    @Override
    public void persenter() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where the activity is destroyed before initview has
        // registered the receiver.
        if (manager != null && receiver != null) {
            manager.unregisterReceiver(receiver);
        }
    }

    @Override
    public void initdata() {

    }

    @Override
    public void error(String s) {
        dismissProgress();
        // A leading "-30*" is four characters long and is cut off before display, so "-30*abc"
        // shows as "abc"; other messages are shown as-is.
        Toast.makeText(this, s.startsWith("-30*") ? s.substring(4) : s, Toast.LENGTH_SHORT).show();
    }
}
