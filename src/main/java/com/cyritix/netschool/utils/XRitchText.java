/*
 * Renders an HTML string into a TextView with RichText, replacing every image with one bundled
 * drawable. It also offers two Bitmap helpers: one turns a Drawable into a Base64 JPEG string, and
 * the other round-trips a Bitmap through JPEG at full quality. Callers reach one shared instance
 * through getxRitchText; the static helper needs no instance.
 */
package com.cyritix.netschool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import com.cyritix.netschool.R;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.DrawableGetter;
import com.zzhoujay.richtext.callback.ImageGetter;
import com.zzhoujay.richtext.callback.ImageLoadNotify;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnImageLongClickListener;

import java.io.ByteArrayOutputStream;

/**
 * 加载网络富文本的工具类
 */
public class XRitchText {

    /**
     * Eager singleton created when the class loads; the instance methods keep no fields, so every
     * caller shares the same stateless object.
     */
    private static final XRitchText xRitchText = new XRitchText();
    public static XRitchText getxRitchText(){
        return xRitchText;
    }
    public void Xritch(Context  context, String source, final TextView tv, OnImageClickListener clickListener, OnImageLongClickListener longLongClickListener){
        //本地加载
         DrawableGetter drawableGetter = new DrawableGetter() {
             @Override
             public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                 context.getResources().getDrawable(R.drawable.ss_jx);

                 return context.getDrawable(R.drawable.ss_jx);
             }
         };
        // The getter ignores the holder's source and returns the bundled drawable with bounds set
        // to its intrinsic size, so every image in the HTML shows as that one picture.
        ImageGetter imageGetter = new ImageGetter() {
            @Override
            public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ss_jx);
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                return drawable;

            }

            @Override
            public void registerImageLoadNotify(ImageLoadNotify imageLoadNotify) {

            }

            @Override
            public void recycle() {

            }
        };

        // Images stay visible, keep their size across reloads, scale with fit_auto and send clicks
        // to clickListener; into() starts rendering into tv.
        RichText.fromHtml(source)
                .scaleType(ImageHolder.ScaleType.fit_auto)
                .noImage(false)//显示隐藏图片
                .resetSize(false)//true每次加载图片重置大小
                .clickable(true)
                .imageClick(clickListener)
                .imageGetter(imageGetter)
                .into(tv );
    }


    /**
     * 转换
     */
    public String drawableToByte(Drawable drawable) {

        if(drawable!=null){
            // Translucent drawables get an ARGB_8888 bitmap and opaque ones the smaller RGB_565.
            // The drawable must report a positive intrinsic size, or createBitmap throws.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            drawable.draw(canvas);

            // The buffer's starting capacity assumes four bytes per pixel, so 100×50 gives 20000;
            // the stream grows if the JPEG is larger.
            int size= bitmap.getWidth()*bitmap.getHeight()*4;
            ByteArrayOutputStream baos= new ByteArrayOutputStream(size);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            byte[] imagedata= baos.toByteArray();

            // JPEG drops any alpha, and Base64.DEFAULT breaks the encoded text into lines.
            String icon = Base64.encodeToString(imagedata, Base64.DEFAULT);
            return icon;
        }
        return null;
    }
    public static Bitmap compressQuality(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // Quality is fixed at 100 and only appears in the log; the image is re-encoded at full
        // quality and keeps its pixel size.
        int quality = 100;
        byte[] bytes = baos.toByteArray();

        Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Megabytes come from integer division, so a 1080×1920 bitmap at four bytes per pixel
        // (8294400 bytes) logs as 7.
        Log.i("wechat", "压缩后图片的大小" + (bm.getByteCount()) / 1024 / 1024 + "M宽度为" + bm.getWidth() + "高度为" + bm.getHeight() + "bytes.length= " + bytes.length / 1024 + "KB" + "quality=" + quality);

        return bm;
    }
}
