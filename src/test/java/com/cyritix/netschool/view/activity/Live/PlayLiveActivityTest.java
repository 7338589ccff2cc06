/*
 * Tests the live room: joining, chat both ways, the whiteboard, courseware download,
 * recommendations and gifts paid in gold. startTheApp logs the user in to the gateway and to IM
 * through TICManager and waits for success, because the room and teacherSends() need that IM
 * session. join() opens the room with the extras the lesson list passes, then waits for the online
 * count. teacherSends() logs in briefly as a teacher to post into the room's group, then logs the
 * student back in. openGifts() opens the gift sheet and waits for its three gifts.
 */
package com.cyritix.netschool.view.activity.Live;

import static com.cyritix.netschool.view.activity.Live.CourseTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.utils.liveutil.TICManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import gateway.Table;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Join a live class (room, whiteboard, chat, courseware) and send gifts there. */
@RunWith(RobolectricTestRunner.class)
public class PlayLiveActivityTest {
    /**
     * The IM group id is the lesson id as text. The study, chat and gift rows store it as
     * chapterId or roomNo.
     */
    private static final String ROOM = "" + CourseTesting.LESSON_LIVE;

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * The logged-in user, whose id and live token feed MApplication and the IM login.
     */
    private UserEntityBean me;

    /** The app start: the stored user, and MainActivity's IM login with the user's id and live token. */
    @Before
    public void startTheApp() {
        me = CourseTesting.logIn(gateway.server(), CourseTesting.ME);
        MApplication.mUserID = me.getId() + "";
        MApplication.mUserSig = me.getLiveToken();
        MApplication app = (MApplication) ApplicationProvider.getApplicationContext();
        // A one-element array lets the callback report success to the wait below.
        boolean[] in = new boolean[1];
        app.getTICManager().login(MApplication.mUserID, MApplication.mUserSig, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                in[0] = true;
            }

            // Errors are ignored, so a failed IM login shows only as the wait below never seeing
            // success.
            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        GatewayRule.idleUntil(() -> in[0]);
    }

