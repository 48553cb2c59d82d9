/*
 * Creates the initialize-listener trigger with a single dispatcher taken from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.TriggerInitializeListener
import kotlinx.coroutines.CoroutineDispatcher

class ServiceProviderInitialize135(
    private val registry: ServicesRegistry,
): Function0<TriggerInitializeListener> {

    /**
     * It asks for "main_dispatcher", not the "default_dispatcher" the other providers use.
     */
    override operator fun invoke() = TriggerInitializeListener(registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher)

}
