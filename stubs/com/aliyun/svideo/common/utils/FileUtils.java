/*
 * Stand-in for FileUtils of Aliyun's short-video demo common module (com.aliyun.svideo.common), never published: the
 * app's own directory for player files.
 */
package com.aliyun.svideo.common.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /** The app's external files directory (internal files directory when there is none), ending with a separator. */
    public static String getDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
