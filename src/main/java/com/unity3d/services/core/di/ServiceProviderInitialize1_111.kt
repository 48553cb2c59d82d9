/*
 * Creates AndroidFetchSignalsAndSendUseCase and returns it as FetchSignalsAndSendUseCase. It
 * combines the scar_scope CoroutineScope, the session repository, ScarManager,
 * HandleGetTokenRequest and SendDiagnosticEvent.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.scar.AndroidFetchSignalsAndSendUseCase
import com.unity3d.ads.core.domain.scar.FetchSignalsAndSendUseCase
import com.unity3d.ads.core.domain.scar.HandleGetTokenRequest
import kotlinx.coroutines.CoroutineScope

internal class ServiceProviderInitialize1_111 constructor(
    private val registry: ServicesRegistry
) : Function0<FetchSignalsAndSendUseCase> {
    override fun invoke(): FetchSignalsAndSendUseCase {
        // Only the CoroutineScope uses a named key; the other four use the empty name. ScarManager
        // and HandleGetTokenRequest have providers in this package that resolve further services,
        // so one call here can pull in a longer chain of lookups.
        return AndroidFetchSignalsAndSendUseCase(registry.resolveService(ServiceKey(name = "scar_scope", clazz = CoroutineScope::class)) as CoroutineScope,registry.resolveService(ServiceKey(name = "", clazz = SessionRepository::class)) as SessionRepository,registry.resolveService(ServiceKey(name = "", clazz = ScarManager::class)) as ScarManager,registry.resolveService(ServiceKey(name = "", clazz = HandleGetTokenRequest::class)) as HandleGetTokenRequest,registry.resolveService(ServiceKey(name = "", clazz = SendDiagnosticEvent::class)) as SendDiagnosticEvent)
    }
}
