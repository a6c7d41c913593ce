/*
 * Fetches each script of a PC-sent task over one socket, stores it under the app's scripts
 * directory, checks its digest and unzips it, reporting each step through the callback. The
 * constructor either opens a new socket to the given host and port or takes an existing one, and
 * records a failure flag that run checks first. run decodes the task, turns the trigger time into
 * epoch milliseconds, and for each valid script name calls startConnection, which sends a load
 * request and reads the framed reply before handlerScriptResp writes the rest of the stream to
 * disk. The streams and fileLength are reused per script, so scripts are handled strictly one
 * after another.
 */
package com.zalrezo.eagleeye.control.connect.pc;

import android.util.Log;

import com.zalrezo.eagleeye.control.proto.GroupMessage;
import com.zalrezo.eagleeye.control.proto.bean.AppInfo;
import com.zalrezo.eagleeye.control.proto.bean.ScriptAutoTaskInfo;
import com.zalrezo.eagleeye.control.utils.ConvertUtils;
import com.zalrezo.eagleeye.control.utils.DeviceUtils;
import com.zalrezo.eagleeye.control.utils.FileIOUtils;
import com.zalrezo.eagleeye.control.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 脚本自动任务
 */

public class ScriptsAutoTask extends LANConnect {

    private static final String TAG_NAME = "zzz";
    private AppInfo appinfo;
    /**
     * Serialized Task_Req that run decodes at its start.
     */
    private byte[] taskData;
    /**
     * Receives send and unzip results; handlerScriptResp casts it to
     * FileCallback.ScriptFileCallback, so for type 784 replies it must be that subtype.
     */
    private FileCallback fileCallback;

    private Socket fileSocket;

    /**
     * True when the socket came from the caller; run then leaves it open when done.
     */
    private boolean isAdbConnection = false;
    /**
     * Kept in fields so that handlerScriptResp can go on reading the same reply that
     * startConnection began.
     */
    private OutputStream outputStream;
    private InputStream inputStream;
    /**
     * Bytes left for the .mqep payload: set from the header length minus the MD5 part, reduced by
     * the resource section, then consumed by handlerScriptResp.
     */
    private int fileLength;

    /**
     * Set when opening the socket fails; run then returns at once so no request is sent on a null
     * socket.
     */
    private boolean isRunException = false;

    public ScriptsAutoTask(String serverIP, String fileStreamPort, Socket fileSocket, AppInfo appinfo, byte[] taskData, FileCallback fileCallback) {
        this.appinfo = appinfo;
        this.taskData = taskData;
        this.fileCallback = fileCallback;
        try {
            // A null socket means no channel was given, so one is opened to serverIP; a
            // non-numeric port throws NumberFormatException, which the IOException catch below
            // does not handle.
            if (fileSocket == null) {//Wi-Fi连接
                isAdbConnection = false;
                Log.e(TAG_NAME, "ScriptsAutoTask-----2--" + serverIP + ",port---" + fileStreamPort);
                this.fileSocket = new Socket(serverIP, Integer.valueOf(fileStreamPort));
                Log.e(TAG_NAME, "ScriptsAutoTask-----3");
            } else {//Adb连接
                isAdbConnection = true;
                this.fileSocket = fileSocket;
                Log.e(TAG_NAME, "ScriptsAutoTask-----4");
            }
        } catch (IOException e) {
            // On failure fileSocket stays null and only the flag records it; no callback is fired.
            e.printStackTrace();
            Log.e(TAG_NAME, "ScriptsAutoTask-----5" + e.getMessage());
            isRunException = true;
        }
    }

