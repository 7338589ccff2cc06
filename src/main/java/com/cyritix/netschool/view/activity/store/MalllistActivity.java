/*
 * Shows an order list handed in through the intent's "list" extra in an XRecyclerView with paging
 * and pull-to-refresh turned off, and answers two row actions raised by MallListAdapter. setData2
 * shows a full-screen popup asking for a courier number, and its confirm button opens
 * OutxxActivity; setData1 copies the row's prices, fee, quantity, picture, name and id into extras
 * for OutMoneyActivity. Both launches use request code 320, and onActivityResult writes the
 * returned "status" into the row held in mposition, then redraws. The adapter is built in
 * initlisenter around whatever list initdata placed in the field, so initdata must have run first.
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.OrderProductsBean;
import com.cyritix.netschool.view.activity.Live.OutMoneyActivity;
import com.cyritix.netschool.view.activity.Live.OutxxActivity;
import com.cyritix.netschool.view.adapter.MallListAdapter;

import java.util.ArrayList;

public class MalllistActivity extends BaseActivity {


    /**
     * Replaced wholesale in initdata; the adapter, the popup buttons and onActivityResult all
     * index into whatever list this field holds.
     */
    ArrayList<OrderProductsBean> list = new ArrayList<>();
    XRecyclerView recycelview;
    RelativeLayout emptyLayout;

    MallListAdapter adapter;
    int totalCount;
    /**
     * Row last opened through setData1; onActivityResult writes the returned refund status into
     * this row.
     */
    int mposition;
    private Toolbar mToo2;
    TextView toolbar_tv;
    /**
     * Built once in initview and reused for every setData2 call; the button listeners are set
     * again on each show, so they always use the latest position.
     */
    PopupWindow popWindow3;
    View popview5;
    int page = 1;

    @Override
    public int initlayout() {
        return R.layout.activity_mallclass;
    }

    @Override
    public void initview() {
        // Inflated with no parent because the view becomes the popup's content, not part of the
        // activity layout.
        popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);// 避免被软键盘遮挡
        popWindow3
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);//输入法设置



        toolbar_tv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        emptyLayout = findViewById(R.id.rewsj);
        recycelview = findViewById(R.id.recycelview);
        // The toolbar is padded down by the status bar height and made taller by the same amount,
        // so its 46dp content stays below the bar; with a 63 px bar and 46dp = 138 px the height
        // becomes 201 px.
        int statusHeight = getStatusBarHeight();
        //android 4.4以上 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, statusHeight, 0, 0);
            mToo2.getLayoutParams().height = statusHeight + dpToPx(46.0F);
        }
        toolbar_tv.setText("订单列表");
        setStatusBar();



    }

    @Override
    public void initdata() {
        // When the extra is absent this assigns null, replacing the empty list created at the
        // field.
        list = (ArrayList<OrderProductsBean>) getIntent().getSerializableExtra("list");
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(MalllistActivity.this));
        adapter = new MallListAdapter(list, MalllistActivity.this);
        recycelview.setAdapter(adapter);
        adapter.setOnItmClick(new MallListAdapter.OnItmClick() {
            @Override
            public void setData2(int position) {
                //设置contentView
                popWindow3.setContentView(popview5);

                // Focusable so the popup's buttons take touches and the back key closes it.
                popWindow3.setFocusable(true);

                // The toolbar only supplies the window token; at MATCH_PARENT size the popup
                // covers the whole screen.
                popWindow3.showAtLocation(mToo2, Gravity.BOTTOM, 0, 0);
                TextView title = popview5.findViewById(R.id.title);
                TextView contnet = popview5.findViewById(R.id.content);
                title.setText("退货申请通过");
                contnet.setText("为了方便商家查询返货物流信息，请补全快递单号！");
                Button btnxz = popview5.findViewById(R.id.btnxz);
                Button btnqx = popview5.findViewById(R.id.btnqx);

                // Tapping regz closes the popup in the same way as btnqx.
                RelativeLayout relativeLayout = popview5.findViewById(R.id.regz);
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MalllistActivity.this, OutxxActivity.class);
                        // position is captured from the click, so the id comes from the row that
                        // opened this popup.
                        intent.putExtra("id", list.get(position).getId());
                        startActivityForResult(intent, 320);
                        // Dismissed after the launch, so the popup is already closed when
                        // OutxxActivity returns.
                        popWindow3.dismiss();
                    }
                });
                btnqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
            }

            @Override
            public void setData1(int position) {
                mposition = position;
                String status = list.get(position).getStatus();

                Intent intent1 = new Intent(MalllistActivity.this, OutMoneyActivity.class);
                intent1.putExtra("money", list.get(position).getTotalPrice());
                intent1.putExtra("type", status);
                intent1.putExtra("yufei", list.get(position).getExpressFee());//运费
                intent1.putExtra("zmoney", list.get(position).getUnitPrice());
                intent1.putExtra("number", list.get(position).getNumber());
                intent1.putExtra("pic", list.get(position).getProductPic());
                intent1.putExtra("name", list.get(position).getProductName());
                intent1.putExtra("id", list.get(position).getId());
                // Same request code as the OutxxActivity launch, so onActivityResult cannot tell
                // the two apart and looks only at the returned data.
                startActivityForResult(intent1, 320);
            }


            @Override
            public void setData(int position) {
            }


        });


        // The whole list arrives through the intent, so there is nothing to page or refresh.
        recycelview.setLoadingMoreEnabled(false);
        recycelview.setPullRefreshEnabled(false);

    }

    @Override
    public void sucecess(Object jsonData) {
        dismissProgress();

    }

    @Override
    public void error(String msg) {
        dismissProgress();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checked regardless of requestCode and resultCode; a return with no intent changes
        // nothing.
        if (data != null) {
            String status = data.getStringExtra("status");
            // Takes the "status" extra as is, which is null when the returning activity did not
            // set it.
            list.get(mposition).setRefundStatus(status);
            Log.e("status??", status + "哈哈哈");
            adapter.notifyDataSetChanged();
        }
    }
}
