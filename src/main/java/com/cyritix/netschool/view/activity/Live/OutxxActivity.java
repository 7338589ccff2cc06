/*
 * Sends the text typed by the user as a refund status update with refund_status 6 for one order
 * product, with no confirmation step. initdata stores the product id from the Intent. The commit
 * button checks the text and posts the request, and sucecess returns status "6" to the caller with
 * result code 320 when the server replies with status "0".
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.DoOrderBean;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class OutxxActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private TextView mOummoneys1,mCommit;
    private EditText mEdLy;
    /**
     * Order product id from the extra "id", 0 if missing; it is sent as order_product_id.
     */
    int id ;
    @Override
    public void initview() {
        mCommit = (TextView) findViewById(R.id.commit);
        mOummoneys1 = (TextView) findViewById(R.id.oummoneys1);
        mEdLy = (EditText) findViewById(R.id.ed_ly);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mToolbarTv.setText("补全信息");
        // Same toolbar adjustment as the refund screen: on API 19 and up, padding by the status
        // bar height and a height of that plus 46dp.
        int satuBarHeight = getStatusBarHeight();
        if (Build.VERSION.SDK_INT>=19){
            openAndroidLStyle();
            mToo2.setPadding(0,satuBarHeight,0,0);
            mToo2.getLayoutParams().height=satuBarHeight+dpToPx(46);
        }
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
         id = intent.getIntExtra("id", 0);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text only shows a toast. Otherwise the request goes out at once, and a
                // progress dialog stays up until sucecess or error dismisses it.
                if(!TextUtils.isEmpty(mEdLy.getText().toString())){
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "do_order_refund_status");
                    map.put("order_product_id",id);
                    map.put("refund_status",6);
                    map.put("refund_message",mEdLy.getText().toString());
                    persenterimpl.posthttp("", map, DoOrderBean.class);
                    showProgress(OutxxActivity.this);
                }else{
                    Toast.makeText(OutxxActivity.this, "请输入退款理由", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void sucecess(Object object) {
        // Progress is dismissed first, so it closes whatever type of object arrives.
        dismissProgress();
        if(object instanceof DoOrderBean){
            DoOrderBean doOrderBean= (DoOrderBean) object;
            // On status "0" it posts 6631 and uses result code 320, the same as the refund screen,
            // but the status extra is "6" to match the refund_status that was sent. Other statuses
            // show the server message and keep the screen open.
            if(doOrderBean.getStatus().equals("0")){
                EventBus.getDefault().post(6631);
                Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("status","6");
                setResult(320,intent);
                finish();
            }else{
                Toast.makeText(this, doOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        dismissProgress();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_buquan;
    }
}
