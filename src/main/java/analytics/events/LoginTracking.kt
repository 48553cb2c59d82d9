/*
 * AnalyticsTracker extensions that send login, logout and progress sync events, each by name with
 * a lambda that fills in the event. trackProgressSynchronizationError drops a SyncStateException
 * with the message "Canceled by other request." and passes any other error's message on to
 * trackProgressSynchronizationFailed. putLoginType maps an AccountType to the event's "Type"
 * value.
 */
package analytics.events

import app.analytics.AnalyticEvent
import app.analytics.AnalyticsTracker
import app.lambdas.SwitchLambda
import com.jalralix.threetiles.login.core.AccountType
import com.jalralix.threetiles.sync.core.RemoteAppState
import com.talvotix.sdk.state.model.SyncStateException

fun AnalyticsTracker.trackLogin(accountType: AccountType, source: LoginTrigger) {
    event("Progress Login", SwitchLambda(11, accountType, source)::invoke)
}

fun AnalyticsTracker.trackLogout(accountType: AccountType) {
    event("Progress Logout", EventDispatcher(accountType, 5)::invoke)
}

fun AnalyticsTracker.trackProgressSynchronizationError(error: Throwable) {
    val errorMessage = if (error is SyncStateException) {
        if (error.message == "Canceled by other request.") {
            // Canceled because another synchronization request was started
            return
        } else {
            error.message
        }
    } else {
        error.message
    }

    // The message can be null here; trackProgressSynchronizationFailed accepts null and also
    // defaults to it.
    trackProgressSynchronizationFailed(errorMessage)
}

fun AnalyticsTracker.trackProgressSynchronizationFailed(
    errorMessage: String? = null
) {
    event("Progress Sync Error", androidx.room.support.d(errorMessage, 11)::invoke)
}

fun AnalyticsTracker.trackProgressSynchronized(state: RemoteAppState) {
    event("Progress Synced", SwitchLambda(12, state, this)::invoke)
}

fun putLoginType(be: AnalyticEvent, accountType: AccountType) {
    // An exhaustive when with no else, so a new AccountType will not compile until it gets a name
    // here.
    val loginType = when (accountType) {
        AccountType.PlayGamesServices -> "Play Services"
        AccountType.Google -> "Google"
        AccountType.Facebook -> "Facebook"
    }

    be.put("Type", loginType)
}
