/*
 * Maps remote config and game-state changes into a flow that tells whether the tray's free slots
 * have fallen to a configured threshold. Each new config cancels the previous game subscription,
 * and repeated values are dropped.
 */
package app.game

import app.game.model.GameController
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.observeCustomObjectAsFlow
import com.jalralix.threetiles.game.vm.tools.CriticalTrayConfig
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx3.asFlow

fun observeIsTrayCritical(
    remoteConfig: RemoteConfig,
    gameStateController: GameController,
): Flow<Boolean> {
    return remoteConfig
        .observeCustomObjectAsFlow(
            option = RemoteConfigKey.CriticalTrayConfig,
            cls = CriticalTrayConfig::class,
            gson = Gson(),
        )
        .transformLatest { config ->
            if (config != null && config.isModeEnabled && config.criticalLeftSlots >= 0) {
                // An emission from changes only triggers a fresh read of gameState. Finished games
                // are skipped, and so is any tray holding a tile with a tripleId, so the last
                // value stays in place.
                val trayCritical = gameStateController.changes
                    .asFlow()
                    .mapNotNull { gameStateController.gameState }
                    .filter { !it.isGameFinished }
                    .filter { gameState -> gameState.tray.all { it.tripleId == null } }
                    .map { gameState ->
                        val trayEmptySlots = gameState.trayCapacity - gameState.tray.size
                        // A capacity of 7 with 5 tiles leaves 2 empty slots, which is true with
                        // criticalLeftSlots 2 and false with 1.
                        trayEmptySlots <= config.criticalLeftSlots
                    }

                emitAll(trayCritical)
            } else {
                emitAll(flowOf(false))
            }
        }
        .distinctUntilChanged()
}
