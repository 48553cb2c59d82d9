/*
 * Builds the common ad object lookup use case, whose only dependency is the ad repository,
 * resolved from the registry each time invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.CommonGetAdObject
import com.unity3d.ads.core.domain.GetAdObject

private class GetAdObjectFactory(private val registry: ServicesRegistry) :
    () -> GetAdObject {
    override fun invoke(): GetAdObject {
        return CommonGetAdObject(
            adRepository = registry.resolveService(ServiceKey("", AdRepository::class)),
        )
    }
}
