/*
 * Connects the phone to a PC through the relay with a connect code given to the constructor, in a
 * single pass with no polling. run resolves the relay host, sends the code and the DeviceUtils
 * account to port 13989 as a type 9 packet, and reads back the PC's address. With a UPnP address
 * it connects directly; otherwise it opens a socket to the server address and asks for a session
 * with up to five type 2049 requests. On success it marks LANMessageHandler as a WAN screen and
 * hands the open socket to createHeartbeatTCP. Every failure other than an interrupt is reported
 * through sendFailInfoByConnectStart.
 */
package com.zalrezo.eagleeye.control.connect.pc;

import android.util.Log;

import com.zalrezo.eagleeye.control.proto.GroupMessage;
import com.zalrezo.eagleeye.control.proto.bean.SessionRespBean;
import com.zalrezo.eagleeye.control.proto.bean.TransferServerReqBean;
import com.zalrezo.eagleeye.control.proto.bean.WANRespBean;
import com.zalrezo.eagleeye.control.utils.DeviceUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

public class WanSweepCodeConnect extends WANTCPConnect {

    /**
     * Numeric connect code, sent in the address query and again in the transfer-server request.
     */
    private int connectCode;

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric or out-of-range code, so a
     * bad code fails here, before run is ever reached.
     */
    public WanSweepCodeConnect(String connectCode) {
        this.connectCode = Integer.parseInt(connectCode);
    }

