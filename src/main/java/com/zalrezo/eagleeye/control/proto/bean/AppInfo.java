package com.zalrezo.eagleeye.control.proto.bean;

import java.io.File;

/**
 * The app's folders, sent by the app as the JSON of an APP_INFO message, for example
 * {"sdkFolder":"/sdcard/MobileAnJian","apksDirPath":"/sdcard/MobileAnJian/apks","scriptsDirPath":"/sdcard/MobileAnJian/scripts"}.
 * The PC's pushes land in these folders.
 */
public class AppInfo {
    /** Folder of the app's SDK; files from the PC land in its "files" subfolder. */
    public String sdkFolder;
    /** Folder where apps pushed by the PC land. */
    public String apksDirPath;
    /** Folder where scripts pushed by the PC land, as name.mqep and unzipped into name/. */
    public String scriptsDirPath;

    public File getSdkFolder() {
        return sdkFolder == null ? null : new File(sdkFolder);
    }

    public String getApksDirPath() {
        return apksDirPath;
    }

    public String getScriptsDirPath() {
        return scriptsDirPath;
    }

    @Override
    public String toString() {
        return "AppInfo{sdkFolder=" + sdkFolder + ", apksDirPath=" + apksDirPath
                + ", scriptsDirPath=" + scriptsDirPath + "}";
    }
}
