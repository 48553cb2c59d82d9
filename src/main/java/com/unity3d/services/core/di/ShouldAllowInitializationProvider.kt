package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.CheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.CommonShouldAllowInitialization
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.SetInitializationState
import com.unity3d.ads.core.domain.ShouldAllowInitialization
import com.unity3d.ads.core.domain.ValidateGameId

/**
 * Provider for ShouldAllowInitialization
 */
internal class ShouldAllowInitializationProvider(
    private val registry: ServicesRegistry,
) : () -> ShouldAllowInitialization {

    /**
     * Provides an instance of ShouldAllowInitialization
     *
     * @return ShouldAllowInitialization
     */
    override fun invoke(): ShouldAllowInitialization =
        CommonShouldAllowInitialization(
            registry.resolveService(ServiceKey("", AlternativeFlowReader::class)) as AlternativeFlowReader,
            registry.resolveService(ServiceKey("", CheckForGameIdAndTestModeChanges::class)) as CheckForGameIdAndTestModeChanges,
            registry.resolveService(ServiceKey("", GetInitializationState::class)) as GetInitializationState,
            registry.resolveService(ServiceKey("", SetInitializationState::class)) as SetInitializationState,
            registry.resolveService(ServiceKey("", ValidateGameId::class)) as ValidateGameId,
        )
}
