/*
 * Builds the diagnostic event request builder from one registry lookup, GetSharedDataTimestamps,
 * resolved when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest

class ServiceProviderInitialize141(
    private val registry: ServicesRegistry,
): Function0<GetDiagnosticEventRequest> {

    override operator fun invoke() = GetDiagnosticEventRequest(registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps)

}
