/*
 * Displays an assistant's contact card from the MyTecheBean that CousePaySucessActivity passes as
 * the "myTecheBean" extra: a round photo, a gender icon, the name, a square image loaded from the
 * code field, and the WeChat number. The button copies that number to the clipboard and then calls
 * ShareUtils.startWx. When the bean or its assistant entity is missing, the activity finishes at
 * once. Its data, listener and response hooks are all empty, so all of its work happens in
 * initview.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.MyTecheBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.ShareUtils;

  public class ExclusiveActivity extends BaseActivity {


    int courseId;
    int prefectureId;
    ImageView head,sex,ewma;
    TextView zhujiao,phone;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    RelativeLayout rephone;
    private TextView textce;

    Button btnshou;

    @Override
    public int initlayout() {
        return R.layout.activity_exclusive;
    }

    @Override
    public void initview() {
        textce = (TextView) findViewById(R.id.textce);
        btnshou = (Button) findViewById(R.id.btnshou);
        zhujiao = (TextView) findViewById(R.id.zhujiao);
        sex = (ImageView) findViewById(R.id.sex);
        head = (ImageView) findViewById(R.id.head);
        rephone  = findViewById(R.id.rephone);
        ewma = findViewById(R.id.ewma);
        phone = findViewById(R.id.phone);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);

        mToolbarTv.setText("考研专属助教群");

        int statusBarHeight = getStatusBarHeight();//状态栏的高度

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, statusBarHeight, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + statusBarHeight;
        }
        setStatusBar();//状态栏字体颜色设置
        Intent intent = getIntent();
        // Reading the extra as Serializable means MyTecheBean must stay Serializable for the
        // hand-off from the payment screen to work.
        MyTecheBean myTecheBean = (MyTecheBean) intent.getSerializableExtra("myTecheBean");
        // This guard covers every later getAssistantEntity() call, including those in the click
        // listener.
        if (myTecheBean!=null && myTecheBean.getAssistantEntity()!=null) {
                // Concatenating with "" turns a null photo into the text "null" instead of passing
                // null to the loader.
                GlideUtil.GlideCircle(this, head, "" + myTecheBean.getAssistantEntity().getPhoto());
                // Only the exact string "1" selects couselx; every other value, null included,
                // shows cousenx, because "1".equals is null-safe.
                if (myTecheBean.getAssistantEntity()!=null && "1".equals(myTecheBean.getAssistantEntity().getGender())) {
                    sex.setImageResource(R.drawable.couselx);
                } else {
                    sex.setImageResource(R.drawable.cousenx);
                }
                zhujiao.setText("" + myTecheBean.getAssistantEntity().getName());
                GlideUtil.GlideSquare(ExclusiveActivity.this, ewma, "" + myTecheBean.getAssistantEntity().getCode());
                btnshou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
                        // The number is copied only when it is present, but startWx below runs
                        // either way.
                        if (myTecheBean.getAssistantEntity().getWxNumber() != null) {

                            clip.setText(myTecheBean.getAssistantEntity().getWxNumber());
                            Toast.makeText(ExclusiveActivity.this, "微信号已复制~", Toast.LENGTH_SHORT).show();
                        }
                        ShareUtils.getInstance(ExclusiveActivity.this).startWx(ExclusiveActivity.this);
                    }
                });
                // With no WeChat number, string concatenation shows "微信号：null".
                textce.setText("微信号："+myTecheBean.getAssistantEntity().getWxNumber());
        }else{
            // Without usable assistant data there is nothing to show, so the screen closes.
            finish();

        }
    }

    @Override
    public void initdata() {



    }

    @Override
    public void initlisenter() {


    }

    @Override
    public void sucecess(Object date) {

    }

    @Override
    public void error(String data) {

    }

    @Override
    public void persenter() {

    }

}
