/*
 * Checks WANConnectDebug against a local Relay whose table routes code 555555 to a ServerSocket
 * that acts as the PC. The test accepts the phone's connection, checks the header and text of its
 * hello packet, and writes back an answer packet that reuses the first two header words. It then
 * searches Robolectric's captured log for the line the phone writes with that answer.
 */
package com.zalrezo.eagleeye.control.connect.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import relay.Relay;

@RunWith(RobolectricTestRunner.class)
public class WanConnectDebugTest {

    /** Job 10: the check's hello (257) reaches the code's PC on the session, and the PC's answer comes back. */
    @Test
    public void helloGoesBothWaysOnTheSession() throws Exception {
        System.setProperty("eagleeye.debug.host", "127.0.0.1");
        try (ServerSocket pc = new ServerSocket(0);
             Relay relay = new Relay("127.0.0.1", 13990, "555555,-,127.0.0.1," + pc.getLocalPort() + ",transfer")) {
            new WANConnectDebug("555555").start();
            pc.setSoTimeout(20000);
            try (Socket phone = pc.accept()) {
                int[] header = new int[2];
                byte[] hello = WanSweepCodeConnectTest.packet(phone, header);
                assertEquals("beeebeee", Integer.toHexString(header[0]));
                // The low 16 bits of the second header word carry the type 257, and the high 16
                // bits must be nonzero.
                assertEquals(257, header[1] & 0xFFFF);
                assertNotEquals(0, header[1] >>> 16);
                assertEquals("hello,replay server", new String(hello));
                byte[] answer = "hello,phone".getBytes();
                // The answer is three little-endian ints, the two header words and the body
                // length, followed by the body.
                phone.getOutputStream().write(ByteBuffer.allocate(12 + answer.length).order(ByteOrder.LITTLE_ENDIAN)
                        .putInt(header[0]).putInt(header[1]).putInt(answer.length).put(answer).array());
                assertTrue(answered());
            }
        }
    }

    /**
     * Polls the captured log up to 100 times at 100 ms intervals, about 10 s in all, for the
     * logged answer.
     */
    private static boolean answered() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg.endsWith("responseStr-2-hello,phone")) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }
}
