package app.sync

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Hands the result of a cloud restore to the coroutine waiting for it, unless that coroutine is gone.
 */
class RestoreStateResumeCallback(
    private val continuation: CancellableContinuation<Result<Boolean>>
) : (Result<Boolean>) -> Unit {

    override fun invoke(result: Result<Boolean>) {
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
