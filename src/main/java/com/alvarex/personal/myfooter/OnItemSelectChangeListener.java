/*
 * Callback invoked after a list entry's selected flag has been toggled.
 */
package com.alvarex.personal.myfooter;

import com.alvarex.model.FooterMark;

public interface OnItemSelectChangeListener {
    void onItemSelectChange(FooterMark.MarkData markData);
}
