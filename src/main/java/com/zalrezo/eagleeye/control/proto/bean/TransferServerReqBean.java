package com.zalrezo.eagleeye.control.proto.bean;

/**
 * A session request (type 2049) to the transfer server: the client type (1 is the phone) and the connect code.
 */
public class TransferServerReqBean {
    public int clientType;
    public int code;
}
