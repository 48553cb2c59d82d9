package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonSafeCallbackInvoke
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Provider for SafeCallbackInvoke
 */
internal class SafeCallbackInvokeProvider(
    private val registry: ServicesRegistry,
) : () -> SafeCallbackInvoke {

    /**
     * Provides an instance of SafeCallbackInvoke
     *
     * @return SafeCallbackInvoke
     */
    override fun invoke(): SafeCallbackInvoke =
        CommonSafeCallbackInvoke(
            registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
        )
}
