/*
 * Builds InitializeStateCreate from the ISDKDispatchers resolved from the registry. If the
 * registry holds another type under that key, the cast throws ClassCastException.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateCreate

internal class ServiceProviderInitialize1_168(private val registry: ServicesRegistry) :
    () -> InitializeStateCreate {
    override fun invoke(): InitializeStateCreate =
        InitializeStateCreate(
            registry.resolveService(
                ServiceKey(
                    "",
                    ISDKDispatchers::class
                )
            ) as ISDKDispatchers
        )
}
