/*
 * Ties the shared camera's lifetime to this view's surface. The camera opens and starts previewing
 * when the surface is created, and is stopped and released when the surface is destroyed. Size
 * changes are ignored.
 */
package com.zalrezo.mobileanjianen.sweep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalrezo.mobileanjianen.sweep.CameraInterface;

/**
 * create desc: 相机预览，界面显示时打开相机，界面离开时释放
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this registration the surface callbacks below would never run.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CameraInterface.getInstance().doStartPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraInterface.getInstance().doStopCamera();
    }
}
