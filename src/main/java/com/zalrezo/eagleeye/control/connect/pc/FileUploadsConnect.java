package com.zalrezo.eagleeye.control.connect.pc;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class FileUploadsConnect extends LANConnect
{
    private Socket fileSocket;
    private boolean isAdbConnection = false;//是不是adb端口
    private byte[] data;
    private OutputStream outputStream;

    /**
     * Connects in the constructor. pcPort must be a decimal integer string, because a
     * NumberFormatException is not caught by the IOException handler.
     */
    public FileUploadsConnect(String ip, String pcPort, byte[] data)
    {
        isAdbConnection = false;
        this.data = data;
        Log.e("zzz", "FileUploadsConnect -----1");
        try {
            Log.e("zzz", "FileUploadsConnect -----2--" + ip + ",port---" + pcPort);
            fileSocket = new Socket(ip, Integer.valueOf(pcPort));
            Log.e("zzz", "FileUploadsConnect -----3");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("zzz", "FileUploadsConnect -----4");
        }
    }

    /**
     * Reuses a socket accepted elsewhere. This path never closes it, so its owner stays
     * responsible.
     */
    public FileUploadsConnect(Socket socket,byte[] data)
    {
        this.fileSocket = socket;
        isAdbConnection = true;
        this.data = data;
        Log.e("zzz", "FileUploadsConnect -----5");
    }

    @Override
    public void run()
    {
        super.run();
        Log.e("zzz", "FileUploadsConnect -----6");
        if (isAdbConnection)
        {
            Log.e("zzz", "FileUploadsConnect -----7");
            if (!fileSocket.isClosed())
            {
                try
                {
                    Log.e("zzz", "FileUploadsConnect -----8");
                    startConnection();
                    Log.e("zzz", "FileUploadsConnect -----10");
                } catch (Exception e)
                {
                    e.printStackTrace();
                    Log.e("zzz", "FileUploadsConnect -----11"+e.getMessage());
                }
            }
        } else
        {
            Log.e("zzz", "FileUploadsConnect -----12");
            // The direct-IP path writes once, when it could connect, and then always closes its own socket.
            if (fileSocket != null) {
                startConnection();
            }
            Log.e("zzz", "FileUploadsConnect -----13");
            stopConnection();
            Log.e("zzz", "FileUploadsConnect -----14");

        }
    }

    private void startConnection()
    {
        Log.e("zzz", "FileUploadsConnect ---startConnection--1");
        try {
            outputStream = fileSocket.getOutputStream();
            Log.e("zzz", "FileUploadsConnect ---startConnection--1:" +data.length);
            // The whole payload goes out in a single write; data must not be null.
            outputStream.write(data);
            outputStream.flush();
            Log.e("zzz", "FileUploadsConnect ---startConnection--2");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("zzz", "FileUploadsConnect ---startConnection--8--log" + e.getMessage());
        }
    }

    public void stopConnection()
    {
        try
        {
            // Closing the socket also closes its stream, so the later close of outputStream has no
            // further effect.
            if (fileSocket != null)
                fileSocket.close();
            if (outputStream != null)
                outputStream.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
