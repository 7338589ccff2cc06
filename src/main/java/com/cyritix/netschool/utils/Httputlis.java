package com.cyritix.netschool.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's OkHttp client for requests outside the MVP model (one for the whole app).
 */
public class Httputlis {
    private final OkHttpClient client;

    private Httputlis() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static Httputlis getInstance() {
        return Holder.INSTANCE;
    }

    OkHttpClient client() {
        return client;
    }

    private static class Holder {
        private static final Httputlis INSTANCE = new Httputlis();
    }
}
