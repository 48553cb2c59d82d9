/*
 * Runs one online SDK initialization, skipping the cached user session, while keeping an offline
 * staging copy as a fallback.
 */
package app.ui2

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.job

import storage.EtagCacheStorage

internal suspend fun initializeSdkOnlineCoroutine(
    stagingStorage: EtagCacheStorage,
    sdk: UsercentricsSDK,
) {
    // The staging copy is saved before the online attempt, so a failure path can restore it.
    stagingStorage.saveOfflineStaging()

    val onlineInitialization = sdk.initialize(tryRestoreUserSessionFromCache = false)

    // The result counts only if the coroutine was not cancelled. A cancelled run reports failure
    // even when initialize succeeded. Only on success is the staging copy removed.
    if (!coroutineContext.job.isCancelled && onlineInitialization.isSuccess) {
        UsercentricsSdkHolder.finishInitialization(Result.success(sdk))
        stagingStorage.removeOfflineStaging()
    } else {
        UsercentricsSdkHolder.onFailureInitializingSDKOnline(
            UsercentricsSdkHolder.wrapAsUsercentricsException(onlineInitialization.exceptionOrNull())
        )
    }
}
