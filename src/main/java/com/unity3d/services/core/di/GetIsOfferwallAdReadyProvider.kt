package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.domain.offerwall.GetIsOfferwallAdReady

/**
 * Provider for GetIsOfferwallAdReady
 */
internal class GetIsOfferwallAdReadyProvider(
    private val registry: ServicesRegistry,
) : () -> GetIsOfferwallAdReady {

    /**
     * Provides an instance of GetIsOfferwallAdReady
     *
     * @return GetIsOfferwallAdReady
     */
    override fun invoke(): GetIsOfferwallAdReady =
        GetIsOfferwallAdReady(
            registry.resolveService(ServiceKey("", OfferwallManager::class)) as OfferwallManager,
        )
}
