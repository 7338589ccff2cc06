/*
 * Robolectric tests for the questionnaire entry and the survey web page it opens, backed by the
 * GatewayRule server. The first test fetches the open questionnaire through the app's own
 * presenter and passes the entity's name, picture and URL to QuestionnaireActivity as the "me" tab
 * does. It then checks that the button opens the web page for the file the server hosts. The
 * second test calls the web page's JavaScript bridge directly and checks the share row the server
 * stores.
 */
package com.cyritix.netschool.view.activity.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp.Persenterimpl;
import com.cyritix.netschool.bean.QuestionBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.testing.RecordingView;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.myset.MeTesting;
import com.cyritix.netschool.view.activity.webview.MyQuestionnaireWebviewActivity;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The questionnaire row of the "me" tab, started with the entity select_question_entity returns. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void opensTheSurveyPageOfTheOpenQuestionnaire() throws Exception {
        MeTesting.logIn(gateway.server());
        // What MyFragment asks for and hands on (name, pic, url).
        RecordingView view = new RecordingView();
        Persenterimpl persenterimpl = new Persenterimpl();
        // The presenter reports to the RecordingView attached here; onAtach must come before
        // posthttp so the reply has a view to reach.
        persenterimpl.onAtach(view);
        Map map = MapUtlis.Map();
        map.put("service", "select_question_entity");
        persenterimpl.posthttp("", map, QuestionBean.class);
        // Waits until the view has an answer, then takes its first success as the parsed
        // QuestionBean.
        GatewayRule.idleUntil(view::answered);
        QuestionBean.EntityBean entity = ((QuestionBean) view.successes.get(0)).getEntity();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), QuestionnaireActivity.class)
                .putExtra("name", entity.getName())
                .putExtra("pic", entity.getPicture())
                .putExtra("url", entity.getUrl());

        QuestionnaireActivity activity = Robolectric.buildActivity(QuestionnaireActivity.class, intent).setup().get();
        // The toolbar title comes from the "name" extra, which holds the entity's name.
        assertEquals("考研备考情况调查", ((TextView) activity.findViewById(R.id.toolbar_tv)).getText().toString());
        activity.findViewById(R.id.btn).performClick();

        Intent survey = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyQuestionnaireWebviewActivity.class.getName(), survey.getComponent().getClassName());
        String url = survey.getStringExtra("weburl");
        // The survey URL must carry the test server's own port, and the file must exist in the
        // server's file store so the page can load.
        assertEquals("http://127.0.0.1:" + gateway.server().port() + "/files/me/questionnaire-1000001.html", url);
        assertNotNull(gateway.server().files().get("me/questionnaire-1000001.html"));
    }

    /** The page's share data goes to create_a_share with the page's own type, and the sheet's pick as the place. */
    @Test
    public void aShareFromTheSurveyPageKeepsThePagesType() {
        MeTesting.logIn(gateway.server());
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyQuestionnaireWebviewActivity.class)
                .putExtra("weburl", "http://127.0.0.1:" + gateway.server().port() + "/files/me/questionnaire-1000001.html");
        MyQuestionnaireWebviewActivity page = Robolectric.buildActivity(MyQuestionnaireWebviewActivity.class, intent).setup().get();
        ((MyQuestionnaireWebviewActivity.AndroidJs) shadowOf((WebView) page.findViewById(R.id.web)).getJavascriptInterface("Android"))
                .WxShare("{\"title\":\"问卷\",\"content\":\"学习问卷\",\"cover\":\"\",\"subjectId\":1000001,\"type\":\"7\"}");
        // Picking place 2 from the share sheet is what the server stores as shareLocation "2".
        page.getShare(2);

        // Polls the shares table for the row with this subjectId, since the create_a_share request
        // completes asynchronously.
        GatewayRule.idleUntil(() -> !gateway.server().tables().table("shares").where("subjectId", "1000001").isEmpty());
        JsonObject share = gateway.server().tables().table("shares").where("subjectId", "1000001").get(0);
        // The stored type is the "7" from the page's JSON.
        assertEquals("7", Table.text(share, "type"));
        assertEquals("2", Table.text(share, "shareLocation"));
    }
}
