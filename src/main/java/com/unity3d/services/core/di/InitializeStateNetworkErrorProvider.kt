package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateNetworkError

/**
 * Provider for InitializeStateNetworkError
 */
internal class InitializeStateNetworkErrorProvider(
    private val registry: ServicesRegistry,
) : () -> InitializeStateNetworkError {

    /**
     * Provides an instance of InitializeStateNetworkError
     *
     * @return InitializeStateNetworkError
     */
    override fun invoke(): InitializeStateNetworkError =
        InitializeStateNetworkError(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
        )
}
