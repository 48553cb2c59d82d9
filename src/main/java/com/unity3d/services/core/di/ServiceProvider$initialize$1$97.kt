/*
 * Builds the Android initialization request payload getter from five registry lookups: client
 * info, the session, device info and legacy user consent repositories, and the mediation init blob
 * metadata reader.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.MediationInitBlobMetadataReader
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetInitializationRequestPayload

/**
 * The factory keeps only the registry, so each invoke repeats all five lookups and the result
 * depends on what the registry returns at that time.
 */
private class GetInitializationRequestPayloadFactory(private val registry: ServicesRegistry) :
    () -> GetInitializationRequestPayload {
    override fun invoke(): GetInitializationRequestPayload {
        return AndroidGetInitializationRequestPayload(
            getClientInfo = registry.resolveService(ServiceKey("", GetClientInfo::class)),
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
            deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
            legacyUserConsentRepository = registry.resolveService(ServiceKey("", LegacyUserConsentRepository::class)),
            mediationInitBlobMetadataReader = registry.resolveService(ServiceKey("", MediationInitBlobMetadataReader::class)),
        )
    }
}
