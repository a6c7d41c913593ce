/*
 * Computes MD5 digests of files as upper-case hex. getFileMD5ToString streams the file through
 * updateDigest and formats the digest with toHex; the other utilities in this package reuse both
 * helpers.
 */
package com.zalrezo.eagleeye.control.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileUtils {
    private FileUtils() {
    }

    /** MD5 of the file's bytes as upper-case hex; "" when the file cannot be read. */
    public static String getFileMD5ToString(File file) {
        // A missing path or a folder yields "" without opening anything.
        if (file == null || !file.isFile()) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            updateDigest(md5, file);
            return toHex(md5.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Feeds the file's bytes to the digest. */
    static void updateDigest(MessageDigest md5, File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Only the n bytes just read are fed, since the last chunk may be partial.
                md5.update(buffer, 0, n);
            }
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives two digits, high nibble first; the mask after the shift drops sign
            // bits, so byte 0xF0 (-16) gives f then 0.
            sb.append(Character.forDigit(b >> 4 & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString().toUpperCase();
    }
}
