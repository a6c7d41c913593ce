package com.zalrezo.eagleeye.control.proto.bean;

import java.util.List;

/**
 * The address query (type 9) to the relay on 13989: the connect code, this device, the logged-in account
 * and the device's own addresses.
 */
public class WANReqBean {
    public int code;
    public String deviceId;
    public String user;
    public List<String> localInnerAddress;

    @Override
    public String toString() {
        return "WANReqBean{code=" + code + ", deviceId=" + deviceId + ", user=" + user
                + ", localInnerAddress=" + localInnerAddress + "}";
    }
}
