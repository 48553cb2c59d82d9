package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetGameId
import com.unity3d.ads.core.domain.GetGameId

/**
 * Provider for GetGameId
 */
internal class GetGameIdProvider(
    private val registry: ServicesRegistry,
) : () -> GetGameId {

    /**
     * Provides an instance of GetGameId
     *
     * @return GetGameId
     */
    override fun invoke(): GetGameId =
        CommonGetGameId(
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        )
}
