/*
 * Signs the player in and out through one of three login providers and keeps the signed-in account
 * in private shared preferences. The status flow starts from what was stored at the last launch.
 * logIn and logOut write preferences first, then update the flow, and a successful login also
 * emits on loginEvent. attachActivity must come before logIn, because providers need a live
 * activity.
 */
package com.jalralix.threetiles.login.core

import dagger.hilt.android.qualifiers.ApplicationContext
import analytics.events.LoginSource
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import app.login.playgames.FacebookLoginProvider
import app.login.playgames.GoogleLoginProvider
import app.login.playgames.LoginProvider
import app.login.playgames.PlayGamesLoginProvider
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Signs the player in and out through the provider of the chosen account type and keeps the
 * signed-in account across launches.
 */
@Singleton
class LoginManager @Inject constructor(
    @ApplicationContext context: Context,
    private val googleProvider: GoogleLoginProvider,
    private val facebookProvider: FacebookLoginProvider,
    private val playGamesProvider: PlayGamesLoginProvider,
) {
    private val prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE)
    /**
     * Weak, so the singleton does not hold a finished activity; once it is collected, logIn
     * returns null and logOut skips the provider.
     */
    private var activity: WeakReference<AppCompatActivity>? = null

    /**
     * storedStatus reads prefs, so prefs must stay declared above this line.
     */
    private val statusFlow = MutableStateFlow<LoginStatus?>(storedStatus())
    val status: StateFlow<LoginStatus?> = statusFlow

    /**
     * With no replay, a login emitted while nobody collects is never delivered later.
     */
    private val loginEvents = MutableSharedFlow<LoginAccount>(extraBufferCapacity = 1)

    /**
     * Each successful login, after the status has changed.
     */
    val loginEvent: Flow<LoginAccount> = loginEvents

    init {
        providers().forEach { it.init() }
    }

    /**
     * The providers show their sign-in screens over this activity.
     */
    fun attachActivity(activity: AppCompatActivity) {
        this.activity = WeakReference(activity)
        providers().forEach { it.initWithActivity(activity) }
    }

    /**
     * Null when no activity is attached, or the provider gave no account.
     */
    suspend fun logIn(provider: AccountType, source: LoginSource): LoginAccount? {
        val activity = activity?.get() ?: return null
        // A null account leaves the stored account and status unchanged.
        val account = withContext(Dispatchers.Main) { providerOf(provider).logIn(activity) } ?: return null
        store(account)
        statusFlow.value = LoginStatus(account, hasEverLoggedIn = true)
        loginEvents.emit(account)
        return account
    }

    suspend fun logOut() {
        // Not logged in: nothing happens and the stored flags stay as they are.
        val account = statusFlow.value?.account ?: return
        activity?.get()?.let { activity ->
            withContext(Dispatchers.Main) { providerOf(account.accountType).logOut(activity) }
        }
        // Preferences are cleared even when no activity was attached and the provider's logOut was
        // skipped.
        store(null)
        statusFlow.value = LoginStatus(null, hasEverLoggedIn = true)
    }

    private fun providers(): List<LoginProvider> = listOf(googleProvider, facebookProvider, playGamesProvider)

    private fun providerOf(type: AccountType): LoginProvider = when (type) {
        AccountType.Google -> googleProvider
        AccountType.Facebook -> facebookProvider
        AccountType.PlayGamesServices -> playGamesProvider
    }

    private fun storedStatus(): LoginStatus {
        // An unknown stored name gives a null type, so the player reads as logged out while
        // hasEverLoggedIn keeps its value.
        val type = prefs.getString(KEY_ACCOUNT_TYPE, null)?.let { name -> AccountType.entries.firstOrNull { it.name == name } }
        val userId = prefs.getString(KEY_USER_ID, null)
        val account = if (type != null && userId != null) LoginAccount(type, userId) else null
        return LoginStatus(account, prefs.getBoolean(KEY_EVER_LOGGED_IN, false))
    }

    private fun store(account: LoginAccount?) {
        prefs.edit {
            // A null value removes the key, so logging out clears both fields; the ever-logged-in
            // flag is set to true either way.
            putString(KEY_ACCOUNT_TYPE, account?.accountType?.name)
            putString(KEY_USER_ID, account?.userId)
            putBoolean(KEY_EVER_LOGGED_IN, true)
        }
    }

    private companion object {
        const val KEY_ACCOUNT_TYPE = "account_type"
        const val KEY_USER_ID = "user_id"
        const val KEY_EVER_LOGGED_IN = "has_ever_logged_in"
    }
}
