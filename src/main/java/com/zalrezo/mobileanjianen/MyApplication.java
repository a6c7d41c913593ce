/*
 * Registers the application instance with Utils as soon as the process starts, before any
 * component asks Utils for it.
 */
package com.zalrezo.mobileanjianen;

import android.app.Application;

import com.zalrezo.eagleeye.commonlib.utils.Utils;

/**
 * create desc: 应用启动时让Utils.getApp()可用
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
