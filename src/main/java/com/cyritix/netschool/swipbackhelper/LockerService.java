package com.cyritix.netschool.swipbackhelper;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while the lock-screen cards are switched on in the settings: each time the screen turns
 * off it opens LockScreenActivity, so the daily cards are there above the lock screen when the
 * phone is woken.
 */
public class LockerService extends Service {
    private BroadcastReceiver screenOffReceiver;

    public static void startService(Activity activity) {
        activity.startService(new Intent(activity, LockerService.class));
    }

    public static void stopService(Activity activity) {
        activity.stopService(new Intent(activity, LockerService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The screen-off broadcast reaches only receivers registered at run time.
        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    LockScreenActivity.startActivity(context);
                }
            }
        };
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenOffReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
