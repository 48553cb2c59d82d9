/*
 * Holds an event configuration that Gson fills from JSON, covering identifier, start and end times
 * in seconds, flags, chest rewards, welcome-pack boosters, availability gates and close-button
 * delays. Derived values are computed lazily on first read: the event type looked up from the
 * identifier, and second-based fields converted to milliseconds.
 */
package com.jalralix.threetiles.tle.data

import androidx.annotation.Keep
import app.chest.data.ChestConfig
import com.google.gson.annotations.SerializedName

@Keep
data class LongTleConfig(
    @SerializedName("type")
    val eventId: String? = null,
    @SerializedName("start")
    val start: Long = 0,
    @SerializedName("end")
    val end: Long = 0,
    @SerializedName("enabled")
    val isEnabled: Boolean = false,
    @SerializedName("progressChest")
    val progressChest: ChestConfig? = null,
    @SerializedName("progressChests")
    val progressChests: Map<Int, ChestConfig>? = null,
    @SerializedName("completeChest")
    val finalChest: ChestConfig? = null,
    @SerializedName("welcomePack")
    val welcomePack: List<RawBooster> = emptyList(),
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
    @SerializedName("isPaid")
    val isGamePassRequired: Boolean = false,
    @SerializedName("closeButtonOnBubbleShowDelaySec")
    val bubbleCloseBtnDelayS: Long? = null,
    @SerializedName("closeButtonOnIntroductionPopupShowDelaySec")
    val introCloseBtnDelayS: Long? = null,
) {

    /**
     * Any raw value outside 1..levelsCount yields 1, including the default 0 and a levelsCount
     * below 1; for example, raw 5 with 3 levels gives 1, while raw 2 gives 2.
     */
    fun initiallyUnlockedLevels(levelsCount: Int): Int {
        return if (initiallyUnlockedLevelsRaw in 1..levelsCount) {
            initiallyUnlockedLevelsRaw
        } else {
            1
        }
    }

    /**
     * Null when eventId is null; otherwise it is the result of TleType.findByEventId, computed
     * once per instance.
     */
    val tleType: TleType? by lazy { eventId?.let { TleType.findByEventId(it) } }

    // Second-based config values exposed in milliseconds
    val startTimeMs: Long by lazy { start * 1000 }

    val endTimeMs: Long by lazy { end * 1000 }

    /**
     * A missing delay stays null rather than becoming zero; for example, 3 seconds becomes 3000.
     */
    val introCloseBtnDelay: Long? by lazy { introCloseBtnDelayS?.let { it * 1000 } }

    val bubbleCloseBtnDelay: Long? by lazy { bubbleCloseBtnDelayS?.let { it * 1000 } }
}
