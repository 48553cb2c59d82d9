/*
 * Handles SDK initialization callbacks. A failure is only logged with its code and message and
 * leaves the state unchanged, while success emits Initialized into the manager's state.
 */
package com.jalralix.threetiles.ads.audio

import io.oblatec.sdk.common.SdkInitializationListener
import kotlinx.coroutines.launch
import timber.log.Timber

internal class OblatecInitListener(private val manager: AudioAdManager) : SdkInitializationListener {

    override fun onInitializationFailed(errorCode: Int, errorMessage: String) {
        Timber.e(
            RuntimeException(
                "Oblatec initialization failed: errorCode=$errorCode $errorMessage"
            )
        )
    }

    override fun onInitializationSucceed() {
        // The emit happens inside a coroutine because emit suspends and this callback is not a
        // suspend function.
        manager.scope.launch {
            manager.state.emit(AudioAdManager.InitState.Initialized)
        }
    }
}
