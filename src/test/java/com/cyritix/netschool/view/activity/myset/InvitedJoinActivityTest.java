/*
 * Checks the invite screen against the gateway server: the list of invited people, the poster
 * dialog with the user's invite code and a QR code, and the hidden list when no invitations are
 * left. launch() passes the poster image address the way the caller does, and each test logs in
 * before launching. The QR code is checked end to end: the bitmap that the dialog's ImageView
 * shows is decoded with ZXing, and the decoded address is fetched to see the page it serves.
 */
package com.cyritix.netschool.view.activity.myset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Invite friends; MyFragment starts the screen with the invite activity's picture as "url". */
@RunWith(RobolectricTestRunner.class)
public class InvitedJoinActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    private InvitedJoinActivity launch() {
        // The poster is served by the local gateway server on this test's port.
        String poster = "http://127.0.0.1:" + gateway.server().port() + "/files/me/invite-poster.png";
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InvitedJoinActivity.class)
                .putExtra("url", poster);
        return Robolectric.buildActivity(InvitedJoinActivity.class, intent).setup().get();
    }

    @Test
    public void listsInvitedPeopleAndShowsAPosterWithMyCodeAndAQrCode() throws Exception {
        MeTesting.logIn(gateway.server());
        InvitedJoinActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.rc);
        // awaitItem runs the main looper until the masked phone number shows, so the count on the
        // next line is read only after the list has loaded.
        MeTesting.awaitItem(list, "137****0002");
        assertEquals(2, list.getAdapter().getItemCount());

        activity.findViewById(R.id.bt).performClick();
        // The latest dialog is the poster that the bt tap has just opened.
        Dialog poster = ShadowDialog.getLatestDialog();
        TextView code = poster.findViewById(R.id.tx_yqm);
        // The code arrives by request, so the test idles until the TextView holds it instead of
        // reading the field at once.
        GatewayRule.idleUntil(() -> "K7Q2XM".contentEquals(code.getText()));
        assertEquals("你的好友李晓明", ((TextView) poster.findViewById(R.id.tx_name)).getText().toString());

        // The cast expects a BitmapDrawable; any other drawable type fails the test with
        // ClassCastException.
        Bitmap qr = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.im_ewm)).getDrawable()).getBitmap();
        // getPixels writes width × height ints, one per pixel, row by row; this is the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns the luminance into black and white for QRCodeReader, which throws
        // and fails the test if it finds no code.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The decoded text must equal the download page address as gateway.page maps it.
        assertEquals(gateway.page("https://school.example/pc/download.html"), text);
        // Fetching that address checks that the page links its Android download to a file on the
        // local server.
        assertTrue(GatewayRule.fetch(text).contains("<a href=\"http://127.0.0.1:" + gateway.server().port()
                + "/files/netschool-update-standin.apk\">下载安卓版</a>"));
    }

    @Test
    public void noInvitedPeopleHidesTheList() {
        MeTesting.logIn(gateway.server());
        // Every invitation row is removed before launch, so the screen's request finds none.
        gateway.server().tables().table("invitations").rows().forEach(
                r -> gateway.server().tables().table("invitations").remove(r.get("id").getAsLong()));
        InvitedJoinActivity activity = launch();

        // rl_rc is hidden only after the empty reply arrives, so the test idles for it instead of
        // checking at once.
        GatewayRule.idleUntil(() -> activity.findViewById(R.id.rl_rc).getVisibility() == View.GONE);
    }
}
