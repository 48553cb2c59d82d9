/*
 * Emits a restart request after each applied sync state whose synced progress no longer matches
 * the level in play. Each event waits until the game is resumed and a level is set, then compares
 * that level's index with stored progress. Callers feed that gate through onGameStart and
 * setIsResumed, and stop clears the level.
 */
package prirafen

import app.chest.getTleType
import app.levels.Level
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.sync.core.SyncManager
import com.jalralix.threetiles.sync.core.SyncState
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Turns applied sync states into restart requests when the synced progress
 * no longer matches the level currently being played.
 */
class NorlaTixSource @Inject constructor(
    private val levelProgressManager: LevelProgressManager,
    syncManager: SyncManager,
    private val tleManager: TleManager,
    private val sync: SyncState
) {
    private val isResumed = MutableStateFlow(false)
    private val currentLevel = MutableStateFlow<Level?>(null)
    val restartRequest: Flow<TleType?>

    init {
        // transformLatest drops a wait still pending for an earlier event, and take(1) yields one
        // level per event.
        val restartEvents = sync.stateAppliedEvent
            .transformLatest { emitAll(combine(isResumed.filter { it }, currentLevel.filterNotNull()) { _, level -> level }.take(1)) }
            .filter { level ->
                val tleType = level.season.getTleType()
                if (tleType != null) {
                    // A null status gives null, which never equals the index, so a restart is
                    // requested.
                    tleManager.status.value?.tleInfo(level.season)?.finishedLevels != level.index
                } else {
                    // Suspends until the progress manager reports a non-null index.
                    levelProgressManager.currentLevelIndex.filterNotNull().first() != level.index
                }
            }
        // Seasons without a TLE type emit null.
        restartRequest = restartEvents.map { it.season.getTleType() }
    }

    fun onGameStart(level: Level, scope: CoroutineScope) { scope.launch { currentLevel.emit(level) } }
    fun setIsResumed(resumed: Boolean, scope: CoroutineScope) { scope.launch { isResumed.emit(resumed) } }
    fun stop(scope: CoroutineScope) { scope.launch { currentLevel.emit(null) } }

}
