package com.zalrezo.eagleeye.control.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileIOUtils {
    private FileIOUtils() {
    }

    /**
     * Writes exactly length bytes of the stream into the file, making its folders. The stream is
     * left open (it is the connection's socket, read on after the file). False when the stream
     * ends first or the file cannot be written.
     */
    public static boolean writeFileFromIS(File file, InputStream is, int length, boolean append) {
        if (file == null || is == null || length < 0) {
            return false;
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream os = new FileOutputStream(file, append)) {
            byte[] buffer = new byte[8192];
            int left = length;
            while (left > 0) {
                int n = is.read(buffer, 0, Math.min(buffer.length, left));
                if (n == -1) {
                    return false;
                }
                os.write(buffer, 0, n);
                left -= n;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The script's .uip resource, length bytes from the stream, written as writeFileFromIS does. */
    public static boolean writeUIPFileFromIS(File file, InputStream is, int length, boolean append) {
        return writeFileFromIS(file, is, length, append);
    }

    /**
     * MD5 (upper-case hex) of what follows the 32-byte MD5 in a 784 packet, in the order it
     * arrives: the 4 length bytes, the .uip resource, then the .mqep script. "" when a file cannot
     * be read.
     */
    public static String getMultipleFileMD5(File uip, File mqep, byte[] lengthBytes) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(lengthBytes);
            FileUtils.updateDigest(md5, uip);
            FileUtils.updateDigest(md5, mqep);
            return FileUtils.toHex(md5.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
