/*
 * Configures Lottie globally at initialize time so that network-loaded animations are cached in
 * the directory from LottieCacheProvider.
 */
package app.initializers

import com.airbnb.lottie.Lottie
import com.airbnb.lottie.LottieConfig
import javax.inject.Inject
import moduleinit.InitializableModule

class LottieInitializer @Inject constructor(
    private val lottieCacheProvider: LottieCacheProvider,
) : InitializableModule() {

    override fun initialize() {
        Lottie.initialize(
            LottieConfig.Builder()
                .setNetworkCacheProvider(lottieCacheProvider)
                .build()
        )
    }
}
