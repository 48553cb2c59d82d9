/*
 * Builds an AndroidOmFinishSession, typed as OmFinishSession, from the open measurement repository
 * and the diagnostic event sender.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmFinishSession
import com.unity3d.ads.core.domain.om.OmFinishSession

internal class ServiceProviderInitialize149(private val registry: ServicesRegistry) : Function0<OmFinishSession> {
    /**
     * Both lookups run when invoke is called, in the order written; a wrong type from the registry
     * makes the as cast throw.
     */
    override operator fun invoke(): OmFinishSession = AndroidOmFinishSession(openMeasurementRepository = registry.resolveService(ServiceKey(name = "", clazz = OpenMeasurementRepository::class)) as OpenMeasurementRepository, sendDiagnosticEvent = registry.resolveService(ServiceKey(name = "", clazz = SendDiagnosticEvent::class)) as SendDiagnosticEvent)
}
