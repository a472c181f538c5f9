/*
 * Callback interface that hands a NewCount object to whoever registered it.
 */
package com.alvarex.common.callback;

import com.alvarex.model.NewCount;

public interface MsgCountCallback {

    void onCountCallback(NewCount count);
}
