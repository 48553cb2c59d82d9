/*
 * Builds the gateway universal-response handler from the session and device-info repositories held
 * in the registry, and hands it back as the HandleGatewayUniversalResponse interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse

class ServiceProviderInitialize130(
    private val registry: ServicesRegistry,
): Function0<HandleGatewayUniversalResponse> {

    /**
     * Each call constructs a new handler, and the repositories are resolved in argument order; a
     * registered object of the wrong type makes the cast throw ClassCastException.
     */
    override operator fun invoke(): HandleGatewayUniversalResponse = AndroidHandleGatewayUniversalResponse(registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository, registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository)

}
