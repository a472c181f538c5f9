/*
 * Callback pair that BackDialog invokes before cancelling, one per button.
 */
package com.alvarex.setting.flowShare;

public interface CustomDialogListener {

    public void onSure();

    public void onCancle();
}
