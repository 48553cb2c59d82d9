/*
 * Turns the SDK's callback-based restoreState and saveState into suspend functions. Each one waits
 * for SDK initialization, then suspends until the continuation handed to its callback is resumed
 * with a Result.
 */
package com.jalralix.threetiles.sync.core

import app.sync.RestoreStateResumeCallback
import app.sync.SaveStateResumeCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import sdk.facade.TalvotixSdk
import app.campaign.promo.waitForInitialization

internal suspend fun TalvotixSdk.restoreState(weight: Int?): Result<Boolean> {
    // Initialization must finish before the SDK call is issued.
    waitForInitialization()
    return suspendCancellableCoroutine<Result<Boolean>> { cont ->
        restoreState(weight, RestoreStateResumeCallback(cont))
    }
}

internal suspend fun TalvotixSdk.saveState(weight: Int?): Result<Boolean> {
    waitForInitialization()
    return suspendCancellableCoroutine<Result<Boolean>> { cont ->
        saveState(weight, SaveStateResumeCallback(cont))
    }
}
