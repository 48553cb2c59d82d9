/*
 * Level state for a playable level, with its item, position and last-level flag.
 */
package app.levelmap

import com.jalralix.threetiles.tle.map.vm.LevelItem

class LevelAvailable(
    val isLastLevel: Boolean,
    val item: LevelItem,
    val index: Int,
) : LevelState()
