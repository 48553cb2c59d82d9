package com.unity3d.services.core.di

import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge
import kotlinx.coroutines.CoroutineScope

/**
 * Provider for OfferwallAdapterBridge
 */
internal class OfferwallAdapterBridgeProvider(
    private val registry: ServicesRegistry,
) : () -> OfferwallAdapterBridge {

    /**
     * Provides an instance of OfferwallAdapterBridge
     *
     * @return OfferwallAdapterBridge
     */
    override fun invoke(): OfferwallAdapterBridge =
        OfferwallAdapterBridge(
            registry.resolveService(ServiceKey("offerwall_scope", CoroutineScope::class)) as CoroutineScope,
        )
}
