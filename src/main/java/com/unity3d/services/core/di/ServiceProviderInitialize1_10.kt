/*
 * Builds a CoroutineScope by passing three services from the ServicesRegistry to
 * UnityAdsModule.transactionCoroutineScope, so the module decides how the scope is built and this
 * provider only gathers its inputs.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import ej.x0_2

internal class ServiceProviderInitialize1_10 constructor(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // The dispatchers come from the empty-name key, the exception handler from sdk and the
        // x0_2 from public_job; a differently typed entry under any of these keys makes its cast
        // fail.
        return moduleInstance.transactionCoroutineScope(
            registry.resolveService(ServiceKey(name = "", clazz = ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey(name = "sdk", clazz = CoroutineExceptionHandler::class)) as CoroutineExceptionHandler,
            registry.resolveService(ServiceKey(name = "public_job", clazz = x0_2::class)) as x0_2
        )
    }
}
