/*
 * A success callback that resumes a waiting coroutine with whether the reported status location is
 * in the EU.
 */
package com.jalralix.threetiles.consent

import com.usercentrics.sdk.UsercentricsReadyStatus
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ReadyStatusHandler(
    private val continuation: CancellableContinuation<Boolean>
) : (UsercentricsReadyStatus) -> Unit {
    
    override fun invoke(status: UsercentricsReadyStatus) {
        // The isInEU result becomes the suspended call's return value; for example, a location
        // outside the EU yields false.
        continuation.resume(status.location.isInEU())
    }
}
