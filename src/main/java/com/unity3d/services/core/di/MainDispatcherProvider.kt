package com.unity3d.services.core.di

import ej.G_2

/**
 * Provider for the main dispatcher
 */
internal class MainDispatcherProvider(
    private val module: UnityAdsModule,
) : () -> G_2 {

    /**
     * Provides the main dispatcher
     *
     * @return G_2
     */
    override fun invoke(): G_2 = module.mainDispatcher()
}
