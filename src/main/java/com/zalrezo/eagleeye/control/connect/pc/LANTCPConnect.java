/*
 * Listens on PORT and starts one TCPThread for each accepted connection. Each thread reads
 * header-framed messages: a fixed header, then a body whose size the header gives. It checks the
 * magic value and passes type, body and sender IP to the LANMessageHandler singleton. A sender at
 * LOCALHOST gets its socket handed over with its first valid message, and its thread stops reading
 * without closing anything. Other senders are read until the stream ends, a header is bad or a
 * body is cut short. The accept loop stops for good on its first IOException.
 */
package com.zalrezo.eagleeye.control.connect.pc;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

public class LANTCPConnect extends LANConnect {
    private ServerSocket serverSocket;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    public LANTCPConnect() {
        Log.e("zzz", "LANTCPConnect----1");
        try {
            // If binding fails, serverSocket stays null and run returns at once without accepting.
            serverSocket = new ServerSocket(PORT);
            Log.e("zzz", "LANTCPConnect----2");

        } catch (IOException e) {
            Log.e("zzz", "LANTCPConnect----3");

        }
    }

    @Override
    public void run() {
        super.run();
        Log.e("zzz", "LANTCPConnect----4");
        while (serverSocket != null) {
            try {
                Log.e("zzz", "LANTCPConnect----5");
                // accept blocks. Any IOException, including one from closing the server socket,
                // breaks the loop for good.
                Socket socket = serverSocket.accept();
                Log.e("zzz", "LANTCPConnect----6");

                TCPThread tcpThread = new TCPThread(socket);
                tcpThread.start();
                Log.e("zzz", "LANTCPConnect----7");

            } catch (IOException e) {
                e.printStackTrace();
                Log.e("zzz", "LANTCPConnect----8");
                break;
            }
        }
    }


    private class TCPThread extends Thread {


        private Socket socket;
        private InputStream inputStream;
        /**
         * Set once close() has run, so the end of run does not close the stream and socket a
         * second time.
         */
        private boolean isClose = false;

        private TCPThread(Socket socket) {
            Log.e("zzz", "LANTCPConnect----9");
            this.socket = socket;
            try {
                Log.e("zzz", "LANTCPConnect----10");

                inputStream = socket.getInputStream();
                Log.e("zzz", "LANTCPConnect----11");

            } catch (IOException e) {
                e.printStackTrace();
                Log.e("zzz", "LANTCPConnect----12");

            }
        }

        @Override
        public void run() {
            super.run();

            String magicHexString = null;
            byte[] head = new byte[HEADER_SIZE];
            try {
                Log.e("zzz", "LANTCPConnect----13");
                String ip = null;
                while (true) {
                    Log.e("zzz", "LANTCPConnect----14");
                    // A short count means the stream ended inside a header, which ends the loop
                    // below.
                    int headerBytesRead = readFully(inputStream, head);
                    Log.e("zzz", "LANTCPConnect----15--headerBytesRead--" + headerBytesRead);

                    if (headerBytesRead == head.length) {
                        Log.e("zzz", "LANTCPConnect----16");
                        magicHexString = parseMagic(head);
                        int type = parseType(head);
                        int length = parseLength(head);

                        // A negative length cannot frame a body, so the connection is closed and
                        // dropped.
                        if (length < 0) {
                            Log.e("zzz", "LANTCPConnect----22");
                            isClose = true;
                            close();
                            break;
                        }

                        int totalRead = 0;
                        // The buffer starts at min(length, 8192) and doubles only when full,
                        // capped at length. Large claimed lengths therefore grow memory as data
                        // really arrives. For length 20000 it goes 8192, 16384, 20000, so the
                        // array handed on is exactly length bytes. A length of 0 sends an empty
                        // body on.
                        byte[] bodyResult = new byte[Math.min(length, 8192)];
                        while (totalRead < length) {
                            if (totalRead == bodyResult.length) {
                                // The long cast stops doubling a large buffer from overflowing int
                                // before the cap applies.
                                bodyResult = Arrays.copyOf(bodyResult, (int) Math.min(length, (long) bodyResult.length * 2));
                            }
                            int readLength = inputStream.read(bodyResult, totalRead, bodyResult.length - totalRead);
                            if (readLength == -1) {
                                Log.e("zzz", "有异常");
                                break;
                            }
                            totalRead += readLength;
                            Log.e("zzz", "LANTCPConnect----17--readLength--" + readLength);

                        }
                        Log.e("zzz", "LANTCPConnect----18---totalRead--" + totalRead);
                        // A body cut off by end of stream is dropped rather than forwarded, and
                        // the thread leaves the loop.
                        if (totalRead < length) {
                            break;
                        }

                        boolean isSupportType = isBeefBeef(magicHexString);
                        if (isSupportType) {
                            ip = socket.getInetAddress().getHostAddress();
                            Log.e("zzz", "LANTCPConnect----19---" + ip);

                            // A local peer has its socket passed to the handler, which then owns
                            // it. The break ends this thread's reads, so the two never share the
                            // stream.
                            if (LOCALHOST.equals(ip)) {
                                Log.e("zzz", "LANTCPConnect----20--模拟器,USB数据线--" + ip);

                                // local connections hand the socket over and stop reading here
                                LANMessageHandler.getInstance().handlerLANMessageFromPC(type, bodyResult, ip, socket);
                                break;
                            } else {
                                Log.e("zzz", "LANTCPConnect----21--WIFI--");

                                // Wi-Fi peers pass no socket and stay on this thread, which waits
                                // for the next header.
                                LANMessageHandler.getInstance().handlerLANMessageFromPC(type, bodyResult, ip, null);
                            }
                        } else {
                            Log.e("zzz", "LANTCPConnect----22");
                            isClose = true;
                            close();
                            break;
                        }
                    } else {
                        Log.e("zzz", "LANTCPConnect----15--break");
                        break;
                    }

                }
                Log.e("zzz", "LANTCPConnect----23");
                // Skips closing when close() already ran, or when the socket was handed over to a
                // local peer's handler.
                if (!isClose && !LOCALHOST.equals(ip)) {
                    Log.e("zzz", "LANTCPConnect----24");
                    inputStream.close();
                    socket.close();
                }

            } catch (IOException e) {
                // Any read failure closes the stream and socket through close().
                e.printStackTrace();
                Log.e("zzz", "LANTCPConnect----26" + e.getMessage());
                close();

            }
        }

        /**
         * Each close is tried separately, so a failure closing the stream still lets the socket be
         * closed.
         */
        private void close() {
            Log.e("zzz", "LANTCPConnect--close--28");

            if (inputStream != null) {
                try {
                    Log.e("zzz", "LANTCPConnect--close--29");

                    inputStream.close();
                } catch (IOException e) {
                    Log.e("zzz", "LANTCPConnect--close--30" + e.getMessage());

                    e.printStackTrace();
                }
            }
            Log.e("zzz", "LANTCPConnect--close--31");

            if (socket != null) {
                try {
                    Log.e("zzz", "LANTCPConnect--close--32");

                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("zzz", "LANTCPConnect--close--33" + e.getMessage());

                }
            }
        }
    }
}
