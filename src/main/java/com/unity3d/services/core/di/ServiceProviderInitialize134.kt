/*
 * Produces the trigger for the initialization-completed request, an Android implementation
 * returned under its interface. It is built from the request builder, the "init_req" request
 * policy shared with the initialization use case, the gateway client and the diagnostic sender.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidTriggerInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import com.unity3d.ads.gatewayclient.GatewayClient

class ServiceProviderInitialize134(
    private val registry: ServicesRegistry,
): Function0<TriggerInitializationCompletedRequest> {

    /**
     * The call continues onto the next line. The four arguments are resolved in the order written
     * and must match the constructor positionally.
     */
    override operator fun invoke(): TriggerInitializationCompletedRequest = AndroidTriggerInitializationCompletedRequest(registry.resolveService(ServiceKey("", GetInitializationCompletedRequest::class)) as GetInitializationCompletedRequest, registry.resolveService(ServiceKey("init_req", GetRequestPolicy::class)) as GetRequestPolicy, registry.resolveService(
        ServiceKey("", GatewayClient::class)) as GatewayClient, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)

}
