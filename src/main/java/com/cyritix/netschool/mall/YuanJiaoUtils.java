/*
 * Loads an image from a URI into an ImageView with Glide, clipping it to rounded corners of radius
 * 50 and asking for a 300 by 300 size. A placeholder drawable shows while the image loads.
 */
package com.cyritix.netschool.mall;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyritix.netschool.R;

public class YuanJiaoUtils {
    public static void GlideCircle(Context context, ImageView imageView, String uri){
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(50))
                .override(300, 300);

        Glide.with(context)
                .load(uri)
                .placeholder(R.drawable.spsx_zwt)
                .apply(options)
                .into(imageView);
    }
}
