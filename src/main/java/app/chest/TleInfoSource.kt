/*
 * Declares the read-only view of one event: its state and type, chest setup, settings, level
 * progress counters, optional start, end and next-level times, and an optional welcome bonus.
 */
package app.chest

import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.tle.data.TleType

interface TleInfoSource {

    val state: TleState
    val type: TleType

    val chestProvider: ChestProvider
    val isRvForChestEnabled: Boolean

    val settings: TleSettingsBase
    val boosterGameMode: GameMode

    val hasLevelToPlay: Boolean
    val unlockedLevelsCount: Int
    val finishedLevels: Int
    val minLevelToStartRv: Int

    val startTime: Long?
    val endTime: Long?
    val nextLevelTime: Long?

    val welcomeBonus: ProductBonus?
}
