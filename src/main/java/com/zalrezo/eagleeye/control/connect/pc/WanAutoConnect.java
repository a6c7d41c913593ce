/*
 * Polls a relay host in the background and, when it hands back a connect code, joins the PC on
 * that code without user input. run loops every 30 seconds: it resolves the relay host, and if a
 * user account is set, LANMessageHandler is not locked and has no LAN heartbeat connection, it
 * sends the device id and user to port 13988. A reply with result 0 and a non-empty code starts a
 * WANAutoConnectThread. That thread asks port 13989 for the PC's address, opens a socket there,
 * and first negotiates a transfer-server session when no UPnP address is given. It then hands the
 * open socket to LANMessageHandler.createHeartbeatTCP, and reports failures through
 * sendFailInfoByConnectStart.
 */
package com.zalrezo.eagleeye.control.connect.pc;

import android.text.TextUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

public class WanAutoConnect extends WANTCPConnect {
    
    @Override
    public void run() {
        // super.run() runs first, so whatever WANTCPConnect.run does finishes before the polling
        // loop starts.
        super.run();

        Log.e("zzz", "WanAutoConnect--run--1");
        while (true) {

            // The host is resolved again on every pass, so a change to the eagleeye.relay.host
            // system property takes effect on the next poll; a second lookup is tried at once if
            // the first one fails.
            InetAddress inetAddress = getTransferServerInetAddress();
            if (null == inetAddress) {
                inetAddress = getTransferServerInetAddress();
                // If both lookups fail the method waits 3 seconds and then returns, which ends the
                // polling loop for good instead of waiting for the next 30-second cycle.
                if (null == inetAddress) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }

            String userName = DeviceUtils.getUserAccount();

            Log.e("zzz", "WanAutoConnect--run--2" + userName);

            // A poll happens only with a non-empty account, while LANMessageHandler is not locked
            // and has no LANTCPHeartbeatConnect; otherwise the pass just sleeps.
            if (!TextUtils.isEmpty(userName) && !LANMessageHandler.getInstance().isLock && LANMessageHandler
                    .getInstance().LANTCPHeartbeatConnect ==
                    null) {
                Log.e("zzz", "WanAutoConnect--run--3--");

                try {

                    JSONObject jsonObject = new JSONObject();
                    // A JSONException here is only logged, and the request still goes out with
                    // whatever keys were already put.
                    try {
                        jsonObject.put("deviceId", DeviceUtils.getDeviceId());
                        jsonObject.put("user", userName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.e("zzz", "WanAutoConnect--jsonData--" + jsonObject.toString());
                    // The JSON text becomes the body of a packet that createPackage builds with
                    // type 14; the socket below opens to port 13988 on the resolved relay host.
                    byte[] sendData = createPackage(jsonObject.toString().getBytes(), 14, 0);

                    Socket socket = new Socket(inetAddress, 13988);

                    Log.e("zzz", "WanAutoConnect--socket--" + socket);

                    OutputStream outputStream = socket.getOutputStream();
                    InputStream inputStream = socket.getInputStream();

                    Log.e("zzz", "WanAutoConnect--sendData.length--" + sendData.length);
                    outputStream.write(sendData);
                    outputStream.flush();

                    // getRespData reads one reply packet; the streams and socket are closed right
                    // after, so each poll uses a fresh connection.
                    String response = getRespData(inputStream);

                    inputStream.close();
                    outputStream.close();
                    socket.close();

                    Log.e("zzz", "WanAutoConnect--RespData--" + response);

                    // getRespData signals a failed read with RESPONSE_NULL, not with null.
                    if (!RESPONSE_NULL.equals(response)) {

                        try {
                            JSONObject respData = new JSONObject(response);
                            int result = respData.getInt("result");
                            // Only result 0 with a non-empty code goes on. The code string is
                            // parsed as an int, so "4821" becomes 4821, and is passed with the
                            // same address and user to a new worker thread, so the poll loop is
                            // not blocked while the connection is made.
                            if (result == 0) {

                                String code = respData.getString("code");
                                if (!TextUtils.isEmpty(code)) {
                                    Log.e("zzz", "WanAutoConnect--!TextUtils.isEmpty--code--" + code);
                                    WANAutoConnectThread wanAutoConnectThread = new WANAutoConnectThread(Integer
                                            .parseInt
                                                    (code), inetAddress, userName);
                                    wanAutoConnectThread.start();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("zzz", "WanAutoConnect--JSONException--" + e.getMessage());
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("zzz", "WanAutoConnect--IOException--" + e.getMessage());
                }

                Log.e("zzz", "WanAutoConnect--读消息循环结束");
            }

            // Every pass ends with a 30-second sleep, whether or not it polled; an interrupt only
            // cuts this sleep short and the loop carries on.
            try {
                Thread.sleep(30000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e("zzz", "WanAutoConnect--InterruptedException--" + e.getMessage());
            }
        }
    }

    /**
     * Returns the relay host's address, or null when the lookup throws UnknownHostException; the
     * host name comes from the eagleeye.relay.host system property, with a built-in default.
     */
    private InetAddress getTransferServerInetAddress() {
        InetAddress inetAddress = null;
        try {
            inetAddress = InetAddress.getByName(System.getProperty("eagleeye.relay.host", "relay.example"));
        } catch (UnknownHostException e) {
            Log.e("zzz", "WanAutoConnect--run--UnknownHostException-" + e.getMessage());
            e.printStackTrace();
        }
        return inetAddress;
    }

    /**
     * Runs one connection attempt for a connect code on its own thread; all three fields are set
     * once in the constructor and only read in run.
     */
    class WANAutoConnectThread extends Thread {

        private int connectCode;
        private InetAddress inetAddress;
        private String userName;

        public WANAutoConnectThread(int connectCode, InetAddress inetAddress, String userName) {
            this.connectCode = connectCode;
            this.inetAddress = inetAddress;
            this.userName = userName;
        }

        @Override
        public void run() {
            super.run();
            try {

                // The address query goes to port 13989 on the same relay host: the code and user,
                // as formatted by generateWanReqParams, are sent as a type 9 packet and one reply
                // is read.
                Socket socket = new Socket(inetAddress, 13989);

                String paramsReq = generateWanReqParams(connectCode, userName);

                Log.e("zzz", "WanAutoConnect--paramsReq--" + paramsReq);

                OutputStream outputStream = socket.getOutputStream();
                InputStream inputStream = socket.getInputStream();

                outputStream.write(createPackage(paramsReq.getBytes(), 9, 0));
                outputStream.flush();

                String response = getRespData(inputStream);

                Log.e("zzz", "WanAutoConnect--WANAutoConnectThread--response--" + response);
                inputStream.close();
                outputStream.close();
                socket.close();

                // A failed read is reported and ends the attempt; no heartbeat socket has been
                // opened at this point.
                if (RESPONSE_NULL.equals(response)) {
                    LANMessageHandler.getInstance().sendFailInfoByConnectStart("读取PC数据失败");
                    return;
                }

                Gson gson = new Gson();

                // The reply is parsed as WANRespBean; a result other than 0 skips everything below
                // and is reported together with its value.
                WANRespBean wanRespBean = gson.fromJson(response, WANRespBean.class);

                Log.e("zzz", "WanAutoConnect--WANAutoConnectThread--wanRespBean--" + wanRespBean.toString());
                if (wanRespBean.result == 0) {

                    // After a successful reply the thread waits 3 seconds before connecting to the
                    // returned address.
                    Thread.sleep(3000);
                    Log.e("zzz", "WanAutoConnect--WANAutoConnectThread---自动连接服务器成功3000--");

                    String serverIp = "";
                    int port = -1;

                    boolean isNeedTransfer = false;

                    // A UPNPCtrlAddress list with at least two entries, host first and port as
                    // text second, is used directly. Otherwise serverAddress supplies them and the
                    // socket needs a transfer-server session first. For example, a port entry
                    // "6000" parses to 6000.
                    if (null != wanRespBean.UPNPCtrlAddress && wanRespBean.UPNPCtrlAddress.size() >= 2) {

                        serverIp = wanRespBean.UPNPCtrlAddress.get(0);
                        port = Integer.parseInt(wanRespBean.UPNPCtrlAddress.get(1));
                        Log.e("zzz", "WanSweepCodeConnect---wanRespBean.UPNPCtrlAddress--" + serverIp +
                                "--port--" + port);

                    } else {

                        serverIp = wanRespBean.serverAddress.get(0);
                        port = Integer.parseInt(wanRespBean.serverAddress.get(1));
                        Log.e("zzz", "WanSweepCodeConnect---wanRespBean.serverAddress--" + serverIp + "--port--" +
                                port);
                        isNeedTransfer = true;
                    }

                    // This socket stays open: it carries the session handshake when one is needed
                    // and is then handed to createHeartbeatTCP as the heartbeat connection.
                    Socket heartBeatSocket = new Socket(serverIp, port);

                    Log.e("zzz", "WanAutoConnect--WANAutoConnectThread---heartBeatSocket----" + heartBeatSocket.isConnected());

                    if (isNeedTransfer) {
                        Log.e("zzz", "WanAutoConnect--WANAutoConnectThread--去连接中转服务器--");

                        TransferServerReqBean transferServerReqBean = new TransferServerReqBean();
                        transferServerReqBean.clientType = 1;
                        transferServerReqBean.code = connectCode;

                        String transferServerReqData = gson.toJson(transferServerReqBean);

                        Log.e("zzz", "WanAutoConnect--WANAutoConnectThread--中转服务器长连接参数--" +
                                transferServerReqData);

                        // The request, clientType 1 plus the connect code as JSON, is packed once
                        // as type 2049 and resent unchanged on each of up to five tries over the
                        // same socket.
                        byte[] transferServerSendData = createPackage(transferServerReqData.getBytes(), 2049, 0);

                        int sessionId;

                        boolean isSessionFail = false;
                        int result = -1;
                        for (int i = 0; i < 5; i++) {

                            OutputStream transferServerOutputStream = heartBeatSocket.getOutputStream();
                            InputStream transferServerInputStream = heartBeatSocket.getInputStream();

                            transferServerOutputStream.write(transferServerSendData);
                            transferServerOutputStream.flush();

                            // Every reply starts with a 12-byte header holding magic, type and
                            // body length. The stream ending inside it is an IOException, which
                            // the catch below reports.
                            byte[] header = new byte[HEADER_SIZE];
                            int headerByteLength = readFully(transferServerInputStream, header);
                            if (headerByteLength < HEADER_SIZE) {
                                throw new IOException("stream ended in the packet header");
                            }

                            Log.e("zzz", "WanAutoConnect--WANAutoConnectThread--for--headerByteLength--" +
                                    headerByteLength);

                            String headerMagic = parseMagic(header);

                            int type = parseType(header);

                            int length = parseLength(header);

                            Log.e("zzz", "WanAutoConnect--WANAutoConnectThread--for---headerMagic--" +
                                    headerMagic + "," +
                                    "--type--" + type + "---length--" + length);

                            // A negative length from the header is rejected, since it cannot size
                            // a buffer.
                            if (length < 0) {
                                throw new IOException("invalid packet length: " + length);
                            }

                            // 读包体
                            boolean isRespException = false;
                            // The body buffer starts at no more than 8192 bytes and doubles,
                            // capped at length, only when it is full. For length 20000 it grows
                            // 8192, 16384, then 20000; the long product keeps the doubling from
                            // overflowing int.
                            byte[] respByteData = new byte[Math.min(length, 8192)];
                            int hasReadData = 0;
                            while (hasReadData < length) {
                                if (hasReadData == respByteData.length) {
                                    respByteData = Arrays.copyOf(respByteData,
                                            (int) Math.min(length, respByteData.length * 2L));
                                }
                                int needReadData = respByteData.length - hasReadData;
                                int readLength = transferServerInputStream.read(respByteData, hasReadData,
                                        needReadData);
                                // read returns -1 at end of stream; this is reported and ends the
                                // thread without another try.
                                if (readLength == -1) {
                                    Log.e("zzz", "有异常");
                                    isRespException = true;
                                    break;
                                } else {
                                    Log.e("zzz", "WanAutoConnect--WANAutoConnectThread--while(true)--readLength--" +
                                            readLength);
                                    hasReadData += readLength;
                                }
                            }

                            if (isRespException) {
                                LANMessageHandler.getInstance().sendFailInfoByConnectStart("读取801PC返回数据失败");
                                return;
                            }

                            // The body bytes are decoded with the platform's default charset.
                            String respData = new String(respByteData);
                            Log.e("zzz", "WanAutoConnect--WANAutoConnectThread--while(true)--respData--" + respData);


                            // Gson returns null for an empty body, so a zero-length reply counts
                            // as a failed try instead of throwing.
                            SessionRespBean sessionRespBean = gson.fromJson(respData, SessionRespBean.class);
                            Log.e("zzz", "WanAutoConnect--WANAutoConnectThread--while(true)--readLength--" +
                                    sessionRespBean);

                            // Success needs reply type 2305 and result 0; the session id is then
                            // stored on the shared LANMessageHandler and the retry loop stops.
                            if (2305 == type && null != sessionRespBean && sessionRespBean.result == 0) {
                                sessionId = sessionRespBean.session;
                                LANMessageHandler.getInstance().sessionId = sessionId;
                                break;
                            } else {
                                // A failed fifth try counts as a connect-code failure. Earlier
                                // failures just retry.
                                if (i == 4) {
                                    isSessionFail = true;
                                    // result keeps the last reply's code, or -1 when the reply was
                                    // empty, for the failure message.
                                    result = null == sessionRespBean ? -1 : sessionRespBean.result;
                                }
                            }

                            // The 3-second pause follows every failed try, the fifth included, so
                            // a complete failure spends at least 15 seconds sleeping.
                            Thread.sleep(3000);
                        }

                        if (isSessionFail) {
                            Log.e("zzz", "WanAutoConnect--WANAutoConnectThread--isSessionFail--");
                            LANMessageHandler.getInstance().sendFailInfoByConnectStart("连接码无效:" + result);
                            return;
                        }
                    }

                    // This point is reached with either a direct UPnP address or a granted
                    // session. The flags are set on the shared handler before the heartbeat
                    // starts, and registerInfo builds the registration from the code and server
                    // host.
                    LANMessageHandler.getInstance().isWanScreen = true;
                    LANMessageHandler.getInstance().createHeartbeatFromType = 1;
                    Log.e("zzz", "WanAutoConnect--WANAutoConnectThread--正常连接--");

                    GroupMessage.CRegister_Req.Builder registerInfo = registerInfo(String.valueOf(connectCode), serverIp);
                    LANMessageHandler.getInstance().createHeartbeatTCP(serverIp, port, registerInfo, "",
                            heartBeatSocket);
                } else {
                    LANMessageHandler.getInstance().sendFailInfoByConnectStart("错误的状态码：" + wanRespBean.result);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("zzz", "WanAutoConnect--WANAutoConnectThread---IOException--" + e.getMessage());
                LANMessageHandler.getInstance().sendFailInfoByConnectStart(e.getMessage());
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e("zzz", "WanAutoConnect--WANAutoConnectThread---InterruptedException--" + e.getMessage());
            }
        }
    }
}
