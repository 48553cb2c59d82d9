/*
 * Builds an AndroidOmStartSession and returns it as AndroidOmInteraction, using the open
 * measurement repository and the diagnostic event sender.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmInteraction
import com.unity3d.ads.core.domain.om.AndroidOmStartSession

internal class ServiceProviderInitialize151(private val registry: ServicesRegistry) : Function0<AndroidOmInteraction> {
    /**
     * Because the declared result is AndroidOmInteraction, the AndroidOmStartSession built here
     * must be a subtype of it for this to compile.
     */
    override operator fun invoke(): AndroidOmInteraction = AndroidOmStartSession(openMeasurementRepository = registry.resolveService(ServiceKey(name = "", clazz = OpenMeasurementRepository::class)) as OpenMeasurementRepository, sendDiagnosticEvent = registry.resolveService(ServiceKey(name = "", clazz = SendDiagnosticEvent::class)) as SendDiagnosticEvent)
}
