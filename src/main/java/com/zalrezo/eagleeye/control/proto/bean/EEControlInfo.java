package com.zalrezo.eagleeye.control.proto.bean;

/**
 * JSON of the EECONTROL_INFO message, the first one the app gets: the service's pid, its version and the device id.
 */
public class EEControlInfo {
    public int pid;
    public String version;
    public String deviceId;

    public EEControlInfo(int pid, String version, String deviceId) {
        this.pid = pid;
        this.version = version;
        this.deviceId = deviceId;
    }
}
