/*
 * Builds UI holders from view data produced by a DataService that init assembles from the injected
 * services. getUIHolder waits for that view data, then wraps it with a ViewActions object and a
 * language updater. Calls to the updater switch the SDK language and then rebuild the view data.
 */
package app.ui2

import async.dispatcher.Dispatcher
import com.usercentrics.sdk.errors.UsercentricsError
import en.Logger2
import eo.SettingsLegacy
import fo.TcfInstance
import ho.UiHolder
import ip.DataService
import app.variant.ConsentVariant
import settings.SettingsLoader
import sm.AdditionalEvmeDorService
import tn.ViewActions
import uq.TranslationService
import xn.CcpaService
import ui.config.ViewData

class ViewDataController internal constructor(
    private val usercentricsSDK: UsercentricsSDK,
    private val variant: ConsentVariant,
    private val controllerId: String,
    private val logger: Logger2,
    settingsService: SettingsLoader,
    translationService: TranslationService,
    ccpaInstance: CcpaService,
    settingsLegacy: SettingsLegacy,
    tcfInstance: TcfInstance,
    additionalEvmeDorService: AdditionalEvmeDorService,
    dispatcher: Dispatcher
) {
    /**
     * Assigned once in init; the constructor-only services are used only through it.
     */
    private val dataService: DataService

    fun getUIHolder(callback: (UiHolder) -> Unit) {
        // The holder is built inside the completion callback, so callback runs only after view
        // data exists.
        dataService.buildViewData { viewData ->
            val languageUpdateHolder = LanguageUpdateHolder { language, onSuccess, onFailure ->
                invokeChangeLanguage(language, onSuccess, onFailure)
            }
            val actionsHolder = ViewActions(usercentricsSDK, variant, controllerId)
            // Each call creates a new language updater and ViewActions bound to this controller.
            callback(UiHolder(viewData, actionsHolder, languageUpdateHolder))
        }
    }

    // Switches the SDK language and rebuilds the view data for the new language.
    private fun invokeChangeLanguage(
        language: String,
        onSuccess: (ViewData) -> Unit,
        onFailure: (UsercentricsError) -> Unit
    ) {
        // On success, view data is rebuilt with the same DataService for the new language; the SDK
        // error passes through unchanged on failure.
        usercentricsSDK.changeLanguage(
            language,
            { dataService.buildViewData(onSuccess) },
            { error -> onFailure(error) }
        )
    }

    init {
        // Runs during construction, so dataService is set before any method can be called.
        dataService = DataService(
            settingsService,
            settingsLegacy,
            translationService,
            tcfInstance,
            ccpaInstance,
            additionalEvmeDorService,
            variant,
            dispatcher
        )
    }
}
