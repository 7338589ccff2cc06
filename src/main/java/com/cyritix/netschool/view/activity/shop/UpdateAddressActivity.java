/*
 * Lets the user edit an existing shopping address and optionally make it the default. The name,
 * phone, dq, address and id extras of the launching intent fill the form. The region field is set
 * by a three-level picker whose province, city and area lists are built from the province.json
 * asset. Submitting validates the form and posts update_shopping_address; turning the switch on
 * posts set_default_address, and both requests use the intent's id. sucecess tells the two replies
 * apart by bean class: a successful update closes the screen, while a successful default change
 * only shows its message.
 */
package com.cyritix.netschool.view.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.suke.widget.SwitchButton;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.GengXinBean;
import com.cyritix.netschool.bean.JsonBean;
import com.cyritix.netschool.bean.UpdateAddressBean;
import com.cyritix.netschool.mall.GetJsonDataUtil;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class UpdateAddressActivity extends BaseActivity {

    private ImageView mBack;
    private RelativeLayout mRl;
    private TextView mTxShr;
    private EditText mEtShr;
    private RelativeLayout mRlName;
    private TextView mTxPhone;
    private EditText mEtPhone;
    private RelativeLayout mRlPhone;
    private TextView mTxDq;
    private TextView mEtDq;
    private RelativeLayout mRlDq;
    private TextView mTxAddress;
    private EditText mEtAddress;
    private RelativeLayout mRlAddress;
    private TextView mBt;
    private Toolbar mToo2;
    /**
     * Address id from the intent, sent as id on update and as address_id when set as default;
     * string concatenation turns a missing extra into the text null.
     */
    private String id;
    private SwitchButton mSwitchButton1;
    /**
     * Index-aligned picker data: options1Items holds the provinces, options2Items.get(i) the city
     * names of province i, and options3Items.get(i).get(c) the area names of city c in that
     * province. The picker and the selection listener both rely on this alignment.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_update_address;
    }

    @Override
    public void initview() {
        mBack = (ImageView) findViewById(R.id.back);
        mRl = (RelativeLayout) findViewById(R.id.rl);
        mTxShr = (TextView) findViewById(R.id.tx_shr);
        mEtShr = (EditText) findViewById(R.id.et_shr);
        mRlName = (RelativeLayout) findViewById(R.id.rl_name);
        mTxPhone = (TextView) findViewById(R.id.tx_phone);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mRlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
        mTxDq = (TextView) findViewById(R.id.tx_dq);
        mEtDq = (TextView) findViewById(R.id.et_dq);
        mRlDq = (RelativeLayout) findViewById(R.id.rl_dq);
        mTxAddress = (TextView) findViewById(R.id.tx_address);
        mEtAddress = (EditText) findViewById(R.id.et_address);
        mRlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        mBt = (TextView) findViewById(R.id.bt);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        setHight(mToo2, 0);
        setStatusBar();
        mSwitchButton1 = (SwitchButton) findViewById(R.id.switchButton1);
    }

    @Override
    public void initdata() {

        // Builds the picker lists before the region field gets the click listener that opens the
        // picker.
        initJsonData();

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String phone = intent.getStringExtra("phone");
        String dq = intent.getStringExtra("dq");
        String address = intent.getStringExtra("address");
        id = intent.getStringExtra("id");
        mEtShr.setText(name);
        mEtDq.setText(dq);
        mEtAddress.setText(address);
        mEtPhone.setText(phone);
        mEtDq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // EditText.length() counts the current text, so every field must be non-empty; the
                // region TextView is only filled by the intent or by the picker.
                if (mEtPhone.length() != 0 && mEtDq.length() != 0 && mEtAddress.length() != 0 && mEtShr.length() != 0) {
                    // Only the length is checked: exactly 11 characters pass, while 10 or 12 show
                    // the format toast.
                    if (mEtPhone.getText().toString().length() == 11) {
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "update_shopping_address");
                        map.put("id", "" + id);
                        map.put("user_name", mEtShr.getText().toString() + "");
                        map.put("phone", mEtPhone.getText().toString() + "");
                        String dq = mEtDq.getText().toString();
                        // The region text is expected as province-area parts joined by hyphens, as
                        // the picker writes it. Limit -1 keeps trailing empty parts, so a city
                        // without area data, written as A-B-, still splits into three parts with
                        // an empty county_name.
                        String[] split = dq.split("-", -1);
                        Log.i("qwe", "地址: " + split[0] + split[1] + split[2]);
                        map.put("province_name", split[0] + "");
                        map.put("city_name", split[1] + "");
                        map.put("county_name", split[2] + "");
                        map.put("address", mEtAddress.getText().toString());
                        // Asks for an UpdateAddressBean reply, which sucecess acts on only when
                        // is_success is S.
                        persenterimpl.posthttp("https://shop.example/base/gateway/", map, UpdateAddressBean.class);
                    } else {
                        Toast.makeText(UpdateAddressActivity.this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UpdateAddressActivity.this, "请完善所有信息", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initlisenter() {
        // Only switching on sends a request; switching off changes nothing locally or remotely.
        mSwitchButton1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "set_default_address");
                    map.put("address_id", id + "");
                    // The GengXinBean reply class is what lets sucecess tell this reply apart from
                    // the update reply.
                    persenterimpl.posthttp("https://shop.example/base/gateway/", map, GengXinBean.class);
                }
            }
        });
    }

    @Override
    public void sucecess(Object object) {
        // For an update reply, only is_success equal to S shows the server message and closes the
        // screen; any other value leaves the form open with no message.
        if (object instanceof UpdateAddressBean) {
            UpdateAddressBean updateAddressBean = (UpdateAddressBean) object;
            if (updateAddressBean.getIs_success().equals("S")) {
                Toast.makeText(this, updateAddressBean.getMessage() + "", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        if (object instanceof GengXinBean) {
            GengXinBean gengXinBean = (GengXinBean) object;
            // A successful default change shows the message but keeps the screen open.
            if (gengXinBean.getIs_success().equals("S")) {
                Toast.makeText(this, gengXinBean.getMessage() + "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String ex) {

    }

    private void showPickerView() {// 弹出选择器

        // Builds a new picker on every tap. The listener receives one index per level, looks up
        // the three names and joins them with hyphens, which is the format the submit handler
        // splits.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + "-" + options2Items.get(options1).get(options2)
                        + "-" + options3Items.get(options1).get(options2).get(options3);

                // Overwrites whatever region the intent supplied.
                mEtDq.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setCancelColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#F8093B"))
                .setDividerColor(Color.parseColor("#F8093B"))
                .setTextColorCenter(Color.parseColor("#F8093B"))
                .setContentTextSize(16)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Reads the asset, parses it into provinces and flattens them. Each province appends one entry
     * to options2Items and one to options3Items, and each city appends one area list to its
     * province's entry, so the indexes line up with options1Items.
     */
    private void initJsonData() {//解析数据
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(this, "province.json");//获取assets目录下的json文件数据
         /*添加省份数据*/
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市 //前两层循环后，获的当前省份的 所有城市CityList，以及该省下的每个城市中的地区列表 Province_AreaList
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // The single empty entry gives the third column one blank row, and the chosen
                    // text then ends in a trailing hyphen.
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Parses a JSON array of province objects, one element at a time, with Gson. Any exception is
     * caught and the provinces parsed so far are returned. Text that is not an array therefore
     * yields an empty list and an empty picker; a bad element cuts the list short at that point.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
