/*
 * Static string checks. Each format validator returns false for null and otherwise needs a full
 * match of a precompiled pattern; ToDBC maps full-width characters to half-width ones.
 */
package cn.com.fentara.common.android.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具类：判空、全角转半角，以及手机号、邮箱、身份证号、邮政编码的格式校验。
 */
public class StringUtils {

    /**
     * Eleven digits: a 1 followed by a digit from 3 to 9, for example 13812345678.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** 15 位全数字，或 17 位数字加一位数字或 X */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    /** 6 位数字，首位非 0 */
    private static final Pattern POST_CODE = Pattern.compile("^[1-9]\\d{5}$");

    /**
     * null 或空串
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    public static boolean isIdCard(String str) {
        return str != null && ID_CARD.matcher(str).matches();
    }

    /**
     * 邮政编码
     */
    public static boolean isCode(String str) {
        return str != null && POST_CODE.matcher(str).matches();
    }

    /**
     * 全角转半角：全角空格变为半角空格，其余全角字符（！到～）变为对应的半角字符
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                // 65248 is 0xFEE0, the gap between the two blocks: full-width 'Ａ' (U+FF21) becomes
                // 'A' (U+0041).
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
}
