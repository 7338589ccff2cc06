/*
 * Exercises ChickenActivity's daily cards end to end. A card is opened the way a shared link opens
 * it, its audio is played through a bound Myservice, a collect is stored in the gateway, and the
 * share screen draws the card into a picture file sent to an installed package. The Myservice
 * binder is created with setupService and registered for bindService before the activity is built.
 * The second test opens the cards with no login and checks that a collect is refused and adds no
 * row.
 */
package com.cyritix.netschool.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.myservice.Myservice;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.day.DayTesting;
import com.cyritix.netschool.view.activity.infotmation.InformationShareActivity;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The daily cards (每日方药): countdown, audio, collect, and the card saved as a picture. */
@RunWith(RobolectricTestRunner.class)
public class ChickenActivityTest {
    /**
     * Title of card 701204; it is used to find the card's row and to check the text of the collect
     * and the share.
     */
    private static final String CARD_TITLE = "白虎膏知甘草粳，气分大热此方清，热渴汗出脉洪大，加入人参气津生。";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** The card row showing the title, as the list shows it. */
    private static View row(ChickenActivity activity, String title) {
        View list = activity.findViewById(R.id.recycel);
        View row = DayTesting.awaitText(list, title);
        // Walks up from the matched text view to the list's direct child, the whole card row, so
        // the card's buttons can be found.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void dailyCardPlaysIsCollectedAndSavedAsAPicture() {
        DayTesting.logIn(gateway.server(), DayTesting.LEARNER);
        DayTesting.knowAudio(gateway.server());
        Application app = ApplicationProvider.getApplicationContext();
        Myservice service = Robolectric.setupService(Myservice.class);
        Myservice.Mymendth player = (Myservice.Mymendth) service.onBind(new Intent(app, Myservice.class));
        // Registered before the activity is built, so the activity's bindService receives this
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Myservice.class), player);
        // As a shared link (type 3) opens it: the card's id under "myid".
        Intent link = new Intent(app, ChickenActivity.class).putExtra("myid", 701204);
        ChickenActivity activity = Robolectric.buildActivity(ChickenActivity.class, link).setup().get();

        View card = row(activity, CARD_TITLE);
        assertEquals("2029年考研倒计时", DayTesting.text(card, R.id.titlename));

        card.findViewById(R.id.readuio).performClick();
        // Polls player::play until it reports true.
        GatewayRule.idleUntil(player::play);
        // The player was given the card's audio file, voice-1.wav, under files/day.
        assertTrue(player.getPath().endsWith("/files/day/voice-1.wav"));

        card.findViewById(R.id.scimg).performClick();
        GatewayRule.idleUntil(() -> !DayTesting.where(gateway.server(), "collects", "subjectId", "701204").isEmpty());
        JsonObject collect = DayTesting.where(gateway.server(), "collects", "subjectId", "701204").get(0);
        // A daily card is collected with type "4" and its title as subjectTitle.
        assertEquals("4", Table.text(collect, "type"));
        assertEquals(CARD_TITLE, Table.text(collect, "subjectTitle"));

        card.findViewById(R.id.reshare).performClick();
        Intent toShare = shadowOf(activity).getNextStartedActivity();
        assertEquals(InformationShareActivity.class.getName(), toShare.getComponent().getClassName());
        assertEquals(CARD_TITLE, toShare.getStringExtra("content"));
        InformationShareActivity share = Robolectric.buildActivity(InformationShareActivity.class, toShare).setup().get();
        assertEquals(CARD_TITLE, DayTesting.text(share.getWindow().getDecorView(), R.id.content));
        assertEquals("2029年考研倒计时", DayTesting.text(share.getWindow().getDecorView(), R.id.titlename));

        // Shared to QQ: the card is drawn into a picture file that goes to the QQ app.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The package is installed so that the package manager reports it to the share screen.
        shadowOf(app.getPackageManager()).installPackage(qq);
        share.findViewById(R.id.reqq).performClick();
        Intent toQq = shadowOf(share).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        // EXTRA_TEXT holds the path of the picture file; decoding it shows that a bitmap was
        // written there.
        Bitmap drawn = BitmapFactory.decodeFile(toQq.getStringExtra(Intent.EXTRA_TEXT));
        View cardView = share.findViewById(R.id.relaout);
        // The bitmap has the size of relaout, so the whole card view was drawn into it.
        assertEquals(cardView.getWidth(), drawn.getWidth());
        assertEquals(cardView.getHeight(), drawn.getHeight());
    }

    @Test
    public void visitorSeesTheCardsButMustLogInToCollect() {
        Application app = ApplicationProvider.getApplicationContext();
        ChickenActivity activity = Robolectric.buildActivity(ChickenActivity.class, new Intent(app, ChickenActivity.class))
                .setup().get();
        View card = row(activity, "小柴胡汤和解功，半夏人参甘草从，更加黄芩生姜枣，少阳百病此方宗。");

        // The count is taken before the click so the refused collect can be shown to add no row.
        int collects = gateway.server().tables().table("collects").size();
        card.findViewById(R.id.scimg).performClick();
        // Waits for the message telling the visitor to log in again.
        DayTesting.awaitWindowText("登陆失效，请重新登陆！");
        assertEquals(collects, gateway.server().tables().table("collects").size());
    }
}
