package app.analytics2

import android.os.Build
import android.provider.Settings
import kotlinx.coroutines.CoroutineScope

class SystemInfoUpdater(private val manager: CrashlyticsReportManager) {
    suspend operator fun invoke(value: CoroutineScope) {
        // Log device id.
        // If reading it fails, "Failed" is logged instead.
        val deviceId = runCatching {
            Settings.Secure.getString(manager.app.contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull()
        // A null from getString also falls back to "Failed".
        manager.crashlyticsWrapper.setCustomKey("Device id", deviceId ?: "Failed")

        // Log OS
        // RELEASE is a display string; SDK_INT is the numeric API level.
        manager.crashlyticsWrapper.setCustomKey("OS", "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
    }
}
