/*
 * Lists the order products passed in the launching intent and lets the user confirm receipt of one
 * item. The adapter's setData2 callback opens a full-screen confirmation popup; confirming posts
 * do_order_status with status 4 for that item and shows a progress indicator. On a successful
 * reply, the integer 6631 is posted on EventBus, the remembered item is marked status 4 and the
 * list is redrawn. A status returned through onActivityResult is stored as the refund status of
 * that same remembered item.
 */
package com.cyritix.netschool.view.activity.store;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.OrderProductsBean;
import com.cyritix.netschool.bean.QuXiaoOrderBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.MallListAdapter1;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CancallOrderActivity extends BaseActivity {

    TextView toolbar_tv;
    private Toolbar mToo2;
    XRecyclerView recycelview;
    RelativeLayout emptyLayout;
    /**
     * One popup and its view are inflated once and reused for every confirmation; setData2 rebinds
     * their texts and buttons each time it opens them.
     */
    View popview5;
    PopupWindow popWindow3;
    ArrayList<OrderProductsBean> list = new ArrayList<>();
    MallListAdapter1 mallAdapter;
    int page = 1;
    int totalCount;
    /**
     * Position of the item last opened for confirmation. sucecess and onActivityResult both write
     * to list at this index, so it has to still point at that row when they run.
     */
    int mposition;

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_mallclass;
    }

    @Override
    public void initview() {
        popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pan mode and INPUT_METHOD_NEEDED let a keyboard appear over the popup by panning the
        // window instead of resizing it.
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        toolbar_tv = findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        emptyLayout = (RelativeLayout) findViewById(R.id.rewsj);
        recycelview = (XRecyclerView) findViewById(R.id.recycelview);
        int statusBarHeight1 = getStatusBarHeight();
        // On API 19 and above the toolbar extends under the status bar. If dpToPx(46) returns 138
        // and the bar is 72px, the toolbar gets 72px of top padding and a height of 210px.
        if (Build.VERSION.SDK_INT >= 19) {
            openAndroidLStyle();
            mToo2.setPadding(0, statusBarHeight1, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + statusBarHeight1;
        }
        toolbar_tv.setText("订单列表");
    }

    @Override
    public void initdata() {
        // Unchecked cast: the extra has to hold an ArrayList of OrderProductsBean. The adapter
        // built in initlisenter uses whatever list holds at that time.
        list = (ArrayList<OrderProductsBean>) getIntent().getSerializableExtra("list");
    }

    @Override
    public void initlisenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares this list object, so setStatus and setRefundStatus on its elements
        // appear after notifyDataSetChanged.
        mallAdapter = new MallListAdapter1(list, this);
        recycelview.setAdapter(mallAdapter);
        mallAdapter.setOnItmClick(new MallListAdapter1.OnItmClick() {
            @Override
            public void setData(int position) {
            }

            @Override
            public void setData1(int position) {
            }

            @Override
            public void setData2(int position) {
                // Stored before the popup opens so the success handler updates the same row; the
                // confirm listener uses the captured position for the request itself.
                mposition = position;
                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(mToo2, Gravity.BOTTOM, 0, 0);
                TextView title = (TextView) popview5.findViewById(R.id.title);
                TextView content = (TextView) popview5.findViewById(R.id.content);
                title.setText("提示");
                content.setText("是否立即确认收货？");
                Button btnxz = (Button) popview5.findViewById(R.id.btnxz);
                Button btnqx = (Button) popview5.findViewById(R.id.btnqx);
                RelativeLayout regz = popview5.findViewById(R.id.regz);
                // Each open replaces the previous listeners, so confirm always sends the row that
                // was just tapped.
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "do_order_status");
                        map.put("order_product_id", list.get(position).getId());
                        // The same status value 4 is written locally in sucecess once the server
                        // reports success.
                        map.put("status", "4");
                        persenterimpl.posthttp("", map, QuXiaoOrderBean.class);
                        showProgress(CancallOrderActivity.this);
                        popWindow3.dismiss();
                    }
                });
                btnqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindow3.dismiss();
                    }
                });
                // Tapping regz closes the popup without sending anything, just like cancel.
                regz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindow3.dismiss();
                    }
                });
            }
        });
        recycelview.setLoadingMoreEnabled(false);

        recycelview.setPullRefreshEnabled(false);
    }

    @Override
    public void sucecess(Object object) {
        // The progress indicator shown on confirm is dismissed for every reply, whether success or
        // error.
        dismissProgress();
        if (object instanceof QuXiaoOrderBean) {
            QuXiaoOrderBean quXiaoOrderBean = (QuXiaoOrderBean) object;
            // With the constant first, a null is_success goes to the else branch instead of
            // throwing.
            if ("S".equals(quXiaoOrderBean.getIs_success())) {
                // Broadcasts the integer 6631 on the default EventBus before the local row is
                // updated.
                EventBus.getDefault().post(6631);
                Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show();
                list.get(mposition).setStatus("4");
                mallAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, quXiaoOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String ex) {
        dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned intent updates the refund status at mposition, whatever the requestCode
        // or resultCode. A missing status extra stores null.
        if (null != data) {
            String status = data.getStringExtra("status");
            list.get(mposition).setRefundStatus(status);
            Log.e("status??", status + "哈哈哈");
            mallAdapter.notifyDataSetChanged();
        }
    }
}
