/*
 * Creates the legacy show use case from seven registry lookups: the show action, ad repository,
 * diagnostic sender, operative-event API, initialization state, session repository and callback
 * invoker.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.events.GetOperativeEventApi

/**
 * Like the other providers, it keeps only the registry and defers all resolution to invoke.
 */
class ServiceProviderInitialize132(
    private val registry: ServicesRegistry,
): Function0<LegacyShowUseCase> {

    /**
     * The return type is inferred as LegacyShowUseCase, which satisfies Function0; the arguments
     * are positional, so their order must follow the constructor.
     */
    override operator fun invoke() = LegacyShowUseCase(registry.resolveService(ServiceKey("", Show::class)) as Show, registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent, registry.resolveService(ServiceKey("", GetOperativeEventApi::class)) as GetOperativeEventApi, registry.resolveService(ServiceKey("", GetInitializationState::class)) as GetInitializationState, registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository, registry.resolveService(ServiceKey("", SafeCallbackInvoke::class)) as SafeCallbackInvoke)

}
