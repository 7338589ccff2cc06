// Stand-in for CalendarView (com.haibin:calendarview), which no registry serves: only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month calendar: a week bar (Sunday first) over a MonthView. The MonthView class comes from the
 * layout attribute month_view (a full class name with a (Context) constructor), or is the plain
 * MonthView. It starts on today's month with today selected. Selecting a day, by a tap or by
 * scrolling to another month (which selects today in today's month and the 1st elsewhere), calls
 * onCalendarSelect, and onYearChange when the year changes.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    final Map<String, Calendar> schemes = new HashMap<>();
    Calendar selected;
    private int shownYear;
    private int shownMonth;
    private final MonthView monthView;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String monthViewClass = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                monthViewClass = attrs.getAttributeValue(i);
            }
        }
        try {
            monthView = monthViewClass == null ? new MonthView(context)
                    : Class.forName(monthViewClass, true, context.getClassLoader()).asSubclass(MonthView.class)
                    .getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month_view " + monthViewClass + " cannot be made", e);
        }
        monthView.calendarView = this;
        LinearLayout weekBar = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView label = new TextView(context);
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            weekBar.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        selected = today();
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public int getCurYear() {
        return today().getYear();
    }

    public int getCurMonth() {
        return today().getMonth();
    }

    public int getCurDay() {
        return today().getDay();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    /** Replaces the marked days; keys are Calendar.toString() of the day. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        monthView.invalidate();
    }

    public void setThemeColor(int selectedThemeColor, int schemeColor) {
        monthView.setThemeColor(selectedThemeColor, schemeColor);
        monthView.invalidate();
    }

    public void scrollToPre() {
        scrollToMonth(shownMonth == 1 ? shownYear - 1 : shownYear, shownMonth == 1 ? 12 : shownMonth - 1);
    }

    public void scrollToNext() {
        scrollToMonth(shownMonth == 12 ? shownYear + 1 : shownYear, shownMonth == 12 ? 1 : shownMonth + 1);
    }

    public void scrollToCurrent() {
        select(today(), false);
    }

    private void scrollToMonth(int year, int month) {
        Calendar today = today();
        select(today.getYear() == year && today.getMonth() == month ? today : day(year, month, 1), false);
    }

    /** Shows the day's month, selects the day and tells the listeners. */
    void select(Calendar calendar, boolean isClick) {
        int oldYear = shownYear;
        shownYear = calendar.getYear();
        shownMonth = calendar.getMonth();
        selected = calendar;
        Calendar mark = schemes.get(calendar.toString());
        if (mark != null) {
            calendar.scheme = mark.scheme;
            calendar.schemeColor = mark.schemeColor;
        }
        calendar.currentMonth = true;
        calendar.currentDay = calendar.sameDay(today());
        monthView.invalidate();
        if (shownYear != oldYear && yearChangeListener != null) {
            yearChangeListener.onYearChange(shownYear);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }

    /** The 42 days from the Sunday on or before the 1st of the shown month. */
    List<Calendar> shownDays() {
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(shownYear, shownMonth - 1, 1);
        cursor.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - cursor.get(java.util.Calendar.DAY_OF_WEEK));
        Calendar today = today();
        List<Calendar> days = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            Calendar day = day(cursor.get(java.util.Calendar.YEAR), cursor.get(java.util.Calendar.MONTH) + 1,
                    cursor.get(java.util.Calendar.DAY_OF_MONTH));
            day.currentMonth = day.getMonth() == shownMonth;
            day.currentDay = day.sameDay(today);
            days.add(day);
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