    @Override
    public void run() {
        super.run();

        if (isRunException) {
            return;
        }

        try {
            // A failure to decode, parse the date or resolve a path lands in the outer catch and
            // ends the whole loop, unlike a socket error inside startConnection, which only fails
            // that one script.
            GroupMessage.Task_Req task_req = GroupMessage.Task_Req.parseFrom(taskData);
            Log.e(TAG_NAME, "ScriptsAutoTask---- handlerLANMessageFromPC-- 脚本自动任务:" + task_req);
            ScriptAutoTaskInfo autoTaskInfo = new ScriptAutoTaskInfo();
            autoTaskInfo.taskId = task_req.getTaskId();
            autoTaskInfo.loops = task_req.getLoops();
            long convertTime = 0;
            // The fixed trigger string means no schedule and timing stays 0; any other value must
            // match yyyy-MM-dd HH:mm:ss, read in the device's default time zone, or parse throws
            // and the task stops.
            if (!task_req.getTriggerTime().equals("1900-09-11 17:00:00")) {
                convertTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .parse(task_req.getTriggerTime()).getTime();
                Log.e(TAG_NAME, "ScriptsAutoTask--convertTime =" + convertTime);
            }
            autoTaskInfo.timing = convertTime;

            // Index i is sent as the request's index, so each script keeps its queue position even
            // when earlier names are skipped.
            for (int i = 0; i < task_req.getScriptQueueList().size(); i++) {
                String scriptName = task_req.getScriptQueue(i);
                Log.e(TAG_NAME, "ScriptsAutoTask--任务：" + scriptName);
                // Names that resolve outside the scripts directory are skipped without any
                // callback.
                if (!isInScriptsDir(scriptName)) {
                    Log.e(TAG_NAME, "ScriptsAutoTask--脚本名称无效：" + scriptName);
                    continue;
                }

                GroupMessage.CLoadScript_Req loadScriptReq = GroupMessage.CLoadScript_Req.newBuilder()
                        .setHeader(LANMessageHandler.getInstance().createHeader())
                        .setDeviceId(DeviceUtils.getDeviceId())
                        .setOption(GroupMessage.ScriptOption.OPTION_SCRIPT_WITH_UI)
                        .setIndex(i)
                        .setTaskId(task_req.getTaskId())
                        .setName(scriptName).build();
                byte[] scriptRequestBytes = LANMessageHandler.getInstance().createPackage(loadScriptReq.toByteArray(),
                        LANMessageHandler.LOAD_SCRIPT_REQ);

                //定时任务
                if (autoTaskInfo.timing != 0) {
                    // For a timed task the shared autoTaskInfo gets a one-element list holding
                    // only this script, replaced on every pass; untimed tasks leave scriptName
                    // untouched.
                    List<String> scriptQueue = new ArrayList<>();
                    scriptQueue.add(scriptName);
                    autoTaskInfo.scriptName = scriptQueue;
                }
                // Runs synchronously: the reply for this script is fully read before the next
                // request is written.
                startConnection(scriptRequestBytes, scriptName, autoTaskInfo);
            }

        } catch (Exception e) {
            Log.e(TAG_NAME, "ScriptAutoTask--run--exception--" + e.getMessage());
        } finally {
            Log.e(TAG_NAME, "ScriptAutoTask--run--关闭处理--finally--1");
            //Adb模式不需要关闭
            if (!isAdbConnection) {
                Log.e(TAG_NAME, "ScriptAutoTask--run--关闭处理--finally--2");
                // In Wi-Fi mode the socket opened by the constructor is closed once, after all
                // scripts.
                stopConnection();
            }
        }
    }

