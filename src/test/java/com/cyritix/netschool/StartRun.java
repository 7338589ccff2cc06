package com.cyritix.netschool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyritix.netschool.view.activity.myset.StartActivity;

import gateway.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as its users start it - the launcher activity (the start page) - under Robolectric
 * against the gateway that -Dnetschool.gateway names (without it, a stand-in started in-process),
 * and prints the visible texts of each screen on the way into MainActivity's first tab.
 * Run: mvn -B -q test -Dtest=StartRun -Dnetschool.gateway=http://127.0.0.1:8090/base/gateway/
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void startTheApp() {
        GatewayServer own = null;
        String gateway = System.getProperty("netschool.gateway");
        if (gateway == null || gateway.isEmpty()) {
            own = GatewayServer.start(0);
            System.setProperty("netschool.gateway", own.baseUrl());
        }
        System.out.println("gateway: " + System.getProperty("netschool.gateway"));
        try {
            StartTesting.signApp();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
            StartTesting.settle(start.getWindow().getDecorView());
            print("start page", start);
            Intent next = null;
            for (int s = 0; s < 10 && next == null; s++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                next = shadowOf(start).getNextStartedActivity();
                if (next == null) {
                    print("start page", start);
                }
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            StartTesting.settle(main.getWindow().getDecorView());
            print("MainActivity, first tab", main);
            Intent over = shadowOf(main).getNextStartedActivity();
            while (over != null) {
                Activity a = Robolectric.buildActivity(classOf(over), over).setup().get();
                StartTesting.settle(a.getWindow().getDecorView());
                print(a.getClass().getSimpleName() + " (opened over MainActivity)", a);
                over = shadowOf(main).getNextStartedActivity();
            }
        } finally {
            if (own != null) {
                System.clearProperty("netschool.gateway");
                own.stop();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(String title, Activity activity) {
        System.out.println("== " + title + " ==");
        System.out.println("   " + String.join(" | ", StartTesting.texts(activity.getWindow().getDecorView())));
    }
}
