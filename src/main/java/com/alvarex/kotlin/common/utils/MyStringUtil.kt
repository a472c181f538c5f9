/*
 * Declares a class whose companion object has no members, so it provides no behavior.
 */
package com.alvarex.kotlin.common.utils

class MyStringUtil {
    companion object {

    }
}
