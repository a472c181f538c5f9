/*
 * Callbacks from MFFeedbackService.submit, one per call, on its worker thread.
 */
package com.velrelin.android.basic.feedback;

/**
 * 提交意见反馈的结果回调。
 */
public interface MFFeedbackSubmitListener {

    void onSubmitSucceeded(MFFeedback feedback);

    void onSubmitFailed();
}
