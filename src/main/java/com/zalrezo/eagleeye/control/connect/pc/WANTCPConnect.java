/*
 * Shared framing helpers for wide-area TCP connection threads. Subclasses build packets with
 * createPackage, read one framed reply with getRespData, check its magic with isBeeeBeee and build
 * the JSON body of the address request with generateWanReqParams. getRespData reports any
 * truncated read as RESPONSE_NULL instead of a partial body.
 */
package com.zalrezo.eagleeye.control.connect.pc;

import android.text.TextUtils;
import android.util.Log;

import com.zalrezo.eagleeye.control.proto.bean.WANReqBean;
import com.zalrezo.eagleeye.control.utils.DeviceUtils;
import com.zalrezo.eagleeye.control.utils.NetWorkUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 广域网TCP连接
 */

public abstract class WANTCPConnect extends ConnectThread {

    /**
     * Sentinel returned by getRespData in place of a body when the header or body is cut short.
     */
    protected static final String RESPONSE_NULL = "NULL";

    /** 长连接MagicStr */
    private static final String WAN_CHECK_MAGIC = "beeebeee";

    /**
     * 拼接数据包
     *
     * @param data 文件数据
     * @param type 长连接类型
     * @param session session
     */
    protected byte[] createPackage(byte[] data, int type, int session) {
        // Same layout as the packer in WANConnectDebug: magic, little-endian type word session <<
        // 16 | type, little-endian length. Example: type 2049 with session 0 writes 01 08 00 00 as
        // the type word.
        int dataLen = data == null ? 0 : data.length;
        byte[] bytes = new byte[HEADER_SIZE + dataLen];
        int headType = session << 16 | type;
        // 设置爆文data
        bytes[0] = (byte) 0xee;
        bytes[1] = (byte) 0xbe;
        bytes[2] = (byte) 0xee;
        bytes[3] = (byte) 0xbe;
        // 设置请求类型
        bytes[4] = (byte) (headType & 0xFF);
        bytes[5] = (byte) (headType >> 8 & 0xFF);
        bytes[6] = (byte) (headType >> 16 & 0xFF);
        bytes[7] = (byte) (headType >> 24 & 0xFF);
        // 设置爆文长度
        bytes[8] = (byte) (dataLen & 0xFF);
        bytes[9] = (byte) (dataLen >> 8 & 0xFF);
        bytes[10] = (byte) (dataLen >> 16 & 0xFF);
        bytes[11] = (byte) (dataLen >> 24 & 0xFF);

        if (data != null) {
            System.arraycopy(data, 0, bytes, HEADER_SIZE, dataLen);
        }
        return bytes;
    }

    /**
     * 获取服务器返回的数据，读取中断时返回RESPONSE_NULL
     */
    protected String getRespData(InputStream inputStream) throws IOException {
        // A short header already marks the read as failed, but parsing and the body loop still run
        // on it before RESPONSE_NULL is returned.
        boolean isReadException = false;
        byte[] headerBytes = new byte[HEADER_SIZE];
        int responseLength = readFully(inputStream, headerBytes);
        isReadException = responseLength < HEADER_SIZE;
        Log.e("zzz", "WANTCPConnect--getRespData--responseLength--" + responseLength);

        String headerMagic = parseMagic(headerBytes);
        int type = parseType(headerBytes);
        int dataLength = parseLength(headerBytes);
        Log.e("zzz", "WANTCPConnect--getRespData--headerMagic--" + headerMagic + ",--type--" + type + "---length--" + dataLength);

        //已经读取到的字节数
        int readLength = 0;
        //总的字节数组
        byte[] dataBytes = new byte[dataLength];
        // The whole dataLength body is required; end of stream first sets the flag, so a partial
        // body is discarded rather than returned.
        while (readLength < dataLength) {
            //bytes读入数组的起始位置  dataLength - readLength：这次读取多少个字节
            int len = inputStream.read(dataBytes, readLength, dataLength - readLength);
            if (len == -1) {
                //流已结束，说明服务器断开了，不能再继续读了
                Log.e("zzz", "WANTCPConnect--getRespData--有异常");
                isReadException = true;
                break;
            } else {
                //收到了数据
                readLength = readLength + len;
                Log.e("zzz", "WANTCPConnect--getRespData--readLength--" + len);
            }
        }

        if (isReadException) {
            return RESPONSE_NULL;
        }

        return new String(dataBytes);
    }

    /**
     * 是否为BeeeBeee数据包
     *
     * @param magicHexString MagicHexStr
     * @return true-是,false-不是
     */
    protected boolean isBeeeBeee(String magicHexString) {
        // TextUtils.equals compares a null magic string against the constant as unequal, so null
        // gives false.
        return TextUtils.equals(WAN_CHECK_MAGIC, magicHexString);
    }

    /**
     * 获取广域网连接参数
     *
     * @param connectCode 连接码
     * @param wanUserName 用户账号
     * @return String
     */
    protected String generateWanReqParams(int connectCode, String wanUserName) {
        WANReqBean wanReqBean=new WANReqBean();
        wanReqBean.code = connectCode;
        wanReqBean.deviceId = DeviceUtils.getDeviceId();
        // TextUtils.isEmpty covers both null and empty, so the user field is written as a string,
        // never null.
        if (TextUtils.isEmpty(wanUserName)) {
            wanReqBean.user = "";
        } else {
            wanReqBean.user = wanUserName;
        }
        wanReqBean.localInnerAddress = Arrays.asList(NetWorkUtils.getIPAddress(true));
        Log.e("zzz", "WANTCPConnect--generateWanReqParams--" + wanReqBean.toString());

        //将WANReqBean转化成String(JSON串)
        Gson gson = new Gson();
        // Gson writes the bean's fields under their Java names.
        return gson.toJson(wanReqBean);
    }
}
