/*
 * Builds a new AdInfoCacheProvider.Base from one shared set of bid-request, header-parsing, layout
 * and display-metrics dependencies each time create is called.
 */
package io.oblatec.internal.displaybanner

import io.oblatec.internal.bidrequest.GenerateBidRequestUseCase
import io.oblatec.internal.bidrequest.MakeDisplayBannerBidRequestUseCase
import io.oblatec.internal.bannerlayout.BannerLayoutStrategy
import io.oblatec.internal.placement.HeaderParser

public interface AdInfoCacheFactory {
    /**
     * In AdInfoCacheFactoryImpl, each call returns a separate provider that starts with no cached
     * ad or adapter information, so callers never share one cached ad.
     */
    public fun create(): AdInfoCacheProvider

    /**
     * Default factory for creating [AdInfoCacheProvider] instances.
     *
     * Each [AdInfoCacheProvider] instance holds a single ad.
     */
    public class AdInfoCacheFactoryImpl(
        private val generateBidRequestUseCase: GenerateBidRequestUseCase,
        private val makeBidRequestUseCase: MakeDisplayBannerBidRequestUseCase,
        private val placementConfigParser: HeaderParser,
        private val displayBannerConfig: BannerLayoutStrategy,
        private val displayMetricsProvider: DisplayMetricsProvider,
    ) : AdInfoCacheFactory {
        // region Interface Implementation

        override fun create(): AdInfoCacheProvider =
            AdInfoCacheProvider.Base(
                generateBidRequestUseCase = generateBidRequestUseCase,
                makeBidRequestUseCase = makeBidRequestUseCase,
                placementConfigParser = placementConfigParser,
                displayBannerConfig = displayBannerConfig,
                displayMetricsProvider = displayMetricsProvider,
            )

        // endregion
    }
}
