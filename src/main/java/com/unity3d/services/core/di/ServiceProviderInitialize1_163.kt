/*
 * Builds ConfigFileFromLocalStorage from the ISDKDispatchers instance resolved from the registry.
 * If the registry returns any other type, the cast throws ClassCastException and nothing is built.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage

internal class ServiceProviderInitialize1_163(private val registry: ServicesRegistry) :
    () -> ConfigFileFromLocalStorage {
    override fun invoke(): ConfigFileFromLocalStorage =
        ConfigFileFromLocalStorage(
            registry.resolveService(
                ServiceKey(
                    "",
                    ISDKDispatchers::class
                )
            ) as ISDKDispatchers
        )
}
