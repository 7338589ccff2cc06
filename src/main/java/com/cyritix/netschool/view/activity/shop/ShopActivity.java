/*
 * Shows one product page: initdata reads the "id" extra, requests the product and the
 * customer-service contacts, and wires every button, while sucecess receives each server reply and
 * branches on its bean class. A product reply with status "0" fills product, specifications,
 * paramterList and cover1 and builds the banner, prices and the detail/comment pager; until then
 * the buy and cart buttons do nothing beyond their login check, and sharing returns early. Both
 * buttons open the same kind of bottom sheet, which keeps the chosen spec and attribute values in
 * the shared fields lists, testGgBeans, name, guige, guigeid and specIndex, and resets them each
 * time a sheet opens. From the sheet a cart request is posted, or CofimOrderActivity is started
 * with the selection as extras.
 */
package com.cyritix.netschool.view.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.AddShopBean;
import com.cyritix.netschool.bean.DetailJuBaoBean;
import com.cyritix.netschool.bean.MyGgAdapter;
import com.cyritix.netschool.bean.PhoneBean;
import com.cyritix.netschool.bean.ServceBean;
import com.cyritix.netschool.bean.ServiceBean;
import com.cyritix.netschool.bean.ShopMessageBean;
import com.cyritix.netschool.bean.ShopTwoCart;
import com.cyritix.netschool.bean.ShopingBean;
import com.cyritix.netschool.bean.ShouCangBean;
import com.cyritix.netschool.bean.TestGgBean;
import com.cyritix.netschool.mall.popwindow.MyPopKfPopwind;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.MyShareUtils;
import com.cyritix.netschool.utils.TagCloudLayout;
import com.cyritix.netschool.utils.ToReportUtils;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.view.adapter.shop.ShopCart;
import com.cyritix.netschool.view.adapter.shop.ShopCsAdapter;
import com.cyritix.netschool.view.fragment.shop.ShopTabComment;
import com.cyritix.netschool.view.fragment.shop.ShopTabDetail;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests go through persenterimpl.posthttp with a bean class, and replies are handled in
 * sucecess or error. Every class passed to posthttp here has its own instanceof branch in
 * sucecess, so a new request type needs both a posthttp call and a matching branch.
 */
public class ShopActivity extends BaseActivity {

    private ImageView mBack;
    private ImageView mImageFx;
    private ImageView mImageJb;
    private Banner mBanner;
    private TextView mTxName;
    private TextView mTxPrice;
    private ImageView mImageSc;
    private TextView mTxYxsp;
    private TabLayout mTab;
    private CustomViewPager mVp;
    private ImageView mImageKf;
    private Button mBtLjgm;
    private Button mBtJrgwc;
    /**
     * Last product reply; it is replaced on each ShopingBean response, including ones whose status
     * is not "0".
     */
    private ShopingBean shopingBean;
    /**
     * Rows for the parameter sheet opened from mRlCs; stays null until a product reply with status
     * "0" arrives.
     */
    private List<ShopingBean.ParamterListBean> paramterList;
    String productName;
    /**
     * Spec options of the product; null until a product reply with status "0", and both purchase
     * buttons check it before building a sheet. Every read of index 0 needs at least one entry.
     */
    private List<ShopingBean.SpecificationsBean> specifications;
    private ShopingBean.ProductBean product;
    /**
     * Banner image paths, created in initdata and appended to in sucecess by splitting the
     * product's pictures string on commas.
     */
    private List<String> imageList;
    private RelativeLayout mRlCs;
    private TextView mTxPriceTwo;
    private List<String> titleList;
    /**
     * Parts of the current selection: index 0 is the chosen spec's name and index i+1 is the
     * chosen option of attribute group i in testGgBeans, which is why getposition2 writes at
     * position + 1.
     */
    ArrayList<String> lists = new ArrayList<>();
    /**
     * Scratch string for joining lists with commas; cleared before each rebuild and left with a
     * trailing comma that the substring step removes.
     */
    String name = "";
    /**
     * Joined selection without the trailing comma, for example "Large,red,S"; shown in the sheet's
     * detail text and sent as the "gg" extra.
     */
    String guige;
    /**
     * Attribute-group adapter of the open sheet; a new one is made each time a sheet opens and is
     * bound to testGgBeans, so the callbacks of the latest sheet refer to it.
     */
    MyGgAdapter myJbAdapter;
    /**
     * Set by the attribute callbacks to the tapped group's name, followed in getposition by a
     * comma and the option text.
     */
    String parmes1 = null;
    /**
     * One entry per key in the selected spec's value JSON, holding the key as name and the
     * comma-split value as its option list; shared by both sheets and cleared on each open.
     */
    ArrayList<TestGgBean> testGgBeans = new ArrayList<>();
    /**
     * Written by the getid callback of the spec chips.
     */
    int iid = 0;
    /**
     * Customer-service contacts from the ServceBean reply; only the first entry feeds the popup,
     * and the field stays null if the reply is not "S" or never arrives.
     */
    List<ServceBean.CallCenterEntitiesBean> callCenterEntities;
    private RelativeLayout mRll;
    private NestedScrollView mSc;
    /**
     * Name of the spec last reported by getname, starting as spec 0's name from the product reply;
     * sent as the "spec_value" extra from the buy-now sheet.
     */
    String spec_value;
    private Toolbar mToo2;

    @Override
    public int initlayout() {
        return R.layout.activity_shop;
    }


