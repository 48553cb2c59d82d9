/*
 * Builds an AndroidWebViewClient from the registry's unnamed GetCachedAsset and
 * SendDiagnosticEvent entries; AndroidGetWebViewContainerUseCaseProvider in turn resolves this
 * client type as one of its own dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.core.domain.GetCachedAsset
import com.unity3d.ads.core.domain.SendDiagnosticEvent

/**
 * Provide an instance of WebViewClient
 */
internal class AndroidWebViewClientProvider(private val registry: ServicesRegistry): () -> AndroidWebViewClient {
    override fun invoke(): AndroidWebViewClient {
        val getCachedAsset = registry.resolveService(ServiceKey("", GetCachedAsset::class))
        val sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))

        return AndroidWebViewClient(
            getCachedAsset as GetCachedAsset,
            sendDiagnosticEvent as SendDiagnosticEvent
        )
    }
}
