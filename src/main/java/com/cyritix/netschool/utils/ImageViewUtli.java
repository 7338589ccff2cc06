/*
 * Opens the PictureSelector gallery limited to images in three setups, each with Glide as the
 * image loader, compression on, and request code 188, so the calling activity must read the picks
 * in onActivityResult under that code. The setups differ in how many images may be chosen and how
 * cropping and the dimmed layer are configured.
 */
package com.cyritix.netschool.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

public class ImageViewUtli {

    /**
     * Single-image pick that crops under a circular dimmed layer with the crop frame and grid
     * hidden, so the user sees only the round cut-out.
     */
    public static void getPic(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .compress(true)// 是否压缩
                .enableCrop(true)// 是否裁剪
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(188);//结果回调onActivityResult code
    }
    /**
     * Lets the user pick up to max images; the dimmed layer stays rectangular and the crop frame
     * is hidden.
     */
    public static void getPicPl(Activity activity,int max) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(max)// 最大图片选择数量
                .compress(true)// 是否压缩
                .isEnableCrop(false)
                .enableCrop(true)// 是否裁剪
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(188);//结果回调onActivityResult code
    }
    /**
     * Lets the user pick up to max images with cropping off, so the chosen images come back
     * compressed but uncut.
     */
    public static void getPicFb(Activity activity,int max) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(max)// 最大图片选择数量
                .compress(true)// 是否压缩
                .enableCrop(false)// 是否裁剪
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(188);//结果回调onActivityResult code
    }

}
