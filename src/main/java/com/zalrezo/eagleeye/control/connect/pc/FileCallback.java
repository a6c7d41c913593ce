package com.zalrezo.eagleeye.control.connect.pc;

/**
 * Results of a file, app or script received from the PC (LANFileConnect, ScriptsAutoTask).
 */
public interface FileCallback {
    /** Receiving of the named file has begun. */
    void onSending(String fileName);

    /**
     * The file arrived whole (MD5 checked where the PC sends one). detail: where an app landed,
     * a script's unzip folder, or for a plain file the percent received.
     */
    void onSendSucceed(String fileName, String detail);

    /** The file did not arrive whole or its MD5 differs. */
    void onSendFailed(String fileName);

    /** Results of a script, which is unzipped after it arrives. */
    interface ScriptFileCallback extends FileCallback {
        /**
         * The script is unzipped. result: its folder, followed by ",loops" for a task; taskId: the
         * task's id when it is timed in the future, else "".
         */
        void onUnzipSucceed(String result, String taskId);

        /** The script could not be unzipped into the folder. */
        void onUnzipFailed(String scriptDir);
    }
}
