package com.cyritix.netschool.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cyritix.netschool.view.activity.pohoview.PohoviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Pictures: the full-screen viewer for a list of images, a view drawn into a bitmap, and bitmaps
 * saved to a file or to the gallery.
 */
public class ImageUtli {
    private static final ImageUtli INSTANCE = new ImageUtli();

    public static ImageUtli getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the viewer on the first of the pictures.
     */
    public void getpic(ArrayList<UserViewInfo> list, Activity activity) {
        openViewer(list, 0, activity);
    }

    /**
     * Opens the viewer on the first of the pictures; view is the thumbnail tapped (may be null).
     */
    public static void getpic(ArrayList<UserViewInfo> list, Context context, View view) {
        openViewer(list, 0, context);
    }

    /**
     * Opens the viewer on picture position of a thumbnail grid; layoutManager is the grid's (may
     * be null).
     */
    public static void getpicNum(ArrayList<UserViewInfo> list, int position, Context context, GridLayoutManager layoutManager) {
        openViewer(list, position, context);
    }

    /**
     * PohoviewActivity takes the addresses comma-separated in "url" and the index in "position".
     */
    private static void openViewer(ArrayList<UserViewInfo> list, int position, Context context) {
        if (list == null || list.isEmpty() || context == null) {
            return;
        }
        StringBuilder urls = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                urls.append(",");
            }
            urls.append(list.get(i).getUrl());
        }
        Intent intent = new Intent(context, PohoviewActivity.class);
        intent.putExtra("url", urls.toString());
        intent.putExtra("position", Math.max(0, Math.min(position, list.size() - 1)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The view as it is drawn now, on white; a view not laid out yet (e.g. in a dialog not shown
     * yet) is first measured and laid out at its own size; null when it still has no size.
     */
    public static Bitmap convertViewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as name.png in the app's pictures folder (for sharing) and returns the
     * file's path; null when there is no bitmap or writing fails.
     */
    public static String saveBitmap(Activity activity, Bitmap bitmap, String name) {
        if (bitmap == null || activity == null) {
            return null;
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(out);
        }
    }

    /**
     * Saves the bitmap as a JPEG in the phone's gallery (Pictures folder) and returns where it
     * went (a content address from Android 10 on, a file path before); null when there is no
     * bitmap or saving fails.
     */
    public static String saveBmp2Gallery(Context context, Bitmap bitmap, String name) {
        if (bitmap == null || context == null) {
            return null;
        }
        String fileName = name.replaceAll("[\\\\/:*?\"<>|\\s]", "_") + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            OutputStream out = null;
            try {
                out = context.getContentResolver().openOutputStream(uri);
                if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    context.getContentResolver().delete(uri, null, null);
                    return null;
                }
                return uri.toString();
            } catch (IOException e) {
                e.printStackTrace();
                context.getContentResolver().delete(uri, null, null);
                return null;
            } finally {
                close(out);
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(out);
        }
        // Lets the gallery see the new picture.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return file.getAbsolutePath();
    }

    private static void close(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
