package com.jalralix.threetiles.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.menu.view.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Leaving the game sets the config's daily-gift alarm; when it goes off, its receiver's worker shows the
 * notification, and opening it brings the game back to the menu. The live notification shows meanwhile.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationsTest : GameScreenPlayer() {

    private val notifications get() = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications

    private fun titled(title: String) = notifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == title }

    @Test
    fun theDailyGiftAlarmShowsItsNotificationWhichOpensTheGame() {
        playHome()
        controller.pause().stop()
        idle(3.0)
        assertEquals("live notification", "THREE_TILES_CHANNEL_LIVE", notifications.single().channelId)

        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        for (second in 0 until 60) if (titled("Notification daily bonus title") == null) idle(1.0)
        assertNotNull(titled("Notification daily bonus title"))

        controller.newIntent(shadowOf(titled("Notification daily bonus title")!!.contentIntent).savedIntent).restart().resume()
        idle(5.0)
        assertTrue("screen: ${screen()}", screen() is MenuFragment)
    }
}
