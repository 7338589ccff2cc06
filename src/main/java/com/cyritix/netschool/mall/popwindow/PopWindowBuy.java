/*
 * Bottom popup for choosing a product specification and quantity, then either adding it to the
 * cart or opening the order screen. The constructor fills the labels and the two lists from the
 * passed beans, with the first specification preselected, while init builds the views and wires
 * the buttons. Two app-local broadcast receivers, registered in init, rewrite the price, name and
 * option summary labels whenever their broadcasts arrive. The two action buttons read those labels
 * back when the user confirms. Both receivers are dropped when an action button is tapped or the
 * popup closes.
 */
package com.cyritix.netschool.mall.popwindow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ShangPinDetailBean;
import com.cyritix.netschool.bean.TestBean;
import com.cyritix.netschool.mall.DetailPageActivity;
import com.cyritix.netschool.mall.OkOrderActivity;
import com.cyritix.netschool.mall.SpUtils;
import com.cyritix.netschool.utils.CommonPopView;
import com.cyritix.netschool.view.adapter.GuiGeAdapter;
import com.cyritix.netschool.view.adapter.GuiGeAdapter3;

import java.util.ArrayList;
import java.util.HashMap;

public class PopWindowBuy extends CommonPopView {


    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;
    private TextView tv;
    private ImageView iv2;
    private String neirong;
    private String jiage;
    private String yunfei;
    private TextView tv4;
    private TextView tv3;
    private String guigename="";
    private String ss="";
    private String spid;
    private String ggid;
    private TextView tv64;
    private String imagepath;
    private LocalBroadcastManager manager2;
    private IntentFilter filter;
    private IntentFilter filter3;
    private BroadcastReceiver receiver2;
    private Object image;
    private LocalBroadcastManager manager3;
    private BroadcastReceiver broadcastReceiver;
    private int createpartid;
    private TextView tv57;

    /**
     * specifications must hold at least one entry, and each testBean must have a non-empty list,
     * since both are read at index 0. The views written here are assigned in init, so they must be
     * set before this body runs.
     */
    public PopWindowBuy(Context context, Object image, String neirong, String jiage, String yunfei, ArrayList<TestBean> testBean, String spid, String ggid, String imagepath, int createpartid, ArrayList<ShangPinDetailBean.SpecificationsBean> specifications) {
        super(context);
        this.neirong = neirong;
        this.jiage = jiage;
        this.yunfei = yunfei;
        this.spid = spid;
        this.ggid = ggid;
        this.imagepath = imagepath;
        this.createpartid=createpartid;

        tv3.setText(neirong);
        tv4.setText("￥"+specifications.get(0).getPrice());
        // Joins the first option of each group, each with a leading comma. For example, groups
        // whose first items are Red and L give ",Red,L".
        for (int i = 0; i <testBean.size() ; i++) {
            ss = ss  +","+ testBean.get(i).getList().get(0);
        }
        tv.setText(specifications.get(0).getName());
        tv64.setText(ss);
        Glide.with(context).load(imagepath).placeholder(R.drawable.qrdd_zwt).into(iv2);
        GuiGeAdapter adapter = new GuiGeAdapter(context, testBean);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        GuiGeAdapter3 adatper3 = new GuiGeAdapter3(context, specifications);
        recyclerView2.setAdapter(adatper3);
        // Highlights entry 0 to match the name and price taken from specifications.get(0) above. A
        // tap then moves the highlight to the tapped position.
        adatper3.setColor(0);
        adatper3.setOnItemClick(new GuiGeAdapter3.OnItemClick() {
            @Override
            public void getPosition(int i) {
                adatper3.setColor(i);
            }
        });
        adatper3.notifyDataSetChanged();



    }


