package com.zalrezo.eagleeye.control;

import com.zalrezo.eagleeye.control.connect.app.AppConnect;

/**
 * The control service's process: serves the app link and the PC links until it is killed.
 */
public class Main {
    public static void main(String[] args) {
        new AppConnect().startServer();
    }
}
