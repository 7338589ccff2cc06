/*
 * Shows a card for one information item and lets the user save a snapshot of it or share the
 * snapshot through the share buttons. initdata reads the item from the Intent extras into the
 * views that initview looked up, so initview has to run first. Each save or share button renders
 * mRelaout into a Bitmap at click time, so the image matches what the card shows at that moment.
 * Share results come back through onActivityResult, which passes them from
 * Tencent.onActivityResultData on to shareListener. initlisenter creates shareListener and also
 * registers it with the ShareUtils instance.
 */
package com.cyritix.netschool.view.activity.infotmation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.ShareUtils;

import java.util.Date;

public class InformationShareActivity extends BaseActivity {

    private ImageView mBackgrangdimg;
    private ImageView mImg;
    private TextView mTitlename;
    private TextView mTime;
    private TextView mContent;
    private TextView mRetime;
    /**
     * The layout that is captured as the saved or shared picture. Every button handler renders
     * this view into a Bitmap.
     */
    private RelativeLayout mRelaout;
    private TextView mTebc;
    private RelativeLayout mRebcimg;
    private ImageView mWximg;
    private RelativeLayout mRewx1;
    private ImageView mWximg2;
    private RelativeLayout mRewx2;
    private ImageView mQqimg;
    private RelativeLayout mReqq;
    private ImageView mQqimgkj;
    private RelativeLayout mReqqkj;
    private ImageView mWeiboimg;
    private RelativeLayout mReweibo;
    private ImageView erws;
    private ImageView mCha;
    private Toolbar toolbar;
    /**
     * ShareUtils object obtained in initview. Every share button in initlisenter uses it, and it
     * also holds shareListener.
     */
    ShareUtils instance;
    ImageUtli imageUtli = new ImageUtli();
    /**
     * Overwritten on every button click with a fresh snapshot of mRelaout. It is kept only between
     * the capture and the save or share call.
     */
    Bitmap bitmap;
    String img;
    String title;
    String daynumber;
    String content;
    /**
     * Assigned inside the setIUiListener call in initlisenter. onActivityResult forwards the SDK's
     * share result to this same object.
     */
    IUiListener shareListener;

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String error) {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_information_share;
    }

    @Override
    public void initview() {
        erws = findViewById(R.id.erws);
        // Fetched here before initlisenter registers the listener on it and wires the share
        // buttons.
        instance = ShareUtils.getInstance(this);
        toolbar = findViewById(R.id.too2);
        mBackgrangdimg = findViewById(R.id.backgrangdimg);
        mImg = findViewById(R.id.img);
        mTitlename = findViewById(R.id.titlename);
        mTime = findViewById(R.id.time);
        mContent = findViewById(R.id.content);
        mRetime = findViewById(R.id.retime);
        mRelaout = findViewById(R.id.relaout);
        mTebc = findViewById(R.id.tebc);
        mRebcimg = findViewById(R.id.rebcimg);
        mWximg = findViewById(R.id.wximg);
        mRewx1 = findViewById(R.id.rewx1);
        mWximg2 = findViewById(R.id.wximg2);
        mRewx2 = findViewById(R.id.rewx2);
        mQqimg = findViewById(R.id.qqimg);
        mReqq = findViewById(R.id.reqq);
        mQqimgkj = findViewById(R.id.qqimgkj);
        mReqqkj = findViewById(R.id.reqqkj);
        mWeiboimg = findViewById(R.id.weiboimg);
        mReweibo = findViewById(R.id.reweibo);
        mCha = findViewById(R.id.cha);
        //可滑动
        mContent.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        //图片地址
        img = intent.getStringExtra("img");
        //标题
        title = intent.getStringExtra("title");
        //时间
        daynumber = intent.getStringExtra("daynumber");
        //内容
        content = intent.getStringExtra("content");
        // A missing extra comes back as null. TextView.setText(null) then shows empty text rather
        // than failing.
        String retime = intent.getStringExtra("retime");
        mTime.setText(daynumber);
        mRetime.setText(retime);
        mTitlename.setText(title);
        mContent.setText(content);
        // The same img URL fills both the background (through getDim) and the foreground picture
        // (through GldeFillet).
        GlideUtil.getDim(this, mBackgrangdimg, img);
        GlideUtil.GldeFillet(this, mImg, img);
        // erws gets a fixed URL that does not depend on the Intent.
        GlideUtil.GlideSquare(this, erws, "http://files.example/download/download.png");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK parses the returned share result and calls this relay listener. The relay logs
        // the result and delegates to shareListener, so the toasts defined in initlisenter appear.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.e("TAG", "onComplete: 成功");
                shareListener.onComplete(o);
            }

            @Override
            public void onError(UiError uiError) {
                Log.e("TAG", "onComplete: 成功");
                shareListener.onError(uiError);
            }

            @Override
            public void onCancel() {
                Log.e("TAG", "onComplete: 成功");
                shareListener.onCancel();
            }
        });
    }

    @Override
    public void initlisenter() {
        // The assignment inside the argument stores one listener object both in ShareUtils and in
        // the shareListener field. That is how onActivityResult reaches the same callbacks.
        instance.setIUiListener(shareListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.e("TAG", "onComplete: 成功");
                Toast.makeText(InformationShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError uiError) {
                // An error is only logged. The user sees no toast for it.
                Log.e("TAG", "onComplete: 错误"+uiError.errorMessage);

            }

            @Override
            public void onCancel() {
                Toast.makeText(InformationShareActivity.this, "分享已取消", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onComplete: 取消");
            }
        });
        mRebcimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the snapshot is null, nothing happens and no toast is shown.
                bitmap = imageUtli.convertViewToBitmap(mRelaout);
                if (bitmap != null) {
                    // The file name is "img" followed by Date.toString() text, so saves made at
                    // different seconds get different names. A null return path is treated as a
                    // failed save.
                    String s = imageUtli.saveBmp2Gallery(InformationShareActivity.this, bitmap, "img" + new Date());
                    if (s != null) {
                        Log.e("密码", s);
                        Toast.makeText(InformationShareActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(InformationShareActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                    Log.e("保存", "reEventBus: ");
                }
            }
        });
        //设置titleStatus高度
        int statusBarHeight = getStatusBarHeight();
        // From KITKAT on, the toolbar sits under the status bar. It gets top padding equal to
        // statusBarHeight, and its height becomes statusBarHeight plus dpToPx(46). For example, if
        // statusBarHeight is 72 and dpToPx(46) returns 138, lp.height is 210.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            toolbar.setPadding(0, statusBarHeight, 0, 0);
            ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
            lp.height = statusBarHeight + dpToPx(46);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }
        mRewx1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bitmap = imageUtli.convertViewToBitmap(mRelaout);
                if (bitmap != null) {
                    // The bitmap is saved under the fixed name "share". The returned path only
                    // decides whether to share. shareImageToWx receives the bitmap itself,
                    // together with title and content.
                    String share = imageUtli.saveBitmap(InformationShareActivity.this, bitmap, "share");
                    if (share != null) {
                        instance.shareImageToWx(bitmap, title, content, 0);
                    } else {
                        Toast.makeText(InformationShareActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        mRewx2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bitmap = imageUtli.convertViewToBitmap(mRelaout);
                if (bitmap != null) {
                    String share = imageUtli.saveBitmap(InformationShareActivity.this, bitmap, "share");
                    if (share != null) {
                        // Same steps as the mRewx1 handler. The only difference is the last
                        // argument, 1 here instead of 0.
                        instance.shareImageToWx(bitmap, title, content, 1);
                    } else {
                        Toast.makeText(InformationShareActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        mReqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bitmap = imageUtli.convertViewToBitmap(mRelaout);
                if (bitmap != null) {
                    // The epoch-millisecond suffix gives each share its own file. Unlike the
                    // shareImageToWx path, shareQQ receives this saved path rather than the
                    // bitmap.
                    String share = imageUtli.saveBitmap(InformationShareActivity.this, bitmap, "share" + new Date().getTime());
                    if (share != null) {
                        instance.shareQQ(InformationShareActivity.this, share);
                    } else {
                        Toast.makeText(InformationShareActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        mReqqkj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bitmap = imageUtli.convertViewToBitmap(mRelaout);
                if (bitmap != null) {
                    String share = imageUtli.saveBitmap(InformationShareActivity.this, bitmap, "share" + new Date().getTime());
                    if (share != null) {
                        // Same capture-and-save steps as the mReqq handler, but the path goes to
                        // shareQQZone.
                        instance.shareQQZone(InformationShareActivity.this, share);
                    } else {
                        Toast.makeText(InformationShareActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        mReweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bitmap = imageUtli.convertViewToBitmap(mRelaout);
                if (bitmap != null) {
                    // Nothing is saved to a file on this path. weiboShare receives the bitmap
                    // directly, with the four remaining arguments null.
                    instance.weiboShare(InformationShareActivity.this, bitmap, null, null, null, null);
                }
            }
        });
    }

    @Override
    public void back(View v) {
        // Closes the screen with no result set.
        finish();
    }
}
