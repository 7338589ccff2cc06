/*
 * Draws a horizontal progress bar with its percentage. onMeasure asks for the taller of the text
 * and the bar line. onDraw shifts the canvas to the left padding and vertical centre, then draws
 * three parts left to right: the reached line, the percentage text at the progress point, and the
 * unreached line. Near the end the text is pushed back so it stays inside the right edge, and the
 * unreached line is then left out.
 */
package com.cyritix.netschool.utils.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with the percentage written at the end of the reached part:
 * reached bar, "42%", unreached bar.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private static final int REACHED_COLOR = Color.parseColor("#1E88E5");
    private static final int UNREACHED_COLOR = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar thickness, 2 dp; textOffset is the total gap around the text, half on each side.
     */
    private final float barHeight;
    private final float textOffset;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = dp(2);
        textOffset = dp(6);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        // With max 100, the progress value reads directly as a percentage.
        setMax(100);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float textHeight = paint.descent() - paint.ascent();
        // E.g. text height 14 px, bar 4 px, padding 2 + 2 gives 18. resolveSize lets an exact or
        // at-most parent size take precedence.
        int wanted = (int) (Math.max(textHeight, barHeight) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getHeight() / 2f);
        int realWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // A max of zero or below falls back to 100, so the division below never divides by zero.
        int max = getMax() <= 0 ? 100 : getMax();
        // Clamped to 0..1, e.g. progress 150 of 100 draws as 100%.
        float radio = Math.max(0, Math.min(1, getProgress() * 1f / max));
        String text = Math.round(radio * 100) + "%";
        float textWidth = paint.measureText(text);
        float progressX = radio * realWidth;
        boolean noUnreached = false;
        // E.g. realWidth 300, ratio 0.95 puts progressX at 285; with 24 px of text that reaches
        // 309 > 300, so progressX becomes 276 and no unreached line is drawn.
        if (progressX + textWidth > realWidth) {
            progressX = realWidth - textWidth;
            noUnreached = true;
        }
        // The reached line stops half a gap before the text; at 0% this is negative and the line
        // is skipped.
        float reachedEnd = progressX - textOffset / 2;
        paint.setStrokeWidth(barHeight);
        if (reachedEnd > 0) {
            paint.setColor(REACHED_COLOR);
            canvas.drawLine(0, 0, reachedEnd, 0, paint);
        }
        paint.setColor(REACHED_COLOR);
        // This y centres the text's glyph box on the bar line at y 0.
        canvas.drawText(text, progressX, -(paint.descent() + paint.ascent()) / 2, paint);
        if (!noUnreached) {
            // The unreached line starts half a gap after the text's end.
            float start = progressX + textOffset / 2 + textWidth;
            paint.setColor(UNREACHED_COLOR);
            canvas.drawLine(start, 0, realWidth, 0, paint);
        }
        canvas.restore();
    }
}
