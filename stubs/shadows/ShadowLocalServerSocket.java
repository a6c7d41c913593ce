// Stands in for the Android host's android.net.LocalServerSocket, which Robolectric lacks
// ("socket not created"): a Robolectric shadow that listens on a loopback TCP port instead of an
// abstract-namespace socket. Registered for every test and the service run in
// src/test/resources/robolectric.properties.
package shadows;

import android.net.LocalServerSocket;
import android.net.LocalSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

@Implements(LocalServerSocket.class)
public class ShadowLocalServerSocket {
    /** The loopback port that stands for a local socket name; the app client connects to it too. */
    public static final String PORT_PROPERTY = "eagleeye.local.port";
    public static final int DEFAULT_PORT = 18186;

    private ServerSocket serverSocket;

    /**
     * Every local socket name maps to the same loopback port: system property
     * eagleeye.local.port, default 18186. The control service opens only "1.8.6".
     */
    public static int portOf(String name) {
        return Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
    }

    @Implementation
    protected void __constructor__(String name) throws IOException {
        serverSocket = new ServerSocket(portOf(name), 50, InetAddress.getLoopbackAddress());
    }

    @Implementation
    protected LocalSocket accept() throws IOException {
        LocalSocket localSocket = new LocalSocket();
        ShadowLocalSocket shadow = Shadow.extract(localSocket);
        shadow.socket = serverSocket.accept();
        return localSocket;
    }
}
