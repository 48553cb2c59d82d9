/*
 * Maps JSON settings for time sync and gives the allowed clock difference in milliseconds.
 */
package com.jalralix.threetiles.utils.time

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlin.time.Duration.Companion.seconds

@Keep
data class TimeSyncConfig(
  @SerializedName("enabled")
  val isEnabled: Boolean = false,
  @SerializedName("serverUrl")
  val serverUrl: String = "",
  @SerializedName("allowedDifferenceSeconds")
  val allowedDiffS: Int = 120
) {
  /**
   * Clamped to at least 30 seconds: 120 gives 120000 ms, 10 gives 30000 ms.
   */
  val allowedDiff: Long
    get() = allowedDiffS.coerceAtLeast(30).seconds.inWholeMilliseconds
}
