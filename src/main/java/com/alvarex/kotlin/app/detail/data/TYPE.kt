/*
 * Lists three kinds; CommonWebData.type uses NORMAL unless another is set.
 */
package com.alvarex.kotlin.app.detail.data

enum class TYPE {
    NORMAL, BAO_LIAO, RANK_LIST
}
