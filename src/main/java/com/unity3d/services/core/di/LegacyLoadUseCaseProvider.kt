/*
 * Builds a LegacyLoadUseCase around the Load operation, adding initialization-state lookup and
 * awaiting, safe callback invocation, ad storage, expiry cleanup, diagnostics and session access.
 * Eight unnamed registry entries are resolved on each invoke and handed positionally to the
 * constructor.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyLoadUseCase
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent

/**
 * Provide a new [LegacyLoadUseCase]
 */
internal class LegacyLoadUseCaseProvider(
    private val registry: ServicesRegistry,
): () -> LegacyLoadUseCase {
    override fun invoke(): LegacyLoadUseCase {
        // Load is the type that LoadProvider supplies as an AndroidLoad, so this provider sits
        // above the whole load and gateway-response chain.
        val load = registry.resolveService(ServiceKey("", Load::class))
        val sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))
        val getInitializationState = registry.resolveService(ServiceKey("", GetInitializationState::class))
        val awaitInitialization = registry.resolveService(ServiceKey("", AwaitInitialization::class))
        val sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class))
        val adRepository = registry.resolveService(ServiceKey("", AdRepository::class))
        val safeCallbackInvoke = registry.resolveService(ServiceKey("", SafeCallbackInvoke::class))
        val cleanUpWhenOpportunityExpires = registry.resolveService(ServiceKey(
            "", CleanUpWhenOpportunityExpires::class))

        // All eight arguments have distinct cast types, so swapping two of them fails to compile;
        // a registration of the wrong type instead throws ClassCastException here at runtime.
        return LegacyLoadUseCase(
            load as Load,
            sendDiagnosticEvent as SendDiagnosticEvent,
            getInitializationState as GetInitializationState,
            awaitInitialization as AwaitInitialization,
            sessionRepository as SessionRepository,
            adRepository as AdRepository,
            safeCallbackInvoke as SafeCallbackInvoke,
            cleanUpWhenOpportunityExpires as CleanUpWhenOpportunityExpires
        )
    }
}
