/*
 * Drives the signature editor against the GatewayRule test server. The test logs in, opens the
 * editor with the stored signature as its extra, types a new text and taps the save view, then
 * waits for the screen to finish. It then checks that the new text reached three places: the
 * server's users row, the user kept by SharedObject, and the result handed back to the caller.
 */
package com.cyritix.netschool.view.activity.myset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.utils.SharedObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signature: MyFragment starts the editor with ""+the stored signature as "sigature". */
@RunWith(RobolectricTestRunner.class)
public class UpdataSignatureActivityTest {
    /**
     * JUnit applies this public rule around each test, and the test reads the server through
     * gateway.server() for both setup and checks.
     */
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void savesTheNewSignatureForTheServerAndTheStoredUser() {
        MeTesting.logIn(gateway.server());
        Context context = ApplicationProvider.getApplicationContext();
        // The "" + concatenation turns a null stored value into the text "null" rather than a null
        // extra, the same way the caller builds it.
        Intent intent = new Intent(context, UpdataSignatureActivity.class)
                .putExtra("sigature", "" + SharedObject.spin(context).getExtPara2());
        UpdataSignatureActivity activity = Robolectric.buildActivity(UpdataSignatureActivity.class, intent).setup().get();
        EditText et = activity.findViewById(R.id.et);
        // The field starts out holding the extra, so this expects the seeded signature of the
        // logged-in user.
        assertEquals("每天进步一点点", et.getText().toString());

        et.setText("今年一定上岸");
        activity.findViewById(R.id.wc).performClick();
        // Saving does not finish within the click, so the test waits for the activity to finish
        // itself before reading the server or the stored user.
        GatewayRule.idleUntil(activity::isFinishing);

        assertEquals("今年一定上岸", Table.text(MeTesting.row(gateway.server(), "users", MeTesting.ME), "extPara2"));
        assertEquals("今年一定上岸", SharedObject.spin(activity).getExtPara2());
        // The caller gets result code 123 and the new text under "sig", not under the "sigature"
        // key it sent.
        assertEquals(123, shadowOf(activity).getResultCode());
        assertEquals("今年一定上岸", shadowOf(activity).getResultIntent().getStringExtra("sig"));
    }
}
