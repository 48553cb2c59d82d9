/*
 * Signs the user in from a dialog by passing the chosen account type to the login manager on the
 * injected app scope. On success it enables sync and closes the dialog with that account type as
 * its result. The campaign snapshot restored from saved state decides whether a campaign click is
 * tracked and which login source is reported.
 */
package com.jalralix.threetiles.login.login.vm

import analytics.events.LoginSource
import androidx.lifecycle.SavedStateHandle
import app.theme.GameThemeHolder
import appscope.AppScope
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.login.core.AccountType
import com.jalralix.threetiles.login.core.LoginManager
import com.jalralix.threetiles.sync.core.SyncManager
import app.campaign.promo.TalvotixTracker
import kotlinx.coroutines.launch
import javax.inject.Inject

class LoginViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    private val gandalfAnalytics: TalvotixTracker,
    dialogObserver: DialogObserver,
    private val loginManager: LoginManager,
    private val syncManager: SyncManager,
    private val appScope: AppScope
) : BaseDialogViewModel<AccountType>(savedState, null, gameThemeHolder, dialogManager, dialogObserver) {

    /**
     * Read from saved state under "ARG_CAMPAIGN"; when null, no click is tracked and the Settings
     * source is used.
     */
    var campaign: CampaignSnapshot? = savedState.get("ARG_CAMPAIGN")

    fun login(provider: AccountType) {
        appScope.launch {
            campaign?.let {
                gandalfAnalytics.trackClick(it.type)
            }

            val source = if (campaign == null) {
                LoginSource.Settings
            } else {
                LoginSource.Campaign
            }

            // A null account leaves the dialog open and sync untouched; only a returned account
            // enables sync and closes with its own account type.
            val account = loginManager.logIn(provider, source)
            if (account != null) {
                syncManager.setIsEnabledByUser(true)
                closeWithResult(account.accountType)
            }
        }
    }
}
