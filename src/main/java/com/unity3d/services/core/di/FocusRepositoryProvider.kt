package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.FocusRepository
import com.unity3d.ads.core.domain.AndroidGetLifecycleFlow
import ej.G_2

/**
 * Provider for FocusRepository
 */
internal class FocusRepositoryProvider(
    private val registry: ServicesRegistry,
) : () -> FocusRepository {

    /**
     * Provides an instance of FocusRepository
     *
     * @return FocusRepository
     */
    override fun invoke(): FocusRepository =
        FocusRepository(
            registry.resolveService(ServiceKey("", AndroidGetLifecycleFlow::class)) as AndroidGetLifecycleFlow,
            registry.resolveService(ServiceKey("default_dispatcher", G_2::class)) as G_2,
        )
}
