package com.cyritix.netschool.base.mvp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The model: sends the requests with OkHttp and hands each reply body (or the failure) to the
 * callback on the main thread.
 */
public class ModelImpl implements IcontClass.Imodel {
    /**
     * The gateway's base URL: a request url of "" means this, and a url without a scheme (the REST
     * paths such as "sys_topic/save_user_examination") is taken relative to it.
     */
    public static final String BASE_URL = "https://gateway.example/base/gateway/";
    /**
     * System property that points every gateway URL at another gateway, e.g.
     * "http://127.0.0.1:8090/base/gateway/". When it is set, a url whose path contains
     * "/base/gateway" goes to this base instead, keeping what follows "/base/gateway/". WeChat's
     * sign-in server (WECHAT_API) then goes there too, its path following the base.
     */
    public static final String GATEWAY_PROPERTY = "netschool.gateway";
    private static final String GATEWAY_PATH = "/base/gateway";
    /** WeChat's sign-in server: the access-token and user-info calls of WXEntryActivity. */
    public static final String WECHAT_API = "https://api.weixin.qq.com/";

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Resolves the url a caller passed to the one the request goes to (Httputlis2 uses it too).
     */
    public static String resolveUrl(String url) {
        if (url == null || url.length() == 0) {
            url = BASE_URL;
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = BASE_URL + url;
        }
        String gateway = System.getProperty(GATEWAY_PROPERTY);
        if (gateway != null && gateway.length() > 0) {
            int i = url.indexOf(GATEWAY_PATH);
            if (url.startsWith(WECHAT_API)) {
                url = (gateway.endsWith("/") ? gateway : gateway + "/") + url.substring(WECHAT_API.length());
            } else if (i >= 0) {
                String rest = url.substring(i + GATEWAY_PATH.length());
                if (rest.startsWith("/")) {
                    rest = rest.substring(1);
                }
                url = (gateway.endsWith("/") ? gateway : gateway + "/") + rest;
            }
        }
        return url;
    }

    /**
     * Resolves the address of one of the site's pages (a path under "/mobile/" or "/pc/") to the one a
     * WebView loads: when the gateway setting is set, the same path and query on the gateway's host.
     */
    public static String resolvePage(String url) {
        String gateway = System.getProperty(GATEWAY_PROPERTY);
        HttpUrl page = url == null ? null : HttpUrl.parse(url);
        if (gateway == null || gateway.length() == 0 || page == null
                || !page.encodedPath().startsWith("/mobile/") && !page.encodedPath().startsWith("/pc/")) {
            return url;
        }
        String query = page.encodedQuery();
        return HttpUrl.get(gateway).resolve(page.encodedPath() + (query == null ? "" : "?" + query)).toString();
    }

    @Override
    public void getm(String url, Map<String, Object> map, IcontClass.CallBackss callBackss) {
        HttpUrl.Builder builder = HttpUrl.get(resolveUrl(url)).newBuilder();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        send(new Request.Builder().url(builder.build()).get().build(), callBackss);
    }

    @Override
    public void postm(String url, Map<String, Object> map, IcontClass.CallBackss callBackss) {
        send(new Request.Builder().url(resolveUrl(url)).post(form(map)).build(), callBackss);
    }

    @Override
    public void postpublishm(String url, Map<String, Object> map, IcontClass.CallBackss callBackss) {
        send(new Request.Builder().url(resolveUrl(url)).post(form(map)).build(), callBackss);
    }

    @Override
    public void deletem(String url, Map<String, Object> map, IcontClass.CallBackss callBackss) {
        send(new Request.Builder().url(resolveUrl(url)).delete(form(map)).build(), callBackss);
    }

    @Override
    public void putm(String url, File file, IcontClass.CallBackss callBackss) {
        RequestBody body = RequestBody.create(MediaType.get("application/octet-stream"), file);
        send(new Request.Builder().url(resolveUrl(url)).put(body).build(), callBackss);
    }

    @Override
    public void sendMessgeM(String url, Map<String, Object> mapSend, MultipartBody mulBody, IcontClass.CallBackss callBackss) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (mapSend != null) {
            for (Map.Entry<String, Object> entry : mapSend.entrySet()) {
                builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (mulBody != null) {
            for (MultipartBody.Part part : mulBody.parts()) {
                builder.addPart(part);
            }
        }
        send(new Request.Builder().url(resolveUrl(url)).post(builder.build()).build(), callBackss);
    }

    @Override
    public void sendPicm(String url, List<String> imagePathList, IcontClass.CallBackss callBackss) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : imagePathList) {
            File file = new File(path);
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.get("image/*"), file));
        }
        send(new Request.Builder().url(resolveUrl(url)).post(builder.build()).build(), callBackss);
    }

    private static FormBody form(Map<String, Object> map) {
        FormBody.Builder builder = new FormBody.Builder();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    private static void send(Request request, final IcontClass.CallBackss callBackss) {
        Log.i("ModelImpl", request.method() + " " + request.url());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBackss.error("" + e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callBackss.sucecess(body);
                        } else {
                            callBackss.error(code + " " + body);
                        }
                    }
                });
            }
        });
    }
}
