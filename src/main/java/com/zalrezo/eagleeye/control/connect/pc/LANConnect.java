package com.zalrezo.eagleeye.control.connect.pc;

/**
 * These fixed TCP ports are shared by every LAN connection thread.
 */
public abstract class LANConnect extends ConnectThread {
    protected static final int ADB_PORT = 10080;//ADB连接的端口
    protected static final int PORT = 10081;//手机内网IP下的PC连接端口
    protected static final String LOCALHOST = "127.0.0.1";

}
