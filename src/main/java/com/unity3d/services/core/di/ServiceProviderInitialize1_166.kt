/*
 * Builds InitializeStateConfig from the registry's ISDKDispatchers and
 * InitializeStateConfigWithLoader. InitializeStateConfigWithLoader is the type that
 * ServiceProviderInitialize1_167 constructs.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader

internal class ServiceProviderInitialize1_166(private val registry: ServicesRegistry) :
    () -> InitializeStateConfig {
    /**
     * The dispatcher is resolved before the loader step. A registry result of the wrong type for
     * either one makes its cast throw ClassCastException.
     */
    override fun invoke(): InitializeStateConfig =
        InitializeStateConfig(
            registry.resolveService(
                ServiceKey(
                    "",
                    ISDKDispatchers::class
                )
            ) as ISDKDispatchers,
            registry.resolveService(
                ServiceKey(
                    "",
                    InitializeStateConfigWithLoader::class
                )
            ) as InitializeStateConfigWithLoader
        )
}
