package com.zalrezo.eagleeye.control.connect.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zalrezo.eagleeye.control.proto.GroupMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import pc.PcPackets;
import relay.Relay;

@RunWith(RobolectricTestRunner.class)
public class WanSweepCodeConnectTest {
    static final String FAIL = "LANMessageHandler--sendFailInfoByConnectStart--";

    @Before
    public void relayHere() {
        System.setProperty("eagleeye.relay.host", "127.0.0.1");
        System.setProperty("eagleeye.debug.host", "127.0.0.1");
    }

    /** Job 8: the code's PC gets the register, directly at its UPNP address and through a session. */
    @Test
    public void reachesThePcDirectlyAndThroughASession() throws Exception {
        try (ServerSocket pc = new ServerSocket(0);
             Relay relay = new Relay("127.0.0.1", 13990, "111111,-,127.0.0.1," + pc.getLocalPort() + ",direct",
                     "222222,-,127.0.0.1," + pc.getLocalPort() + ",transfer")) {
            new WanSweepCodeConnect("111111").start();
            assertEquals(0, register(pc, "111111"));
            new WanSweepCodeConnect("222222").start();
            assertNotEquals(0, register(pc, "222222"));
        }
    }

    /** Refusals end in sendFailInfoByConnectStart: an unknown code, and a relay that closes unanswered. */
    @Test
    public void refusalsAreReported() throws Exception {
        ShadowLog.clear();
        try (Relay relay = new Relay("127.0.0.1", 13990)) {
            new WanSweepCodeConnect("333333").start();
            assertTrue(failed("连接码无效"));
            new WANConnectDebug("333333").start();
            assertTrue(failed("连接码无效"));
        }
        try (ServerSocket mute = listen(13989)) {
            new WanSweepCodeConnect("333333").start();
            mute.accept().close();
            assertTrue(failed("PC返回数据错误"));
        }
    }

    /**
     * Replies in pieces are read whole: the address, then the session. A session reply with an empty
     * body, then four of a wrong type, and one cut short, are reported. An empty package is built.
     */
    @Test
    public void repliesInPiecesOrCutShort() throws Exception {
        assertEquals(12, new WanSweepCodeConnect("1").createPackage(null, 259, 0).length);
        ShadowLog.clear();
        try (ServerSocket query = listen(13989); ServerSocket transfer = listen(0)) {
            byte[] session = reply(2305, "{\"result\":0,\"session\":7}");
            byte[] wrongType = reply(2306, "{\"result\":0}");
            new WanSweepCodeConnect("333333").start();
            answer(query.accept(), address(transfer)).close();
            assertEquals(7, register(answer(transfer.accept(), session), "333333"));
            new WanSweepCodeConnect("333333").start();
            answer(query.accept(), address(transfer)).close();
            answer(transfer.accept(), reply(2305, ""), wrongType, wrongType, wrongType, wrongType).close();
            assertTrue(failed("连接码无效"));
            new WanSweepCodeConnect("333333").start();
            answer(query.accept(), address(transfer)).close();
            answer(transfer.accept(), Arrays.copyOf(session, 20)).close();
            assertTrue(failed("packet body"));
        }
    }

    static ServerSocket listen(int port) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(port));
        server.setSoTimeout(20000);
        return server;
    }

    static byte[] reply(int type, String json) {
        return PcPackets.pack(PcPackets.WAN_MAGIC, type, json.getBytes());
    }

    /** The relay's address reply, pointing at transfer for the session. */
    static byte[] address(ServerSocket transfer) {
        return reply(10, "{\"result\":0,\"serverAddress\":[\"127.0.0.1\",\"" + transfer.getLocalPort() + "\"]}");
    }

    /** Answers each request of the phone with the next reply, written in two pieces. */
    static Socket answer(Socket phone, byte[]... replies) throws Exception {
        phone.setSoTimeout(20000);
        for (byte[] reply : replies) {
            packet(phone, new int[2]);
            phone.getOutputStream().write(reply, 0, 6);
            Thread.sleep(100);
            phone.getOutputStream().write(reply, 6, reply.length - 6);
        }
        return phone;
    }

    /** Whether sendFailInfoByConnectStart reports the reason within 10 s. */
    static boolean failed(String reason) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg.startsWith(FAIL) && item.msg.endsWith(reason)) {
                    ShadowLog.clear();
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    /**
     * Accepts the phone at the PC, checks its register carries the code, closes, waits until the
     * handler forgets the connection; returns the session of the register's type.
     */
    static int register(ServerSocket pc, String code) throws Exception {
        pc.setSoTimeout(40000);
        return register(pc.accept(), code);
    }

    static int register(Socket socket, String code) throws Exception {
        int[] header = new int[2];
        try (Socket phone = socket) {
            byte[] body = packet(phone, header);
            assertEquals("beefbeef", Integer.toHexString(header[0]));
            assertEquals(LANMessageHandler.REGISTER_REQ, header[1] & 0xFFFF);
            assertEquals(code, GroupMessage.CRegister_Req.parseFrom(body).getArg());
        }
        for (int i = 0; i < 100 && LANMessageHandler.getInstance().LANTCPHeartbeatConnect != null; i++) {
            Thread.sleep(100);
        }
        return header[1] >>> 16;
    }

    /** One packet: magic and type into header, the body returned. */
    static byte[] packet(Socket socket, int[] header) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] bytes = new byte[12];
        in.readFully(bytes);
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        header[0] = buffer.getInt();
        header[1] = buffer.getInt();
        byte[] body = new byte[buffer.getInt()];
        in.readFully(body);
        return body;
    }
}
