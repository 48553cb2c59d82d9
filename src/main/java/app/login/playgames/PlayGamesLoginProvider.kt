/*
 * Signs the player in to Google Play Games Services and turns the current player's ID into a
 * LoginAccount of type PlayGamesServices. init initializes the Play Games SDK with the application
 * context, which the clients used here depend on. logIn first checks silently for an existing
 * authentication and calls signIn only when that check fails or reports false. It then asks the
 * PlayersClient for the player ID. Each Play Games Task is awaited through waitForCompletion, and
 * a failed task or a negative result becomes null rather than an exception.
 */
package app.login.playgames

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import appscope.AppScope
import com.jalralix.threetiles.login.core.AccountType
import com.jalralix.threetiles.login.core.LoginAccount
import com.google.android.gms.games.GamesSignInClient
import com.google.android.gms.games.PlayGames
import com.google.android.gms.games.PlayGamesSdk
import com.google.android.gms.games.PlayersClient
import javax.inject.Inject

class PlayGamesLoginProvider @Inject constructor(
    @ApplicationContext context: Context,
    appScope: AppScope
): LoginProvider() {

    val appContext: Context = context



    override fun init() {
        // Initialize PlayGamesSdk
        PlayGamesSdk.initialize(appContext)
    }





    override suspend fun logIn(activity: AppCompatActivity): LoginAccount? {
        val signInClient: GamesSignInClient = PlayGames.getGamesSignInClient(activity)

        var task = signInClient.isAuthenticated()

        // Reading result from an unsuccessful Task throws, so a failed check becomes null here and
        // is handled like "not authenticated".
        var isAuthenticated = waitForCompletion(task)
            .let { if (it.isSuccessful) it.result else null }

        if (isAuthenticated == null || !isAuthenticated.isAuthenticated) {
            // This runs only when the silent check failed or returned false. If the second attempt
            // also fails or is negative, logIn ends with null without throwing.
            task = signInClient.signIn()
            isAuthenticated = waitForCompletion(task)
                .let { if (it.isSuccessful) it.result else null }

            if (isAuthenticated == null || !isAuthenticated.isAuthenticated) {
                return null
            }
        }

        // Authentication alone yields no account. If the player ID cannot be fetched, the whole
        // login is reported as failed.
        val playerId = requestPlayerId(activity)

        return if (playerId != null) {
            LoginAccount(AccountType.PlayGamesServices, playerId)
        } else {
            null
        }
    }

    override suspend fun logOut(activity: AppCompatActivity) {
        // No logout step for Play Games Services
    }

    /**
     * Returns null when the PlayersClient task fails, which avoids the throw from reading
     * task.result.
     */
    suspend fun requestPlayerId(activity: AppCompatActivity): String? {
        val playersClient: PlayersClient = PlayGames.getPlayersClient(activity)
        val task = waitForCompletion(playersClient.currentPlayerId)

        return if (task.isSuccessful) {
            task.result
        } else {
            null
        }
    }

    /**
     * Works like logIn but never calls signIn, so it returns an account only for a player who is
     * already authenticated.
     */
    suspend fun checkIfUserIsLoggedIn(activity: AppCompatActivity): LoginAccount? {
        val signInClient = PlayGames.getGamesSignInClient(activity)
        val isAuthenticated = waitForCompletion(signInClient.isAuthenticated())
            .let { if (it.isSuccessful) it.result else null }

        return if (isAuthenticated != null && isAuthenticated.isAuthenticated) {
            val playerId = requestPlayerId(activity)

            if (playerId != null) {
                LoginAccount(AccountType.PlayGamesServices, playerId)
            } else {
                null
            }
        } else {
            null
        }
    }
}
