/*
 * Wraps two media jobs: compressing a video with SiliCompressor into the shared Pictures
 * directory, and grabbing one frame as a Bitmap from a local file or a URL with
 * MediaMetadataRetriever. Each method catches its expected exception, prints the stack trace and
 * returns null instead of throwing.
 */
package com.cyritix.netschool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.iceteck.silicompressorr.SiliCompressor;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;

public class VideoUtil {

    public static String videoCompress(String OutPutrealPath,Context context){
        String OutputFilePath=null;
        try {
            // compressVideo gets the source path and a destination directory and returns the new
            // file's path; if it throws URISyntaxException, the method returns null.
            final String path = SiliCompressor.with(context).compressVideo(OutPutrealPath,
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).getPath());
            OutputFilePath = path;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return OutputFilePath;
    }
    //获取本地视频第一帧
    public  static Bitmap getLocalVideoBitmap(String path) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 根据文件路径获取缩略图
            retriever.setDataSource(path);
            // 获得第一帧图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                // This runs whether or not setDataSource threw, so the retriever is freed every
                // time; a path it rejects leaves bitmap null.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    //获取网络视频的第一帧
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // The URL variant passes an empty header map, so no extra request headers are sent;
        // failure and release work as in getLocalVideoBitmap.
        try {
            //根据url获取缩略图
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            //获得第一帧图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return  bitmap;
    }
}
