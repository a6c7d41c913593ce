package com.zalrezo.eagleeye.control.proto.bean;

/**
 * The transfer server's answer (type 2305) to a session request (type 2049): result 0 and the session number.
 */
public class SessionRespBean {
    public int result;
    public int session;

    @Override
    public String toString() {
        return "SessionRespBean{result=" + result + ", session=" + session + "}";
    }
}
