/*
 * Groups a status code, a message and two MainAD lists.
 */
package com.alvarex.kotlin.app.ad.data

import com.alvarex.common.ad.MainAD

/**
 * Every field is mutable, nullable and defaults to null.
 */
class ADData(
    var jdt1: List<MainAD>? = null,
    var msg: String? = null,
    var status: Int? = null,
    var twlb1: List<MainAD>? = null
)
