package com.cyritix.netschool.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Static Glide loaders for the app's image shapes.
 */
public class GlideUtil {

    /**
     * Glide refuses a load for an activity that is already destroyed; such a load is skipped.
     */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * Cropped to a circle (avatars).
     */
    public static void GlideCircle(Context context, ImageView imageView, String url) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * As it is, scaled by the ImageView.
     */
    public static void GlideSquare(Context context, ImageView imageView, String url) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Centre-cropped with 5 dp rounded corners (covers in lists).
     */
    public static void GldeFillet(Context context, ImageView imageView, String url) {
        if (!canLoad(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(),
                new RoundedCorners(DensityUtil.dip2px(context, 5))));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Rounded 10 dp corners without cropping, so the whole picture shows.
     */
    public static void GldeFillet1(Context context, ImageView imageView, String url) {
        if (!canLoad(context)) {
            return;
        }
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(context, 10)));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Blurred, for a background behind the same picture.
     */
    public static void getDim(Activity activity, ImageView imageView, String url) {
        if (!canLoad(activity)) {
            return;
        }
        Glide.with(activity).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(imageView);
    }
}
