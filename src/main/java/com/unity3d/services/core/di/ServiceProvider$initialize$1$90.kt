/*
 * Creates the common asset cleaning use case on invoke, handing it the cache repository and
 * diagnostic event sender resolved from the registry at that time; the factory itself holds only
 * the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CleanAssets
import com.unity3d.ads.core.domain.CommonCleanAssets
import com.unity3d.ads.core.domain.SendDiagnosticEvent

private class CleanAssetsFactory(private val registry: ServicesRegistry) :
    () -> CleanAssets {
    override fun invoke(): CleanAssets {
        return CommonCleanAssets(
            cacheRepository = registry.resolveService(ServiceKey("", CacheRepository::class)),
            sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
        )
    }
}
