/*
 * Splits the raw text on ';' and keeps the braced value of the resultStatus part.
 */
package com.alvarex.alipay;

/**
 * 支付结果。解析 PayService 发回的 "resultStatus={9000};memo={...};result={...}" 文本，
 * 取出 resultStatus（9000 为支付成功）。
 */
public class PayResult {

    private String resultStatus;

    /**
     * A null input leaves resultStatus null.
     */
    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // If several parts start with resultStatus, the last one wins.
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            }
        }
    }

    /**
     * "key={value}" gives value.
     */
    private static String getValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text between the first "key={" and the last '}', so "resultStatus={9000}"
        // gives "9000".
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
