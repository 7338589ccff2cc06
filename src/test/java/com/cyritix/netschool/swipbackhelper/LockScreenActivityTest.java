/*
 * Covers the daily cards on the lock screen: the settings row that starts and stops LockerService,
 * the screen-off broadcast that opens LockScreenActivity, and a card playing audio through
 * Myservice's binder. Started services and activities are read back from the application's shadow.
 * LockerService is created by hand from the intent the settings screen started, so that the
 * broadcast has a running service to reach. Overlay permission is set on ShadowSettings before the
 * row is clicked; without it the row asks for the permission instead.
 */
package com.cyritix.netschool.swipbackhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.myservice.Myservice;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.day.DayTesting;
import com.cyritix.netschool.view.activity.myset.MySetActivity;
import com.cyritix.netschool.view.fragment.SplashFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The daily cards on the lock screen: the settings' switch, the screen turning off, the cards with audio. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void switchedOnTheCardsOpenWhenTheScreenTurnsOffAndNotOnceSwitchedOff() {
        Application app = ApplicationProvider.getApplicationContext();
        MySetActivity settings = Robolectric.buildActivity(MySetActivity.class).setup().get();
        // Set after the screen is built but before the click, because the click decides between
        // starting the service and asking for the permission.
        ShadowSettings.setCanDrawOverlays(true);
        // The settings' lock-screen row, turned on.
        settings.findViewById(R.id.rl_gywm).performClick();
        assertEquals("已开启锁屏~", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockerService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not create started services by itself, so the service is built from the
        // started intent and taken through create and startCommand.
        ServiceController<LockerService> locker = Robolectric.buildService(LockerService.class, started).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent cards = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), cards.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from outside an activity.
        assertTrue((cards.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Turned off again.
        settings.findViewById(R.id.rl_gywm).performClick();
        assertEquals("已关闭锁屏~", ShadowToast.getTextOfLatestToast());
        assertEquals(LockerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The stop the shadow records does not destroy the service, so the controller destroys it
        // before the second screen-off.
        locker.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // No activity starts once the switch is off and the service is gone.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutTheOverlayPermissionTheSwitchAsksForIt() {
        Application app = ApplicationProvider.getApplicationContext();
        MySetActivity settings = Robolectric.buildActivity(MySetActivity.class).setup().get();
        ShadowSettings.setCanDrawOverlays(false);
        settings.findViewById(R.id.rl_gywm).performClick();
        // Without the permission, the click opens the overlay-permission settings and starts no
        // service.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(settings).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void lockScreenShowsTheNewestCardsAndPlaysOne() {
        Application app = ApplicationProvider.getApplicationContext();
        // Prepares the gateway through DayTesting before the cards load.
        DayTesting.knowAudio(gateway.server());
        Myservice service = Robolectric.setupService(Myservice.class);
        // The binder from onBind is registered with the shadow, so that the screen's bindService
        // receives this same player, which the test then polls.
        Myservice.Mymendth player = (Myservice.Mymendth) service.onBind(new Intent(app, Myservice.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Myservice.class), player);
        // As LockerService opens it.
        LockScreenActivity.startActivity(app);
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();

        // Waits until all five cards have been added to main_linear.
        GatewayRule.idleUntil(() -> ((android.view.ViewGroup) screen.findViewById(R.id.main_linear)).getChildCount() == 5);
        View first = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The card whose "index" argument is 0 is taken as the newest one and is the one
            // checked and played.
            if (f instanceof SplashFragment && f.getArguments().getInt("index") == 0) {
                first = f.getView();
            }
        }
        assertEquals("小柴胡汤和解功，半夏人参甘草从，更加黄芩生姜枣，少阳百病此方宗。", DayTesting.text(first, R.id.name));
        // Idles before the click so that the card's pending work has finished.
        shadowOf(Looper.getMainLooper()).idle();
        first.findViewById(R.id.shengyin).performClick();
        // Waits until the player reports playing, then checks that the audio path ends in the
        // expected file under files/day.
        GatewayRule.idleUntil(player::play);
        assertTrue(player.getPath().endsWith("/files/day/voice-3.wav"));
    }
}
