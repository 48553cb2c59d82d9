/*
 * Loads the campaigns context by fetching an auth token and passing the rest of the work to
 * AuthTokenCallback, which reads this loader's public fields and reports through loadSubject.
 * loadState keeps loads from overlapping: load() returns early while LOADING, and the callback
 * sets it back to IDLE.
 */
package ads.campaign

import app.auth.ApiClient
import app.auth.AuthTokenManager
import com.talvotix.sdk.core.storage.LocalPrefsStorage
import com.talvotix.sdk.model.CampaignsContext
import com.talvotix.sdk.utils.Logger2
import io.reactivex.Observable
import lifecycle.SessionCounter
import lifecycle.isEmpty
import io.reactivex.subjects.PublishSubject

internal class CampaignContextLoader(
    val client: ApiClient,
    val authManager: AuthTokenManager,
    val localStorage: LocalPrefsStorage,
    sessionCounter: SessionCounter,
    val config: UserConfig,
) {
    enum class LoadState {
        IDLE, LOADING
    }

    /**
     * A PublishSubject, so subscribers only see contexts loaded after they subscribe.
     */
    val loadSubject = PublishSubject.create<CampaignsContext>()
    @Volatile
    var loadState = LoadState.IDLE

    init {
        // When the version-specific session counter is empty, the used default campaign types are
        // reset before any request sends them.
        if (sessionCounter.versionSpecificCounter.isEmpty) {
            config.resetUsedDefaultCampaignTypes()
        }
    }

    fun observeContextLoaded(): Observable<CampaignsContext> = loadSubject

    fun load() {
        if (loadState == LoadState.LOADING) {
            return
        }
        Logger2.instance.log("Start context loading.")
        loadState = LoadState.LOADING
        authManager.fetchAuthorizationToken(AuthTokenCallback(this))
    }
}
