/*
 * Builds InitializeStateError from the ISDKDispatchers resolved from the registry. If the registry
 * holds another type under that key, the cast throws ClassCastException.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateError

internal class ServiceProviderInitialize1_169(private val registry: ServicesRegistry) :
    () -> InitializeStateError {
    override fun invoke(): InitializeStateError =
        InitializeStateError(
            registry.resolveService(
                ServiceKey(
                    "",
                    ISDKDispatchers::class
                )
            ) as ISDKDispatchers
        )
}
