/*
 * Runs a one-shot wide-area connection check and logs every step. It sends a JSON request with the
 * parsed connect code, device id, a fixed user value and local addresses, framed as type 9, to a
 * debug host on port 13989, and reads one framed JSON reply. If the reply's result is zero it
 * waits three seconds, opens a second socket to the address the reply names, sends the code and
 * phone client type as type 2049, and reads a session reply. With a good session it sends a
 * greeting under that session, then logs framed messages until the stream ends.
 */
package com.zalrezo.eagleeye.control.connect.pc;

import android.util.Log;

import com.zalrezo.eagleeye.control.proto.bean.SessionRespBean;
import com.zalrezo.eagleeye.control.proto.bean.WANReqBean;
import com.zalrezo.eagleeye.control.proto.bean.WANRespBean;
import com.zalrezo.eagleeye.control.utils.DeviceUtils;
import com.zalrezo.eagleeye.control.utils.NetWorkUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * @Desc:广域网的连接测试
 */

public class WANConnectDebug extends LANConnect {

    // 字段名
    private static final String K_USERNAME = "user";
    /**
     * JSON key for the connect code in the long-connection request built in run.
     */
    private static final String K_CONNECTION_CODE = "code";
    private static final String K_DEVICE_UUID = "deviceId";
    private static final String K_LOCAL_INNER_ADDRESS_ARR = "localInnerAddress";
    // 长连接客户端类型字段名
    private static final String K_CLIENT_TYPE = "clientType";

    private static final int CONNECT_TYPE_REQ = 9;// 请求广域网服务器的ip和端口

    /** 客户端请求返回码 */
    private static final int CONNECT_TYPE_RESP = 10;

    /** 请求连接设备服务器 */
    private static final int LONG_CONNECT_TYPE_REQ = 2049;

    /*** 手机端连接类型 */
    private static final int PHONE_CLIENT=1;

    /**
     * Decimal text parsed with Integer.parseInt, so a non-numeric code throws and run ends in its
     * catch.
     */
    private String connectCode;


    public WANConnectDebug(String connectCode) {
        this.connectCode = connectCode;
    }

