/*
 * Starts the control service once and connects as the app client to the local socket registered
 * under "1.8.6", then checks the messages exchanged over it end to end. The service's first info
 * and three connect ticks are read first. The test then sends app info and a LAN connect code that
 * points at pc's heartbeat port. Finally it checks that a rename travels from the app to the PC
 * and that a rename from the PC comes back. Messages are length-delimited InfoWrapper protos whose
 * payload is a JSON string.
 */
package com.zalrezo.eagleeye.control.connect.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalrezo.eagleeye.control.RunningService;
import com.zalrezo.eagleeye.control.connect.pc.LANMessageHandler;
import com.zalrezo.eagleeye.control.proto.bean.AppInfo;
import com.zalrezo.eagleeye.control.utils.DeviceUtils;
import com.zalrezo.mobileanjianen.proto.Info;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;

import pc.PcStandIn;
import shadows.ShadowLocalServerSocket;

@RunWith(RobolectricTestRunner.class)
public class AppConnectTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Gson gson = new Gson();

    /** Job 3: the app client on "1.8.6", its messages to the service and the PC, the PC's rename back. */
    @Test
    public void appLinkCarriesInfoAndRenamesBothWays() throws Exception {
        RunningService.start();
        long start = System.currentTimeMillis();
        // start is taken before the socket connects, so the timing check below measures from about
        // the moment the connection opens.
        try (PcStandIn pc = new PcStandIn(0, 0, tmp.newFolder("pc"));
             Socket app = new Socket(InetAddress.getLoopbackAddress(), ShadowLocalServerSocket.portOf("1.8.6"))) {
            // A 5 s read timeout turns a missing message into a failure instead of a hang.
            app.setSoTimeout(5000);
            InputStream in = app.getInputStream();
            OutputStream out = app.getOutputStream();

            Info.InfoWrapper first = Info.InfoWrapper.parseDelimitedFrom(in);
            assertEquals(Info.InfoType.EECONTROL_INFO, first.getInfoType());
            JsonObject ee = json(first);
            // The service runs in the same process as the test, so the reported pid must equal the
            // test's own.
            assertEquals(android.os.Process.myPid(), ee.get("pid").getAsInt());
            assertEquals("1.8.6", ee.get("version").getAsString());
            assertEquals(DeviceUtils.getDeviceId(), ee.get("deviceId").getAsString());

            for (int i = 0; i < 3; i++) {
                assertEquals(Info.InfoType.CONNECT_INFO, Info.InfoWrapper.parseDelimitedFrom(in).getInfoType());
            }
            // immediately, then once a second: the third tick comes 2 s after the connection
            assertTrue(System.currentTimeMillis() - start >= 1900);

            AppInfo appInfo = new AppInfo();
            appInfo.sdkFolder = tmp.getRoot().getPath();
            appInfo.apksDirPath = appInfo.sdkFolder + "/apks";
            appInfo.scriptsDirPath = appInfo.sdkFolder + "/scripts";
            send(out, Info.InfoType.APP_INFO, gson.toJson(appInfo));
            JsonObject code = new JsonObject();
            code.addProperty("code", "127.0.0.1:" + pc.heartbeatPort());
            send(out, Info.InfoType.LAN_CONNECT_CODE_START, code.toString());
            // Sending the connect code makes the service dial pc's heartbeat port, and the test
            // waits up to 5 s for pc's register event to show that link is up.
            assertNotNull(pc.await(0, 5000, "register "));
            // The appInfo field is read by reflection to check that the APP_INFO message reached
            // the shared LANMessageHandler.
            Field stored = LANMessageHandler.class.getDeclaredField("appInfo");
            stored.setAccessible(true);
            assertEquals(appInfo.scriptsDirPath, ((AppInfo) stored.get(LANMessageHandler.getInstance())).scriptsDirPath);

            send(out, Info.InfoType.DEVICE_RENAME, "{\"name\":\"from-app\"}");
            assertNotNull(pc.await(0, 5000, "rename from-app"));

            pc.rename("from-pc");
            Info.InfoWrapper info = Info.InfoWrapper.parseDelimitedFrom(in);
            // Connect ticks keep arriving while the test waits, so they are skipped until the
            // rename appears.
            while (info.getInfoType() == Info.InfoType.CONNECT_INFO) {
                info = Info.InfoWrapper.parseDelimitedFrom(in);
            }
            assertEquals(Info.InfoType.DEVICE_RENAME, info.getInfoType());
            assertEquals("from-pc", json(info).get("name").getAsString());
            assertEquals("from-pc", DeviceUtils.getDeviceName());
            // the ticks now carry the time the PC connection started
            assertTrue(json(Info.InfoWrapper.parseDelimitedFrom(in)).get("connectTime").getAsLong() > 0);
        }
    }

    private JsonObject json(Info.InfoWrapper info) {
        return gson.fromJson(info.getInfoJson(), JsonObject.class);
    }

    /**
     * Each message is written with a length prefix and flushed at once, so the service can parse
     * it without waiting for more output.
     */
    private static void send(OutputStream out, Info.InfoType type, String json) throws Exception {
        Info.InfoWrapper.newBuilder().setInfoType(type).setInfoJson(json).build().writeDelimitedTo(out);
        out.flush();
    }
}
