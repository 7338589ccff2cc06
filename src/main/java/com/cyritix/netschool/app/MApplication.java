package com.cyritix.netschool.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.cyritix.netschool.greendao.dao.DaoMaster;
import com.cyritix.netschool.greendao.dao.DaoSession;
import com.cyritix.netschool.utils.liveutil.TICManager;
import com.cyritix.netschool.view.activity.examination.TopId;

import java.lang.ref.WeakReference;

/**
 * The application: holds the app-wide context and the state the screens share (the live user
 * keys, the question-bank choices, the profile form choices).
 */
public class MApplication extends Application {
    // Intent extra keys of the live classroom.
    public static final String USER_ID = "user_id";
    public static final String USER_SIG = "user_sig";
    public static final String USER_ROOM = "user_room";
    // The IM user id and UserSig of the logged-in user.
    public static String mUserID;
    public static String mUserSig;

    private static Context contexta;
    private static DaoSession mDaoSession;
    // The screen in front, for what needs a window (the "login expired" dialog, popups).
    private static WeakReference<Activity> front = new WeakReference<>(null);
    private static String uuid;
    // Splash click target: stype "1" opens the shop item iid, otherwise the course iid.
    private static String stype;
    private static String iid;
    // Question-bank state. The category (topicType) is kept in TopId, which the random-practice
    // screens read, so the category picked on the tab is the one every question screen sends.
    private static String year;
    private static String xk;
    private static String lx;
    private static String ly;
    private static String ms;
    private static String num;
    private static int numm;
    // The ids of the wrong-book questions answered since a redo, appended one after another.
    private static String exid = "";
    private static String zong;
    private static int cz;
    private static int sx;
    private static int zxc;
    private static int xb;
    private static double zdfl;
    // The wrong-question grids paint square getXb() red only when this is false; nothing sets it
    // false, so it starts true (a grid with no squares laid out yet has nothing to paint).
    private static boolean isTrue = true;
    // Profile form state.
    private static int a;
    private static String bkxx;
    private static String bkzy;
    private static String kyxx;
    private static String kyzz;
    private static int wxBds;
    // The live classroom (IM, TRTC, whiteboard), started on first use.
    private TICManager mTICManager;

    @Override
    public void onCreate() {
        super.onCreate();
        contexta = this;
        mDaoSession = null;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                front = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                front = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (front.get() == activity) {
                    front = new WeakReference<>(null);
                }
            }
        });
    }

    /**
     * The screen in front while there is one (dialogs and popups shown with this context need its
     * window), else the application.
     */
    public static Context getContexta() {
        Activity activity = front.get();
        return activity != null && !activity.isFinishing() ? activity : contexta;
    }

    /**
     * The local database (downloaded chapters, files, course directories), opened on first use.
     */
    public static synchronized DaoSession getmDaoSession() {
        if (mDaoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(contexta, "netschool.db");
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }

    public TICManager getTICManager() {
        if (mTICManager == null) {
            mTICManager = new TICManager();
            mTICManager.init(this, TICManager.SDK_APP_ID);
        }
        return mTICManager;
    }

    /**
     * The store of the cached course videos ("listStr").
     */
    public static SharedPreferences list() {
        return contexta.getSharedPreferences("list", Context.MODE_PRIVATE);
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setUuid(String uuid) {
        MApplication.uuid = uuid;
    }

    public static String getStype() {
        return stype;
    }

    public static String getIid() {
        return iid;
    }

    public static String getTopicType() {
        return TopId.getTopicType();
    }

    public static void setTopicType(String topicType) {
        TopId.setTopicType(topicType);
    }

    public static String getYear() {
        return year;
    }

    public static void setYear(String year) {
        MApplication.year = year;
    }

    public static String getXk() {
        return xk;
    }

    public static void setXk(String xk) {
        MApplication.xk = xk;
    }

    public static String getLx() {
        return lx;
    }

    public static void setLx(String lx) {
        MApplication.lx = lx;
    }

    public static String getLy() {
        return ly;
    }

    public static void setLy(String ly) {
        MApplication.ly = ly;
    }

    public static String getMs() {
        return ms;
    }

    public static void setMs(String ms) {
        MApplication.ms = ms;
    }

    public static String getNum() {
        return num;
    }

    public static void setNum(String num) {
        MApplication.num = num;
    }

    public static int getNumm() {
        return numm;
    }

    public static void setNumm(int numm) {
        MApplication.numm = numm;
    }

    public static String getExid() {
        return exid;
    }

    public static void setExid(String exid) {
        MApplication.exid = exid;
    }

    public static String getZong() {
        return zong;
    }

    public static void setZong(String zong) {
        MApplication.zong = zong;
    }

    public static int getCz() {
        return cz;
    }

    public static void setCz(int cz) {
        MApplication.cz = cz;
    }

    public static int getSx() {
        return sx;
    }

    public static void setSx(int sx) {
        MApplication.sx = sx;
    }

    public static int getZxc() {
        return zxc;
    }

    public static void setZxc(int zxc) {
        MApplication.zxc = zxc;
    }

    public static int getXb() {
        return xb;
    }

    public static double getZdfl() {
        return zdfl;
    }

    public static void setZdfl(double zdfl) {
        MApplication.zdfl = zdfl;
    }

    public static boolean isTrue() {
        return isTrue;
    }

    public static void setIs(boolean isTrue) {
        MApplication.isTrue = isTrue;
    }

    public static void setA(int a) {
        MApplication.a = a;
    }

    public static void setBkxx(String bkxx) {
        MApplication.bkxx = bkxx;
    }

    public static void setBkzy(String bkzy) {
        MApplication.bkzy = bkzy;
    }

    public static void setKyxx(String kyxx) {
        MApplication.kyxx = kyxx;
    }

    public static void setKyzz(String kyzz) {
        MApplication.kyzz = kyzz;
    }

    public static void setWxBds(int wxBds) {
        MApplication.wxBds = wxBds;
    }
}
