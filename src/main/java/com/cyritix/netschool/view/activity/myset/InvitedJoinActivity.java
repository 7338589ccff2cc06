/*
 * Shows an invitation screen with three parts: a background image from the "url" intent extra, the
 * list of people the signed-in user has invited, and a button that opens a full-screen poster
 * dialog for saving or sharing. Two gateway requests share one response callback, sucecess, which
 * tells them apart by the bean class given to posthttp. The dialog binds its own views into fields
 * and builds a QR code with a centred logo through the static createQRCodeBitmap and addLogo
 * helpers. Each save or share button re-renders the poster view into the shared bitmap field
 * before passing it on.
 */
package com.cyritix.netschool.view.activity.myset;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp.ModelImpl;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.InvitedJoinBean;
import com.cyritix.netschool.bean.SelectUserMessageBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.utils.SaveImageUtli;
import com.cyritix.netschool.utils.ShareUtils;
import com.cyritix.netschool.view.adapter.my.InvitedJoinAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class InvitedJoinActivity extends BaseActivity {

    private Toolbar mToo2;
    private ImageView mImBack;
    private Button mBt;
    private ImageView mImHead;
    private ImageView mImEwm;
    private ImageView mImBc;
    private TextView mTxName;
    private TextView mTxYqm;
    private LinearLayout mRlPyq;
    private LinearLayout mRlWxhy;
    private LinearLayout mRlXlwb;
    private LinearLayout mRlQqkj;
    private LinearLayout mRlQqhy;
    private ImageView mImBj;
    private RecyclerView mRc;
    private RelativeLayout mRlRc;
    private RelativeLayout mRl;

    List<InvitedJoinBean.InvitationRegisterEntitiesBean> list = new ArrayList<>();
    private InvitedJoinAdapter invitedJoinAdapter;
    /**
     * Activity id from the last successful invitee response; it is left unchanged when a response
     * carries no activity entity.
     */
    private int id;
    /**
     * Latest rendering of the poster view mRl; every save or share click overwrites it, so the
     * output reflects what the dialog currently shows.
     */
    private Bitmap bitmap;
    /**
     * Share helper obtained in dialog(); the share handlers use it and are installed by that same
     * call, so it is set before any of them can run.
     */
    public ShareUtils instance;

    @Override
    public int initlayout() {
        return R.layout.activity_invitedjoin;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        mImBj = findViewById(R.id.im_bj);
        mImBack = findViewById(R.id.im_back);
        mToo2 = findViewById(R.id.too2);
        mRc = findViewById(R.id.rc);
        mRlRc = findViewById(R.id.rl_rc);
        mBt = findViewById(R.id.bt);
        mRc.setLayoutManager(new LinearLayoutManager(this));

        setHight(mToo2, 0);
        setStatusBar();

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // The background comes only from the launching intent, not from either gateway response.
        Glide.with(this).load(url).into(mImBj);

    }

    @Override
    public void initdata() {

        getData();
    }

    @Override
    public void initlisenter() {
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-null spin() result means a stored user exists; only then is the poster
                // dialog opened, otherwise startloging is called instead.
                if (spin(InvitedJoinActivity.this)!=null){
                    dialog();
                }else {
                    startloging(InvitedJoinActivity.this);
                }

            }
        });
    }

    @Override
    public void sucecess(Object data) {
        if (data instanceof InvitedJoinBean) {
            InvitedJoinBean invitedJoinBean = (InvitedJoinBean) data;
            // Only is_success equal to "S" changes the screen; any other value is ignored without
            // feedback.
            if (invitedJoinBean.getIs_success().equals("S")) {

                if (invitedJoinBean.getActivityEntity() != null) {
                    //获取活动id
                    id = invitedJoinBean.getActivityEntity().getId();
                }
                // A fresh InvitedJoinAdapter is attached on every successful response, so the
                // shown list is replaced, not appended; with no invitees the whole rl_rc container
                // is hidden.
                if (invitedJoinBean.getInvitationRegisterEntities().size() > 0) {
                    mRlRc.setVisibility(View.VISIBLE);
                    InvitedJoinAdapter invitedJoinAdapter1 = new InvitedJoinAdapter(invitedJoinBean.getInvitationRegisterEntities(), this);
                    mRc.setAdapter(invitedJoinAdapter1);
                } else {
                    mRlRc.setVisibility(View.GONE);
                }
            }
        }
        // This branch answers getData1(), sent from dialog(); it writes into mTxYqm, which only
        // dialog() binds, so it relies on the dialog having been built.
        if (data instanceof SelectUserMessageBean) {
            SelectUserMessageBean bean = (SelectUserMessageBean) data;
            if (bean.getIs_success().equals("S")) {
                // A null ExtPara1 shows the placeholder "- - - -"; otherwise the value is turned
                // into text by string concatenation.
                if (bean.getUserEntity().getExtPara1()==null){
                    mTxYqm.setText("- - - -");
                }else {
                    mTxYqm.setText(""+ bean.getUserEntity().getExtPara1());
                }


            }
        }
    }

    @Override
    public void error(String data) {

    }

    //获取数据
    private void getData() {
        // Sends the select_invite_people request only when isLogin() holds; the answer reaches
        // sucecess as an InvitedJoinBean.
        if (isLogin()) {
            Map map = MapTwoUtlis.Map();
            map.put("service", "select_invite_people");
            map.put("userId", spin(this).getId());
            persenterimpl.posthttp("https://school.example/base/gateway/", map, InvitedJoinBean.class);
        }

    }

    //获取数据
    private void getData1() {
        // Same gateway and login guard as getData(), but with the select_user_message service and
        // SelectUserMessageBean, whose handler fills mTxYqm.
        if (isLogin()) {
            Map map = MapTwoUtlis.Map();
            map.put("service", "select_user_message");
            map.put("userId", spin(this).getId());
            persenterimpl.posthttp("https://school.example/base/gateway/", map, SelectUserMessageBean.class);
        }
    }

    //dialog
    public void dialog() {
        // Each call sends the user request, creates a new QMUIDialog and rebinds every dialog
        // field to that dialog's views, so the handlers and mTxYqm always refer to the newest
        // dialog.
        getData1();
        instance = ShareUtils.getInstance(this);
        QMUIDialog dialog = new QMUIDialog(this);
        View view = View.inflate(this, R.layout.popw_invitedjoin, null);
        dialog.setContentView(view);
         mImHead = view.findViewById(R.id.im_head);
         mImEwm = view.findViewById(R.id.im_ewm);
         mImBc = view.findViewById(R.id.im_bctp);
         mTxName = view.findViewById(R.id.tx_name);
         mTxYqm = view.findViewById(R.id.tx_yqm);
         mRlPyq = view.findViewById(R.id.rl_pyq);
         mRlWxhy = view.findViewById(R.id.rl_wxhy);
         mRlXlwb = view.findViewById(R.id.rl_xlwb);
         mRlQqkj = view.findViewById(R.id.rl_qqkj);
         mRlQqhy = view.findViewById(R.id.rl_qqhy);
        mRl = view.findViewById(R.id.rl_qb);

        // Stretches the dialog window to the full screen in both directions and centres it.
        Window window1 = dialog.getWindow();
        WindowManager.LayoutParams attributes = window1.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        window1.setAttributes(attributes);

        // The avatar is loaded as a circle from the stored user's photo URL.
        GlideUtil.GlideCircle(this, mImHead, spin(this).getPhotoUrl());

        // The nickname is shown after a fixed prefix.
        mTxName.setText("你的好友" + spin(this).getNickName());

        // Captures the poster before the QR code is set and before the dialog is shown. The save
        // button re-captures the poster when clicked, as the share buttons do.
        bitmap = SaveImageUtli.convertViewToBitmap(mRl);
        //数据处理
        initDialoglayout();

        // Encodes the page address from ModelImpl.resolvePage as a 147×147 px code: UTF-8, error
        // correction "H", margin "1", opaque black on opaque white, with the R.drawable.yllhlogo
        // bitmap scaled to 20% of the code's size in the middle. A null return leaves mImEwm
        // empty.
        Bitmap bt =createQRCodeBitmap(ModelImpl.resolvePage("https://school.example/pc/download.html"),
               147,147, "UTF-8",
                "H", "1", 0xff000000, 0xffffffff, BitmapFactory.decodeResource(getResources(), R.drawable.yllhlogo),0.2f);
        mImEwm.setImageBitmap(bt);
        dialog.show();
    }


    //截图
    private void initDialoglayout() {

        // Saves the re-captured poster to the gallery under a name built from "img" and
        // Date.toString(), then shows the toast unconditionally.
        mImBc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmap = SaveImageUtli.convertViewToBitmap(mRl);
                SaveImageUtli.saveBmp2Gallery(InvitedJoinActivity.this, bitmap, "img" + new Date());
                ToastUtils.showShort("保存成功");
            }
        });
        // The two WeChat handlers differ only in the last argument to shareImageToWx: 1 here and 0
        // for mRlWxhy.
        mRlPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bitmap = SaveImageUtli.convertViewToBitmap(mRl);

                instance.shareImageToWx(bitmap, "", null, 1);
            }
        });
        mRlWxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bitmap = SaveImageUtli.convertViewToBitmap(mRl);

                instance.shareImageToWx(bitmap, "", null, 0);
            }
        });
        mRlXlwb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                bitmap = SaveImageUtli.convertViewToBitmap(mRl);
                // The Weibo share receives the bitmap only; the other four arguments are null.
                instance.weiboShare((InvitedJoinActivity.this),bitmap,null,null,null,null);

            }
        });
        //QQ好友
        mRlQqhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bitmap = SaveImageUtli.convertViewToBitmap(mRl);

                // QQ sharing takes a file path rather than a Bitmap, so the poster is first
                // written out by ImageUtli.saveBitmap. The name is "share" plus the current epoch
                // milliseconds, which differs for clicks in different milliseconds.
                String path = ImageUtli.saveBitmap(InvitedJoinActivity.this, bitmap, "share" + new Date().getTime());
                instance.shareQQ(InvitedJoinActivity.this, path);

            }
        });
        mRlQqkj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmap = SaveImageUtli.convertViewToBitmap(mRl);

                String path = ImageUtli.saveBitmap(InvitedJoinActivity.this, bitmap, "share" + new Date().getTime());
                // Same file-path flow as the QQ friend share, but handed to shareQQZone.
                instance.shareQQZone(InvitedJoinActivity.this, path);
            }
        });

    }

    /**
     * 生成二维码图片
     * @param content 二维码内容
     * @param QR_WIDTH 二维码图片宽度，单位像素
     * @param QR_HEIGHT 二维码图片高度，单位像素
     * @param CHARACTER_SET 字符集
     * @param ERROR_CORRECTION 二维码的纠错级别
     * @param MARGIN 二维码图片空白边距
     * @param logo 二维码中心的logo图片
     * @return 位图
     */
    public static Bitmap createQRCodeBitmap(String content, int QR_WIDTH, int QR_HEIGHT,
                                            String CHARACTER_SET, String ERROR_CORRECTION, String MARGIN, int onColor, int offColor,Bitmap logo,float per) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            // Null or empty content yields null rather than reaching the encoder.
            return null;
        }

        // 宽和高>=0
        if (QR_WIDTH < 0 || QR_HEIGHT < 0) {
            // Negative sizes yield null; zero passes this check and is left to QRCodeWriter.
            return null;
        }
        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();

            // 字符转码格式设置
            if (!TextUtils.isEmpty(CHARACTER_SET)) {
                // Each hint is added only for a non-empty argument, so a null or empty string
                // keeps the encoder's default for that setting.
                hints.put(EncodeHintType.CHARACTER_SET, CHARACTER_SET);
            }

            // 容错级别设置
            if (!TextUtils.isEmpty(ERROR_CORRECTION)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, ERROR_CORRECTION);
            }

            // 空白边距设置
            if (!TextUtils.isEmpty(MARGIN)) {
                hints.put(EncodeHintType.MARGIN, MARGIN);
            }

            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // Row-major fill: pixel (x, y) goes to index y * QR_WIDTH + x. For example, (3, 2) in
            // a 147-wide image is index 2 * 147 + 3 = 297. The loops touch every index of pixels
            // and read only the requested area of the matrix.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // bitMatrix.get(x,y)方法返回true是深色色块，false是浅色色块
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = onColor;// 深色色块像素设置
                    } else {
                        pixels[y * QR_WIDTH + x] = offColor;// 浅色色块像素设置
                    }
                }
            }

            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // A stride of QR_WIDTH matches the row-major layout used to fill pixels.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            // The logo is drawn only when one is given; per is its size as a fraction of the
            // code's width and height.
            if(logo!=null) bitmap = addLogo(bitmap, logo,per);
            return bitmap;
        } catch (WriterException e) {
            // A WriterException is only printed; execution falls through to the null return below.
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo,float percent){
        // A missing source gives null; a missing logo returns the source unchanged.
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        // A fraction outside 0..1 falls back to 0.2.
        if(percent < 0 || percent > 1){
            percent = 0.2f;
        }
        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        //创建空白位图
        Bitmap bmp = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        //为位图设置画布
        Canvas canvas = new Canvas(bmp);
        //往位图中开始画入src原始图片
        canvas.drawBitmap(src, 0, 0, null);
        //添加logo图片
        canvas.scale(srcWidth * percent / logoWidth, srcHeight * percent / logoHeight,
                srcWidth / 2, srcHeight / 2);
        // The logo is drawn centred on the pivot in unscaled coordinates, and the scale about that
        // pivot shrinks it to the target size. For a 147 px code, 0.2 and a 200 px logo: scale 147
        // * 0.2 / 200 = 0.147, pivot 73 (integer division), drawn at 73 - 100 = -27, ending up
        // about 29 px wide from x ≈ 58 to ≈ 88.
        canvas.drawBitmap(logo, srcWidth / 2 - logoWidth / 2, srcHeight / 2
                - logoHeight / 2, null);

        // Returns a new bitmap; src is only read.
        return bmp;
    }
}
