/*
 * Builds a ScarTimeHackFixer from the SendDiagnosticEvent service registered under the empty name,
 * resolving that service again on every call to invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.scar.ScarTimeHackFixer

internal class ServiceProviderInitialize1_109 constructor(
    private val registry: ServicesRegistry
) : Function0<ScarTimeHackFixer> {
    override fun invoke(): ScarTimeHackFixer {
        return ScarTimeHackFixer(registry.resolveService(ServiceKey(name = "", clazz = SendDiagnosticEvent::class)) as SendDiagnosticEvent)
    }
}
