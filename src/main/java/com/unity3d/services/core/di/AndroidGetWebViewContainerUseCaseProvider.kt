/*
 * Builds an AndroidGetWebViewContainerUseCase by resolving a Context, a web view client, an
 * error-diagnostics sender and two coroutine dispatchers from the registry, then passing them
 * positionally to its constructor.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Provide a new instance of AndroidGetWebViewContainerUseCase
 */
internal class AndroidGetWebViewContainerUseCaseProvider(
    private val registry: ServicesRegistry,
): () -> AndroidGetWebViewContainerUseCase {
    override fun invoke(): AndroidGetWebViewContainerUseCase {
        val applicationContext = registry.resolveService(ServiceKey("", Context::class))
        val webViewClient = registry.resolveService(ServiceKey("", AndroidWebViewClient::class))
        val sendWebViewClientErrorDiagnostics = registry.resolveService(ServiceKey(
            "", SendWebViewClientErrorDiagnostics::class))
        // The main and default dispatchers share the CoroutineDispatcher type and differ only by
        // key name, so the string is the only thing that tells them apart.
        val mainDispatcher = registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class))
        val defaultDispatcher = registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class))

        // Both dispatchers are cast to the same type, so swapping their positions below would
        // still compile but would hand each role the wrong dispatcher.
        return AndroidGetWebViewContainerUseCase(
            applicationContext as Context,
            webViewClient as AndroidWebViewClient,
            sendWebViewClientErrorDiagnostics as SendWebViewClientErrorDiagnostics,
            mainDispatcher as CoroutineDispatcher,
            defaultDispatcher as CoroutineDispatcher
        )
    }
}
