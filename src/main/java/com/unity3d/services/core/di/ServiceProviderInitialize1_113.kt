/*
 * Provides the token request handler as HandleAndroidGetTokenRequest, combining
 * GetUniversalRequestForPayLoad, GetHbTokenEventRequest, a GetRequestPolicy and the GatewayClient
 * from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.scar.GetHbTokenEventRequest
import com.unity3d.ads.core.domain.scar.HandleAndroidGetTokenRequest
import com.unity3d.ads.core.domain.scar.HandleGetTokenRequest
import com.unity3d.ads.gatewayclient.GatewayClient

internal class ServiceProviderInitialize1_113 constructor(
    private val registry: ServicesRegistry
) : Function0<HandleGetTokenRequest> {
    override fun invoke(): HandleGetTokenRequest {
        // The GetRequestPolicy is looked up under other_req rather than the empty name, so it is a
        // separate registration from any default policy. The other three dependencies use
        // empty-name keys.
        return HandleAndroidGetTokenRequest(registry.resolveService(ServiceKey(name = "", clazz = GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,registry.resolveService(ServiceKey(name = "", clazz = GetHbTokenEventRequest::class)) as GetHbTokenEventRequest,registry.resolveService(ServiceKey(name = "other_req", clazz = GetRequestPolicy::class)) as GetRequestPolicy,registry.resolveService(ServiceKey(name = "", clazz = GatewayClient::class)) as GatewayClient)
    }
}
