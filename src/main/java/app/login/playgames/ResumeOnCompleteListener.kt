/*
 * Bridges a Play Services Task completion callback to a suspended coroutine, resuming it with the
 * finished Task whether it succeeded or failed.
 */
package app.login.playgames

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeOnCompleteListener<T>(
        private val continuation: CancellableContinuation<Task<T>>
) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        continuation.resume(task)
    }
}
