/*
 * Glide passes a decoded bitmap to transform, which centre-crops it to the requested size and
 * draws it through a shader as one rounded rectangle. Any corner switched off with setNeedCorner
 * is then painted over with a square from the same shader. The radius and the four corner flags
 * form one key string, and that string decides equality, the hash and the disk cache key. Glide
 * therefore caches each distinct setting separately, and setNeedCorner changes the key, so it
 * belongs before the transform is handed to Glide.
 */
package com.cyritix.netschool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre crop, then round the corners chosen with setNeedCorner by the
 * radius in pixels; the other corners stay square.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "com.cyritix.netschool.utils.RoundedCornersTransform";

    private float radius;
    private boolean leftTop = true;
    private boolean rightTop = true;
    private boolean leftBottom = true;
    private boolean rightBottom = true;

    public RoundedCornersTransform(Context context, float radius) {
        this.radius = radius;
    }

    /**
     * Which corners are rounded: left top, right top, left bottom, right bottom.
     */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop may return toTransform itself when it already fits, which is why the pool
        // hand-back below checks identity.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader bitmap and the canvas are the same size, so every drawn pixel samples the
        // source at the same spot.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Squares over the corners that stay sharp.
        if (!leftTop) {
            // A radius-sized square drawn with the shader restores the source pixels the rounded
            // corner cut away; radius 20 covers 0 to 20 on both axes.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!rightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (!leftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (!rightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        if (source != toTransform) {
            // Only a bitmap that centerCrop made is returned to the pool; toTransform is not this
            // method's to recycle.
            pool.put(source);
        }
        return result;
    }

    private String key() {
        // For radius 20 with only the left top off, the ID is followed by "20.0falsetruetruetrue".
        return ID + radius + leftTop + rightTop + leftBottom + rightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
