/*
 * Builds AndroidLoad, the Load implementation, from the registry. Its inputs are a default
 * dispatcher, builders for the ad request and the ad player config request, a request policy, the
 * gateway response handler, the gateway client, and the session and ad repositories plus
 * diagnostics. LegacyLoadUseCaseProvider resolves the result as Load.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidLoad
import com.unity3d.ads.core.domain.GetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Provide a new [Load] based on Android dependencies
 */
internal class LoadProvider(private val registry: ServicesRegistry): () -> Load {
    override fun invoke(): Load {
        val defaultDispatcher = registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class))
        val getAdRequest = registry.resolveService(ServiceKey("", GetAdRequest::class))
        val getAdPlayerConfigRequest = registry.resolveService(ServiceKey(
            "", GetAdPlayerConfigRequest::class))
        // GetRequestPolicy is resolved under the name "ad_req", which selects that one policy
        // among registrations of the same type; an unnamed lookup would be a different key.
        val getAdRequestPolicy = registry.resolveService(ServiceKey("ad_req", GetRequestPolicy::class))
        val handleGatewayAdResponse = registry.resolveService(ServiceKey(
            "", HandleGatewayAdResponse::class))
        val sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class))
        val gatewayClient = registry.resolveService(ServiceKey("", GatewayClient::class))
        val adRepository = registry.resolveService(ServiceKey("", AdRepository::class))
        val sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))

        // The policy is passed as the fourth argument, after the two request builders; every cast
        // here is a distinct type, so the compiler rejects a positional swap.
        return AndroidLoad(
            defaultDispatcher as CoroutineDispatcher,
            getAdRequest as GetAdRequest,
            getAdPlayerConfigRequest as GetAdPlayerConfigRequest,
            getAdRequestPolicy as GetRequestPolicy,
            handleGatewayAdResponse as HandleGatewayAdResponse,
            sessionRepository as SessionRepository,
            gatewayClient as GatewayClient,
            adRepository as AdRepository,
            sendDiagnosticEvent as SendDiagnosticEvent
        )
    }
}
