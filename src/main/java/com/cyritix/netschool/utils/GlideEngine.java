/*
 * Loads pictures for the picture selector through Glide, from one shared instance that is created
 * on first use. The preview path decodes to a bitmap so it can compare height with width before it
 * picks the view to show, and it tells an optional callback when loading starts and ends; the
 * other paths load straight into the ImageView, with the folder and grid ones centre-cropped.
 */
package com.cyritix.netschool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Glide as the picture selector's image loader (ImageViewUtli hands it to PictureSelector).
 */
public class GlideEngine implements ImageEngine {
    /**
     * The one shared engine; null until createGlideEngine first runs.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops a thread that waited on the lock from building a second one.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview: a picture more than three times as tall as wide goes to the long-image view, which
     * can scroll through it; any other to the ImageView.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // asBitmap makes setResource receive a decoded Bitmap whose width and height can be
        // tested.
        Glide.with(context).asBitmap().load(url).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // Overriding setResource replaces the target's own step of putting the bitmap into
                // imageView; the loading indicator is hidden before the null check, so it also
                // goes away when no bitmap arrives.
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (resource == null) {
                    return;
                }
                // For example, 400 x 1300 is long because 1300 > 1200, while 400 x 1200 is not,
                // since the test is strict; without a long-image view every picture goes to
                // imageView.
                boolean longImage = longImageView != null && resource.getHeight() > resource.getWidth() * 3;
                if (longImage) {
                    // Each branch sets the visibility of both views, so whichever one showed an
                    // earlier picture is hidden.
                    imageView.setVisibility(View.GONE);
                    longImageView.setVisibility(View.VISIBLE);
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                } else {
                    if (longImageView != null) {
                        longImageView.setVisibility(View.GONE);
                    }
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers are centre-cropped to fill their ImageView.
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
