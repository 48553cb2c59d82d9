/*
 * Keeps the level score. Each tile removal adds a remote-config point value times a combo
 * multiplier. The multiplier grows by one per removal up to 10 and resets to 1 after a
 * remote-config idle gap. Totals are pushed to pointsSubject. destroy cancels the scope that keeps
 * the config values live. Example with the defaults: quick removals score 15, 30, 45 and so on, up
 * to 150 each.
 */
package app.game

import android.annotation.SuppressLint
import app.game.model.CollapseTilesChange
import app.game.model.GameFinishedEvent
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import javax.inject.Inject

@SuppressLint("CheckResult")
class PointsManager @Inject constructor(
    remoteConfig: RemoteConfig,
) {

    var points: Int = 0
        private set
    var multiplier: Int = 1
        private set
    private var lastTilesRemovedTime = 0L

    private val scope = CoroutineScope(Dispatchers.Main.immediate + Job())
    /**
     * Eager collection supplies the defaults of 5 seconds and 15 points until remote config emits.
     */
    private val multiplierResetSeconds = remoteConfig.observeIntAsFlow(RemoteConfigKey.ResetPointsMultiplierAfterS)
        .stateIn(scope, SharingStarted.Eagerly, 5)
    private val pointsForTilesRemoval = remoteConfig.observeIntAsFlow(RemoteConfigKey.PointsForTilesRemoval)
        .stateIn(scope, SharingStarted.Eagerly, 15)

    val pointsSubject: BehaviorSubject<Int> = BehaviorSubject.create<Int>().apply {
        onNext(points)
    }

    fun destroy() {
        scope.cancel()
    }

    fun onGameFinished(gameFinishedEvent: GameFinishedEvent) {
        // Adds 100 per remaining joker; the new total is not pushed to pointsSubject here.
        points += gameFinishedEvent.remainderJokers * 100
    }

    fun onNewLevelStarted(initialPoints: Int? = null) {
        multiplier = 1
        points = 0

        if (initialPoints != null) {
            points = initialPoints
        }

        pointsSubject.onNext(points)
    }

    fun onTilesRemoved(collapseTilesChange: CollapseTilesChange) {
        // Example: with a 5 s limit and the last removal 6000 ms ago, 6000 > 5000, so the
        // multiplier resets. The first removal also resets, because lastTilesRemovedTime starts at
        // 0.
        if (System.currentTimeMillis() - lastTilesRemovedTime > (multiplierResetSeconds.value ?: 0) * 1000L) {
            multiplier = 1
        }

        lastTilesRemovedTime = System.currentTimeMillis()

        points += (pointsForTilesRemoval.value ?: 0) * multiplier
        // Only exactly three jokers earn the 300-point bonus.
        if (collapseTilesChange.jokersCount == 3) {
            points += collapseTilesChange.jokersCount * 100
        }
        // The increase applies to the next removal, not this one.
        multiplier = (multiplier + 1).coerceAtMost(10)

        pointsSubject.onNext(points)
    }

    companion object
}
