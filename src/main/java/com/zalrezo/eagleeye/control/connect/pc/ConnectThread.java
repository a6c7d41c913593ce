package com.zalrezo.eagleeye.control.connect.pc;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zalrezo.eagleeye.control.proto.GroupMessage;
import com.zalrezo.eagleeye.control.utils.ConvertUtils;
import com.zalrezo.eagleeye.control.utils.DeviceUtils;
import com.zalrezo.eagleeye.control.utils.NetWorkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public abstract class ConnectThread extends Thread {

    protected static final int HEADER_SIZE = 12;// magic(4) + type(4) + length(4)的长度
    protected static final int UIP_FILE_SIZE = 4;//文件总大小(uint32)
    protected static final int MD5_SIZE = 32;//MD5字符串长度

    //协议魔术字
    private static final String DEFAULT_MAGIC_HEX = "beefbeef";

    /**
     * Each parser takes the whole 12-byte header and reads its own slice: magic 0–3, type 4–7,
     * length 8–11.
     */
    protected String parseMagic(byte[] magic) {
        int value = ConvertUtils.bytes2Int(Arrays.copyOfRange(magic, 0, 4));
        // toHexString gives lowercase text with no leading zeros, which is the form isBeefBeef
        // compares against.
        return Integer.toHexString(value);
    }

    protected int parseType(byte[] type) {
        return ConvertUtils.bytes2Int(Arrays.copyOfRange(type, 4, 8));
    }

    protected int parseLength(byte[] length) {
        return ConvertUtils.bytes2Int(Arrays.copyOfRange(length, 8, 12));
    }

    /**
     * Reads until buffer is full, as TCP may deliver it in pieces; returns the bytes read, fewer only at
     * the end of the stream.
     */
    protected static int readFully(InputStream inputStream, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int read = inputStream.read(buffer, total, buffer.length - total);
            if (read == -1) {
                break;
            }
            total += read;
        }
        return total;
    }

    protected boolean isBeefBeef(String magic) {
        return TextUtils.equals(DEFAULT_MAGIC_HEX, magic);
    }

    protected GroupMessage.CRegister_Req.Builder registerInfo(String arg, String server) {
        GroupMessage.CRegister_Req.Builder registerRequest = GroupMessage.CRegister_Req.newBuilder();
        registerRequest.setHeader(LANMessageHandler.getInstance().createHeader());
        registerRequest.setIp(NetWorkUtils.getIPAddress(true));
        Log.e("zzz", "ConnectThread---registerInfo--3--ip--" + NetWorkUtils.getIPAddress(true));
        registerRequest.setPlatform(DeviceUtils.getModel() + "(Android" + Build.VERSION.RELEASE + ")");
        Log.e("zzz", "ConnectThread---registerInfo--4--Platform--" + registerRequest.getPlatform());
        Log.e("zzz", "设备名称 = " + DeviceUtils.getDeviceName());
        registerRequest.setDeviceName(DeviceUtils.getDeviceName());
        registerRequest.setDeviceId(DeviceUtils.getDeviceId());
        // The live stream port is fixed at 8085 on the device's own address.
        registerRequest.setLiveUrl("tcp://" + NetWorkUtils.getIPAddress(true) + ":8085");
        registerRequest.setAnjianVersion("1.8.6");
        registerRequest.setAuthStatus(LANMessageHandler.getInstance().isAuth);

        // Lock status is reported as the inverse of the screen-on state.
        registerRequest.setLockStatus(!LANMessageHandler.getInstance().isScreenOn());
        // This changes handler state as a side effect. With no heartbeat connection it sets isLock
        // and reports inuse=true; otherwise it reports inuse=false and resets sessionId to 0.
        if (LANMessageHandler.getInstance().LANTCPHeartbeatConnect == null) {
            LANMessageHandler.getInstance().isLock = true;
            registerRequest.setInuse(true);
        } else {
            registerRequest.setInuse(false);
            LANMessageHandler.getInstance().sessionId = 0;
        }
        registerRequest.setArg(arg);
        registerRequest.setServer(server);
        Log.e("zzz", "ConnectThread---registerInfo--CRegisterRequest.toString--" + registerRequest.build().toString());


        return registerRequest;
    }
}
