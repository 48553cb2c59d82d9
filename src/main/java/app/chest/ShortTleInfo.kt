/*
 * Carries one short event's current state as a TleInfo, adding the raw config, the event, its
 * index and a ready-to-start time.
 */
package app.chest

import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.tle.data.ShortTleEvent
import com.jalralix.threetiles.tle.data.TleType

/**
 * All four time fields are nullable and must be null-checked; chestProvider is typed as the
 * interface, so any ChestProvider may be supplied.
 */
data class ShortTleInfo(
    override val state: TleState,
    override val type: TleType,
    override val startTime: Long?,
    override val endTime: Long?,
    override val nextLevelTime: Long?,
    override val unlockedLevelsCount: Int,
    override val hasLevelToPlay: Boolean,
    override val welcomeBonus: ProductBonus?,
    override val chestProvider: ChestProvider,
    override val boosterGameMode: GameMode,
    override val isRvForChestEnabled: Boolean,
    override val minLevelToStartRv: Int,
    override val settings: ShortTleSettings,
    override val finishedLevels: Int,
    val config: ShortTleConfig,
    val event: ShortTleEvent,
    val eventIndex: Int,
    val readyToStartTime: Long?,
) : TleInfo()
