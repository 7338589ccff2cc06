/*
 * Loads one lesson's booking details with select_appointment_details, keeps the returned lesson
 * and two flags (booked, bought) in fields, and lets one button act on them. The calls run in
 * order: initdata, then getData, then sucecess, which fills the views and calls showButton. Until
 * that first successful reply, lesson stays null and taps do nothing. The click handler repeats
 * showButton's split on the lesson state ("1"; "0" or "3"; anything else), so the two must change
 * together. A successful insert_user_appointment reply only sets the booked flag and redraws the
 * button.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.AppointmentBean;
import com.cyritix.netschool.bean.SubscribeBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.HashMap;

/**
 * A live lesson ("id"; its course "courid") to book: a coming lesson is booked for the user
 * (insert_user_appointment); a lesson that is on goes to the live room once the user owns its course,
 * else to the course to buy it.
 */
public class SubscribeActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private ImageView cover;
    private TextView title;
    private TextView cousename;
    private TextView teacher;
    private TextView time;
    private TextView price;
    private Button btn;
    /**
     * Lesson id from the "id" extra; it is 0 when the extra is absent.
     */
    int id;
    /**
     * Course id from the "courid" extra, 0 when absent; a 0 makes both course links fall back to
     * the lesson's own course id.
     */
    int courid;
    /**
     * Null until a SubscribeBean with status "0" arrives; the click handler returns early while it
     * is null.
     */
    SubscribeBean.LessonBean lesson;
    /**
     * True only when the reply's isAppointment is exactly "1"; any other value, or none, leaves it
     * false. A successful booking reply also sets it to true.
     */
    boolean isAppointment;
    /**
     * True only when the reply's isBuy is "1"; a lesson priced 0 or below is let into the live
     * room without it.
     */
    boolean isBuy;

    @Override
    public int initlayout() {
        return R.layout.activity_subscribe;
    }

    @Override
    public void initview() {
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        cover = findViewById(R.id.cover);
        title = findViewById(R.id.title);
        cousename = findViewById(R.id.cousename);
        teacher = findViewById(R.id.teacher);
        time = findViewById(R.id.time);
        price = findViewById(R.id.price);
        btn = findViewById(R.id.btn);
        mToolbarTv.setText("直播预约");
        int statusBarHeight = getStatusBarHeight();
        // On API 19 and up the toolbar is drawn under the status bar, so it is padded down by the
        // bar's height and made that much taller than 46 dp; e.g. a 72 px bar with dpToPx(46)
        // giving 138 px makes it 210 px tall.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, statusBarHeight, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + statusBarHeight;
        }
        setStatusBar();
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        courid = intent.getIntExtra("courid", 0);
        // getData and the booking request both call spin(this).getId(), so with a null spin result
        // the screen opens the login flow and finishes instead; the return keeps getData from
        // running.
        if (spin(this) == null) {
            startloging(this);
            finish();
            return;
        }
        getData();
    }

    public void getData() {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_appointment_details");
        map.put("lesson_id", id);
        map.put("user_id", spin(this).getId());
        // The reply comes back through sucecess as a SubscribeBean, or through error; both dismiss
        // the progress shown next.
        persenterimpl.posthttp("", map, SubscribeBean.class);
        showProgress(this);
    }

    @Override
    public void initlisenter() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lesson == null) {
                    return;
                }
                // State "1" means the lesson is running: owners and free lessons (price 0 or
                // below) go to the live room, everyone else to the course page to buy it.
                if ("1".equals(lesson.getState())) {
                    if (isBuy || lesson.getPrice() <= 0) {
                        Intent intent = new Intent(SubscribeActivity.this, PlayLiveActivity.class);
                        // playTime is passed on as a String, not as a number.
                        intent.putExtra("playTime", lesson.getPlayTime() + "");
                        intent.putExtra("cover", lesson.getCover());
                        intent.putExtra("usernum", lesson.getUserNum());
                        intent.putExtra("couseId", lesson.getCourseId());
                        intent.putExtra("zjid", lesson.getId());
                        intent.putExtra("fileUrl", lesson.getHandouts());
                        intent.putExtra("coseName", lesson.getCourseName());
                        // The user id and signature come from MApplication's static fields, while
                        // the room is the lesson's live id.
                        intent.putExtra(MApplication.USER_ID, MApplication.mUserID);
                        intent.putExtra(MApplication.USER_SIG, MApplication.mUserSig);
                        intent.putExtra(MApplication.USER_ROOM, lesson.getLiveId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SubscribeActivity.this, CourseDetailsActivity.class);
                        // Falls back to the lesson's course id when the "courid" extra was absent
                        // (0).
                        intent.putExtra("id", courid != 0 ? courid : lesson.getCourseId());
                        startActivity(intent);
                    }
                } else if ("0".equals(lesson.getState()) || "3".equals(lesson.getState())) {
                    if (isAppointment) {
                        Toast.makeText(SubscribeActivity.this, "您已预约过该直播", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "insert_user_appointment");
                    map.put("lesson_id", lesson.getId());
                    map.put("user_id", spin(SubscribeActivity.this).getId());
                    // The reply arrives in sucecess as an AppointmentBean.
                    persenterimpl.posthttp("", map, AppointmentBean.class);
                    showProgress(SubscribeActivity.this);
                } else {
                    // Any other state, null included, opens the course page.
                    Intent intent = new Intent(SubscribeActivity.this, CourseDetailsActivity.class);
                    intent.putExtra("id", courid != 0 ? courid : lesson.getCourseId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The button says what a tap does: book, booked, enter the live room, buy the course, or see the
     * course of a lesson that ended.
     */
    private void showButton() {
        String state = lesson.getState();
        // Must match the click handler's branches; only the booking branch sets the enabled state.
        if ("1".equals(state)) {
            btn.setText(isBuy || lesson.getPrice() <= 0 ? "进入直播" : "购买课程");
        } else if ("0".equals(state) || "3".equals(state)) {
            btn.setText(isAppointment ? "已预约" : "立即预约");
            btn.setEnabled(!isAppointment);
        } else {
            btn.setText("直播已结束，查看课程");
        }
    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof SubscribeBean) {
            SubscribeBean bean = (SubscribeBean) o;
            // Status "0" is success for this service; otherwise the server's message is shown and
            // lesson keeps its old value.
            if (bean.getStatus().equals("0")) {
                lesson = bean.getLesson();
                isAppointment = "1".equals(bean.getIsAppointment());
                isBuy = "1".equals(bean.getIsBuy());
                GlideUtil.GlideSquare(this, cover, "" + lesson.getCover());
                title.setText(lesson.getCourseName() + "");
                cousename.setText(lesson.getCurriculumName() + "");
                // A lesson without a teacher leaves the teacher line as the layout set it.
                if (lesson.getTeacher() != null) {
                    teacher.setText("主讲老师: " + lesson.getTeacher().getName());
                }
                time.setText("开播时间: " + TimeUtlis.getYHMS(lesson.getPlayTime()));
                // A price above 0 gets a ￥ prefix; 0 or below shows 免费.
                price.setText(lesson.getPrice() > 0 ? "￥" + lesson.getPrice() : "免费");
                showButton();
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // This is not an else-if, but a reply is only ever one of the two bean types, so at most
        // one block runs.
        if (o instanceof AppointmentBean) {
            AppointmentBean bean = (AppointmentBean) o;
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            // The message is toasted whatever the status; only status "0" marks the lesson booked,
            // which turns the button to 已预约 and disables it.
            if (bean.getStatus().equals("0")) {
                isAppointment = true;
                showButton();
            }
        }
    }

    @Override
    public void error(String error) {
        dismissProgress();
        // A message starting with "-30*" is shown without those four characters, e.g. "-30*abc"
        // becomes "abc"; other messages are shown as they are.
        Toast.makeText(this, error.startsWith("-30*") ? error.substring(4) : error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void persenter() {

    }

    /**
     * Only closes the screen; its View parameter lets a layout onClick attribute point at it.
     */
    public void backs(View view) {
        finish();
    }
}
