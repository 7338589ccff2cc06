/*
 * Shows a study summary card filled from a ResultBean passed in the Intent, and shares a
 * screenshot of that card. initview gets the ShareUtils instance and finds the views. initdata
 * writes the card's days, count, rounded duration and scaled value, and registers an IUiListener
 * from the Tencent library that reports share outcomes. initlisenter wires the five share buttons.
 * Each button first renders the reimg layout to a bitmap and stores it in the shared bitmap field:
 * two buttons pass it straight to shareImageToWx, one compresses it for weiboShare, and two save
 * it to a file and share that path.
 */
package com.cyritix.netschool.view.activity.day;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.ResultBean;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.ShareUtils;
import com.cyritix.netschool.utils.XRitchText;

import java.util.Date;

public class SharePicActivity extends BaseActivity {


    private Toolbar too2;
    private ImageView im;
    private TextView name;
    private ImageView logo;
    private ImageView ye;
    private ImageView imGood;
    private TextView txTllh;
    private TextView txDnqh;
    private ImageView imJb;
    private LinearLayout ll;
    private TextView txXxsl;
    private TextView txXs;
    private TextView txCyyh;
    private TextView yllh;
    private TextView jdz;
    private ImageView bakc;
    private CardView cardview;
    private ImageView wxhy;
    private ImageView wxpyq;
    private ImageView xlwb;
    private ImageView qqhy;
    private ImageView qqkj;

    private RelativeLayout reimg;
    private RelativeLayout rewxhy;
    private RelativeLayout rewxpyq;
    private RelativeLayout rewb;
    private RelativeLayout reqqhy;
    private RelativeLayout reqqkj;

    @Override
    public void initview() {
        // The ShareUtils instance must exist before initdata sets its listener and before any
        // share button is tapped.
        instance = ShareUtils.getInstance(this);
        initView();
        int statusBarHeight = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4 全透明状态栏
            openAndroidLStyle();
            //设置toolbar的高度
            too2.setPadding(0, statusBarHeight, 0, 0);
            too2.getLayoutParams().height = statusBarHeight + dpToPx(46);//根据UI定义的高度来
        }
        setStatusBar();

    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        // taskId is -1 when the extra is missing.
        taskId = intent.getIntExtra("taskId", -1);
        // The Bean extra is required here, since its getters are called straight away.
        ResultBean resultBean = (ResultBean) intent.getSerializableExtra("Bean");
        teday.setText(resultBean.getCardDays() + "天");
        txXxsl.setText(resultBean.getNumber() + "");
        // The duration is divided by 60 and rounded up as a double, so 90 gives 1.5, then 2.0, and
        // the view shows "2.0".
        double num = Math.ceil(resultBean.getDuration() / 60d);
        txXs.setText(num + "");
        // Scaled by 100 and shown as a double, so 0.5 is displayed as "50.0".
        txCyyh.setText(resultBean.getADouble() * 100.0 + "");
        // Successful and cancelled shares show a toast; errors are only logged.
        instance.setIUiListener(new IUiListener() {
            @Override
            public void onComplete(Object object) {
                //用户qq分享操作成功后的回调
                Log.e("TAG", "onComplete: " + "成功");
                Toast.makeText(SharePicActivity.this, "分享成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(UiError uiError) {
                //分享失败后的回调，uiError为错误的详情
                Log.e("TAG", "onComplete: " + "错误" + uiError.errorMessage);

            }

            @Override
            public void onCancel() {
                //用户取消分享后的回调
                Toast.makeText(SharePicActivity.this, "分享已取消", Toast.LENGTH_SHORT).show();

                Log.e("TAG", "onComplete: " + "取消");
            }
        });
    }

