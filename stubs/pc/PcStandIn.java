// Stands in for the PC program that commands the phone's control service: it sends the connect
// request (UDP to the phone's 10081 for Wi-Fi, TCP to 127.0.0.1:10081 through adb forward for
// USB), accepts the heartbeat connection and prints the register and heartbeats it gets, sends
// renames, app/script/file pushes, a Task_Req and upload requests, serves its file port (528 by
// 784 with the .uip and the .mqep, the app and file requests 519 and 544 by 775 and 800 with their
// MD5) and takes uploads (560). It answers the WAN check's hello (magic beeebeee, type 257 with
// the relay session in its high half) with a hello of its own in the same framing. Files are
// served from its folder and uploads land in <folder>/uploads. Every event is printed as one line.
//
// Run: mvn -B -q test-compile exec:java -Dexec.mainClass=pc.PcStandIn -Dexec.args="..." with
//   settings: phone=HOST (default 127.0.0.1)  port=N (heartbeat port, 10090)  filePort=N (10091)
//             dir=FOLDER (pc-files)  loops=N (task loops, 1)  timed=SECONDS (task trigger time from
//             now; default untimed)
//   commands, in order: wifi | usb | listen (wait for the phone: scan code or WAN) |
//             rename=NAME | app=NAME | script=NAME | file=NAME | task=SCRIPT[+SCRIPT...] |
//             upload=NAME | magic=HEX (a packet with that magic) | type=N (an empty packet of type N) |
//             wait=SECONDS | quit
//   It stays up (printing heartbeats) after the commands until stopped, unless quit is given.
package pc;

