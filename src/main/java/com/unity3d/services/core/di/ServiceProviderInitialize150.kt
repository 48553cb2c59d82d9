/*
 * Builds an AndroidOmImpressionOccurred, typed as OmImpressionOccurred, from the open measurement
 * repository and the diagnostic event sender.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmImpressionOccurred
import com.unity3d.ads.core.domain.om.OmImpressionOccurred

internal class ServiceProviderInitialize150(private val registry: ServicesRegistry) : Function0<OmImpressionOccurred> {
    /**
     * Both dependencies are resolved anew on each invoke, left to right; an object of the wrong
     * type makes the as cast throw ClassCastException.
     */
    override operator fun invoke(): OmImpressionOccurred = AndroidOmImpressionOccurred(openMeasurementRepository = registry.resolveService(ServiceKey(name = "", clazz = OpenMeasurementRepository::class)) as OpenMeasurementRepository, sendDiagnosticEvent = registry.resolveService(ServiceKey(name = "", clazz = SendDiagnosticEvent::class)) as SendDiagnosticEvent)
}
