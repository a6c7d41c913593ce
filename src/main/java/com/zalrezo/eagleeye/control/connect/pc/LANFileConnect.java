/*
 * Sends a request payload over a socket and then receives one framed reply. The reply is a
 * fixed-size header, a check for the magic value, an MD5 string, and then file content. The reply
 * type decides where the content goes: an APK, a script archive that is then unzipped, or a plain
 * file saved under the app's folders. Built with host and port, it opens its own socket, does one
 * exchange and closes. Built with an existing socket, it loops, taking PCFileInfo jobs queued by
 * putPCFileInfo and reusing that socket for each exchange. startConnection fills the shared fields
 * (streams, fileLength, fileName, appinfo, fileCallback) that the handlers then read, so the
 * handlers only work when called from it on the run thread.
 */
package com.zalrezo.eagleeye.control.connect.pc;

import android.util.Log;

import com.zalrezo.eagleeye.control.proto.bean.AppInfo;
import com.zalrezo.eagleeye.control.utils.FileIOUtils;
import com.zalrezo.eagleeye.control.utils.FileUtils;
import com.zalrezo.eagleeye.control.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * <p/>
 * send file or receive file
 */

public class LANFileConnect extends LANConnect {
    /**
     * Receives every outcome. In queue mode it is replaced by the callback of each job taken from
     * the queue.
     */
    private FileCallback fileCallback;
    private Socket fileSocket;
    private byte[] data;
    private String fileName;
    /**
     * Number of content bytes that follow the MD5 in the reply body. Each handler reads exactly
     * this many bytes from inputStream.
     */
    private int fileLength;
    private AppInfo appinfo;
    /**
     * Chooses the mode in run: true means loop over queued jobs on a shared socket, false means a
     * single exchange on a socket this object opened.
     */
    private boolean isAdbConnection = false;
    private ArrayBlockingQueue<PCFileInfo> PCFileInfoArrayBlockingQueue;

    private InputStream inputStream;
    private OutputStream outputStream;

    public LANFileConnect(String host, String port, String fileName, AppInfo appinfo, byte[] data, FileCallback fileCallback) {
        this.fileName = fileName;
        this.appinfo = appinfo;
        this.data = data;
        this.fileCallback = fileCallback;
        Log.e("zzz", "LANFileConnect-----1");
        try {
            isAdbConnection = false;
            Log.e("zzz", "LANFileConnect-----2--" + host + ",port---" + port);
            // If connecting throws, fileSocket stays null, and run reports onSendFailed instead of
            // attempting the exchange.
            fileSocket = new Socket(host, Integer.valueOf(port));

            Log.e("zzz", "LANFileConnect-----3");
        } catch (IOException e) {
            e.printStackTrace();

            Log.e("zzz", "LANFileConnect-----4");
        }
    }

    public LANFileConnect(Socket socket, FileCallback fileCallback) {
        this.fileSocket = socket;
        this.fileCallback = fileCallback;
        // Bounded to 20 pending jobs. Once it is full, putPCFileInfo blocks its caller until run
        // takes one.
        PCFileInfoArrayBlockingQueue = new ArrayBlockingQueue<>(20);
        isAdbConnection = true;
        Log.e("zzz", "LANFileConnect-----5");

    }

    @Override
    public void run() {
        super.run();
        Log.e("zzz", "LANFileConnect-----6");
        if (isAdbConnection) {
            Log.e("zzz", "LANFileConnect-----7" + !fileSocket.isClosed());
            // The closed check runs only between jobs. While take() waits for a job, a closed
            // socket goes unnoticed. An InterruptedException is logged and the loop keeps going.
            while (!fileSocket.isClosed()) {
                try {
                    Log.e("zzz", "LANFileConnect-----8");
                    PCFileInfo pcFileInfo = PCFileInfoArrayBlockingQueue.take();
                    // Copies the job into the instance fields because startConnection and the
                    // handlers read their inputs from fields, not parameters.
                    data = pcFileInfo.getData();
                    fileName = pcFileInfo.getFileName();
                    appinfo = pcFileInfo.getAppinfo();
                    fileCallback = pcFileInfo.getFileCallback();
                    Log.e("zzz", "LANFileConnect-----9");
                    startConnection();
                    Log.e("zzz", "LANFileConnect-----10");

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e("zzz", "LANFileConnect-----11");

                }
            }
        } else {
            Log.e("zzz", "LANFileConnect-----12");
            // The socket is null only when the host/port constructor failed to connect.
            if (fileSocket == null) {
                fileCallback.onSendFailed(fileName);
                return;
            }
            startConnection();
            Log.e("zzz", "LANFileConnect-----13");
            // In one-shot mode the socket and streams are closed after the single exchange. In
            // queue mode nothing here closes them.
            stopConnection();
            Log.e("zzz", "LANFileConnect-----14");

        }

    }

