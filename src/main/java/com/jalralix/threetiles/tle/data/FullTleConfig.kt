/*
 * Holds one event's configuration as read by Gson from the JSON keys named in SerializedName.
 * Derived values are computed lazily on first access and then reused: the event type is looked up
 * from the id, and times and delays given in seconds are turned into milliseconds.
 */
package com.jalralix.threetiles.tle.data

import I0.b_2
import com.google.gson.annotations.SerializedName
import O2.y_2
import bg.z_2
import androidx.annotation.Keep

@Keep
data class FullTleConfig(
    @SerializedName("type")
    val eventId: String? = null,
    @SerializedName("start")
    val start: Long = 0L,
    @SerializedName("end")
    val end: Long = 0L,
    @SerializedName("enabled")
    val isEnabled: Boolean = false,
    @SerializedName("progressChest")
    val progressChest: b_2? = null,
    @SerializedName("completeChest")
    val finalChest: b_2? = null,
    @SerializedName("welcomePack")
    val welcomePack: List<RawBooster> = z_2.b,
    @SerializedName("progressChestX2ButtonEnabled")
    val isRvForChestEnabled: Boolean = true,
    @SerializedName("progressChestX2AvailableFromCoreLevelNumber")
    val minLevelToStartRv: Int = 0,
    @SerializedName("levelsAvailableOnStart")
    val initiallyUnlockedLevelsRaw: Int = 0,
    @SerializedName("tleAvailableAfterNInstallHours")
    val availableAfterNHours: Int? = null,
    @SerializedName("tleAvailableFromLevel")
    val availableFromLevel: Int? = null,
    @SerializedName("closeButtonOnBubbleShowDelaySec")
    val bubbleCloseBtnDelayS: Long? = null,
    @SerializedName("closeButtonOnIntroductionPopupShowDelaySec")
    val introCloseBtnDelayS: Long? = null,
) {

    /**
     * Null when eventId is null; otherwise whatever TleType.find returns for the id with y_2.Full.
     */
    val tleType: TleType? by lazy {
        eventId?.let { TleType.find(it, y_2.Full) }
    }

    // Config values are in seconds; these expose them in milliseconds.
    val startTimeMs by lazy { start * 1000 }

    val endTimeMs by lazy { end * 1000 }

    /**
     * A missing delay stays null instead of becoming zero, so callers can tell "not configured"
     * apart from "no delay".
     */
    val introCloseBtnDelay: Long? by lazy { introCloseBtnDelayS?.let { it * 1000 } }

    val bubbleCloseBtnDelay: Long? by lazy { bubbleCloseBtnDelayS?.let { it * 1000 } }

    /**
     * Falls back to 1 when the raw value is outside 1..maxLevel. With maxLevel 10, raw 5 gives 5,
     * while raw 0 (the default) and raw 12 both give 1. If maxLevel is below 1, the range is empty
     * and the result is always 1.
     */
    fun initiallyUnlockedLevels(maxLevel: Int): Int {
        return if (initiallyUnlockedLevelsRaw in (1..maxLevel)) initiallyUnlockedLevelsRaw else 1
    }
}
