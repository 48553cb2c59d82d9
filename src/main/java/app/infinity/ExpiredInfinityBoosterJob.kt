/*
 * Suspends until a booster's infinite period ends. If the stored state still carries the same end
 * time, it reports the expiry to analytics and resets the infinity through the manager.
 */
package app.infinity

import analytics.events.trackInfiniteBoosterExpired
import app.refill2.BoosterState
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.database.entity.GameMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ExpiredInfinityBoosterJob(
    private val boosterType: BoosterType,
    private val gameMode: GameMode,
    private val infinityManager: InfinityManager
) {
    // Waits for the infinite period to end and resets it, unless it was changed in the meantime.
    suspend operator fun invoke(boosterState: BoosterState) {
        // An end time of zero means no infinite period, so there is nothing to wait for.
        if (boosterState.infiniteUntil == 0L) {
            return
        }

        val currentTime = withContext(Dispatchers.Default) {
            System.currentTimeMillis()
        }
        val duration = boosterState.infiniteUntil - currentTime

        // A deadline already past skips the wait. For example, infiniteUntil 5000 with now at 3000
        // waits 2000 ms before comparing.
        if (boosterState.infiniteUntil > currentTime) {
            delay(duration)
        }

        val current = infinityManager.boostersManager.boosterState(boosterType, gameMode)

        if (current == null) return

        if (boosterState.infiniteUntil == current.infiniteUntil) {
            infinityManager.analytics.trackInfiniteBoosterExpired()
            infinityManager.boostersManager.resetInfinity(gameMode, boosterType)
        }
    }
}
