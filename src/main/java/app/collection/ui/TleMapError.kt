/*
 * Chooses icon drawables and title and subtitle string ids for a level map error, keyed by a
 * nullable Theme. The texts also depend on the LevelState subtype. The title and subtitle
 * functions nest a when over LevelState inside a when over the theme. A null or unlisted theme
 * always takes the pets-named else branch.
 */
package app.collection.ui

import com.jalralix.threetiles.theme.Theme

import app.levelmap.LevelAvailable
import app.levelmap.LevelLocked
import app.levelmap.LevelPassed
import app.levelmap.LevelState
import app.levelmap.UnlockAllBefore

import tile.master.connect.matching.game.R

// 0 when the theme has no own final chest icon
fun getTleMapErrorFinalLevelIcon(theme: Theme?): Int = when (theme) {
    // Patrick and AdventPatrick share one chest. AdventEaster and AdventValentine are listed
    // without their plain themes, so plain Easter and Valentine return 0.
    Theme.Sweets -> R.drawable.error_final_chest_sweets
    Theme.Magic -> R.drawable.error_final_chest_magic
    Theme.Chemistry -> R.drawable.error_final_chest_chemistry
    Theme.AdventEaster -> R.drawable.tmp_advent_easter_error_final_chest
    Theme.AdventValentine -> R.drawable.tmp_advent_valentine_final_chest
    Theme.Lunar -> R.drawable.tmp_tle_lunar_error_final_chest
    Theme.AdventPatrick,
    Theme.Patrick -> R.drawable.tmp_advent_patrick_final_chest
    else -> 0
}

/**
 * Sweets, Magic and Chemistry are separate branches but all return the same one-page drawable.
 * Every other theme, including null, gets the no-corners drawable.
 */
fun getTleMapErrorLevelClosedIcon(theme: Theme?): Int = when (theme) {
    Theme.Sweets -> R.drawable.closed_level_one_page_tle
    Theme.Magic -> R.drawable.closed_level_one_page_tle
    Theme.Chemistry -> R.drawable.closed_level_one_page_tle
    else -> R.drawable.closed_level_no_corners
}

fun tleMapErrorSubtitle(theme: Theme?, error: LevelState): Int {
    return when (theme) {
        Theme.Sweets, Theme.Magic, Theme.Chemistry -> {
            // There is no else here. A when used as a value must be exhaustive, so these four
            // checks must cover every LevelState, and a new LevelState subtype stops this file
            // compiling until each inner when handles it.
            when (error) {
                is LevelPassed -> R.string.tiles_mini_tle_level_passed_subtitle
                is UnlockAllBefore -> R.string.tiles_mini_tle_chest_levels_subtitle
                is LevelLocked -> R.string.tiles_mini_tle_level_locked_subtitle
                is LevelAvailable -> R.string.tiles_mini_tle_level_locked_finish_previous_subtitle
            }
        }
        // Example: AdventHalloween with a LevelLocked state lands here and returns the Halloween
        // level-locked subtitle.
        Theme.Halloween, Theme.AdventHalloween -> {
            when (error) {
                is LevelPassed -> R.string.tiles_halloween_tle_level_passed_subtitle
                is UnlockAllBefore -> R.string.tiles_halloween_tle_chest_levels_subtitle
                is LevelLocked -> R.string.tiles_halloween_tle_level_locked_subtitle
                is LevelAvailable -> R.string.tiles_halloween_tle_level_locked_finish_previous_subtitle
            }
        }
        else -> {
            when (error) {
                is LevelPassed -> R.string.tiles_pets_tle_level_passed_subtitle
                is UnlockAllBefore -> R.string.tiles_pets_tle_chest_levels_subtitle
                is LevelLocked -> R.string.tiles_pets_tle_level_locked_subtitle
                is LevelAvailable -> R.string.tiles_pets_tle_level_locked_finish_previous_subtitle
            }
        }
    }
}

/**
 * The title lookup has more theme branches than the subtitle lookup. For Xmas or Squid, the title
 * can be themed while the subtitle comes from the pets-named else branch.
 */
fun tleMapErrorTitle(theme: Theme?, error: LevelState): Int {
    return when (theme) {
        Theme.Sweets,
        Theme.Magic,
        Theme.Chemistry -> {
            when (error) {
                is LevelPassed -> R.string.tiles_mini_tle_level_passed_title
                is UnlockAllBefore -> R.string.tiles_mini_tle_chest_levels_title
                is LevelLocked -> R.string.tiles_mini_tle_level_locked_title
                is LevelAvailable -> R.string.tiles_mini_tle_level_locked_finish_previous_title
            }
        }
        // In this branch LevelAvailable returns the pets-named title, while the other three states
        // use Halloween strings.
        Theme.Halloween, Theme.AdventHalloween -> {
            when (error) {
                is LevelPassed -> R.string.tiles_halloween_tle_level_passed_title
                is UnlockAllBefore -> R.string.tiles_halloween_tle_chest_levels_title
                is LevelLocked -> R.string.tiles_halloween_tle_level_locked_title
                is LevelAvailable -> R.string.tiles_pets_tle_level_locked_finish_previous_title
            }
        }
        // Xmas mixes strings: the passed and available states use pets-named titles, and only the
        // chest and locked states use Xmas ones.
        Theme.Xmas -> {
            when (error) {
                is LevelPassed -> R.string.tiles_pets_tle_level_passed_title
                is UnlockAllBefore -> R.string.tiles_xmas_tle_chest_levels_title
                is LevelLocked -> R.string.tiles_xmas_tle_level_locked_title
                is LevelAvailable -> R.string.tiles_pets_tle_level_locked_finish_previous_title
            }
        }
        // Squid themes use themed titles only for the passed and locked states. The chest and
        // available states fall back to pets-named titles.
        Theme.AdventSquid,
        Theme.Squid -> {
            when (error) {
                is LevelPassed -> R.string.tiles_squid_tle_level_passed_title
                is UnlockAllBefore -> R.string.tiles_pets_tle_chest_levels_title
                is LevelLocked -> R.string.tiles_squid_tle_level_locked_title
                is LevelAvailable -> R.string.tiles_pets_tle_level_locked_finish_previous_title
            }
        }
        else -> {
            when (error) {
                is LevelPassed -> R.string.tiles_pets_tle_level_passed_title
                is UnlockAllBefore -> R.string.tiles_pets_tle_chest_levels_title
                is LevelLocked -> R.string.tiles_pets_tle_level_locked_title
                is LevelAvailable -> R.string.tiles_pets_tle_level_locked_finish_previous_title
            }
        }
    }
}
