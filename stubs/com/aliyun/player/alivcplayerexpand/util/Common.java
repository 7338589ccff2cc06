/*
 * Stand-in for Common of the Aliyun player demo (alivcplayerexpand), never published: copies a folder of the app's
 * assets to a directory on a background thread and reports the result on the main thread to the callback, which the
 * callers set right after starting the copy.
 */
package com.aliyun.player.alivcplayerexpand.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Common {

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    private static Common instance;

    private final Context context;
    private volatile FileOperateCallback callback;

    private Common(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Common getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new Common(context);
        }
        return instance;
    }

    /**
     * Copies assets/srcPath (a folder, recursively, or one file) into sdPath. An absent or empty folder copies
     * nothing and counts as success.
     */
    public Common copyAssetsToSD(final String srcPath, final String sdPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    copy(context.getAssets(), srcPath, new File(sdPath));
                } catch (IOException e) {
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final String result = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        FileOperateCallback cb = callback;
                        if (cb == null) {
                            return;
                        }
                        if (result == null) {
                            cb.onSuccess();
                        } else {
                            cb.onFailed(result);
                        }
                    }
                });
            }
        }, "Common-copyAssets").start();
        return this;
    }

    private static void copy(AssetManager assets, String assetPath, File target) throws IOException {
        String[] children = assets.list(assetPath);
        if (children != null && children.length > 0) {
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IOException("cannot create " + target);
            }
            for (String child : children) {
                copy(assets, assetPath + "/" + child, new File(target, child));
            }
            return;
        }
        InputStream in;
        try {
            in = assets.open(assetPath);
        } catch (IOException e) {
            // Neither a folder with files nor a file: nothing to copy.
            return;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    /** Drops the callback, so a copy that ends later reports to nobody. */
    public void onDestroy() {
        callback = null;
    }
}
