/*
 * Returns the given audio ad config unchanged and ignores the enabled flag.
 */
package app.audio.ads

import com.jalralix.threetiles.ads.audio.AudioAdConfig

object ConfigPassThrough {

    suspend fun pass(config: AudioAdConfig, isEnabled: Boolean): AudioAdConfig {
        return config
    }

}
