/*
 * Supplies the coroutine exception handler by building an SDKErrorHandler from four registry
 * lookups: the CoroutineDispatcher registered under the name io_dispatcher, an
 * AlternativeFlowReader, a SendDiagnosticEvent and an SDKMetricsSender.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.SDKErrorHandler
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import kotlinx.coroutines.CoroutineDispatcher as CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler as CoroutineExceptionHandler

internal class ServiceProviderInitialize1_160(private val registry: ServicesRegistry) :
    () -> CoroutineExceptionHandler {
    /**
     * Kotlin evaluates these arguments left to right, so the dispatcher is resolved first and the
     * metrics sender last. Any lookup whose result fails its cast throws ClassCastException before
     * the handler exists.
     */
    override fun invoke(): CoroutineExceptionHandler =
        SDKErrorHandler(
            registry.resolveService(
                ServiceKey(
                    "io_dispatcher",
                    CoroutineDispatcher::class
                )
            ) as CoroutineDispatcher,
            registry.resolveService(
                ServiceKey(
                    "",
                    AlternativeFlowReader::class
                )
            ) as AlternativeFlowReader,
            registry.resolveService(
                ServiceKey(
                    "",
                    SendDiagnosticEvent::class
                )
            ) as SendDiagnosticEvent,
            registry.resolveService(
                ServiceKey(
                    "",
                    SDKMetricsSender::class
                )
            ) as SDKMetricsSender
        )
}
