/*
 * Builds InitializeStateReset from the ISDKDispatchers resolved from the registry. If the registry
 * holds another type under that key, the cast throws ClassCastException.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateReset

internal class ServiceProviderInitialize1_172(private val registry: ServicesRegistry) :
    () -> InitializeStateReset {
    override fun invoke(): InitializeStateReset =
        InitializeStateReset(
            registry.resolveService(
                ServiceKey(
                    "",
                    ISDKDispatchers::class
                )
            ) as ISDKDispatchers
        )
}
