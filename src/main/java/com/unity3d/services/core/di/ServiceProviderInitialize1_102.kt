/*
 * Assembles an AndroidGetAdDataRefreshRequest and returns it as GetAdDataRefreshRequest, using
 * four services from the registry that are all looked up under the empty name.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class ServiceProviderInitialize1_102 constructor(
    private val registry: ServicesRegistry
) : Function0<GetAdDataRefreshRequest> {
    override fun invoke(): GetAdDataRefreshRequest {
        // The arguments go in the order GetUniversalRequestForPayLoad, SessionRepository,
        // DeviceInfoRepository, CampaignRepository, which must match the constructor. A registry
        // entry of the wrong type makes its cast throw when invoke runs.
        return AndroidGetAdDataRefreshRequest(registry.resolveService(ServiceKey(name = "", clazz = GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,registry.resolveService(ServiceKey(name = "", clazz = SessionRepository::class)) as SessionRepository,registry.resolveService(ServiceKey(name = "", clazz = DeviceInfoRepository::class)) as DeviceInfoRepository,registry.resolveService(ServiceKey(name = "", clazz = CampaignRepository::class)) as CampaignRepository)
    }
}
