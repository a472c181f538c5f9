/*
 * Encrypts a token string with a fixed DES key and returns it as single-line Base64 text.
 */
package com.alvarex.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密工具。encryptToken 把设备标识加密后作为请求的 addition 参数提交（订阅、推送设置）。
 * 算法 DES/ECB/PKCS5Padding，结果为 Base64（不换行）。
 */
public class DESUtils {

    /**
     * 与服务器约定的密钥，和其他 SDK 密钥一样在这里只放占位符，发布前填入真实值。
     * DES 只用前 8 个字节。
     */
    private static final String TOKEN_KEY = "DES_TOKEN_KEY";

    /**
     * Returns null when token is null or encryption fails.
     */
    public static String encryptToken(String token) {
        if (token == null) {
            return null;
        }
        try {
            // DESKeySpec uses the first 8 key bytes and throws for a shorter key; the catch below
            // turns that failure into null.
            DESKeySpec keySpec = new DESKeySpec(TOKEN_KEY.getBytes(StandardCharsets.UTF_8));
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS5 padding rounds up to the next multiple of 8 bytes, so a 5-byte token gives 8
            // bytes and an 8-byte token gives 16.
            byte[] result = cipher.doFinal(token.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP leaves out line breaks, so the result fits in a single request parameter.
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