    /**
     * Sends one framed load request and reads the reply: a header, then MD5_SIZE bytes of MD5
     * text, then for type 784 a UIP_FILE_SIZE-byte resource length, the resource bytes and the
     * script bytes.
     */
    private void startConnection(byte[] scriptRequestBytes, String scriptName, ScriptAutoTaskInfo autoTaskInfo) {
        Log.e(TAG_NAME, "ScriptsAutoTask---startConnection--1");
        try {
            inputStream = fileSocket.getInputStream();//获取输入流
            outputStream = fileSocket.getOutputStream();//获取输出流

            outputStream.write(scriptRequestBytes);
            outputStream.flush();//输出流
            Log.e(TAG_NAME, "ScriptsAutoTask---startConnection--2");

            byte[] headByte = new byte[HEADER_SIZE]; //头 12个字节
            readFully(inputStream, headByte);
            String magicHexString = parseMagic(headByte);//匹配BEEF
            int type = parseType(headByte);//具体类型
            int length = parseLength(headByte);
            // A zero length means the PC has nothing for this script; it returns with no callback.
            if (length == 0) {
                Log.e(TAG_NAME, "ScriptsAutoTask---startConnection--5--log没有数据");
                return;
            }
            // Example: header length MD5_SIZE + UIP_FILE_SIZE + 300 with uipLength 100 gives
            // fileLength UIP_FILE_SIZE + 300 here and 200 once the resource section is taken off
            // below.
            fileLength = length - MD5_SIZE;

            Log.e(TAG_NAME, "length = " + length);
            Log.e(TAG_NAME, "fileLength = " + fileLength);

            String headerLogStr = "magicHexString = " + magicHexString + "\ntype = " + type + "\nlength = " + length;
            Log.e(TAG_NAME, "ScriptsAutoTask---startConnection--3--log" + headerLogStr);

            // A wrong magic ends this script with no callback.
            if (!isBeefBeef(magicHexString)) {//PC端检验消息是否正确，
                return;
            }

            Log.e(TAG_NAME, "ScriptsAutoTask---startConnection--4--log");

            //32字节MD5字符串
            byte[] md5Bytes = new byte[MD5_SIZE];
            // md5Length is only logged; a short read is not rejected here.
            int md5Length = readFully(inputStream, md5Bytes);
            // Decoded with the platform charset and later compared to a lowercased local digest,
            // so the PC must send lowercase hex for a match.
            String PCScriptMD5 = new String(md5Bytes);
            Log.e(TAG_NAME, "ScriptsAutoTask---startConnection--5--log" + md5Length);

            //创建脚本资源文件
            if (type == 784) {
                //4字节资源文件长度
                byte[] uipLengthBytes = new byte[UIP_FILE_SIZE];
                readFully(inputStream, uipLengthBytes);
                // The same raw length bytes are fed into the digest check in handlerScriptResp.
                int uipLength = ConvertUtils.bytes2Int(uipLengthBytes);
                Log.e(TAG_NAME, "ScriptsAutoTask---startConnection--7--log--" + uipLength);

                //PC返回的资源文件写入到.uip文件
                File realScriptUIPFile = new File(appinfo.getScriptsDirPath() + File.separator + scriptName, "script.uip");
                // Given uipLength so that only the resource section is taken from the stream,
                // ahead of the script bytes handlerScriptResp reads.
                FileIOUtils.writeUIPFileFromIS(realScriptUIPFile, inputStream, uipLength, false);

                //剩余的脚本文件长度
                fileLength = fileLength - uipLength - UIP_FILE_SIZE;
                //解析脚本资源文件
                handlerScriptResp(PCScriptMD5, realScriptUIPFile, uipLengthBytes, scriptName, autoTaskInfo);
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG_NAME, "ScriptsAutoTask---startConnection--8--log" + e.getMessage());
            // Any socket error fails just this script; run moves on to the next name.
            fileCallback.onSendFailed(scriptName);
        }
    }

    /**
     * Canonical paths resolve .. and symbolic links, so a name such as ../other lands outside
     * basePath and is rejected; both the folder and the .mqep name are checked because both are
     * written to.
     */
    private boolean isInScriptsDir(String scriptName) throws IOException {
        File scriptsDir = new File(appinfo.getScriptsDirPath(), "").getCanonicalFile();
        String basePath = scriptsDir.getPath();
        // The trailing separator stops a sibling directory whose name merely starts with the same
        // text from passing the prefix test.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return new File(scriptsDir, scriptName).getCanonicalPath().startsWith(basePath)
                && new File(scriptsDir, scriptName + ".mqep").getCanonicalPath().startsWith(basePath);
    }

