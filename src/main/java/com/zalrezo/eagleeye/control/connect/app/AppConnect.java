package com.zalrezo.eagleeye.control.connect.app;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.util.Log;

import com.zalrezo.eagleeye.control.connect.pc.ADBFileTCPConnect;
import com.zalrezo.eagleeye.control.connect.pc.LANMessageHandler;
import com.zalrezo.eagleeye.control.connect.pc.LANTCPConnect;
import com.zalrezo.eagleeye.control.connect.pc.LANUDPConnect;
import com.zalrezo.eagleeye.control.connect.pc.LanSweepCodeConnect;
import com.zalrezo.eagleeye.control.connect.pc.WanAutoConnect;
import com.zalrezo.eagleeye.control.connect.pc.WanSweepCodeConnect;
import com.zalrezo.mobileanjianen.proto.Info;
import com.zalrezo.eagleeye.control.proto.bean.AppInfo;
import com.zalrezo.eagleeye.control.proto.bean.ConnectInfo;
import com.zalrezo.eagleeye.control.proto.bean.DeviceInfo;
import com.zalrezo.eagleeye.control.proto.bean.EEControlInfo;
import com.zalrezo.eagleeye.control.utils.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bridges the local app client and the PC-side listeners, and relays rename messages in both
 * directions.
 */
public class AppConnect implements LANMessageHandler.PCRenameListener {
    private LocalServerSocket localServerSocket;
    private LocalSocket localSocket;
    private LANTCPConnect TCPConnect;
    private LANUDPConnect UDPConnect;//广播
    private ADBFileTCPConnect ADBFileTCPConnect;//adb端口
    private WanAutoConnect mWanAutoConnect;//广域网
    private AppCommunicationWithMain mAppCommunicationWithMain;//用于APP与Main通信的线程
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private InputStream inputStream;
    private OutputStream outputStream;

    public AppConnect() {
        try {
            localServerSocket = new LocalServerSocket("1.8.6");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("zzz", "AppConnect-- AppConnect---3 " + e.getMessage());
            throw new IllegalStateException(e);
        }
    }

    /**
     * Never returns: it blocks the calling thread in an endless accept loop. The ADB file, UDP and
     * TCP listeners start once per instance, but WanAutoConnect and AppCommunicationWithMain are
     * created again on every call.
     */
    public void startServer() {
        LANMessageHandler.getInstance().setPCRenameListener(this);

        //PC发起请求文件的连接
        if (ADBFileTCPConnect == null) {
            ADBFileTCPConnect = new ADBFileTCPConnect();
            ADBFileTCPConnect.start();//PC端发文件
        }
        //广域网
        mWanAutoConnect = new WanAutoConnect();
        mWanAutoConnect.start();
        //建立UDP连接
        if (UDPConnect == null) {
            UDPConnect = new LANUDPConnect();
            UDPConnect.start();
        }
        //建立TCP连接
        if (TCPConnect == null) {
            TCPConnect = new LANTCPConnect();
            TCPConnect.start();
        }
        mAppCommunicationWithMain = new AppCommunicationWithMain();
        mAppCommunicationWithMain.start();
        while (true) {
            try {
                //阻塞方法
                Log.e("zzz", "AppConnect--startServer---阻塞");
                // Each accepted client replaces localSocket and both stream fields, so rename()
                // and the timer write to the most recent client; the previous client is closed.
                LocalSocket lastSocket = localSocket;
                localSocket = localServerSocket.accept();
                try {
                    inputStream = localSocket.getInputStream();
                    outputStream = localSocket.getOutputStream();
                    //----发送信息----------
                    Info.InfoWrapper.Builder builder = Info.InfoWrapper.newBuilder();
                    builder.setInfoType(Info.InfoType.EECONTROL_INFO);
                    Gson gson = new Gson();
                    int pid = android.os.Process.myPid();
                    EEControlInfo eeControlInfo = new EEControlInfo(pid, "1.8.6", DeviceUtils.getDeviceId());
                    String eeControlInfoJson = gson.toJson(eeControlInfo);
                    builder.setInfoJson(eeControlInfoJson);
                    Info.InfoWrapper info = builder.build();
                    // The EEControlInfo is the first length-delimited message the client receives,
                    // written before any reader is queued for its input.
                    synchronized (this) {
                        info.writeDelimitedTo(outputStream);
                    }
                    // The single-thread executor queues readers, so a reader runs only after the
                    // previous one has returned (closing the previous client ends its reader).
                    singleThreadExecutor.execute(new AppClientRunnable(inputStream));
                    //----发送信息----------
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("zzz", "AppConnect--startServer---9" + e.getMessage());
                }
                //定时发送毫秒数给app
                startConnectionTimeTimer();
                // Closed once its timer is cancelled: its reader then ends and the new one runs.
                if (lastSocket != null) {
                    lastSocket.close();
                }
            } catch (IOException e) {
                Log.e("zzz", "AppConnect--startServer---10 " + e.getMessage());
            }
        }


    }

