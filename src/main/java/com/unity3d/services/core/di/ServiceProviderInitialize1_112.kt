/*
 * Builds LoadScarAd around the ScarManager registered under the empty name, and returns the
 * concrete class rather than an interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.domain.scar.LoadScarAd

internal class ServiceProviderInitialize1_112 constructor(
    private val registry: ServicesRegistry
) : Function0<LoadScarAd> {
    override fun invoke(): LoadScarAd {
        return LoadScarAd(registry.resolveService(ServiceKey(name = "", clazz = ScarManager::class)) as ScarManager)
    }
}
