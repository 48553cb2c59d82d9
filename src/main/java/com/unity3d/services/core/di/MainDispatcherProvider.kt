package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Provider for the main dispatcher
 */
internal class MainDispatcherProvider(
    private val module: UnityAdsModule,
) : () -> CoroutineDispatcher {

    /**
     * Provides the main dispatcher
     *
     * @return G_2
     */
    override fun invoke(): CoroutineDispatcher = module.mainDispatcher()
}
