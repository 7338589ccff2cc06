package com.cyritix.netschool.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.Locale;

/**
 * Opens a document (pdf, doc, xls, ppt, txt, picture …) in an app that can show it.
 */
public class FileViewerUtils {

    /**
     * path is a local file or an http(s) address. A local file is handed over through the app's
     * FileProvider (authority: package name + ".fileprovider") from Android 7 on, where file://
     * addresses may not leave the app. Without a viewer for the type a toast says so.
     */
    public static void viewFile4_4(FragmentActivity activity, String path) {
        if (activity == null || TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String mimeType = getMimeType(path);
        if (path.startsWith("http://") || path.startsWith("https://")) {
            intent.setDataAndType(Uri.parse(path), mimeType);
        } else {
            File file = new File(path);
            if (!file.exists()) {
                Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, mimeType);
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            activity.startActivity(Intent.createChooser(intent, "选择打开方式"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static String getMimeType(String path) {
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (type != null) {
                return type;
            }
        }
        return "*/*";
    }
}
