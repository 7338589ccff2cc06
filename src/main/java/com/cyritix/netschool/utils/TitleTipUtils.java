/*
 * Puts a coloured label in front of a title in a TextView. titleTipUtils converts the sp and dp
 * sizes to pixels, covers the tip characters of a SpannableStringBuilder with a TipSpan and
 * appends the title after them. TipSpan then replaces those characters with its own drawing:
 * getSize reserves the label width plus a gap on the line, and draw paints the rounded rectangle
 * and the tip text, both centred on the line's vertical middle. Both methods measure with a copy
 * of the TextView's paint set to the tip size, so the reserved width matches the drawn one.
 */
package com.cyritix.netschool.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A title with a small coloured label (such as "热销") in front of its first line.
 */
public class TitleTipUtils {
    /**
     * Label fill and label text colours, shared by every TipSpan.
     */
    private static final int TIP_BACKGROUND = Color.parseColor("#FF4B4B");
    private static final int TIP_TEXT = Color.WHITE;

    /**
     * Sets title on textView, led by tip drawn as a rounded label: tip text size tipTextSize sp,
     * label height tipHeight dp, corner radius tipRadius dp. An empty tip shows the title alone.
     */
    public static void titleTipUtils(Context context, TextView textView, String tip, String title,
                                     float tipTextSize, int tipHeight, int tipRadius) {
        // A null or empty tip adds no span, so the title is shown plain.
        if (TextUtils.isEmpty(tip)) {
            textView.setText(title);
            return;
        }
        // SP is scaled by the display's font scale, e.g. 10 sp at a scaled density of 2 gives 20
        // px.
        float textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tipTextSize,
                context.getResources().getDisplayMetrics());
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        // Besides the given sizes, 4 dp is padding on each side inside the label and 6 dp is the
        // empty gap after it. The span is exclusive at both ends, so text appended later does not
        // join it.
        builder.setSpan(new TipSpan(textSizePx, DensityUtil.dip2px(context, tipHeight),
                        DensityUtil.dip2px(context, tipRadius), DensityUtil.dip2px(context, 4),
                        DensityUtil.dip2px(context, 6)),
                0, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title goes after the span's end and is drawn with the TextView's own paint.
        builder.append(title);
        textView.setText(builder);
    }

    /**
     * Draws its text on a rounded background, vertically centred on the line.
     */
    private static class TipSpan extends ReplacementSpan {
        /**
         * All sizes are in pixels; padding is used on both left and right inside the label, and
         * marginRight only as space after it.
         */
        private final float textSize;
        private final int height;
        private final int radius;
        private final int padding;
        private final int marginRight;

        TipSpan(float textSize, int height, int radius, int padding, int marginRight) {
            this.textSize = textSize;
            this.height = height;
            this.radius = radius;
            this.padding = padding;
            this.marginRight = marginRight;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Copied so that changing the text size leaves the TextView's paint, used for the
            // title, untouched.
            Paint tipPaint = new Paint(paint);
            tipPaint.setTextSize(textSize);
            // Width reserved on the line, e.g. tip text 40.4 px wide, padding 4, marginRight 6
            // gives 40 + 8 + 6 = 54. fm is left unchanged, so the span does not alter the line
            // height.
            return Math.round(tipPaint.measureText(text, start, end)) + padding * 2 + marginRight;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            Paint tipPaint = new Paint(paint);
            tipPaint.setAntiAlias(true);
            tipPaint.setTextSize(textSize);
            // The rectangle leaves out marginRight, so that gap stays unpainted.
            float width = tipPaint.measureText(text, start, end) + padding * 2;
            Paint.FontMetrics lineFm = paint.getFontMetrics();
            // ascent is negative, so this is the middle of the line's glyph box, e.g. y 100,
            // ascent -40, descent 10 gives 85.
            float lineCenter = y + (lineFm.ascent + lineFm.descent) / 2;
            RectF rect = new RectF(x, lineCenter - height / 2f, x + width, lineCenter + height / 2f);
            tipPaint.setColor(TIP_BACKGROUND);
            canvas.drawRoundRect(rect, radius, radius, tipPaint);
            tipPaint.setColor(TIP_TEXT);
            Paint.FontMetrics tipFm = tipPaint.getFontMetrics();
            // Baseline that centres the tip's own glyph box on lineCenter, e.g. lineCenter 85,
            // ascent -20, descent 5 gives 92.5.
            float baseline = lineCenter - (tipFm.ascent + tipFm.descent) / 2;
            canvas.drawText(text, start, end, x + padding, baseline, tipPaint);
        }
    }
}
