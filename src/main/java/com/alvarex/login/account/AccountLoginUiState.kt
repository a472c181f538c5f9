/*
 * Immutable login form state, which the view model replaces with copy on each change.
 */
package com.alvarex.login.account

import android.graphics.Bitmap

data class AccountLoginUiState(
    val account: String = "",
    val inputCode: String = "",
    val bitmap: Bitmap? = null,
    val captchaState: CaptchaState = CaptchaState.IDLE
) {
    /**
     * True only while a captcha image is shown and no code has been typed yet.
     */
    val isNeedCode get() = bitmap != null && inputCode.isBlank()

    enum class CaptchaState {
        LOADING, FAIL, SUCCESS, IDLE
    }
}
