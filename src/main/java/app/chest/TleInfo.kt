/*
 * Adds a derived next-level number on top of the TleInfoSource properties and leaves every other
 * property for subclasses to supply. tleLevel reads hasLevelToPlay and finishedLevels on each
 * access, so it always follows their current values.
 */
package app.chest

import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.tle.data.TleType

abstract class TleInfo : TleInfoSource {

    abstract override val state: TleState
    abstract override val type: TleType

    abstract override val chestProvider: ChestProvider
    abstract override val isRvForChestEnabled: Boolean

    abstract override val settings: TleSettingsBase
    abstract override val boosterGameMode: GameMode

    abstract override val hasLevelToPlay: Boolean
    abstract override val unlockedLevelsCount: Int
    /**
     * With three finished levels and a level to play, tleLevel gives 4.
     */
    abstract override val finishedLevels: Int
    abstract override val minLevelToStartRv: Int

    abstract override val startTime: Long?
    abstract override val endTime: Long?
    abstract override val nextLevelTime: Long?

    abstract override val welcomeBonus: ProductBonus?

    /**
     * Number of the TLE level the player plays next, or null while the event has no level to play.
     */
    val tleLevel: Int?
        get() = if (hasLevelToPlay) finishedLevels + 1 else null
}
