/*
 * Opens a TCP connection on its own thread to the given PC address and port. It builds a
 * registration request, marks the handler's heartbeat origin as 1, and hands the open socket to
 * LANMessageHandler.createHeartbeatTCP. Connection failures are reported through
 * sendFailInfoByConnectStart with the exception text.
 */
package com.zalrezo.eagleeye.control.connect.pc;

import android.util.Log;

import com.zalrezo.eagleeye.control.proto.GroupMessage;

import java.io.IOException;
import java.net.Socket;

public class LanSweepCodeConnect extends ConnectThread {


    private String serverIP;
    private int serverPort;

    public LanSweepCodeConnect(String ip, int port) {
        serverIP = ip;
        serverPort = port;
    }

    @Override
    public void run() {
        super.run();

        Log.e("zzz", "LanSweepCodeConnect--run--1--serverIP--" + serverIP + ",serverPort--" + serverPort);

        try {
            // Connecting blocks this thread, and the socket is passed on rather than closed here.
            Socket socket = new Socket(serverIP, serverPort);
            GroupMessage.CRegister_Req.Builder builder = registerInfo("local", serverIP);

            // 1: 心跳连接由扫码连接创建
            LANMessageHandler.getInstance().createHeartbeatFromType = 1;
            LANMessageHandler.getInstance().createHeartbeatTCP(serverIP, serverPort, builder, "", socket);

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("zzz", "LanSweepCodeConnect--run--2--" + e.getMessage());
            // Reports failures with a fixed prefix plus the exception message; nothing is retried.
            LANMessageHandler.getInstance().sendFailInfoByConnectStart("局域网扫码连接:" + e.getMessage());
        }
    }
}
