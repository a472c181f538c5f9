/*
 * Callback that runs a search with an integer sort type and a search word.
 */
package com.alvarex.common.callback;

public interface OnWordSearchCallback {

    void doSearch(int sortType,String searchWor);
}
