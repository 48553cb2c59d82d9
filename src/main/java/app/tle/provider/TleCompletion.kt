/*
 * Carries the completed tle type and its silent flag.
 */
package app.tle.provider

import com.jalralix.threetiles.tle.data.TleType

data class TleCompletion(
    val tleType: TleType,
    val isSilent: Boolean,
)
