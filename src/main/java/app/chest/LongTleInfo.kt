/*
 * Bundles a long TLE's state: the members required by TleInfo (timing, unlocked and finished level
 * counts, welcome bonus, chest provider, booster game mode, settings) plus long-mode extras such
 * as its LongTleConfig, game-pass mode and flags, first game time and isRvForLevelsEnabled.
 */
package app.chest

import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.tle.data.LongTleConfig
import com.jalralix.threetiles.tle.data.TleType

/**
 * Every property is a val, so a changed state means building a new instance, for example with the
 * generated copy(), which also supplies value equality.
 */
data class LongTleInfo(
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
        override val settings: LongTleSettings,
        override val finishedLevels: Int,

        val config: LongTleConfig,
        val gamePassMode: GamePassMode,
        val isGamePassObtained: Boolean,
        val isGamePassRequirementRelevant: Boolean,
        val firstGameTime: Long?,
        val isRvForLevelsEnabled: Boolean
) : TleInfo()
