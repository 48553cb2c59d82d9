package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.domain.AndroidGetLifecycleFlow

/**
 * Provider for AndroidGetLifecycleFlow
 */
internal class AndroidGetLifecycleFlowProvider(
    private val registry: ServicesRegistry,
) : () -> AndroidGetLifecycleFlow {

    /**
     * Provides an instance of AndroidGetLifecycleFlow
     *
     * @return AndroidGetLifecycleFlow
     */
    override fun invoke(): AndroidGetLifecycleFlow =
        AndroidGetLifecycleFlow(
            registry.resolveService(ServiceKey("", Context::class)) as Context,
        )
}
