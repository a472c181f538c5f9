/*
 * Hashes a string with MD5 and returns the digest as lowercase hex.
 */
package cn.com.pc.framwork.utils.operation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具类。
 */
public class MD5Utils {

    /**
     * Maps a 4-bit value to its hex digit.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 字符串按 UTF-8 编码后的 MD5 摘要，32 位小写十六进制，如 "abc" 得到 "900150983cd24fb0d6963f7d28e17f72"
     */
    public static String digest2Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Each byte gives two characters, high nibble first. The 0x0f mask drops the sign
                // bits that >> copies in for negative bytes, so the byte 0xF0 gives 'f' then '0'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // 每个 Java 平台都必须提供 MD5
            throw new IllegalStateException(e);
        }
    }
}
