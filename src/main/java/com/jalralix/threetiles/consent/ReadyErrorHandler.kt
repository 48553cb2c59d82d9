/*
 * An error callback that logs the failure and resumes a waiting coroutine with false, so a failed
 * status lookup reads as a false result.
 */
package com.jalralix.threetiles.consent

import com.usercentrics.sdk.errors.UsercentricsError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import timber.log.Timber

class ReadyErrorHandler(
    private val continuation: CancellableContinuation<Boolean>
) : (UsercentricsError) -> Unit {
    
    override fun invoke(error: UsercentricsError) {
        Timber.Forest.e(error, "Failed to get CMP status")
        // A continuation takes a single resume; resuming it a second time throws
        // IllegalStateException.
        continuation.resume(false)
    }
}
