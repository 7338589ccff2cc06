/*
 * Collects a shipping address (recipient, phone, region, street and a default flag) and saves it
 * through the gateway service "save_shopping_address". On start, initdata loads province, city and
 * area names from the province.json asset into three parallel lists, and the region picker reads
 * from those lists. The picker writes its choice into the region field as province-city-area text.
 * The save button validates all the fields, splits that text back into three names and posts the
 * form. A successful AddressBean response notifies EventBus subscribers and closes the screen.
 */
package com.cyritix.netschool.view.activity.shop;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.suke.widget.SwitchButton;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.AddressBean;
import com.cyritix.netschool.bean.JsonBean;
import com.cyritix.netschool.mall.GetJsonDataUtil;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class AddressActivity extends BaseActivity {

    private EditText mEtShr;
    private EditText mEtPhone;
    private EditText mEtDq;
    private EditText mEtAddress;
    private Button mBt;
    private ImageView mBack;

    /**
     * Picker data indexed in parallel: options1Items[p] is a province, options2Items[p][c] is one
     * of its city names, and options3Items[p][c] is the list of that city's area names.
     * initJsonData fills all three in the same loop, so the indices always line up.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private RelativeLayout mRlName;
    private RelativeLayout mRlPhone;
    private RelativeLayout mRlDq;
    private RelativeLayout mRlAddress;
    private SwitchButton mSwitchButton1;
    private Toolbar mToo2;

    @Override
    public int initlayout() {
        return R.layout.activity_address;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        mEtShr = findViewById(R.id.et_shr);
        mEtPhone = findViewById(R.id.et_phone);
        mEtDq = findViewById(R.id.et_dq);
        mEtAddress = findViewById(R.id.et_address);
        mBt = findViewById(R.id.bt);
        mBack = findViewById(R.id.back);
        mRlName = findViewById(R.id.rl_name);
        mRlPhone = findViewById(R.id.rl_phone);
        mRlDq = findViewById(R.id.rl_dq);
        mRlAddress = findViewById(R.id.rl_address);
        mToo2 = findViewById(R.id.too2);
        setHight(mToo2, 0);
        setStatusBar();
        mSwitchButton1 = findViewById(R.id.switchButton1);

    }

    @Override
    public void initdata() {
        initJsonData();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The region field does not take focus on touch, so tapping it opens the picker instead of
        // a keyboard; only the picker sets its text.
        mEtDq.setFocusableInTouchMode(false);
        mEtDq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
        mRlDq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
        // Saving needs all four fields non-empty and region text that splits on "-" into at least
        // three parts. A city with no areas yields text like "P-C-", and split drops the trailing
        // empty part, giving length 2, so that choice is rejected with the "complete all info"
        // toast too.
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 未选择地区时无法拆分出省、市、区
                if ((mEtPhone.length() == 0 || mEtDq.length() == 0 || mEtAddress.length() == 0 || mEtShr.length() == 0)
                        || mEtDq.getText().toString().split("-").length < 3) {
                    Toast.makeText(AddressActivity.this, "请完善所有信息", Toast.LENGTH_SHORT).show();
                }else {
                    // The phone format is checked only after the emptiness checks pass, so an
                    // empty phone gets the generic toast rather than the format one.
                    if (isChinaPhoneLegal(mEtPhone.getText().toString())){
                        HashMap map = MapUtlis.Map();
                        map.put("service", "save_shopping_address");
                        map.put("user_id", "" + spin(AddressActivity.this).getId());
                        map.put("user_name", "" + mEtShr.getText().toString());
                        map.put("phone", "" + mEtPhone.getText().toString());
                        // Recovers the names from the picker text, e.g. "P-C-D" gives P, C and D;
                        // the length check above guarantees that indices 0 to 2 exist.
                        String s = mEtDq.getText().toString();
                        String[] split = s.split("-");
                        Log.i("qwe", "地址: " + split[0] + split[1] + split[2]);
                        map.put("province_name", "" + split[0]);
                        map.put("city_name", "" + split[1]);
                        map.put("county_name", "" + split[2]);
                        // The switch state is sent as the string "1" for default and "0"
                        // otherwise.
                        if (mSwitchButton1.isChecked()) {
                            map.put("is_default", "1");
                        } else {
                            map.put("is_default", "0");
                        }
                        map.put("address", mEtAddress.getText().toString());

                        // The reply is delivered to sucecess as an AddressBean; failures go to
                        // error, which does nothing here.
                        persenterimpl.posthttp("https://api.example/base/gateway/", map, AddressBean.class);
                    }else {
                        Toast.makeText(AddressActivity.this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                    }

                }


            }
        });
    }
    /**
     * Accepts exactly 11 characters: a three-character prefix of 130-139, 15 followed by anything
     * other than 4, 180-189, 170-178, 145 or 147, then eight digits. For example, 13812345678
     * matches, while 15412345678 and the 10-digit 1381234567 do not. The pattern is compiled again
     * on every call.
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        String regExp = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    @Override
    public void initlisenter() {

    }


    @Override
    public void sucecess(Object o) {
        // Only the success flag "S" shows the server message, posts the integer 9600 on the
        // default EventBus and closes the screen; any other flag leaves the form open as it is.
        if (o instanceof AddressBean) {
            AddressBean addressBean = (AddressBean) o;
            if (addressBean.getIs_success().equals("S")) {
                Toast.makeText(this, "" + addressBean.getMessage(), Toast.LENGTH_SHORT).show();
                String asd = getIntent().getStringExtra("asd");
                EventBus.getDefault().post(9600);
                finish();
            }
        }
    }

    @Override
    public void error(String error) {

    }

    /**
     * Builds a new three-column picker on each call. The selected indices address the parallel
     * option lists, so the text written is province, city and area joined by "-", which the save
     * handler later splits. The area part may be the empty string added for cities without areas.
     */
    private void showPickerView() {

        OptionsPickerView pvOptions = new OptionsPickerBuilder(AddressActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String tx = options1Items.get(options1).getPickerViewText()
                        + "-" +
                        options2Items.get(options1).get(options2)
                        + "-" +
                        options3Items.get(options1).get(options2).get(options3);
                mEtDq.setText(tx);//这是选择地址

            }
        })

                .setTitleText("城市选择")
                .setCancelColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#F8093B"))
                .setDividerColor(Color.parseColor("#F8093B"))//设置中心划线的颜色
                .setTextColorCenter(Color.parseColor("#F8093B"))
                .setContentTextSize(16)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Reads province.json from assets, parses it, then flattens each province's cities and areas
     * into the option lists. It must run before showPickerView, which initdata ensures by calling
     * it first.
     */
    private void initJsonData() {

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，使三个选项长度一致
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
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
     * Parses a JSON array of province objects one element at a time with Gson. Any exception stops
     * the loop and is only printed, so the result holds the elements parsed before the failure, or
     * is empty for invalid input; an empty list leaves the picker with no options.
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
