/*
 * Builds the privacy update sender from a request builder, a request policy and the gateway
 * client.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendPrivacyUpdateRequest
import com.unity3d.ads.gatewayclient.GatewayClient

class ServiceProviderInitialize133(
    private val registry: ServicesRegistry,
): Function0<SendPrivacyUpdateRequest> {

    /**
     * The policy key is named "other_req", so this sender gets a different policy from the
     * "init_req" one used for initialization requests.
     */
    override operator fun invoke() = SendPrivacyUpdateRequest(registry.resolveService(ServiceKey("", GetPrivacyUpdateRequest::class)) as GetPrivacyUpdateRequest, registry.resolveService(ServiceKey("other_req", GetRequestPolicy::class)) as GetRequestPolicy, registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient)

}
