package com.cyritix.netschool.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image compression before upload.
 */
public class BitmapUtil {
    // Longest side after scaling down, and the size the JPEG quality is lowered towards.
    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 300 * 1024;

    /**
     * Compresses the picture at path: scaled down to at most 1280 px on its longest side, then
     * JPEG with the quality lowered (from 90, in steps of 10, not below 30) until it is 300 KB or
     * less. Null when the file can't be read.
     * <p>
     * The callers take the result as the data itself (byte[]), as a compressed file (File) or as
     * the path of that file (String). The compiler fills the unused type argument with an empty
     * array of the type the call site expects, and that array's type picks the form; any other
     * type (Object) gets the bytes.
     */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T> T compressImage(String path, T... resultType) {
        byte[] data = compress(path);
        if (data == null) {
            return null;
        }
        Class<?> type = resultType.getClass().getComponentType();
        if (type == File.class || type == String.class) {
            File file = writeTemp(data);
            if (file == null) {
                return null;
            }
            return (T) (type == File.class ? file : file.getAbsolutePath());
        }
        return (T) data;
    }

    private static byte[] compress(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 30) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * The data in a new file in the temporary folder (the app's cache folder on a device).
     */
    private static File writeTemp(byte[] data) {
        FileOutputStream fos = null;
        try {
            File file = File.createTempFile("compress_", ".jpg");
            fos = new FileOutputStream(file);
            fos.write(data);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
