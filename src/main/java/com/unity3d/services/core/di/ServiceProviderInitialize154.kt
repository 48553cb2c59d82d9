/*
 * Builds an AndroidInitializeOMSDK, typed as InitializeOMSDK. Its inputs are the Android Context,
 * the diagnostic event sender, the session repository and the open measurement repository, all
 * taken from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidInitializeOMSDK
import com.unity3d.ads.core.domain.om.InitializeOMSDK

/**
 * Keeps only the registry, so the Context and the other inputs are fetched at invoke time.
 */
internal class ServiceProviderInitialize154(private val registry: ServicesRegistry) : Function0<InitializeOMSDK> {
    /**
     * The Context is looked up by its class like any other service, so it must be registered
     * before this provider is invoked. The four lookups run in the written order, and each as cast
     * throws on a type mismatch.
     */
    override operator fun invoke(): InitializeOMSDK = AndroidInitializeOMSDK(context = registry.resolveService(ServiceKey(name = "", clazz = Context::class)) as Context, sendDiagnosticEvent = registry.resolveService(ServiceKey(name = "", clazz = SendDiagnosticEvent::class)) as SendDiagnosticEvent, sessionRepository = registry.resolveService(ServiceKey(name = "", clazz = SessionRepository::class)) as SessionRepository, openMeasurementRepository = registry.resolveService(ServiceKey(name = "", clazz = OpenMeasurementRepository::class)) as OpenMeasurementRepository)
}
