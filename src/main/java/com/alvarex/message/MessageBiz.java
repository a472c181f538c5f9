/*
 * Fetches a URL over the network and routes the outcome to a BusinessResponse: a response body
 * that parses as a JSON object goes to onSuccess, and a request failure goes to onFail. The URL is
 * passed back in every case. It also builds spannable label text whose trailing part is drawn at a
 * fixed 13 sp, with an optional bracketed count capped at 999+.
 */
package com.alvarex.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.personal.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBiz {

    /**
     * The same url is handed back to br on success, on a parse error and on a request failure, so
     * one receiver can serve several requests and tell them apart by URL.
     */
    public static void fetchMessageData(final Context context, final BusinessResponse br, final String url) {

        HttpManager.getInstance().asyncRequest(
                url, new HttpCallBack() {
                    @Override
                    public void onResponse(Object tag, HttpManager.PCResponse response) {

                        // A body that is not valid JSON is reported through br.onFail
                        // after the stack trace is printed.
                        try {
                            br.onSuccess(url, new JSONObject(response.getResponse()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            br.onFail(url, e, e.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(int errno, Exception e) {
                        br.onFail(url, e, e.getMessage());
                    }
                },
                HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", AsyncDownloadUtils.getDefaultHeaders(context), null);
    }

    public static SpannableStringBuilder toSizeString(String msg, int count) {

        String suffix;
        // Counts above 999 collapse to a fixed suffix: 1500 gives msg + "(999+)" while 42 gives
        // msg + "(42)"; zero and negative counts are printed as they are.
        if(count > 999){
            suffix = "(999+)";
        }else {
            suffix = "(" + count + ")";
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(msg + suffix);
        // The span runs from msg.length() to the end, so it covers only the suffix: the message
        // keeps its own size and just the count is drawn at 13 sp.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
        // 设置字体大小（true表示单位是sp）
        sb.setSpan(absoluteSizeSpan, msg.length(), sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return sb;
    }

    public static SpannableStringBuilder toSizeString(String msg) {

        SpannableStringBuilder sb = new SpannableStringBuilder(msg);
        // Here start and end are both msg.length(), so the span covers no characters; with
        // INCLUSIVE_INCLUSIVE, text later inserted at that point takes the 13 sp size.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
        // 设置字体大小（true表示单位是sp）
        sb.setSpan(absoluteSizeSpan, msg.length(), sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return sb;
    }
}
