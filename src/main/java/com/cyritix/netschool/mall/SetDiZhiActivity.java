/*
 * Edits one saved shipping address: the intent supplies the address list, the position of the
 * entry being edited and its id, and the form starts filled with that entry. initData2 builds
 * three parallel province, city and county lists from the bundled province.json. The lists feed a
 * three-level picker. selectedProvince, selectedCity and selectedCounty hold the region; the
 * prefill and the picker callback write it, and the submit handler reads it. Submitting posts an
 * update_shopping_address request, and a reply whose is_success is "S" opens the address
 * management screen and closes this one.
 */
package com.cyritix.netschool.mall;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.JsonBean;
import com.cyritix.netschool.bean.QueryDiZhiBean;
import com.cyritix.netschool.bean.SetDiZhiBean;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class SetDiZhiActivity extends BaseActivity {
    private ImageView iv;
    private EditText etname;
    private EditText etphone;
    private EditText etdizhi;
    private TextView tv;


    /**
     * Top level of the picker, one parsed entry per province.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * Second level: element i holds the city names of province i, in file order.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Third level: element i, c holds the county names of city c in province i.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Current region; set from the intent first, then replaced by each picker selection, and sent
     * as is on submit.
     */
    private String selectedProvince = null;
    private String selectedCity = null;
    private String selectedCounty = null;

    @Override
    public int initlayout() {
        return R.layout.activity_setdizhi;
    }

    @Override
    public void initview() {

        // Runs before any listener is attached, so the picker lists are complete before the first
        // tap can open it.
        initData2();
        tv = (TextView) findViewById(R.id.textView55);
        setToolbar(findViewById(R.id.toolbar_shdz));
        iv = findViewById(R.id.imageView45);
        etname = findViewById(R.id.et_ren);
        etphone = findViewById(R.id.et_phone);
        etdizhi = findViewById(R.id.et_xiangxidz);
        TextView dizhi = findViewById(R.id.textView55);
        Button bt = findViewById(R.id.bt_ok);
        Intent intent = getIntent();
        // The intent must carry the serialized "address" list and a numeric "index" string; a
        // missing extra or a non-numeric index fails here.
        ArrayList<QueryDiZhiBean.AddressBean> address = (ArrayList<QueryDiZhiBean.AddressBean>) intent.getSerializableExtra("address");
        String id = intent.getStringExtra("id");
        String index = intent.getStringExtra("index");
        // The index string selects the entry to edit, e.g. "2" reads the third address in the
        // list.
        String name = address.get(Integer.parseInt(index)).getUserName();
        String phone = address.get(Integer.parseInt(index)).getPhone();
        String provinceName = address.get(Integer.parseInt(index)).getProvinceName();
        String cityName = address.get(Integer.parseInt(index)).getCityName();
        String countyName = address.get(Integer.parseInt(index)).getCountyName();
        String address1 = address.get(Integer.parseInt(index)).getAddress();

        selectedProvince = provinceName;
        selectedCity = cityName;
        selectedCounty = countyName;
        etname.setText(name);
        etphone.setText(phone);
        // Two spaces separate the parts, the same format the picker callback writes.
        dizhi.setText(provinceName + "  " + cityName + "  " + countyName);

        etdizhi.setText(address1);
        tv.setOnClickListener(v -> showPickerView());
        iv.setOnClickListener(v -> showPickerView());
        bt.setOnClickListener(v -> {
            // Only the three text fields are checked; the region always has the prefilled values
            // or the last picker choice.
            if (etname.getText().toString().isEmpty() || etphone.getText().toString().isEmpty() || etdizhi.getText().toString().isEmpty()) {
                Toast.makeText(this, "请填入完整信息", Toast.LENGTH_SHORT).show();
            } else {
                String nameString = etname.getText().toString();
                String phoneString = etphone.getText().toString();
                String addressString = etdizhi.getText().toString();
                // The request starts from the map that MapUtlis.Map returns, and the update fields
                // are added to it.
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "update_shopping_address");
                map.put("id", id);
                map.put("user_name", nameString);
                map.put("phone", phoneString);
                map.put("province_name", selectedProvince);
                map.put("city_name", selectedCity);
                map.put("county_name", selectedCounty);
                map.put("address", addressString);
                // The reply is parsed as SetDiZhiBean, the only type sucecess acts on.
                persenterimpl.posthttp("", map, SetDiZhiBean.class);
            }

        });

    }

    @Override
    public void initdata() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof SetDiZhiBean) {
            // Only "S" leads on; any other status leaves the form open with no message.
            if ("S".equals(((SetDiZhiBean) o).getIs_success())) {
                startActivity(new Intent(this, DiZhiGuanLiActivity.class));
                finish();

            }
        }
    }

    @Override
    public void error(String s) {

    }

    /**
     * Builds a new picker on each tap from the three lists, so each open shows the full province,
     * city and county tree.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // The three positions index the parallel lists; e.g. 0, 1, 0 reads province 0, its
            // second city and that city's first county.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + "  " + options2Items.get(options1).get(option2)
                        + "  " + options3Items.get(options1).get(option2).get(options3);
                tv.setText(tx);
                // Switches the region text to black after a choice.
                tv.setTextColor(Color.BLACK);
                selectedProvince = options1Items.get(options1).getPickerViewText();
                selectedCity = options2Items.get(options1).get(option2);
                selectedCounty = options3Items.get(options1).get(option2).get(options3);
            }
        })
                .setTitleText("城市选择")
                .setTitleBgColor(0xFFFFFFFF)
                .setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20)
                .build();
        // The three lists must keep the same nesting, or the linked columns would not line up.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级
        pvOptions.show();
    }

    /**
     * Converts each array element to JSON text and maps it with Gson; any failure stops the loop
     * and returns the entries already parsed, which may be none.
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

    /**
     * Fills options1Items directly, then appends one city list and one county list per province,
     * so position i matches across all three lists.
     */
    private void initData2() {
        ArrayList<JsonBean> jsonBean = parseData(new GetJsonDataUtil().getJson(this, "province.json"));//用Gson 转成实体
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();
                // A city with a null or empty county list gets one empty string, so the third
                // column always has a position 0 and the chosen county becomes "".
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList.add("");

                } else {
                    city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                province_AreaList.add(city_AreaList);
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }
    }
}
