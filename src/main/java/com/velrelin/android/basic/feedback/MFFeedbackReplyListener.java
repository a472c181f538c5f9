/*
 * Callbacks from MFFeedbackService.update, invoked on its worker thread.
 */
package com.velrelin.android.basic.feedback;

import java.util.List;

/**
 * 检查反馈回复的结果回调。
 */
public interface MFFeedbackReplyListener {

    void onDetectedNewReplies(List<MFFeedback> replies);

    void onDetectedNothing();
}
