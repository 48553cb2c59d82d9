/*
 * Produces the ad request use case by constructing AndroidGetAdRequest from six services in the
 * ServicesRegistry and returning it as GetAdRequest. Every dependency is fetched under the empty
 * name, so this provider depends on the default registration of each type.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.domain.AndroidGetAdRequest
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class ServiceProviderInitialize1_105 constructor(
    private val registry: ServicesRegistry
) : Function0<GetAdRequest> {
    override fun invoke(): GetAdRequest {
        // The order is GetUniversalRequestForPayLoad, session, device info, campaign, webview
        // configuration source and TCF repository. Each lookup is cast to its type, so a
        // differently typed entry throws when invoke runs.
        return AndroidGetAdRequest(registry.resolveService(ServiceKey(name = "", clazz = GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,registry.resolveService(ServiceKey(name = "", clazz = SessionRepository::class)) as SessionRepository,registry.resolveService(ServiceKey(name = "", clazz = DeviceInfoRepository::class)) as DeviceInfoRepository,registry.resolveService(ServiceKey(name = "", clazz = CampaignRepository::class)) as CampaignRepository,registry.resolveService(ServiceKey(name = "", clazz = WebviewConfigurationDataSource::class)) as WebviewConfigurationDataSource,registry.resolveService(ServiceKey(name = "", clazz = TcfRepository::class)) as TcfRepository)
    }
}
