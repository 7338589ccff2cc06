/*
 * Asks the server for a summary of a finished study session and fills the result screen with it.
 * cardId and duration come from the Intent, and SelectResult() posts them as a scheme_fulfill
 * request. sucecess() keeps the returned ResultBean and writes the days, count, hours and
 * percentage into the views. The share button does nothing until that bean has arrived, and then
 * it passes the bean to SharePicActivity and closes this screen.
 */
package com.cyritix.netschool.view.activity.day;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.ResultBean;
import com.cyritix.netschool.utils.MapTwoUtlis;

import java.util.Map;

public class ResultActivity extends BaseActivity {

    private Toolbar mToo2;
    private ImageView mIm;
    private TextView mTxTllh;
    private TextView mTxDnqh;
    private ImageView mImJb;
    private TextView mTxXxsl;
    private TextView mTxXs;
    private TextView mTxCyyh;
    private LinearLayout mLl;
    private Button mBt;
    private TextView mOne;
    private TextView mTwo;
    private int cardId;
    private int duration;
    String url = "http://cdn.example/download/download.png";
    private ResultBean resultBean;
    @Override
    public int initlayout() {
        return R.layout.activity_result;
    }

    @Override
    public void initview() {
        mToo2 = (Toolbar) findViewById(R.id.too2);
        setHight(mToo2,0);
        setStatusBar();
        mIm = (ImageView) findViewById(R.id.bakc);
        mTxTllh = (TextView) findViewById(R.id.tx_tllh);
        mTxDnqh = (TextView) findViewById(R.id.tx_dnqh);
        mImJb = (ImageView) findViewById(R.id.im_jb);
        mTxXxsl = (TextView) findViewById(R.id.tx_xxsl);
        mTxXs = (TextView) findViewById(R.id.tx_xs);
        mTxCyyh = (TextView) findViewById(R.id.tx_cyyh);
        mLl = (LinearLayout) findViewById(R.id.ll);
        mBt = (Button) findViewById(R.id.bt);
        mOne = (TextView) findViewById(R.id.one);
        mTwo = (TextView) findViewById(R.id.two);
        BarUtils.setStatusBarVisibility(this, false);
        setStatusBar();
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        // Both extras default to 0 when missing and are sent as they are.
        cardId = intent.getIntExtra("cardId",0);
        duration = intent.getIntExtra("duration",0);
        url = intent.getStringExtra("url");
        SelectResult();

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap before the server reply, when resultBean is still null.
                if (resultBean!=null) {
                    Intent intent1 = new Intent(ResultActivity.this, SharePicActivity.class);
                    // putExtra accepts the bean only as a Serializable or Parcelable type.
                    intent1.putExtra("Bean", resultBean);
                    startActivity(intent1);
                    finish();
                }
            }
        });
    }

    @Override
    public void initlisenter() {
        mIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object obj) {
        if (obj instanceof ResultBean) {
            resultBean = (ResultBean) obj;
            mOne.setText(resultBean.getCardDays()+"天");
            if (resultBean.getIs_success().equals("S")){
                // The count is written only when the reply is "S". Otherwise the view keeps its
                // layout text.
                mTxXxsl.setText(""+resultBean.getNumber());
            }
            // This local value comes from the reply and shadows the duration field sent in the
            // request. The hours are computed from the server's figure.
            double duration = resultBean.getDuration();
            // Converts minutes to whole hours, rounding up, for example 125 becomes ceil(2.083) =
            // 3. Since the value is a double, the view shows "3.0".
            double ceil = Math.ceil(duration / 60);

            mTxXs.setText(""+ceil);
            // Scales a fraction to a percentage, for example 0.5 becomes 50.0.
            mTxCyyh.setText(""+resultBean.getADouble()*100);
            LogUtils.v("天数  "+resultBean.getCardDays());
            LogUtils.v("数量  "+resultBean.getNumber());
            LogUtils.v("学时  "+ceil);
            LogUtils.v("超越用户  "+resultBean.getADouble()*100);
        }
    }

    @Override
    public void error(String msg) {
    }

    public void SelectResult(){
        // Any entries that MapTwoUtlis.Map() supplies are sent along with the service name and the
        // two Intent values.
        Map hashMap = MapTwoUtlis.Map();
        hashMap.put("service","scheme_fulfill");
        hashMap.put("cardId", cardId);
        hashMap.put("duration",duration);
        persenterimpl.posthttp("https://api.example/base/gateway/", hashMap, ResultBean.class);
    }
}
