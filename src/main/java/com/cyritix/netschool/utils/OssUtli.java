package com.cyritix.netschool.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.aliyun.player.source.VidSts;
import com.cyritix.netschool.base.mvp.ModelImpl;
import com.cyritix.netschool.bean.PicMoreBean1;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Picture uploads to the file storage, and the credentials for fetching a video.
 * <p>
 * Uploads go to the storage next to the gateway: the gateway's base URL (ModelImpl, which follows
 * the gateway setting) with "/base/gateway/" replaced by "/files/", under the caller's key
 * ("user/&lt;user&gt;/&lt;millis&gt;.png"). The storage keeps the file and answers with its URL, which
 * reaches the screens as a PicMoreBean1 event on EventBus (the screens subscribe on the main thread).
 */
public class OssUtli {
    private static final String TAG = "OssUtli";
    private static final String GATEWAY_PATH = "/base/gateway/";
    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");

    private static final OkHttpClient client = new OkHttpClient();
    private static final ExecutorService uploads = Executors.newSingleThreadExecutor();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static String endpoint;

    /**
     * Called by each upload screen when it opens: works out where uploads go from the current
     * gateway setting.
     */
    public static void getOssConfig(Context context) {
        endpoint = filesBase();
    }

    /**
     * Uploads one picture under key: data is the bytes (byte[]), a File, or the path of a file
     * (String). The callers pass 1 for n (one picture per call). When the storage has it, its URL
     * is posted as a PicMoreBean1; a failed upload is logged and posts nothing.
     */
    public static void postToOss(final String key, final Object data, int n) {
        final String base = endpoint != null ? endpoint : filesBase();
        uploads.execute(new Runnable() {
            @Override
            public void run() {
                String url = upload(base, key, data);
                if (url != null) {
                    PicMoreBean1 bean = new PicMoreBean1();
                    bean.setUrl(url);
                    EventBus.getDefault().post(bean);
                }
            }
        });
    }

    /**
     * The credentials for fetching video vid. The downloads fetch the video by its address and need
     * no token, so the VidSts carries the vid alone; the callback runs on the main thread.
     */
    public static void getVidSts(String vid, final ImLoginCallBack callBack) {
        final VidSts vidSts = new VidSts();
        vidSts.setVid(vid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (vidSts.getVid() == null || vidSts.getVid().length() == 0) {
                    callBack.onError();
                } else {
                    callBack.onSuccess(vidSts);
                }
            }
        });
    }

    private static String filesBase() {
        String gateway = ModelImpl.resolveUrl("");
        int i = gateway.indexOf(GATEWAY_PATH);
        return (i >= 0 ? gateway.substring(0, i) : gateway.replaceAll("/+$", "")) + "/files/";
    }

    private static String upload(String base, String key, Object data) {
        RequestBody body;
        if (data instanceof byte[]) {
            body = RequestBody.create(OCTET_STREAM, (byte[]) data);
        } else if (data instanceof File) {
            body = RequestBody.create(OCTET_STREAM, (File) data);
        } else if (data instanceof String) {
            body = RequestBody.create(OCTET_STREAM, new File((String) data));
        } else {
            Log.e(TAG, "nothing to upload for " + key);
            return null;
        }
        HttpUrl url = HttpUrl.get(base).newBuilder().addPathSegments(key).build();
        try (Response response = client.newCall(new Request.Builder().url(url).put(body).build()).execute()) {
            if (!response.isSuccessful()) {
                Log.e(TAG, "upload of " + key + " failed: HTTP " + response.code());
                return null;
            }
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return reply.has("url") ? reply.get("url").getAsString() : url.toString();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "upload of " + key + " failed", e);
            return null;
        }
    }
}
