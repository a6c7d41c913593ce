/*
 * Shows long toasts through the application held by Utils, so Utils.init must run before either
 * method is called.
 */
package com.zalrezo.eagleeye.commonlib.utils;

import android.widget.Toast;

/**
 * create desc: Toast工具
 */
public class ToastUtils {

    public static void showLong(String text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        showLong(Utils.getApp().getString(resId));
    }
}
