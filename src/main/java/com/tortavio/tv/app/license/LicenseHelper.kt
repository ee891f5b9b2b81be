package com.tortavio.tv.app.license

import com.tortavio.tv.ChannelConfig

/**
 * The licence holder the build is made for (ChannelConfig.license, fixed at compile time). It
 * picks the API and websocket hosts (gitv builds talk to the partner hosts) and is sent with
 * every request as "license_holder".
 */
object LicenseHelper {

    const val LICENSE_GITV = "gitv"
    const val LICENSE_NONE = "none"

    /** The licence value of the build, "" when none is set. */
    fun getLicense(): String = ChannelConfig.license

    /** true when the build carries no licence (empty or "none"). */
    fun isNone(): Boolean {
        val license = getLicense()
        return license.isBlank() || LICENSE_NONE.equals(license.trim(), ignoreCase = true)
    }

    /** true for builds licensed to the gitv partner. */
    fun isGitv(): Boolean = LICENSE_GITV.equals(getLicense().trim(), ignoreCase = true)
}
