/*
 * Builds InitializeStateLoadCache from the ISDKDispatchers resolved from the registry. If the
 * registry holds another type under that key, the cast throws ClassCastException.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadCache

internal class ServiceProviderInitialize1_170(private val registry: ServicesRegistry) :
    () -> InitializeStateLoadCache {
    override fun invoke(): InitializeStateLoadCache =
        InitializeStateLoadCache(
            registry.resolveService(
                ServiceKey(
                    "",
                    ISDKDispatchers::class
                )
            ) as ISDKDispatchers
        )
}
