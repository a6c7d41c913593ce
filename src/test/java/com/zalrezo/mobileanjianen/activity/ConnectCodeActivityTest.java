/*
 * Checks how ConnectCodeActivity answers its connect button and back arrow: a six digit code
 * finishes it with the code as the sweep_code extra, while empty, short and non-digit codes each
 * show their own toast and leave it open. connect() builds a fresh activity per code, types the
 * code and clicks start.
 */
package com.zalrezo.mobileanjianen.activity;

import android.app.Activity;
import android.widget.EditText;

import com.zalrezo.mobileanjianen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectCodeActivityTest {

    private static ConnectCodeActivity connect(String code) {
        ConnectCodeActivity activity = Robolectric.buildActivity(ConnectCodeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_input_connect)).setText(code);
        activity.findViewById(R.id.tv_start_connect).performClick();
        return activity;
    }

    @Test
    public void sixDigitsFinishWithTheCode() {
        ConnectCodeActivity activity = connect("123456");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("123456", shadowOf(activity).getResultIntent().getStringExtra("sweep_code"));
    }

    @Test
    public void emptyShortAndNonDigitCodesShowTheirMessage() {
        // codes[i] pairs with messages[i]: empty, five digits, then six characters with a letter,
        // each checked against the latest toast.
        String[] codes = {"", "12345", "12a456"};
        int[] messages = {R.string.connect_code_null_hint, R.string.connect_code_length_error_hint,
                R.string.error_connect_code_hint};
        for (int i = 0; i < codes.length; i++) {
            ConnectCodeActivity activity = connect(codes[i]);
            assertEquals(activity.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            // An invalid code must not end the activity.
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void backArrowFinishesWithoutResult() {
        ConnectCodeActivity activity = Robolectric.buildActivity(ConnectCodeActivity.class).setup().get();
        // Leaving by the back arrow sets no result, so the activity reports RESULT_CANCELED and a
        // null intent.
        activity.findViewById(R.id.image_button_back_left).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