    @Override
    protected void init(Context context) {
        super.init(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.popwindowbuy, null);
        Button button = (Button) inflate.findViewById(R.id.bt_add_car);
        Button button2 = (Button) inflate.findViewById(R.id.bt_buy);
        recyclerView = inflate.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView2 = inflate.findViewById(R.id.recycler_gg);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView2.setLayoutManager(linearLayoutManager);
        ImageView imageView  = (ImageView) inflate.findViewById(R.id.imageView6);
        iv2 = (ImageView) inflate.findViewById(R.id.imageView5);
        tv = (TextView) inflate.findViewById(R.id.textView42);

        RelativeLayout relavte_jia = (RelativeLayout) inflate.findViewById(R.id.relavte_jia);
        RelativeLayout relavte_jian = (RelativeLayout) inflate.findViewById(R.id.relavte_jian);
        TextView tv_num = (TextView) inflate.findViewById(R.id.tv_num);
        tv3 = (TextView) inflate.findViewById(R.id.textView2);
        tv4 = (TextView) inflate.findViewById(R.id.textView4);
        tv64 = (TextView) inflate.findViewById(R.id.textView64);
        // The receivers are registered as soon as the labels exist, so any broadcast from then on
        // rewrites tv, tv4 or tv64.
        jieshouBG(context);
        jieshouGB2(context);



        // Add to cart drops both receivers first, so no later broadcast can change the labels
        // being read. It then hands over the quantity text and the spec name joined with the
        // option summary.
        button.setOnClickListener(view -> {
            if(manager2!=null&&filter!=null){
                manager2.unregisterReceiver(receiver2);
            }
            if(manager3!=null&&filter3!=null){
                manager3.unregisterReceiver(broadcastReceiver);
            }
            String trim = tv_num.getText().toString();
            String s2 = tv.getText().toString()+tv64.getText().toString();
            ((DetailPageActivity)getActivity(context)).addGwc(trim,s2);
            dismiss();
        });
        // Buy now sends the labels as currently shown to the order screen. "money" is the price
        // label text including its "￥" sign, e.g. "￥99", so it reflects the last money broadcast
        // or else the first specification.
        button2.setOnClickListener(view -> {
            dismiss();
            if(manager2!=null&&filter!=null){
                manager2.unregisterReceiver(receiver2);
            }
            if(manager3!=null&&filter3!=null){
                manager3.unregisterReceiver(broadcastReceiver);
            }
            String trim = tv4.getText().toString();
            String s2 = tv.getText().toString()+tv64.getText().toString();
            Intent intent1 = new Intent(context, OkOrderActivity.class);
            intent1.putExtra("banxing",tv.getText().toString());
            intent1.putExtra("neirong",tv3.getText().toString());
            intent1.putExtra("money",trim);
            intent1.putExtra("num",tv_num.getText().toString());
            intent1.putExtra("yunfei",yunfei);
            intent1.putExtra("ggid",ggid);
            intent1.putExtra("spid",spid);
            intent1.putExtra("url",imagepath);
            intent1.putExtra("s3",s2);
            // The part id travels as a string, e.g. 12 becomes "12".
            intent1.putExtra("createid",createpartid+"");
            context.startActivity(intent1);

        });

        imageView.setOnClickListener(view -> dismiss());

        relavte_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count never drops below 1: at 1 the tap is ignored, and at 3 it becomes 2.
                int kucun =Integer.parseInt(tv_num.getText().toString());
                if(kucun==1){
                    return;
                }else{
                    kucun--;
                }
                tv_num.setText(kucun+"");
            }
        });
        // No upper limit is applied, and tv_num must hold an integer or parseInt throws.
        relavte_jia.setOnClickListener(view -> tv_num.setText(Integer.parseInt(tv_num.getText().toString()) + 1 + ""));

        setContentView(inflate);
        setTouchOutsideDismiss(true);
        // Closing the popup by the close icon or an outside touch drops both receivers too.
        setOnDismissListener(() -> {
            manager2.unregisterReceiver(receiver2);
            manager3.unregisterReceiver(broadcastReceiver);
        });
    }

    /**
     * Places the popup at the bottom-left of the window that holds rootView, with no offset.
     */
    public void show(View rootView) {
        this.showAtLocation(rootView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }
    public Activity getActivity(Context context) {
        if (context instanceof DetailPageActivity) {
            return (DetailPageActivity) context;
        }
        return null;
    }

    /**
     * Registers receiver2 for the money action. Each broadcast sets the price label to "￥" plus
     * its "money" extra and the spec label to its "name" extra.
     */
    public void jieshouBG(Context context){
        //获取实例
        manager2 = LocalBroadcastManager.getInstance(context);
        filter = new IntentFilter("CUSTOM_INTENT_ACTION_MONEY");
        //注册标准广播
        receiver2 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 拿到价格和名称，更新UI
                String price = intent.getStringExtra("money");
                String name = intent.getStringExtra("name");
                tv4.setText("￥"+price);
                tv.setText(name);
            }
        };
        manager2.registerReceiver(receiver2, filter);

    }
    /**
     * Registers broadcastReceiver for the AA action. Each broadcast rebuilds the option summary
     * from the map stored under "aaa".
     */
    public void jieshouGB2(Context context){
        manager3 = LocalBroadcastManager.getInstance(context);
        filter3 = new IntentFilter("CUSTOM_INTENT_ACTION_AA");
        //注册标准广播
        broadcastReceiver =new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                HashMap<String,String> map = SpUtils.getMap("aaa");
                String aa="";
                // Reads the keys "0" to size-1 in order, so the map must use consecutive index
                // strings. For example, {"0":"Red","1":"L"} gives ",Red,L", the same shape the
                // constructor builds.
                for (int i = 0; i <map.size() ; i++) {
                    aa = aa+","+map.get(i+"");
                }
                tv64.setText(aa);


            }
        };
        manager3.registerReceiver(broadcastReceiver, filter3);
    }
}
