/*
 * Pairs an optional tle info with when to check next.
 */
package app.tle.provider

import app.chest.TleInfo

data class TleCheckResult<I : TleInfo>(
    val tleInfo: I? = null,
    val nextCheckAt: Long = -1L,
)
