/*
 * Supplies a coroutine scope by delegating construction to the module's showCoroutineScope,
 * feeding it dispatchers, an exception handler and a job drawn from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

private class ShowCoroutineScopeFactory(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        // Two of these keys carry a name beside the class, so the handler is looked up under "sdk"
        // and the job under "public_job".
        return moduleInstance.showCoroutineScope(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
            registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)),
            registry.resolveService(ServiceKey("public_job", Job::class)),
        )
    }
}
