/*
 * Holds a mutable global environment flag, TEST or RELEASE, defaulting to RELEASE.
 */
package com.pc.lib.utils

class EnvUtil {
    companion object {
        var env = ENV.RELEASE

        enum class ENV {
            TEST,RELEASE
        }
    }
}
