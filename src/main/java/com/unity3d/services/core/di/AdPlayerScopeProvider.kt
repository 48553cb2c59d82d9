/*
 * Builds an AdPlayerScope from the dispatcher the registry holds under the name
 * "default_dispatcher", constructing a fresh scope on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Provide a new [com.unity3d.ads.adplayer.AdPlayerScope] instance
 */
internal class AdPlayerScopeProvider(
    private val registry: ServicesRegistry,
) : () -> AdPlayerScope {
    override fun invoke(): AdPlayerScope {
        val dispatcher = registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class))

        return AdPlayerScope(dispatcher as CoroutineDispatcher)
    }
}