    @Override
    public void initview() {
        mRll=(RelativeLayout) findViewById(R.id.rll);
        mBack = (ImageView) findViewById(R.id.back);
        mImageFx = (ImageView) findViewById(R.id.image_fx);
        mImageJb = (ImageView) findViewById(R.id.image_jb);
        mBanner = (Banner) findViewById(R.id.banner);
        mTxName = (TextView) findViewById(R.id.tx_name);
        mTxPrice = (TextView) findViewById(R.id.tx_price);
        mImageSc = (ImageView) findViewById(R.id.image_sc);
        mTxYxsp = (TextView) findViewById(R.id.tx_yxsp);
        mTab = (TabLayout) findViewById(R.id.tab);
        mVp = (CustomViewPager) findViewById(R.id.vpshope);
        mImageKf = (ImageView) findViewById(R.id.image_kf);
        mBtLjgm = (Button) findViewById(R.id.bt_ljgm);
        mBtJrgwc = (Button) findViewById(R.id.bt_jrgwc);
        mRlCs = (RelativeLayout) findViewById(R.id.rl_cs);
        mTxPriceTwo = (TextView) findViewById(R.id.tx_price_two);
        mSc = (NestedScrollView) findViewById(R.id.sc);
        mSc.setNestedScrollingEnabled(false);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        setHight(mToo2, 0);
        setStatusBar();
    }

    List<String> strings = new ArrayList<>();

