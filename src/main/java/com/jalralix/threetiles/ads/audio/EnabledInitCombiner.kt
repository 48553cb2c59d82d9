/*
 * True only when enabled and the manager's state is Initialized.
 */
package com.jalralix.threetiles.ads.audio

internal object EnabledInitCombiner {

    fun combine(enabled: Boolean, state: AudioAdManager.InitState): Boolean {
        return enabled && state == AudioAdManager.InitState.Initialized
    }
}
