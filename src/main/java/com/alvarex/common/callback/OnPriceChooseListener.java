/*
 * Listener for minimum and maximum price strings, which PriceDialog calls on confirm.
 */
package com.alvarex.common.callback;

public interface OnPriceChooseListener {

    void changePrice(String min,String max);
}