import com.google.protobuf.ByteString;
import com.google.protobuf.TextFormat;
import com.zalrezo.eagleeye.control.proto.GroupMessage;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PcStandIn implements Closeable {
    /** The phone's ports (LANConnect): PC connections on 10081, the ADB file connection on 10080. */
    public static final int PHONE_PORT = 10081;
    public static final int PHONE_ADB_PORT = 10080;
    /** Task_Req's trigger time meaning "not timed". */
    public static final String UNTIMED = "1900-09-11 17:00:00";

    private final File folder;
    private final ServerSocket heartbeatServer;
    private final ServerSocket fileServer;
    private final List<String> lines = new ArrayList<>();
    private final List<Closeable> open = new java.util.concurrent.CopyOnWriteArrayList<>();
    private volatile OutputStream heartbeatOut;
    public volatile GroupMessage.CRegister_Req register;

    /** Listens on its heartbeat and file ports (0: any free port). */
    public PcStandIn(int heartbeatPort, int filePort, File folder) throws IOException {
        this.folder = folder;
        heartbeatServer = new ServerSocket(heartbeatPort);
        fileServer = new ServerSocket(filePort);
        open.add(heartbeatServer);
        open.add(fileServer);
        thread(() -> {
            while (true) {
                Socket socket = heartbeatServer.accept();
                event("phone connected from " + socket.getInetAddress().getHostAddress());
                thread(() -> readHeartbeat(socket));
            }
        });
        thread(() -> {
            while (true) {
                Socket socket = fileServer.accept();
                thread(() -> serveFiles(socket, "file port"));
            }
        });
    }

    public int heartbeatPort() {
        return heartbeatServer.getLocalPort();
    }

    public int filePort() {
        return fileServer.getLocalPort();
    }

    // ---- connecting ----

    /** Wi-Fi: the connect request as a UDP datagram to the phone's 10081; the phone connects back. */
    public void wifi(String phone) throws IOException {
        byte[] body = GroupMessage.CConnect_Req.newBuilder().setArg("pc-standin").setPort(heartbeatPort())
                .build().toByteArray();
        byte[] packet = PcPackets.pack(PcPackets.CONNECT_REQ, body);
        try (DatagramSocket udp = new DatagramSocket()) {
            udp.setBroadcast(true);
            udp.send(new DatagramPacket(packet, packet.length, InetAddress.getByName(phone), PHONE_PORT));
        }
        event("sent connect request by UDP to " + phone + ":" + PHONE_PORT);
    }

    /** USB (adb forward): the file connection to 10080, then the connect request on a TCP 10081 connection that becomes the heartbeat. */
    public void usb(String phone) throws IOException {
        Socket fileSocket = new Socket(phone, PHONE_ADB_PORT);
        open.add(fileSocket);
        thread(() -> serveFiles(fileSocket, "adb"));
        Socket socket = new Socket(phone, PHONE_PORT);
        open.add(socket);
        byte[] body = GroupMessage.CConnect_Req.newBuilder().setArg("pc-standin-usb").build().toByteArray();
        heartbeatOut = socket.getOutputStream();
        PcPackets.write(heartbeatOut, PcPackets.CONNECT_REQ, body);
        event("sent connect request by TCP to " + phone + ":" + PHONE_PORT);
        thread(() -> readHeartbeat(socket));
    }

    // ---- commands on the heartbeat connection ----

    public void send(int type, byte[] body) throws IOException {
        PcPackets.write(heartbeatOut, type, body);
    }

    /** A packet as it is, e.g. one with another magic. */
    public void write(byte[] packet) throws IOException {
        heartbeatOut.write(packet);
        heartbeatOut.flush();
    }

    public void rename(String name) throws IOException {
        send(PcPackets.DEVICE_RENAME, GroupMessage.CRename_Req.newBuilder().setName(name).build().toByteArray());
    }

    /** PUSH_APP_REQ, PUSH_SCRIPT_REQ, PUSH_FILE_REQ or UPLOAD_REQ for the named file. */
    public void fileRequest(int type, String name) throws IOException {
        send(type, GroupMessage.CPCFile_Req.newBuilder().setName(name).setFilePort(filePort()).build().toByteArray());
    }

    public void task(String taskId, int loops, String triggerTime, String... scripts) throws IOException {
        GroupMessage.Task_Req.Builder task = GroupMessage.Task_Req.newBuilder().setTaskId(taskId).setLoops(loops)
                .setTriggerTime(triggerTime);
        for (String script : scripts) {
            task.addScriptQueue(script);
        }
        send(PcPackets.TASK_REQ, GroupMessage.CStartTask_Req.newBuilder().setFilePort(filePort()).setTask(task)
                .build().toByteArray());
    }

    // ---- what the phone sends ----

    private void readHeartbeat(Socket socket) {
        open.add(socket);
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            PcPackets.Packet packet;
            while ((packet = PcPackets.read(in)) != null) {
                if (packet.magic == PcPackets.WAN_MAGIC && packet.type == PcPackets.HELLO) {
                    // the WAN check's hello on a relay session: answered in the same framing
                    event("hello \"" + new String(packet.body, "UTF-8") + "\" on session " + packet.session);
                    OutputStream out = socket.getOutputStream();
                    synchronized (out) {
                        out.write(PcPackets.pack(PcPackets.WAN_MAGIC, packet.session << 16 | PcPackets.HELLO,
                                "hello,replay phone".getBytes("UTF-8")));
                        out.flush();
                    }
                    continue;
                }
                if (packet.magic != PcPackets.MAGIC) {
                    event("refused packet with magic " + Integer.toHexString(packet.magic));
                    break;
                }
                switch (packet.type) {
                    case PcPackets.REGISTER_REQ:
                        // the connection that registers is the heartbeat: commands go there
                        heartbeatOut = socket.getOutputStream();
                        register = GroupMessage.CRegister_Req.parseFrom(packet.body);
                        event("register " + TextFormat.shortDebugString(register));
                        break;
                    case PcPackets.HEARTBEAT_REQ:
                        event("heartbeat " + GroupMessage.Header.parseFrom(packet.body).getTime());
                        break;
                    case PcPackets.DEVICE_RENAME:
                        event("rename " + GroupMessage.CRename_Req.parseFrom(packet.body).getName());
                        break;
                    case PcPackets.FILE_STATE:
                        GroupMessage.CFileState_Notify state = GroupMessage.CFileState_Notify.parseFrom(packet.body);
                        event("state " + state.getState() + " name=" + state.getName() + " info=" + state.getInfo()
                                + " taskId=" + state.getTaskId());
                        break;
                    default:
                        event("packet " + packet.type + " of " + packet.body.length + " bytes");
                }
            }
        } catch (IOException e) {
            event("read ended on the heartbeat connection: " + e.getMessage());
        }
        event("disconnected");
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** The file port: answers each request of the connection, takes uploads, until the phone closes it. */
    private void serveFiles(Socket socket, String via) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            PcPackets.Packet packet;
            while ((packet = PcPackets.read(in)) != null) {
                switch (packet.type) {
                    case PcPackets.LOAD_APP_REQ:
                    case PcPackets.LOAD_FILE_REQ: {
                        String name = GroupMessage.CLoadFile_Req.parseFrom(packet.body).getName();
                        byte[] data = readServed(name);
                        int type = packet.type == PcPackets.LOAD_APP_REQ ? PcPackets.APP_RESP : PcPackets.FILE_RESP;
                        answer(out, via, type, name, data == null ? null : new byte[][]{data});
                        break;
                    }
                    case PcPackets.LOAD_SCRIPT_REQ: {
                        GroupMessage.CLoadScript_Req req = GroupMessage.CLoadScript_Req.parseFrom(packet.body);
                        byte[] mqep = readServed(req.getName() + ".mqep");
                        if (mqep != null && req.getOption() == GroupMessage.ScriptOption.OPTION_SCRIPT_WITH_UI) {
                            byte[] uip = readServed(req.getName() + ".uip");
                            uip = uip == null ? new byte[0] : uip;
                            answer(out, via, PcPackets.SCRIPT_RESP, req.getName(),
                                    new byte[][]{PcPackets.intLE(uip.length), uip, mqep});
                        } else {
                            answer(out, via, PcPackets.SCRIPT_RESP, req.getName(), mqep == null ? null : new byte[][]{mqep});
                        }
                        break;
                    }
                    case PcPackets.UPLOAD_FILE: {
                        GroupMessage.CUploadFile_Resp upload = GroupMessage.CUploadFile_Resp.parseFrom(packet.body);
                        byte[] data = upload.getData().toByteArray();
                        File target = new File(new File(folder, "uploads"), new File(upload.getName()).getName());
                        target.getParentFile().mkdirs();
                        Files.write(target.toPath(), data);
                        boolean md5Ok = PcPackets.md5(data).equalsIgnoreCase(upload.getMd5());
                        event("upload name=" + upload.getName() + " md5=" + (md5Ok ? "ok" : "bad") + " bytes="
                                + data.length + " to " + target + " on " + via);
                        break;
                    }
                    default:
                        event(via + ": packet " + packet.type + " of " + packet.body.length + " bytes");
                }
            }
        } catch (IOException e) {
            event(via + " read ended: " + e.getMessage());
        }
    }

    /** The answer: 32 bytes of MD5 of the parts, then the parts; an empty body when the file is missing. */
    private void answer(OutputStream out, String via, int type, String name, byte[][] parts) throws IOException {
        if (parts == null) {
            event("served " + type + " " + name + " on " + via + ": missing, empty answer");
            PcPackets.write(out, type, new byte[0]);
            return;
        }
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        body.write(PcPackets.md5(parts).getBytes("US-ASCII"));
        for (byte[] part : parts) {
            body.write(part);
        }
        PcPackets.write(out, type, body.toByteArray());
        event("served " + type + " " + name + " on " + via + " (" + body.size() + " bytes)");
    }

    private byte[] readServed(String name) throws IOException {
        File file = new File(folder, name);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    // ---- events ----

    private void event(String line) {
        synchronized (lines) {
            lines.add(line);
            System.out.println("[pc] " + line);
            lines.notifyAll();
        }
    }

    /** Number of events so far, to await only later ones. */
    public int mark() {
        synchronized (lines) {
            return lines.size();
        }
    }

    /** The first event from index from that starts with one of the prefixes, or null after timeoutMs. */
    public String await(int from, long timeoutMs, String... prefixes) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (lines) {
            while (true) {
                for (int i = from; i < lines.size(); i++) {
                    for (String prefix : prefixes) {
                        if (lines.get(i).startsWith(prefix)) {
                            return lines.get(i);
                        }
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                lines.wait(left);
            }
        }
    }

    private interface IORunnable {
        void run() throws IOException;
    }

    private void thread(IORunnable body) {
        Thread thread = new Thread(() -> {
            try {
                body.run();
            } catch (IOException e) {
                // a closed server socket ends its loop
            }
        }, "pc-standin");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void close() {
        for (Closeable closeable : new ArrayList<>(open)) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void main(String[] args) throws Exception {
        String phone = "127.0.0.1";
        int port = 10090;
        int filePort = 10091;
        String dir = "pc-files";
        int loops = 1;
        String triggerTime = UNTIMED;
        PcStandIn pc = null;
        for (String arg : args) {
            String key = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
            String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
            switch (key) {
                case "phone": phone = value; continue;
                case "port": port = Integer.parseInt(value); continue;
                case "filePort": filePort = Integer.parseInt(value); continue;
                case "dir": dir = value; continue;
                case "loops": loops = Integer.parseInt(value); continue;
                case "timed":
                    triggerTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new Date(System.currentTimeMillis() + Long.parseLong(value) * 1000));
                    continue;
                default:
            }
            if (pc == null) {
                pc = new PcStandIn(port, filePort, new File(dir));
                pc.event("heartbeat port " + pc.heartbeatPort() + ", file port " + pc.filePort() + ", files in "
                        + new File(dir).getAbsolutePath());
            }
            int from = pc.mark();
            switch (key) {
                case "wifi":
                    pc.wifi(phone);
                    pc.await(from, 15000, "register");
                    break;
                case "usb":
                    pc.usb(phone);
                    pc.await(from, 15000, "register");
                    break;
                case "listen":
                    pc.await(from, 600000, "register");
                    break;
                case "rename":
                    pc.rename(value);
                    break;
                case "app":
                case "file":
                    pc.fileRequest(key.equals("app") ? PcPackets.PUSH_APP_REQ : PcPackets.PUSH_FILE_REQ, value);
                    pc.await(from, 15000, "state FILE_SEND_SUCCEED name=" + value, "state FILE_SEND_FAILED name=" + value);
                    break;
                case "script":
                    pc.fileRequest(PcPackets.PUSH_SCRIPT_REQ, value);
                    pc.await(from, 15000, "state FILE_UNZIP", "state FILE_SEND_FAILED name=" + value);
                    break;
                case "task": {
                    String[] scripts = value.split("\\+");
                    pc.task("task-" + System.currentTimeMillis(), loops, triggerTime, scripts);
                    for (int i = 0; i < scripts.length; i++) {
                        String line = pc.await(from, 15000, "state FILE_UNZIP", "state FILE_SEND_FAILED");
                        from = line == null ? from : pc.lines.indexOf(line) + 1;
                    }
                    break;
                }
                case "upload":
                    pc.fileRequest(PcPackets.UPLOAD_REQ, value);
                    pc.await(from, 15000, "upload name=" + value);
                    break;
                case "magic":
                    // a rename packet with another magic: the phone drops the heartbeat connection
                    pc.write(PcPackets.pack((int) Long.parseLong(value, 16), PcPackets.DEVICE_RENAME, new byte[0]));
                    pc.event("sent a packet with magic " + value);
                    pc.await(from, 5000, "disconnected");
                    break;
                case "type":
                    // an empty packet of a type the phone does not know
                    pc.send(Integer.parseInt(value), new byte[0]);
                    pc.event("sent an empty packet of type " + value);
                    break;
                case "wait":
                    Thread.sleep(Long.parseLong(value) * 1000);
                    break;
                case "quit":
                    pc.close();
                    return;
                default:
                    System.out.println("[pc] unknown command " + arg);
            }
        }
        if (pc == null) {
            pc = new PcStandIn(port, filePort, new File(dir));
        }
        Thread.sleep(Long.MAX_VALUE);
    }
}
