/*
 * Builds the CoroutineScope returned by UnityAdsModule.getTokenCoroutineScope and passes it the
 * same three registry keys that the transactionCoroutineScope provider uses.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import ej.x0_2

internal class ServiceProviderInitialize1_11 constructor(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // The dispatchers come from the empty-name key, the handler from sdk and the x0_2 from
        // public_job; renaming a key changes which registration this scope receives.
        return moduleInstance.getTokenCoroutineScope(
            registry.resolveService(ServiceKey(name = "", clazz = ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey(name = "sdk", clazz = CoroutineExceptionHandler::class)) as CoroutineExceptionHandler,
            registry.resolveService(ServiceKey(name = "public_job", clazz = x0_2::class)) as x0_2
        )
    }
}
