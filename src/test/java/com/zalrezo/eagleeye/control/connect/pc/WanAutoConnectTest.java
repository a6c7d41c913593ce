package com.zalrezo.eagleeye.control.connect.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static com.zalrezo.eagleeye.control.connect.pc.WanSweepCodeConnectTest.*;

import com.zalrezo.eagleeye.control.RunningService;
import com.zalrezo.eagleeye.control.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import relay.Relay;

@RunWith(RobolectricTestRunner.class)
public class WanAutoConnectTest {

    /** Job 9: with an account logged in, the service asks the relay for the account's code and reaches that PC. */
    @Test
    public void serviceReachesTheAccountsPc() throws Exception {
        System.setProperty("eagleeye.relay.host", "127.0.0.1");
        try (ServerSocket pc = new ServerSocket(0);
             Relay relay = new Relay("127.0.0.1", 13990, "444444,auto@test,127.0.0.1," + pc.getLocalPort() + ",transfer")) {
            System.setProperty(DeviceUtils.USER_ACCOUNT_PROPERTY, "auto@test");
            RunningService.start();
            assertNotEquals(0, WanSweepCodeConnectTest.register(pc, "444444"));
        } finally {
            System.clearProperty(DeviceUtils.USER_ACCOUNT_PROPERTY);
        }
    }

    /** The session: a reply with an empty body is tried again, a reply in pieces is read whole. */
    @Test
    public void sessionAfterAnEmptyReplyAndOneInPieces() throws Exception {
        try (ServerSocket query = listen(13989); ServerSocket transfer = listen(0)) {
            new WanAutoConnect().new WANAutoConnectThread(444444, InetAddress.getLoopbackAddress(), "auto@test").start();
            answer(query.accept(), address(transfer)).close();
            Socket phone = answer(transfer.accept(), reply(2305, ""), reply(2305, "{\"result\":0,\"session\":7}"));
            assertEquals(7, register(phone, "444444"));
        }
    }
}
