/*
 * Drives the PC side of the running control service through PcStandIn, which plays the PC over
 * real sockets. Its await returns a recorded line starting with a given prefix, or null when the
 * wait runs out. Each test starts with no heartbeat link and ends by closing pc and waiting for
 * the service to drop its heartbeat, so links do not leak between tests. The phone's folders come
 * from an APP_INFO set directly on the shared LANMessageHandler, with sdk, apks and scripts under
 * a temporary phone folder. pc serves files from its own temporary folder.
 */
package com.zalrezo.eagleeye.control.connect.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zalrezo.eagleeye.control.RunningService;
import com.zalrezo.eagleeye.control.connect.app.AppConnect;
import com.zalrezo.eagleeye.control.proto.GroupMessage;
import com.zalrezo.eagleeye.control.proto.bean.AppInfo;
import com.zalrezo.eagleeye.control.utils.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import pc.PcPackets;
import pc.PcStandIn;

/**
 * The PC links of the running control service, spoken to by the PC stand-in with real packets.
 */
@RunWith(RobolectricTestRunner.class)
public class PcLinkTest {
    /**
     * Upper bound in milliseconds for every wait on the service or on pc; each waiter asserts once
     * this runs out.
     */
    private static final long WAIT = 10000;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The handler is the singleton the service thread also uses, so the tests read fields such as
     * LANTCPHeartbeatConnect, isLock and sessionId while the service changes them.
     */
    private final LANMessageHandler handler = LANMessageHandler.getInstance();
    private File phone;
    private PcStandIn pc;
    private byte[] apk;

