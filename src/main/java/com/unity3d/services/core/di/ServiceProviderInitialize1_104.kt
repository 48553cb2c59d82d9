/*
 * Builds AndroidGetAdPlayerContext from the DeviceInfoRepository and SessionRepository registered
 * under the empty name, and returns the concrete class rather than an interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdPlayerContext

internal class ServiceProviderInitialize1_104 constructor(
    private val registry: ServicesRegistry
) : Function0<AndroidGetAdPlayerContext> {
    override fun invoke(): AndroidGetAdPlayerContext {
        // Device info is passed before the session, matching the constructor's parameter order,
        // and both are looked up by type.
        return AndroidGetAdPlayerContext(registry.resolveService(ServiceKey(name = "", clazz = DeviceInfoRepository::class)) as DeviceInfoRepository,registry.resolveService(ServiceKey(name = "", clazz = SessionRepository::class)) as SessionRepository)
    }
}
