/*
 * Wires the Android header bidding token builder, the widest constructor among these factories,
 * from eleven registry lookups covering the byte string id, client info, shared data timestamps,
 * the limited session token, initialization data, the device, session, campaign and TCF
 * repositories, test data info and the offerwall manager.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.domain.AndroidBuildHeaderBiddingToken
import com.unity3d.ads.core.domain.AndroidTestDataInfo
import com.unity3d.ads.core.domain.BuildHeaderBiddingToken
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetInitializationData
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

/**
 * Every lookup happens inside invoke, so the eleven types only need to be registered by the time a
 * builder is requested, not when this factory is constructed.
 */
private class BuildHeaderBiddingTokenFactory(private val registry: ServicesRegistry) :
    () -> BuildHeaderBiddingToken {
    override fun invoke(): BuildHeaderBiddingToken {
        // Arguments are named, so reordering these lines does not change which parameter each
        // lookup fills; the lookups still run top to bottom in the order written.
        return AndroidBuildHeaderBiddingToken(
            getByteStringId = registry.resolveService(ServiceKey("", GetByteStringId::class)),
            getClientInfo = registry.resolveService(ServiceKey("", GetClientInfo::class)),
            getSharedDataTimestamps = registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)),
            getLimitedSessionToken = registry.resolveService(ServiceKey("", GetLimitedSessionToken::class)),
            getInitializationData = registry.resolveService(ServiceKey("", GetInitializationData::class)),
            deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
            campaignRepository = registry.resolveService(ServiceKey("", CampaignRepository::class)),
            tcfRepository = registry.resolveService(ServiceKey("", TcfRepository::class)),
            testDataInfo = registry.resolveService(ServiceKey("", AndroidTestDataInfo::class)),
            offerwallManager = registry.resolveService(ServiceKey("", OfferwallManager::class)),
        )
    }
}
