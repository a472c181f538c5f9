/*
 * Base fragment adding an overridable back hook that returns false by default.
 */
package com.alvarex.kotlin.common.base

import com.pc.lib.base.BaseFragment

open class MyFragment : BaseFragment() {

    open fun onBackBlock(): Boolean {
        return false
    }
}
