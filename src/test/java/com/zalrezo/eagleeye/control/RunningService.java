package com.zalrezo.eagleeye.control;

/**
 * Starts the control service once per test JVM, the way its process starts, on a daemon thread.
 */
public final class RunningService {
    private static Thread service;

    private RunningService() {
    }

    public static synchronized void start() throws InterruptedException {
        if (service == null) {
            service = new Thread(() -> Main.main(new String[0]), "control-service");
            service.setDaemon(true);
            service.start();
            Thread.sleep(500);
        }
    }
}
