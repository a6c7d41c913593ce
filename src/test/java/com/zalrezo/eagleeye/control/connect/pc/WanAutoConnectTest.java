package com.zalrezo.eagleeye.control.connect.pc;

import static org.junit.Assert.assertNotEquals;

import com.zalrezo.eagleeye.control.RunningService;
import com.zalrezo.eagleeye.control.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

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
}
