package com.zalrezo.eagleeye.control.connect.pc;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.zalrezo.eagleeye.control.connect.app.AppConnect;
import com.zalrezo.eagleeye.control.proto.GroupMessage;
import com.zalrezo.eagleeye.control.proto.bean.AppInfo;
import com.zalrezo.eagleeye.control.utils.DeviceUtils;
import com.zalrezo.eagleeye.control.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * The hub of the PC links: builds the packets, keeps the heartbeat connection and routes the PC's
 * messages to the connection that serves each.
 */
public class LANMessageHandler {

    /** PC: connect request (CConnect_Req), by UDP (Wi-Fi) or by TCP on 127.0.0.1 (USB) */
    public static final int CONNECT_REQ = 257;
    /** 手机: 注册 (CRegister_Req), the first packet on the heartbeat connection */
    public static final int REGISTER_REQ = 258;
    /** 手机: 心跳 (Header) */
    public static final int HEARTBEAT_REQ = 259;
    /** 双向: 设备重命名 (CRename_Req) */
    public static final int DEVICE_RENAME = 260;
    /** PC: 推送应用 (CPCFile_Req), fetched by LOAD_APP_REQ, answered by 775 */
    public static final int PUSH_APP_REQ = 261;
    /** PC: 推送脚本 (CPCFile_Req), fetched by 528, answered by 784 */
    public static final int PUSH_SCRIPT_REQ = 262;
    /** PC: 推送文件 (CPCFile_Req), fetched by LOAD_FILE_REQ, answered by 800 */
    public static final int PUSH_FILE_REQ = 263;
    /** PC: 脚本自动任务 (CStartTask_Req holding the Task_Req) */
    public static final int TASK_REQ = 264;
    /** PC: 请求上传 a file of <sdk folder>/files (CPCFile_Req) */
    public static final int UPLOAD_REQ = 265;
    /** 手机: 文件结果 (CFileState_Notify), on the heartbeat connection */
    public static final int FILE_STATE = 266;
    /** 手机 -> PC文件端口: 请求应用 (CLoadFile_Req) */
    public static final int LOAD_APP_REQ = 519;
    /** 手机 -> PC文件端口: 请求脚本 (CLoadScript_Req) */
    public static final int LOAD_SCRIPT_REQ = 528;
    /** 手机 -> PC文件端口: 请求文件 (CLoadFile_Req) */
    public static final int LOAD_FILE_REQ = 544;
    /** 手机 -> PC文件端口: 上传文件 (CUploadFile_Resp) */
    public static final int UPLOAD_FILE = 560;

    /** The heartbeat's args of a USB connection (non-empty args make it USB_CONNECT) */
    private static final String USB_ARGS = "usb";

    private static volatile LANMessageHandler instance;

    public boolean isAuth = false;
    /** 被PC锁定: set by registerInfo when a PC takes the phone, cleared on disconnect */
    public boolean isLock = false;
    /** 广域网中转的session, 0 when none */
    public int sessionId = 0;
    /** 0: 心跳连接由PC请求创建, 1: 由扫码连接创建 */
    public int createHeartbeatFromType = 0;
    public boolean isWanScreen = false;
    public LANTCPHeartbeatConnect LANTCPHeartbeatConnect;

    private PCRenameListener mPCRenameListener;
    private AppInfo appInfo;
    private Socket adbFileSocket;
    private LANFileConnect adbFileConnect;

    private LANMessageHandler() {
    }

    public static LANMessageHandler getInstance() {
        if (instance == null) {
            synchronized (LANMessageHandler.class) {
                if (instance == null) {
                    instance = new LANMessageHandler();
                }
            }
        }
        return instance;
    }

    public interface PCRenameListener {
        void rename(String name);
    }

    public void setPCRenameListener(PCRenameListener pcRenameListener) {
        mPCRenameListener = pcRenameListener;
    }

    public void setAppInfo(AppInfo appInfo) {
        Log.e("zzz", "LANMessageHandler--setAppInfo--" + appInfo);
        this.appInfo = appInfo;
    }

    /**
     * The PC's file connection over USB (adb forward to 10080): the files the PC pushes are
     * fetched on it one after another.
     */
    public void setAdbFileSocket(Socket socket) {
        Log.e("zzz", "LANMessageHandler--setAdbFileSocket--" + socket);
        adbFileSocket = socket;
        adbFileConnect = new LANFileConnect(socket, createFileCallback());
        adbFileConnect.start();
    }

