/*
 * Calls initSdk only for a true flag while the manager's state is NotInitialized, and ignores
 * false or any other state.
 */
package com.jalralix.threetiles.ads.audio

internal class InitSdkWhenEnabled(private val audioAdManager: AudioAdManager) {

    operator fun invoke(enabled: Boolean) {
        if (enabled) {
            if (audioAdManager.state.value == AudioAdManager.InitState.NotInitialized) {
                audioAdManager.initSdk()
            }
        }
    }
}
