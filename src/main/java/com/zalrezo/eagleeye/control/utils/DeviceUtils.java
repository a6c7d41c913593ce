package com.zalrezo.eagleeye.control.utils;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceUtils {
    /** The Java system property that holds the logged-in account; empty or unset means none. */
    public static final String USER_ACCOUNT_PROPERTY = "eagleeye.user.account";

    private static volatile String deviceId;
    private static volatile String deviceName;

    private DeviceUtils() {
    }

    /**
     * The device's ANDROID_ID; where the process has none, a stable id made from the build's
     * fingerprint, model and serial.
     */
    public static String getDeviceId() {
        String id = deviceId;
        if (id == null) {
            ContentResolver resolver = resolver();
            if (resolver != null) {
                id = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
            }
            if (TextUtils.isEmpty(id)) {
                id = md5Hex(Build.FINGERPRINT + "|" + Build.MODEL + "|" + Build.SERIAL).substring(0, 16);
            }
            deviceId = id;
        }
        return id;
    }

    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model.trim();
    }

    /** The name the PC shows; the last one given to putDeviceName, else the device's own name or model. */
    public static String getDeviceName() {
        String name = deviceName;
        if (name == null) {
            ContentResolver resolver = resolver();
            if (resolver != null) {
                name = Settings.Global.getString(resolver, Settings.Global.DEVICE_NAME);
            }
            if (TextUtils.isEmpty(name)) {
                name = getModel();
            }
            deviceName = name;
        }
        return name;
    }

    /** Keeps the new name, for getDeviceName and, where the process may, in the device's settings. */
    public static void putDeviceName(String name) {
        deviceName = name;
        ContentResolver resolver = resolver();
        if (resolver != null) {
            try {
                Settings.Global.putString(resolver, Settings.Global.DEVICE_NAME, name);
            } catch (RuntimeException e) {
                // no permission to write the device's settings: the name is still kept here
            }
        }
    }

    /** The logged-in account, from the system property eagleeye.user.account; "" when none. */
    public static String getUserAccount() {
        String account = System.getProperty(USER_ACCOUNT_PROPERTY);
        return account == null ? "" : account.trim();
    }

    private static ContentResolver resolver() {
        try {
            Application app = ActivityThread.currentApplication();
            return app == null ? null : app.getContentResolver();
        } catch (RuntimeException | LinkageError e) {
            return null;
        }
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return FileUtils.toHex(digest).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
