package com.zalrezo.eagleeye.control.connect.pc;

import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Accepts PC connections on ADB_PORT (10080) and hands each socket to LANMessageHandler. The loop
 * ends only when accept throws.
 */
public class ADBFileTCPConnect extends LANConnect
{
    private ServerSocket serverSocket;

    public ADBFileTCPConnect()
    {
        Log.e("zzz", "ADBFileTCPConnect----1");
        try {
            Log.e("zzz", "ADBFileTCPConnect----2");
            // The port is bound at construction, before start(), so it is held even if the thread
            // never runs.
            serverSocket = new ServerSocket(ADB_PORT);
            Log.e("zzz", "ADBFileTCPConnect----3");
        } catch (IOException e) {
            Log.e("zzz", "ADBFileTCPConnect----4" +e.getMessage());
        }
    }

    @Override
    public void run()
    {
        super.run();
        try
        {
            Log.e("zzz", "ADBFileTCPConnect----5");
            while (true) {
                Log.e("zzz", "ADBFileTCPConnect----6");
                Socket socket = serverSocket.accept();//阻塞
                Log.e("zzz", "ADBFileTCPConnect----7");
                LANMessageHandler.getInstance().setAdbFileSocket(socket);
                Log.e("zzz", "ADBFileTCPConnect----8");
            }
        } catch (IOException e)
        {
            Log.e("zzz", "ADBFileTCPConnect----9");
            e.printStackTrace();
        }
    }
}
