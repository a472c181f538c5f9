/*
 * Turns text into a randomized string. UTF-8 bytes become two chars each from a 16-char alphabet;
 * the result is reversed and its first three chars are moved to the end. Random alphabet padding,
 * random punctuation, a fixed marker prefix and the decimal padding count are then added. Each
 * call gives a different output for the same input, and DecryptionAlgorithmUtil reverses it.
 */
package com.alvarex.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 加密算法类
 */
public class EncryptionAlgorithmUtil {

    private static final String PC_ENCRYPTION_TAB = "pc-d-";// 标识符
    private static final String BASE_CHARS = "abc123456789DEFx";
    private static final String PUNCTUATION_CHARS = "!/%^*()_+-=[]:;,.ABCGHIJKLMNOPQRSTUVWXYZdefghijklmnupqrstuvwyz";

    /**
     * URL-encodes the output so its punctuation survives in a query string. If that encoding
     * throws, the unencoded string is returned.
     */
    public static String encodeFromUrl(String param) {
        String result = encode(param);
        if (result != null) {
            try {
                result = URLEncoder.encode(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 描述：加密
     */
    public static String encode(String param) {
        if (param == null)
            return null;
        String data = dataToHex(param);
        // N, the padding count, is 10 to 20 larger than the hex length, so 24 hex chars give an N
        // in 34..44. The next statement appends N alphabet chars, inserts 30 to 50 punctuation
        // chars, prefixes the marker, then adds 3 punctuation chars and N in decimal.
        data = positionAdjustment(rollString(data));
        // 获取补位字符的个数
        int AppendCharNum = getRandomNum(data.length() + 10, data.length() + 20);
        // 拼接
        data = replenishRandomChar(PC_ENCRYPTION_TAB
                + addRandomContent(replenishRandomChar(data, AppendCharNum, BASE_CHARS), getRandomNum(30, 50)),
                3, PUNCTUATION_CHARS)
                + AppendCharNum;

        // One to three more punctuation chars now follow the count, and the decoder skips them
        // when it reads N.
        data = replenishRandomChar(data, getRandomNum(1, 3), PUNCTUATION_CHARS);
        return data;

    }

    /**
     * 描述：随机获取[min,max]之间的数
     */
    private static int getRandomNum(int min, int max) {
        // Math.random is in [0,1), so the offset is 0..max-min and both bounds can occur: (1,3)
        // gives 1, 2 or 3.
        return min + (int) (Math.random() * (max - min + 1));
    }

    /**
     * 描述：向字符串中随机添加标点符号，以提供密文复杂度
     */
    private static String addRandomContent(String param, int count) {
        StringBuffer sb = new StringBuffer(param);
        while (count-- > 0) {
            // The index is drawn from the original length, not the growing buffer, so every
            // insertion lands before the original last char, which stays at the end.
            int index = (int) (Math.random() * param.length());
            char randomPunctuationChar = PUNCTUATION_CHARS.charAt((int) (Math.random() * PUNCTUATION_CHARS.length()));
            sb.insert(index, randomPunctuationChar);
        }
        return sb.toString();
    }

    /**
     * 描述：在param的尾部（后面）追加随机数个字符，字符来自于chars
     */
    private static String replenishRandomChar(String param, int ranNum, String chars) {
        StringBuffer sb = new StringBuffer(param);
        while (ranNum-- > 0) {
            char randomChar = chars.charAt((int) (Math.random() * chars.length()));
            sb.append(randomChar);
        }
        return sb.toString();
    }

    /**
     * 描述：字符串翻转工具类
     */
    private static String rollString(String param) {
        char[] cha = param.toCharArray();
        StringBuilder sb = new StringBuilder("");
        for (int i = cha.length - 1; i > -1; i--) {
            sb.append(cha[i]);
        }
        return sb.toString();
    }

    /**
     * 描述：位置调整，前3个移动至末尾
     */
    private static String positionAdjustment(String param) {
        if (param.length() >= 3) {
            // For "abcdef" this gives "def" + "cba". Inputs shorter than 3 chars are returned
            // unchanged.
            return new StringBuffer().append(param.substring(3)).append(rollString(param.substring(0, 3))).toString();
        }
        return param;
    }

    /**
     * 描述：中文转16进制
     */
    private static String dataToHex(String input) {
        char[] howtable = BASE_CHARS.toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] b = input.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            // The masks keep negative bytes in range: the high nibble and then the low nibble each
            // become an index from 0 to 15, so every byte yields exactly two chars.
            sb.append(howtable[(b[i] & 0xf0) >> 4]);
            sb.append(howtable[b[i] & 0x0f]);
        }
        return sb.toString().trim();
    }

    public static void main(String[] args) {
        System.out.println("result:" + encode("你好13000000000"));

    }

}