    /**
     * Logs but does not rethrow an IOException; if the socket close throws, the stream closes
     * after it are skipped.
     */
    public void stopConnection() {
        try {
            if (fileSocket != null) {
                fileSocket.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析脚本资源文件
     *
     * @param PCScriptMD5 PC返回的MD5
     * @param realScriptUIPFile 资源文件
     * @param uipLengthBytes 资源文件长度字节
     * @param scriptName 脚本MQEP文件名称
     * @param autoTaskInfo 脚本自动任务
     */
    private void handlerScriptResp(final String PCScriptMD5, File realScriptUIPFile, byte[] uipLengthBytes, final String scriptName, final ScriptAutoTaskInfo autoTaskInfo) {
        Log.e(TAG_NAME, "ScriptsAutoTask---handlerScriptResp--1--" + PCScriptMD5);
        // Throws ClassCastException unless the caller passed a ScriptFileCallback.
        final FileCallback.ScriptFileCallback scriptFileCallback = (FileCallback.ScriptFileCallback) fileCallback;

        // Archive and unzip folder share the script name inside the scripts directory, the same
        // two paths isInScriptsDir checked.
        final File MQEPFile = new File(appinfo.getScriptsDirPath(), scriptName + ".mqep");
        Log.e(TAG_NAME, "ScriptsAutoTask---handlerScriptResp--2--MQEPFile-" + MQEPFile.getAbsolutePath());

        final File scriptUnzipDir = new File(appinfo.getScriptsDirPath(), scriptName);
        Log.e(TAG_NAME, "ScriptsAutoTask---handlerScriptResp--3--scriptUnzipDir-" + scriptUnzipDir.getAbsolutePath());

        scriptFileCallback.onSending(scriptName);

        // Takes the remaining fileLength bytes of the reply into the archive.
        boolean isSucWriteScript = FileIOUtils.writeFileFromIS(MQEPFile, inputStream, fileLength, false);

        Log.e(TAG_NAME, "ScriptsAutoTask---handlerScriptResp--4--isSucWriteScript-" + isSucWriteScript);

        /** 本地生成的MD5 */
        String androidGeneratedFileMd5 = FileIOUtils.getMultipleFileMD5(realScriptUIPFile, MQEPFile, uipLengthBytes).toLowerCase();
        Log.e(TAG_NAME, "ScriptsAutoTask---handlerScriptResp--4--androidGeneratedFileMd5-" + androidGeneratedFileMd5);

        //文件写入成功，并且MD5值相等
        if (isSucWriteScript && PCScriptMD5.equals(androidGeneratedFileMd5)) {
            Log.e(TAG_NAME, "ScriptsAutoTask---handlerScriptResp--4--文件长度scriptUnzipDir-" + androidGeneratedFileMd5);

            // Success is reported before unzipping, so onUnzipFailed may still follow for the same
            // script.
            scriptFileCallback.onSendSucceed(scriptName, scriptUnzipDir.getAbsolutePath());
            Log.e(TAG_NAME, "ScriptsAutoTask---handlerScriptResp--6--scriptUnzipDir-");

            try {
                Log.e(TAG_NAME, "ScriptsAutoTask---handlerScriptResp--7--scriptUnzipDir-");
                ZipUtils.unzipFile(MQEPFile, scriptUnzipDir);

                // The false second argument applies each permission to all users, not only the
                // owner; only the folder itself changes, not the files unzipped into it.
                scriptUnzipDir.setExecutable(true, false);//给当前用户脚本的执行权限
                scriptUnzipDir.setReadable(true, false);//给当前用户脚本的可读权限
                scriptUnzipDir.setWritable(true, false);//给当前用户脚本的写入权限

                Log.e(TAG_NAME, "ScriptsAutoTask---handlerScriptResp--8--scriptUnzipDir--查看线程Thread" + Thread.currentThread().getName());
                // The unzip result is delivered on a new thread, so this method returns without
                // waiting for the callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Result text is the folder path and the loop count, for example
                        // .../scripts/demo,3.
                        StringBuilder resultBuilder = new StringBuilder();
                        resultBuilder.append(scriptUnzipDir.getAbsolutePath());
                        resultBuilder.append(",");
                        resultBuilder.append(autoTaskInfo.loops);
                        //有定时任务并且定时任务的剩余时间大于0
                        if (autoTaskInfo.timing != 0 && (autoTaskInfo.timing - System.currentTimeMillis()) > 0) {
                            scriptFileCallback.onUnzipSucceed(resultBuilder.toString(), autoTaskInfo.taskId);
                        } else {
                            scriptFileCallback.onUnzipSucceed(resultBuilder.toString(), "");
                        }
                    }
                }).start();
                Log.e(TAG_NAME, "ScriptsAutoTask---handlerScriptResp--88--scriptUnzipDir--查看线程Thread" + Thread.currentThread().getName());
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG_NAME, "ScriptsAutoTask---handlerScriptResp--9--scriptUnzipDir-" + e.getMessage());
                // Unzip failure reports the folder path, while the other failure callbacks get the
                // script name.
                scriptFileCallback.onUnzipFailed(scriptUnzipDir.getAbsolutePath());
            }

        } else {
            Log.e(TAG_NAME, "ScriptsAutoTask---handlerScriptResp--5--scriptUnzipDir-");
            scriptFileCallback.onSendFailed(scriptName);
        }
    }

}
