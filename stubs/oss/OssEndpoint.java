// Stands in for the OSS endpoint, the URL MyOSSUtils reads from eagleeye.oss.endpoint (an IP
// endpoint, so the SDK sends path-style requests). PUT /<bucket>/<key> with an
// x-oss-security-token that its oss.OssAuthServer issued, and the AccessKeyId issued with it in
// "Authorization: OSS <AccessKeyId>:<signature>", stores the body as <store>/<bucket>/<key> and
// answers 200; a bucket not in its table, an unknown token or key, or another method gets an OSS
// XML error (Code, Message, RequestId, HostId).
// Run (both servers): mvn -B -q test-compile exec:java -Dexec.mainClass=oss.OssEndpoint
//        -Dexec.args="[authPort, default 10097] [ossPort, default 10098] [store dir, default a temp dir]"
// It prints the settings that point MyOSSUtils at it, then each credential and object.
package oss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OssEndpoint {
    private static final Pattern LENGTH = Pattern.compile("(?i)\r\ncontent-length: *(\\d+)");

    private final OssAuthServer issuer;
    private final File store;
    private final Set<String> buckets;
    private final HttpServer server;
    private final ServerSocket front;

    /** Serves on 127.0.0.1:port (0: any free port), trusting the tokens of issuer. */
    public OssEndpoint(int port, OssAuthServer issuer, File store, String... buckets) throws IOException {
        this.issuer = issuer;
        this.store = store;
        this.buckets = new HashSet<>(Arrays.asList(buckets));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(this::accept, "oss-front").start();
    }

    public static void main(String[] args) throws IOException {
        OssAuthServer auth = new OssAuthServer(args.length > 0 ? Integer.parseInt(args[0]) : 10097, "cloud");
        File store = args.length > 2 ? new File(args[2]) : Files.createTempDirectory("oss-store").toFile();
        OssEndpoint oss = new OssEndpoint(args.length > 1 ? Integer.parseInt(args[1]) : 10098, auth, store,
                "example-bucket");
        System.out.println("auth server " + auth.port() + ", OSS endpoint " + oss.port() + ", store " + store);
        System.out.println("settings: -Deagleeye.oss.auth.url=" + auth.url("cloud")
                + " -Deagleeye.oss.endpoint=" + oss.url());
    }

    public int port() {
        return front.getLocalPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() throws IOException {
        front.close();
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        String bucket = slash < 0 ? path.substring(1) : path.substring(1, slash);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String ak = issuer.accessKeyOf(token);
        if (!"PUT".equals(exchange.getRequestMethod()) || key.isEmpty()) {
            error(exchange, 405, "MethodNotAllowed", "only PUT /<bucket>/<key> is served here");
        } else if (!buckets.contains(bucket)) {
            error(exchange, 404, "NoSuchBucket", "no bucket " + bucket);
        } else if (ak == null) {
            error(exchange, 403, "InvalidSecurityToken", "the security token was not issued here");
        } else if (auth == null || !auth.startsWith("OSS " + ak + ":")) {
            error(exchange, 403, "InvalidAccessKeyId", "the AccessKeyId does not go with the security token");
        } else {
            File file = new File(new File(store, bucket), key);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), body);
            System.out.println("oss: stored " + bucket + "/" + key + " (" + body.length + " bytes)");
            exchange.getResponseHeaders().set("x-oss-request-id", requestId());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        }
    }

    private void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        String id = requestId();
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + id + "</RequestId>\n  <HostId>127.0.0.1:" + port()
                + "</HostId>\n</Error>\n").getBytes(StandardCharsets.UTF_8);
        System.out.println("oss: " + status + " " + code + " for " + exchange.getRequestMethod() + " "
                + exchange.getRequestURI().getPath());
        exchange.getResponseHeaders().set("x-oss-request-id", id);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, xml.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(xml);
        }
    }

    private static String requestId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase();
    }

    // com.sun.net.httpserver writes every header name as "X-oss-request-id", while the SDK looks
    // x-oss-request-id up as OSS spells it: the front port passes each connection through to the
    // server and gives the x-oss- names of each response head back their lower case.
    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                Socket back = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                new Thread(() -> {
                    try {
                        client.getInputStream().transferTo(back.getOutputStream());
                        back.shutdownOutput();
                    } catch (IOException ignored) {
                    }
                }, "oss-front-in").start();
                new Thread(() -> responses(back, client), "oss-front-out").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void responses(Socket back, Socket client) {
        try (back; client) {
            InputStream in = back.getInputStream();
            OutputStream out = client.getOutputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                head.write(b);
                String text = head.toString(StandardCharsets.ISO_8859_1);
                if (text.endsWith("\r\n\r\n")) {
                    out.write(text.replace("\r\nX-oss-", "\r\nx-oss-").getBytes(StandardCharsets.ISO_8859_1));
                    Matcher length = LENGTH.matcher(text);
                    out.write(in.readNBytes(length.find() ? Integer.parseInt(length.group(1)) : 0));
                    out.flush();
                    head.reset();
                }
            }
        } catch (IOException ignored) {
        }
    }
}
