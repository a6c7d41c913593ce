// Stand-in for the WAN relay and transfer server that the phone's WanAutoConnect,
// WanSweepCodeConnect and WANConnectDebug call. It answers from its own table of PCs, one entry
// per PC: connect code, account logged in on that PC, the address where the PC accepts the phone
// (host and port), and whether that address is reachable directly ("direct", a UPNP mapping) or
// only through this server ("transfer").
// - 13988, type 14 {deviceId, user}: {result, code} with the code of the PC of that account.
// - 13989, type 9 {code, deviceId, user, localInnerAddress}: {result, UPNPCtrlAddress (direct PCs
//   only), serverAddress (this server's transfer port)}.
// - transfer port, type 2049 {clientType, code}: 2305 {result, session}; on result 0 it has
//   connected to the PC's address and relays the bytes both ways until one side closes.
// Packets: magic beeebeee, type (session in the high half), body length, little-endian, then JSON.
// An unknown account or code gets a nonzero result; a wrong magic or type closes the connection.
// Run: mvn -B -q test-compile exec:java -Dexec.mainClass=relay.Relay
//        -Dexec.args="<code>,<account>,<pcHost>,<pcPort>,direct|transfer ..."
// Settings: -Drelay.host (host handed out in serverAddress, default 127.0.0.1),
//           -Drelay.transferPort (default 13990).
package relay;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import pc.PcPackets;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

public class Relay implements Closeable {
    private static final Gson GSON = new Gson();

    private final List<String[]> table = new CopyOnWriteArrayList<>();
    private final List<Closeable> open = new CopyOnWriteArrayList<>();
    private final List<Thread> listeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger sessions = new AtomicInteger();
    private final String host;
    private final int transferPort;

    private interface Handler {
        void handle(Socket socket, DataInputStream in, OutputStream out) throws IOException;
    }

    /** Serves 13988, 13989 and the transfer port; entries as on the command line. */
    public Relay(String host, int transferPort, String... entries) throws IOException {
        this.host = host;
        this.transferPort = transferPort;
        for (String entry : entries) {
            table.add(entry.split(","));
        }
        try {
            serve(13988, this::code);
            serve(13989, this::address);
            serve(transferPort, this::session);
        } catch (IOException e) {
            close();
            throw e;
        }
    }

    public static void main(String[] args) throws IOException {
        Relay relay = new Relay(System.getProperty("relay.host", "127.0.0.1"),
                Integer.getInteger("relay.transferPort", 13990), args);
        System.out.println("relay: 13988, 13989 and transfer " + relay.transferPort + ", PCs " + args.length);
    }

    private void serve(int port, Handler handler) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(port));
        open.add(server);
        Thread listener = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    open.add(socket);
                    new Thread(() -> {
                        try {
                            handler.handle(socket, new DataInputStream(socket.getInputStream()), socket.getOutputStream());
                        } catch (Exception e) {
                            System.out.println("relay: " + port + " closed: " + e);
                        } finally {
                            quietly(socket);
                        }
                    }).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "relay-" + port);
        listeners.add(listener);
        listener.start();
    }

    /** 13988: the code of the PC where the account is logged in. */
    private void code(Socket socket, DataInputStream in, OutputStream out) throws IOException {
        JsonObject req = read(in, 14);
        String user = req.get("user").getAsString();
        String[] pc = find(e -> e[1].equals(user));
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("result", pc == null ? 1 : 0);
        if (pc != null) {
            resp.put("code", pc[0]);
        }
        write(out, 15, resp);
    }

    /** 13989: where the phone reaches the PC of the code. */
    private void address(Socket socket, DataInputStream in, OutputStream out) throws IOException {
        int code = read(in, 9).get("code").getAsInt();
        String[] pc = find(e -> Integer.parseInt(e[0]) == code);
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("result", pc == null ? 1 : 0);
        if (pc != null && "direct".equals(pc[4])) {
            resp.put("UPNPCtrlAddress", Arrays.asList(pc[2], pc[3]));
        }
        if (pc != null) {
            resp.put("serverAddress", Arrays.asList(host, String.valueOf(transferPort)));
        }
        write(out, 10, resp);
    }

    /** Transfer port: a session to the PC of the code, then the bytes relayed both ways. */
    private void session(Socket phone, DataInputStream in, OutputStream out) throws IOException {
        while (true) {
            int code = read(in, 2049).get("code").getAsInt();
            String[] pc = find(e -> Integer.parseInt(e[0]) == code);
            Socket socket = null;
            try {
                socket = pc == null ? null : new Socket(pc[2], Integer.parseInt(pc[3]));
            } catch (IOException e) {
                System.out.println("relay: PC of " + code + " unreachable: " + e);
            }
            int session = socket == null ? 0 : sessions.incrementAndGet() & 0x7fff;
            Map<String, Object> resp = new LinkedHashMap<>();
            resp.put("result", pc == null ? 1 : socket == null ? 2 : 0);
            resp.put("session", session);
            write(out, 2305, resp);
            if (socket != null) {
                Socket pcSocket = socket;
                open.add(pcSocket);
                new Thread(() -> copy(pcSocket, phone)).start();
                copy(phone, pcSocket);
                return;
            }
        }
    }

    private String[] find(Predicate<String[]> match) {
        return table.stream().filter(match).findFirst().orElse(null);
    }

    private static JsonObject read(DataInputStream in, int type) throws IOException {
        PcPackets.Packet packet = PcPackets.read(in);
        if (packet == null) {
            throw new EOFException();
        }
        if (packet.magic != PcPackets.WAN_MAGIC || packet.type != type) {
            throw new IOException("refused magic " + Integer.toHexString(packet.magic) + " type "
                    + (packet.session << 16 | packet.type));
        }
        String json = new String(packet.body, StandardCharsets.UTF_8);
        System.out.println("relay: type " + type + " " + json);
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static void write(OutputStream out, int type, Map<String, Object> resp) throws IOException {
        String json = GSON.toJson(resp);
        System.out.println("relay: type " + type + " " + json);
        out.write(PcPackets.pack(PcPackets.WAN_MAGIC, type, json.getBytes(StandardCharsets.UTF_8)));
        out.flush();
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // one side closed
        } finally {
            quietly(from);
            quietly(to);
        }
    }

    private static void quietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** Closes every socket; returns once the ports are free (a port is freed when its accept ends). */
    @Override
    public void close() {
        open.forEach(Relay::quietly);
        for (Thread listener : listeners) {
            try {
                listener.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
