/*
 * Creates the common file cache check use case, giving it the cache repository and diagnostic
 * event sender, each resolved from the registry at the moment invoke is called; the factory stores
 * nothing else.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CommonGetIsFileCache
import com.unity3d.ads.core.domain.GetIsFileCache
import com.unity3d.ads.core.domain.SendDiagnosticEvent

private class GetIsFileCacheFactory(private val registry: ServicesRegistry) :
    () -> GetIsFileCache {
    override fun invoke(): GetIsFileCache {
        return CommonGetIsFileCache(
            cacheRepository = registry.resolveService(ServiceKey("", CacheRepository::class)),
            sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
        )
    }
}
