/*
 * One-shot login outcomes: success, a required password update with its message, or toast text.
 */
package com.alvarex.login.account

sealed class AccountLoginUiEvent {
    object LoginSuccess : AccountLoginUiEvent()
    class UpdatePassword(val errorMessage: String) : AccountLoginUiEvent()
    class ShowToast(val toast: String) : AccountLoginUiEvent()
}
