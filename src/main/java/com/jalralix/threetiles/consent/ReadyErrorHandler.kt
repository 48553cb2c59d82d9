package com.jalralix.threetiles.consent

import com.usercentrics.sdk.errors.UsercentricsError
import f60.CancellableContinuation
import kotlin.coroutines.resume
import o70.a_2

class ReadyErrorHandler(
    private val continuation: CancellableContinuation<Boolean>
) : (UsercentricsError) -> Unit {
    
    override fun invoke(error: UsercentricsError) {
        a_2.a.e(error, "Failed to get CMP status")
        // A failed status check still resumes, with false, so the waiting coroutine is not left
        // suspended.
        continuation.resume(false)
    }
}
