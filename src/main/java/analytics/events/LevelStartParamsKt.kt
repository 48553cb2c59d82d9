package analytics.events

import app.analytics.AnalyticEvent
import com.jalralix.threetiles.game.view.GameFragment
import game.RestartSource

/**
 * The source of a meta level start: a restart names where it came from, any other start reports
 * what opened the game screen (Unknown when nothing did).
 */
internal fun AnalyticEvent.putMetaLevelStartedEventParams(restartSource: RestartSource?, source: GameFragment.Source?) {
    put(
        "Source", if (restartSource != null) {
            when (restartSource) {
                RestartSource.Losing -> "Restart from lose pop-up"
                RestartSource.Pause -> "Restart from pause"
            }
        } else {
            source?.analyticsKey ?: GameFragment.Source.Unknown.analyticsKey
        }
    )
}
