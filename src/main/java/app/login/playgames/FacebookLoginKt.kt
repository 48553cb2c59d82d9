/*
 * Suspends until the callback manager reports the Facebook login outcome, returning the result,
 * null on cancel, or throwing the error.
 */
package app.login.playgames

import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun LoginManager.waitForLoginResult(callbackManager: CallbackManager): LoginResult? =
    suspendCancellableCoroutine { continuation ->
        registerCallback(
            callbackManager,
            FacebookLoginCallback(this, callbackManager, continuation)
        )
    }
