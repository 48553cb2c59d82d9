/*
 * Returns the x0_2 value produced by UnityAdsModule.publicApiJob, given a
 * DiagnosticEventRepository from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import ej.x0_2

/**
 * Unlike registry-only providers, this one also holds the module instance, whose publicApiJob does
 * the construction.
 */
internal class ServiceProviderInitialize15(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<x0_2> {
    /**
     * The repository lookup happens before publicApiJob is called, because it is that call's
     * argument.
     */
    override operator fun invoke(): x0_2 = moduleInstance.publicApiJob(diagnosticEventRepository = registry.resolveService(ServiceKey(name = "", clazz = DiagnosticEventRepository::class)) as DiagnosticEventRepository)
}
