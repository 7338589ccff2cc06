/*
 * Popup that shows a contact's code image and offers two actions: save that image to the gallery,
 * or copy a number and open another app. getData stores the number and loads the image into
 * imageView23 with Glide. It also downloads the same URL on a background thread into the volatile
 * bitmap field, which button12's handler reads. Because the download is asynchronous, saving works
 * only after it finishes; the decoded bitmap is also posted on the default EventBus. wxNumber
 * starts null, so buttonwx copies nothing until getData has run.
 */
package com.cyritix.netschool.mall.popwindow;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ServiceBean;
import com.cyritix.netschool.utils.CommonPopView;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.ShareUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopWeiXin extends CommonPopView {
    Button button12;
    ImageView imageView23;
    String wxNumber;
    /**
     * volatile so the UI thread sees the value written by the download thread.
     */
    volatile Bitmap bitmap;
    Button buttonwx;
    public ShareUtils instance;
    public PopWeiXin(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The cast requires the context to be an Activity.
        instance = ShareUtils.getInstance((Activity) context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_weixin, null);
        ImageView ima = (ImageView) inflate.findViewById(R.id.imageView22);
        imageView23 = (ImageView) inflate.findViewById(R.id.imageView23);
        button12 = (Button) inflate.findViewById(R.id.button12);
        buttonwx = (Button) inflate.findViewById(R.id.buttonwx);

        ima.setOnClickListener(v -> dismiss());

        // wxNumber is read at click time, so the handler uses whatever the latest getData stored.
        buttonwx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWeixinAvilible(context)) {
                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    //前提判断是否存在
                    if (wxNumber != null) {
                        clipboard.setText(wxNumber);

                        Toast.makeText(context, "微信号已复制~", Toast.LENGTH_SHORT).show();
                    }
                    instance.startWx(context);
                    dismiss();
                }else{
                    Toast.makeText(context, "您还没有安装微信哦~", Toast.LENGTH_SHORT).show();
                }
            }
        });

        setContentView(inflate);
        setTouchOutsideDismiss(true);
    }


    public void show(View parent) {
        showAtLocation(parent, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
    }

    public void getData(Context context, ServiceBean.ListBean listBean) {
        wxNumber = listBean.getWxNumber();
        GlideUtil.GlideSquare(context, imageView23, listBean.getWxCode());
        // Clears any image from an earlier getData, so a stale bitmap is not saved for the new
        // entry.
        bitmap = null;
        returnBitMap(listBean.getWxCode());
        button12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ImageUtli();
                // bitmap is set only once the background download finishes, so a click before then
                // saves nothing. The file name is "img" plus Date.toString().
                Bitmap current = bitmap;
                // A null result from the gallery save counts as failure.
                if (current != null && ImageUtli.saveBmp2Gallery(context, current, "img" + new Date()) != null) {
                    Log.e("密码：", current + "");
                    Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Starts a download thread and returns the field's current value at once, which is null right
     * after getData. The downloaded image reaches callers only through the field and the EventBus
     * post.
     */
    public Bitmap returnBitMap(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // no usable address, nothing to download
                if (myFileUrl == null) {
                    return;
                }
                try {
                    // This network I/O runs on the new thread, off the UI thread.
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    Log.e("TAG", url + "");
                    // decodeStream gives null for data it cannot decode, and in that case the save
                    // button keeps reporting failure.
                    bitmap = BitmapFactory.decodeStream(is);
                    Log.e("TAG", bitmap + "");
                    is.close();
                    EventBus.getDefault().post(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return bitmap;
    }

    /**
     * Scans the installed packages and returns true on the first one named exactly com.tencent.mm;
     * a null list or no match gives false.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
