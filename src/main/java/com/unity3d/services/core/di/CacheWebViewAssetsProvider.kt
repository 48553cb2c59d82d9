/*
 * Supplies CacheWebViewAssets as an AndroidCacheWebViewAssets built from the unnamed
 * CacheRepository and SessionRepository; HandleGatewayAdResponseProvider resolves this type as a
 * dependency.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidCacheWebViewAssets
import com.unity3d.ads.core.domain.CacheWebViewAssets

/**
 * Provide a new [CacheWebViewAssets] based on Android dependencies
 */
internal class CacheWebViewAssetsProvider(
    private val registry: ServicesRegistry,
): () -> CacheWebViewAssets {

    override fun invoke(): CacheWebViewAssets {
        val cacheRepository = registry.resolveService(ServiceKey("", CacheRepository::class))
        val sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class))

        // The arguments are positional and both are repositories, so their order must follow the
        // AndroidCacheWebViewAssets constructor.
        return AndroidCacheWebViewAssets(
            cacheRepository as CacheRepository,
            sessionRepository as SessionRepository
        )
    }
}
