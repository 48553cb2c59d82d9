/*
 * Wires a CommonGetAdPlayer from ten registry entries: device and session state, diagnostics, a
 * default dispatcher, the ad player scope, open measurement, ScarManager and OfferwallManager, ad
 * storage and lifecycle data. All of them are resolved first and then passed positionally, so the
 * argument list must track the constructor order. HandleGatewayAdResponseProvider resolves the
 * resulting GetAdPlayer.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.datasource.LifecycleDataSource
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetAdPlayer
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Provide a new [GetAdPlayer] based on Android dependencies
 */
internal class GetAdPlayerProvider(private val registry: ServicesRegistry): () -> GetAdPlayer {
    override fun invoke(): GetAdPlayer {
        val deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class))
        val sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class))
        val sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))
        val defaultDispatcher = registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class))
        // This value is resolved under the AdPlayerScope key but passed below only as a
        // CoroutineScope, so whatever the registry holds there must be a CoroutineScope or the
        // cast throws.
        val adPlayerScope = registry.resolveService(ServiceKey("", AdPlayerScope::class))
        val openMeasurementRepository = registry.resolveService(ServiceKey(
            "", OpenMeasurementRepository::class))
        val scarManager = registry.resolveService(ServiceKey("", ScarManager::class))
        val offerWallManager = registry.resolveService(ServiceKey("", OfferwallManager::class))
        val adRepository = registry.resolveService(ServiceKey("", AdRepository::class))
        val lifecycleDataSource = registry.resolveService(ServiceKey("", LifecycleDataSource::class))

        // Values are checked only by these casts, so a registration of the wrong type surfaces as
        // a ClassCastException at this call rather than at the point where it was resolved.
        return CommonGetAdPlayer(
            deviceInfoRepository as DeviceInfoRepository,
            sessionRepository as SessionRepository,
            sendDiagnosticEvent as SendDiagnosticEvent,
            defaultDispatcher as CoroutineDispatcher,
            adPlayerScope as CoroutineScope,
            openMeasurementRepository as OpenMeasurementRepository,
            scarManager as ScarManager,
            offerWallManager as OfferwallManager,
            adRepository as AdRepository,
            lifecycleDataSource as LifecycleDataSource
        )
    }
}
