/*
 * Logs its arguments at error level under tag zzz, joined by single spaces, so e("a", 1) logs "a
 * 1"; a null argument appears as "null".
 */
package com.zalrezo.eagleeye.control.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "zzz";

    private LogUtils() {
    }

    public static void e(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(content);
        }
        Log.e(TAG, sb.toString());
    }
}
