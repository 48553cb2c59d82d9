// Stand-in for the Usercentrics consent SDK (com.usercentrics.sdk:usercentrics-ui, not served): the
// entry points, ready status, consents and banner the tree calls. It keeps the player's choices in
// SharedPreferences and answers from them; no network, no remote settings.
package com.usercentrics.sdk

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import com.usercentrics.sdk.errors.UsercentricsError

enum class UsercentricsLoggerLevel { NONE, ERROR, WARNING, DEBUG }

enum class UsercentricsUserInteraction { ACCEPT_ALL, DENY_ALL, GRANULAR, NO_INTERACTION }

class UsercentricsOptions(
    var settingsId: String = "",
    var ruleSetId: String = "",
    var version: String = "latest",
    var loggerLevel: UsercentricsLoggerLevel = UsercentricsLoggerLevel.NONE,
    var consentMediation: Boolean = false,
)

data class UsercentricsServiceConsent(val templateId: String, val status: Boolean)

class UsercentricsLocation(val countryCode: String) {
    fun isInEU(): Boolean = countryCode in EU_COUNTRIES

    private companion object {
        val EU_COUNTRIES = setOf(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE"
        )
    }
}

class GeolocationRuleset(val activeSettingsId: String, val bannerRequiredAtLocation: Boolean)

class UsercentricsReadyStatus(
    val shouldCollectConsent: Boolean,
    val consents: List<UsercentricsServiceConsent>,
    val geolocationRuleset: GeolocationRuleset?,
    val location: UsercentricsLocation,
)

class UsercentricsConsentUserResponse(
    val userInteraction: UsercentricsUserInteraction,
    val consents: List<UsercentricsServiceConsent>,
    val controllerId: String,
)

class TCFData(val tcString: String)

class BannerSettings

/**
 * The stand-in's settings: the services the game asks about by template id, in place of the
 * remote settings, and the player's location taken from the device locale.
 */
object Usercentrics {
    val SERVICES = listOf("Adjust", "Facebook", "Firebase")

    private var sdk: UsercentricsSDK? = null

    val instance: UsercentricsSDK
        get() = sdk ?: throw IllegalStateException("Usercentrics is not initialized")

    /**
     * Keeps the options but reads only settingsId later; loggerLevel, ruleSetId, version and
     * consentMediation change nothing here, and no settings are fetched as the real SDK fetches
     * them.
     */
    fun initialize(context: Context, options: UsercentricsOptions) {
        sdk = UsercentricsSDK(context.applicationContext.getSharedPreferences("usercentrics", Context.MODE_PRIVATE), options)
    }

    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        val current = sdk
        if (current == null) {
            onFailure(UsercentricsError("Usercentrics is not initialized"))
        } else {
            onSuccess(current.readyStatus())
        }
    }
}

class UsercentricsSDK(private val prefs: SharedPreferences, val options: UsercentricsOptions) {

    /**
     * The country comes from the device locale when this object is made, not from a location
     * lookup as in the real SDK, so isInEU follows the locale.
     */
    val location = UsercentricsLocation(java.util.Locale.getDefault().country)

    val consents: List<UsercentricsServiceConsent>
        get() = Usercentrics.SERVICES.map {
            UsercentricsServiceConsent(it, prefs.getBoolean("consent_$it", false))
        }

    fun readyStatus() = UsercentricsReadyStatus(
        shouldCollectConsent = !prefs.contains("interaction"),
        consents = consents,
        geolocationRuleset = GeolocationRuleset(options.settingsId, location.isInEU()),
        location = location,
    )

    fun saveDecision(interaction: UsercentricsUserInteraction, granted: Boolean): UsercentricsConsentUserResponse {
        val editor = prefs.edit().putString("interaction", interaction.name)
        // Every service gets the same value, so a separate choice per service cannot be stored
        // here, unlike the real SDK.
        Usercentrics.SERVICES.forEach { editor.putBoolean("consent_$it", granted) }
        editor.apply()
        return UsercentricsConsentUserResponse(interaction, consents, options.settingsId)
    }

    fun getTCFData(callback: (TCFData) -> Unit) {
        callback(TCFData(""))
    }

    fun clearUserSession(onSuccess: (UsercentricsReadyStatus) -> Unit, onError: (UsercentricsError) -> Unit) {
        prefs.edit().clear().apply()
        onSuccess(readyStatus())
    }
}

/**
 * Both layers show one plain dialog: accept all or deny all. Closing it answers with no
 * interaction.
 */
class UsercentricsBanner(private val activity: Activity, private val settings: BannerSettings? = null) {

    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) = show(callback)

    fun showSecondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) = show(callback)

    private fun show(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        var answered = false
        AlertDialog.Builder(activity)
            .setTitle("Privacy settings")
            .setMessage("We and our partners use data for ads and analytics.")
            .setPositiveButton("Accept all") { _, _ ->
                answered = true
                callback(Usercentrics.instance.saveDecision(UsercentricsUserInteraction.ACCEPT_ALL, true))
            }
            .setNegativeButton("Deny all") { _, _ ->
                answered = true
                callback(Usercentrics.instance.saveDecision(UsercentricsUserInteraction.DENY_ALL, false))
            }
            .setOnDismissListener { if (!answered) callback(null) }
            .show()
    }
}
