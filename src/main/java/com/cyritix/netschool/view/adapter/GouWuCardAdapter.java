/*
 * Binds each shopping cart row to an item view showing cover, name, spec text, price, quantity and
 * a selection box. Quantities changed with jian and jia are saved as strings in the "jj"
 * SharedPreferences under the row id. On later binds and in totals, a saved quantity takes
 * precedence over the server number. Each change is reported to the hosting GouWuCheActivity
 * through jian or jia with the unit price. Each box tap recomputes the sum over all selected rows
 * and passes it with booleans to setQuanxuan, with booleans indexed by row position in parallel
 * with shoppingCarts.
 */
package com.cyritix.netschool.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.QueryCardBean;
import com.cyritix.netschool.bean.TestBean;
import com.cyritix.netschool.mall.GouWuCheActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//购物车recycler的适配器
public class GouWuCardAdapter extends RecyclerView.Adapter {
    /**
     * Rows from the cart response; its size is the item count and every position in booleans
     * refers into it.
     */
    private ArrayList<QueryCardBean.ShoppingCartsBean> shoppingCarts;
    /**
     * Selection flag per row, in the same order as shoppingCarts; a box tap writes its own entry
     * and the total reads all of them.
     */
    private ArrayList<Boolean> booleans;
    /**
     * Rebuilt from the spec JSON on every non-empty bind, so it only holds the row bound most
     * recently.
     */
    private ArrayList<TestBean> testBeans;

    private Context context;
    /**
     * Saved quantity for the row being bound, reassigned from SharedPreferences at the start of
     * each non-empty bind; null means nothing is stored for that id.
     */
    private  String savedNum;

  //构造方法
    public GouWuCardAdapter(Context context, ArrayList<QueryCardBean.ShoppingCartsBean> shoppingCarts, ArrayList<Boolean> booleans) {
        this.context = context;
        this.shoppingCarts = shoppingCarts;
        this.booleans = booleans;
    }

