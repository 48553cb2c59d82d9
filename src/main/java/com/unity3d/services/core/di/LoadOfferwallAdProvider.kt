package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.domain.offerwall.LoadOfferwallAd

/**
 * Provider for LoadOfferwallAd
 */
internal class LoadOfferwallAdProvider(
    private val registry: ServicesRegistry,
) : () -> LoadOfferwallAd {

    /**
     * Provides an instance of LoadOfferwallAd
     *
     * @return LoadOfferwallAd
     */
    override fun invoke(): LoadOfferwallAd =
        LoadOfferwallAd(
            registry.resolveService(ServiceKey("", OfferwallManager::class)) as OfferwallManager,
        )
}
