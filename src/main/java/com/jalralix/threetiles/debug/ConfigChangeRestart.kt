/*
 * Suspend block that first tells the debug view model the config source changed, passing the
 * restart flag, and then restarts the app process with ProcessPhoenix, using the dialog builder's
 * context.
 */
package com.jalralix.threetiles.debug

import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import com.jakewharton.processphoenix.ProcessPhoenix as AppRebirth

class ConfigChangeRestart(
    val fragment: DebugTweaksFragment,
    val restart: Boolean,
    val builder: AlertDialog.Builder
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.onConfigSourceChanged(restart)
        AppRebirth.triggerRebirth(builder.getContext())
    }
}
