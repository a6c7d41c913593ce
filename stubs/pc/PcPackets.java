// Stands in for the packet code of the PC program that commands the phone: the PC's own reading
// and writing of the control's packets (magic beefbeef, type, body length, little-endian, then
// the body), and the MD5 text the PC puts before the files it sends.
package pc;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PcPackets {
    public static final int MAGIC = 0xbeefbeef;
    /** The magic of the WAN framing: the relay's packets and the WAN check's hello (WANConnectDebug). */
    public static final int WAN_MAGIC = 0xbeeebeee;
    public static final int HELLO = 257;

    // the PC's message types, as the phone's LANMessageHandler reads and writes them
    public static final int CONNECT_REQ = 257;
    public static final int REGISTER_REQ = 258;
    public static final int HEARTBEAT_REQ = 259;
    public static final int DEVICE_RENAME = 260;
    public static final int PUSH_APP_REQ = 261;
    public static final int PUSH_SCRIPT_REQ = 262;
    public static final int PUSH_FILE_REQ = 263;
    public static final int TASK_REQ = 264;
    public static final int UPLOAD_REQ = 265;
    public static final int FILE_STATE = 266;
    public static final int LOAD_APP_REQ = 519;
    public static final int LOAD_SCRIPT_REQ = 528;
    public static final int LOAD_FILE_REQ = 544;
    public static final int UPLOAD_FILE = 560;
    public static final int APP_RESP = 775;
    public static final int SCRIPT_RESP = 784;
    public static final int FILE_RESP = 800;

    /** One packet as read: type with any session masked off, the session (high half of the type), and its body. */
    public static final class Packet {
        public final int magic;
        public final int type;
        public final int session;
        public final byte[] body;

        Packet(int magic, int type, int session, byte[] body) {
            this.magic = magic;
            this.type = type;
            this.session = session;
            this.body = body;
        }
    }

    private PcPackets() {
    }

    public static byte[] pack(int magic, int type, byte[] body) {
        ByteBuffer buffer = ByteBuffer.allocate(12 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(magic).putInt(type).putInt(body.length).put(body);
        return buffer.array();
    }

    public static byte[] pack(int type, byte[] body) {
        return pack(MAGIC, type, body);
    }

    public static void write(OutputStream out, int type, byte[] body) throws IOException {
        synchronized (out) {
            out.write(pack(type, body));
            out.flush();
        }
    }

    /** The next packet, or null at the end of the stream. */
    public static Packet read(DataInputStream in) throws IOException {
        byte[] header = new byte[12];
        try {
            in.readFully(header);
        } catch (java.io.EOFException e) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        int magic = buffer.getInt();
        int type = buffer.getInt();
        byte[] body = new byte[buffer.getInt()];
        in.readFully(body);
        return new Packet(magic, type & 0xFFFF, type >>> 16, body);
    }

    public static byte[] intLE(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    /** Lower-case hex MD5 of the parts, one after another. */
    public static String md5(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            for (byte[] part : parts) {
                digest.update(part);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
