/*
 * Runs GET requests on the shared OkHttp client from Httputlis and hands the reply back through
 * Mycallbacks. Each outcome, whether an unparsable url, a network failure, an unreadable body, a
 * non-2xx status or success, reaches exactly one callback, posted to the main looper through
 * handler.
 */
package com.cyritix.netschool.utils;

import android.os.Handler;
import android.os.Looper;

import com.cyritix.netschool.base.mvp.ModelImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * GET requests whose reply body the caller reads itself (MyShareUtils). The url goes through the
 * same gateway setting as the MVP model; the result arrives on the main thread.
 */
public class Httputlis2 {
    private static final Httputlis2 INSTANCE = new Httputlis2();
    /**
     * Bound to the main looper, so callbacks may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Httputlis2 getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the map as query parameters. sucess gets the body of a 2xx reply; error gets the
     * failure message or the HTTP status.
     */
    public void gethttp(String url, HashMap<String, Object> map, final Mycallbacks mycallbacks) {
        // resolveUrl maps url onto the gateway setting first; HttpUrl.parse returns null instead
        // of throwing for input that is not a valid http or https address.
        HttpUrl httpUrl = HttpUrl.parse(ModelImpl.resolveUrl(url));
        if (httpUrl == null) {
            handler.post(() -> mycallbacks.error("bad url: " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // For example {"page": 2} adds page=2; a null value becomes the text "null", and
                // the order follows the HashMap, not insertion.
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        Httputlis.getInstance().client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a missing message into "null" rather than passing null on.
                final String message = String.valueOf(e.getMessage());
                handler.post(() -> mycallbacks.error(message));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                final String result;
                try {
                    // The body is read here on OkHttp's worker thread, before posting, because
                    // body.string() does network I/O and can be read only once.
                    result = body == null ? "" : body.string();
                } catch (IOException e) {
                    response.close();
                    final String message = String.valueOf(e.getMessage());
                    handler.post(() -> mycallbacks.error(message));
                    return;
                }
                final int code = response.code();
                // The body is already a String, so closing only releases the connection.
                response.close();
                // Success means a status from 200 to 299; a 404, for instance, yields error("HTTP
                // 404") and the read body is dropped.
                if (response.isSuccessful()) {
                    handler.post(() -> mycallbacks.sucess(result));
                } else {
                    handler.post(() -> mycallbacks.error("HTTP " + code));
                }
            }
        });
    }

    public interface Mycallbacks {
        void sucess(String result);

        void error(String result);
    }
}
