/*
 * A snapshot of the current and next theme and a count, with a fingerprint exposed through
 * AppStateFingerprintSource.
 */
package app.theme

import app.sync.AppStateFingerprintSource
import com.jalralix.threetiles.theme.Theme

data class ThemeState(
    val currentTheme: Theme,
    val nextTheme: Theme?,
    val finishedThemesCount: Int,
    override val appStateFingerprint: String?
) : AppStateFingerprintSource
