/*
 * Runs a combined-enrolment screen in which the user picks extra courses to buy together with the
 * course passed in the launching Intent, then sees the combined price and checks out. `initdata`
 * seeds the cart list `priceidlist` with that course, requests the related-course list, and wires
 * row toggles so that each change restyles both buy buttons through `getstudas` and re-prices
 * through `getPrice`. Every request names a response class, and `sucecess` branches on that class:
 * course list, price, order creation, payment or one of five share links. Checkout either opens
 * `PayMoneyActivity` or, when the price is zero, chains `create_order` into `pay_order`. The main
 * screen and the bottom-sheet cart share the same list and mirror each other's counts, prices and
 * button state.
 */
package com.cyritix.netschool.view.activity.Live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.CarBean;
import com.cyritix.netschool.bean.CreatOrderBean;
import com.cyritix.netschool.bean.LBaoBean;
import com.cyritix.netschool.bean.PayBean;
import com.cyritix.netschool.bean.PriceBean;
import com.cyritix.netschool.bean.QQShareBean;
import com.cyritix.netschool.bean.QQShareBean1;
import com.cyritix.netschool.bean.WbShareBean;
import com.cyritix.netschool.bean.WxShareBean;
import com.cyritix.netschool.bean.WxShareBean1;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.ShareUtils;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;
import com.cyritix.netschool.view.adapter.DilaogAdapter;
import com.cyritix.netschool.view.adapter.LiaBaoAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LbaoActivity extends BaseActivity {
    private Toolbar mToo2;
    private TextView mToolbarTv;
    RelativeLayout retext, revisa, regwc;
    LinearLayout ll_xy;
    private TextView jianmoney, carcounten, price, contents, name, name1, dialogcarcounten, dialogmoney, dialogprice;
    ImageView right;
    Button btn, dilogbtn;
    RecyclerView recycel, dialogrecycle;
    /**
     * Always prints two decimals, so a price of 0.5 shows as "0.50" and 1234.5 as "1234.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Rebuilt by every `getPrice` call; both pay buttons and `coreorder` read it, so it holds the
     * id string that was last sent for pricing.
     */
    StringBuilder sb;
    private LinearLayout mRlWxpyq, mRlWxhy, mRlXlwb, mRlQqpyq, mRlQq;
    private TextView qx;
    String cousename, content, cover;
    /**
     * Read from the Intent with default 0; `getstudas` returns false for any value other than 1, 2
     * or 3, which leaves checkout disabled.
     */
    int property;
    int prefectureId;
    int courseId;
    /**
     * Last price returned by `select_course_price`; exactly 0 switches both buy buttons to the
     * direct order-and-pay path.
     */
    double moneyPrice;
    /**
     * Gate for both buy buttons; set only alongside the enabled or grey restyling, from the result
     * of `getstudas`.
     */
    boolean boos = false;
    /**
     * Current selection; entry 0 is the launching course added in `initdata`, and its size is what
     * the count views display.
     */
    ArrayList<CarBean> priceidlist = new ArrayList<>();
    /**
     * Related courses from the server, shared by reference with `liaBaoAdapter`; each row's `boo`
     * flag mirrors whether it is in `priceidlist`.
     */
    ArrayList<LBaoBean.CurriculumListEntitiesBean> list = new ArrayList<>();
    LiaBaoAdapter liaBaoAdapter;
    /**
     * Cart sheet, built once in `initdata` and reopened from `regwc` with a fresh adapter each
     * time.
     */
    BottomSheetDialog dialog;
    View view;
    /**
     * Share sheet; `getSharePopwind` replaces it with a new dialog on every call.
     */
    private BottomSheetDialog bottomSheetDialog;

    @Override
    public int initlayout() {
        return R.layout.activity_lbao;
    }

    @Override
    public void initview() {
        revisa = findViewById(R.id.revisa);
        regwc = findViewById(R.id.regwc);
        right = findViewById(R.id.right);
        // The share trigger starts hidden, so its click listener does nothing until the view is
        // shown.
        right.setVisibility(View.GONE);
        ll_xy = findViewById(R.id.ll_xy);
        jianmoney = findViewById(R.id.jianmoney);
        carcounten = findViewById(R.id.carcounten);
        price = findViewById(R.id.price);
        btn = findViewById(R.id.btn);
        contents = findViewById(R.id.content);
        name = findViewById(R.id.name);
        name1 = findViewById(R.id.name1);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        recycel = findViewById(R.id.recycel);
        mToolbarTv.setText("联报优惠");
        // The status-bar height is added to the toolbar below so its contents sit under a
        // translucent status bar.
        int Htilte = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, Htilte, 0, 0);//通过代码方式设置为4.4的paddingTop
            // Toolbar height becomes the status-bar height plus 46dp, which keeps the visible bar
            // 46dp tall after the top padding.
            mToo2.getLayoutParams().height = Htilte + dpToPx(46);
        }
        //设置状态栏颜色
        setStatusBar();
        // The adapter is attached in `initdata`; only the layout manager is set here.
        recycel.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initdata() {
        // The cart sheet and its views are created here, before any listener uses them; the
        // `regwc` and `dilogbtn` handlers in `initlisenter` dereference these fields, so they
        // depend on this method having run first.
        dialog = new BottomSheetDialog(LbaoActivity.this, R.style.BottomSheetStyle);
        view = getLayoutInflater().inflate(R.layout.dialog_bottom_1, null);
        dialog.setContentView(view);
        dialogcarcounten = view.findViewById(R.id.dialogcarcounten);
        dialogmoney = view.findViewById(R.id.dialogmoney);
        dialogrecycle = view.findViewById(R.id.dialogrecycle);
        dialogrecycle.setLayoutManager(new LinearLayoutManager(LbaoActivity.this));
        dialogprice = view.findViewById(R.id.dialogprice);
        dilogbtn = view.findViewById(R.id.dilogbtn);
        retext = view.findViewById(R.id.retext);
        Intent intent = getIntent();
        // Missing int extras fall back to 0; a `property` of 0 keeps both buy buttons disabled.
        property = intent.getIntExtra("property", 0);
        cousename = intent.getStringExtra("cousename");
        content = intent.getStringExtra("content");
        cover = intent.getStringExtra("cover");
        courseId = intent.getIntExtra("courseId", 0);
        prefectureId = intent.getIntExtra("prefectureId", 0);
        contents.setText(cousename);
        // Seeds the cart with the launching course before any reply arrives, so the first price
        // request covers one course and the count starts at 1.
        CarBean carBean = new CarBean();
        carBean.setCouseid(courseId);
        carBean.setCousename(cousename);
        priceidlist.add(carBean);
        HashMap map = MapUtlis.Map2();
        map.put("service", "select_connection_course");
        map.put("courseId", "" + courseId);
        map.put("togetherId", "" + prefectureId);
        // `userId` is added only when `spin` returns a user; without one the course list is
        // requested anonymously.
        if (spin(this) != null) {
            map.put("userId", spin(this).getId());
        }
        // The reply is handled in the `LBaoBean` branch of `sucecess`.
        persenterimpl.posthttp("", map, LBaoBean.class);
        // The adapter holds the same `list` object, so the later `addAll` plus
        // `notifyDataSetChanged` is enough to show the rows.
        liaBaoAdapter = new LiaBaoAdapter(this, list, property);
        recycel.setAdapter(liaBaoAdapter);
        liaBaoAdapter.setOnItmClick(new LiaBaoAdapter.OnItmClick() {
            @Override
            public void setData(int lposition, boolean boo) {
                Log.e("TAG", "setData: " + boo);
                // The row flag is updated first so the list stays in step with the cart changes
                // that follow.
                list.get(lposition).setBoo(boo);
                if (boo) {
                    CarBean carBean = new CarBean();
                    carBean.setCousename("" + list.get(lposition).getCourseName());
                    carBean.setCouseid(list.get(lposition).getId());
                    priceidlist.add(carBean);
                } else {
                    // Removes every cart entry whose id matches the unticked row, not just the
                    // first one found.
                    for (int i = 0; i < priceidlist.size(); i++) {
                        if (priceidlist.get(i).getCouseid() == list.get(lposition).getId()) {
                            priceidlist.remove(i);
                        }
                    }
                }
                // Button state is recomputed after each toggle; for `property` 1 a single ticked
                // course keeps both buttons grey and `boos` false.
                if (getstudas()) {
                    boos = true;
                    btn.setTextColor(Color.parseColor("#FFFFFF"));
                    btn.setBackgroundColor(Color.parseColor("#F83E43"));
                    btn.setText("立即报名");
                    dilogbtn.setTextColor(Color.parseColor("#FFFFFF"));
                    dilogbtn.setBackgroundColor(Color.parseColor("#F83E43"));
                    dilogbtn.setText("立即报名");
                } else {
                    boos = false;
                    btn.setBackgroundColor(Color.parseColor("#D7D7D7"));
                    btn.setTextColor(Color.parseColor("#999999"));
                    btn.setText("两科起报");
                    dilogbtn.setBackgroundColor(Color.parseColor("#D7D7D7"));
                    dilogbtn.setTextColor(Color.parseColor("#999999"));
                    dilogbtn.setText("两科起报");
                }

                // Each toggle triggers a fresh price request for the whole updated selection.
                getPrice();
            }
        });
        // Prices the seeded course right away; for `property` 2 or 3 the `LBaoBean` branch prices
        // again once the list arrives.
        getPrice();
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {
        ll_xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the purchase agreement page in `MyWebviewActivity` through the "weburl"
                // extra.
                startActivity(new Intent(LbaoActivity.this, MyWebviewActivity.class).putExtra("weburl", "https://school.example/mobile/purchase_service_agreement.html"));
            }
        });
        regwc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is refreshed before the sheet is shown, because `getPrice` may not
                // have run since the last change.
                dialogcarcounten.setText("" + priceidlist.size());
                // A new `DilaogAdapter` is built on each open over the live `priceidlist`, so
                // removals made in the sheet act on the real cart.
                DilaogAdapter dilaogAdapter = new DilaogAdapter(LbaoActivity.this, priceidlist, property);
                dialogrecycle.setAdapter(dilaogAdapter);
                dilaogAdapter.setOnItmClick(new DilaogAdapter.OnItmClick() {
                    @Override
                    public void setData(int lposition) {
                        // The matching row is looked up while `priceidlist.get(lposition)` still
                        // refers to the removed course; doing the removal first would read the
                        // wrong entry or go out of range.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId() == (priceidlist.get(lposition).getCouseid())) {
                                list.get(i).setBoo(false);
                                if (liaBaoAdapter != null) {
                                    // Lets the main list adapter untick the same course id,
                                    // keeping both lists in agreement.
                                    liaBaoAdapter.setboo(priceidlist.get(lposition).getCouseid());
                                }
                            }
                        }
                        // The cart entry is removed only after the main list has been updated, and
                        // the sheet adapter is then refreshed to drop the row.
                        priceidlist.remove(lposition);
                        dilaogAdapter.notifyDataSetChanged();
                        if (getstudas()) {
                            boos = true;
                            btn.setTextColor(Color.parseColor("#FFFFFF"));
                            btn.setBackgroundColor(Color.parseColor("#EE0000"));
                            btn.setText("立即报名");
                            dilogbtn.setTextColor(Color.parseColor("#FFFFFF"));
                            dilogbtn.setBackgroundColor(Color.parseColor("#EE0000"));
                            dilogbtn.setText("立即报名");
                        } else {
                            boos = false;
                            btn.setBackgroundColor(Color.parseColor("#D7D7D7"));
                            btn.setTextColor(Color.parseColor("#999999"));
                            btn.setText("两科起报");
                            dilogbtn.setBackgroundColor(Color.parseColor("#D7D7D7"));
                            dilogbtn.setTextColor(Color.parseColor("#999999"));
                            dilogbtn.setText("两科起报");
                        }
                        // The reduced selection is priced again so both price views update.
                        getPrice();
                    }
                });

                // `dialog` is reused; only its adapter and count are replaced before showing.
                dialog.show();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSharePopwind(LbaoActivity.this);
            }
        });
        dilogbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing while `boos` is false, for example with fewer than two courses
                // under `property` 1.
                if (!boos) {
                    return;
                }
                // A zero total skips the payment screen: `coreorder` creates the order and its
                // reply triggers `getData`; otherwise `PayMoneyActivity` gets the price, type 4,
                // the id string from `sb` and `prefectureId`.
                if (moneyPrice == 0) {
                    coreorder();
                } else {
                    startActivity(new Intent(LbaoActivity.this, PayMoneyActivity.class).putExtra("money", moneyPrice).putExtra("type", 4).putExtra("couseid", sb.toString()).putExtra("prefectureId", prefectureId));
                }
            }
        });
        // Same checkout logic as the sheet button, so both entry points behave identically.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!boos) {
                    return;
                }
                if (moneyPrice == 0) {
                    coreorder();
                } else {
                    startActivity(new Intent(LbaoActivity.this, PayMoneyActivity.class).putExtra("money", moneyPrice).putExtra("type", 4).putExtra("couseid", sb.toString()).putExtra("prefectureId", prefectureId));
                }
            }
        });
    }

    /**
     * Sends `pay_order` for an existing order; it is called from the `CreatOrderBean` branch with
     * `paytype` 5, and the reply returns as a `PayBean`.
     */
    public void getData(int paytype, int order_id) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "pay_order");
        map.put("pay_type", paytype);
        map.put("order_id", order_id);
        // Unlike `initdata`, this reads `spin(this)` without a null check, so it relies on a
        // logged-in user.
        map.put("uuid", spin(this).getAppLoginIdentity());
        persenterimpl.posthttp("", map, PayBean.class);
        showProgress(this);
    }

    @Override
    public void sucecess(Object obj) {
        // Every reply first closes the progress indicator opened by the request that produced it.
        dismissProgress();
        if (obj instanceof PayBean) {
            PayBean payBean = (PayBean) obj;
            // `PayBean` status "0" means success, "1000" sends the user to `getLogin`, and any
            // other status is reported as a toast.
            if (payBean.getStatus().equals("0")) {
                Toast.makeText(LbaoActivity.this, "报名成功~", Toast.LENGTH_SHORT).show();
                // Posts Integer 2361 to EventBus subscribers before the success screen opens.
                EventBus.getDefault().post(2361);
                startActivity(new Intent(this, CousePaySucessActivity.class).putExtra("courseId", courseId).putExtra("prefectureId", prefectureId));
                // The cart sheet is dismissed before `finish` so it is not left attached to a
                // finishing activity.
                dialog.dismiss();
                finish();
            } else if (payBean.getStatus().equals("1000")) {
                getLogin(LbaoActivity.this);
            } else {
                // One specific server message is matched exactly; it posts Integer 632 and returns
                // without showing a toast.
                if (payBean.getMessage().equals("登录失效")){
                    EventBus.getDefault().post(632);
                    return;
                }
                Toast.makeText(LbaoActivity.this, payBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (obj instanceof CreatOrderBean) {
            CreatOrderBean creatOrderBean = (CreatOrderBean) obj;
            if (creatOrderBean.getStatus().equals("0")) {
                // A created order goes straight to payment with type 5, using the id from
                // `getOrderInfo`.
                getData(5, creatOrderBean.getOrderInfo().getId());
            } else {
                Toast.makeText(LbaoActivity.this, creatOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (obj instanceof WxShareBean) {
            WxShareBean wxShareBean = (WxShareBean) obj;
            if (wxShareBean.getStatus().equals("0")) {
                // The server's `longUrl` is appended to a fixed base; this branch obtains
                // `ShareUtils` itself and passes 0, where the `WxShareBean1` branch passes 1.
                ShareUtils.getInstance(this).shareUrlToWx("https://school.example/mobile/" + wxShareBean.getLongUrl(), "课程分享", cousename, cover, 0, null);
            } else {
                Toast.makeText(LbaoActivity.this, wxShareBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (obj instanceof WxShareBean1) {
            WxShareBean1 wxShareBean1 = (WxShareBean1) obj;
            if (wxShareBean1.getStatus().equals("0")) {
                // Uses the `instance` set in `getSharePopwind`, which always runs before any share
                // request is sent.
                instance.shareUrlToWx("https://school.example/mobile/" + wxShareBean1.getLongUrl(), "课程分享", cousename, cover, 1, null);
            } else {
                Toast.makeText(LbaoActivity.this, wxShareBean1.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (obj instanceof QQShareBean) {
            QQShareBean qqShareBean = (QQShareBean) obj;
            if (qqShareBean.getStatus().equals("0")) {
                instance.shareQQurl(LbaoActivity.this, "课程分享", cousename, "https://school.example/mobile/" + qqShareBean.getLongUrl(), cover);
            } else {
                Toast.makeText(LbaoActivity.this, qqShareBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (obj instanceof QQShareBean1) {
            QQShareBean1 qqShareBean1 = (QQShareBean1) obj;
            if (qqShareBean1.getStatus().equals("0")) {
                instance.shareQQZoneurl(LbaoActivity.this, "课程分享", cousename, "https://school.example/mobile/" + qqShareBean1.getLongUrl(), cover);
            } else {
                Toast.makeText(LbaoActivity.this, qqShareBean1.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (obj instanceof WbShareBean) {
            WbShareBean wbShareBean = (WbShareBean) obj;
            if (wbShareBean.getStatus().equals("0")) {
                instance.weiboShare(LbaoActivity.this, null, "课程分享", cousename, "https://school.example/mobile/" + wbShareBean.getLongUrl(), cover);
            } else {
                Toast.makeText(LbaoActivity.this, wbShareBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (obj instanceof LBaoBean) {
            LBaoBean lBaoBean = (LBaoBean) obj;
            // These list and price replies report success as "S" in `getIs_success`, unlike the
            // "0" status on order, pay and share replies.
            if (lBaoBean.getIs_success().equals("S")) {
                // Rows are appended, so the list grows with every `LBaoBean` reply it receives.
                list.addAll(lBaoBean.getCurriculumListEntities());
                liaBaoAdapter.notifyDataSetChanged();
                // For `property` 2, every course not yet bought (`getIsBuy` of 0 or less) is
                // ticked and added to the cart; bought ones are left unticked.
                if (property == 2) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIsBuy() > 0) {
                            list.get(i).setBoo(false);
                        } else {
                            list.get(i).setBoo(true);
                            CarBean carBean = new CarBean();
                            carBean.setCousename("" + list.get(i).getCourseName());
                            carBean.setCouseid(list.get(i).getId());
                            priceidlist.add(carBean);
                        }
                    }
                    // After the flags are set, `setTrue` tells the adapter to reflect the
                    // preselection.
                    liaBaoAdapter.setTrue();
                    carcounten.setText("" + priceidlist.size());
                    dialogcarcounten.setText("" + priceidlist.size());
                    if (getstudas()) {
                        boos = true;
                        btn.setTextColor(Color.parseColor("#FFFFFF"));
                        btn.setBackgroundColor(Color.parseColor("#F83E43"));
                        btn.setText("立即报名");
                        dilogbtn.setTextColor(Color.parseColor("#FFFFFF"));
                        dilogbtn.setBackgroundColor(Color.parseColor("#F83E43"));
                        dilogbtn.setText("立即报名");
                    } else {
                        boos = false;
                        btn.setBackgroundColor(Color.parseColor("#D7D7D7"));
                        btn.setTextColor(Color.parseColor("#999999"));
                        btn.setText("两科起报");
                        dilogbtn.setBackgroundColor(Color.parseColor("#D7D7D7"));
                        dilogbtn.setTextColor(Color.parseColor("#999999"));
                        dilogbtn.setText("两科起报");
                    }
                    getPrice();
                }
                // For `property` 3, `name1` is hidden and the buttons are enabled, because
                // `getstudas` returns true for this value.
                if (property == 3) {
                    name1.setVisibility(View.INVISIBLE);
                    if (getstudas()) {
                        boos = true;
                        btn.setTextColor(Color.parseColor("#FFFFFF"));
                        btn.setBackgroundColor(Color.parseColor("#F83E43"));
                        btn.setText("立即报名");
                        dilogbtn.setTextColor(Color.parseColor("#FFFFFF"));
                        dilogbtn.setBackgroundColor(Color.parseColor("#F83E43"));
                        dilogbtn.setText("立即报名");
                    } else {
                        boos = false;
                        btn.setBackgroundColor(Color.parseColor("#D7D7D7"));
                        btn.setTextColor(Color.parseColor("#999999"));
                        btn.setText("两科起报");
                        dilogbtn.setBackgroundColor(Color.parseColor("#D7D7D7"));
                        dilogbtn.setTextColor(Color.parseColor("#999999"));
                        dilogbtn.setText("两科起报");
                    }
                    getPrice();
                }
                // This local `list` shadows the course field from here to the end of the branch
                // and holds discount tiers.
                List<LBaoBean.ListBean> list = lBaoBean.getList();
                if (list.size() > 0) {
                    String scsd = "";
                    for (int i = 0; i < list.size(); i++) {
                        // With tiers (course 2, price 50) and (3, 100), this builds "2…50,3…100,"
                        // where each "…" is the fixed label text; the trailing comma is cut below.
                        scsd += list.get(i).getCourse() + "科联报减￥" + list.get(i).getPrice() + ",";
                    }
                    // The last character, always the comma added after the final tier, is dropped;
                    // the branch runs only when at least one tier exists.
                    jianmoney.setText(scsd.substring(0, scsd.length() - 1));
                    dialogmoney.setText(scsd.substring(0, scsd.length() - 1));
                }
                // An empty discount text hides the discount rows on both the screen and the sheet;
                // with no tiers, `jianmoney` keeps whatever text it already held.
                if (jianmoney.getText().toString().equals("")) {
                    revisa.setVisibility(View.GONE);
                    retext.setVisibility(View.GONE);
                } else {
                    revisa.setVisibility(View.VISIBLE);
                    retext.setVisibility(View.VISIBLE);
                }
            }
        }
        if (obj instanceof PriceBean) {
            dismissProgress();
            PriceBean priceBean = (PriceBean) obj;
            if (priceBean.getIs_success().equals("S")) {
                // `moneyPrice` is stored before display because both buy buttons branch on it.
                moneyPrice = priceBean.getPrice();
                price.setText("￥" + df.format(priceBean.getPrice()));
                dialogprice.setText("￥" + df.format(priceBean.getPrice()));
            }
        }
    }

    @Override
    public void error(String error) {
        dismissProgress();
    }

    /**
     * Decides whether checkout is allowed: `property` 1 needs at least two cart entries, so 1
     * course gives false and 2 give true; 2 and 3 always allow it; any other value never does.
     */
    public boolean getstudas() {
        if (property == 1) {
            if (priceidlist.size() >= 2) {
                return true;
            } else {
                return false;
            }
        }
        if (property == 2 || property == 3) {
            return true;
        }
        return false;
    }

    /**
     * Re-syncs both count views, rebuilds the id string and asks the server for the combined
     * price; the reply is handled in the `PriceBean` branch of `sucecess`.
     */
    public void getPrice() {
        carcounten.setText("" + priceidlist.size());
        dialogcarcounten.setText("" + priceidlist.size());
        // Builds the ids comma-separated without a trailing comma, so cart ids 12, 34 and 56 give
        // "12,34,56"; an empty cart gives "".
        sb = new StringBuilder();
        for (CarBean car : priceidlist) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(car.getCouseid());
        }
        HashMap map = MapUtlis.Map();
        map.put("service", "select_course_price");
        // The price is looked up for `prefectureId`, which is sent as "togetherId" when the list
        // is requested and as "product_id" when the order is created.
        map.put("id", "" + prefectureId);
        map.put("courseIdArray", sb.toString());
        persenterimpl.posthttp("", map, PriceBean.class);
        // The progress indicator is closed in `sucecess` or `error`, whichever receives the reply.
        showProgress(this);
    }

    /**
     * Runs on the main thread; an Integer value of 10 closes this screen, and any other event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object obj) {
        if (obj instanceof Integer) {
            if ((int) obj == 10) {
                finish();
            }
        }
    }

    //---------分享弹窗-------
    public void getSharePopwind(final Activity context) {
        // Stores `ShareUtils` in `instance` so the share-reply branches and the listener set below
        // use the same object.
        instance = ShareUtils.getInstance(context);
        bottomSheetDialog = new BottomSheetDialog(this);
        View inflate = View.inflate(this, R.layout.diag_bbs_share, null);
        mRlWxpyq = (LinearLayout) inflate.findViewById(R.id.rl_wxpyq);
        mRlWxhy = (LinearLayout) inflate.findViewById(R.id.rl_wxhy);
        mRlXlwb = (LinearLayout) inflate.findViewById(R.id.rl_xlwb);
        mRlQqpyq = (LinearLayout) inflate.findViewById(R.id.rl_qqpyq);
        mRlQq = (LinearLayout) inflate.findViewById(R.id.rl_qq);
        qx = inflate.findViewById(R.id.qx);
        bottomSheetDialog.setContentView(inflate);
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        // Sheet rows map to `getShare` positions: `rl_wxhy` 1, `rl_wxpyq` 2, `rl_qq` 3, `rl_qqpyq`
        // 4 and `rl_xlwb` 5.
        mRlWxpyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShare(2);
                bottomSheetDialog.dismiss();
            }
        });
        mRlWxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShare(1);
                bottomSheetDialog.dismiss();
            }
        });
        mRlQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShare(3);
                bottomSheetDialog.dismiss();
            }
        });
        mRlQqpyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShare(4);
                bottomSheetDialog.dismiss();
            }
        });
        mRlXlwb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShare(5);
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
        // The listener is set after the sheet is shown; each of its three outcomes closes the
        // sheet, but only success and cancel show a toast.
        instance.setIUiListener(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.e("TAG", "onComplete: 成功");
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onError(UiError uiError) {
                // Errors are only logged, so the user sees the sheet close with no message.
                Log.e("TAG", "onComplete: 错误" + uiError.errorMessage);
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onComplete: 取消");
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Asks the server to create a share link for the current course; the position decides both the
     * `shareLocation` sent and the response class, which picks the matching share branch in
     * `sucecess`.
     */
    public void getShare(int postiong) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "create_a_share");
        map.put("uuid", spin(this).getAppLoginIdentity());
        map.put("subjectId", courseId);
        // The share `type` is always "5" here, whichever position is chosen.
        map.put("type", "5");
        map.put("shareLocation", "" + postiong);
        // Positions outside 1 to 5 build the map but send nothing.
        if (postiong == 1) {
            persenterimpl.posthttp("", map, WxShareBean.class);
        } else if (postiong == 2) {
            persenterimpl.posthttp("", map, WxShareBean1.class);
        } else if (postiong == 3) {
            persenterimpl.posthttp("", map, QQShareBean.class);
        } else if (postiong == 4) {
            persenterimpl.posthttp("", map, QQShareBean1.class);
        } else if (postiong == 5) {
            persenterimpl.posthttp("", map, WbShareBean.class);
        }
    }

    /**
     * Creates an order for the whole selection; without a user from `spin` it opens `getLogin`
     * instead of sending anything.
     */
    public void coreorder() {
        if (spin(LbaoActivity.this) != null) {
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "create_order");
            map.put("type", 4);
            map.put("product_id", prefectureId);
            map.put("buyer_id", spin(this).getId());
            map.put("number", "1");
            // `spec_value` carries `moneyPrice`, which is 0 on this path because both buy buttons
            // call `coreorder` only when the price is zero.
            map.put("spec_value", moneyPrice);
            // The ids come from `sb` as built by the last `getPrice`, so they match the price that
            // was shown.
            map.put("courseArrId", sb.toString());
            persenterimpl.posthttp("", map, CreatOrderBean.class);
            showProgress(LbaoActivity.this);
        } else {
            getLogin(LbaoActivity.this);
        }
    }
}