    @Before
    public void setUp() throws Exception {
        RunningService.start();
        // Waiting here makes each test start with no heartbeat link, even if an earlier test's
        // teardown did not finish the job.
        awaitNoHeartbeat();
        File pcDir = temp.newFolder("pc");
        // pc's folder holds an apk, a plain file, a UI file and a script archive hello.mqep that
        // contains main.lua; the push and task tests ask for these by name.
        apk = "an app's bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(pcDir, "demo.apk").toPath(), apk);
        Files.write(new File(pcDir, "notes.txt").toPath(), "notes".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(pcDir, "hello.uip").toPath(), "ui".getBytes(StandardCharsets.UTF_8));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(pcDir, "hello.mqep")))) {
            zip.putNextEntry(new ZipEntry("main.lua"));
            zip.write("print(1)".getBytes(StandardCharsets.UTF_8));
        }
        phone = temp.newFolder("phone");
        // the app's APP_INFO, as AppConnect hands it over
        handler.setAppInfo(new Gson().fromJson("{\"sdkFolder\":\"" + phone + "/sdk\",\"apksDirPath\":\"" + phone
                + "/apks\",\"scriptsDirPath\":\"" + phone + "/scripts\"}", AppInfo.class));
        pc = new PcStandIn(0, 0, pcDir);
    }

    @After
    public void tearDown() throws Exception {
        pc.close();
        // Closing pc must make the service drop its heartbeat link, and waiting for that keeps the
        // next test from starting while the link is still held.
        awaitNoHeartbeat();
    }

    /**
     * Polls every 50 ms until WAIT runs out, then asserts, so a link that never drops fails here.
     */
    private void awaitNoHeartbeat() throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT;
        while (handler.LANTCPHeartbeatConnect != null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNull(handler.LANTCPHeartbeatConnect);
    }

    /**
     * Uses the same polling as above, because the service updates the device name on its own
     * thread after a rename arrives.
     */
    private void awaitDeviceName(String name) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT;
        while (!name.equals(DeviceUtils.getDeviceName()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(name, DeviceUtils.getDeviceName());
    }

    private GroupMessage.CRegister_Req wifi() throws Exception {
        pc.wifi("127.0.0.1");
        assertNotNull(pc.await(0, WAIT, "register"));
        return pc.register;
    }

    /**
     * Wraps pc.await with WAIT and names the missing prefix in the failure message.
     */
    private String await(String prefix) throws InterruptedException {
        String line = pc.await(0, WAIT, prefix);
        assertNotNull("no event " + prefix, line);
        return line;
    }

    @Test
    public void wifiConnectRequestOpensHeartbeatAndRegisters() throws Exception {
        GroupMessage.CRegister_Req register = wifi();
        assertEquals("pc-standin", register.getArg());
        assertEquals("127.0.0.1", register.getServer());
        assertEquals(DeviceUtils.getDeviceId(), register.getDeviceId());
        assertTrue(register.getInuse());
        assertEquals(LANTCPHeartbeatConnect.WIFI_CONNECT, handler.LANTCPHeartbeatConnect.typeConnect);
        assertTrue(handler.isLock);
        // A nonzero sConnectTime shows that the start of the PC connection was recorded, which is
        // the value the app's connect ticks carry afterwards.
        assertTrue(AppConnect.sConnectTime > 0);
    }

    @Test
    public void usbRunsHeartbeatOnItsSocketAndFilesOnTheAdbSocket() throws Exception {
        pc.usb("127.0.0.1");
        await("register");
        assertEquals("pc-standin-usb", pc.register.getArg());
        assertEquals(LANTCPHeartbeatConnect.USB_CONNECT, handler.LANTCPHeartbeatConnect.typeConnect);

        pc.fileRequest(PcPackets.PUSH_FILE_REQ, "notes.txt");
        // The request went over the heartbeat, but pc reports serving notes.txt on its adb socket,
        // so in USB mode file data travels on a second link.
        await("served 800 notes.txt on adb");
        await("state FILE_SEND_SUCCEED name=notes.txt");
        pc.fileRequest(PcPackets.UPLOAD_REQ, "notes.txt");
        await("upload name=notes.txt md5=ok bytes=5");
        // A zero wait only looks at events already recorded, and the upload event must name the
        // adb socket as well.
        assertTrue(pc.await(0, 0, "upload").endsWith("on adb"));
    }

    @Test
    public void heartbeatCarriesRenamesAndDisconnectClearsState() throws Exception {
        wifi();
        pc.rename("Desk 6");
        awaitDeviceName("Desk 6");
        handler.sendRenameMessageToPC("Phone 6");
        await("rename Phone 6");
        // This wait allows up to 16 s, longer than WAIT, for the first heartbeat to reach pc.
        assertNotNull(pc.await(0, 16000, "heartbeat 1"));

        // When pc closes from its side, the service must clear the heartbeat link, the connect
        // time, the lock and the session id.
        pc.close();
        awaitNoHeartbeat();
        assertEquals(0, AppConnect.sConnectTime);
        assertFalse(handler.isLock);
        assertEquals(0, handler.sessionId);
    }

    @Test
    public void lanSweepCodeConnectsToThePcAndRegisters() throws Exception {
        // This connect is started directly with pc's heartbeat port instead of a wifi request; the
        // register arg "local" and createHeartbeatFromType 1 set this path apart.
        new LanSweepCodeConnect("127.0.0.1", pc.heartbeatPort()).start();
        await("register");
        assertEquals("local", pc.register.getArg());
        assertEquals(1, handler.createHeartbeatFromType);
    }

    @Test
    public void pushesLandInTheAppFoldersWithMd5CheckedAndScriptUnzipped() throws Exception {
        wifi();
        pc.fileRequest(PcPackets.PUSH_APP_REQ, "demo.apk");
        // An apk is stored under apksDirPath with its own name, and the reported info is that full
        // path.
        await("state FILE_SEND_SUCCEED name=demo.apk info=" + new File(phone, "apks/demo.apk"));
        assertTrue(java.util.Arrays.equals(apk, Files.readAllBytes(new File(phone, "apks/demo.apk").toPath())));

        // A script is asked for without an extension; the phone keeps hello.mqep and unzips it
        // into scripts/hello.
        pc.fileRequest(PcPackets.PUSH_SCRIPT_REQ, "hello");
        await("state FILE_UNZIP_SUCCEED name= info=" + new File(phone, "scripts/hello") + " ");
        assertTrue(new File(phone, "scripts/hello.mqep").isFile());
        assertTrue(new File(phone, "scripts/hello/main.lua").isFile());

        pc.fileRequest(PcPackets.PUSH_FILE_REQ, "notes.txt");
        await("state FILE_SEND_SUCCEED name=notes.txt");
        // Plain files land in sdk/files under sdkFolder.
        assertEquals("notes", new String(Files.readAllBytes(new File(phone, "sdk/files/notes.txt").toPath())));
    }

    @Test
    public void uploadRequestSendsTheFileToThePcPort() throws Exception {
        wifi();
        File files = new File(phone, "sdk/files");
        files.mkdirs();
        // The file is placed in sdk/files, where the upload request looks for it; "phone log" is 9
        // bytes, which matches the reported size.
        Files.write(new File(files, "log.txt").toPath(), "phone log".getBytes(StandardCharsets.UTF_8));
        pc.fileRequest(PcPackets.UPLOAD_REQ, "log.txt");
        await("upload name=log.txt md5=ok bytes=9");
    }

    @Test
    public void taskLoadsEachValidScriptWithItsUiAndReportsTheTimedTask() throws Exception {
        wifi();
        // The task time is an hour ahead, written in the yyyy-MM-dd HH:mm:ss form handed to
        // pc.task.
        String inAnHour = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + 3600000));
        // The task names ../outside besides hello; the last check shows pc was never asked to
        // serve that name, while hello arrives with its UI file saved as script.uip.
        pc.task("t13", 3, inAnHour, "../outside", "hello");
        // The info ends with ",3" and the task id, echoing the 3 and "t13" passed to pc.task.
        await("state FILE_UNZIP_SUCCEED name= info=" + new File(phone, "scripts/hello") + ",3 taskId=t13");
        assertEquals("ui", new String(Files.readAllBytes(new File(phone, "scripts/hello/script.uip").toPath())));
        assertTrue(new File(phone, "scripts/hello/main.lua").isFile());
        assertNull(pc.await(0, 0, "served 784 ../outside"));
    }

    @Test
    public void wrongMagicAndUnknownTypeAreRefused() throws Exception {
        // on 10081: the connection is closed
        for (byte[] packet : new byte[][]{PcPackets.pack(0x12345678, PcPackets.CONNECT_REQ, new byte[0]),
                PcPackets.pack(999, new byte[0])}) {
            // Each packet gets a fresh socket, one packet with a wrong magic and one with the
            // unknown type 999. Reading -1 within WAIT shows the service closed the connection
            // instead of answering.
            try (Socket socket = new Socket("127.0.0.1", PcStandIn.PHONE_PORT)) {
                socket.getOutputStream().write(packet);
                socket.setSoTimeout((int) WAIT);
                assertEquals(-1, socket.getInputStream().read());
            }
        }
        // on the heartbeat: the phone disconnects and forgets the connection
        wifi();
        // A bad packet on the established heartbeat must end that link and release the lock, not
        // merely be skipped.
        pc.write(PcPackets.pack(0x12345678, PcPackets.DEVICE_RENAME, new byte[0]));
        await("disconnected");
        awaitNoHeartbeat();
        assertFalse(handler.isLock);
    }

    @Test
    public void headersSplitAcrossSegmentsAreReadWhole() throws Exception {
        // on 10081: the USB connect request, its header in two pieces, gets the register back
        try (Socket socket = new Socket("127.0.0.1", PcStandIn.PHONE_PORT)) {
            byte[] packet = PcPackets.pack(PcPackets.CONNECT_REQ,
                    GroupMessage.CConnect_Req.newBuilder().setArg("split").build().toByteArray());
            OutputStream out = socket.getOutputStream();
            // Five bytes go first and the rest follows after 300 ms, so the header reaches the
            // service in two pieces.
            out.write(packet, 0, 5);
            Thread.sleep(300);
            out.write(packet, 5, packet.length - 5);
            socket.setSoTimeout((int) WAIT);
            // Getting a register request back on the same socket shows the split connect request
            // was read whole.
            assertEquals(PcPackets.REGISTER_REQ, PcPackets.read(new DataInputStream(socket.getInputStream())).type);
        }
        // That connect opened a heartbeat, which is waited out before the wifi connect below.
        awaitNoHeartbeat();
        // on the heartbeat: a rename in two pieces
        wifi();
        byte[] rename = PcPackets.pack(PcPackets.DEVICE_RENAME,
                GroupMessage.CRename_Req.newBuilder().setName("Split 7").build().toByteArray());
        // The rename header is split the same way, this time on the established heartbeat.
        pc.write(Arrays.copyOf(rename, 5));
        Thread.sleep(300);
        pc.write(Arrays.copyOfRange(rename, 5, rename.length));
        awaitDeviceName("Split 7");
    }

    @Test
    public void unreachablePcOrBusyPortEndsTheThreadAndReportsTheFailedPush() throws Exception {
        // Binding port 0 and then closing the socket leaves a port with nothing listening on it.
        int closedPort;
        try (ServerSocket server = new ServerSocket(0)) {
            closedPort = server.getLocalPort();
        }
        // Both calls run on the test thread and must return rather than hang, whether the port is
        // taken or the PC cannot be reached.
        new LANTCPConnect().run(); // 10081 is the running service's
        new FileUploadsConnect("127.0.0.1", String.valueOf(closedPort), new byte[1]).run();
        wifi();
        pc.send(PcPackets.PUSH_APP_REQ, GroupMessage.CPCFile_Req.newBuilder().setName("gone.apk")
                .setFilePort(closedPort).build().toByteArray());
        // A push whose file port has no listener is reported to pc as a failed send.
        await("state FILE_SEND_FAILED name=gone.apk");
    }

    @Test
    public void md5MismatchReportsSendFailed() throws Exception {
        wifi();
        try (ServerSocket badPc = new ServerSocket(0)) {
            // For both push types the test serves the file itself: it accepts the phone's load
            // request and answers with a body that starts with the 32-character MD5 of different
            // data, followed by the content.
            for (int type : new int[]{PcPackets.PUSH_APP_REQ, PcPackets.PUSH_SCRIPT_REQ}) {
                String name = type == PcPackets.PUSH_APP_REQ ? "bad.apk" : "bad";
                pc.send(type, GroupMessage.CPCFile_Req.newBuilder().setName(name).setFilePort(badPc.getLocalPort())
                        .build().toByteArray());
                try (Socket socket = badPc.accept()) {
                    PcPackets.Packet request = PcPackets.read(new DataInputStream(socket.getInputStream()));
                    assertEquals(type == PcPackets.PUSH_APP_REQ ? PcPackets.LOAD_APP_REQ : PcPackets.LOAD_SCRIPT_REQ,
                            request.type);
                    byte[] content = "content".getBytes(StandardCharsets.UTF_8);
                    byte[] body = new byte[32 + content.length];
                    System.arraycopy(PcPackets.md5("other".getBytes()).getBytes(), 0, body, 0, 32);
                    System.arraycopy(content, 0, body, 32, content.length);
                    OutputStream out = socket.getOutputStream();
                    PcPackets.write(out, type == PcPackets.PUSH_APP_REQ ? PcPackets.APP_RESP : PcPackets.SCRIPT_RESP, body);
                    // The socket stays open until the failure is reported, so the outcome comes
                    // from the MD5 check and not from a closed connection.
                    await("state FILE_SEND_FAILED name=" + name + " info=");
                }
            }
        }
        // A script push that failed its check leaves no unzipped folder behind.
        assertFalse(new File(phone, "scripts/bad").exists());
    }
}
