/*
 * Builds a DiagnosticEventRequestWorkModifier from the session repository and the lifecycle data
 * source.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.LifecycleDataSource
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.work.DiagnosticEventRequestWorkModifier

/**
 * Holds the registry alone and reads it only when invoke is called.
 */
internal class ServiceProviderInitialize158(private val registry: ServicesRegistry) : Function0<DiagnosticEventRequestWorkModifier> {
    /**
     * The session repository is resolved first and the lifecycle data source second, following the
     * written argument order. Either lookup returning another type makes its as cast throw
     * ClassCastException.
     */
    override operator fun invoke(): DiagnosticEventRequestWorkModifier = DiagnosticEventRequestWorkModifier(sessionRepository = registry.resolveService(ServiceKey(name = "", clazz = SessionRepository::class)) as SessionRepository, lifecycleDataSource = registry.resolveService(ServiceKey(name = "", clazz = LifecycleDataSource::class)) as LifecycleDataSource)
}
