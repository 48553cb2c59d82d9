package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.CommonCheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.GetGameId
import com.unity3d.ads.core.domain.SendDiagnosticEvent

/**
 * Provider for CheckForGameIdAndTestModeChanges
 */
internal class CheckForGameIdAndTestModeChangesProvider(
    private val registry: ServicesRegistry,
) : () -> CheckForGameIdAndTestModeChanges {

    /**
     * Provides an instance of CheckForGameIdAndTestModeChanges
     *
     * @return CheckForGameIdAndTestModeChanges
     */
    override fun invoke(): CheckForGameIdAndTestModeChanges =
        CommonCheckForGameIdAndTestModeChanges(
            registry.resolveService(ServiceKey("", GetGameId::class)) as GetGameId,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
        )
}
