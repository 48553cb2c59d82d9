/*
 * Assembles the common header bidding token getter from three registry lookups: the token builder,
 * the signal fetch-and-send use case, and the session repository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.BuildHeaderBiddingToken
import com.unity3d.ads.core.domain.CommonGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.scar.FetchSignalsAndSendUseCase

private class GetHeaderBiddingTokenFactory(private val registry: ServicesRegistry) :
    () -> GetHeaderBiddingToken {
    override fun invoke(): GetHeaderBiddingToken {
        // The builder is taken from the registry as a finished object, so its own eleven
        // collaborators are not listed or resolved here.
        return CommonGetHeaderBiddingToken(
            buildHeaderBiddingToken = registry.resolveService(ServiceKey("", BuildHeaderBiddingToken::class)),
            fetchSignalsAndSendUseCase = registry.resolveService(ServiceKey("", FetchSignalsAndSendUseCase::class)),
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
        )
    }
}
