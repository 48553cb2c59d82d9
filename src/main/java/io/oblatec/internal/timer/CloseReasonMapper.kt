/*
 * Maps a player error code to a public close reason: three specific codes have their own reasons,
 * and any other code becomes Other.
 */
package io.oblatec.internal.timer

import io.oblatec.internal.player.PlayerErrorData
import io.oblatec.sdk.AdUnit

internal object CloseReasonMapper {
    fun map(error: PlayerErrorData): AdUnit.CloseReason {
        return when (error.errorCode) {
            8010 -> AdUnit.CloseReason.AdRemovedByDev
            8011 -> AdUnit.CloseReason.AdExpired
            8012 -> AdUnit.CloseReason.UserClose
            else -> AdUnit.CloseReason.Other
        }
    }
}
