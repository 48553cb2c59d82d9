/*
 * Logs a user in through Facebook on the main thread and turns the access token's user id into a
 * Facebook login account, while logOut ends the Facebook session.
 */
package app.login.playgames

import androidx.appcompat.app.AppCompatActivity
import com.facebook.CallbackManager
import com.jalralix.threetiles.login.core.AccountType
import com.jalralix.threetiles.login.core.LoginAccount
import com.facebook.login.LoginManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FacebookLoginProvider @Inject constructor() : LoginProvider() {

    /**
     * Created on the first logIn and reused by every later call on this provider.
     */
    private var callbackManager: CallbackManager? = null

    override suspend fun logIn(activity: AppCompatActivity): LoginAccount? = withContext(Dispatchers.Main) {
        val callbackManager = callbackManager ?: run {
            CallbackManager
                .Factory
                .create()
                .also { callbackManager = it }
        }

        val loginManager = LoginManager.getInstance()
        // Starts the login with no read permissions; the outcome arrives later through the
        // callback manager.
        loginManager.logInWithReadPermissions(
            activity,
            callbackManager,
            emptyList()
        )

        // A Facebook error thrown by the wait becomes a failed result and then null, just as a
        // cancel already returns null.
        runSuspendCatching {
            loginManager.waitForLoginResult(callbackManager)
        }.getOrNull()?.let { loginResult ->
            LoginAccount(
                accountType = AccountType.Facebook,
                userId = loginResult.accessToken.userId,
            )
        }
    }

    override suspend fun logOut(activity: AppCompatActivity) = withContext(Dispatchers.Main) {
        LoginManager.getInstance().logOut()
    }
}
