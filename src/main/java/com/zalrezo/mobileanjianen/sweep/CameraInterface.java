/*
 * Holds one camera shared by the whole process, opened and previewing on a surface through
 * doStartPreview and released by doStopCamera. The preview callback is kept in a field so it can
 * be set before or after the camera opens. setCallBack applies it at once when a camera is open,
 * and doStartPreview attaches the stored one.
 */
package com.zalrezo.mobileanjianen.sweep;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * create desc: 相机，预览帧交给setCallBack设置的回调
 */
public class CameraInterface {

    private static CameraInterface sInstance;
    private Camera mCamera;
    private Camera.PreviewCallback mCallBack;

    public static synchronized CameraInterface getInstance() {
        if (sInstance == null) {
            sInstance = new CameraInterface();
        }
        return sInstance;
    }

    public void setCallBack(Camera.PreviewCallback callBack) {
        mCallBack = callBack;
        if (mCamera != null) {
            mCamera.setPreviewCallback(callBack);
        }
    }

    /**
     * 打开相机并在holder上开始预览
     */
    public void doStartPreview(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(mCallBack);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // A failure only writes a log line; if open succeeded before the failure, mCamera
            // stays set so doStopCamera still releases it.
            Log.e("zzz", "CameraInterface--doStartPreview-" + e);
        }
    }

    /**
     * 停止预览并释放相机
     */
    public void doStopCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
