/*
 * Signs a user in with a Google ID token through the Credential Manager and maps the token's id to
 * a Google login account. Any failure, or any other kind of credential, gives null. logOut clears
 * the stored credential state in the background on the application scope.
 */
package app.login.playgames

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import appscope.AppScope
import app.di.AppConfig
import com.jalralix.threetiles.login.core.AccountType
import com.jalralix.threetiles.login.core.LoginAccount
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import javax.inject.Inject
import kotlinx.coroutines.launch

class GoogleLoginProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appConfig: AppConfig,
    private val appScope: AppScope,
) : LoginProvider() {

    /**
     * Asks only for a Google ID token for the configured server client id; when
     * filterByAuthorizedAccount is true, only accounts already authorized for the app are offered.
     */
    suspend fun logInWithCredential(
        activity: AppCompatActivity,
        credentialManager: CredentialManager,
        filterByAuthorizedAccount: Boolean
    ): LoginAccount? {
        val getCredentialOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(filterByAuthorizedAccount)
            .setServerClientId(appConfig.googleWebOAuthClientId)
            .build()

        val getCredentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(getCredentialOption)
            .build()

        // Only a custom credential of the Google ID token type is parsed; any other credential
        // yields null instead of an account.
        return credentialManager
            .getCredential(
                activity,
                getCredentialRequest
            )
            .credential
            .let { credential ->
                if (
                    credential is CustomCredential &&
                    credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
                ) {
                    GoogleIdTokenCredential.createFrom(credential.data)
                } else {
                    null
                }
            }?.let { googleIdTokenCredential ->
                LoginAccount(
                    accountType = AccountType.Google,
                    userId = googleIdTokenCredential.id
                )
            }
    }

    override suspend fun logOut(activity: AppCompatActivity) {
        // The clearing runs in a coroutine on appScope, so logOut returns before the state is
        // actually cleared.
        appScope.launch {
            val credentialManager = CredentialManager.create(context)
            val clearCredentialStateRequest = ClearCredentialStateRequest()
            credentialManager.clearCredentialState(clearCredentialStateRequest)
        }
    }

    override suspend fun logIn(activity: AppCompatActivity): LoginAccount? {
        val credentialManager = CredentialManager.create(context)
        // False offers every Google account on the device, not only ones that signed in to the app
        // before.
        val filterByAuthorizedAccounts = false

        // Exceptions from the credential request, such as the user dismissing the picker, end as a
        // failed result and so as null.
        return runSuspendCatching {
            logInWithCredential(
                activity,
                credentialManager,
                filterByAuthorizedAccounts
            )
        }.getOrNull()
    }
}
