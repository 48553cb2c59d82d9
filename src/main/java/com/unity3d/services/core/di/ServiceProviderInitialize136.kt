/*
 * Builds the diagnostic event observer from six registry lookups: the payload request builder, the
 * batch request builder, the "default_dispatcher" coroutine dispatcher, the diagnostic event
 * repository, the universal request data source and the background worker. The observer this file
 * builds is one of the three that 137 bundles into EventObservers, which the initialization use
 * case in 131 consumes.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher

class ServiceProviderInitialize136(
    private val registry: ServicesRegistry,
): Function0<DiagnosticEventObserver> {

    /**
     * The arguments are resolved left to right and passed positionally, so reordering them breaks
     * the constructor match.
     */
    override operator fun invoke() = DiagnosticEventObserver(registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad, registry.resolveService(ServiceKey("", GetDiagnosticEventBatchRequest::class)) as GetDiagnosticEventBatchRequest, registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher, registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository, registry.resolveService(ServiceKey("", UniversalRequestDataSource::class)) as UniversalRequestDataSource, registry.resolveService(ServiceKey("", BackgroundWorker::class)) as BackgroundWorker)

}
