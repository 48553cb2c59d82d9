/*
 * Level state for a level not yet open, with time until unlock.
 */
package app.levelmap

import com.jalralix.threetiles.tle.map.vm.LevelItem

class LevelLocked(
    val timeToUnlock: Long,
    val isLastLevel: Boolean,
    val item: LevelItem,
    val index: Int,
) : LevelState()
