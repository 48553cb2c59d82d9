/*
 * Only the Full and Advent TLE categories support easy levels.
 */
package app.game

import com.jalralix.threetiles.tle.data.TleCategory

fun TleCategory.isEasyLevelSupported(): Boolean =
    this in listOf(TleCategory.Full, TleCategory.Advent)
