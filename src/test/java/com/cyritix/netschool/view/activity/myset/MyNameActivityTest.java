/*
 * Checks the nickname editor on its own, with no gateway server. It opens with the current name
 * taken from the "aaa" extra. It refuses "李 明" by staying open and leaving the result at
 * RESULT_CANCELED. It returns "中医小李_2" with result code 123 and the "name" extra.
 */
package com.cyritix.netschool.view.activity.myset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The nickname: UserSetActivity starts the editor with the current name as "aaa" and reads "name" back (123). */
@RunWith(RobolectricTestRunner.class)
public class MyNameActivityTest {

    @Test
    public void anInvalidNameIsRefusedAndAValidOneGoesBack() {
        // "aaa" is the extra key the editor reads the current name from.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyNameActivity.class)
                .putExtra("aaa", "李晓明");
        MyNameActivity activity = Robolectric.buildActivity(MyNameActivity.class, intent).setup().get();
        EditText et = activity.findViewById(R.id.et);
        assertEquals("李晓明", et.getText().toString());

        et.setText("李 明");
        activity.findViewById(R.id.wc).performClick();
        // A refused name leaves the screen open, and the result stays at RESULT_CANCELED, the
        // default before any setResult.
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        et.setText("中医小李_2");
        activity.findViewById(R.id.wc).performClick();
        // 123 is the result code the caller matches to read "name" back.
        assertEquals(123, shadowOf(activity).getResultCode());
        assertEquals("中医小李_2", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }
}
