package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonValidateGameId
import com.unity3d.ads.core.domain.GetGameId
import com.unity3d.ads.core.domain.SetGameId
import com.unity3d.ads.core.domain.ValidateGameId

/**
 * Provider for ValidateGameId
 */
internal class ValidateGameIdProvider(
    private val registry: ServicesRegistry,
) : () -> ValidateGameId {

    /**
     * Provides an instance of ValidateGameId
     *
     * @return ValidateGameId
     */
    override fun invoke(): ValidateGameId =
        CommonValidateGameId(
            registry.resolveService(ServiceKey("", GetGameId::class)) as GetGameId,
            registry.resolveService(ServiceKey("", SetGameId::class)) as SetGameId,
        )
}
