package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.FocusRepository
import com.unity3d.ads.core.domain.AndroidGetLifecycleFlow
import kotlinx.coroutines.CoroutineDispatcher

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
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
        )
}