    @Override
    public void run() {
        super.run();

        InetAddress inetAddress = null;
        boolean isResolveFail = false;
        try {
            // A failed lookup is tried only once, then reported to the user before returning.
            inetAddress = InetAddress.getByName(System.getProperty("eagleeye.relay.host", "relay.example"));
        } catch (UnknownHostException e) {
            Log.e("zzz", "WanSweepCodeConnect--run--UnknownHostException-" + e.getMessage());
            e.printStackTrace();
            isResolveFail = true;
        }

        if (isResolveFail) {
            Log.e("zzz", "WanSweepCodeConnect--run--inetAddress-域名解析失败--");
            LANMessageHandler.getInstance().sendFailInfoByConnectStart("中转服务器域名解析失败");
            return;
        }

        Log.e("zzz", "WanSweepCodeConnect--run--inetAddress--" + inetAddress.getHostAddress());

        // Declared outside the try so the IOException handler can close them.
        Socket socket = null;
        Socket heartBeatSocket = null;
        try {

            socket = new Socket(inetAddress, 13989);

            Log.e("zzz", "WanSweepCodeConnect--run--socket--" + socket);

            // The request body is built by generateWanReqParams from the code and the current user
            // account and sent as a type 9 packet; one reply is read and the socket is closed at
            // once.
            String paramsReq = generateWanReqParams(connectCode, DeviceUtils.getUserAccount());

            Log.e("zzz", "WanSweepCodeConnect--paramsReq--" + paramsReq);

            OutputStream outputStream = socket.getOutputStream();
            InputStream inputStream = socket.getInputStream();

            outputStream.write(createPackage(paramsReq.getBytes(), 9, 0));
            outputStream.flush();

            String response = getRespData(inputStream);

            Log.e("zzz", "WanSweepCodeConnect---response--" + response);
            inputStream.close();
            outputStream.close();
            socket.close();

            // getRespData signals a failed read with RESPONSE_NULL.
            if (RESPONSE_NULL.equals(response)) {
                LANMessageHandler.getInstance().sendFailInfoByConnectStart("PC返回数据错误");
                return;
            }

            Gson gson = new Gson();

            WANRespBean wanRespBean = gson.fromJson(response, WANRespBean.class);

            Log.e("zzz", "WanSweepCodeConnect---wanRespBean--" + wanRespBean.toString());

            // Any result other than 0 is reported as an invalid code, with no value attached; on 0
            // the method waits 3 seconds before using the address.
            if (wanRespBean.result == 0) {

                Thread.sleep(3000);
                Log.e("zzz", "WanSweepCodeConnect---自动连接服务器成功3000--");
            } else {
                LANMessageHandler.getInstance().sendFailInfoByConnectStart("连接码无效");
                return;
            }

            String serverIp = "";
            int port = -1;

            boolean isNeedTransfer = false;

            // A UPNPCtrlAddress with at least two entries gives host and port text for a direct
            // connection. Otherwise serverAddress is used, and a transfer-server session must be
            // granted on the same socket first.
            if (null != wanRespBean.UPNPCtrlAddress && wanRespBean.UPNPCtrlAddress.size() >= 2) {

                serverIp = wanRespBean.UPNPCtrlAddress.get(0);
                port = Integer.parseInt(wanRespBean.UPNPCtrlAddress.get(1));
                Log.e("zzz", "WanSweepCodeConnect---wanRespBean.UPNPCtrlAddress--" + serverIp + "--port--" + port);

            } else {

                serverIp = wanRespBean.serverAddress.get(0);
                port = Integer.parseInt(wanRespBean.serverAddress.get(1));
                Log.e("zzz", "WanSweepCodeConnect---wanRespBean.serverAddress--" + serverIp + "--port--" + port);
                isNeedTransfer = true;
            }

            heartBeatSocket = new Socket(serverIp, port);

            Log.e("zzz", "WanSweepCodeConnect---heartBeatSocket----" + heartBeatSocket.isConnected());

            if (isNeedTransfer) {

                Log.e("zzz", "WanSweepCodeConnect---heartBeatSocket--isNeedTransfer--");

                TransferServerReqBean transferServerReqBean = new TransferServerReqBean();
                transferServerReqBean.clientType = 1;
                transferServerReqBean.code = connectCode;

                String transferServerReqData = gson.toJson(transferServerReqBean);

                Log.e("zzz", "WanSweepCodeConnect--长连接参数--" + transferServerReqData);

                // The same packet, clientType 1 with the code, is resent on each try; each reply
                // is a 12-byte header followed by length bytes of JSON.
                byte[] transferServerSendData = createPackage(transferServerReqData.getBytes(), 2049, 0);

                int sessionId;

                boolean isSessionFail = false;
                for (int i = 0; i < 5; i++) {

                    OutputStream transferServerOutputStream = heartBeatSocket.getOutputStream();
                    InputStream transferServerInputStream = heartBeatSocket.getInputStream();

                    transferServerOutputStream.write(transferServerSendData);
                    transferServerOutputStream.flush();

                    byte[] header = new byte[HEADER_SIZE];
                    int headerByteLength = readFully(transferServerInputStream, header);
                    if (headerByteLength < HEADER_SIZE) {
                        throw new IOException("stream ended in the packet header");
                    }

                    Log.e("zzz", "WanSweepCodeConnect--for--headerByteLength--" + headerByteLength);

                    String headerMagic = parseMagic(header);

                    int type = parseType(header);

                    int length = parseLength(header);

                    Log.e("zzz", "WanSweepCodeConnect--for--headerMagic--" + headerMagic + "," + "--type--" + type +
                            "---length--" + length);

                    // A negative length from the header is refused before it can size the buffer.
                    if (length < 0) {
                        throw new IOException("invalid packet length: " + length);
                    }

                    // 读包体
                    byte[] respByteData = new byte[Math.min(length, 8192)];
                    int hasReadData = 0;
                    while (hasReadData < length) {
                        if (hasReadData == respByteData.length) {
                            respByteData = Arrays.copyOf(respByteData,
                                    (int) Math.min(length, respByteData.length * 2L));
                        }
                        int needReadData = respByteData.length - hasReadData;
                        int readLength = transferServerInputStream.read(respByteData, hasReadData, needReadData);
                        // End of stream before the full body has arrived aborts the attempt with
                        // an IOException, which is reported.
                        if (readLength == -1) {
                            Log.e("zzz", "有异常");
                            throw new IOException("stream ended in the packet body");
                        } else {
                            Log.e("zzz", "WanSweepCodeConnect--while (true)--readLength--" + readLength);
                            hasReadData += readLength;
                        }
                    }

                    String respData = new String(respByteData);
                    Log.e("zzz", "WanSweepCodeConnect--while (true)--respData--" + respData);


                    // Gson yields null for an empty body, so that case falls to the failure
                    // branch; success needs type 2305 and result 0, and the session id is stored
                    // on the shared handler.
                    SessionRespBean sessionRespBean = gson.fromJson(respData, SessionRespBean.class);
                    Log.e("zzz", "WanSweepCodeConnect--while (true)--readLength--" + sessionRespBean);

                    if (2305 == type && null != sessionRespBean && sessionRespBean.result == 0) {
                        sessionId = sessionRespBean.session;
                        Log.e("zzz", "WanSweepCodeConnect--sessionRespBean.session--" + sessionId);
                        LANMessageHandler.getInstance().sessionId = sessionId;
                        break;
                    } else {
                        // Only a failed last try is reported as an invalid code.
                        if (i == 4) {
                            isSessionFail = true;
                        }
                    }

                    // Every failed try, the fifth included, is followed by a 3-second pause.
                    Thread.sleep(3000);
                }

                if (isSessionFail) {
                    Log.e("zzz", "WanSweepCodeConnect--isSessionFail--");
                    // The heartbeat socket is closed here because it will not be handed on.
                    heartBeatSocket.close();
                    LANMessageHandler.getInstance().sendFailInfoByConnectStart("连接码无效");
                    return;
                }
            }

            // Both the direct path and the transfer path reach this point with heartBeatSocket
            // open. The socket goes to createHeartbeatTCP together with the registration built
            // from the code and server host.
            LANMessageHandler.getInstance().isWanScreen = true;
            LANMessageHandler.getInstance().createHeartbeatFromType = 1;

            Log.e("zzz", "WanSweepCodeConect--sessionId--" + LANMessageHandler.getInstance()
                    .sessionId);


            GroupMessage.CRegister_Req.Builder registerInfo = registerInfo(String.valueOf(connectCode), serverIp);
            Log.e("zzz", "WanSweepCodeConect--serverIp,serverPort--" + serverIp + port);
            LANMessageHandler.getInstance().createHeartbeatTCP(serverIp, port, registerInfo, "", heartBeatSocket);

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("zzz", "WanSweepCodeConnect---IOException--" + e.getMessage());
            // On IOException the address-query socket and any heartbeat socket are closed here.
            if (null != socket) {
                try {
                    socket.close();
                    if (null != heartBeatSocket) {
                        heartBeatSocket.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            LANMessageHandler.getInstance().sendFailInfoByConnectStart(e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e("zzz", "WanSweepCodeConnect---InterruptedException--" + e.getMessage());
        }
    }
}
