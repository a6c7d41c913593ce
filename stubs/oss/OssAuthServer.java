// Stands in for the app's STS auth server, the URL MyOSSUtils reads from eagleeye.oss.auth.url.
// GET <any path>?Data=<client>: for a client in its table it issues a fresh credential (AccessKeyId,
// AccessKeySecret, SecurityToken, Expiration one hour ahead), keeps it in its table of issued
// credentials and answers {"Msg":"成功","Data":"<credential JSON, encoded>"}; Data is encoded the
// way MyOSSAuthCredentialsProvider decodes it: each byte as two hex digits written low digit
// first, every digit 0-9 then written as its letter of U Y M J O L W N T R. Any other client gets
// {"Msg":"失败","ErrorCode":...,"ErrorMessage":...}. oss.OssEndpoint accepts only issued tokens.
// Started together with the endpoint by oss.OssEndpoint's main.
package oss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class OssAuthServer {
    private static final String LETTERS = "UYMJOLWNTR";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Set<String> clients;
    /** SecurityToken -> AccessKeyId of every credential issued so far. */
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Serves on 127.0.0.1:port (0: any free port) for the clients named. */
    public OssAuthServer(int port, String... clients) throws IOException {
        this.clients = new HashSet<>(Arrays.asList(clients));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The auth URL for a client, as eagleeye.oss.auth.url takes it. */
    public String url(String client) {
        return "http://127.0.0.1:" + port() + "/Api/GetSHStoragetToken?Data=" + client;
    }

    /** The AccessKeyId issued with this token, or null when this server never issued it. */
    public String accessKeyOf(String token) {
        return token == null ? null : issued.get(token);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String client = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("Data=")) {
                client = pair.substring(5);
            }
        }
        String body;
        if (clients.contains(client)) {
            String ak = "STS." + random(8);
            String token = random(24);
            issued.put(token, ak);
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            String credential = "{\"AccessKeyId\":\"" + ak + "\",\"AccessKeySecret\":\"" + random(16)
                    + "\",\"SecurityToken\":\"" + token + "\",\"Expiration\":\""
                    + iso.format(new Date(System.currentTimeMillis() + 3600_000L)) + "\"}";
            body = "{\"Msg\":\"成功\",\"Data\":\"" + encode(credential) + "\"}";
            System.out.println("auth: issued " + ak + " to " + client);
        } else {
            body = "{\"Msg\":\"失败\",\"ErrorCode\":\"NoSuchClient\",\"ErrorMessage\":\"no credentials for "
                    + client + "\"}";
            System.out.println("auth: refused " + client);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String encode(String json) {
        StringBuilder data = new StringBuilder();
        for (byte b : json.getBytes(StandardCharsets.UTF_8)) {
            String hex = String.format("%02x", b & 0xff);
            data.append(hex.charAt(1)).append(hex.charAt(0));
        }
        for (int digit = 0; digit < 10; digit++) {
            data = new StringBuilder(data.toString().replace((char) ('0' + digit), LETTERS.charAt(digit)));
        }
        return data.toString();
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }
}
