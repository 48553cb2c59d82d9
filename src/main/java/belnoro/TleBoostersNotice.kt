/*
 * Shows or hides the boosters notice text and icon together, based on game mode and a remote
 * config flag, and themes both when they are shown.
 */
package belnoro

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.collection.ui.tleBoostersNoticeColor
import app.collection.ui.tleBoostersNoticeIcon
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.theme.Theme

fun setupTleBoostersNotice(
    text: TextView,
    icon: ImageView,
    gameMode: GameMode,
    theme: Theme?,
    remoteConfig: RemoteConfig
) {
    val isCoreMode = gameMode == GameMode.Core
    // A config value that is not ready yet (null) counts as show; only an explicit false hides the
    // notice.
    val showTleBoostersNotice =
        remoteConfig.getBooleanIfReadyOrNull(RemoteConfigKey.ShowTleBoostersNotice) != false
    val hideNotice = isCoreMode || !showTleBoostersNotice

    if (hideNotice) {
        text.isVisible = false
        icon.isVisible = false
        return
    }

    text.isVisible = true
    icon.isVisible = true

    // The icon and the color are each applied only when their theme lookup returns non-null;
    // otherwise the view keeps its current value.
    tleBoostersNoticeIcon(theme)?.let { icon.setImageResource(it) }
    tleBoostersNoticeColor(theme)?.let { color ->
        text.setTextColor(text.context.getColor(color))
    }
}
