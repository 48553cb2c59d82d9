/*
 * Provides the request policy as an AndroidGetAdRequestPolicy built over the SessionRepository
 * registered under the empty name.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

internal class ServiceProviderInitialize1_101 constructor(
    private val registry: ServicesRegistry
) : Function0<GetRequestPolicy> {
    override fun invoke(): GetRequestPolicy {
        // Only the empty-name key is looked up, so a SessionRepository registered under another
        // name is not used here.
        return AndroidGetAdRequestPolicy(registry.resolveService(ServiceKey(name = "", clazz = SessionRepository::class)) as SessionRepository)
    }
}
