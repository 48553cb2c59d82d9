/*
 * Builds an OperativeEventObserver from five registry entries: a payload-to-request builder, a
 * coroutine dispatcher, the operative event repository, a universal request data source and a
 * background worker.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Lookups are deferred to invoke, so every key below must be resolvable at that moment.
 */
internal class ServiceProviderInitialize145(private val registry: ServicesRegistry) : Function0<OperativeEventObserver> {
    /**
     * Only the dispatcher lookup carries a name, "default_dispatcher", which is part of its
     * ServiceKey alongside the class. The other four are keyed the same way as the rest of these
     * providers, and each result is cast with as, which throws if the type does not match.
     */
    override operator fun invoke(): OperativeEventObserver = OperativeEventObserver(getUniversalRequestForPayLoad = registry.resolveService(ServiceKey(name = "", clazz = GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad, defaultDispatcher = registry.resolveService(ServiceKey(name = "default_dispatcher", clazz = CoroutineDispatcher::class)) as CoroutineDispatcher, operativeEventRepository = registry.resolveService(ServiceKey(name = "", clazz = OperativeEventRepository::class)) as OperativeEventRepository, universalRequestDataSource = registry.resolveService(ServiceKey(name = "", clazz = UniversalRequestDataSource::class)) as UniversalRequestDataSource, backgroundWorker = registry.resolveService(ServiceKey(name = "", clazz = BackgroundWorker::class)) as BackgroundWorker)
}
