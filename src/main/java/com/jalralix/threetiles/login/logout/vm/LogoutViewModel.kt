/*
 * Logs the user out, turns off user-enabled sync and then closes the dialog, all on the injected
 * app scope. The stored job keeps a repeated tap from starting a second run while one is still
 * active.
 */
package com.jalralix.threetiles.login.logout.vm

import androidx.lifecycle.SavedStateHandle
import app.theme.GameThemeHolder
import appscope.AppScope
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.login.core.LoginManager
import com.jalralix.threetiles.sync.core.SyncManager
import app.analytics.AnalyticsTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

class LogoutViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    private val analytics: AnalyticsTracker,
    dialogObserver: DialogObserver,
    private val loginManager: LoginManager,
    private val syncManager: SyncManager,
    private val appScope: AppScope
) : BaseDialogViewModel<Boolean>(savedState, null, gameThemeHolder, dialogManager, dialogObserver) {

    private var job: Job? = null

    fun logOut() {
        // Taps during an active run are ignored; after it ends, a new call starts a fresh run.
        if (job?.isActive == true) return
        job = appScope.launch {
            loginManager.logOut()
            // Runs only after loginManager.logOut() returns.
            syncManager.setIsEnabledByUser(false)
            // Closes without setting a Boolean result.
            close()
        }
    }
}
