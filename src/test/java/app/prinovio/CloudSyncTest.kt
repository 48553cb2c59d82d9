package app.prinovio

import ads.campaign.ImpressionTracker
import ads.campaign.LimitsManager
import ads.campaign.UserConfig
import analytics.sync.AnalyticsManager
import android.app.Application
import android.content.Context
import android.os.CancellationSignal
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PrepareGetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import app.di.AppConfig
import app.login.playgames.GoogleLoginProvider
import appscope.AppScope
import app.auth.ApiClient
import app.auth.AuthTokenManager
import app.auth.Environment
import backend.GameServer
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.jalralix.threetiles.login.core.getAsGandalfParam
import com.talvotix.sdk.core.storage.CounterStorage
import com.talvotix.sdk.core.storage.GeneralStorage
import com.talvotix.sdk.core.storage.LocalPrefsStorage
import com.talvotix.sdk.utils.ClientIdHolder
import lifecycle.SessionCounter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lto.LtoCounterStore
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Paths
import java.util.concurrent.Executor
import com.talvotix.sdk.model.config.Application as AppInfo

/**
 * A Google login gives the player's account, which is handed to the game's server as the game
 * joins them (the provider's account type and id); the server answers with a token for the
 * account, the next save goes up, and another device that logs in as the same account gets the
 * saved game back. The server is the stand-in of the game's servers; the device's credential
 * sheet is a stand-in too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudSyncTest {

    private lateinit var server: GameServer

    @Before
    fun startServer() {
        server = GameServer(0, Paths.get("src/main/assets/default-config.json"))
        System.setProperty(Environment.BASE_URL_PROPERTY, server.url())
    }

    @After
    fun stopServer() {
        System.clearProperty(Environment.BASE_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun aSavedGameComesBackOnAnotherDeviceLoggedInAsTheSameAccount() {
        val context: Application = RuntimeEnvironment.getApplication()
        val general = GeneralStorage(context)
        val local = LocalPrefsStorage(context).apply { isSyncStateEnabled = true }
        val clientIds = ClientIdHolder(local)
        val api = ApiClient(OkHttpClient(), general)
        val config = UserConfig(context, general, AppInfo(context, general, "tiles"), clientIds, null)
        val auth = AuthTokenManager(context, api, general, local, config, SessionCounter(general))
        val counters = CounterStorage(context)
        val ltoCounters = LtoCounterStore(context)
        val stateFile = File(context.filesDir, "state.json")
        val sync = SyncStateController(
            { stateFile.path },
            PrinovioClient(auth, api),
            auth,
            clientIds,
            AnalyticsManager(context, api, auth, general, local),
            ImpressionTracker(general, ltoCounters, counters, LimitsManager(general)),
            general,
            counters,
            local,
        )

        val google = GoogleLoginProvider(context, AppConfig(), AppScope(Dispatchers.Unconfined))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        val account = runBlocking { google.logInWithCredential(activity, SignedInGoogleAccount("player-42"), false) }!!
        clientIds.initClient("first-device")
        sync.authorizeUser(account.accountType.getAsGandalfParam(), account.userId)
        waitFor { auth.currentToken.isNotEmpty() }

        stateFile.writeText("level=13")
        var saved: Result<Boolean>? = null
        sync.saveState(13) { saved = it }
        waitFor { saved != null }
        assertTrue(saved!!.getOrThrow())

        // Another device, with its own client id and no saved game, logs in as the same account.
        clientIds.initClient("second-device")
        stateFile.delete()
        sync.authorizeUser(account.accountType.getAsGandalfParam(), account.userId)
        waitFor { stateFile.exists() && !local.isRestoreInProgress }

        assertEquals("first-device", clientIds.clientId)
        assertEquals("level=13", stateFile.readText())
    }

    // The device's credential sheet, with one Google account signed in.
    private class SignedInGoogleAccount(private val id: String) : CredentialManager {
        override fun getCredentialAsync(
            context: Context,
            request: GetCredentialRequest,
            cancellationSignal: CancellationSignal?,
            executor: Executor,
            callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
        ) = callback.onResult(GetCredentialResponse(GoogleIdTokenCredential.Builder().setId(id).setIdToken("id-token").build()))

        override fun getCredentialAsync(
            context: Context,
            pendingGetCredentialHandle: PrepareGetCredentialResponse.PendingGetCredentialHandle,
            cancellationSignal: CancellationSignal?,
            executor: Executor,
            callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
        ) = error("unused")

        override fun prepareGetCredentialAsync(
            request: GetCredentialRequest,
            cancellationSignal: CancellationSignal?,
            executor: Executor,
            callback: CredentialManagerCallback<PrepareGetCredentialResponse, GetCredentialException>,
        ) = error("unused")

        override fun createCredentialAsync(
            context: Context,
            request: CreateCredentialRequest,
            cancellationSignal: CancellationSignal?,
            executor: Executor,
            callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
        ) = error("unused")

        override fun clearCredentialStateAsync(
            request: ClearCredentialStateRequest,
            cancellationSignal: CancellationSignal?,
            executor: Executor,
            callback: CredentialManagerCallback<Void?, ClearCredentialException>,
        ) = error("unused")

        override fun createSettingsPendingIntent() = error("unused")
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
