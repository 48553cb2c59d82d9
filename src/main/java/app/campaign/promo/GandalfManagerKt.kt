/*
 * Helpers that defer work until the SDK reports it is initialized. Each checks isInitialized
 * first. Otherwise it waits on the first emission of observeInitialized, collected on the IO
 * dispatcher.
 */
package app.campaign.promo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.asFlow

internal fun sdk.facade.TalvotixSdk.afterInitialized(
    scope: CoroutineScope,
    action: (sdk.facade.TalvotixSdk) -> Unit
) {
    // When already initialized, the action runs synchronously on the caller's thread and the scope
    // is not used.
    if (isInitialized) {
        action.invoke(this)
        return
    }

    scope.launch {
        withContext(Dispatchers.IO) { observeInitialized().asFlow().first() }
        action.invoke(this@afterInitialized)
    }
}

internal suspend fun sdk.facade.TalvotixSdk.initialized(): sdk.facade.TalvotixSdk {
    waitForInitialization()

    return this
}

internal suspend fun sdk.facade.TalvotixSdk.waitForInitialization() {
    // The isInitialized check runs on the main dispatcher, without a redispatch if the caller is
    // already there.
    withContext(Dispatchers.Main.immediate) {
        if (isInitialized) {
            return@withContext
        }

        withContext(Dispatchers.IO) { observeInitialized().asFlow().first() }
    }
}
