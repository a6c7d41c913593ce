/*
 * Checks that a string consists of one or more ASCII digits; an empty string gives false.
 */
package com.zalrezo.mobileanjianen.utils;

/**
 * create desc: 应用工具
 */
public class AppUtils {

    /**
     * 是否全是数字
     */
    public static boolean isNumeric(String str) {
        return str.matches("[0-9]+");
    }
}
