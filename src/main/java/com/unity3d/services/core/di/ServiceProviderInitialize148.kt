/*
 * Builds a UniversalRequestEventSender by combining a gateway client with a gateway-event response
 * handler and a TTL validator from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse
import com.unity3d.ads.core.domain.events.UniversalRequestEventSender
import com.unity3d.ads.core.domain.events.UniversalRequestTtlValidator
import com.unity3d.ads.gatewayclient.GatewayClient

/**
 * Holds the registry and reads it only inside invoke.
 */
internal class ServiceProviderInitialize148(private val registry: ServicesRegistry) : Function0<UniversalRequestEventSender> {
    /**
     * The handler and validator are requested by interface type. Which implementation arrives
     * depends on the registry, not on this code. Each as cast throws ClassCastException on a
     * mismatch.
     */
    override operator fun invoke(): UniversalRequestEventSender = UniversalRequestEventSender(gatewayClient = registry.resolveService(ServiceKey(name = "", clazz = GatewayClient::class)) as GatewayClient, handleGatewayEventResponse = registry.resolveService(ServiceKey(name = "", clazz = HandleGatewayEventResponse::class)) as HandleGatewayEventResponse, universalRequestTtlValidator = registry.resolveService(ServiceKey(name = "", clazz = UniversalRequestTtlValidator::class)) as UniversalRequestTtlValidator)
}
