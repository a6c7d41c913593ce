package com.zalrezo.eagleeye.control.proto.bean;

/**
 * JSON of a CONNECT_INFO message to the app: the time the PC connection started (AppConnect.sConnectTime, 0 for none).
 */
public class ConnectInfo {
    public long connectTime;

    public ConnectInfo(long connectTime) {
        this.connectTime = connectTime;
    }
}
