/*
 * Holds the account login form state in LiveData, sends credentials through AccountUtils.login,
 * and fetches captcha images when a login failure calls for them. Form edits and getCaptchaCode
 * replace the state synchronously on the calling thread, while network callbacks use postValue.
 * The cookie from the captcha response is kept in captchaCookies and sent with the next login
 * together with the typed code. Outcomes go out through a separate AccountLoginUiEvent stream.
 */
package com.alvarex.login.account

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.pc.framwork.module.http.HttpManager
import cn.com.fentara.android.browser.model.Account
import cn.com.fentara.android.browser.utils.AccountUtils

import com.alvarex.common.SingleLiveEvent
import com.alvarex.config.JuInterface

class AccountLoginViewModel(private val app: Application) : AndroidViewModel(app) {

    private val _uiState = MutableLiveData<AccountLoginUiState>(AccountLoginUiState())
    val uiState: LiveData<AccountLoginUiState> get() = _uiState
    /**
     * Never null, because the LiveData starts with a default AccountLoginUiState and is only ever
     * given non-null copies.
     */
    val value: AccountLoginUiState get() = uiState.value!!

    private val _uiEvent = SingleLiveEvent<AccountLoginUiEvent>()
    val uiEvent: LiveData<AccountLoginUiEvent> get() = _uiEvent

    /**
     * Cookie from the latest captcha response. It is empty until a captcha has loaded and is sent
     * with every login.
     */
    private var captchaCookies = ""

    fun updateAccount(account: String) {
        _uiState.value = value.copy(account = account)
    }

    fun updateInputCode(inputCode: String) {
        _uiState.value = value.copy(inputCode = inputCode)
    }

    fun login(password: String) {

        val loginResult = object : AccountUtils.LoginResult {
            override fun onSuccess(account: Account?) {
                _uiEvent.postValue(AccountLoginUiEvent.LoginSuccess)
            }

            override fun onFailure(errorCode: Int, errorMessage: String) {
                // With a captcha already on screen, any failure other than code 4 also reloads it.
                // Code 4 reloads it in the when below, so each failure triggers at most one
                // reload.
                if (value.bitmap != null && errorCode != 4) {
                    // getCaptchaCode sets the LiveData value directly, which needs the main
                    // thread, so the call is posted to the main looper.
                    Handler(Looper.getMainLooper()).post { getCaptchaCode() }
                }
                when (errorCode) {
                    // captcha required
                    4 -> Handler(Looper.getMainLooper()).post { getCaptchaCode() }
                    // password has to be updated
                    99 -> _uiEvent.postValue(AccountLoginUiEvent.UpdatePassword(errorMessage))
                    else -> _uiEvent.postValue(AccountLoginUiEvent.ShowToast(errorMessage))
                }
            }
        }
        // Account and typed code come from the current state; the password is passed straight
        // through and is not stored here.
        AccountUtils.login(app, value.account, password, value.inputCode, captchaCookies, loginResult)
    }

    fun getCaptchaCode() {

        // Clears the old image and typed code and marks LOADING before the request, so isNeedCode
        // stays false while loading.
        _uiState.value = value.copy(
            inputCode = "",
            bitmap = null,
            captchaState = AccountLoginUiState.CaptchaState.LOADING
        )

        // The GET runs asynchronously, and its callbacks use postValue because they may run off
        // the main thread.
        HttpManager.getInstance().asyncRequestForInputStream(JuInterface.CAPTCHA_PATH, object : HttpManager.RequestCallBack {
            override fun onReceiveFailure(exception: Exception) {
                _uiState.postValue(value.copy(
                    bitmap = null,
                    captchaState = AccountLoginUiState.CaptchaState.FAIL
                ))
            }

            override fun onReceiveResponse(response: HttpManager.PCResponse) {
                var setCookie = response.headers.get("Set-Cookie")
                // Looks the header up under both spellings. A missing cookie counts as a failure
                // even if an image came back.
                if (setCookie == null) setCookie = response.headers.get("set-cookie")

                if (setCookie != null) {
                    // Only the first Set-Cookie value is kept.
                    captchaCookies = setCookie[0]
                    val inputStream = response.inputStream
                    if (null != inputStream) {
                        val bitmap: Bitmap? = BitmapFactory.decodeStream(inputStream)
                        _uiState.postValue(value.copy(
                            bitmap = bitmap,
                            captchaState = AccountLoginUiState.CaptchaState.SUCCESS
                        ))
                    } else {
                        _uiState.postValue(value.copy(
                            bitmap = null,
                            captchaState = AccountLoginUiState.CaptchaState.FAIL
                        ))
                    }
                } else {
                    _uiState.postValue(value.copy(
                        bitmap = null,
                        captchaState = AccountLoginUiState.CaptchaState.FAIL
                    ))
                }
            }

        }, HttpManager.RequestMode.GET, "", null, null)
    }
}
