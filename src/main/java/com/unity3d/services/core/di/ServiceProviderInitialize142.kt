/*
 * Creates the operative-event API from the operative event repository and the operative event
 * request builder. Both are resolved from the registry in that order.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest

class ServiceProviderInitialize142(
    private val registry: ServicesRegistry,
): Function0<GetOperativeEventApi> {

    /**
     * The call continues onto the next line, and both arguments are passed by position.
     */
    override operator fun invoke() = GetOperativeEventApi(registry.resolveService(ServiceKey("", OperativeEventRepository::class)) as OperativeEventRepository, registry.resolveService(
        ServiceKey("", GetOperativeEventRequest::class)) as GetOperativeEventRequest)

}
