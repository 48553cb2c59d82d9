package com.jalralix.threetiles.tle.data

import androidx.annotation.Keep
import app.chest.data.ChestConfig
import cj.AutoShowState

@Keep
data class LongTleConfig(
    @AutoShowState("type")
    val eventId: String? = null,
    @AutoShowState("start")
    val start: Long = 0,
    @AutoShowState("end")
    val end: Long = 0,
    @AutoShowState("enabled")
    val isEnabled: Boolean = false,
    @AutoShowState("progressChest")
    val progressChest: ChestConfig? = null,
    @AutoShowState("progressChests")
    val progressChests: Map<Int, ChestConfig>? = null,
    @AutoShowState("completeChest")
    val finalChest: ChestConfig? = null,
    @AutoShowState("welcomePack")
    val welcomePack: List<RawBooster> = emptyList(),
    @AutoShowState("progressChestX2ButtonEnabled")
    val isRvForChestEnabled: Boolean = true,
    @AutoShowState("progressChestX2AvailableFromCoreLevelNumber")
    val minLevelToStartRv: Int = 0,
    @AutoShowState("levelsAvailableOnStart")
    val initiallyUnlockedLevelsRaw: Int = 0,
    @AutoShowState("tleAvailableAfterNInstallHours")
    val availableAfterNHours: Int? = null,
    @AutoShowState("tleAvailableFromLevel")
    val availableFromLevel: Int? = null,
    @AutoShowState("isPaid")
    val isGamePassRequired: Boolean = false,
    @AutoShowState("closeButtonOnBubbleShowDelaySec")
    val bubbleCloseBtnDelayS: Long? = null,
    @AutoShowState("closeButtonOnIntroductionPopupShowDelaySec")
    val introCloseBtnDelayS: Long? = null,
) {

    fun initiallyUnlockedLevels(levelsCount: Int): Int {
        // Falls back to 1 when the raw value is 0 (the default), negative or above levelsCount, so
        // the result is never below 1. For example, raw 5 with 3 levels gives 1.
        return if (initiallyUnlockedLevelsRaw in 1..levelsCount) {
            initiallyUnlockedLevelsRaw
        } else {
            1
        }
    }

    /**
     * Null whenever eventId is absent. It is computed once, on first access.
     */
    val tleType: TleType? by lazy { eventId?.let { TleType.findByEventId(it) } }

    // Second-based config values exposed in milliseconds
    val startTimeMs: Long by lazy { start * 1000 }

    val endTimeMs: Long by lazy { end * 1000 }

    /**
     * A null delay stays null. For example, 5 s becomes 5000 ms.
     */
    val introCloseBtnDelay: Long? by lazy { introCloseBtnDelayS?.let { it * 1000 } }

    val bubbleCloseBtnDelay: Long? by lazy { bubbleCloseBtnDelayS?.let { it * 1000 } }
}
