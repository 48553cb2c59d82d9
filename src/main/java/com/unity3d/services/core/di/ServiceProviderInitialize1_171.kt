/*
 * Builds InitializeStateLoadWeb from the registry's ISDKDispatchers, InitializeStateNetworkError
 * and HttpClient. InitializeStateNetworkError is also a constructor argument of
 * InitializeStateConfigWithLoader.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.network.core.HttpClient

internal class ServiceProviderInitialize1_171(private val registry: ServicesRegistry) :
    () -> InitializeStateLoadWeb {
    /**
     * The three lookups run in argument order, dispatchers first. A registry entry of the wrong
     * type for any of them throws ClassCastException before construction.
     */
    override fun invoke(): InitializeStateLoadWeb =
        InitializeStateLoadWeb(
            registry.resolveService(
                ServiceKey(
                    "",
                    ISDKDispatchers::class
                )
            ) as ISDKDispatchers,
            registry.resolveService(
                ServiceKey(
                    "",
                    InitializeStateNetworkError::class
                )
            ) as InitializeStateNetworkError,
            registry.resolveService(
                ServiceKey(
                    "",
                    HttpClient::class
                )
            ) as HttpClient
        )
}
