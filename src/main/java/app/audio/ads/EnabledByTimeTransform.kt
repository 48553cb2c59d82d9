package app.audio.ads

import app.timesync.asTimeRange
import com.jalralix.threetiles.ads.audio.AudioAdConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

object EnabledByTimeTransform {

    /**
     * Emits `false` while ads are disabled, the night time check while a non-empty night range
     * is configured, and `true` otherwise.
     */
    suspend fun FlowCollector<Boolean>.transform(config: AudioAdConfig) {
        // A configured null range falls through to the else branch, so ads stay enabled around the
        // clock.
        val nightRange = config.nightTimeRange.asTimeRange()
        val timeCheckFlow = when {
            !config.isEnabled -> flowOf(false)
            // A range starting and ending at the same minute counts as empty, so no polling
            // happens and ads stay enabled.
            nightRange != null && (nightRange.fromHour != nightRange.untilHour || nightRange.fromMinute != nightRange.untilMinute) -> NightTimeChecker(nightRange).toFlow()
            else -> flowOf(true)
        }
        emitAll(timeCheckFlow)
    }

}
