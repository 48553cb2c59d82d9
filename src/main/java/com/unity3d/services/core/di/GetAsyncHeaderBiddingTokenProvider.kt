/*
 * Produces GetAsyncHeaderBiddingToken as a CommonInitAwaitingGetHeaderBiddingToken. It combines a
 * plain GetHeaderBiddingToken with an initialization-state lookup, an AwaitInitialization and a
 * safe callback invoker, plus diagnostics and the session repository. All six are unnamed
 * registrations, resolved again on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetAsyncHeaderBiddingToken
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent

/**
 * Provide a new [GetAsyncHeaderBiddingToken] based on dependencies
 */
internal class GetAsyncHeaderBiddingTokenProvider(
    private val registry: ServicesRegistry,
): () -> GetAsyncHeaderBiddingToken {
    override fun invoke(): GetAsyncHeaderBiddingToken {
        val getHeaderBiddingToken = registry.resolveService(ServiceKey("", GetHeaderBiddingToken::class))
        val sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))
        val getInitializationState = registry.resolveService(ServiceKey("", GetInitializationState::class))
        // AwaitInitialization is the interface that AwaitInitializationProvider returns as a
        // CommonAwaitInitialization; LegacyLoadUseCaseProvider resolves the same pairing of
        // GetInitializationState and AwaitInitialization.
        val awaitInitialization = registry.resolveService(ServiceKey("", AwaitInitialization::class))
        val sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class))
        val safeCallbackInvoke = registry.resolveService(ServiceKey("", SafeCallbackInvoke::class))

        // The six arguments all have distinct cast types, so a positional mix-up here fails to
        // compile rather than silently passing the wrong service.
        return CommonInitAwaitingGetHeaderBiddingToken(
            getHeaderBiddingToken as GetHeaderBiddingToken,
            sendDiagnosticEvent as SendDiagnosticEvent,
            getInitializationState as GetInitializationState,
            awaitInitialization as AwaitInitialization,
            sessionRepository as SessionRepository,
            safeCallbackInvoke as SafeCallbackInvoke
        )
    }
}
