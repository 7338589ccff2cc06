/*
 * Shows an order confirmation for either one product (any type other than 1, with details taken
 * from intent extras) or a set of cart items (type 1, with a MyCardBean JSON in the "data" extra).
 * It computes and displays the totals, and it queries the user's addresses to show the one at
 * addressIndex. The buy button posts create_order or create_shopping_cart_order, and on success it
 * opens PayActivity with the total, the order id and the creation time. The address query is sent
 * from initdata, onResume and onActivityResult, so several UserShBean replies can arrive. sucecess
 * dispatches on the reply type and redraws the address area each time.
 */
package com.cyritix.netschool.view.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.CreadBeans;
import com.cyritix.netschool.bean.CreatOrderBean;
import com.cyritix.netschool.bean.MyCardBean;
import com.cyritix.netschool.bean.UserShBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.OrdersAdapter;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CofimOrderActivity extends BaseActivity {

    private ImageView mImage;
    private TextView mTxName;
    private TextView mTxPhone;
    private TextView mTxDetail;
    private TextView mLine;
    private ImageView mDetailImage;
    private TextView mDetailName;
    private TextView mDetailDetail;
    private TextView mDetailNum;
    private TextView mDetailPrice;
    private TextView mLine2;
    private RelativeLayout mRlDetail;
    private RelativeLayout mRlSpjg;
    private TextView mTxPrice;
    private TextView mTxExpressFee;
    private TextView mTxHj;
    private Button mBtGm;
    private RelativeLayout mRlShdz;
    private ImageView mBack;
    RecyclerView recycel;
    String expressFee;
    private TextView mTxSh;
    List<MyCardBean.DataBean> data;
    /**
     * Single-product subtotal (price times quantity, without the express fee), kept so sucecess
     * can pass the same total to the pay screen.
     */
    double zong;
    /**
     * Read from the "type" extra, defaulting to 0; only 1 selects the cart flow, and every other
     * value takes the single-product flow.
     */
    int type;
    String name;
    private String gg;
    private String price;
    String image;
    private String id;
    private String spec_value;
    private String sid;
    private String num;
    /**
     * Stays null until an address is picked on the ship address screen; while null, the order uses
     * the first address in the list.
     */
    private String addressid;
    private Toolbar mRl;
    private RelativeLayout rl_detail;


    @Override
    public int initlayout() {
        return R.layout.activity_cofimorder;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        recycel = findViewById(R.id.recycel);
        mImage = (ImageView) findViewById(R.id.image);
        mTxName = (TextView) findViewById(R.id.tx_name);
        mTxPhone = (TextView) findViewById(R.id.tx_phone);
        mTxDetail = (TextView) findViewById(R.id.tx_detail);
        mLine = (TextView) findViewById(R.id.line);
        mDetailImage = (ImageView) findViewById(R.id.detail_image);
        mDetailName = (TextView) findViewById(R.id.detail_name);
        mDetailDetail = (TextView) findViewById(R.id.detail_detail);
        mDetailNum = (TextView) findViewById(R.id.detail_num);
        mDetailPrice = (TextView) findViewById(R.id.detail_price);
        mLine2 = (TextView) findViewById(R.id.line2);
        mRlDetail = (RelativeLayout) findViewById(R.id.rl_detail);
        mRlSpjg = (RelativeLayout) findViewById(R.id.rl_spjg);
        mTxPrice = (TextView) findViewById(R.id.tx_price);
        mTxExpressFee = (TextView) findViewById(R.id.tx_expressFee);
        mTxHj = (TextView) findViewById(R.id.tx_hj);
        mBtGm = (Button) findViewById(R.id.bt_gm);
        mRlShdz = (RelativeLayout) findViewById(R.id.rl_shdz);
        mBack = (ImageView) findViewById(R.id.back);
        recycel.setLayoutManager(new LinearLayoutManager(this));
        mTxSh = findViewById(R.id.tx_sh);
        mRl = findViewById(R.id.rl);
        setHight(mRl, 0);
        setStatusBar();
    }


    /**
     * Used only when type is 1. number is the cart total including express fees, numberprice is
     * the sum of the fees, and ids collects cart ids, each followed by a comma. addressIndex is the
     * index of the address shown, set from the address screen's result.
     */
    double number = 0;
    double numberprice = 0;
    int page;
    String ids = "";
    int addressIndex = 0;

    @Override
    public void initdata() {
        // The address query is sent before the intent is read; its reply is handled asynchronously
        // in sucecess.
        getData();

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtGm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mTxSh becomes visible only when the address query returns an empty list, so it
                // blocks ordering until an address exists.
                if (mTxSh.getVisibility() == View.VISIBLE) {
                    Toast.makeText(CofimOrderActivity.this, "请填写收货地址", Toast.LENGTH_SHORT).show();
                } else {
                    // Single-product order, built from the intent extras read further down in this
                    // method.
                    if (type != 1) {
                        HashMap map = MapUtlis.Map();
                        map.put("service", "create_order");
                        map.put("type", "1");
                        map.put("product_id", id);
                        map.put("spec_id", sid);
                        map.put("spec_value", spec_value);
                        map.put("buyer_id", "" + spin(CofimOrderActivity.this).getId());
                        map.put("number", num);
                        // With no address picked, the first address is sent, which is the one
                        // shown while addressIndex is 0.
                        if (addressid == null) {
                            map.put("address_id", "" + userShBean.getAddress().get(0).getId());
                        } else {
                            map.put("address_id", addressid);// 收货地址id
                        }

                        persenterimpl.posthttp("https://api.example/base/gateway/", map, CreatOrderBean.class);
                        showProgress(CofimOrderActivity.this);
                    } else {
                        HashMap map = MapUtlis.Map();
                        map.put("service", "create_shopping_cart_order");
                        // Drops the trailing comma, e.g. "5,7," becomes "5,7"; this needs at least
                        // one cart item, because an empty ids would call substring(0, -1).
                        String substring = ids.substring(0, ids.length() - 1);
                        map.put("cart_ids", substring);

                        map.put("buyer_id", "" + spin(CofimOrderActivity.this).getId());
                        // The picked address, else the first (the one shown while addressIndex is 0).
                        map.put("address_id", addressid == null ? "" + userShBean.getAddress().get(0).getId() : addressid);
                        persenterimpl.posthttp("", map, CreadBeans.class);
                        showProgress(CofimOrderActivity.this);
                    }
                }
            }
        });

        // Cart flow: the single-product detail row is hidden and the items are listed in the
        // RecyclerView instead.
        if (type == 1) {
            mRlDetail.setVisibility(View.GONE);
            String data1 = intent.getStringExtra("data");
            Gson gson = new Gson();
            MyCardBean myCardBean = gson.fromJson(data1, MyCardBean.class);
            data = myCardBean.getData();

            for (int i = 0; i < data.size(); i++) {

                ids = ids + data.get(i).getId() + ",";
            }
            OrdersAdapter ordersAdapter = new OrdersAdapter(data, this);
            recycel.setAdapter(ordersAdapter);
            ordersAdapter.setOnItmClick(new OrdersAdapter.OnItmClick() {
                @Override
                public void setData(int id) {

                }

                @Override
                public void setData1(int id) {

                }
            });


            // Each item adds quantity × spec price + its product's express fee, e.g. 2 × 10.5 + 6
            // = 27. numberprice sums only the fees, so every item's fee counts once even when
            // items share a product.
            for (int i = 0; i < data.size(); i++) {
                numberprice = numberprice + data.get(i).getProduct().getExpressFee();
                double itemTotal = data.get(i).getNumber() * data.get(i).getSpecifications().getPrice() + data.get(i).getProduct().getExpressFee();//初始的商品价格加运费
                number = number + itemTotal;

            }

            // Rounds to two decimals, e.g. 27.456 → 2745.6 → 2746 → 27.46. The fee total is shown
            // without rounding.
            mTxHj.setText("" + Math.round(number * 100) / 100.0);
            mTxExpressFee.setText("" + numberprice);
        } else {
            mRlDetail.setVisibility(View.VISIBLE);
            name = intent.getStringExtra("name");
            price = intent.getStringExtra("price");
            image = intent.getStringExtra("image");
            id = intent.getStringExtra("id");
            spec_value = intent.getStringExtra("spec_value");
            sid = intent.getStringExtra("sid");
            num = intent.getStringExtra("num");
            gg = intent.getStringExtra("gg");
            expressFee = intent.getStringExtra("expressFee");

            mDetailName.setText("" + name);
            mDetailNum.setText("x " + num);
            Glide.with(this)
                    .load(image)
                    .error(R.drawable.ic_launcher)//失败后显示的图片
                    .into(mDetailImage);
            mDetailPrice.setText("￥ " + price);
            mDetailDetail.setText("" + gg);
            mTxPrice.setText("" + price);
            mTxExpressFee.setText("" + expressFee);

            // The ¥ sign is removed before parsing. For example, price "¥12.50" and num "3" give
            // zong 37.5, and with expressFee "8" the shown total is 45.5.
            zong = Double.parseDouble(price.replace("\u00a5", "")) * Integer.parseInt(num);
            Double e = Double.valueOf(expressFee);

            mTxHj.setText("" + Math.round((zong + e) * 100) / 100.0);
        }


        // This first listener is replaced in sucecess, which picks the target screen by whether
        // any addresses exist.
        mRlShdz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CofimOrderActivity.this, ShipAddressActivity.class), 1000);
            }
        });


    }


    /**
     * Re-queries addresses each time the screen returns to the foreground, for example after
     * AddressActivity has saved a new address. On first launch this adds a second query to the one
     * from initdata.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HashMap map = MapUtlis.Map();
        map.put("service", "query_address_by_user");
        map.put("user_id", "" + spin(this).getId());
        persenterimpl.posthttp("https://api.example/base/gateway/", map, UserShBean.class);
    }

    /**
     * The latest address reply; it is null until the first reply arrives, and the buy handler's
     * fallback to the first address reads from it.
     */
    private UserShBean userShBean;

    @Override
    public void sucecess(Object o) {
        // The progress dialog is dismissed for every reply type before dispatching.
        dismissProgress();
        if (o instanceof UserShBean) {
            userShBean = (UserShBean) o;
            if (userShBean.getAddress().size() > 0) {
                mTxName.setVisibility(View.VISIBLE);
                mTxDetail.setVisibility(View.VISIBLE);
                mTxPhone.setVisibility(View.VISIBLE);

                // addressIndex must be a valid index into the returned address list.
                mTxName.setText(userShBean.getAddress().get(addressIndex).getUserName());
                mTxPhone.setText(userShBean.getAddress().get(addressIndex).getPhone());
                mTxDetail.setText(userShBean.getAddress().get(addressIndex).getCityName() + userShBean.getAddress().get(addressIndex).getCountyName() + userShBean.getAddress().get(addressIndex).getAddress());
                mTxSh.setVisibility(View.GONE);
                // With addresses present, tapping opens the picker screen for a result, which
                // onActivityResult reads.
                mRlShdz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(CofimOrderActivity.this, ShipAddressActivity.class), 1000);
                    }
                });
            } else {
                mTxName.setVisibility(View.GONE);
                mTxDetail.setVisibility(View.GONE);
                mTxPhone.setVisibility(View.GONE);
                mTxSh.setVisibility(View.VISIBLE);
                // With no addresses, tapping opens the add form without expecting a result; the
                // new address shows up through the onResume query on return.
                mRlShdz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CofimOrderActivity.this, AddressActivity.class);
                        intent.putExtra("asd", "asd");
                        startActivity(intent);
                    }
                });
            }

        }

        if (o instanceof CreatOrderBean) {
            CreatOrderBean creatOrderBean = (CreatOrderBean) o;
            // Status "0" means the order was created, "1000" calls startloging, and any other
            // status shows the server message.
            if (creatOrderBean.getStatus().equals("0")) {
                Intent intent = new Intent(this, PayActivity.class);
                Double doubleprice = Double.valueOf(price);//购买的价格
                Double e = Double.valueOf(expressFee);
                // Recomputes the same rounded total that was displayed, from zong and the express
                // fee.
                intent.putExtra("price", "" + Math.round((zong + e) * 100) / 100.0);
                intent.putExtra("id", "" + creatOrderBean.getOrderInfo().getId());
                intent.putExtra("sid", "" + creatOrderBean.getOrderInfo().getId());
                String createTime = creatOrderBean.getOrderInfo().getCreateTime();
                // createTime must be a numeric string, because it is passed on as a long.
                intent.putExtra("time", Long.parseLong(createTime));
                startActivity(intent);
                finish();
            } else if (creatOrderBean.getStatus().equals("1000")) {
                startloging(this);
            } else {
                Toast.makeText(this, creatOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        // Cart order reply: on success it posts 9938 on the default EventBus and opens PayActivity
        // with the rounded cart total. Unlike the single-product path, this screen is not
        // finished.
        if (o instanceof CreadBeans) {
            CreadBeans creatOrderBean = (CreadBeans) o;
            if (creatOrderBean.getStatus().equals("0")) {
                EventBus.getDefault().post(9938);
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("price", "" + Math.round(number * 100) / 100.0);
                intent.putExtra("id", "" + creatOrderBean.getOrderInfo().getId());
                intent.putExtra("sid", "" + creatOrderBean.getOrderInfo().getId());
                String createTime = creatOrderBean.getOrderInfo().getCreateTime();
                intent.putExtra("time", Long.parseLong(createTime));
                startActivity(intent);

            } else if (creatOrderBean.getStatus().equals("1000")) {
                startloging(this);
            } else {
                Toast.makeText(this, creatOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * One exact message text is ignored without a toast; every other message is shown. The
     * progress dialog is dismissed in both cases.
     */
    @Override
    public void error(String error) {
        if (error.equals("Attempt to invoke virtual method 'boolean java.lang.String.equals(java.lang.Object)' on a null object reference")) {


        } else {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }

        dismissProgress();
    }

    @Override
    public void initlisenter() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1000 reads the picked address id and list index from data. The address
        // list is re-queried either way, and sucecess redraws using addressIndex.
        if (resultCode == 1000) {
            addressid = data.getStringExtra("addressid");
            addressIndex = data.getIntExtra("id", 0);
            mTxName.setVisibility(View.GONE);
        }
        mTxName.setVisibility(View.GONE);
        getData();

    }

    /**
     * Sends the address query and shows a progress dialog, which sucecess or error dismisses when
     * the reply comes back.
     */
    public void getData() {
        HashMap map = MapUtlis.Map();
        map.put("service", "query_address_by_user");
        map.put("user_id", "" + spin(this).getId());
        persenterimpl.posthttp("https://api.example/base/gateway/", map, UserShBean.class);
        showProgress(this);
    }
}
