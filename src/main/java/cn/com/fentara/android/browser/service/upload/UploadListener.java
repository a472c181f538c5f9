package cn.com.fentara.android.browser.service.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives upload results on the main thread. Upload code on a worker thread sends the
 * UploadService.TYPE_* codes as the message's what:
 * TYPE_SENDSUCCESS calls onSuccess, TYPE_SENDING calls onProgress(arg1), TYPE_SEND_START calls
 * onTotal(arg1), and the TYPE_SENDFAIL_* codes call onFail with that code.
 */
public abstract class UploadListener extends Handler {

    public UploadListener() {
        super(Looper.getMainLooper());
    }

    /** 上传失败，failType 为 UploadService.TYPE_SENDFAIL_* */
    public abstract void onFail(int failType);

    /** 上传进度 */
    public abstract void onProgress(int progress);

    /** 上传成功 */
    public abstract void onSuccess();

    /** 上传总量 */
    public abstract void onTotal(int total);

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UploadService.TYPE_SENDSUCCESS:
                onSuccess();
                break;
            case UploadService.TYPE_SENDING:
                onProgress(msg.arg1);
                break;
            case UploadService.TYPE_SEND_START:
                onTotal(msg.arg1);
                break;
            case UploadService.TYPE_SENDFAIL_PARAMETER_LACK:
            case UploadService.TYPE_SENDFAIL_NETWORK_EXCEPTION:
            case UploadService.TYPE_SENDFAIL_SERVER_EXCEPTION:
            case UploadService.TYPE_SENDFAIL_NOT_LOGIN:
                onFail(msg.what);
                break;
            default:
                break;
        }
    }
}
