/*
 * Holds an advent event's settings as Gson maps them from JSON keys, with Kotlin defaults declared
 * for every field. Times and delays arrive in seconds, and lazy properties turn them into
 * milliseconds on first access.
 */
package com.jalralix.threetiles.tle.data

import app.chest2.Chest

import com.google.gson.annotations.SerializedName



import androidx.annotation.Keep

@Keep
data class AdventTleConfig(
    @SerializedName("type") val eventId: String? = null,

    // seconds
    @SerializedName("start") val start: Long = 0L,
    // seconds
    @SerializedName("end") val end: Long = 0L,

    @SerializedName("enabled") val isEnabled: Boolean = false,
    @SerializedName("progressChests") val progressChests: Map<Int, Chest> = emptyMap(),
    @SerializedName("completeChest") val finalChest: Chest? = null,
    @SerializedName("welcomePack") val welcomePack: List<RawBooster> = emptyList(),

    @SerializedName("progressChestX2ButtonEnabled") val isRvForChestEnabled: Boolean = true,
    @SerializedName("progressChestX2AvailableFromCoreLevelNumber") val minLevelToStartRv: Int = 0,
    @SerializedName("levelsAvailableOnStart") val initiallyUnlockedLevelsRaw: Int = 0,

    @SerializedName("tleAvailableAfterNInstallHours") val availableAfterNHours: Int? = null,
    @SerializedName("tleAvailableFromLevel") val availableFromLevel: Int? = null,
    @SerializedName("isPaid") val isGamePassRequired: Boolean = false,
    // seconds
    @SerializedName("closeButtonOnBubbleShowDelaySec") val bubbleCloseBtnDelayS: Long? = null,
    // seconds
    @SerializedName("closeButtonOnIntroductionPopupShowDelaySec") val introCloseBtnDelayS: Long? = null,
) {
    /**
     * Returns 1 whenever the raw count falls outside 1..maxLevel. For example, with maxLevel 10, a
     * raw value of 0 or 12 gives 1, while 5 stays 5. If maxLevel is below 1, the range is empty
     * and the result is always 1.
     */
    fun initiallyUnlockedLevels(maxLevel: Int) =
        if (initiallyUnlockedLevelsRaw !in 1..maxLevel) 1 else initiallyUnlockedLevelsRaw

    // in milliseconds
    val startTimeMs by lazy { start * 1000 }
    // in milliseconds
    val endTimeMs by lazy { end * 1000 }

    // in milliseconds
    val introCloseBtnDelay by lazy { introCloseBtnDelayS?.let { it * 1000 } }
    // in milliseconds
    val bubbleCloseBtnDelay by lazy { bubbleCloseBtnDelayS?.let { it * 1000 } }

    /**
     * Null when eventId is null; otherwise the lookup runs once and is limited to the Advent
     * category.
     */
    val tleType by lazy { eventId?.let { TleType.find(it, TleCategory.Advent) } }
}