    @Override
    public void initdata() {
        // Report reasons in the order the report dialog lists them; the index the dialog returns
        // selects the entry sent as reportContent, so reordering changes what is sent for a given
        // choice.
        strings.add("虚假交易");
        strings.add("收到空包裹");
        strings.add("假冒及盗版");
        strings.add("滥发信息");
        strings.add("出售禁售品");
        strings.add("违反国家标准");
        strings.add("品牌商品类似");
        strings.add("盗用他人图片");
        // Requested before the product so the contacts can arrive while the page loads; the reply
        // fills callCenterEntities.
        getKF();
        Log.i("asdasd", "initdata: 123123123123");
        // Product id used by the product query and the collect, cart and report requests;
        // getStringExtra gives null when the extra is absent.
        id = getIntent().getStringExtra("id");
        // Opens a bottom sheet listing paramterList, which is null until the product reply has
        // arrived.
        mRlCs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog and view are built on every tap, so the sheet always reflects the
                // current paramterList.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ShopActivity.this);
                View inflate = View.inflate(ShopActivity.this, R.layout.shop_cs, null);
                RecyclerView rc = (RecyclerView) inflate.findViewById(R.id.rc);
                RelativeLayout rl = (RelativeLayout) inflate.findViewById(R.id.rl);
                rl.setBackgroundResource(R.drawable.shop_cs);
                rc.setLayoutManager(new LinearLayoutManager(ShopActivity.this));
                rc.setAdapter(new ShopCsAdapter(ShopActivity.this, paramterList));
                bottomSheetDialog.setContentView(inflate);
                bottomSheetDialog.show();
            }
        });
        mImageSc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collecting requires a login: when spin returns null, getLogin runs instead of
                // any request.
                if (spin(ShopActivity.this) != null) {
                    // collected decides which request the next tap sends. When true, it sends
                    // isCollect "Y" and shows sctb. When false, it sends "N" and shows ysctb. The
                    // flag and the icon flip before the reply arrives and are not rolled back if the
                    // reply reports an error.
                    if (collected) {
                        showProgress(ShopActivity.this);
                        mImageSc.setImageResource(R.drawable.sctb);
                        Map<String, Object> parmes = MapUtlis.Map();
                        parmes.put("service", "collect_function");
                        parmes.put("subjectId", "" + id);
                        parmes.put("uuid", "" + spin(ShopActivity.this).getAppLoginIdentity());
                        parmes.put("type", "6");
                        parmes.put("isCollect", "Y");
                        persenterimpl.posthttp("https://api.shop.example/base/gateway/", parmes, ShouCangBean.class);
                        collected = false;
                    } else {
                        showProgress(ShopActivity.this);
                        mImageSc.setImageResource(R.drawable.ysctb);
                        Map<String, Object> parmes = MapUtlis.Map();
                        parmes.put("service", "collect_function");
                        parmes.put("subjectId", "" + id);
                        parmes.put("uuid", "" + spin(ShopActivity.this).getAppLoginIdentity());
                        parmes.put("type", "6");
                        parmes.put("isCollect", "N");
                        persenterimpl.posthttp("https://api.shop.example/base/gateway/", parmes, ShouCangBean.class);
                        collected = true;
                    }

                } else {
                    getLogin(ShopActivity.this);
                }

            }

        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopActivity.this.finish();
            }
        });
        // Asks for the product after the listeners are in place; the ShopingBean branch of
        // sucecess handles the reply.
        getdata(id);
        mBtLjgm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a login, startloging runs; with one, a sheet is built only once
                // specifications has been filled.
                if (spin(ShopActivity.this) == null) {
                    startloging(ShopActivity.this);
                } else if (specifications != null) {
                    // Both sheets share these fields, so they are reset here; leftover entries in
                    // lists would shift the position + 1 mapping used by getposition2 and repeat
                    // the spec name in the joined text.
                    lists.clear();
                    testGgBeans.clear();
                    specIndex = 0;
                    name = "";
                    guige = "";
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ShopActivity.this);
                    View inflate = View.inflate(ShopActivity.this, R.layout.shop_gwc, null);
                    ImageView image = (ImageView) inflate.findViewById(R.id.image);
                    TextView tx_title = (TextView) inflate.findViewById(R.id.tx_title);
                    TextView tx_price = (TextView) inflate.findViewById(R.id.tx_price);
                    TextView tx_detail = (TextView) inflate.findViewById(R.id.tx_detail);
                    TextView button_ljgm = (TextView) inflate.findViewById(R.id.button_ljgm);
                    TextView button_jrgwc = (TextView) inflate.findViewById(R.id.button_jrgwc);
                    TagCloudLayout rc = (TagCloudLayout) inflate.findViewById(R.id.rc);
                    RecyclerView rc_shop = (RecyclerView) inflate.findViewById(R.id.recycelview);
                    rc_shop.setLayoutManager(new LinearLayoutManager(ShopActivity.this));
                    // Spec chips; selecting one calls getPosition with its index.
                    ShopTwoCart shopTwoCart = new ShopTwoCart(ShopActivity.this, specifications);
                    // The adapter holds testGgBeans itself, so clearing and refilling that list
                    // and then calling notifyDataSetChanged redraws the attribute rows.
                    myJbAdapter = new MyGgAdapter(ShopActivity.this, testGgBeans);
                    Log.e("哈啊", "" + testGgBeans.size());
                    rc_shop.setAdapter(myJbAdapter);
                    myJbAdapter.notifyDataSetChanged();
                    // The sheet opens with spec 0 chosen: its price, chip highlight and guigeid
                    // are set here, and specIndex was reset to 0 above.
                    myJbAdapter.setColor(0);
                    tx_price.setText("" + specifications.get(0).getPrice());
                    shopTwoCart.setColor(0);
                    guigeid = specifications.get(0).getId();
                    // Posts one unit of the product to the cart; spec_value is the text of
                    // mTxYxsp, which getname updates and which starts as spec 0's name. The
                    // ShopMessageBean reply shows its message or, on status "1000", asks for
                    // login.
                    button_jrgwc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showProgress(ShopActivity.this);
                            Map<String, Object> parmes = MapUtlis.Map();
                            parmes.put("service", "save_shopping_cart");
                            parmes.put("product_id", id);
                            parmes.put("number", "1");
                            parmes.put("spec_value", "" + mTxYxsp.getText());
                            // guigeid is the id of the last spec picked in getPosition, or spec
                            // 0's id set when the sheet opens.
                            parmes.put("spec_id", "" + guigeid);
                            parmes.put("user_id", spin(ShopActivity.this).getId());
                            persenterimpl.posthttp("https://api.shop.example/base/gateway/", parmes, ShopMessageBean.class);
                            // The sheet closes right after posting; the outcome arrives later as a
                            // toast from the ShopMessageBean branch.
                            bottomSheetDialog.cancel();

                        }
                    });
                    shopTwoCart.setOnItemClick(new ShopCart.OnItemClick() {
                        // Rebuilds the attribute rows for the picked spec. Example: value
                        // {"color":"red,blue","size":"S,M"} for spec "Large" gives groups [red,
                        // blue] and [S, M], lists [Large, red, S] and guige "Large,red,S"; group
                        // order follows the HashMap returned by jsonToMap. When value is exactly
                        // "{}", only price, highlight, guigeid and specIndex change.
                        @Override
                        public void getPosition(int index) {
                            guige = "";
                            name = "";
                            guigeid = specifications.get(index).getId();
                            tx_price.setText("" + specifications.get(index).getPrice());
                            shopTwoCart.setColor(index);
                            specIndex = index;
                            if (!specifications.get(index).getValue().equals("{}")) {
                                testGgBeans.clear();
                                Map<String, Object> map = jsonToMap(specifications.get(index).getValue());
                                map.forEach((k, v) -> {

                                    TestGgBean testGgBean = new TestGgBean();
                                    testGgBean.setName(k);
                                    String s = v.toString();
                                    // Options are separated by commas, so "red,blue" gives two
                                    // options and a value with no comma gives one.
                                    String[] split = s.split(",");
                                    ArrayList<String> strings = new ArrayList<>();
                                    for (int i = 0; i < split.length; i++) {
                                        strings.add(split[i]);
                                    }
                                    testGgBean.setList(strings);
                                    testGgBeans.add(testGgBean);

                                });
                                // Notifying once after the loop redraws all rows from the refilled
                                // shared list.
                                myJbAdapter.notifyDataSetChanged();
                                lists.clear();
                                lists.add(specifications.get(index).getName());
                                // Each group's first option is its default choice.
                                for (int i = 0; i < testGgBeans.size(); i++) {
                                    lists.add(testGgBeans.get(i).getList().get(0));
                                }
                                for (int i = 0; i < lists.size(); i++) {
                                    name = name + lists.get(i) + ",";
                                }
                                // Drops the trailing comma; lists holds at least the spec name
                                // here, so name is never empty at this point.
                                String substring = name.substring(0, name.length() - 1);
                                guige = substring;
                                // The "已选：" label is followed by the joined selection in the
                                // sheet's detail text.
                                tx_detail.setText("已选：" + guige);
                                Log.e("哈啊1", "" + testGgBeans.size());
                            }
                        }

                        // Reports the picked spec's name; it replaces the main page label, which
                        // the cart request sends as spec_value and buy-now compares with the
                        // placeholder.
                        @Override
                        public void getname(String name) {
                            mTxYxsp.setText(name);
                            spec_value = name;
                        }

                        @Override
                        public void getid(int id) {
                            // The chip's id goes to iid; the requests in this file use guigeid for
                            // the spec id.
                            iid = id;
                        }
                    });
                    myJbAdapter.setOnItemclick(new MyGgAdapter.OnItemclick() {
                        @Override
                        public void getposition(int position, String position1) {
                            // getposition and getposition1 highlight the tapped group and record
                            // its name, with the option text appended in getposition.
                            myJbAdapter.setColor(position);
                            parmes1 = testGgBeans.get(position).getName() + "," + position1;
                        }

                        @Override
                        public void getposition1(int position) {
                            myJbAdapter.setColor(position);
                            parmes1 = testGgBeans.get(position).getName();

                        }

                        // position is the group index and posi the option index. With lists
                        // [Large, red, S], picking option 1 ("M") of group 1 gives lists [Large,
                        // red, M] and guige "Large,red,M".
                        @Override
                        public void getposition2(int position, int posi) {
                            name = "";
                            guige = "";
                            String s = testGgBeans.get(position).getList().get(posi);
                            lists.set(position + 1, s);
                            for (int i = 0; i < lists.size(); i++) {
                                name = name + lists.get(i) + ",";
                            }
                            String substring = name.substring(0, name.length() - 1);
                            guige = substring;
                            tx_detail.setText("已选：" + guige);

                        }
                    });
                    // Same fill as getPosition, run once for spec 0 when the sheet opens; lists
                    // was already cleared above, so it is not cleared again here.
                    if (!specifications.get(0).getValue().equals("{}")) {
                        testGgBeans.clear();
                        Map<String, Object> map = jsonToMap(specifications.get(0).getValue());
                        map.forEach((k, v) -> {
                            Log.e("你么的111", "key= " + k + " and value= " + v.toString());
                            TestGgBean testGgBean = new TestGgBean();
                            testGgBean.setName(k);
                            String s = v.toString();
                            String[] split = s.split(",");
                            ArrayList<String> strings = new ArrayList<>();
                            for (int i = 0; i < split.length; i++) {
                                strings.add(split[i]);
                            }
                            testGgBean.setList(strings);
                            testGgBeans.add(testGgBean);

                        });
                        myJbAdapter.notifyDataSetChanged();
                        lists.add(specifications.get(0).getName());
                        Log.e("哈啊0", "" + testGgBeans.size());
                        for (int i = 0; i < testGgBeans.size(); i++) {
                            lists.add(testGgBeans.get(i).getList().get(0));
                        }
                        for (int i = 0; i < lists.size(); i++) {
                            name = name + lists.get(i) + ",";
                        }
                        String substring = name.substring(0, name.length() - 1);
                        guige = substring;
                        tx_detail.setText("已选：" + guige);
                        guigeid = specifications.get(0).getId();
                    }
                    // Spec chips get their adapter after their click handler has been set.
                    rc.setAdapter(shopTwoCart);
                    tx_title.setText(product.getProductName());
                    // The sheet image uses the product cover; the log drawable is shown if loading
                    // fails.
                    Glide.with(ShopActivity.this).load(cover1).error(R.drawable.log).into(image);
                    button_ljgm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {//马上购买
                            // mTxYxsp must differ from the "请选择" placeholder; otherwise a toast is
                            // shown and the sheet stays open.
                            if (!mTxYxsp.getText().equals("请选择")){
                                if (spin(ShopActivity.this) != null) {
                                    // The order screen gets the main page name, the sheet's price
                                    // text, the joined selection and the id of the spec at
                                    // specIndex, always with quantity "1" and the product's
                                    // express fee.
                                    Intent intent = new Intent(ShopActivity.this, CofimOrderActivity.class);
                                    intent.putExtra("name", "" + mTxName.getText());
                                    intent.putExtra("image", "" + cover1);
                                    // Price comes from the sheet label, so it is the picked spec's
                                    // price rather than the product price on the main page.
                                    intent.putExtra("price", "" + tx_price.getText());
                                    intent.putExtra("id", "" + product.getId());
                                    intent.putExtra("gg", "" + guige);
                                    intent.putExtra("spec_value", "" + spec_value);
                                    // specIndex is the last index picked in getPosition of this
                                    // sheet.
                                    // It is reset to 0 when a sheet opens.
                                    intent.putExtra("sid", "" + specifications.get(specIndex).getId());
                                    intent.putExtra("num", "1");
                                    intent.putExtra("expressFee", "" + product.getExpressFee());
                                    startActivity(intent);
                                } else {
                                    getLogin(ShopActivity.this);
                                }
                                // The sheet closes after the order screen is started or login is
                                // requested.
                                bottomSheetDialog.cancel();
                            }else {
                                Toast.makeText(ShopActivity.this, "商品错误，请联系买家", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    bottomSheetDialog.setContentView(inflate);
                    bottomSheetDialog.show();
                }


            }
        });
        // Builds the same selection sheet as buy-now. Difference: the buy-now intent here carries
        // no spec_value extra.
        mBtJrgwc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same login and specifications checks as the buy-now button.
                if (spin(ShopActivity.this) == null) {
                    startloging(ShopActivity.this);
                } else if (specifications != null) {
                    // Shared selection state is reset here for the same reasons as in the buy-now
                    // sheet.
                    lists.clear();
                    testGgBeans.clear();
                    specIndex = 0;
                    name = "";
                    guige = "";
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ShopActivity.this);
                    View inflate = View.inflate(ShopActivity.this, R.layout.shop_gwc, null);
                    ImageView image = (ImageView) inflate.findViewById(R.id.image);
                    TextView tx_title = (TextView) inflate.findViewById(R.id.tx_title);
                    TextView tx_price = (TextView) inflate.findViewById(R.id.tx_price);
                    TextView tx_detail = (TextView) inflate.findViewById(R.id.tx_detail);
                    TextView button_ljgm = (TextView) inflate.findViewById(R.id.button_ljgm);
                    TextView button_jrgwc = (TextView) inflate.findViewById(R.id.button_jrgwc);
                    TagCloudLayout rc = (TagCloudLayout) inflate.findViewById(R.id.rc);
                    RecyclerView rc_shop = (RecyclerView) inflate.findViewById(R.id.recycelview);
                    rc_shop.setLayoutManager(new LinearLayoutManager(ShopActivity.this));
                    ShopTwoCart shopTwoCart = new ShopTwoCart(ShopActivity.this, specifications);
                    myJbAdapter = new MyGgAdapter(ShopActivity.this, testGgBeans);
                    Log.e("哈啊", "" + testGgBeans.size());
                    rc_shop.setAdapter(myJbAdapter);
                    myJbAdapter.notifyDataSetChanged();
                    myJbAdapter.setColor(0);
                    tx_price.setText("" + specifications.get(0).getPrice());
                    shopTwoCart.setColor(0);
                    guigeid = specifications.get(0).getId();
                    // Cart request identical to the buy-now sheet's; guigeid holds the id of the
                    // last picked spec.
                    button_jrgwc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showProgress(ShopActivity.this);
                            Map<String, Object> parmes = MapUtlis.Map();
                            parmes.put("service", "save_shopping_cart");
                            parmes.put("product_id", id);
                            parmes.put("number", "1");
                            parmes.put("spec_value", "" + mTxYxsp.getText());
                            parmes.put("spec_id", "" + guigeid);
                            Log.i("视频id", "onClick: " + guigeid);
                            parmes.put("user_id", spin(ShopActivity.this).getId());
                            persenterimpl.posthttp("https://api.shop.example/base/gateway/", parmes, ShopMessageBean.class);
                            bottomSheetDialog.cancel();
                        }
                    });
                    shopTwoCart.setOnItemClick(new ShopCart.OnItemClick() {
                        // Same rebuild as the buy-now sheet's getPosition; a value of "{}" leaves
                        // the attribute rows and detail text untouched.
                        @Override
                        public void getPosition(int index) {
                            guige = "";
                            name = "";
                            guigeid = specifications.get(index).getId();
                            // Price and guigeid follow the tapped chip even when its value is
                            // "{}".
                            tx_price.setText("" + specifications.get(index).getPrice());
                            shopTwoCart.setColor(index);
                            specIndex = index;
                            if (!specifications.get(index).getValue().equals("{}")) {
                                testGgBeans.clear();
                                Map<String, Object> map = jsonToMap(specifications.get(index).getValue());
                                map.forEach((k, v) -> {

                                    TestGgBean testGgBean = new TestGgBean();
                                    testGgBean.setName(k);
                                    String s = v.toString();
                                    String[] split = s.split(",");
                                    ArrayList<String> strings = new ArrayList<>();
                                    for (int i = 0; i < split.length; i++) {
                                        strings.add(split[i]);
                                    }
                                    testGgBean.setList(strings);
                                    testGgBeans.add(testGgBean);

                                });
                                myJbAdapter.notifyDataSetChanged();
                                lists.clear();
                                lists.add(specifications.get(index).getName());
                                for (int i = 0; i < testGgBeans.size(); i++) {
                                    lists.add(testGgBeans.get(i).getList().get(0));
                                }
                                for (int i = 0; i < lists.size(); i++) {
                                    name = name + lists.get(i) + ",";
                                }
                                String substring = name.substring(0, name.length() - 1);
                                guige = substring;
                                tx_detail.setText("已选：" + guige);
                                Log.e("哈啊1", "" + testGgBeans.size());
                            }
                        }

                        @Override
                        public void getname(String name) {
                            mTxYxsp.setText(name);
                            spec_value = name;
                        }

                        @Override
                        public void getid(int id) {
                            iid = id;
                        }
                    });
                    myJbAdapter.setOnItemclick(new MyGgAdapter.OnItemclick() {
                        @Override
                        public void getposition(int position, String position1) {
                            myJbAdapter.setColor(position);
                            parmes1 = testGgBeans.get(position).getName() + "," + position1;
                        }

                        @Override
                        public void getposition1(int position) {
                            myJbAdapter.setColor(position);
                            parmes1 = testGgBeans.get(position).getName();

                        }

                        // Updates the chosen option of group position, stored at lists index
                        // position + 1.
                        @Override
                        public void getposition2(int position, int posi) {
                            name = "";
                            guige = "";
                            String s = testGgBeans.get(position).getList().get(posi);
                            // Index 0 of lists holds the spec name, hence the + 1.
                            lists.set(position + 1, s);
                            for (int i = 0; i < lists.size(); i++) {
                                name = name + lists.get(i) + ",";
                            }
                            String substring = name.substring(0, name.length() - 1);
                            guige = substring;
                            tx_detail.setText("已选：" + guige);

                        }
                    });
                    // Initial fill for spec 0, as in the buy-now sheet.
                    if (!specifications.get(0).getValue().equals("{}")) {
                        testGgBeans.clear();
                        Map<String, Object> map = jsonToMap(specifications.get(0).getValue());
                        map.forEach((k, v) -> {
                            Log.e("你么的111", "key= " + k + " and value= " + v.toString());
                            TestGgBean testGgBean = new TestGgBean();
                            testGgBean.setName(k);
                            String s = v.toString();
                            String[] split = s.split(",");
                            ArrayList<String> strings = new ArrayList<>();
                            for (int i = 0; i < split.length; i++) {
                                strings.add(split[i]);
                            }
                            testGgBean.setList(strings);
                            testGgBeans.add(testGgBean);

                        });
                        myJbAdapter.notifyDataSetChanged();
                        lists.add(specifications.get(0).getName());
                        Log.e("哈啊0", "" + testGgBeans.size());
                        for (int i = 0; i < testGgBeans.size(); i++) {
                            lists.add(testGgBeans.get(i).getList().get(0));
                        }
                        for (int i = 0; i < lists.size(); i++) {
                            name = name + lists.get(i) + ",";
                        }
                        String substring = name.substring(0, name.length() - 1);
                        guige = substring;
                        tx_detail.setText("已选：" + guige);
                        guigeid = specifications.get(0).getId();
                    }
                    rc.setAdapter(shopTwoCart);
                    tx_title.setText(product.getProductName());
                    Glide.with(ShopActivity.this).load(cover1).error(R.drawable.log).into(image);
                    button_ljgm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {//马上购买
                            // Same placeholder check as buy-now.
                            if (!mTxYxsp.getText().equals("请选择")){
                                if (spin(ShopActivity.this) != null) {
                                    Intent intent = new Intent(ShopActivity.this, CofimOrderActivity.class);
                                    intent.putExtra("name", "" + mTxName.getText());
                                    intent.putExtra("image", "" + cover1);
                                    intent.putExtra("price", "" + tx_price.getText());
                                    intent.putExtra("id", "" + product.getId());
                                    intent.putExtra("gg", "" + guige);
                                    // sid is read from specIndex, the chip last picked in this
                                    // sheet.
                                    intent.putExtra("sid", "" + specifications.get(specIndex).getId());
                                    intent.putExtra("num", "1");
                                    intent.putExtra("expressFee", "" + product.getExpressFee());
                                    startActivity(intent);
                                } else {
                                    getLogin(ShopActivity.this);
                                }
                                bottomSheetDialog.cancel();
                            }else {
                                Toast.makeText(ShopActivity.this, "商品错误，请联系买家", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    bottomSheetDialog.setContentView(inflate);
                    bottomSheetDialog.show();
                }

            }
        });
        // Filled with the picture paths when the product reply arrives.
        imageList = new ArrayList<>();
        mImageKf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//客服
                // Shows the first contact in a popup anchored to mRll, or a toast saying no
                // customer service is available when none has arrived.
                if (callCenterEntities != null&&!callCenterEntities.isEmpty()&&callCenterEntities.get(0)!=null){
                    MyPopKfPopwind myPopKfPopwind=new MyPopKfPopwind(ShopActivity.this);
                    myPopKfPopwind.getData(callCenterEntities.get(0),ShopActivity.this);
                    myPopKfPopwind.show(mRll);
                }else {
                    Toast.makeText(ShopActivity.this, "暂无客服", Toast.LENGTH_SHORT).show();
                }

            }
        });
        mImageFx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs the product name and cover, so it does nothing before the product
                // reply.
                if (product == null) {
                    return;
                }
                // A successful share shows a toast; errors are only logged.
                MyShareUtils.getInstance().getSharePopwind(ShopActivity.this, "8", id, "商品", product.getProductName(), product.getCover(), new MyShareUtils.Success() {
                    @Override
                    public void success(Object o) {
                        Log.e("TAG", "onComplete: 成功");
                        Toast.makeText(ShopActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(UiError uiError) {
                        Log.e("TAG", "onComplete: 失败");
                    }
                });

            }
        });
        mImageJb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report dialog lists strings and calls getdata with the chosen index; login
                // is checked only after a reason is picked, and startloging runs when spin returns
                // null.
                ToReportUtils.getInstance().toReport(ShopActivity.this, strings, new ToReportUtils.onItem() {
                    @Override
                    public void getdata(int a) {
                        if (spin(ShopActivity.this) != null) {
                            showProgress(ShopActivity.this);
                            Map<String, Object> parmes = MapUtlis.Map();
                            // subjectType "3" together with the product id identifies what is
                            // reported.
                            parmes.put("service", "create_report");
                            parmes.put("subjectType", "3");
                            parmes.put("subjectId", id);
                            if (spin(ShopActivity.this) != null) {
                                parmes.put("reportUserId", spin(ShopActivity.this).getId());
                            }
                            parmes.put("reportContent", "" + strings.get(a));
                            // The device id from DeviceUtils goes with the report; the
                            // DetailJuBaoBean reply shows its message on "S" and its error text
                            // otherwise.
                            parmes.put("mobileDeviceNumber", DeviceUtils.getUniqueId(ShopActivity.this));
                            persenterimpl.posthttp("", parmes, DetailJuBaoBean.class);
                        } else {
                            startloging(ShopActivity.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * Product id from the intent extra.
     */
    private String id;

    /**
     * Shows progress and posts query_product_info; user_id is added only when spin returns
     * non-null.
     */
    public void getdata(String productid) {
        showProgress(ShopActivity.this);
        Map<String, Object> map = MapUtlis.Map();
        map.put("service", "query_product_info");
        map.put("product_id", productid);
        if (spin(ShopActivity.this) != null) {
            map.put("user_id", spin(ShopActivity.this).getId());
        }
        persenterimpl.posthttp("https://api.shop.example/base/gateway/", map, ShopingBean.class);
    }

    /**
     * Builds its map with MapUtlis.Map2 instead of Map and shows no progress; the ServceBean reply
     * fills callCenterEntities.
     */
    public void getKF() {
        Map<String, Object> map=MapUtlis.Map2();
        map.put("service", "select_online_customer");
        persenterimpl.posthttp("",map,ServceBean.class);
    }

    /**
     * Decides which collect request the next tap sends; overwritten by the product reply's
     * collection flag.
     */
    boolean collected = true;


    @Override
    public void initlisenter() {
        // Any banner tap opens the full picture list built from imageList, whatever the tapped
        // position.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ImageUtli.getpic(list,ShopActivity.this,null);
            }
        });

    }

    /**
     * Index of the spec last picked in the open sheet; read for the "sid" extra.
     */
    int specIndex = 0;

    @Override
    public void persenter() {

    }

    /**
     * Banner loader; Glide is given the application context, so loads follow the application
     * lifecycle rather than this activity's.
     */
    public class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }

    /**
     * One UserViewInfo per banner image, rebuilt in sucecess; a banner tap passes it to
     * ImageUtli.getpic.
     */
    ArrayList<UserViewInfo> list = new ArrayList<>();

    /**
     * Failed requests end the progress dialog and show the error text.
     */
    @Override
    public void error(String errmessage) {
        dismissProgress();
        Toast.makeText(ShopActivity.this, errmessage + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each reply type has its own independent if, and the bean classes are distinct, so one reply
     * enters one branch.
     */
    @Override
    public void sucecess(Object response) {
        // Contacts are kept only when is_success is "S".
        if (response instanceof ServceBean){//客服
            dismissProgress();
            ServceBean serviceBean= (ServceBean) response;
            if (serviceBean.getIs_success().equals("S")){
                callCenterEntities = serviceBean.getCallCenterEntities();
            }
        }
        // Status "0" replaces list1 with the reply's list and sets booa; any other status only
        // clears booa.
        if (response instanceof ServiceBean) {
            dismissProgress();
            ServiceBean bean = (ServiceBean) response;
            if (bean.getStatus().equals("0")) {
                list1.clear();
                list1.addAll(bean.getList());
                booa = true;
            } else {
                booa = false;
            }
        }
        // Cart reply: status "0" and unknown codes show the message; "1000" opens the login flow
        // instead.
        if (response instanceof ShopMessageBean) {
            dismissProgress();
            ShopMessageBean shopMessageBean = (ShopMessageBean) response;
            if (shopMessageBean.getStatus().equals("0")) {
                Toast.makeText(ShopActivity.this, shopMessageBean.getMessage() + "", Toast.LENGTH_SHORT).show();
            } else if (shopMessageBean.getStatus().equals("1000")) {
                getLogin(ShopActivity.this);
            } else {
                Toast.makeText(ShopActivity.this, shopMessageBean.getMessage() + "", Toast.LENGTH_SHORT).show();
            }
        }
        if (response instanceof DetailJuBaoBean) {
            dismissProgress();
            DetailJuBaoBean loginBean = (DetailJuBaoBean) response;
            if (loginBean.getIs_success().equals("S")) {
                Toast.makeText(ShopActivity.this, loginBean.getMessage() + "", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ShopActivity.this, loginBean.getError() + "", Toast.LENGTH_SHORT).show();
            }
        }
        // AddShopBean replies show the message on "S" and the error text otherwise.
        if (response instanceof AddShopBean) {
            dismissProgress();
            AddShopBean loginBean = (AddShopBean) response;
            if (loginBean.getIs_success().equals("S")) {
                Toast.makeText(ShopActivity.this, loginBean.getMessage() + "", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ShopActivity.this, loginBean.getError() + "", Toast.LENGTH_SHORT).show();
            }
        }
        // Status "0" builds the whole page; any other status shows the message and closes the
        // screen only for the delisted-product message.
        if (response instanceof ShopingBean) {
            shopingBean=(ShopingBean) response;
            if (shopingBean.getStatus().equals("0")) {

                product=shopingBean.getProduct();
                List<Fragment> fragmentList=new ArrayList<>();
                // The detail fragment gets the product details as "detail"; the comment fragment
                // gets the product id in its constructor, plus the "id" extra and the product id
                // as "iid".
                ShopTabDetail shopTabDetail=new ShopTabDetail(mVp);
                Bundle bundle=new Bundle();
                bundle.putString("detail",""+product.getDetails());
                shopTabDetail.setArguments(bundle);

                fragmentList.add(shopTabDetail);
                ShopTabComment shopTabComment=new ShopTabComment(mVp,product.getId());
                Bundle bundle1=new Bundle();
               bundle1.putString("id",id);
               bundle1.putInt("iid",product.getId());
                // The collection flag sets both the icon and collected, which decides the next
                // collect request.
                if (shopingBean.isIsCollection()){
                    mImageSc.setImageResource(R.drawable.ysctb);
                    collected=true;
                }else {
                    mImageSc.setImageResource(R.drawable.sctb);
                    collected=false;
                }
                shopTabComment.setArguments(bundle1);
                fragmentList.add(shopTabComment);
                String pictures = shopingBean.getProduct().getPictures();
                Log.i("asdd", "sucecess: "+pictures);
                // Pictures are comma separated: "a.jpg,b.jpg" gives two banner images.
                String[] split = pictures.split(",");
                for (int i = 0; i < split.length; i++) {
                    imageList.add(""+split[i]);
                }
                // The banner shows imageList through MyImageLoader; start begins display after the
                // images are set.
                mBanner.setImageLoader(new MyImageLoader());
                mBanner.setImages(imageList);
                mBanner.start();
                ViewGroup.LayoutParams layoutparams = mBanner.getLayoutParams();
                // Height keeps a 750:380 ratio to the banner width; for a width of 1080 px, 1080 /
                // 750 * 380 = 547.2, cast to 547.
                int dimension = (int) ((mBanner.getWidth()/750f)*380);
                LogUtils.a("宽："+mBanner.getWidth()+"   高："+dimension);
                //设置图片的宽度
                layoutparams.width = mBanner.getWidth();
                //设置图片的高度
                layoutparams.height = dimension;
                mBanner.setLayoutParams(layoutparams);
                list.clear();
                for (int i = 0; i < imageList.size(); i++) {
                    UserViewInfo u=new UserViewInfo(imageList.get(i));
                    list.add(u);
                }
                // Tabs and pager are kept in step: a page change selects the tab at that index,
                // and a tab tap moves the pager by matching the tab text, so renaming a tab means
                // changing both places. resetHeight is called with the page index on every switch.
                mTab.addTab(mTab.newTab().setText("详情"));
                mTab.addTab(mTab.newTab().setText("评论"));
                mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return fragmentList.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragmentList.size();
                    }
                });
                mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the tab selection matching a swiped page.
                        mVp.resetHeight(position);
                        mTab.getTabAt(position).select();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Tabs are matched by their text, not their index.
                        if (tab.getText().equals("详情")) {
                            mVp.resetHeight(0);
                            mVp.setCurrentItem(0);
                        } else if (tab.getText().equals("评论")) {
                            mVp.resetHeight(1);
                            mVp.setCurrentItem(1);
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                // Starts with the detail page height.
                mVp.resetHeight(0);
                if (shopingBean.isIsCollection()) {
                    mImageSc.setImageResource(R.drawable.ysctb);
                }
                // These fields unlock the purchase sheets and the parameter sheet.
                paramterList = shopingBean.getParamterList();
                shopingBean.getProduct().getCover();
                specifications = shopingBean.getSpecifications();
                productName = product.getProductName();
                mTxName.setText(product.getProductName());
                mTxPrice.setText("¥" + product.getPrice());
                // The main label starts with spec 0's name; it is also the default spec_value sent
                // to the cart.
                mTxYxsp.setText(specifications.get(0).getName());
                spec_value = specifications.get(0).getName();
                mTxPriceTwo.setText("¥" + product.getOldPrice());
                this.cover1 = shopingBean.getProduct().getCover();
                // OR keeps the existing paint flags and adds strike-through to the old price.
                mTxPriceTwo.getPaint().setFlags(mTxPriceTwo.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else {
                Toast.makeText(this, shopingBean.getMessage(), Toast.LENGTH_SHORT).show();
                // Only this exact message, that the product has been taken off sale, closes the
                // screen; other failures leave it open.
                if (shopingBean.getMessage().equals("该商品已下架")){
                    finish();
                }
            }
        }
        // Collect reply: "0" shows the message, "1000" asks for login, others show the error text;
        // the icon and collected were already changed on tap.
        if (response instanceof ShouCangBean) {
            dismissProgress();
            ShouCangBean shouCangBean = (ShouCangBean) response;
            if (shouCangBean.getStatus().equals("0")) {
                Toast.makeText(ShopActivity.this, shouCangBean.getMessage() + "", Toast.LENGTH_SHORT).show();
            } else if (shouCangBean.getStatus().equals("1000")) {
                getLogin(ShopActivity.this);
            } else {
                Toast.makeText(ShopActivity.this, shouCangBean.getError() + "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Product cover, used by the sheet image and the "image" extra.
     */
    String cover1;
    /**
     * Id of the chosen spec sent as spec_id; set to spec 0's id whenever a sheet opens.
     */
    int guigeid;

    /**
     * Converts a JSON string to nested maps recursively: arrays become maps keyed "0", "1" and so
     * on, objects keep their keys, nested arrays and objects become nested maps, and other values
     * become strings. Example: {"a":[1,2],"b":"x"} gives {a={0=1, 1=2}, b=x}. Text starting with
     * neither '[' nor '{' is logged and yields an empty map; a parse failure, including an empty
     * string whose charAt(0) throws, yields null.
     */
    Map<String, Object> jsonToMap(String content) {
        String content1 = content.trim();
        Map<String, Object> map = new HashMap<>();
        try {
            // The first character picks the JSON type; the content was trimmed, so leading spaces
            // do not affect the choice.
            if (content1.charAt(0) == '[') {        //以[开头，是jsonArray格式
                JSONArray jsonArray = new JSONArray(content1);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object k = jsonArray.get(i);
                    if (k instanceof JSONArray || k instanceof JSONObject) {    //array和object类型继续遍历
                        // Array elements are keyed by their index as a string.
                        map.put(i + "", jsonToMap(k.toString().trim()));
                    } else {    //一般类型直接输出v
                        map.put(i + "", jsonArray.getString(i));
                    }
                }
            } else if (content1.charAt(0) == '{') {  //以{开头，是jsonObject格式
                JSONObject jsonObject = new JSONObject(content1);
                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String k = keys.next().toString();
                    Object v = jsonObject.get(k);
                    if (v instanceof JSONArray || v instanceof JSONObject) {    //array和object类型继续遍历
                        map.put(k, jsonToMap(v.toString().trim()));
                    } else {    //一般类型直接输出v
                        // Scalar object values are trimmed; scalar array elements above are not.
                        map.put(k, v.toString().trim());
                    }
                }
            } else {
                Log.e("异常", "json2Map: 字符串格式错误");
            }
        } catch (Exception e) {
            Log.e("异常", "json2Map: ", e);
            return null;
        }
        return map;
    }


    /**
     * EventBus delivers events on the main thread; only PhoneBean events are handled, by passing
     * their phone to call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object){
        if (object instanceof PhoneBean) {
            call(((PhoneBean) object).getPhone());
        }
    }

    /**
     * booa tells whether the last ServiceBean reply had status "0"; list1 holds that reply's list.
     */
    boolean  booa;
    List<ServiceBean.ListBean> list1=new ArrayList<>();

}
