/*
 * Logs each enabled value at debug level via AudioAdManager.timber().
 */
package com.jalralix.threetiles.ads.audio

internal object EnabledLogCollector {

    fun log(enabled: Boolean) {
        AudioAdManager.timber().d("isEnabled = $enabled")
    }
}
