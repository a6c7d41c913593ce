// Stands in for the Android host's android.net.LocalSocket, which Robolectric lacks: a Robolectric
// shadow over the loopback TCP socket that ShadowLocalServerSocket accepted. Registered in
// src/test/resources/robolectric.properties.
package shadows;

import android.net.LocalSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

@Implements(LocalSocket.class)
public class ShadowLocalSocket {
    Socket socket;

    @Implementation
    protected InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    @Implementation
    protected void close() throws IOException {
        socket.close();
    }
}
