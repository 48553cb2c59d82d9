/*
 * Holds the SDK's shared collaborators and runs its one-time startup. OMID activation runs on the
 * SDK's main-thread dispatcher first. The global config fetch then decides whether the session
 * manager gets a tracking URL and whether client metadata is built.
 */
package io.oblatec.internal.config

import android.content.Context
import com.iab.omid.library.odeeoio.Omid
import io.oblatec.internal.metadata.ClientMetadata
import io.oblatec.internal.network.NetworkManager
import io.oblatec.internal.privacy.PersonalInfo
import io.oblatec.internal.result.Err
import io.oblatec.internal.result.Ok
import io.oblatec.internal.result.Result
import io.oblatec.internal.session.SessionManager
import io.oblatec.sdk.OblatecSDK
import io.oblatec.sdk.VolumeChangeNotifier
import kotlinx.coroutines.withContext

internal class OblatecSDKParameters constructor(
    val networkManager: NetworkManager,
    val personalInfo: PersonalInfo,
    val sessionManager: SessionManager,
    val configManager: ConfigManager,
    val context: Context,
    val volumeChangeNotifier: VolumeChangeNotifier
) {
    /**
     * Stays null until initParameters receives an Ok config, so any reader must handle null.
     */
    var clientMetadata: ClientMetadata? = null

    /**
     * Activates OMID on the main thread, then fetches the global config
     * and sets up the tracking URL and client metadata.
     * */
    suspend fun initParameters(): Result<Unit, Throwable> {
        withContext(OblatecSDK.OBLATEC_MAIN_THREAD_DISPATCHER) {
            initOmid(context)
        }
        val configManagerResult = configManager.fetchGlobalConfig()

        // On Err the config manager's result is returned unchanged, and neither the tracking URL
        // nor the client metadata is touched.
        return when (configManagerResult) {
            is Ok -> {
                val decisionConfig = configManagerResult.value
                sessionManager.trackingEventURL = decisionConfig.trackingSessionEventApi
                clientMetadata = ClientMetadata(context)
                Ok(Unit)
            }
            is Err -> configManagerResult
        }
    }

    internal fun initOmid(context: Context) {
        // The isActive check means repeated calls activate OMID only once.
        if (!Omid.isActive()) Omid.activate(context)
    }
}