    /** As the lesson list (ClassmlFragment) opens a live lesson of a bought course. */
    private PlayLiveActivity join() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PlayLiveActivity.class);
        intent.putExtra("playTime", "2025-01-04 09:00");
        intent.putExtra("cover", "");
        intent.putExtra("usernum", 88);
        // couseId and zjid name the course and the lesson, and USER_ROOM gives the room, which
        // here is the same lesson id.
        intent.putExtra("couseId", CourseTesting.COURSE_BASIC);
        intent.putExtra("zjid", CourseTesting.LESSON_LIVE);
        // The handout URL comes from the server's base URL with base/gateway/ replaced by the file
        // path, so it points at a file the server holds.
        intent.putExtra("fileUrl", gateway.server().baseUrl().replace("base/gateway/", "files/course/handout-500101.pdf"));
        intent.putExtra("coseName", "五行学说");
        intent.putExtra(MApplication.USER_ID, MApplication.mUserID);
        intent.putExtra(MApplication.USER_SIG, MApplication.mUserSig);
        intent.putExtra(MApplication.USER_ROOM, CourseTesting.LESSON_LIVE);
        PlayLiveActivity live = Robolectric.buildActivity(PlayLiveActivity.class, intent).setup().get();
        TextView online = live.findViewById(R.id.usernumber);
        // join returns only after the online count has been set to 0.
        GatewayRule.idleUntil(() -> "0".equals(online.getText().toString()));
        return live;
    }

    /** The teacher (another IM user in the class's group) says something. */
    private static void teacherSends(String json) {
        TIMManager im = TIMManager.getInstance();
        // The current user is saved before switching, so the same student can be logged back in
        // afterwards.
        String student = im.getLoginUser();
        im.login("teacher500011", "teacher-sig", null);
        // The teacher joins the group first, then sends the text as a group message in the room's
        // conversation.
        TIMGroupManager.getInstance().applyJoinGroup(ROOM, "", null);
        TIMTextElem text = new TIMTextElem();
        text.setText(json);
        TIMMessage msg = new TIMMessage();
        msg.addElement(text);
        im.getConversation(TIMConversationType.Group, ROOM).sendMessage(msg, null);
        // Logging the student back in restores the session the room uses, with the sig taken from
        // MApplication.
        im.login(student, MApplication.mUserSig, null);
    }

    @Test
    public void joiningRecordsTheLessonAndChatGoesBothWays() throws Exception {
        PlayLiveActivity live = join();
        RecyclerView chat = live.findViewById(R.id.recycel);
        // After join, the student is the group's only member, and one study record for the lesson
        // is written for this user.
        assertEquals("in the class's IM group", 1, TIMGroupManager.getInstance().queryGroupInfo(ROOM).getMemberNum());
        List<JsonObject> studied = gateway.server().tables().table("studyRecords").where("chapterId", ROOM);
        assertEquals(1, studied.size());
        assertEquals("" + CourseTesting.ME, Table.text(studied.get(0), "userId"));

        // The whiteboard is shown on request once the board is ready.
        FrameLayout board = live.findViewById(R.id.board_view_container);
        // The board view is added once it is ready, and baiban only makes the container visible.
        GatewayRule.idleUntil(() -> board.getChildCount() == 1);
        live.findViewById(R.id.baiban).performClick();
        assertEquals(View.VISIBLE, board.getVisibility());

        // My line goes to the class and into the chat record.
        ((EditText) live.findViewById(R.id.ed_chat)).setText("老师好");
        live.findViewById(R.id.send).performClick();
        // The sent line shows in the chat list and is saved to chatRecords with the room as
        // chapterId.
        GatewayRule.idleUntil(() -> chat.getAdapter().getItemCount() == 1);
        GatewayRule.idleUntil(() -> gateway.server().tables().table("chatRecords").size() == 1);
        JsonObject said = gateway.server().tables().table("chatRecords").rows().get(0);
        assertEquals("老师好", Table.text(said, "content"));
        assertEquals(ROOM, Table.text(said, "chapterId"));

        // The teacher's line arrives through the classroom.
        teacherSends("{\"type\":\"0\",\"userName\":\"张明远\",\"userHead\":\"\",\"userId\":\"500011\","
                + "\"message\":\"同学们好\",\"timeString\":\"1735693200000\"}");
        GatewayRule.idleUntil(() -> chat.getAdapter().getItemCount() == 2);
        List<List<String>> lines = rows(chat);
        // Lines are listed in arrival order: the student's first, then the teacher's.
        assertTrue(lines.toString(), lines.get(0).contains("老师好"));
        assertTrue(lines.toString(), lines.get(1).contains("同学们好") && lines.get(1).contains("张明远"));

        // The courseware (the lesson's handout) downloads from the server.
        live.findViewById(R.id.dwon).performClick();
        // dwon shows a popup naming the file from fileUrl's last segment, and btnxz starts the
        // download.
        PopupWindow pop = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertEquals("handout-500101.pdf", ((TextView) pop.getContentView().findViewById(R.id.content)).getText().toString());
        pop.getContentView().findViewById(R.id.btnxz).performClick();
        GatewayRule.idleUntil(() -> "下载成功handout-500101.pdf".equals(ShadowToast.getTextOfLatestToast()));
        // The file is saved under external storage with the same name, and its text shows it came
        // from the server.
        File saved = new File(Environment.getExternalStorageDirectory(), "handout-500101.pdf");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("placeholder handout"));

        // Other courses of the kind are recommended below the room.
        RecyclerView recommended = live.findViewById(R.id.recycelview);
        GatewayRule.idleUntil(() -> recommended.getAdapter().getItemCount() >= 1);
        assertTrue(rows(recommended).toString(), rows(recommended).toString().contains("中医诊断学精讲"));

        // Finishing and then idling the main looper lets the room's teardown run within the test.
        live.finish();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private BottomSheetDialog openGifts(PlayLiveActivity live) {
        live.findViewById(R.id.giftlb).performClick();
        BottomSheetDialog gifts = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = gifts.findViewById(R.id.giftrecycel);
        // Three gifts must load into the sheet before the helper returns.
        GatewayRule.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        rows(list);
        return gifts;
    }

    @Test
    public void aGiftCostsGoldAndShowsInTheRoom() {
        PlayLiveActivity live = join();
        BottomSheetDialog gifts = openGifts(live);
        // The sheet shows the balance of 120.0 gold.
        assertEquals("120.0", ((TextView) gifts.findViewById(R.id.jinbinum)).getText().toString());
        RecyclerView list = gifts.findViewById(R.id.giftrecycel);
        list.getChildAt(1).performClick(); // 掌声, 5 gold
        gifts.findViewById(R.id.song).performClick();
        TextView gold = gifts.findViewById(R.id.jinbinum);
        // Sending 掌声 costs 5 gold: 120.0 - 5 = 115.0 in the sheet, and 115 is stored for the user.
        GatewayRule.idleUntil(() -> gold.getText().toString().equals("115.0"));

        assertEquals("115", Table.text(gateway.server().tables().table("users").byId(CourseTesting.ME), "gold"));
        JsonObject given = gateway.server().tables().table("giftRecords").rows().get(0);
        assertEquals("500602", Table.text(given, "giftId"));
        assertEquals(ROOM, Table.text(given, "roomNo"));
        // The spend is also logged in tradeRecords under subjectType a, as 5.0.
        JsonObject ledger = gateway.server().tables().table("tradeRecords").where("subjectType", "a").get(0);
        assertEquals("5.0", Table.text(ledger, "transactionMoney"));
        // The gift shows in the room's gift lane.
        ViewGroup lane = live.findViewById(R.id.ll_gift_parent);
        // The sent gift adds at least one view to the gift lane.
        assertTrue(lane.getChildCount() > 0);
    }

    @Test
    public void aGiftBeyondTheBalanceIsRefused() {
        PlayLiveActivity live = join();
        BottomSheetDialog gifts = openGifts(live);
        RecyclerView list = gifts.findViewById(R.id.giftrecycel);
        list.getChildAt(2).performClick(); // 火箭, 100 gold
        // Ten of them.
        gifts.findViewById(R.id.layout_gift).performClick();
        // layout_gift opens a popup of count presets. The 十全十美 row is found by its text, keeping
        // the last match.
        PopupWindow counts = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        RecyclerView numbers = counts.getContentView().findViewById(R.id.number_recyview);
        List<List<String>> shown = rows(numbers);
        int ten = -1;
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).contains("十全十美")) {
                ten = i;
            }
        }
        numbers.getChildAt(ten).performClick();
        // Picking that preset sets the count to 10, so 10 × 100 = 1000 gold against a balance of
        // 120.
        assertEquals("10", ((TextView) gifts.findViewById(R.id.giftnumber)).getText().toString());
        gifts.findViewById(R.id.song).performClick();
        // The refusal is a toast. After idling there is still no gift record, and the gold stays
        // at 120.
        assertEquals("金币余额不足", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, gateway.server().tables().table("giftRecords").size());
        assertEquals("120", Table.text(gateway.server().tables().table("users").byId(CourseTesting.ME), "gold"));
    }
}
