/*
 * Holds the Application passed to init for static access; getApp returns null until init has been
 * called.
 */
package com.zalrezo.eagleeye.commonlib.utils;

import android.app.Application;

/**
 * create desc: 持有Application，应用启动时初始化
 */
public class Utils {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
