/*
 * Broadcast receiver that matches the action string and passes login-success and logout-success
 * broadcasts to one optional listener. Other actions are ignored, and nothing happens until a
 * listener is set.
 */
package com.alvarex.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LoginStatusReceiver : BroadcastReceiver() {
    private var loginStatusListener: LoginStatusListener? = null
    /**
     * Returns the receiver itself, so it can be set up and registered in one expression.
     */
    fun setLoginStatusListener(loginStatusListener: LoginStatusListener): LoginStatusReceiver {
        this.loginStatusListener = loginStatusListener
        return this
    }

    override fun onReceive(context: Context, intent: Intent) {
        if ("ACTION_LOGIN_SUCCEED" == intent.action) {
            loginStatusListener?.login(intent)
        }
        if ("ACTION_LOGOUT_SUCCEED" == intent.action) {
            loginStatusListener?.logout(intent)
        }
    }
}
