package com.zalrezo.eagleeye.control.proto.bean;

/**
 * JSON of a DEVICE_RENAME message, in both directions between the app and the service: {"name":"..."}.
 */
public class DeviceInfo {
    private String name;

    public DeviceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
