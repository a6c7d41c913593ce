package com.zalrezo.eagleeye.control.utils;

public final class ConvertUtils {
    private ConvertUtils() {
    }

    /**
     * Reads up to 4 bytes as a little-endian int, the order the packets are written in
     * (createPackage puts the low byte first): ef be ef be gives 0xbeefbeef.
     */
    public static int bytes2Int(byte[] bytes) {
        int value = 0;
        for (int i = Math.min(bytes.length, 4) - 1; i >= 0; i--) {
            value = value << 8 | (bytes[i] & 0xFF);
        }
        return value;
    }
}
