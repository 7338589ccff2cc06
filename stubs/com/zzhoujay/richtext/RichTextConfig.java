// Stand-in for RichText (com.zzhoujay.richtext:richtext), which no registry serves: only the members this app calls.
package com.zzhoujay.richtext;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zzhoujay.richtext.callback.ImageGetter;
import com.zzhoujay.richtext.callback.ImageLoadNotify;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The settings of one rendering, built by chained calls and applied by into(TextView). The HTML is
 * parsed with android.text.Html; each image comes from the ImageGetter given, or else is loaded
 * from its source with Glide, and clicking an image reports all image sources and its index.
 */
public class RichTextConfig {

    private final String source;
    private ImageHolder.ScaleType scaleType = ImageHolder.ScaleType.fit_auto;
    private boolean noImage;
    private boolean clickable = true;
    private OnImageClickListener imageClickListener;
    private ImageGetter imageGetter;

    RichTextConfig(String source) {
        this.source = source;
    }

    public RichTextConfig scaleType(ImageHolder.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /** true leaves the images out. */
    public RichTextConfig noImage(boolean noImage) {
        this.noImage = noImage;
        return this;
    }

    /** Images are sized each time they arrive, so there is nothing to reset. */
    public RichTextConfig resetSize(boolean resetSize) {
        // The argument is ignored in this stub, unlike the library, which keeps it as one of the
        // rendering's settings.
        return this;
    }

    public RichTextConfig clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public RichTextConfig imageClick(OnImageClickListener listener) {
        imageClickListener = listener;
        return this;
    }

    public RichTextConfig imageGetter(ImageGetter getter) {
        imageGetter = getter;
        return this;
    }

    public void into(final TextView textView) {
        final ImageGetter getter = imageGetter != null ? imageGetter : new GlideImageGetter();
        getter.registerImageLoadNotify(new ImageLoadNotify() {
            @Override
            public void done(Object from) {
                // Setting the same text again measures the image spans with their new bounds.
                textView.setText(textView.getText());
            }
        });
        final List<String> urls = new ArrayList<>();
        Spanned spanned = Html.fromHtml(source == null ? "" : source, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                ImageHolder holder = new ImageHolder(src, urls.size());
                urls.add(src);
                if (noImage) {
                    Drawable none = new ColorDrawable(0);
                    none.setBounds(0, 0, 0, 0);
                    return none;
                }
                return getter.getDrawable(holder, RichTextConfig.this, textView);
            }
        }, null);
        final SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        Arrays.sort(images, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        if (clickable) {
            for (int i = 0; i < images.length; i++) {
                final int position = i;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (imageClickListener != null) {
                            imageClickListener.imageClicked(urls, position);
                        }
                    }
                }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
    }

    /** Loads an image from its source with Glide; the returned drawable is empty until it arrives. */
    private static final class GlideImageGetter implements ImageGetter {

        private ImageLoadNotify notify;

        @Override
        public Drawable getDrawable(final ImageHolder holder, final RichTextConfig config, final TextView textView) {
            final LateDrawable late = new LateDrawable();
            Glide.with(textView.getContext()).load(holder.getSource()).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    int w = resource.getIntrinsicWidth();
                    int h = resource.getIntrinsicHeight();
                    int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                    if (config.scaleType == ImageHolder.ScaleType.fit_auto && max > 0 && w > 0) {
                        h = h * max / w;
                        w = max;
                    }
                    resource.setBounds(0, 0, w, h);
                    late.inner = resource;
                    late.setBounds(0, 0, w, h);
                    if (notify != null) {
                        notify.done(holder);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
            return late;
        }

        @Override
        public void registerImageLoadNotify(ImageLoadNotify imageLoadNotify) {
            notify = imageLoadNotify;
        }

        @Override
        public void recycle() {
        }
    }

    private static final class LateDrawable extends Drawable {

        Drawable inner;

        @Override
        public void draw(Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
