/*
 * Callback the protocol dialogs fire once the user taps agree.
 */
package com.alvarex.common.callback;

public interface ProtocolCallback {

    void onAgree();
}