    @Override
    public void rename(String name) {
        Log.e("zzz", "AppConnect--rename--" + name);
        if (outputStream != null) {
            //----发送电脑「设备重命名」信息----
            Info.InfoWrapper.Builder builder = Info.InfoWrapper.newBuilder();
            builder.setInfoType(Info.InfoType.DEVICE_RENAME);
            Gson gson = new Gson();
            DeviceInfo deviceInfo = new DeviceInfo(name);
            String deviceInfoJson = gson.toJson(deviceInfo);
            builder.setInfoJson(deviceInfoJson);
            try {
                synchronized (this) {
                    builder.build().writeDelimitedTo(outputStream);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            //----发送电脑「设备重命名」信息----
        }
        DeviceUtils.putDeviceName(name);
    }


    /**
     * Static and read on every timer tick, so each send carries whatever value is current at that
     * moment.
     */
    public static long sConnectTime;
    private Timer connectTimeTimer;
    private TimerTask connectTimeTimerTask;
    private static final int INTERVAL = 1000;

    /**
     * Replaces any running timer and sends CONNECT_INFO immediately, then every INTERVAL ms (1000,
     * i.e. once a second). On the first failed write it closes the streams and socket and stops
     * itself.
     */
    private void startConnectionTimeTimer() {
        cancelTimer();
        connectTimeTimer = new Timer();
        connectTimeTimerTask = new TimerTask() {
            @Override
            public void run() {
                //发送连接时长数据----------
                Info.InfoWrapper.Builder builder = Info.InfoWrapper.newBuilder();
                builder.setInfoType(Info.InfoType.CONNECT_INFO);
                Gson gson = new Gson();
                ConnectInfo connectInfo = new ConnectInfo(sConnectTime);
                String connectInfoJson = gson.toJson(connectInfo);
                builder.setInfoJson(connectInfoJson);
                try {
                    synchronized (AppConnect.this) {
                        builder.build().writeDelimitedTo(outputStream);
                    }
                } catch (IOException e) {
                    Log.e("zzz", "AppConnect--startConnectionTimeTimer--run--e--" + e.getMessage() + ",---" + e.getLocalizedMessage());
                    e.printStackTrace();
                    try {
                        outputStream.close();
                        inputStream.close();

                        localSocket.close();
                        Log.e("zzz", "AppConnect--startConnectionTimeTimer--run--close--");
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        Log.e("zzz", "AppConnect--startConnectionTimeTimer--run--e1--" + e1.getMessage());
                    }
                    // Cancelling from inside its own task is allowed by Timer; the current run
                    // still completes.
                    cancelTimer();
                }
                //发送连接时长数据----------
            }
        };
        connectTimeTimer.schedule(connectTimeTimerTask, 0, INTERVAL);
    }

    /**
     * A cancelled Timer cannot be reused, so startConnectionTimeTimer always builds a new one.
     */
    private void cancelTimer() {
        if (connectTimeTimerTask != null) {
            connectTimeTimerTask.cancel();
            connectTimeTimerTask = null;
        }
        if (connectTimeTimer != null) {
            connectTimeTimer.cancel();
            connectTimeTimer.purge();
        }
    }


    /**
     * Reads its own client's delimited InfoWrapper messages until end of stream (null) or an
     * IOException. Types other than APP_INFO, DEVICE_RENAME, WAN_CONNECT_CODE_START and
     * LAN_CONNECT_CODE_START are read and ignored.
     */
    private class AppClientRunnable implements Runnable {
        private final InputStream inputStream;

        public AppClientRunnable(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        @Override
        public void run() {
            try {
                while (true) {
                    Info.InfoWrapper info = Info.InfoWrapper.parseDelimitedFrom(inputStream);
                    // null means the stream has ended
                    if (info == null) {
                        return;
                    }
                    Info.InfoType infoType = info.getInfoType();
                    String infoJson = info.getInfoJson();
                    switch (infoType) {
                        case APP_INFO:
                            Log.e("zzz", "AppConnect---AppClientRunnable--6");
                            Gson gson = new Gson();
                            AppInfo appInfo = gson.fromJson(infoJson, AppInfo.class);
                            LANMessageHandler.getInstance().setAppInfo(appInfo);
                            break;
                        case DEVICE_RENAME:
                            Log.e("zzz", "AppConnect---AppClientRunnable--7");
                            Gson deviceGson = new Gson();
                            DeviceInfo deviceInfo = deviceGson.fromJson(infoJson, DeviceInfo.class);
                            // A rename coming from the app goes to the PC; rename() handles the
                            // opposite direction.
                            LANMessageHandler.getInstance().sendRenameMessageToPC(deviceInfo.getName());
                            break;
                        // The app's connect code, as {"code":"123456"} (WAN) or {"code":"192.168.1.10:10090"} (LAN, ip:port).
                        case WAN_CONNECT_CODE_START:
                            Log.e("zzz", "AppConnect---AppClientRunnable--9");
                            String wanCode = new Gson().fromJson(infoJson, JsonObject.class).get("code").getAsString();
                            new WanSweepCodeConnect(wanCode).start();
                            break;
                        case LAN_CONNECT_CODE_START:
                            Log.e("zzz", "AppConnect---AppClientRunnable--10");
                            String lanCode = new Gson().fromJson(infoJson, JsonObject.class).get("code").getAsString();
                            int colon = lanCode.lastIndexOf(':');
                            new LanSweepCodeConnect(lanCode.substring(0, colon), Integer.parseInt(lanCode.substring(colon + 1))).start();
                            break;
                    }
                }
            } catch (IOException e) {
                Log.e("zzz", "AppConnect---AppClientRunnable--8--" + e.getMessage() + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

}
