package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonSetGameId
import com.unity3d.ads.core.domain.SetGameId

/**
 * Provider for SetGameId
 */
internal class SetGameIdProvider(
    private val registry: ServicesRegistry,
) : () -> SetGameId {

    /**
     * Provides an instance of SetGameId
     *
     * @return SetGameId
     */
    override fun invoke(): SetGameId =
        CommonSetGameId(
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        )
}