    /**
     * Writes data, flushes, then blocks reading the header. An empty body, a wrong magic value or
     * an unknown type ends the call without any callback. Only an IOException reports onSendFailed
     * here.
     */
    private void startConnection() {
        Log.e("zzz", "LANFileConnect---startConnection--1");
        try {
            inputStream = fileSocket.getInputStream();
            outputStream = fileSocket.getOutputStream();
            outputStream.write(data);
            outputStream.flush();

            Log.e("zzz", "LANFileConnect---startConnection--2");
            byte[] headDatas = new byte[HEADER_SIZE];
            readFully(inputStream, headDatas);

            String magicHexString = parseMagic(headDatas);
            int type = parseType(headDatas);
            int length = parseLength(headDatas);

            // A zero-length body returns before the MD5 is read, and no callback fires.
            if (length == 0) {
                Log.e("zzz", "LANFileConnect---startConnection--5--log没有数据");
                return;
            }
            // the body starts with a 32-byte MD5 string, the rest is the file content
            fileLength = length - MD5_SIZE;
            // For example, a body length of 1032 with the 32-byte MD5 gives a fileLength of 1000
            // content bytes.
            Log.e("zzz", "length = " + length);
            Log.e("zzz", "fileLength = " + fileLength);
            String headerResult = "magicHexString = " + magicHexString + "\n" +
                    "type = " + type + "\n" +
                    "length = " + length;
            Log.e("zzz", "LANFileConnect---startConnection--3--log" + headerResult);

            // With any other magic value nothing more is read, and the caller hears nothing back.
            boolean isSupportType = isBeefBeef(magicHexString);
            if (isSupportType) {
                Log.e("zzz", "LANFileConnect---startConnection--4--log");
                byte[] md5Bytes = new byte[MD5_SIZE];
                int readDataResultLength = readFully(inputStream, md5Bytes);
                Log.e("zzz", "LANFileConnect---startConnection--5--log" + readDataResultLength);
                // The MD5 is kept as text and each handler compares it against a hash of the
                // written file.
                String PCFileMD5 = new String(md5Bytes);
                // 775 is stored as an APK, 784 as a script archive and 800 as a plain file. Any
                // other type is ignored.
                switch (type) {
                    case 775: {
                        Log.e("zzz", "LANFileConnect---startConnection--6--log");
                        handlerAppResp(PCFileMD5);
                        break;
                    }
                    case 784: {
                        Log.e("zzz", "LANFileConnect---startConnection--7--log");
                        handlerScriptResp(PCFileMD5);
                        break;
                    }
                    case 800: {
                        handlerFileResp(PCFileMD5);
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("zzz", "LANFileConnect---startConnection--8--log" + e.getMessage());
            fileCallback.onSendFailed(fileName);
        }
    }


    /**
     * Writes the content to files/fileName inside the SDK folder without checking the MD5. On
     * success it reports the share of fileLength actually on disk as a percentage string.
     */
    private void handlerFileResp(String PCFileMD5) {
        try {
            File sdkFolder = appinfo.getSdkFolder();
            File pcFilesDir = new File(sdkFolder, "files");
            if (!pcFilesDir.exists()) {
                pcFilesDir.mkdirs();
            }

            File fileResp = new File(pcFilesDir, fileName);
            //写入到SDK安装目录中
            FileIOUtils.writeFileFromIS(fileResp, inputStream, fileLength, false);
            // fileResp.length() is a long, so the multiplication cannot overflow int. For example,
            // 500 of 1000 bytes gives "50". A fileLength of 0 throws ArithmeticException, which is
            // caught below and reported as onSendFailed.
            int pro = (int) (fileResp.length() * 100 / fileLength);
            fileCallback.onSendSucceed(fileName, String.valueOf(pro));
        } catch (Exception e) {
            Log.e("zzz", "LANFileConnect--文件传输异常--" + e.getMessage());
            fileCallback.onSendFailed(fileName);
        }

    }

    /**
     * Closes the socket before its streams. An IOException from one close skips the closes after
     * it.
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
     * Writes the APK into the app's APK directory under fileName. onSending fires before the
     * write. Success needs both a completed write and an MD5 match that ignores case, and it
     * reports the file's absolute path.
     */
    private void handlerAppResp(String PCFileMD5) {
        Log.e("zzz", "LANFileConnect---handlerAppResp--1--file--" + fileName + ",--" + appinfo.getApksDirPath());
        File targetAPPFile = new File(appinfo.getApksDirPath(), fileName);
        fileCallback.onSending(fileName);
        boolean writeLocalFile;
        Log.e("zzz", "LANFileConnect---handlerAppResp--2--PCFileMD5--" + PCFileMD5);
        writeLocalFile = FileIOUtils.writeFileFromIS(targetAPPFile, inputStream, fileLength, false);
        if (writeLocalFile && FileUtils.getFileMD5ToString(targetAPPFile).equalsIgnoreCase(PCFileMD5)) {
            Log.e("zzz", "LANFileConnect---handlerAppResp--3--" + targetAPPFile.getAbsolutePath());
            fileCallback.onSendSucceed(fileName, targetAPPFile.getAbsolutePath());
        } else {
            Log.e("zzz", "LANFileConnect---handlerAppResp--4--");
            fileCallback.onSendFailed(fileName);
        }

    }

    /**
     * Saves the archive as fileName.mqep in the scripts directory, checks its MD5, then unzips it
     * into a sibling directory named fileName. Any caller sending a 784 reply must supply a
     * ScriptFileCallback, because the cast below is not guarded.
     */
    private void handlerScriptResp(String PCScriptMD5) {
        Log.e("zzz", "LANFileConnect---handlerScriptResp--1--" + PCScriptMD5);
        FileCallback.ScriptFileCallback scriptFileCallback = (FileCallback.ScriptFileCallback) fileCallback;
        File MQEPFile = new File(appinfo.getScriptsDirPath(), fileName + ".mqep");
        Log.e("zzz", "LANFileConnect---handlerScriptResp--2--MQEPFile-" + MQEPFile.getAbsolutePath());
        File scriptUnzipDir = new File(appinfo.getScriptsDirPath(), fileName);
        Log.e("zzz", "LANFileConnect---handlerScriptResp--3--scriptUnzipDir-" + scriptUnzipDir.getAbsolutePath());

        scriptFileCallback.onSending(fileName);
        boolean writeLocalFile = FileIOUtils.writeFileFromIS(MQEPFile, inputStream, fileLength, false);

        // The computed hash is lowercased and compared with equals, so the sender's MD5 must be
        // lowercase to match.
        String generatorFileMd5 = FileUtils.getFileMD5ToString(MQEPFile).toLowerCase();
        Log.e("zzz", "LANFileConnect---handlerScriptResp--4--文件长度generatorFileMd5--" + generatorFileMd5);
        //脚本文件接收成功
        if (writeLocalFile && PCScriptMD5.equals(generatorFileMd5)) {
            Log.e("zzz", "LANFileConnect---handlerScriptResp--4--文件长度-" + fileLength);
            // Success is reported with the unzip directory path before unzipping starts. The unzip
            // result then comes through its own callbacks.
            scriptFileCallback.onSendSucceed(fileName, scriptUnzipDir.getAbsolutePath());
            List<File> files = null;
            Log.e("zzz", "LANFileConnect---handlerScriptResp--6--scriptUnzipDir-");
            try {
                Log.e("zzz", "LANFileConnect---handlerScriptResp--7--scriptUnzipDir-");
                files = ZipUtils.unzipFile(MQEPFile, scriptUnzipDir);
                Log.e("zzz", "LANFileConnect---handlerScriptResp--8--scriptUnzipDir-");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("zzz", "LANFileConnect---handlerScriptResp--9--scriptUnzipDir-" + e.getMessage());
            }
            // A null list means unzipFile threw. On success, passing false as ownerOnly grants
            // read, write and execute on the directory to every user, not only the owner.
            if (files != null) {
                Log.e("zzz", "LANFileConnect---handlerScriptResp--10--scriptUnzipDir-");
                scriptUnzipDir.setExecutable(true, false);
                scriptUnzipDir.setReadable(true, false);
                scriptUnzipDir.setWritable(true, false);
                scriptFileCallback.onUnzipSucceed(scriptUnzipDir.getAbsolutePath(), "");
            } else {
                Log.e("zzz", "LANFileConnect---handlerScriptResp--11--scriptUnzipDir-");
                scriptFileCallback.onUnzipFailed(scriptUnzipDir.getAbsolutePath());
            }
        } else {
            Log.e("zzz", "LANFileConnect---handlerScriptResp--5--scriptUnzipDir-");
            fileCallback.onSendFailed(fileName);
        }
    }

    /**
     * Only meaningful in queue mode. The host/port constructor never creates the queue, so calling
     * this on such an instance fails.
     */
    public void putPCFileInfo(PCFileInfo pcFileInfo) {
        try {
            PCFileInfoArrayBlockingQueue.put(pcFileInfo);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * One queued exchange: the request bytes to send, plus the name, app and callback used when
     * storing the reply.
     */
    public static class PCFileInfo {
        private byte[] data;
        private String fileName;
        private AppInfo appinfo;
        private FileCallback fileCallback;

        public PCFileInfo(byte[] data, String fileName, AppInfo appinfo, FileCallback fileCallback) {
            this.data = data;
            this.fileName = fileName;
            this.appinfo = appinfo;
            this.fileCallback = fileCallback;
        }

        public byte[] getData() {
            return data;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public AppInfo getAppinfo() {
            return appinfo;
        }

        public void setAppinfo(AppInfo appinfo) {
            this.appinfo = appinfo;
        }

        public FileCallback getFileCallback() {
            return fileCallback;
        }

        public void setFileCallback(FileCallback fileCallback) {
            this.fileCallback = fileCallback;
        }
    }
}
