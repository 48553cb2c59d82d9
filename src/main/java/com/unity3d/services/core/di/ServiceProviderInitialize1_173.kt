/*
 * Builds a StoreMonitor around the StoreExceptionHandler resolved from the registry.
 * ServiceProviderInitialize1_175 creates that type as a GatewayStoreExceptionHandler. The store
 * types are written fully qualified rather than imported.
 */
package com.unity3d.services.core.di

internal class ServiceProviderInitialize1_173(private val registry: ServicesRegistry) :
    () -> com.unity3d.services.store.StoreMonitor {
    override fun invoke(): com.unity3d.services.store.StoreMonitor =
        com.unity3d.services.store.StoreMonitor(
            registry.resolveService(
                ServiceKey(
                    "",
                    com.unity3d.services.store.core.StoreExceptionHandler::class
                )
            ) as com.unity3d.services.store.core.StoreExceptionHandler
        )
}
