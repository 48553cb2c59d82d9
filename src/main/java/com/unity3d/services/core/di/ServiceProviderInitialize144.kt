/*
 * Returns a new AndroidHandleGatewayEventResponse, typed as HandleGatewayEventResponse, on every
 * call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.AndroidHandleGatewayEventResponse
import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse

/**
 * Needs no registry access, so it is a stateless object.
 */
internal object ServiceProviderInitialize144 : Function0<HandleGatewayEventResponse> {
    override operator fun invoke(): HandleGatewayEventResponse = AndroidHandleGatewayEventResponse()
}
