/*
 * Holds the short event's settings read from JSON through Gson; each @SerializedName gives the
 * JSON key that fills its property.
 */
package app.chest

import app.chest.data.ChestConfig
import com.jalralix.threetiles.tle.data.RawBooster
import com.jalralix.threetiles.tle.data.ShortTleEvent
import com.google.gson.annotations.SerializedName

/**
 * Renaming a property keeps its JSON key, but editing a key string changes which JSON field is
 * read; for example, progressChestX2ButtonEnabled fills isRvForChestEnabled.
 */
data class ShortTleConfig(
    @SerializedName("enabled")
    val isEnabled: Boolean = false,
    @SerializedName("startTrigger")
    val trigger: ShortTleTriggerConfig = ShortTleTriggerConfig(),
    @SerializedName("events")
    val events: List<ShortTleEvent> = emptyList(),
    @SerializedName("chests")
    val chests: Map<String, ChestConfig> = emptyMap(),
    @SerializedName("welcomePacks")
    val welcomePacks: Map<String, List<RawBooster>> = emptyMap(),
    @SerializedName("progressChestX2ButtonEnabled")
    val isRvForChestEnabled: Boolean = true,
    @SerializedName("progressChestX2AvailableFromCoreLevelNumber")
    val minLevelToStartRv: Int = 0,
)