    //修改选中recycler数据的方法
    public void setBooleans(ArrayList<Boolean> booleans) {
        // Replacing the list and calling notifyDataSetChanged rebinds every visible row, so each
        // box takes its checked state and background from the new flags.
        this.booleans = booleans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the item layout's parameters
        // while leaving it to RecyclerView to attach the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_gouwuche_recycler, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Rows without a product or specification only have their recycled views cleared,
        // because every step below dereferences both.
        if (shoppingCarts.get(position).getProduct()== null || shoppingCarts.get(position).getSpecifications() == null){
            MyView emptyView = (MyView) holder;
            // Clearing Glide first stops a pending load for the row this recycled view showed
            // before from landing on it.
            Glide.with(context).clear(emptyView.iv);
            emptyView.iv.setImageResource(R.drawable.gwc_zwt);
            emptyView.title.setText("");
            emptyView.banxing.setText("");
            emptyView.money.setText("");
            emptyView.num.setText("");
            // Removing the listeners keeps taps on a recycled view from changing the quantity or
            // selection of the row it showed earlier.
            emptyView.jian.setOnClickListener(null);
            emptyView.jia.setOnClickListener(null);
            emptyView.iv2.setOnClickListener(null);
        }else {
            SharedPreferences sp = context.getSharedPreferences("jj", Context.MODE_PRIVATE);
            if (sp != null){
                // Quantities are stored as strings keyed by the cart row id. A missing key gives null,
                // and the server count is shown instead.
                savedNum = sp.getString(shoppingCarts.get(position).getId()+"", null);
            }
        //转化activity对象
        GouWuCheActivity activity = (GouWuCheActivity) getActivity(context);

        MyView myView = (MyView) holder;

        //加载图片
        Glide.with(context)
                .load(shoppingCarts.get(position).getProduct().getCover())
                .placeholder(R.drawable.gwc_zwt)
                .into(myView.iv);

        //加载标题
        myView.title.setText(shoppingCarts.get(position).getProduct().getProductName());

        //规格数据的转换和设置
        Map<String, Object> stringObjectMap = jsonToMap(shoppingCarts.get(position).getSpecifications().getValue());
        testBeans = new ArrayList<>();
        // Each spec key becomes a TestBean whose list is the comma-split value; for {"size":"S,M"}
        // the bean gets name size and list [S, M].
        stringObjectMap.forEach((t, q) -> {
            TestBean testBean = new TestBean();
            testBean.setName(t);
            String[] split = q.toString().split(",");
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                list.add(split[i]);
            }
            testBean.setList(list);
            testBeans.add(testBean);
        });

        //设置规格的显示
        myView.banxing.setText(shoppingCarts.get(position).getSpecValue());

        //设置价格
        myView.money.setText("价格 "+shoppingCarts.get(position).getSpecifications().getPrice());

        //判断用户购物车界面的操作是否存储过，如果存储过则显示存储过的数量，否则显示接口数据的数量
        if (savedNum != null){
            myView.num.setText(savedNum);
        }else {
            myView.num.setText(""+shoppingCarts.get(position).getNumber());
        }

        //初始化SharedPreferences文件
        SharedPreferences sp1 = context.getSharedPreferences("jj", Context.MODE_PRIVATE);
        //减号按钮的点击事件
        myView.jian.setOnClickListener(v -> {
            // The count is read back from the TextView, so the buttons start from what is shown,
            // including a saved quantity.
            int aa = Integer.parseInt(myView.num.getText().toString());
            // At 1 the tap does nothing, so the count never drops below 1 and the activity is not
            // told; from 3 a tap shows 2, stores "2" and passes the unit price to activity.jian.
            if (1==aa){}else {
                aa--;
                myView.num.setText(String.valueOf(aa));
                // commit writes the new count before the activity is called, and this stored value
                // is what the box handler later reads for this row's total.
                sp1.edit().putString(shoppingCarts.get(position).getId()+"",myView.num.getText().toString()).commit();
                activity.jian(""+shoppingCarts.get(position).getSpecifications().getPrice());
            }
        });
        //加号按钮的点击事件
        myView.jia.setOnClickListener(v -> {
            int aa = Integer.parseInt(myView.num.getText().toString());
            // There is no upper limit; each tap adds one, stores the new count and passes the unit
            // price to activity.jia.
            aa++;
            myView.num.setText(String.valueOf(aa));
            sp1.edit().putString(shoppingCarts.get(position).getId()+"",myView.num.getText().toString()).commit();
            activity.jia(""+shoppingCarts.get(position).getSpecifications().getPrice());
        });

        //选择框的点击事件
        myView.iv2.setOnClickListener(v -> {
            // Both branches recompute the total over every checked row rather than adjusting it by
            // this row, so quantities changed since the last tap are included.
            if (myView.iv2.isChecked()) {                                                           //判断CheckBox是否选中
                myView.iv2.setBackgroundResource(R.drawable.yes_gouwu);
                booleans.set(position, true);                                                       //修改booleans的值
                BigDecimal a = BigDecimal.ZERO;
                for (int i = 0; i < booleans.size(); i++) {
                    if (booleans.get(i)) {                                                          //循环判断，在此处计算多个选中项目，并更新合计的价格
                        // A stored quantity wins over the server number, matching what the row
                        // shows; with row 0 at price 10 and saved "2" and row 1 at price 5.5 and
                        // number 1, both checked, the total is 25.5.
                        String num = sp.getString(shoppingCarts.get(i).getId() + "", null);
                        int number = 0;
                        if (num != null) {
                            number = Integer.parseInt(num);
                        } else {
                            number = shoppingCarts.get(i).getNumber();
                        }
                        // The unit price keeps its fraction, so a price of 19.9 with quantity 3
                        // adds 59.7.
                        a = BigDecimal.valueOf(Double.parseDouble("" + shoppingCarts.get(i).getSpecifications().getPrice())).multiply(BigDecimal.valueOf(number)).add(a);
                    }
                }
                // The activity receives the shared flag list itself together with the new total.
                activity.setQuanxuan(booleans, a);

            } else {
                myView.iv2.setBackgroundResource(R.drawable.no_gouwu);
                // Unchecking clears this row's flag first, so the loop sums only the other checked
                // rows, and with none left the total is zero.
                booleans.set(position, false);
                BigDecimal a = BigDecimal.ZERO;
                for (int i = 0; i < booleans.size(); i++) {
                    if (booleans.get(i)) {
                        String num = sp.getString(shoppingCarts.get(i).getId()+"", null);
                        int number = 0;
                        if (num!= null){
                            number = Integer.parseInt(num);
                        }else {
                            number = shoppingCarts.get(i).getNumber();
                        }
                        a = BigDecimal.valueOf(Double.parseDouble("" + shoppingCarts.get(i).getSpecifications().getPrice())).multiply(BigDecimal.valueOf(number)).add(a);
                    }
                }
                activity.setQuanxuan(booleans, a);
            }
        });

        //根据当前项的选中状态设置选择框的背景
        if (position < booleans.size()) {
            // When booleans has no entry for this position the box keeps the state of the recycled
            // view; setChecked does not fire the OnClickListener, so binding never recomputes
            // totals.
            myView.iv2.setChecked(booleans.get(position));
            if (booleans.get(position)) {
                myView.iv2.setBackgroundResource(R.drawable.yes_gouwu);
            } else {
                myView.iv2.setBackgroundResource(R.drawable.no_gouwu);
            }
        }
    }
    }

    @Override
    public int getItemCount() {
        // The cart list alone sets the row count; booleans is expected to be at least as long for
        // taps on the box to work.
        return shoppingCarts.size();
    }

    /**
     * Holds the row's views, looked up once when an item view is inflated.
     */
    class MyView extends RecyclerView.ViewHolder {
        private ImageView iv;
        private CheckBox iv2;
        private TextView title;
        private TextView banxing;
        private TextView money;
        private TextView num;
        private TextView jia;
        private TextView jian;

        public MyView(@NonNull View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.imageView21);
            iv2 = (CheckBox) itemView.findViewById(R.id.iv_xuan);

            title = (TextView) itemView.findViewById(R.id.textView27);
            banxing = (TextView) itemView.findViewById(R.id.textView29);
            money = (TextView) itemView.findViewById(R.id.textView30);

            num = (TextView) itemView.findViewById(R.id.tv_num);
            jia = (TextView) itemView.findViewById(R.id.tv_jia);
            jian = (TextView) itemView.findViewById(R.id.tv_jian);

        }
    }

    //json数据转map，使用递归
    Map<String, Object> jsonToMap(String jsonStr)
    {
        // Trims the text and checks its first character: '[' gives keys "0", "1" and so on by
        // index, '{' gives the object's own keys, and nested arrays or objects become nested maps
        // through recursion while scalars are stored as strings. Any other first character only
        // logs and returns an empty map, and a parse error or an empty string, which throws at
        // charAt inside the try, returns null.
        jsonStr = jsonStr.trim();
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        try {
            if(jsonStr.charAt(0)=='['){
                JSONArray jsonArr = new JSONArray(jsonStr);
                for (int i =0 ; i < jsonArr.length() ; i++) {
                    //因为数组存在类型不统一的情况所以先判断
                    Object object = jsonArr.get(i);
                    if (object instanceof JSONArray||object instanceof JSONObject) {
                        // For ["a",{"b":"c"}] the result is {"0":"a","1":{"b":"c"}}.
                        jsonMap.put(i+"", jsonToMap(object.toString().trim()) );
                    }else {
                        //不是jsonObject直接放入map
                        jsonMap.put(i+"",jsonArr.getString(i));
                    }
                }
            }else if(jsonStr.charAt(0)=='{'){
                JSONObject json = new JSONObject(jsonStr);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object object = json.get(key);
                    if (object instanceof JSONArray||object instanceof JSONObject) {
                        jsonMap.put(key, jsonToMap(object.toString().trim()) );
                    }else {
                        //不是jsonObject直接放入map
                        jsonMap.put(key,object.toString().trim());
                    }
                }
            }else{
                Log.e("异常", "json2Map: "+"字符串格式错误");
            }
        } catch (Exception e) {
            Log.e("异常", "json2Map: ", e);
            jsonMap = null;
        }
        return jsonMap;
    }

    //context对象转activity对象的方法
    public Activity getActivity(Context context) {
        // Returns the context only when it is a GouWuCheActivity and null otherwise;
        // onBindViewHolder casts the result and the quantity listeners call it.
        if (context instanceof GouWuCheActivity) {
            return  (Activity) context;
        }
        return  null;
    }

}
