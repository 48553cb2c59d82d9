package trigger

import app.chest.ShortTleConfig
import app.prefs.GamePrefs
import app.prefs.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Whether the short TLE may start: the player has finished the config's start level and played
 * the config's number of days since install. A start trigger left out of the config doesn't hold
 * it back.
 */
class ShortTleTrigger @Inject constructor(
    private val generalPrefs: GamePrefs,
) {

    fun observeIsTleAllowed(config: Flow<ShortTleConfig>): Flow<Boolean> = combine(
        config,
        generalPrefs.finishedRegularLevelsCount.asFlow(),
    ) { shortTleConfig, finishedLevels ->
        val trigger = shortTleConfig.trigger
        val daysSinceInstall =
            TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - generalPrefs.firstInstallTime.get())
        (trigger.level == null || finishedLevels >= trigger.level) &&
            (trigger.day == null || daysSinceInstall >= trigger.day)
    }.distinctUntilChanged()
}
