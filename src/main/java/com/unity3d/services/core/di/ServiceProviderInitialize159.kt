/*
 * Builds a CommonGatewayClient, typed as GatewayClient. It is given an HTTP client, a
 * universal-response handler, the diagnostic event sender and the session repository, all from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.gatewayclient.CommonGatewayClient
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.network.core.HttpClient

/**
 * Resolves dependencies only inside invoke, so the registry is read when a gateway client is
 * requested.
 */
internal class ServiceProviderInitialize159(private val registry: ServicesRegistry) : Function0<GatewayClient> {
    /**
     * The HTTP client is requested under the name "gateway_http_client", which is part of its
     * ServiceKey. Changing that name here or at registration alters which HttpClient is fetched.
     * The four lookups run left to right, and each as cast throws on a type mismatch.
     */
    override operator fun invoke(): GatewayClient = CommonGatewayClient(httpClient = registry.resolveService(ServiceKey(name = "gateway_http_client", clazz = HttpClient::class)) as HttpClient, handleGatewayUniversalResponse = registry.resolveService(ServiceKey(name = "", clazz = HandleGatewayUniversalResponse::class)) as HandleGatewayUniversalResponse, sendDiagnosticEvent = registry.resolveService(ServiceKey(name = "", clazz = SendDiagnosticEvent::class)) as SendDiagnosticEvent, sessionRepository = registry.resolveService(ServiceKey(name = "", clazz = SessionRepository::class)) as SessionRepository)
}
