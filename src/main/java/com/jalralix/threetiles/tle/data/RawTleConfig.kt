/*
 * Holds raw event settings with every field nullable: type, start and end values, an enabled flag
 * and nested integer bonus maps.
 */
package com.jalralix.threetiles.tle.data

import androidx.annotation.Keep

@Keep
data class RawTleConfig(
  val type: String? = null,
  val start: Long? = null,
  val end: Long? = null,
  val enabled: Boolean? = null,
  val bonuses: Map<String, Map<String, Int>>? = null
)
