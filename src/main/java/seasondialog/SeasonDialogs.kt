package seasondialog

import app.chest.getTleTheme
import app.chest.getTleType
import app.levelmap.GameMode2
import app.levels.Season
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.tle.map.view.openTleMap
import tledialog.TleDialogTrigger

/**
 * Opens the event season's map from the game screen: as a level map on pause, in its victory mode
 * after a won level. The map is centred on levelId when it is given. A season with no event type
 * or theme has no map.
 */
fun showSeasonDialog(
    dialogManager: DialogManager,
    season: Season,
    trigger: TleDialogTrigger,
    levelId: String?,
) {
    val tleType = season.getTleType() ?: return
    val theme = season.getTleTheme() ?: return
    val mode = when (trigger) {
        TleDialogTrigger.Pause -> GameMode2.Map
        TleDialogTrigger.Victory -> GameMode2.Victory
    }
    dialogManager.openTleMap(theme, mode, tleType, openedFromMainScreen = false, currentLevelId = levelId)
}
