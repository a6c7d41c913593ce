package com.zalrezo.eagleeye.control.connect.pc;

public interface FileDownloadAndUploadsCallback
{
    /**
     * Reports a completed send with its size and file path.
     */
    void onSendSucceed(int size, String path);
}
