/*
 * Feeds QR codes to SweepCodeActivity's camera preview and checks the result it finishes with: a
 * connCode text gives the code with connect type 2, a lanCode text gives the code without its last
 * character and type 1, and other text shows an error toast and keeps scanning. open() starts the
 * preview surface by hand, frame() paints a code into a preview frame and delivers it, and the
 * @After step ends the surface open() created.
 */
package com.zalrezo.mobileanjianen.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalrezo.mobileanjianen.R;
import com.zalrezo.mobileanjianen.sweep.CameraInterface;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SweepCodeActivityTest {

    /**
     * Kept from open() so destroySurface() ends the same surface it started.
     */
    private ShadowSurfaceView.FakeSurfaceHolder holder;

    // Robolectric makes no surface: the test creates the preview's surface as the host would.
    private SweepCodeActivity open() {
        SweepCodeActivity activity = Robolectric.buildActivity(SweepCodeActivity.class).setup().get();
        // The preview is taken as the first child of sweep_code_ry.
        SurfaceView preview = (SurfaceView) ((ViewGroup) activity.findViewById(R.id.sweep_code_ry)).getChildAt(0);
        holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    @After
    public void destroySurface() {
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
    }

    // An NV21 preview frame of the camera's size holding the QR code of text.
    private static void frame(String text) throws Exception {
        Camera camera = ReflectionHelpers.getField(CameraInterface.getInstance(), "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        // NV21 holds a full-size luminance plane followed by half as many bytes of colour, so a
        // 640 by 480 preview needs 460800 bytes; every byte starts at 255, white.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 255);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.get(x, y)) {
                    // Dark modules set only the luminance byte at row y, column x, so the code
                    // fills a square at the left whose side is the preview height.
                    nv21[y * size.width + x] = 0;
                }
            }
        }
        // Idling the main looper after delivery runs whatever the callback posted before the
        // activity is checked.
        shadowOf(camera).invokePreviewCallback(nv21);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertResult(Activity activity, String code, int connectType) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(code, shadowOf(activity).getResultIntent().getStringExtra("sweep_code"));
        // getIntExtra falls back to 0, so a missing connect type never passes for 1 or 2.
        assertEquals(connectType, shadowOf(activity).getResultIntent().getIntExtra("connect_type", 0));
    }

    @Test
    public void connCodeFinishesWithWanType() throws Exception {
        SweepCodeActivity activity = open();
        frame("connCode:654321");
        assertResult(activity, "654321", 2);
    }

    @Test
    public void otherTextShowsErrorAndUnlocksThenLanCodeDropsLastChar() throws Exception {
        SweepCodeActivity activity = open();
        frame("hello");
        assertEquals(activity.getString(R.string.sweep_code_result_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Still decoding: the presenter was unlocked.
        frame("lanCode:1921681001x");
        // The trailing x is dropped from the lanCode text and the connect type becomes 1.
        assertResult(activity, "1921681001", 1);
    }
}
