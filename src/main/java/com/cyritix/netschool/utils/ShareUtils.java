/*
 * Wraps the WeChat and QQ SDK clients behind one lazily made instance that holds the application
 * context, and each share method builds a request for its SDK and hands it over. WeChat shares go
 * through send, which tags the transaction and maps the scene. QQ and QZone shares report through
 * relay, so their results reach whichever listener was set last. Weibo is reached with a plain
 * ACTION_SEND intent to its package, and a picture is first inserted into the media store. The
 * WeChat methods and weiboShare show a toast and stop when the app is missing.
 */
package com.cyritix.netschool.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Sharing to WeChat (friends: scene 0, moments: scene 1) through the WeChat SDK, to QQ and QZone
 * through the QQ SDK, and to Weibo through the Weibo app. The listener set with setIUiListener
 * hears how a QQ or Weibo share ended.
 */
public class ShareUtils {
    /**
     * Read only when the singleton is first made; a later change does not reach the Tencent
     * instance already created.
     */
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    /**
     * Created on the first getInstance call; later calls return it whatever context they pass.
     */
    private static ShareUtils shareUtils;
    private Context context;
    private IWXAPI api;
    private Tencent tencent;
    private IUiListener listener;

    private ShareUtils(Context context) {
        // Keeping the application context rather than the caller's activity means the long-lived
        // singleton holds no activity.
        this.context = context.getApplicationContext();
        api = WXUtils.reg(this.context);
        tencent = Tencent.createInstance(QQ_APP_ID, this.context);
    }

    public static ShareUtils getInstance(Context context) {
        if (shareUtils == null) {
            shareUtils = new ShareUtils(context);
        }
        return shareUtils;
    }

    public void setIUiListener(IUiListener listener) {
        this.listener = listener;
    }

    private boolean wxInstalled() {
        if (api.isWXAppInstalled()) {
            return true;
        }
        Toast.makeText(context, "您还没有安装微信哦~", Toast.LENGTH_SHORT).show();
        return false;
    }

    public void shareUrlToWx(String url, String title, String description, String thumbUrl, int scene, Bitmap thumb) {
        if (!wxInstalled()) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        send(msg, "webpage", scene);
    }

    public void shareImageToWx(Bitmap bitmap, String title, String description, int scene) {
        if (!wxInstalled()) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.title = title;
        msg.description = description;
        send(msg, "img", scene);
    }

    private void send(WXMediaMessage msg, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type plus the current millis, such as "img1615167005000", so each
        // request gets its own tag.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // Only 1 picks moments; 0 and every other value go to a friend chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /** Opens WeChat (e.g. after its id was copied). */
    public void startWx(Context context) {
        if (wxInstalled()) {
            api.openWXApp();
        }
    }

    public void shareQQurl(Context context, String title, String summary, String targetUrl, String imageUrl) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imageUrl);
        // The cast means context must be an Activity here, unlike the application context the
        // instance keeps.
        tencent.shareToQQ((Activity) context, params, relay());
    }

    public void shareQQZoneurl(Context context, String title, String summary, String targetUrl, String imageUrl) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imageUrl);
        tencent.shareToQzone((Activity) context, params, relay());
    }

    /** Shares a picture file. */
    public void shareQQ(Activity activity, String imagePath) {
        Bundle params = new Bundle();
        // Only a local file path is set, so the picture goes alone, with no title or link.
        params.putString("imageLocalUrl", imagePath);
        tencent.shareToQQ(activity, params, relay());
    }

    public void shareQQZone(Activity activity, String imagePath) {
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", imagePath);
        tencent.shareToQzone(activity, params, relay());
    }

    /** A picture (bitmap) or a link (title, content, url, cover) to the Weibo app. */
    public void weiboShare(Context context, Bitmap bitmap, String title, String content, String url, String cover) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that is
            // the whole install test.
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "您还没有安装微博哦~", Toast.LENGTH_SHORT).show();
            if (listener != null) {
                // The listener hears of the missing app as an error, the same way it hears of a
                // failed QQ share.
                listener.onError(new UiError(Tencent.ERROR_QQ_NOT_INSTALLED, "Weibo is not installed", null));
            }
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE);
        if (bitmap != null) {
            // insertImage saves the bitmap to the gallery and returns its content URI as text; on
            // null nothing is shared and no listener is told.
            String path = android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "share", null);
            if (path == null) {
                return;
            }
            send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        } else {
            // Without a bitmap, the title, content and url go as three lines of plain text.
            send.setType("text/plain").putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + url);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK, or Android throws.
            send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(send);
    }

    /** The QQ SDK reports to the listener set last. */
    private IUiListener relay() {
        // Each call makes a new relay, which reads listener when the SDK answers rather than when
        // the share started, and drops the result if none is set.
        return new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (listener != null) {
                    listener.onComplete(o);
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (listener != null) {
                    listener.onError(uiError);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };
    }
}
