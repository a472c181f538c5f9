/*
 * Base for paged request bodies, starting at page 1 with 20 items per page and no refresh value.
 */
package com.alvarex.kotlin.common.data

open class BasePostData {
    var pageNo = 1
    var pageSize = 20
    var refresh: Int? = null

    /**
     * With every default taken, BasePostData() gives pageNo 1, pageSize 20 and refresh null.
     */
    constructor(pageNo: Int = 1, pageSize: Int = 20, refresh: Int? = null) {
        this.pageNo = pageNo
        this.pageSize = pageSize
        this.refresh = refresh
    }
}
