/*
 * Shows a course calendar for the logged-in user: a month view with colored markers on days that
 * have arranged chapters, and a list of the courses on the selected day. Two POST requests to the
 * same gateway feed it. getData asks for the whole study calendar, and its CalendarBean result
 * becomes scheme markers. getData1 asks for one day's courses, and its CaleDarDetailBean result
 * replaces the list behind the RecyclerView adapter. Both results arrive through sucecess, which
 * tells them apart by type. Selecting a day calls getData1 for that date, and tapping a listed
 * course opens its course page.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.CaleDarDetailBean;
import com.cyritix.netschool.bean.CalendarBean;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.adapter.CalendarAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, View.OnClickListener {

    private TextView mToolbarTv;
    private Toolbar mToo2;
    CalendarView mCalendarView;
    private CalendarLayout mCalendarLayout;

    RecyclerView recyclerView;
    LinearLayout leftbtn;
    LinearLayout rightbtn;
    private TextView toolbar_right;
    CalendarAdapter ma;
    /**
     * Holds the day's course entries and is shared with CalendarAdapter. sucecess clears and
     * refills it in place, so the adapter keeps reading the same list object.
     */
    ArrayList<CaleDarDetailBean.ChaptersEntitiesBean> list = new ArrayList<>();
    /**
     * Start times collected from the calendar response. Each one is split into year, month and day
     * strings through TimeUtlis before a marker is built.
     */
    List<Long> longs = new ArrayList<>();
    private ImageView mImagePrompt;
    private CalendarBean calendarBean;
    private TextView mytime;
    private int curDay;

    @Override
    public int initlayout() {
        return R.layout.activity_calendar;
    }

    @Override
    public void initview() {
        recyclerView = findViewById(R.id.recyclerView);
        leftbtn = (LinearLayout) findViewById(R.id.leftbtn);
        rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
        toolbar_right = (TextView) findViewById(R.id.toolbar_right);
        mytime = (TextView) findViewById(R.id.mytime);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        mToolbarTv.setText("课程日历");
        mCalendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);

        int statusBarHeight1 = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, statusBarHeight1, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + statusBarHeight1;
        }
        setStatusBar();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ma = new CalendarAdapter(list, this);
        recyclerView.setAdapter(ma);
        // The click gives an adapter position, which is used as an index into list. That entry's
        // course id is passed to CouseAndShopActivity under the "courseId" extra.
        ma.setOnItmClick(new CalendarAdapter.OnItmClick() {
            @Override
            public void setData(int i) {
                Intent intent = new Intent(CalendarActivity.this, CouseAndShopActivity.class);
                intent.putExtra("courseId", list.get(i).getCourseId());

                startActivity(intent);
            }
        });
        mImagePrompt = (ImageView) findViewById(R.id.image_prompt);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        // getData sends the calendar request without a progress dialog. getData1 then loads
        // today's courses, with a progress dialog, using the view's current year, month and day.
        getData();
        //设置颜色
        mCalendarView.setThemeColor(Color.parseColor("#FC8703"), Color.parseColor("#FC8703"));
        int curYear = mCalendarView.getCurYear();
        int curMonth = mCalendarView.getCurMonth();
        mytime.setText(curYear + "年" + curMonth + "月");
        //设置当前日期的日程
        curDay = mCalendarView.getCurDay();
        getData1(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());


    }

    @Override
    public void initlisenter() {
        // The prompt icon opens the help dialog. The left and right buttons page the calendar back
        // and forward, and toolbar_right jumps back to the current date.
        mImagePrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
            }
        });
        leftbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToPre();
            }
        });
        rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToNext();
            }
        });
        toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });
    }

    @Override
    public void sucecess(Object obj) {
        // Progress is dismissed for every result, including the calendar response, which never
        // showed it.
        dismissProgress();
        if (obj instanceof CalendarBean) {
            calendarBean = (CalendarBean) obj;
            // Only a successful "S" response with at least one arranged entry changes the
            // calendar. Any other response leaves the layout's visibility and markers as they
            // were.
            if ("S".equals(calendarBean.getIs_success())) {
                if (calendarBean.getArrangeEntityList().size() > 0) {

                    mCalendarLayout.setVisibility(View.VISIBLE);
                    for (int j = 0; j < calendarBean.getArrangeEntityList().size(); j++) {
                        longs.add(calendarBean.getArrangeEntityList().get(j).getChaptersEntity().getStartCourse());
                    }
                    Map<String, Calendar> map = new HashMap<>();
                    int curDay = mCalendarView.getCurDay();
                    if (longs.size() > 0) {
                        for (int i = 0; i < longs.size(); i++) {
                            String day = TimeUtlis.day(longs.get(i));
                            String year = TimeUtlis.year(longs.get(i));
                            String month = TimeUtlis.mouth(longs.get(i));
                            //当前哪天
                            int todayDay = mCalendarView.getCurDay();
                            //当前的月
                            int curMonth = mCalendarView.getCurMonth();
                            //当前的年
                            int curYear = mCalendarView.getCurYear();
                            // Packs a date into one comparable integer: year*10000 + month*100 +
                            // day. For example, month 3 day 9 adds 309 and month 10 day 1 adds
                            // 1001. Month fills the hundreds and day stays below 100, so integer
                            // order equals calendar order, and one comparison replaces separate
                            // year, month and day checks.
                            int courseDate = Integer.parseInt(year) * 10000 + Integer.parseInt(month) * 100 + Integer.parseInt(day);
                            int today = curYear * 10000 + curMonth * 100 + todayDay;
                            // State "1": green when the date is before today, and orange when the
                            // date is after today. An entry dated today stays unmarked.
                            if ("1".equals(calendarBean.getArrangeEntityList().get(i).getState())) {
                                if (courseDate < today) {
                                    // Each marker is keyed by the string form of a Calendar built
                                    // with the same fields as the value, because setSchemeDate
                                    // takes a String-to-Calendar map.
                                    map.put(
                                            getSchemeCalendar(
                                                    Integer.parseInt(year),
                                                    Integer.parseInt(month),
                                                    Integer.parseInt(day),
                                                    Color.parseColor("#07C160"), "记").toString(),
                                            getSchemeCalendar(
                                                    Integer.parseInt(year),
                                                    Integer.parseInt(month),
                                                    Integer.parseInt(day),
                                                    Color.parseColor("#07C160"), "记"));
                                }

                                // The nested year and month checks only pass dates in the current
                                // month or later, which courseDate > today already implies. The
                                // orange marker therefore depends on that last test.
                                if (curYear <= Integer.parseInt(year)) {
                                    if (curYear < Integer.parseInt(year) || curMonth <= Integer.parseInt(month)) {
                                        if (courseDate > today) {

                                            map.put(
                                                    getSchemeCalendar(
                                                            Integer.parseInt(year),
                                                            Integer.parseInt(month),
                                                            Integer.parseInt(day),
                                                            Color.parseColor("#FC8703"), "记").toString(),
                                                    getSchemeCalendar(
                                                            Integer.parseInt(year),
                                                            Integer.parseInt(month),
                                                            Integer.parseInt(day),
                                                            Color.parseColor("#FC8703"), "记"));
                                        }
                                    }
                                }


                            } else {
                                // Other states compare the full date with today's: grey
                                // before it, otherwise red with scheme text "1" instead of "记".
                                if (courseDate < today) {
                                    map.put(
                                            getSchemeCalendar(
                                                    Integer.parseInt(year),
                                                    Integer.parseInt(month),
                                                    Integer.parseInt(day),
                                                    Color.parseColor("#EBEBEB"), "记").toString(),
                                            getSchemeCalendar(
                                                    Integer.parseInt(year),
                                                    Integer.parseInt(month),
                                                    Integer.parseInt(day),
                                                    Color.parseColor("#EBEBEB"), "记"));

                                } else {
                                    map.put(
                                            getSchemeCalendar(
                                                    Integer.parseInt(year),
                                                    Integer.parseInt(month),
                                                    Integer.parseInt(day),
                                                    Color.parseColor("#F8093B"), "1").toString(),
                                            getSchemeCalendar(
                                                    Integer.parseInt(year),
                                                    Integer.parseInt(month),
                                                    Integer.parseInt(day),
                                                    Color.parseColor("#F8093B"), "1"));
                                }

                            }

                        }
                    }
                    // The map replaces the view's markers in one call. The adapter refresh that
                    // follows leaves the day list's contents unchanged.
                    mCalendarView.setSchemeDate(map);
                    if (ma != null){
                        ma.notifyDataSetChanged();
                    }
                }

            }
        }
        // A successful day-list response replaces list entirely and shows the RecyclerView. An
        // empty result clears list and hides the view, so courses from a previous day never stay
        // visible. A response whose status is not "S" leaves the previous list on screen.
        if (obj instanceof CaleDarDetailBean) {
            CaleDarDetailBean cds = (CaleDarDetailBean) obj;
            if ("S".equals(cds.getIs_success())) {
                if (cds.getChaptersEntities().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    list.clear();
                    list.addAll(cds.getChaptersEntities());
                    if (ma != null) {
                        ma.notifyDataSetChanged();
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    list.clear();
                    if (ma != null) {
                        ma.notifyDataSetChanged();
                    }

                }
            }
        }
    }

    @Override
    public void error(String msg) {
        // Errors only dismiss the progress dialog. The screen keeps its previous markers and list.
        dismissProgress();
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Each selection updates the unpadded year-month header and requests that day's courses,
        // so every selection costs one request and one progress dialog.
        mytime.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        getData1(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    @Override
    public void onYearChange(int year) {

    }

    /**
     * Builds a marker Calendar for a single day. setScheme sets the text drawn on it, which is "记"
     * or "1" as chosen in sucecess.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * Sends the request only when isLogin() is true. Otherwise nothing is posted and the calendar
     * stays unmarked. The user id from spin(this) is sent as a string.
     */
    public void getData() {
        if (isLogin()) {
            Map<String, Object> map1 = MapTwoUtlis.Map();
            map1.put("service", "select_user_study_calendar");
            map1.put("userId", spin(this).getId() + "");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map1, CalendarBean.class);
        }

    }

    public void getData1(int year, int month, int day) {
        if (isLogin()) {
            showProgress(this);
            Map<String, Object> map1 = MapTwoUtlis.Map();
            map1.put("service", "select_user_today_course");
            map1.put("userId", spin(this).getId() + "");
            //判断时间是不是十位数的情况
            if (String.valueOf(month).length() > 1) {
                if (String.valueOf(day).length() > 1) {
                    map1.put("time", year + "-" + month + "-" + day);
                } else {
                    map1.put("time", year + "-" + month + "-0" + day);
                }
            } else {
                if (String.valueOf(day).length() > 1) {
                    map1.put("time", year + "-0" + month + "-" + day);
                } else {
                    map1.put("time", year + "-0" + month + "-0" + day);
                }
            }
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map1, CaleDarDetailBean.class);
        }

    }

    /**
     * Shows the prompt popup centered on screen. Its minimum height is a quarter of the screen
     * height, its width is 48% of the screen height, and its height wraps the content. The button
     * inside only dismisses the popup.
     */
    public void dialog() {
        QMUIDialog dialog = new QMUIDialog(this);
        View view = View.inflate(this, R.layout.popw_prompt, null);
        dialog.setContentView(view);
        view.setMinimumHeight((int) (ScreenUtils.getScreenHeight(this) * .25f));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (ScreenUtils.getScreenHeight(this) * .48f);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        Button bt = (Button) view.findViewById(R.id.bt);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
