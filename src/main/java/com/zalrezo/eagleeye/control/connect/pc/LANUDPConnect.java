/*
 * Listens for UDP datagrams on the inherited PORT and forwards each one whose magic passes
 * isBeefBeef to LANMessageHandler along with the sender's IP. The constructor binds the socket,
 * and run loops on receive until an I/O error closes the socket and ends the thread.
 */
package com.zalrezo.eagleeye.control.connect.pc;

import android.util.Log;

import com.zalrezo.eagleeye.control.utils.LogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Arrays;

public class LANUDPConnect extends LANConnect {


    private DatagramSocket datagramSocket;

    public LANUDPConnect() {
        Log.e("zzz", "LANUDPConnect---1");
        try {
            // The socket is created unbound because SO_REUSEADDR must be set before bind to take
            // effect. If the constructor fails, datagramSocket may stay null, and run then skips
            // the loop.
            datagramSocket = new DatagramSocket(null);
            datagramSocket.setReuseAddress(true);
            datagramSocket.bind(new InetSocketAddress(PORT));
            Log.e("zzz", "LANUDPConnect---2");
        } catch (SocketException e) {
            Log.e("zzz", "LANUDPConnect---3" + e.getMessage());
        }
    }


    @Override
    public void run() {
        super.run();
        Log.e("zzz", "LANUDPConnect---4");
        if (datagramSocket != null) {
            Log.e("zzz", "LANUDPConnect---5");

            byte[] buffer;
            DatagramPacket packet;
            while (true) {
                Log.e("zzz", "LANUDPConnect---6");
                // receive truncates a datagram longer than 1024 bytes, and the packet length
                // counts only what fit.
                buffer = new byte[1024];
                packet = new DatagramPacket(buffer, buffer.length);
                try {
                    Log.e("zzz", "LANUDPConnect---7");
                    datagramSocket.receive(packet);
                    Log.e("zzz", "LANUDPConnect---8");

                    String magicHexString = parseMagic(packet.getData());
                    int type = parseType(packet.getData());
                    parseLength(packet.getData());
                    // The body is everything after the header up to the received length, not the
                    // header's length field. Math.max keeps the range valid for a packet shorter
                    // than HEADER_SIZE, giving an empty body instead of an exception.
                    byte[] body = Arrays.copyOfRange(packet.getData(), HEADER_SIZE, Math.max(HEADER_SIZE, packet.getLength()));
                    Log.e("zzz", "LANUDPConnect---9--type" + type);
                    if (isBeefBeef(magicHexString)) {
                        Log.e("zzz", "LANUDPConnect---10--257--" + packet.getAddress().toString());
                        // Unlike the TCP reader, this passes the sender's IP to the handler.
                        LANMessageHandler.getInstance().handlerLANMessageFromPC(type, body, packet.getAddress().getHostAddress(), null);
                    } else {
                        Log.e("zzz", "LANUDPConnect---12");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("zzz", "LANUDPConnect---13" + e.getMessage());
                    datagramSocket.close();
                    break;
                }
            }
        }
        Log.e("zzz", "LANUDPConnect---14");
        LogUtils.e("UDP的10081服务器关闭了");
    }


}
