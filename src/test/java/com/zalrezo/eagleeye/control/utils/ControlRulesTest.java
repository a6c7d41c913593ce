/*
 * Checks rules shared by the connection and file code: packet headers read back in the byte order
 * they were written, a script's UI part and package written from one stream and hashed in arrival
 * order, zip extraction, and a protobuf message round trip. The Packets subclass opens the
 * protected header helpers of WANTCPConnect, and the zip and hex helpers at the end build the
 * input and the expected lowercase digests.
 */
package com.zalrezo.eagleeye.control.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalrezo.eagleeye.control.connect.pc.LANMessageHandler;
import com.zalrezo.eagleeye.control.connect.pc.WANTCPConnect;
import com.zalrezo.mobileanjianen.proto.Info;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ControlRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The header parsers of ConnectThread, opened through the WAN side's subclass. */
    static class Packets extends WANTCPConnect {
        String magic(byte[] p) {
            return parseMagic(p);
        }

        int type(byte[] p) {
            return parseType(p);
        }

        int length(byte[] p) {
            return parseLength(p);
        }

        boolean beef(byte[] p) {
            return isBeefBeef(parseMagic(p));
        }

        boolean beee(byte[] p) {
            return isBeeeBeee(parseMagic(p));
        }

        /**
         * createPackage writes a WAN packet, so wan() and LANMessageHandler's packages let one set
         * of parsers check both magics.
         */
        byte[] wan(byte[] body, int type, int session) {
            return createPackage(body, type, session);
        }
    }

    @Test
    public void headersParseInTheByteOrderThePacketsAreWritten() {
        Packets p = new Packets();
        // A WAN packet keeps the session in the high 16 bits of the type field: 7 << 16 | 2049 =
        // 460801, so parseType returns both, while the LAN check below masks with 0xFFFF to get
        // 528 alone.
        byte[] wan = p.wan(new byte[300], 2049, 7);
        assertEquals("beeebeee", p.magic(wan));
        assertTrue(p.beee(wan));
        assertEquals(7 << 16 | 2049, p.type(wan));
        assertEquals(300, p.length(wan));

        byte[] lan = LANMessageHandler.getInstance().createPackage(new byte[]{1, 2, 3}, 528);
        assertTrue(p.beef(lan));
        assertEquals(528, p.type(lan) & 0xFFFF);
        assertEquals(3, p.length(lan));
        // The magics are told apart: a WAN packet is not taken for a LAN one.
        assertFalse(p.beef(wan));
    }

    @Test
    public void scriptPartsAreWrittenExactlyAndHashedInArrivalOrder() throws Exception {
        byte[] uip = "ui resource".getBytes();
        byte[] mqep = zip("main.lua", "print(1)");
        // The prefix puts the UI part's length, 11, in the first of four bytes, and the writes
        // below expect bytes2Int to read it back as 11; a single byte holds lengths only up to
        // 127.
        byte[] len = {(byte) uip.length, 0, 0, 0};
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(len);
        body.write(uip);
        body.write(mqep);
        // The expected digest covers prefix, UI part and package exactly as sent; next is appended
        // only after hashing, to stand for data that follows the files in the stream.
        String pcMd5 = hex(MessageDigest.getInstance("MD5").digest(body.toByteArray()));
        body.write("next".getBytes());

        InputStream in = new ByteArrayInputStream(body.toByteArray());
        byte[] readLen = new byte[4];
        assertEquals(4, in.read(readLen));
        File uipFile = new File(tmp.getRoot(), "s/script.uip");
        File mqepFile = new File(tmp.getRoot(), "s.mqep");
        assertTrue(FileIOUtils.writeUIPFileFromIS(uipFile, in, ConvertUtils.bytes2Int(readLen), false));
        assertTrue(FileIOUtils.writeFileFromIS(mqepFile, in, mqep.length, false));
        // getMultipleFileMD5 is given the raw prefix bytes too, so its digest must equal one taken
        // over prefix, UI file and package file in that order.
        assertEquals(pcMd5, FileIOUtils.getMultipleFileMD5(uipFile, mqepFile, readLen).toLowerCase());
        assertEquals(hex(MessageDigest.getInstance("MD5").digest(mqep)),
                FileUtils.getFileMD5ToString(mqepFile).toLowerCase());
        // the bytes after the file stay in the stream; a stream that ends early fails
        assertEquals('n', in.read());
        // Only ext, 3 bytes, is left in the stream, so asking for 10 must fail.
        assertFalse(FileIOUtils.writeFileFromIS(new File(tmp.getRoot(), "short"), in, 10, false));
    }

    @Test
    public void unzipWritesEveryEntryIntoTheFolderAndRefusesANonZip() throws Exception {
        File zip = tmp.newFile("a.mqep");
        Files.write(zip.toPath(), zip("lib/util.lua", "return 2"));
        File dir = new File(tmp.getRoot(), "a");
        // The entry's folder lib does not exist inside dir beforehand, and the returned list must
        // hold just the one file.
        List<File> files = ZipUtils.unzipFile(zip, dir);
        assertEquals(1, files.size());
        assertEquals("return 2", new String(Files.readAllBytes(new File(dir, "lib/util.lua").toPath())));

        Files.write(zip.toPath(), "not a zip".getBytes());
        try {
            // Plain text under a zip name must throw IOException; returning at all fails the test.
            ZipUtils.unzipFile(zip, dir);
            fail();
        } catch (java.io.IOException expected) {
        }
    }

    @Test
    public void infoDescriptorLoadsAndMessagesRoundTrip() throws Exception {
        // Loading the descriptor shows the generated class initialises, and a delimited write then
        // parse must give back an equal message.
        assertEquals("com.zalrezo.mobileanjianen.proto", Info.getDescriptor().getPackage());
        Info.InfoWrapper info = Info.InfoWrapper.newBuilder()
                .setInfoType(Info.InfoType.DEVICE_RENAME).setInfoJson("{\"name\":\"n\"}").build();
        assertTrue(info.toString().contains("infoType: DEVICE_RENAME"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        info.writeDelimitedTo(out);
        assertEquals(info, Info.InfoWrapper.parseDelimitedFrom(new ByteArrayInputStream(out.toByteArray())));
    }

    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ZipOutputStream before toByteArray writes the central directory, without
        // which the bytes are no complete zip.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes());
        }
        return bytes.toByteArray();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Two lowercase hex digits per byte, hence the toLowerCase on the digests returned by
            // the utils.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
