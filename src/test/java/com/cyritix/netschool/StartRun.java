/*
 * Drives the app from its launcher activity to its main screen under Robolectric and prints the
 * visible texts of each screen on the way. startTheApp reads the gateway address from the
 * netschool.gateway system property, or starts an in-process GatewayServer and publishes that
 * server's address in the property. It then builds StartActivity and advances the main looper
 * until that activity starts another one, and builds MainActivity from that intent. Next it builds
 * every activity that MainActivity starts over itself; when one of these is the login screen,
 * logIn goes through the phone and code steps and returns a fresh MainActivity. Each of the five
 * tabs of that MainActivity is then clicked and printed.
 */
package com.cyritix.netschool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.cyritix.netschool.view.activity.login.MessageAcitivity;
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
 * prints the visible texts of each screen on the way into MainActivity's first tab, logs in on the
 * login screen that opens over it, and opens every tab.
 * Run: mvn -B -q test -Dtest=StartRun -Dnetschool.gateway=http://127.0.0.1:8090/base/gateway/
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void startTheApp() {
        // own stays null when a gateway was supplied from outside; the finally block checks it so
        // that it only clears the property and stops a server that this run started.
        GatewayServer own = null;
        String gateway = System.getProperty("netschool.gateway");
        if (gateway == null || gateway.isEmpty()) {
            // Port 0 lets the server choose a free port, and its baseUrl is written into the same
            // property, so later code sees one property whichever way the address was set.
            own = GatewayServer.start(0);
            System.setProperty("netschool.gateway", own.baseUrl());
        }
        System.out.println("gateway: " + System.getProperty("netschool.gateway"));
        try {
            // This must run before any activity is built: StartTesting's note says MainActivity
            // logs the certificate's SHA-1, and Robolectric's package otherwise has no signature.
            StartTesting.signApp();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // The ACTION_MAIN and CATEGORY_LAUNCHER intent matches how a launcher starts the app;
            // setup() takes the activity through create, start and resume.
            StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
            StartTesting.settle(start.getWindow().getDecorView());
            print("start page", start);
            Intent next = null;
            // Polls at most ten times and moves the main looper's clock one second each time, so
            // the start page gets up to ten simulated seconds to start the next screen. The page
            // is printed again after each empty poll so that its changing texts show.
            for (int s = 0; s < 10 && next == null; s++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // getNextStartedActivity removes the intent from the queue, so each started
                // activity is taken only once.
                next = shadowOf(start).getNextStartedActivity();
                if (next == null) {
                    print("start page", start);
                }
            }
            // The intent is built as MainActivity whatever component it names; if nothing was
            // started in the ten polls, next is still null here.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            StartTesting.settle(main.getWindow().getDecorView());
            print("MainActivity, first tab", main);
            Intent over = shadowOf(main).getNextStartedActivity();
            LoginActivity login = null;
            // Drains every activity MainActivity started during setup and settle, and builds each
            // one from its own intent through classOf. The last LoginActivity found is kept.
            while (over != null) {
                Activity a = Robolectric.buildActivity(classOf(over), over).setup().get();
                StartTesting.settle(a.getWindow().getDecorView());
                print(a.getClass().getSimpleName() + " (opened over MainActivity)", a);
                if (a instanceof LoginActivity) {
                    login = (LoginActivity) a;
                }
                over = shadowOf(main).getNextStartedActivity();
            }
            // Without a login screen, the tabs are opened on the first MainActivity.
            if (login != null) {
                main = logIn(login);
            }
            // The tab labels are TextViews. Clicking one changes what R.id.fragment shows, and
            // settle waits until those texts stop changing before they are printed.
            int[] tabs = {R.id.mvp_tab_layout_tab1, R.id.mvp_tab_layout_tab2, R.id.mvp_tab_layout_tab3,
                    R.id.mvp_tab_layout_tab4, R.id.mvp_tab_layout_tab5};
            for (int tab : tabs) {
                TextView label = main.findViewById(tab);
                label.performClick();
                View shown = main.findViewById(R.id.fragment);
                StartTesting.settle(shown);
                System.out.println("== tab " + label.getText() + " ==");
                System.out.println("   " + String.join(" | ", StartTesting.texts(shown)));
            }
        } finally {
            if (own != null) {
                System.clearProperty("netschool.gateway");
                own.stop();
            }
        }
    }

    /** Logs in on the login screen with the phone that -Dnetschool.phone names (seeded user 10001's by default) and the code sent to it; returns the MainActivity it opens. */
    private static MainActivity logIn(LoginActivity login) {
        // The netschool.phone property overrides the default number.
        String phone = System.getProperty("netschool.phone", "13812345678");
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // Tapping bt_code makes the login screen start the code step. The intent it sends carries
        // the code as the "code" extra, and that code is typed back into the code step.
        login.findViewById(R.id.bt_code).performClick();
        // peek, not get, so that the intent stays queued for the next line to take.
        GatewayRule.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent sent = shadowOf(login).getNextStartedActivity();
        MessageAcitivity code = Robolectric.buildActivity(MessageAcitivity.class, sent).setup().get();
        print("MessageAcitivity (the code step)", code);
        ((EditText) code.findViewById(R.id.code_phone)).setText(sent.getStringExtra("code"));
        // Nothing is clicked after the code is typed, so the wait is for the code screen to start
        // its next activity by itself.
        GatewayRule.idleUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent next = shadowOf(code).getNextStartedActivity();
        // stored() reads the user saved by the login; the getId call fails if no user was saved.
        System.out.println("logged in as " + StartTesting.stored().getId() + ", opens " + next.getComponent().getShortClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StartTesting.settle(main.getWindow().getDecorView());
        return main;
    }

    /**
     * Resolves the class named by an intent's component so that any started activity can be built
     * the same way. An unknown class name becomes an IllegalStateException and ends the run.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Prints a heading, then the activity's visible, non-blank TextView texts in layout order,
     * joined with " | ".
     */
    private static void print(String title, Activity activity) {
        System.out.println("== " + title + " ==");
        System.out.println("   " + String.join(" | ", StartTesting.texts(activity.getWindow().getDecorView())));
    }
}
