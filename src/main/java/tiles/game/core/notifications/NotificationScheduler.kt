package tiles.game.core.notifications

import android.app.Application
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.jalralix.threetiles.notifications.evening.EveningNotificationWorker
import com.jalralix.threetiles.notifications.morning.MorningNotificationWorker
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Queues the next run of the repeating reminders. Each worker asks for its own next run when it
 * has shown its notification, so a reminder keeps repeating only while its worker completes.
 */
@Singleton
class NotificationScheduler @Inject constructor(
    private val app: Application
) {

    /** The next morning reminder, at 9:00 of the next day. */
    fun reschedule() {
        enqueue(MorningNotificationWorker::class.java, "morning_notification", delayUntilHour(9))
    }

    /** The next evening reminder, at 20:00 of the next day. */
    fun scheduleEveningNotification() {
        enqueue(EveningNotificationWorker::class.java, "evening_notification", delayUntilHour(20))
    }

    private fun delayUntilHour(hour: Int): Long {
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance().apply {
            timeInMillis = now
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        return calendar.timeInMillis - now
    }

    private fun enqueue(worker: Class<out ListenableWorker>, name: String, delayMillis: Long) {
        val request = OneTimeWorkRequest.Builder(worker)
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(app).enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request)
    }
}
