// Stand-in for CalendarView (com.haibin:calendarview), which no registry serves: only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Draws the shown month as six weeks of seven cells and reports a tapped cell to its CalendarView.
 * For each cell: a selected cell gets onDrawSelected (when it returns false a marked cell also gets
 * onDrawScheme); an unselected marked cell gets onDrawScheme; then every cell gets onDrawText.
 * onPreviewHook runs before each drawing, once the cell size is known. A subclass named by the
 * CalendarView's month_view attribute replaces the simple drawing below.
 */
public class MonthView extends View {

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected final Paint mCurMonthTextPaint = text(0xFF333333);
    protected final Paint mOtherMonthTextPaint = text(0xFFCCCCCC);
    protected final Paint mCurDayTextPaint = text(Color.RED);
    protected final Paint mSchemeTextPaint = text(Color.WHITE);
    protected final Paint mSelectTextPaint = text(Color.WHITE);
    protected final Paint mSelectedPaint = fill(0xFF046CEA);
    protected final Paint mSchemePaint = fill(0xFFFF6A00);

    CalendarView calendarView;
    private int schemeThemeColor = 0xFFFF6A00;

    public MonthView(Context context) {
        super(context);
    }

    private Paint text(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    private static Paint fill(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    void setThemeColor(int selectedThemeColor, int schemeColor) {
        mSelectedPaint.setColor(selectedThemeColor);
        schemeThemeColor = schemeColor;
    }

    protected void onPreviewHook() {
    }

    /**
     * The library declares onDrawSelected, onDrawScheme and onDrawText abstract, so it needs a
     * month_view subclass; here the plain MonthView can be used as is and draws a filled circle, a
     * small dot under the cell and the day number.
     */
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint);
        return true;
    }

    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.85f, Math.min(mItemWidth, mItemHeight) * 0.06f, mSchemePaint);
    }

    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Paint paint = isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine + y, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int itemHeight = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, itemHeight * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / 6;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        onPreviewHook();
        List<Calendar> days = calendarView.shownDays();
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            int x = i % 7 * mItemWidth;
            int y = i / 7 * mItemHeight;
            Calendar mark = calendarView.schemes.get(day.toString());
            boolean hasScheme = mark != null;
            if (hasScheme) {
                day.scheme = mark.scheme;
                day.schemeColor = mark.schemeColor;
                mSchemePaint.setColor(mark.schemeColor != 0 ? mark.schemeColor : schemeThemeColor);
            }
            boolean isSelected = day.sameDay(calendarView.selected);
            boolean schemeCovered = isSelected && onDrawSelected(canvas, day, x, y, hasScheme);
            if (hasScheme && !schemeCovered) {
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int col = Math.min(6, (int) (event.getX() / mItemWidth));
            int row = Math.min(5, (int) (event.getY() / mItemHeight));
            if (col >= 0 && row >= 0) {
                performClick();
                calendarView.select(calendarView.shownDays().get(row * 7 + col), true);
            }
        }
        return true;
    }
}
