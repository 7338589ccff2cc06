/*
 * Drives MainActivity under Robolectric against the gateway server of GatewayRule, whose tables
 * and files each test seeds or edits before building the activity. The @Before step calls
 * StartTesting.signApp, and StartTesting.logIn stores a session for user ME when a test needs one.
 * The helpers find the visible tab fragment, the splash countdown and texts in the view tree.
 * Replies and timers run on the main looper, so the assertions wait through GatewayRule.idleUntil
 * or advance time with idleFor instead of sleeping.
 */
package com.cyritix.netschool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.examination.ExamPaperTesting;
import com.cyritix.netschool.view.activity.examination.ExaminationWaitActivity;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.cyritix.netschool.view.activity.shop.ShopActivity;
import com.cyritix.netschool.view.fragment.MyClassFragment;
import com.cyritix.netschool.view.fragment.MyClassRoomFragment;
import com.cyritix.netschool.view.fragment.bbs.BBSFragment;
import com.cyritix.netschool.view.fragment.examination.ExaminationFragment;
import com.cyritix.netschool.view.fragment.my.MyFragment;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMManager;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** Tabs, staying signed in, deep links, the push message and the update, on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Before
    public void signed() {
        StartTesting.signApp();
    }

    /**
     * Returns the tab fragment visible in the R.id.fragment container, or null. The assertNull
     * inside fails the test as soon as two tabs are visible together, so a switch that leaves the
     * old tab showing is caught.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment && !f.isHidden()) {   // not Glide's headless fragment
                assertNull("one tab at a time", visible);
                visible = f;
            }
        }
        return visible;
    }

    /** The splash ad's "跳过 n" countdown is on the screen. */
    private static boolean splashShown(MainActivity main) {
        for (String t : StartTesting.texts(main.getWindow().getDecorView())) {
            if (t.startsWith("跳过 ")) {
                return true;
            }
        }
        return false;
    }

    private static void awaitIn(Fragment tab, String text) {
        GatewayRule.idleUntil(() -> StartTesting.findText(tab.getView(), text) != null);
    }

    private static void awaitText(MainActivity main, String text) {
        GatewayRule.idleUntil(() -> StartTesting.texts(main.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void eachTabShowsItsFirstScreenFromTheGateway() {
        // Signed in, so each tab can load its data from the gateway; the expected texts are rows
        // seeded in its tables.
        StartTesting.logIn(gateway.server(), StartTesting.ME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(shown(main) instanceof MyClassRoomFragment);
        awaitText(main, "中医综合联报班");   // a course bundle of the courses tab

        // Tabs are switched by clicking the bottom bar views. Each wait first lets the matching
        // fragment become the shown one before looking inside it.
        main.findViewById(R.id.mvp_tab_layout_tab2).performClick();
        GatewayRule.idleUntil(() -> shown(main) instanceof ExaminationFragment);
        TextView countdown = shown(main).getView().findViewById(R.id.tx_djs);
        // Only non-empty text is required, so the test does not depend on the exact number shown.
        GatewayRule.idleUntil(() -> countdown.getText().length() > 0);   // days to the exam
        main.findViewById(R.id.mvp_tab_layout_tab3).performClick();
        GatewayRule.idleUntil(() -> shown(main) instanceof MyClassFragment);
        awaitIn(shown(main), "方剂学精讲");   // a course user 10001 bought
        main.findViewById(R.id.mvp_tab_layout_tab5).performClick();
        GatewayRule.idleUntil(() -> shown(main) instanceof BBSFragment);
        awaitIn(shown(main), "推荐");   // the forum's first tab

        main.findViewById(R.id.mvp_tab_layout_tab4).performClick();
        GatewayRule.idleUntil(() -> shown(main) instanceof MyFragment);
        awaitText(main, "李晓明");
        assertTrue(main.findViewById(R.id.mvp_tab_layout_tab4).isSelected());
        assertFalse(main.findViewById(R.id.mvp_tab_layout_tab1).isSelected());

        // Back to the first tab: the same fragment, kept.
        Fragment first = main.getSupportFragmentManager().getFragments().get(0);
        main.findViewById(R.id.mvp_tab_layout_tab1).performClick();
        // Compared by identity: the first fragment object must come back, so tab switches hide and
        // show fragments instead of replacing them.
        GatewayRule.idleUntil(() -> shown(main) == first);
    }

    @Test
    public void aStoredSplashAdIsShownOverTheTabsForFiveSeconds() {
        // Writes the splash image URL straight into the splash preferences; commit makes it
        // visible before the activity is built.
        ApplicationProvider.getApplicationContext().getSharedPreferences("splash", Context.MODE_PRIVATE).edit()
                .putString("splash_img_url", "{files}/start-figure.png").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The countdown is on screen right after setup, before any looper time passes.
        assertTrue(splashShown(main));

        // Advancing the main looper's clock by five seconds runs the countdown out; afterwards the
        // splash is gone and the first tab is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(splashShown(main));
        assertTrue(shown(main) instanceof MyClassRoomFragment);
    }

    @Test
    public void theStoredSessionIsRefreshedAndTheImLogsIn() {
        StartTesting.logIn(gateway.server(), StartTesting.ME);
        // The server's copy of the user row is edited after logIn, so only a refresh from the
        // server can bring the new extPara2 into the stored user.
        JsonObject row = gateway.server().tables().table("users").byId(StartTesting.ME);
        row.addProperty("extPara2", "换了个签名");   // changed on another device

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GatewayRule.idleUntil(() -> "换了个签名".equals(StartTesting.stored().getExtPara2()));

        // The IM SDK's login user is the signed-in id, and no activity was started, so a valid
        // session keeps the user on the tabs.
        assertEquals("10001", TIMManager.getInstance().getLoginUser());
        assertNull(shadowOf(main).getNextStartedActivity());   // no login screen
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLeadsToTheLogin() {
        StartTesting.logIn(gateway.server(), StartTesting.ME);
        // Logged in on another phone since: the stored uuid is no longer the account's.
        gateway.server().tables().table("users").byId(StartTesting.ME).addProperty("appLoginIdentity", "a-newer-session");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits for MainActivity's popWindow3 field to be set, then checks the cleared
        // session and the prompt's title.
        GatewayRule.idleUntil(() -> main.popWindow3 != null);

        assertNull(StartTesting.stored());
        assertEquals("登陆失效！", ((TextView) main.popWindow3.getContentView().findViewById(R.id.title)).getText().toString());
        // getNextStartedActivity returns started intents oldest first: first a restart of
        // MainActivity, and only after the btnxz click an intent for LoginActivity.
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        main.popWindow3.getContentView().findViewById(R.id.btnxz).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeepLinkOpensItsScreenAndAVisitorGetsTheLogin() {
        Uri link = Uri.parse("netschool://open?id=400001&type=4");
        // No logIn has run in this test yet, so this activity belongs to a visitor and the link
        // must lead to LoginActivity.
        MainActivity visitor = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());

        StartTesting.logIn(gateway.server(), StartTesting.ME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // type 4 starts ShopActivity and passes the link's id through unchanged as the string
        // extra id.
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("400001", shop.getStringExtra("id"));
        // A practice link (type 1) opens the papers of the first examination type.
        Uri practice = Uri.parse("netschool://open?id=1&type=1");
        MainActivity main1 = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, practice)).setup().get();
        // ExamPaperTesting.follow opens the started ExaminationWaitActivity, whose list rc must
        // then show a paper title.
        ExaminationWaitActivity papers = ExamPaperTesting.follow(main1, ExaminationWaitActivity.class);
        ExamPaperTesting.awaitText(papers.findViewById(R.id.rc), "2023年");
        Uri article = Uri.parse("netschool://open?id=900601&type=2");
        Intent page = shadowOf(Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, article)).setup().get())
                .getNextStartedActivity();
        // A type 2 link starts a page; gateway.openPage returns its loaded content, which must
        // contain the article's heading.
        assertTrue(gateway.openPage(page).contains("<h3>2026年中医执业医师资格考试报名须知</h3>"));
        // A link without a type, or with an id that is no number, opens the tabs alone.
        for (String broken : new String[] {"netschool://open?id=5", "netschool://open?id=x&type=5"}) {
            MainActivity plain = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(broken))).setup().get();
            // Not finishing means MainActivity stayed open as the tab screen instead of closing on
            // the bad link.
            assertFalse(plain.isFinishing());
        }

        // The manifest routes such links to MainActivity.
        List<android.content.pm.ResolveInfo> found = ApplicationProvider.getApplicationContext().getPackageManager()
                .queryIntentActivities(new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE), 0);
        // Only the first match is checked: a browsable VIEW intent for the link must resolve to
        // MainActivity through the manifest's intent filter.
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);
    }

    @Test
    public void aPushMessageIsShownWhileTheMainScreenIsOpen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the push SDK hands a custom message from the server to the receiver the app's manifest names
        List<android.content.pm.ResolveInfo> found = main.getPackageManager().queryBroadcastReceivers(
                new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(main.getPackageName()), 0);
        CustomMessage push = new CustomMessage();
        push.message = "今晚八点直播课";
        push.extra = "{\"type\":\"5\"}";
        ((JPushMessageReceiver) Class.forName(found.get(0).activityInfo.name).newInstance()).onMessage(main, push);
        GatewayRule.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast text is the message and the raw extra JSON, each on its own line after a
        // label.
        assertEquals("message : 今晚八点直播课\nextras : {\"type\":\"5\"}\n", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        JsonObject version = new JsonObject();
        version.addProperty("id", 2);
        version.addProperty("type", "1");
        version.addProperty("versionName", "1.0.1");
        version.addProperty("content", "修复已知问题");
        version.addProperty("downloadUrl", "{files}/netschool-update-standin.apk");
        // The new row offers versionName 1.0.1, with a download URL among the gateway's files.
        gateway.server().tables().table("versions").insert(version);
        Application app = ApplicationProvider.getApplicationContext();
        // Write permission is granted before the activity starts, so the download step finds it
        // already granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartTesting.logIn(gateway.server(), StartTesting.ME);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mvp_tab_layout_tab4).performClick();   // the me tab asks for the version check
        // The update prompt is a PopupWindow, found through the application shadow once it is
        // shown.
        GatewayRule.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow prompt = shadowOf(app).getLatestPopupWindow();
        assertEquals("更新提醒！", ((TextView) prompt.getContentView().findViewById(R.id.title)).getText().toString());

        prompt.getContentView().findViewById(R.id.btnxz).performClick();
        File apk = new File(main.getExternalFilesDir(null), "update.apk");
        byte[] served = gateway.server().files().get("netschool-update-standin.apk").bytes;
        // The download is finished once update.apk is as long as the served file; the byte
        // comparison then proves the content matches.
        GatewayRule.idleUntil(() -> apk.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }
}
