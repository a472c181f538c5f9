/*
 * Callback pair that LoginStatusReceiver calls for login and logout broadcasts.
 */
package com.alvarex.login

import android.content.Intent

interface LoginStatusListener {
    fun login(intent: Intent)
    fun logout(intent: Intent)
}
