/*
 * Stand-in for PrivateService of the Aliyun player SDK (com.aliyun.private_service), whose served build is native and
 * not available here. The real one loads the app's private-encryption file so the player can play videos encrypted
 * for this app; this one reads that file into memory (nothing here decrypts) and logs whether it was there.
 */
package com.aliyun.private_service;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PrivateService {

    private static final String TAG = "PrivateService";

    private static byte[] encryptConfig;

    public static synchronized void initService(Context context, String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            Log.w(TAG, "initService: no encryption file at " + path);
            encryptConfig = null;
            return;
        }
        byte[] data = new byte[(int) file.length()];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            encryptConfig = data;
            Log.i(TAG, "initService: loaded " + off + " bytes from " + path);
        } catch (IOException e) {
            Log.w(TAG, "initService: cannot read " + path, e);
            encryptConfig = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
