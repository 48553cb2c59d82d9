/*
 * Assembles InitializeSDK from nine registry lookups: the ISDKDispatchers, the
 * ConfigFileFromLocalStorage task, and seven InitializeState steps for reset, error, config,
 * create, load cache, load web and complete. Each of those step types has a constructing provider
 * among the neighbouring ServiceProviderInitialize1_16x and 1_17x classes, several of which take
 * the same ISDKDispatchers.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import com.unity3d.services.core.domain.task.InitializeSDK
import com.unity3d.services.core.domain.task.InitializeStateComplete
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateCreate
import com.unity3d.services.core.domain.task.InitializeStateError
import com.unity3d.services.core.domain.task.InitializeStateLoadCache
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateReset

/**
 * Holds only the registry, so every dependency is looked up when invoke runs, not when this
 * provider is created.
 */
internal class ServiceProviderInitialize1_164(private val registry: ServicesRegistry) :
    () -> InitializeSDK {
    /**
     * The arguments are positional, so their order must match the InitializeSDK constructor. The
     * registry is queried in the order written, and a failed cast stops construction before any
     * later step is resolved.
     */
    override fun invoke(): InitializeSDK =
        InitializeSDK(
            registry.resolveService(
                ServiceKey(
                    "",
                    ISDKDispatchers::class
                )
            ) as ISDKDispatchers,
            registry.resolveService(
                ServiceKey(
                    "",
                    ConfigFileFromLocalStorage::class
                )
            ) as ConfigFileFromLocalStorage,
            registry.resolveService(
                ServiceKey(
                    "",
                    InitializeStateReset::class
                )
            ) as InitializeStateReset,
            registry.resolveService(
                ServiceKey(
                    "",
                    InitializeStateError::class
                )
            ) as InitializeStateError,
            registry.resolveService(
                ServiceKey(
                    "",
                    InitializeStateConfig::class
                )
            ) as InitializeStateConfig,
            registry.resolveService(
                ServiceKey(
                    "",
                    InitializeStateCreate::class
                )
            ) as InitializeStateCreate,
            registry.resolveService(
                ServiceKey(
                    "",
                    InitializeStateLoadCache::class
                )
            ) as InitializeStateLoadCache,
            registry.resolveService(
                ServiceKey(
                    "",
                    InitializeStateLoadWeb::class
                )
            ) as InitializeStateLoadWeb,
            registry.resolveService(
                ServiceKey(
                    "",
                    InitializeStateComplete::class
                )
            ) as InitializeStateComplete
        )
}
