/*
 * Backs the settings screen by exposing preference toggles, the privacy policy link, ad consent
 * state and login and sync status, and by forwarding user actions to the matching managers. Music
 * and sound flags are read from and written straight to GamePrefs, so the view model holds no copy
 * of them. Login and logout open dialogs through the DialogManager, but only when the current
 * login status allows it. Consent errors reach the view as one-shot events on showAdConsentError.
 */
package com.jalralix.threetiles.settings

import analytics.events.EventTarget
import app.di.AppConfig
import app.dialog.showSingleInFragment
import com.jalralix.threetiles.consent.ConsentController
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.deeplink.resumption.MenuResumptionHandler
import com.jalralix.threetiles.login.core.LoginManager
import com.jalralix.threetiles.login.login.view.LoginDialog
import com.jalralix.threetiles.login.logout.view.LogoutDialog
import com.jalralix.threetiles.menu.vm.MenuSectionViewModel
import com.jalralix.threetiles.sharing.ShareAppManager
import com.jalralix.threetiles.sync.core.SyncManager
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import app.prefs.GamePrefs
import javax.inject.Inject

class SettingsViewModel @Inject constructor(
    private val generalPrefs: GamePrefs,
    private val config: AppConfig,
    private val shareAppManager: ShareAppManager,
    private val consentController: ConsentController,
    private val loginManager: LoginManager,
    private val syncManager: SyncManager,
    private val dialogManager: DialogManager,
    appResumptionHandlerFactory: MenuResumptionHandler.ResumptionHandlerFactory,
) : MenuSectionViewModel(appResumptionHandlerFactory.create("SETTINGS")) {

    /**
     * With no replay, tryEmit succeeds without suspending; if a collector is slow, only the newest
     * pending event is kept, and with no collector at all the event is dropped.
     */
    val showAdConsentError = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * These getters query their source on every read, so the view sees current values each time it
     * asks.
     */
    val isAdConsentRequired: Boolean get() = consentController.isConsentRequired()

    val privacyPolicyLink: String get() = config.privacyPolicyUrl
    val isMusicEnabled: Boolean get() = generalPrefs.isMusicEnabled.get()
    val isSoundEnabled: Boolean get() = generalPrefs.isSoundEnabled.get()

    val loginStatus = loginManager.status
    val syncStatus = syncManager.status

    fun onAdConsentClicked() {
        // A local copy is what the callback lambda captures and emits on.
        val showAdConsentError = showAdConsentError
        // Whenever the consent controller invokes this callback, one Unit is emitted to collectors
        // of showAdConsentError.
        consentController.showPrivacyOptionsForm {
            showAdConsentError.tryEmit(Unit)
        }
    }

    fun onMusicChecked(isChecked: Boolean) {
        generalPrefs.isMusicEnabled.set(isChecked)
    }

    fun onSoundChecked(isChecked: Boolean) {
        generalPrefs.isSoundEnabled.set(isChecked)
    }

    fun shareApp() {
        shareAppManager.shareApp(EventTarget.Settings)
    }

    fun logIn() {
        // This is true only when the status value is non-null and isLoggedIn is false; a null
        // status or a logged-in user opens nothing.
        if (loginStatus.value?.isLoggedIn?.not() == true) {
            dialogManager.showSingleInFragment(LoginDialog.LoginDialogFactory())
        }
    }

    fun logOut() {
        // A null status counts as not logged in, so no logout dialog is shown.
        if (loginStatus.value?.isLoggedIn == true) {
            dialogManager.showSingleInFragment(LogoutDialog.LogoutProvider())
        }
    }
}
