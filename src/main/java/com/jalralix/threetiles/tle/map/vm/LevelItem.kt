package com.jalralix.threetiles.tle.map.vm

import app.levels.Level

/**
 * One level on the event map: where the player stands with it, whether a bonus waits after it,
 * and when it opens.
 */
data class LevelItem(
    val level: Level,
    val state: LevelState,
    val hasBonus: Boolean,
    val unlockTime: Long,
) {
    /** The level next in line may be opened early for a rewarded video. */
    val showAd: Boolean
        get() = state == LevelState.NextToUnlock

    enum class LevelState {
        Passed,
        Active,
        NextToUnlock,
        Locked,
        Unlocked
    }
}
