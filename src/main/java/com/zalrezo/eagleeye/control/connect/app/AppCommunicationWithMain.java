package com.zalrezo.eagleeye.control.connect.app;

/**
 * 用于APP与Main通信的线程. The app's messages reach Main through AppConnect's reader, so this
 * thread has no work of its own.
 */
public class AppCommunicationWithMain extends Thread {
}