    @Override
    public void initlisenter() {
        rewxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is captured at click time, so it reflects the card as currently
                // drawn; a null result skips the share.
                bitmap = imageUtli.convertViewToBitmap(reimg);
                if (bitmap != null) {
                    //0代表微信好友
                    instance.shareImageToWx(bitmap, "示例学堂", "方药神奇记忆", 0);

                }
            }
        });
        rewxpyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmap = imageUtli.convertViewToBitmap(reimg);
                if (bitmap != null) {
                    //1代表微信朋友圈
                    instance.shareImageToWx(bitmap, "示例学堂", "方药神奇记忆", 1);

                }
            }
        });
        rewb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bitmap = imageUtli.convertViewToBitmap(reimg);
                // Only the compressed bitmap reaches weiboShare, with its last four arguments
                // passed as null; a null from compressQuality skips the share.
                Bitmap compressed = XRitchText.compressQuality(bitmap);
                if (compressed != null) {

                    instance.weiboShare(SharePicActivity.this, compressed, null, null, null, null);


                }
            }
        });

        reqqhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmap = imageUtli.convertViewToBitmap(reimg);

                if (bitmap != null) {
                    //存成本地图片再分享
                    String name = "share" + new Date().getTime();
                    // saveBitmap's String result is the path handed to shareQQ; a null result
                    // shows a failure toast instead.
                    String s = ImageUtli.saveBitmap(SharePicActivity.this, bitmap, name);

                    if (s != null) {
                        instance.shareQQ(SharePicActivity.this, s);

                    } else {

                        Toast.makeText(SharePicActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

        reqqkj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same save-then-share path as the reqqhy button, ending in
                // shareQQZone.
                bitmap = imageUtli.convertViewToBitmap(reimg);
                if (bitmap != null) {
                    //存成本地图片再分享
                    String name = "share" + new Date().getTime();
                    String s = ImageUtli.saveBitmap(SharePicActivity.this, bitmap, name);
                    if (s != null) {
                        instance.shareQQZone(SharePicActivity.this, s);
                    } else {

                        Toast.makeText(SharePicActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * This screen sends no requests, so sucecess and error are left empty.
     */
    @Override
    public void sucecess(Object data) {
    }

    @Override
    public void error(String error) {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_share;
    }

    @Override
    public void persenter() {

    }

    /**
     * Holds the most recent screenshot; every share tap overwrites it.
     */
    Bitmap bitmap;
    int taskId;
    /**
     * ImageUtli is used both through this instance, for convertViewToBitmap, and statically, for
     * saveBitmap.
     */
    ImageUtli imageUtli = new ImageUtli();
    /**
     * Days label inside the captured card; it is found in initView along with the other card
     * views.
     */
    TextView teday;

    /**
     * Views found under the first heading make up the card captured from reimg; the re-prefixed
     * layouts found after it are the share buttons.
     */
    private void initView() {

        //截图部分控件
        teday = (TextView) findViewById(R.id.teday);

        too2 = (Toolbar) findViewById(R.id.too2);
        im = (ImageView) findViewById(R.id.im);
        name = (TextView) findViewById(R.id.name);
        logo = (ImageView) findViewById(R.id.logo);
        ye = (ImageView) findViewById(R.id.ye);
        imGood = (ImageView) findViewById(R.id.im_good);


        txTllh = (TextView) findViewById(R.id.tx_tllh);
        txDnqh = (TextView) findViewById(R.id.tx_dnqh);
        imJb = (ImageView) findViewById(R.id.im_jb);
        ll = (LinearLayout) findViewById(R.id.ll);
        txXxsl = (TextView) findViewById(R.id.tx_xxsl);
        txXs = (TextView) findViewById(R.id.tx_xs);
        txCyyh = (TextView) findViewById(R.id.tx_cyyh);


        yllh = (TextView) findViewById(R.id.yllh);
        jdz = (TextView) findViewById(R.id.jdz);
        bakc = (ImageView) findViewById(R.id.bakc);
        cardview = (CardView) findViewById(R.id.cardview);


        //分享部分
        reimg = (RelativeLayout) findViewById(R.id.reimg);
        rewxhy = (RelativeLayout) findViewById(R.id.rewxhy);
        wxhy = (ImageView) findViewById(R.id.wxhy);
        rewxpyq = (RelativeLayout) findViewById(R.id.rewxpyq);
        wxpyq = (ImageView) findViewById(R.id.wxpyq);
        rewb = (RelativeLayout) findViewById(R.id.rewb);
        xlwb = (ImageView) findViewById(R.id.xlwb);
        reqqhy = (RelativeLayout) findViewById(R.id.reqqhy);
        qqhy = (ImageView) findViewById(R.id.qqhy);
        reqqkj = (RelativeLayout) findViewById(R.id.reqqkj);
        qqkj = (ImageView) findViewById(R.id.qqkj);
    }
}
