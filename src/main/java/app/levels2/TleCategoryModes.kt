/*
 * Maps two TleCategory values to easy-mode labels; other categories get null.
 */
package app.levels2

import com.jalralix.threetiles.tle.data.TleCategory

internal fun TleCategory.getEasyMode(): String? = when (this) {
    TleCategory.Full -> "Easy TLE"
    TleCategory.Advent -> "Easy Advent"
    else -> null
}
