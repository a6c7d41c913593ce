package com.zalrezo.eagleeye.control.proto.bean;

import java.util.List;

/**
 * The relay's answer to the address query: result 0 on success, then the PC's direct address
 * (UPNPCtrlAddress: host, port) or, when it has none, the transfer server's (serverAddress: host, port).
 */
public class WANRespBean {
    public int result;
    public List<String> UPNPCtrlAddress;
    public List<String> serverAddress;

    @Override
    public String toString() {
        return "WANRespBean{result=" + result + ", UPNPCtrlAddress=" + UPNPCtrlAddress
                + ", serverAddress=" + serverAddress + "}";
    }
}
