/*
 * Failure path for online initialization: it first restores the offline staging cache, then starts
 * offline SDK initialization with the same exception.
 */
package app.ui2

import com.usercentrics.sdk.errors.UsercentricsException

import application.SdkApplication

internal suspend fun onFailureInitializingCoroutine(sdkStaging: SdkApplication, exception: UsercentricsException) {
    sdkStaging.etagCacheStorage.value.restoreOfflineStaging()
    UsercentricsSdkHolder.initializeSDKOffline(exception)
}
