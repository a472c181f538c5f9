/*
 * Reverses EncryptionAlgorithmUtil.encode: it reads the padding count from the tail, cuts off the
 * trailer and everything up to the marker, and strips the inserted punctuation and padding. It
 * then undoes the reversal and the three-character move, and turns character pairs back into
 * bytes. All three constants must match the encoder's for this to work.
 */
package com.alvarex.common.utils;

/**
 * 解密算法类
 */
public class DecryptionAlgorithmUtil {

    private static final String PC_ENCRYPTION_TAB = "pc-d-";// 标识符
    private static final String BASE_CHARS = "abc123456789DEFx";
    private static final String PUNCTUATION_CHARS = "!/%^*()_+-=[]:;,.ABCGHIJKLMNOPQRSTUVWXYZdefghijklmnupqrstuvwyz";

    /**
     * 描述：解密
     */
    public static String decode(String str) {
        int appendCharNum = getAppendCharNum(str);
        // The count is the last run of digits, because only punctuation follows it, so lastIndexOf
        // finds it. Subtracting 3 also drops the three punctuation chars the encoder wrote just
        // before it.
        int i = str.lastIndexOf(String.valueOf(appendCharNum)) - 3;
        //获取到加密后的内容
        str = str.substring(0, i);
        // 移除之前的垃圾乱码
        str = str.substring(str.indexOf(PC_ENCRYPTION_TAB) + PC_ENCRYPTION_TAB.length());
        //去除随机字符
        str = removeRandomChar(str);
        // Removes the N random alphabet chars the encoder appended, where N is the count read
        // earlier.
        str = str.substring(0, str.length() - appendCharNum);
        // 取出最后3位
        String unknow = str.substring(str.length() - 3);
        str = str.substring(0, str.length() - 3);
        // 位置调整
        str = rollString(rollString(unknow) + str);
        // 解密获取原文
        return hexToData(str, "GBK");
    }

    /**
     * 描述：16进制字符转中文
     */
    public static String hexToData(String str, String encoding) {
        char[] ch = str.toCharArray();
        byte[] b = new byte[str.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int p = 2 * i;
            // Each pair is two base-16 digits given by their positions in BASE_CHARS. For example,
            // positions 4 and 1 give the byte 4*16+1 = 65. An odd final char is ignored.
            b[i] = (byte) (BASE_CHARS.indexOf(ch[p]) * 16 + BASE_CHARS.indexOf(ch[p + 1]) & 0xFF);
        }
        try {
            return new String(b, encoding);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 描述：去除随机添加的标点符号
     */
    private static String removeRandomChar(String param) {
        StringBuffer sb = new StringBuffer();
        char[] charArray = param.toCharArray();
        for (char c : charArray) {
            // Neither letter set in PUNCTUATION_CHARS overlaps BASE_CHARS or the digits, so only
            // inserted chars are dropped.
            if (PUNCTUATION_CHARS.indexOf(c) <= -1) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 描述：获取补位字符个数
     */
    private static int getAppendCharNum(String str) {
        StringBuffer sb = new StringBuffer();
        char[] charArray = str.toCharArray();
        // Walks backwards, skips the trailing punctuation, collects the first run of other chars
        // and stops at the next punctuation char. The collected chars are then reversed back, so a
        // tail ending ":;,23!(" yields 23.
        for (int i = charArray.length - 1; i > -1; i--) {
            if (PUNCTUATION_CHARS.indexOf(charArray[i]) > -1) {
                if (sb.length() > 0) {
                    break;
                }
                continue;
            }
            sb.append(charArray[i]);
        }
        return createInteger(rollString(sb.toString()));
    }

    /**
     * 描述：将数字类型字符串转成整形
     */
    public static Integer createInteger(String str) {
        if (str == null) {
            return null;
        }
        return Integer.decode(str);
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

}
