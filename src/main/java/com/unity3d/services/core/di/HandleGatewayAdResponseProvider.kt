/*
 * Assembles AndroidHandleGatewayAdResponse, the HandleGatewayAdResponse implementation, from
 * twelve unnamed registry entries that are cast and passed positionally. Several of them are types
 * that other providers here construct: the web view container use case, the ad player scope,
 * GetAdPlayer, CacheWebViewAssets and HandleInvocationsFromAdViewer. LoadProvider then resolves
 * the result as its gateway response handler.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.AndroidHandleGatewayAdResponse
import com.unity3d.ads.core.domain.CacheWebViewAssets
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetOperativeEventApi

/**
 * Provide a [HandleGatewayAdResponse] based on Android dependencies
 */
internal class HandleGatewayAdResponseProvider(
    private val registry: ServicesRegistry,
): () -> HandleGatewayAdResponse {
    override fun invoke(): HandleGatewayAdResponse {
        val adRepository = registry.resolveService(ServiceKey("", AdRepository::class))
        // This entry is keyed by the concrete AndroidGetWebViewContainerUseCase class rather than
        // an interface, matching the type its provider returns.
        val getWebViewContainer = registry.resolveService(ServiceKey(
            "", AndroidGetWebViewContainerUseCase::class))
        val getWebViewBridge = registry.resolveService(ServiceKey("", GetWebViewBridgeUseCase::class))
        val deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class))
        // HandleInvocationsFromAdViewer is the type that HandleInvocationsFromAdViewerProvider
        // creates without any registry dependencies.
        val handleInvocationsFromAdViewer = registry.resolveService(ServiceKey(
            "", HandleInvocationsFromAdViewer::class))
        val campaignRepository = registry.resolveService(ServiceKey("", CampaignRepository::class))
        val sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))
        val getOperativeEventApi = registry.resolveService(ServiceKey("", GetOperativeEventApi::class))
        val getLatestWebViewConfiguration = registry.resolveService(ServiceKey(
            "", GetLatestWebViewConfiguration::class))
        // Unlike GetAdPlayerProvider, this provider passes the scope on as AdPlayerScope itself
        // rather than narrowing it to CoroutineScope.
        val adPlayerScope = registry.resolveService(ServiceKey("", AdPlayerScope::class))
        val getAdPlayer = registry.resolveService(ServiceKey("", GetAdPlayer::class))
        val cacheWebViewAssets = registry.resolveService(ServiceKey("", CacheWebViewAssets::class))

        // Each argument carries its own cast, so moving one into the wrong position fails to
        // compile rather than passing the wrong service; a wrongly typed registration instead
        // throws ClassCastException here.
        return AndroidHandleGatewayAdResponse(
            adRepository as AdRepository,
            getWebViewContainer as AndroidGetWebViewContainerUseCase,
            getWebViewBridge as GetWebViewBridgeUseCase,
            deviceInfoRepository as DeviceInfoRepository,
            handleInvocationsFromAdViewer as HandleInvocationsFromAdViewer,
            campaignRepository as CampaignRepository,
            sendDiagnosticEvent as SendDiagnosticEvent,
            getOperativeEventApi as GetOperativeEventApi,
            getLatestWebViewConfiguration as GetLatestWebViewConfiguration,
            adPlayerScope as AdPlayerScope,
            getAdPlayer as GetAdPlayer,
            cacheWebViewAssets as CacheWebViewAssets
        )
    }
}
