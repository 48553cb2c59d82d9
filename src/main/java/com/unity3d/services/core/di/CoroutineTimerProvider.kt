package com.unity3d.services.core.di

import com.unity3d.ads.core.utils.CommonCoroutineTimer
import com.unity3d.ads.core.utils.CoroutineTimer
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Provider for CoroutineTimer
 */
internal class CoroutineTimerProvider(
    private val registry: ServicesRegistry,
) : () -> CoroutineTimer {

    /**
     * Provides an instance of CoroutineTimer
     *
     * @return CoroutineTimer
     */
    override fun invoke(): CoroutineTimer =
        CommonCoroutineTimer(
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
        )
}
