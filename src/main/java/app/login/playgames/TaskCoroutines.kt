/*
 * Suspends until the Task completes and returns the Task itself, so callers must check
 * isSuccessful before reading its result.
 */
package app.login.playgames

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> waitForCompletion(task: Task<T>): Task<T> {
    return suspendCancellableCoroutine {
        task.addOnCompleteListener(ResumeOnCompleteListener(it))
    }
}
