/*
 * Base for login providers: logIn yields an account or null, logOut ends the session, and both
 * init hooks do nothing unless overridden.
 */
package app.login.playgames

import androidx.appcompat.app.AppCompatActivity
import com.jalralix.threetiles.login.core.LoginAccount

abstract class LoginProvider {

    open fun init() {
        // Default implementation does nothing
    }

    open fun initWithActivity(
        activity: AppCompatActivity
    ) {
        // Default implementation does nothing
    }

    abstract suspend fun logIn(
        activity: AppCompatActivity
    ): LoginAccount?

    abstract suspend fun logOut(
        activity: AppCompatActivity
    )

}
