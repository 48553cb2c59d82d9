/*
 * Checks how an intent becomes a deep link. The app's scheme with a known host names a screen. A
 * DeepLink string extra takes precedence over the data URI. Local notification extras take
 * precedence over any URI.
 */
package app.deeplink

import android.app.Application
import android.content.Intent
import android.net.Uri
import app.di.AppConfig
import app.notification.setLocalNotificationOpenType
import app.notifications.liveactivity.setLiveNotificationTag
import app.trigger.LocalNotificationOpenType
import com.jalralix.threetiles.tle.data.TleCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkParserTest {

    private val appConfig = AppConfig()

    private fun view(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    @Test
    fun appSchemeHostNamesTheScreen() {
        val scheme = appConfig.appUrlScheme
        assertEquals(UriTleDeepLink(isInternal = true, tleCategory = TleCategory.Short), view("$scheme://STLE_internal").parseDeepLink(appConfig))
        assertEquals(UriTleDeepLink(isInternal = false, tleCategory = TleCategory.Advent), view("$scheme://advent_external").parseDeepLink(appConfig))
        assertEquals(CoreDeepLink, view("$scheme://core").parseDeepLink(appConfig))
        // A host the parser doesn't know gives null.
        assertNull(view("$scheme://nowhere").parseDeepLink(appConfig))
        // Another scheme gives null even though its host, core, is a known one.
        assertNull(view("https://core").parseDeepLink(appConfig))
    }

    @Test
    fun deeplinkExtraWinsOverTheDataUri() {
        val scheme = appConfig.appUrlScheme
        // The data URI alone would give CoreDeepLink; the extra's start_session_promo yields
        // BonusPromoDeepLink instead.
        val intent = view("$scheme://core").putExtra("DeepLink", "$scheme://start_session_promo")
        assertEquals(BonusPromoDeepLink, intent.parseDeepLink(appConfig))
    }

    @Test
    fun notificationOpenTypeWinsOverAnyUri() {
        val intent = view("${appConfig.appUrlScheme}://core")
        intent.setLocalNotificationOpenType(LocalNotificationOpenType.OpenShortTLE)
        // The live notification tag is kept on the link, and it makes isFromLiveNotification true.
        intent.setLiveNotificationTag("new_memory")
        val link = intent.parseDeepLink(appConfig)
        assertTrue(link is NotificationDeepLink)
        link as NotificationDeepLink
        assertEquals(LocalNotificationOpenType.OpenShortTLE, link.openType)
        assertEquals("new_memory", link.liveNotificationTag)
        assertTrue(link.isFromLiveNotification())
    }
}