    @Override
    public void run() {
        super.run();
        /** 广域网连接 */
        try {
            WANReqBean wanReqBean=new WANReqBean();
            wanReqBean.code = Integer.parseInt(connectCode);
            wanReqBean.deviceId = DeviceUtils.getDeviceId();
            wanReqBean.user = "12345678900";
            // Arrays.asList wraps the helper's result for the JSON list field.
            wanReqBean.localInnerAddress = Arrays.asList(NetWorkUtils.getIPAddress(true));
            Log.e("zzz", "WANConnectDebug--wanReqBean.toString--"+wanReqBean.toString());

            //将WANReqBean转化成String(JSON串)
            Gson gson = new Gson();
            String json= gson.toJson(wanReqBean);
            Log.e("zzz", "WANConnectDebug--json--"+json);

            //广域网服务器的IP和端口
            int port=13989;
            // The host can be set with the eagleeye.debug.host system property; otherwise a
            // built-in default is used.
            String wanIp=System.getProperty("eagleeye.debug.host", "192.168.0.183");

            //请求广域网服务器的ip和端口
            Socket wanTCPSocket = new Socket(wanIp, port);
            OutputStream outputStream = wanTCPSocket.getOutputStream();
            // Session 0 leaves the upper 16 bits of the type word empty; see createPackage.
            byte[] dataBytes = createPackage(json.getBytes(), CONNECT_TYPE_REQ, 0);

            Log.e("zzz", "WANConnectDebug--dataBytes.length--"+dataBytes.length);
            outputStream.write(dataBytes);
            outputStream.flush();

            //接收服务端返回的数据
            InputStream inputStream = wanTCPSocket.getInputStream();

            // Blocks until the full reply body arrives or the stream ends.
            String response = getRespData(inputStream);

            Log.e("zzz", "WANConnectDebug---response--" + response);
            // This first socket serves only the single reply; the long connection below uses a new
            // one.
            inputStream.close();
            outputStream.close();
            wanTCPSocket.close();

            // 解析Json
            WANRespBean wanRespBean=gson.fromJson(response,WANRespBean.class);
            Log.e("zzz", "WANConnectDebug---wanRespBean--" + wanRespBean.toString());
            // A non-zero result is reported as an invalid connect code and nothing further is
            // tried.
            if (wanRespBean.result!=0){
                LANMessageHandler.getInstance().sendFailInfoByConnectStart("连接码无效");
                return;
            }
            Thread.sleep(3000L);
            if (wanRespBean.serverAddress==null||wanRespBean.serverAddress.size()<1){
                return;
            }

            // The first list element is the host and the second is the port as text.
            String ip=wanRespBean.serverAddress.get(0);
            int serverPort=Integer.parseInt(wanRespBean.serverAddress.get(1));
            Log.e("zzz", "WANConnectDebug---ip--" + ip+",--port--"+serverPort);

            Socket longTCPSocket = new Socket(ip, serverPort);
            OutputStream longTCPSocketOutputStream = longTCPSocket.getOutputStream();

            // The long-connection request carries only the numeric code and client type 1 for a
            // phone.
            JSONObject object = new JSONObject();
            object.put(K_CONNECTION_CODE,Integer.parseInt(connectCode));
            object.put(K_CLIENT_TYPE, PHONE_CLIENT);// 1-手机
            Log.e("zzz", "WANConnectDebug--长连接参数--"+object.toString());

            // 此处使用广域网连接标识。
            byte[] connectByte = createPackage(object.toString().getBytes(), LONG_CONNECT_TYPE_REQ, 0);
            Log.e("zzz", "WANConnectDebug--长连接总字节大小--"+connectByte.length);
            longTCPSocketOutputStream.write(connectByte);
            longTCPSocketOutputStream.flush();
            Log.e("zzz", "WANConnectDebug--长连接发送完--");

            InputStream longTCPSocketInputStream = longTCPSocket.getInputStream();
            Log.e("zzz", "WANConnectDebug--长连接输入流创建--");
            String responseStr = getRespData(longTCPSocketInputStream);
            Log.e("zzz", "WANConnectDebug--长连接输入流创建--responseStr--"+responseStr);

            // Gson returns null for an empty body, which skips the greeting, as does a non-zero
            // result; the read loop below runs either way.
            SessionRespBean sessionRespBean=gson.fromJson(responseStr,SessionRespBean.class);
            if (sessionRespBean!=null){
                if (sessionRespBean.result==0){
                    Log.e("zzz", "WANConnectDebug--SessionRespBean--"+sessionRespBean.toString());
                    String hello="hello,replay server";
                    // Type 257 goes out with the session number from the reply placed in the upper
                    // 16 bits of the type word.
                    longTCPSocketOutputStream.write(createPackage(hello.getBytes(),257,sessionRespBean.session));
                    longTCPSocketOutputStream.flush();

                    String responseStr2 = getRespData(longTCPSocketInputStream);
                    Log.e("zzz", "WANConnectDebug--长连接输入流创建--responseStr-2-"+responseStr2);
                }

            }

            Log.e("zzz", "WANConnectDebug--长连接输入流创建--responseStr-3-");


            // Reads framed messages until a header comes back short, which happens once the server
            // closes; each body is logged as text and otherwise dropped.
            while (true){
                byte[] headerBytes= new byte[HEADER_SIZE];
                int length=readFully(longTCPSocketInputStream,headerBytes);
                Log.e("zzz", "WANConnectDebug--while--headerLength--"+length);
                if (length<HEADER_SIZE){
                    return;
                }
                String headerMagic=parseMagic(headerBytes);
                int type=parseType(headerBytes);
                int dataLength=parseLength(headerBytes);
                Log.e("zzz", "WANConnectDebug--while--headerMagic--"+headerMagic+",--type--"+type+"---length--"+dataLength);

                //已经读取到的字节数
                int readLength=0;
                //总的字节数组
                byte[] bodyBytes=new byte[dataLength];
                // Keeps reading until dataLength bytes arrive; on end of stream it stops early and
                // the partly filled body is still logged.
                while (readLength<dataLength) {
                    //bytes读入数组的起始位置  dataLength - readLength：这次读取多少个字节
                    int len = longTCPSocketInputStream.read(bodyBytes,readLength, dataLength - readLength);
                    if (len == -1) {
                        //流已结束，说明服务器断开了，不能再继续读了
                        Log.e("zzz", "--while--"+"有异常");
                        break;
                    } else {
                        //收到了数据
                        readLength=readLength+len;
                        Log.e("zzz", "WANConnectDebug--while--readLength--"+len);
                    }
                }
                String receiverMsg=new String(bodyBytes);
                Log.e("zzz", "WANConnectDebug--while--receiverMsg--"+receiverMsg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("zzz", "WANConnectDebug---response--"+"Exception--"+e.getMessage());
        }
    }

    /**
     * Reads one frame, a HEADER_SIZE header whose length field sizes the body and then the body,
     * returned as text in the platform charset, UTF-8 on Android. Magic and type are only logged,
     * and a stream that ends early yields the partly filled body with zeros in its unread tail.
     */
    private String getRespData(InputStream inputStream) throws IOException {
        byte[] headerBytes= new byte[HEADER_SIZE];
        int responseLength=readFully(inputStream,headerBytes);
        Log.e("zzz", "WANConnectDebug---responseLength--"+responseLength);

        String headerMagic=parseMagic(headerBytes);
        int type=parseType(headerBytes);
        int dataLength=parseLength(headerBytes);
        Log.e("zzz", "WANConnectDebug---headerMagic--"+headerMagic+",--type--"+type+"---length--"+dataLength);

        //已经读取到的字节数
        int readLength=0;
        //总的字节数组
        byte[] dataBytes=new byte[dataLength];
        while (readLength<dataLength) {
            //bytes读入数组的起始位置  dataLength - readLength：这次读取多少个字节
            int len = inputStream.read(dataBytes,readLength, dataLength - readLength);
            if (len == -1) {
                //流已结束，说明服务器断开了，不能再继续读了
                Log.e("zzz", "有异常");
                break;
            } else {
                //收到了数据
                readLength=readLength+len;
                Log.e("zzz", "WANConnectDebug--readLength--"+len);
            }
        }

        return new String(dataBytes);
    }

    /**
     * 拼接数据包
     *
     * @param data 具体协议数据
     * @param type 协议类型
     * @param session session
     * @return 数据数组
     */
    private byte[] createPackage(byte[] data, int type, int session) {
        // Layout: four magic bytes, then the type word and the body length, each little-endian in
        // four bytes. Example: type 257 with session 5 gives type word 0x00050101, written 01 01
        // 05 00, and a 300-byte body writes 2C 01 00 00.
        int dataLen =data == null ? 0 : data.length;
        // Bytes 0 to 11 are filled below, so HEADER_SIZE must be at least 12; null data gives a
        // header-only packet with length 0.
        byte[] bytes = new byte[HEADER_SIZE + dataLen];
        // Session takes the upper 16 bits and type the lower 16, so a type of 65536 or more would
        // overlap the session bits.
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


}
