/*
 * Checks that data set with setNotificationData comes back equal through notificationData after
 * the Intent is written to a Parcel and read back from it.
 */
package app.notification

import android.app.Application
import android.content.Intent
import android.os.Parcel
import app.trigger.LocalNotificationOpenType
import com.jalralix.threetiles.notifications.custom_locals.feature.LocalNotificationData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationIntentTest {

    /**
     * Writes the Intent into a fresh Parcel and rewinds to position 0 so createFromParcel reads
     * from the start. It then sets the extras class loader to the one that loaded
     * LocalNotificationData, so the extras can be unmarshalled into that class when read. The
     * parcel is recycled only after the copy is built.
     */
    private fun Intent.throughParcel(): Intent {
        val parcel = Parcel.obtain()
        writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel).also {
            it.setExtrasClassLoader(LocalNotificationData::class.java.classLoader)
            parcel.recycle()
        }
    }

    @Test
    fun alarmPayloadSurvivesTheParcel() {
        val data = LocalNotificationData(
            title = "Title", subtitle = "Subtitle", buttonTitle = null, icon = null,
            useDefaultIcon = true, identifier = "id", analyticsIdentifier = "a_id",
            localNotificationOpenType = LocalNotificationOpenType.WheelSpinAvailable,
            triggerType = null, titleColor = "#ffffff", subtitleColor = null,
        )
        val intent = Intent().apply { setNotificationData(data) }.throughParcel()
        assertEquals(data, intent.notificationData)
    }
}
