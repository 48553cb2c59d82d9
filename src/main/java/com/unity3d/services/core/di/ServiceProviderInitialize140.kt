/*
 * Creates a GetDiagnosticEventBatchRequest that takes no dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest

/**
 * It is a singleton object because it needs no registry, yet each invoke still builds a new
 * instance.
 */
object ServiceProviderInitialize140: Function0<GetDiagnosticEventBatchRequest> {

    override operator fun invoke() = GetDiagnosticEventBatchRequest()

}
