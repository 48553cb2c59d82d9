/*
 * Builds a GetOperativeEventRequest on demand from four collaborators that it looks up in the
 * shared ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest

/**
 * Keeps only the registry, so dependencies are looked up when invoke runs, not when the provider
 * is built.
 */
internal class ServiceProviderInitialize143(private val registry: ServicesRegistry) : Function0<GetOperativeEventRequest> {
    /**
     * Named arguments are evaluated in the order written, so the four lookups run in that order;
     * each as cast throws ClassCastException if the registry returns an object of another type.
     */
    override operator fun invoke(): GetOperativeEventRequest = GetOperativeEventRequest(getByteStringId = registry.resolveService(ServiceKey(name = "", clazz = GetByteStringId::class)) as GetByteStringId, deviceInfoRepository = registry.resolveService(ServiceKey(name = "", clazz = DeviceInfoRepository::class)) as DeviceInfoRepository, sessionRepository = registry.resolveService(ServiceKey(name = "", clazz = SessionRepository::class)) as SessionRepository, campaignRepository = registry.resolveService(ServiceKey(name = "", clazz = CampaignRepository::class)) as CampaignRepository)
}
