/*
 * Decodes QR codes from camera preview frames and hands the decoded text to a Handler as a
 * SWEEP_CODE_RESULT message. After a success, isLock stays set and later frames return at once
 * until the owner clears it. Frames without a code are dropped without any report.
 */
package com.zalrezo.mobileanjianen.presenter;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalrezo.mobileanjianen.fragment.SweepCodeFragment;

/**
 * create desc: 扫码，解析预览帧中的二维码并把结果发给handler
 */
public class SweepCodePresenter {

    /**
     * 已得到结果，不再解析，直到结果被处理后清除
     */
    public boolean isLock;
    private Handler mHandler;
    private QRCodeReader mReader = new QRCodeReader();

    public SweepCodePresenter(Handler handler) {
        mHandler = handler;
    }

    /**
     * The preview size is read from the camera on every frame, so the luminance source always
     * matches the current preview dimensions.
     */
    public void onPreviewFrame(byte[] data, Camera camera, View rootView) {
        if (isLock) {
            return;
        }
        // 预览帧是NV21，前width*height字节是亮度
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // The lock is set before the message goes out, so any frame that arrives after this
            // one returns early.
            isLock = true;
            Message msg = mHandler.obtainMessage(SweepCodeFragment.SWEEP_CODE_RESULT);
            msg.obj = result.getText();
            mHandler.sendMessage(msg);
        } catch (ReaderException e) {
            // 这一帧没有二维码
        } finally {
            // The reset runs after both successes and failures, so the reader's state from one
            // frame does not carry into the next.
            mReader.reset();
        }
    }
}
