/*
 * Builds InitializeStateConfigWithLoader from four registry lookups: ISDKDispatchers,
 * InitializeStateNetworkError, TokenStorage and SDKMetricsSender. ServiceProviderInitialize1_161
 * creates TokenStorage as an InMemoryTokenStorage. SDKMetricsSender is also passed to the
 * SDKErrorHandler built in ServiceProviderInitialize1_160.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.token.TokenStorage
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.request.metrics.SDKMetricsSender

internal class ServiceProviderInitialize1_167(private val registry: ServicesRegistry) :
    () -> InitializeStateConfigWithLoader {
    /**
     * The constructor arguments are positional. Reordering these lookups without changing the
     * constructor would pass the wrong object or fail a cast.
     */
    override fun invoke(): InitializeStateConfigWithLoader =
        InitializeStateConfigWithLoader(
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
                    TokenStorage::class
                )
            ) as TokenStorage,
            registry.resolveService(
                ServiceKey(
                    "",
                    SDKMetricsSender::class
                )
            ) as SDKMetricsSender
        )
}
