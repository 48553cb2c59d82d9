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
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalralix.threetiles.login.core.getAsGandalfParam
import com.sun.net.httpserver.HttpServer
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
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import com.talvotix.sdk.model.config.Application as AppInfo

/**
 * A Google login gives the player's account, which is handed to the game's server as the game
 * joins them (the provider's account type and id); the server answers with a token for the
 * account, the account's saved game comes down, and the next save goes up. The server is a local
 * stand-in that keeps the saved game in memory; the device's credential sheet is a stand-in too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudSyncTest {

    private val requests = CopyOnWriteArrayList<JsonObject>()
    private var savedProgress: String = pack("""{"clientState":"level=12"}""")
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val request = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
            requests.add(request)
            val params = request.getAsJsonObject("params")
            val result = when (request.get("method").asString) {
                "getToken" -> "\"${token(accountOf(params))}\""
                "getProgress" -> """{"progress":"$savedProgress"}"""
                "saveProgress" -> {
                    savedProgress = params.get("progress").asString
                    """{"progress":"$savedProgress"}"""
                }
                else -> null
            }
            val body = (if (result != null) """{"id":"1","result":$result}""" else """{"id":"1","error":{"code":404}}""")
                .toByteArray()
            exchange.sendResponseHeaders(if (result != null) 200 else 404, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty(Environment.BASE_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopServer() {
        System.clearProperty(Environment.BASE_URL_PROPERTY)
        server.stop(0)
    }

    @Test
    fun loginBringsTheAccountsSavedGameAndTheNextSaveGoesUp() {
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
        sync.authorizeUser(account.accountType.getAsGandalfParam(), account.userId)
        waitFor { stateFile.exists() && !local.isRestoreInProgress }

        val tokenRequest = requests.first { it.get("method").asString == "getToken" }
        val social = tokenRequest.getAsJsonObject("params").getAsJsonObject("social")
        assertEquals("google", social.get("type").asString)
        assertEquals("player-42", social.get("id").asString)
        assertEquals("client-of-player-42", clientIds.clientId)
        assertEquals("level=12", stateFile.readText())

        stateFile.writeText("level=13")
        var saved: Result<Boolean>? = null
        sync.saveState(13) { saved = it }
        waitFor { saved != null }

        assertTrue(saved!!.getOrThrow())
        assertTrue(unpack(savedProgress).contains("level=13"))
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

    private fun accountOf(params: JsonObject): String =
        params.getAsJsonObject("social")?.get("id")?.asString ?: "guest"

    // An unsigned JWT whose issuer names the player's account.
    private fun token(account: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"none"}""".toByteArray())
        val payload = encoder.encodeToString("""{"jti":"1","iss":{"id":"client-of-$account"}}""".toByteArray())
        return "$header.$payload."
    }

    private fun pack(json: String): String {
        val bytes = ByteArrayOutputStream()
        GZIPOutputStream(bytes).use { it.write(json.toByteArray()) }
        return Base64.getEncoder().encodeToString(bytes.toByteArray())
    }

    private fun unpack(data: String): String =
        GZIPInputStream(ByteArrayInputStream(Base64.getMimeDecoder().decode(data))).reader().readText()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out; requests: $requests" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
