package app.di

import app.lifecycle.StoreType
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Build settings: the store, the URL scheme and the keys of outside services. Keys of outside
 * services are left empty here, and the store licence key is not given. A dev build is one started
 * with the [DEV_PROPERTY] system property set to true; a release build when it is unset.
 */
@Singleton
class AppConfig @Inject constructor() {

    val store: StoreType = StoreType.Google

    val isFireOs: Boolean = false

    val appUrlScheme: String = "tile.master.connect.matching.game"

    val isDevkit: Boolean = false

    val isDevBuild: Boolean = System.getProperty(DEV_PROPERTY).toBoolean()

    val debugMode: Boolean = false

    val areLogsEnabledForBuild: Boolean = isDevBuild

    val isSharingAndRrSupported: Boolean = true

    val isCrashlyticsSupported: Boolean = false

    val liveNotificationTlePromo: Boolean = false

    val sharingLink: String = "https://play.google.com/store/apps/details?id=tile.master.connect.matching.game"

    val gandalfAppName: String = ""

    val privacyPolicyUrl: String = "https://www.example.com/privacy-policy"

    val termsOfUseUrl: String = "https://www.example.com/terms-of-use"

    val licenseKey: String = ""

    /**
     * The OAuth web client the Google ID token is issued for; Google sign-in refuses an empty one.
     */
    val googleWebOAuthClientId: String = "web-client.apps.googleusercontent.com"

    /**
     * A placeholder key in AppMetrica's form; AppMetrica refuses an empty one at start.
     */
    val appMetricaApiKey: String = "00000000-0000-0000-0000-000000000000"

    val maxAdBannerKey: String = ""

    val maxAdInterKey: String = ""

    val maxAdRewardKey: String = ""

    val amazonAppId: String? = null

    val amazonInterKey: String? = null

    val amazonRewardKey: String? = null

    val amazonBannerPhoneKey: String? = null

    val amazonBannerTabletKey: String? = null

    fun isDevEnvironment(): Boolean = isDevBuild

    fun isDebug(): Boolean = false

    fun notificationsIconsUrl(): String = ""

    companion object {
        const val DEV_PROPERTY = "app.dev"
    }
}
