/*
 * Loads settings via the suspending loadSettings and exposes the result through settings, which
 * may be null.
 */
package settings

import com.usercentrics.sdk.core.settings.SettingsInitializationParameters
import model.SettingsSnapshot

interface SettingsLoader {
    val settings: SettingsSnapshot?
    suspend fun loadSettings(settingsInitializationParameters: SettingsInitializationParameters)
}
