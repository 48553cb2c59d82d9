/*
 * Builds a BackgroundWorker whose only input is the Android Context resolved from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.domain.work.BackgroundWorker

internal class ServiceProviderInitialize157(private val registry: ServicesRegistry) : Function0<BackgroundWorker> {
    /**
     * The Context lookup runs on each invoke; a non-Context result makes the as cast throw.
     */
    override operator fun invoke(): BackgroundWorker = BackgroundWorker(context = registry.resolveService(ServiceKey(name = "", clazz = Context::class)) as Context)
}
