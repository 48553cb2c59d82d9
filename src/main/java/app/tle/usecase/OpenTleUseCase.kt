/*
 * Decides what happens when the user enters a TLE. An expired event is completed. An advent event
 * that needs a game pass the user has not obtained shows the paid entry campaign. A first visit
 * shows the intro screen. Otherwise the next level is started or the event map is opened. Event
 * info comes from the TleManager status, and missing info or any state other than Ready or Active
 * ends the call silently. On the path that starts a level or opens the map, onTleOpened is called
 * last.
 */
package app.tle.usecase

import analytics.events.TleCategoryKey
import analytics.events.trackTleFirstStart
import analytics.events.trackTleOpened
import app.analytics.AnalyticsTracker
import app.chest.GamePassMode
import app.chest.LongTleInfo
import app.chest.TleState
import app.chest.getTheme
import app.dialog.showSingleInFragment
import app.game.TleCompletionController
import app.levelmap.GameMode2
import app.prefs.GamePrefs
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.tle.intro.TleIntroScreen
import com.jalralix.threetiles.tle.map.view.openTleMap
import javax.inject.Inject

class OpenTleUseCase @Inject constructor(
    private val dialogManager: DialogManager,
    private val analytics: AnalyticsTracker,
    private val tleManager: TleManager,
    private val generalPrefs: GamePrefs,
    private val tleCompletionController: TleCompletionController,
    private val gandalfManager: GandalfManager,
) {

    suspend fun start(
        tleSource: TleCategoryKey?,
        tleType: TleType,
        fromIntro: Boolean = false,
        fromMainScreen: Boolean,
        fromMap: Boolean = false,
        starter: (levelId: String) -> Unit,
    ) {
        val tleInfo = tleManager.status.value?.tleInfo(tleType) ?: return

        // Expired events are completed instead of opened. The game counts as open only when the
        // event was not opened from the main screen.
        if (tleInfo.state == TleState.Expired) {
            tleCompletionController.complete(
                tleType = tleType,
                isTleExpired = true,
                isGameOpened = !fromMainScreen,
                exitInTheEnd = false,
            )
            return
        }

        if (tleInfo.state != TleState.Ready && tleInfo.state != TleState.Active) return

        val category = tleType.category
        val isShown = generalPrefs.isTleIntroShown(category)

        // Deep links skip the intro by marking it as shown before the checks below.
        if (tleSource == TleCategoryKey.DeepLinkExternal || tleSource == TleCategoryKey.DeepLinkInternal) {
            isShown.set(true)
        }

        // Coming from the intro, the started-events counter goes up by one, so 2 becomes 3, and
        // the game pass and intro checks are skipped.
        if (fromIntro) {
            with(generalPrefs.countOfStartedEvents(tleType)) {
                set(get() + 1)
            }
            analytics.trackTleFirstStart(tleType, true)
        } else {
            val longTleInfo = if (tleInfo.type.category == TleCategory.Advent) tleInfo as? LongTleInfo else null

            // Advent events that require a game pass show the paid entry campaign first
            if (longTleInfo?.gamePassMode == GamePassMode.Required
                && longTleInfo.isGamePassObtained == false
            ) {
                // Marking the intro as shown here means a later open, once the pass is obtained,
                // goes straight on without the intro.
                isShown.set(true)
                gandalfManager.presentCampaign(
                    CampaignEvent.TLE_PAID_ENTER.forTle(tleType),
                    viewParams = mapOf(
                        "tleType" to tleType,
                        "ARG_IS_ENTER_TO_TLE" to true
                    )
                )
                return
            }

            if (!isShown.get()) {
                isShown.set(true)

                val screen = TleIntroScreen(
                    tleSource = tleSource ?: TleCategoryKey.MainScreen,
                    tleType = tleType,
                )

                // Returns without tracking or onTleOpened; the source defaults to MainScreen when
                // none is given.
                dialogManager.showSingleInFragment(screen)
                return
            }
        }

        // Opens from the map, or with no known source, are not tracked here.
        if (!fromMap && tleSource != null) {
            analytics.trackTleOpened(tleType, tleSource, true)
        }

        val level = tleManager.nextLevel(tleType)

        // When there is no next level, the map is shown instead of starting a game.
        if (level == null) {
            dialogManager.openTleMap(
                theme = tleInfo.type.getTheme(),
                mode = GameMode2.Map,
                tleType = tleInfo.type,
                openedFromMainScreen = fromMainScreen
            )
        } else {
            starter(level.id)
        }

        tleManager.onTleOpened(tleInfo)
    }

}
