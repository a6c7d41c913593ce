/*
 * Keeps one long-lived TCP link to the PC and moves framed messages both ways over it. The link is
 * either a socket passed in or a new one opened to the given host and port. run picks USB or WiFi
 * mode from argsConnect and then calls startHeartbeatConnect. That method writes the registration
 * bytes, starts a Timer that sends a heartbeat package every 15 seconds, and starts a reader
 * thread that parses header-plus-body frames and passes them to LANMessageHandler. The reader, a
 * failed heartbeat and a failed sendData all end in stopConnection, which tears down once and
 * notifies the listener.
 */
package com.zalrezo.eagleeye.control.connect.pc;

import android.text.TextUtils;
import android.util.Log;

import com.zalrezo.eagleeye.control.connect.app.AppConnect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class LANTCPHeartbeatConnect extends LANConnect {

    /**
     * USB连接
     */
    public static final int USB_CONNECT = 1;
    /**
     * WiFi连接
     */
    public static final int WIFI_CONNECT = 2;

    /**
     * 连接方式，1.USB连接 2.wifi连接
     */
    public int typeConnect;

    /**
     * Either the socket handed to the constructor or one opened there; it is closed only in
     * stopConnection.
     */
    private Socket heartbeatSocket;
    /**
     * 心跳连接是否存在
     */
    private boolean isHeartbeatConnect = true;
    /**
     * Cached from heartbeatSocket and shared by the registration write, the Timer's heartbeats and
     * sendData; stopConnection closes it and sets it to null.
     */
    private OutputStream heartbeatTCPOutputStream;
    /**
     * Read only by the reader thread; stopConnection closes it and sets it to null.
     */
    private InputStream heartbeatTCPInputStream;
    /**
     * Written once, unchanged, as the first bytes on the link in startHeartbeatConnect.
     */
    private byte[] registerBytes;

    /**
     * In run, a non-empty value selects USB_CONNECT and a null or empty one selects WIFI_CONNECT,
     * so it must be set before the thread starts.
     */
    private String argsConnect;

    public void setArgsConnect(String argsConnect) {
        this.argsConnect = argsConnect;
    }

    /**
     * 发送心跳包的间隔时间15000毫秒
     */
    private static final int HEARTBEAT_INTERVAL = 15000;

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
            Locale.getDefault());

    /**
     * Set when opening the socket or fetching its streams throws; the stream fields may then still
     * be null.
     */
    public boolean isNewSocketFailure = false;

    /**
     * With adbSocket null, a new connection to host and port is opened here on the calling thread;
     * otherwise host and port are ignored and the given socket is adopted, so stopConnection will
     * close it.
     */
    public LANTCPHeartbeatConnect(String host, int port, Socket adbSocket, byte[] registerBytes) {

        Log.e("zzz", "LANTCPHeartbeatConnect---LANTCPHeartbeatConnect--1--adbSocket--" + adbSocket);
        try {

            this.registerBytes = registerBytes;
            if (adbSocket == null) {
                Log.e("zzz", "LANTCPHeartbeatConnect---LANTCPHeartbeatConnect--2--");
                heartbeatSocket = new Socket(host, port);
            } else {
                Log.e("zzz", "LANTCPHeartbeatConnect---LANTCPHeartbeatConnect--3--");
                heartbeatSocket = adbSocket;
            }
            //设置长连接
            heartbeatSocket.setKeepAlive(true);

            heartbeatTCPOutputStream = heartbeatSocket.getOutputStream();
            heartbeatTCPInputStream = heartbeatSocket.getInputStream();

            Log.e("zzz", "LANTCPHeartbeatConnect---LANTCPHeartbeatConnect--4--");

        } catch (IOException e) {
            e.printStackTrace();
            isNewSocketFailure = true;
            Log.e("zzz", "LANTCPHeartbeatConnect---LANTCPHeartbeatConnect--5--" + e.getMessage() + ",--" + e.getLocalizedMessage());
        }

    }

    /**
     * 开始心跳连接
     */
    void startHeartbeatConnect() {

        Log.e("zzz", "LANTCPHeartbeatConnect---startHeartbeatConnect--1--");
        try {

            // Registration goes out before the Timer exists, so it precedes every heartbeat; a
            // write failure is only logged and setup continues.
            heartbeatTCPOutputStream.write(registerBytes);
            heartbeatTCPOutputStream.flush();

            Log.e("zzz", "LANTCPHeartbeatConnect---startHeartbeatConnect--2--");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("zzz", "LANTCPHeartbeatConnect---startHeartbeatConnect--3--IOException--" + e.getMessage() + e.getLocalizedMessage());
        }

        heartbeatTime = new Timer();

        // The first heartbeat fires 15000 ms after start and then every 15000 ms on the Timer's
        // own thread. Timer.schedule rejects a task that was already scheduled or cancelled, so
        // this method can run only once per instance.
        heartbeatTime.schedule(timeTaskSendHeartbeat, HEARTBEAT_INTERVAL, HEARTBEAT_INTERVAL);

        Log.e("zzz", "LANTCPHeartbeatConnect---startHeartbeatConnect--4--");
        new Thread(new Runnable() {
            // One header buffer is reused for every frame and overwritten by each readFully.
            byte[] headerBytes = new byte[HEADER_SIZE];

            @Override
            public void run() {
                try {
                    Log.e("zzz", "LANTCPHeartbeatConnect---startHeartbeatConnect--5--" + isHeartbeatConnect);
                    while (isHeartbeatConnect) {
                        int headerBytesRead = readFully(heartbeatTCPInputStream, headerBytes);
                        // A short header count ends the reader, and the finally block still tears
                        // the connection down.
                        if (headerBytesRead < headerBytes.length) {
                            Log.e("zzz", "LANTCPHeartbeatConnect---startHeartbeatConnect--headerBytesRead < 12");
                            return;
                        }
                        // 解析MagicNumber
                        String magicHexString = parseMagic(headerBytes);
                        // 解析proto类型
                        int type = parseType(headerBytes);

                        // Once a session exists, only the low 16 bits of the type are kept (for
                        // example 0x00010002 becomes 0x0002); before that, the full value is used.
                        if (LANMessageHandler.getInstance().sessionId != 0) {
                            type = type & 0xFFFF;
                        }


                        // 解析长度
                        int length = parseLength(headerBytes);

                        Log.e("zzz",
                                "LANTCPHeartbeatConnect---startHeartbeatConnect--6-magicHexString-" + magicHexString);
                        Log.e("zzz",
                                "LANTCPHeartbeatConnect---startHeartbeatConnect--7-type-" + type);
                        Log.e("zzz",
                                "LANTCPHeartbeatConnect---startHeartbeatConnect--8-length-" + length);

                        // A negative length is treated as a broken frame, and the connection is
                        // closed through finally.
                        if (length < 0) {
                            Log.e("zzz", "LANTCPHeartbeatConnect---startHeartbeatConnect--length < 0");
                            return;
                        }

                        // Initial capacity is capped at 8192, so a large declared length reserves
                        // nothing up front; the stream grows as bytes arrive. A length of 0 skips
                        // the loop and gives an empty body.
                        ByteArrayOutputStream bodyStream = new ByteArrayOutputStream(Math.min(length, 8192));
                        byte[] chunk = new byte[8192];
                        int bodyBytes = 0;
                        int read;
                        while (bodyBytes < length) {
                            // Each read asks for at most the remaining bytes, so the next frame's
                            // header is never consumed; for example, a length of 20000 needs at
                            // least three reads (8192, 8192, 3616).
                            read = heartbeatTCPInputStream.read(chunk, 0, Math.min(chunk.length, length - bodyBytes));
                            // End of stream in the middle of a body ends the reader and, through
                            // finally, the connection.
                            if (read == -1) {
                                Log.e("zzz", "有异常");
                                return;
                            }
                            bodyStream.write(chunk, 0, read);
                            bodyBytes += read;
                        }
                        byte[] body = bodyStream.toByteArray();
                        // 匹配魔法数字
                        if (isBeefBeef(magicHexString)) {

                            Log.e("zzz", "LANTCPHeartbeatConnect---startHeartbeatConnect--9--");
                            LANMessageHandler.getInstance().handlerLANMessageFromPC(type, body, null, null);

                        } else {
                            Log.e("zzz", "LANTCPHeartbeatConnect---startHeartbeatConnect--10--");
                            isHeartbeatConnect = false;
                            continue;
                        }
                    }

                } catch (IOException e) {
                    Log.e("zzz", "LANTCPHeartbeatConnect---startHeartbeatConnect--11--" + e.getMessage());

                } finally {

                    Log.e("zzz", "LANTCPHeartbeatConnect---startHeartbeatConnect--12--");
                    // Runs on every exit path, including the IOException from a stream closed by
                    // an earlier stopConnection; the isDisconnectHeartbeat guard makes that second
                    // call return at once.
                    stopConnection();
                    Log.e("zzz", "LANTCPHeartbeatConnect---Runnable()finally--断开连接");
                }
            }
        }).start();
    }

    @Override
    public void run() {
        super.run();
        Log.e("zzz", "LANTCPHeartbeatConnect---run--1--" + typeConnect);
        if (!TextUtils.isEmpty(argsConnect)) {
            Log.e("zzz", "LANTCPHeartbeatConnect---run--2--");
            typeConnect = USB_CONNECT;
        } else {
            Log.e("zzz", "LANTCPHeartbeatConnect---run--3--");
            typeConnect = WIFI_CONNECT;
        }

        Log.e("zzz", "LANTCPHeartbeatConnect---run--4--" + typeConnect);
        startHeartbeatConnect();

    }

    /**
     * Held in a field so stopConnection can cancel the same instance that was scheduled; each tick
     * delegates to sendHeartbeat.
     */
    private TimerTask timeTaskSendHeartbeat = new TimerTask() {
        @Override
        public void run() {
            Log.e("zzz", "LANTCPHeartbeatConnect--timeTaskSendHeartbeat--sendHeartbeat");
            sendHeartbeat();
        }
    };

    /**
     * Makes stopConnection's teardown and listener callback happen at most once per instance; it
     * is read and set inside the synchronized method.
     */
    private volatile boolean isDisconnectHeartbeat = false;

    /**
     * 发送心跳包
     */
    public void sendHeartbeat() {
        // Runs on the Timer thread; a write failure tears down the whole connection instead of
        // retrying.
        try {
            //发送心跳包
            Log.e("zzz", "LANTCPHeartbeatConnect---sendHeartbeat--1--");
            heartbeatTCPOutputStream.write(LANMessageHandler.getInstance().createHeartbeatPackage());
            //刷新流
            heartbeatTCPOutputStream.flush();
            Log.e("zzz", "LANTCPHeartbeatConnect---sendHeartbeat--2--");
        } catch (IOException e) {
            Log.e("zzz", "LANTCPHeartbeatConnect---sendHeartbeat--3--" + e.getMessage());
            Log.e("zzz", "LANTCPHeartbeatConnect---sendHeartbeat--断开连接");
            stopConnection();
        }
    }

    private Timer heartbeatTime;

    /**
     * Synchronized, so the reader thread, the Timer thread and sendData callers cannot tear down
     * at the same time. Closing the input stream also unblocks a read waiting in the reader, which
     * then ends in its finally block with a no-op second call.
     */
    public synchronized void stopConnection() {


        if (isDisconnectHeartbeat) {
            Log.e("zzz", "LANTCPHeartbeatConnect---stopConnection--已经断开--");
            return;
        } else {
            isDisconnectHeartbeat = true;
        }

        Log.e("zzz", "LANTCPHeartbeatConnect---stopConnection--1--");
        try {
            //心跳连接
            isHeartbeatConnect = false;

            // These shared resets run before any close, so they still happen if a close throws.
            AppConnect.sConnectTime = 0;

            //清空参数信息
            LANMessageHandler.getInstance().clearParamsValue();


            if (heartbeatTCPInputStream != null) {
                Log.e("zzz", "LANTCPHeartbeatConnect---stopConnection--2--");
                heartbeatTCPInputStream.close();
                heartbeatTCPInputStream = null;
            }
            if (heartbeatTCPOutputStream != null) {
                Log.e("zzz", "LANTCPHeartbeatConnect---stopConnection--3--");
                heartbeatTCPOutputStream.close();
                heartbeatTCPOutputStream = null;
            }
            // The socket is closed but the field is kept, so getHeartbeatPCIP can still report the
            // peer it was connected to.
            if (heartbeatSocket != null) {
                Log.e("zzz", "LANTCPHeartbeatConnect---stopConnection--4--");
                heartbeatSocket.close();
            }


        } catch (IOException e) {
            Log.e("zzz", "LANTCPHeartbeatConnect---stopConnection--5--" + e.getMessage());
            e.printStackTrace();
        }

        // Timer cleanup sits outside the try, so it runs even when closing a stream or socket
        // throws.
        if (timeTaskSendHeartbeat != null) {
            Log.e("zzz", "LANTCPHeartbeatConnect---stopConnection--6--");
            timeTaskSendHeartbeat.cancel();
        }

        if (heartbeatTime != null) {
            Log.e("zzz", "LANTCPHeartbeatConnect---stopConnection--7--");
            heartbeatTime.cancel();
            heartbeatTime.purge();
        }
        Log.e("zzz", "LANTCPHeartbeatConnect---stopConnection--8--");
        // Every teardown path ends here, so mHeartbeatConnectionStateListener must be set before
        // the connection starts.
        mHeartbeatConnectionStateListener.onDisconnection();

    }


    /**
     * Returns the peer's IP as text, or null when no socket was created.
     */
    public String getHeartbeatPCIP() {
        if (heartbeatSocket == null) {
            return null;
        }
        return heartbeatSocket.getInetAddress().getHostAddress();
    }

    public interface HeartbeatConnectionStateListener {

        void onConnection();

        void onDisconnection();
    }

    private HeartbeatConnectionStateListener mHeartbeatConnectionStateListener;

    public void setHeartbeatConnectionStateListener(HeartbeatConnectionStateListener connectionStateListener) {
        mHeartbeatConnectionStateListener = connectionStateListener;
    }

    /**
     * Writes caller-framed bytes as they are, on the caller's thread, through the same stream as
     * the heartbeats; a failure tears the connection down.
     */
    public void sendData(byte[] msgBodyBuf) {

        Log.e("zzz", "LANTCPHeartbeatConnect---sendData--1--");

        try {
            Log.e("zzz", "LANTCPHeartbeatConnect---sendData--2--");

            heartbeatTCPOutputStream.write(msgBodyBuf);
            //刷新流
            heartbeatTCPOutputStream.flush();
            Log.e("zzz", "LANTCPHeartbeatConnect---sendData--4--");

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("zzz", "LANTCPHeartbeatConnect---sendData--5--" + e.getMessage());
            Log.e("zzz", "LANTCPHeartbeatConnect---sendData--断开连接");
            stopConnection();
        }


    }

    /**
     * True only when the peer address text equals the inherited LOCALHOST value.
     */
    public boolean isAdbConnect() {
        if (TextUtils.equals(LOCALHOST, getHeartbeatPCIP())) {
            return true;
        } else {
            return false;
        }
    }


}
