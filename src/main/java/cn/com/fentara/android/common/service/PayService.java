package cn.com.fentara.android.common.service;

import android.app.Activity;
import android.os.Handler;

/**
 * 支付宝支付入口。
 * No payment SDK is part of this build, so no payment can be made: pay answers at once, through
 * the handler, with the payment channel's result text for "order payment failed"
 * (resultStatus 4000), which callers read with PayResult and treat as a failed payment.
 */
public class PayService {

    /** what of the result message. */
    private static final int SDK_PAY_FLAG = 1;

    private static final String RESULT_UNAVAILABLE =
            "resultStatus={4000};memo={payment is not available in this build};result={}";

    public static PayService newInstance() {
        return new PayService();
    }

    /**
     * Pays an order. The result text is sent to handler as msg.obj (what SDK_PAY_FLAG).
     *
     * @param subject   商品名称
     * @param body      商品描述
     * @param price     金额（元）
     * @param orderNo   订单号
     * @param notifyUrl 服务器异步通知地址
     * @param timeout   订单失效时间
     */
    public void pay(Activity activity, String subject, String body, String price, Handler handler,
            String orderNo, String notifyUrl, String timeout) {
        handler.obtainMessage(SDK_PAY_FLAG, RESULT_UNAVAILABLE).sendToTarget();
    }
}
