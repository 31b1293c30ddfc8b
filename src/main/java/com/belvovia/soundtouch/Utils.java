package com.belvovia.soundtouch;

/**
 * 音频数据转换
 */
public class Utils {

    /**
     * short 数组转成小端字节序的 byte 数组（16 位 PCM 的存储格式）
     */
    public static byte[] shortToByteSmall(short[] buf) {
        // Two bytes per sample, low byte first: 0x1234 becomes 0x34, 0x12, and -1 becomes 0xFF,
        // 0xFF.
        byte[] bytes = new byte[buf.length * 2];
        for (int i = 0; i < buf.length; i++) {
            bytes[i * 2] = (byte) (buf[i] & 0xff);
            bytes[i * 2 + 1] = (byte) ((buf[i] >> 8) & 0xff);
        }
        return bytes;
    }
}
