/*
 * Unwraps the optional remote banner config, substituting a default BannerConfig when none is
 * present.
 */
package app.banner

import app.optional.Optional
import com.jalralix.threetiles.ads.banner.BannerConfig
import io.reactivex.rxjava3.functions.Function

internal object BannerConfigMapper : Function<Optional<BannerConfig>, BannerConfig> {
    override fun apply(it: Optional<BannerConfig>) = it.value ?: BannerConfig()
}
