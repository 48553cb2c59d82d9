/*
 * Builds InitializeStateComplete from the registry's ISDKDispatchers, the same dispatcher type
 * given to the other initialization steps. If the result is of another type, the cast throws
 * ClassCastException.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateComplete

internal class ServiceProviderInitialize1_165(private val registry: ServicesRegistry) :
    () -> InitializeStateComplete {
    override fun invoke(): InitializeStateComplete =
        InitializeStateComplete(
            registry.resolveService(
                ServiceKey(
                    "",
                    ISDKDispatchers::class
                )
            ) as ISDKDispatchers
        )
}
