/*
 * Bridges one Facebook login attempt into a suspended coroutine. Whichever outcome arrives first
 * unregisters the callback from the login manager. It then resumes the waiting continuation with
 * the result, with null on cancel, or with the error.
 */
package app.login.playgames

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class FacebookLoginCallback(
    private val loginManager: LoginManager,
    private val callbackManager: CallbackManager,
    private val continuation: CancellableContinuation<LoginResult?>,
) : FacebookCallback<LoginResult> {

    override fun onCancel() {
        loginManager.unregisterCallback(callbackManager)
        // Resuming is skipped when the coroutine was already cancelled or resumed, because
        // resuming a continuation twice throws.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onError(error: FacebookException) {
        loginManager.unregisterCallback(callbackManager)
        if (continuation.isActive) {
            continuation.resumeWithException(error)
        }
    }

    override fun onSuccess(result: LoginResult) {
        loginManager.unregisterCallback(callbackManager)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

}
