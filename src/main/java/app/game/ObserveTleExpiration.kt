/*
 * Watches the current level's event type and, the first time that event's info vanishes or turns
 * expired while no completion is running, either exits or closes the event map dialog and hands
 * completion to the controller.
 */
package app.game

import app.chest.TleState
import app.chest.getTleType
import app.dialog.DialogType
import app.levels.Level
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.tle.TleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.launchIn

internal fun observeTleExpiration(
    scope: CoroutineScope,
    level: StateFlow<Level?>,
    tleManager: TleManager,
    tleCompletionController: TleCompletionController,
    dialogManager: DialogManager,
    exit: () -> Unit
) {
    // Null levels and seasons with no event type are dropped; distinctUntilChanged keeps a new
    // level of the same type from restarting the status subscription, and flatMapLatest cancels
    // the previous one when the type changes.
    level.mapNotNull { it?.season?.getTleType() }
        .distinctUntilChanged()
        .flatMapLatest { tleType ->
            tleManager.status.filterNotNull().map { it.tleInfo(tleType) }
        }
        // React only once: when the event has expired or its info is gone
        .filter { !tleCompletionController.isCompleting && (it == null || it.state == TleState.Expired) }
        .take(1)
        .onEach {
            // A null info has nothing left to complete, so the game simply exits.
            if (it == null) {
                exit()
            } else {
                dialogManager.close(DialogType.TleMap)
                tleCompletionController.complete(it.type, isTleExpired = true, isGameOpened = true, exitInTheEnd = true)
            }
        }
        .launchIn(scope)
}
