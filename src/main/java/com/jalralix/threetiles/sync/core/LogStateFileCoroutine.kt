/*
 * Only when the app config reports a dev environment, logs a message along with the sync state
 * file's text, or "empty" if it can't be read.
 */
package com.jalralix.threetiles.sync.core

import java.util.concurrent.CancellationException

suspend fun SyncManager.logStateFile(message: String) {
    if (appConfig.isDevEnvironment().not()) return

    val file = try {
        SyncManager.stateFile(context).readText()
    } catch (exception: CancellationException) {
        throw exception
    } catch (throwable: Throwable) { // ignore
        null
    }

    SyncManager.timber().d("$message | file: ${file ?: "empty"}")
}