    /**
     * The screen's state from the PowerManager of the process's application; on when the process
     * has none.
     */
    public boolean isScreenOn() {
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            return true;
        }
        PowerManager powerManager = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
        return powerManager.isInteractive();
    }

    public GroupMessage.Header createHeader() {
        return GroupMessage.Header.newBuilder()
                .setDeviceId(DeviceUtils.getDeviceId())
                .setTime(System.currentTimeMillis())
                .build();
    }

    /**
     * 拼接数据包: magic beefbeef, type (the session in its high half when there is one), length,
     * then the body, little-endian.
     */
    public byte[] createPackage(byte[] data, int type) {
        int dataLen = data == null ? 0 : data.length;
        byte[] bytes = new byte[ConnectThread.HEADER_SIZE + dataLen];
        int headType = sessionId << 16 | type;
        bytes[0] = (byte) 0xef;
        bytes[1] = (byte) 0xbe;
        bytes[2] = (byte) 0xef;
        bytes[3] = (byte) 0xbe;
        bytes[4] = (byte) (headType & 0xFF);
        bytes[5] = (byte) (headType >> 8 & 0xFF);
        bytes[6] = (byte) (headType >> 16 & 0xFF);
        bytes[7] = (byte) (headType >> 24 & 0xFF);
        bytes[8] = (byte) (dataLen & 0xFF);
        bytes[9] = (byte) (dataLen >> 8 & 0xFF);
        bytes[10] = (byte) (dataLen >> 16 & 0xFF);
        bytes[11] = (byte) (dataLen >> 24 & 0xFF);
        if (dataLen > 0) {
            System.arraycopy(data, 0, bytes, ConnectThread.HEADER_SIZE, dataLen);
        }
        return bytes;
    }

    public byte[] createHeartbeatPackage() {
        return createPackage(createHeader().toByteArray(), HEARTBEAT_REQ);
    }

    /**
     * Opens the heartbeat connection (on socket when one is given, else to ip:port), which first
     * sends the register, and keeps it until it disconnects.
     */
    public void createHeartbeatTCP(String ip, int port, GroupMessage.CRegister_Req.Builder builder, String args,
                                   Socket socket) {
        Log.e("zzz", "LANMessageHandler--createHeartbeatTCP--" + ip + ":" + port + "--args--" + args);
        byte[] registerBytes = createPackage(builder.build().toByteArray(), REGISTER_REQ);
        final LANTCPHeartbeatConnect heartbeatConnect = new LANTCPHeartbeatConnect(ip, port, socket, registerBytes);
        if (heartbeatConnect.isNewSocketFailure) {
            sendFailInfoByConnectStart("心跳连接失败:" + ip + ":" + port);
            return;
        }
        heartbeatConnect.setArgsConnect(args);
        heartbeatConnect.setHeartbeatConnectionStateListener(new LANTCPHeartbeatConnect.HeartbeatConnectionStateListener() {
            @Override
            public void onConnection() {
            }

            @Override
            public void onDisconnection() {
                Log.e("zzz", "LANMessageHandler--onDisconnection--");
                if (LANTCPHeartbeatConnect == heartbeatConnect) {
                    LANTCPHeartbeatConnect = null;
                }
            }
        });
        LANTCPHeartbeatConnect = heartbeatConnect;
        AppConnect.sConnectTime = System.currentTimeMillis();
        heartbeatConnect.start();
    }

    /**
     * 清空参数信息, when the heartbeat connection ends.
     */
    public void clearParamsValue() {
        Log.e("zzz", "LANMessageHandler--clearParamsValue--");
        isLock = false;
        sessionId = 0;
        createHeartbeatFromType = 0;
        isWanScreen = false;
    }

    /**
     * Reports a connection that could not be made.
     */
    public void sendFailInfoByConnectStart(String reason) {
        Log.e("zzz", "LANMessageHandler--sendFailInfoByConnectStart--连接失败--" + reason);
    }

    /**
     * The name given on the phone, for the PC.
     */
    public void sendRenameMessageToPC(String name) {
        Log.e("zzz", "LANMessageHandler--sendRenameMessageToPC--" + name);
        DeviceUtils.putDeviceName(name);
        LANTCPHeartbeatConnect heartbeatConnect = LANTCPHeartbeatConnect;
        if (heartbeatConnect != null) {
            GroupMessage.CRename_Req rename = GroupMessage.CRename_Req.newBuilder()
                    .setHeader(createHeader())
                    .setDeviceId(DeviceUtils.getDeviceId())
                    .setName(name).build();
            heartbeatConnect.sendData(createPackage(rename.toByteArray(), DEVICE_RENAME));
        }
    }

    /**
     * A PC message: ip is the PC's address when it came by UDP or TCP 10081 (null on the heartbeat
     * connection); socket is the USB connection handed over by LANTCPConnect.
     */
    public void handlerLANMessageFromPC(int type, byte[] body, String ip, Socket socket) {
        Log.e("zzz", "LANMessageHandler--handlerLANMessageFromPC--type--" + type + "--ip--" + ip);
        try {
            switch (type) {
                case CONNECT_REQ: {
                    GroupMessage.CConnect_Req connectReq = GroupMessage.CConnect_Req.parseFrom(body);
                    GroupMessage.CRegister_Req.Builder builder = new ConnectThread() {
                    }.registerInfo(connectReq.getArg(), ip);
                    createHeartbeatFromType = 0;
                    if (socket != null) {
                        //USB: 在PC连接的socket上心跳
                        createHeartbeatTCP(ip, LANConnect.PORT, builder, USB_ARGS, socket);
                    } else {
                        //WiFi: 连接PC的心跳端口
                        createHeartbeatTCP(ip, connectReq.getPort(), builder, "", null);
                    }
                    break;
                }
                case DEVICE_RENAME: {
                    GroupMessage.CRename_Req renameReq = GroupMessage.CRename_Req.parseFrom(body);
                    if (mPCRenameListener != null) {
                        mPCRenameListener.rename(renameReq.getName());
                    }
                    break;
                }
                case PUSH_APP_REQ:
                case PUSH_FILE_REQ: {
                    GroupMessage.CPCFile_Req fileReq = GroupMessage.CPCFile_Req.parseFrom(body);
                    GroupMessage.CLoadFile_Req loadFileReq = GroupMessage.CLoadFile_Req.newBuilder()
                            .setHeader(createHeader())
                            .setDeviceId(DeviceUtils.getDeviceId())
                            .setName(fileReq.getName()).build();
                    byte[] data = createPackage(loadFileReq.toByteArray(),
                            type == PUSH_APP_REQ ? LOAD_APP_REQ : LOAD_FILE_REQ);
                    startFileConnect(ip, fileReq, data);
                    break;
                }
                case PUSH_SCRIPT_REQ: {
                    GroupMessage.CPCFile_Req fileReq = GroupMessage.CPCFile_Req.parseFrom(body);
                    GroupMessage.CLoadScript_Req loadScriptReq = GroupMessage.CLoadScript_Req.newBuilder()
                            .setHeader(createHeader())
                            .setDeviceId(DeviceUtils.getDeviceId())
                            .setOption(GroupMessage.ScriptOption.OPTION_SCRIPT)
                            .setName(fileReq.getName()).build();
                    startFileConnect(ip, fileReq, createPackage(loadScriptReq.toByteArray(), LOAD_SCRIPT_REQ));
                    break;
                }
                case TASK_REQ: {
                    GroupMessage.CStartTask_Req startTaskReq = GroupMessage.CStartTask_Req.parseFrom(body);
                    new ScriptsAutoTask(getPCIP(ip), String.valueOf(startTaskReq.getFilePort()),
                            isUSBConnect() ? adbFileSocket : null, appInfo,
                            startTaskReq.getTask().toByteArray(), createFileCallback()).start();
                    break;
                }
                case UPLOAD_REQ: {
                    GroupMessage.CPCFile_Req fileReq = GroupMessage.CPCFile_Req.parseFrom(body);
                    byte[] data = createUploadPackage(fileReq.getName());
                    if (isUSBConnect()) {
                        new FileUploadsConnect(adbFileSocket, data).start();
                    } else {
                        new FileUploadsConnect(getPCIP(ip), String.valueOf(fileReq.getFilePort()), data).start();
                    }
                    break;
                }
                default: {
                    Log.e("zzz", "LANMessageHandler--handlerLANMessageFromPC--未知类型--" + type);
                    if (socket != null) {
                        socket.close();
                    }
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("zzz", "LANMessageHandler--handlerLANMessageFromPC--IOException--" + e.getMessage());
        }
    }

    /**
     * Over USB the request goes on the ADB file connection's queue, over Wi-Fi to the PC's file port.
     */
    private void startFileConnect(String ip, GroupMessage.CPCFile_Req fileReq, byte[] data) {
        if (isUSBConnect()) {
            adbFileConnect.putPCFileInfo(new LANFileConnect.PCFileInfo(data, fileReq.getName(), appInfo,
                    createFileCallback()));
        } else {
            new LANFileConnect(getPCIP(ip), String.valueOf(fileReq.getFilePort()), fileReq.getName(), appInfo, data,
                    createFileCallback()).start();
        }
    }

    private boolean isUSBConnect() {
        LANTCPHeartbeatConnect heartbeatConnect = LANTCPHeartbeatConnect;
        return heartbeatConnect != null && heartbeatConnect.typeConnect == LANTCPHeartbeatConnect.USB_CONNECT;
    }

    private String getPCIP(String ip) {
        LANTCPHeartbeatConnect heartbeatConnect = LANTCPHeartbeatConnect;
        if (ip == null && heartbeatConnect != null) {
            return heartbeatConnect.getHeartbeatPCIP();
        }
        return ip;
    }

    /**
     * The file <sdk folder>/files/name with its MD5; no data when it cannot be read.
     */
    private byte[] createUploadPackage(String name) {
        GroupMessage.CUploadFile_Resp.Builder upload = GroupMessage.CUploadFile_Resp.newBuilder()
                .setHeader(createHeader())
                .setDeviceId(DeviceUtils.getDeviceId())
                .setName(name);
        File file = new File(new File(appInfo.getSdkFolder(), "files"), name);
        try (FileInputStream in = new FileInputStream(file)) {
            upload.setData(ByteString.readFrom(in));
            upload.setMd5(FileUtils.getFileMD5ToString(file).toLowerCase());
        } catch (IOException e) {
            Log.e("zzz", "LANMessageHandler--createUploadPackage--" + e.getMessage());
        }
        return createPackage(upload.build().toByteArray(), UPLOAD_FILE);
    }

    /**
     * Reports each result of a push or a task to the PC on the heartbeat connection.
     */
    private FileCallback.ScriptFileCallback createFileCallback() {
        return new FileCallback.ScriptFileCallback() {
            @Override
            public void onSending(String fileName) {
                sendFileState(GroupMessage.FileState.FILE_SENDING, fileName, "", "");
            }

            @Override
            public void onSendSucceed(String fileName, String detail) {
                sendFileState(GroupMessage.FileState.FILE_SEND_SUCCEED, fileName, detail, "");
            }

            @Override
            public void onSendFailed(String fileName) {
                sendFileState(GroupMessage.FileState.FILE_SEND_FAILED, fileName, "", "");
            }

            @Override
            public void onUnzipSucceed(String result, String taskId) {
                sendFileState(GroupMessage.FileState.FILE_UNZIP_SUCCEED, "", result, taskId);
            }

            @Override
            public void onUnzipFailed(String scriptDir) {
                sendFileState(GroupMessage.FileState.FILE_UNZIP_FAILED, "", scriptDir, "");
            }
        };
    }

    private void sendFileState(GroupMessage.FileState state, String name, String info, String taskId) {
        Log.e("zzz", "LANMessageHandler--sendFileState--" + state + "--" + name + "--" + info + "--" + taskId);
        LANTCPHeartbeatConnect heartbeatConnect = LANTCPHeartbeatConnect;
        if (heartbeatConnect != null) {
            GroupMessage.CFileState_Notify notify = GroupMessage.CFileState_Notify.newBuilder()
                    .setHeader(createHeader())
                    .setDeviceId(DeviceUtils.getDeviceId())
                    .setState(state)
                    .setName(name == null ? "" : name)
                    .setInfo(info == null ? "" : info)
                    .setTaskId(taskId == null ? "" : taskId).build();
            heartbeatConnect.sendData(createPackage(notify.toByteArray(), FILE_STATE));
        }
    }
}
