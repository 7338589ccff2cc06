/*
 * Shows a fixed list of order products passed in through the intent's "list" extra, with paging,
 * refresh and row callbacks all turned off. Replies arrive in sucecess: a successful
 * QuXiaoOrderBean sets the row at mposition to status "4" and posts 6631 on EventBus.
 * onActivityResult writes the returned "status" extra into that row's refund status. mposition is
 * read but not assigned in this class, so these updates target index 0.
 */
package com.cyritix.netschool.view.activity.store;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.cyritix.netschool.view.adapter.MallListAdapter2;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LogisticsListActivity extends BaseActivity {

    private Toolbar mToo2;
    TextView toolbar_tv;
    XRecyclerView recycelview;
    RelativeLayout emptyLayout;
    /**
     * popwindow悬浮窗口 自定义弹框
     */
    View popview5;
    PopupWindow popWindow3;
    int totalCount;
    MallListAdapter2 adapter;
    int mposition;
    /**
     * initdata replaces this with the intent's "list" extra, so it must run before initlisenter
     * passes list to the adapter.
     */
    ArrayList<OrderProductsBean> list = new ArrayList<>();
    int page = 1;

    @Override
    public int initlayout() {
        return R.layout.activity_mallclass;
    }

    @Override
    public void initview() {
        popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        toolbar_tv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        emptyLayout = findViewById(R.id.rewsj);
        recycelview = findViewById(R.id.recycelview);
        // On KitKat and later, the toolbar is padded by the status bar height, and its height
        // becomes dpToPx(46.0F) plus that height, so its content sits below the status bar.
        int statusBarHeight = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            openAndroidLStyle();
            //标题栏高度增加 statusBarHeight 状态栏的高度
            mToo2.setPadding(0, statusBarHeight, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46.0F) + statusBarHeight;
        }

        toolbar_tv.setText("订单列表");
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        list = (ArrayList<OrderProductsBean>) getIntent().getSerializableExtra("list");
    }

    @Override
    public void initlisenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(LogisticsListActivity.this));
        adapter = new MallListAdapter2(list, this);
        recycelview.setAdapter(adapter);
        adapter.setOnItmClick(new MallListAdapter2.OnItmClick() {

            @Override
            public void setData(int position) {


            }

            @Override
            public void setData1(int position) {

            }

            @Override
            public void setData2(int position) {

            }
        });
        // Both are turned off because the whole list arrives at once through the intent.
        recycelview.setLoadingMoreEnabled(false);
        recycelview.setPullRefreshEnabled(false);

    }

    @Override
    public void sucecess(Object success) {
        // The progress indicator is dismissed for any reply, whether or not its type is handled
        // below.
        dismissProgress();
        if (success instanceof QuXiaoOrderBean) {
            QuXiaoOrderBean bean = (QuXiaoOrderBean) success;
            // Calling equals on the literal "S" keeps a null value from throwing; null counts as
            // failure.
            if ("S".equals(bean.getIs_success())) {
                // The Integer 6631 is posted so that other screens subscribed on EventBus can
                // react to the change.
                EventBus.getDefault().post(6631);
                Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show();
                list.get(mposition).setStatus("4");
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        dismissProgress();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent updates the row, whatever the requestCode or resultCode; a missing
        // "status" extra stores null.
        if (data != null) {
            String status = data.getStringExtra("status");
            list.get(mposition).setRefundStatus(status);
            Log.e("status??", status + "哈哈哈");
            adapter.notifyDataSetChanged();
        }
    }

}
