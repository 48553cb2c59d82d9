package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidOfferwallManager
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge

/**
 * Provider for OfferwallManager
 */
internal class OfferwallManagerProvider(
    private val registry: ServicesRegistry,
) : () -> OfferwallManager {

    /**
     * Provides an instance of OfferwallManager
     *
     * @return OfferwallManager
     */
    override fun invoke(): OfferwallManager =
        AndroidOfferwallManager(
            registry.resolveService(ServiceKey("", OfferwallAdapterBridge::class)) as OfferwallAdapterBridge,
        )
}
