/*
 * Wraps the GetUniversalRequestForPayLoad service registered under the empty name in an
 * AndroidGetAdPlayerConfigRequest and returns it as GetAdPlayerConfigRequest.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class ServiceProviderInitialize1_103 constructor(
    private val registry: ServicesRegistry
) : Function0<GetAdPlayerConfigRequest> {
    override fun invoke(): GetAdPlayerConfigRequest {
        // Each call to invoke constructs a new AndroidGetAdPlayerConfigRequest.
        return AndroidGetAdPlayerConfigRequest(registry.resolveService(ServiceKey(name = "", clazz = GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad)
    }
}
