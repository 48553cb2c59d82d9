/*
 * Maps a nullable TleType to the string resource ids for the victory dialog's title and message.
 * Any type not listed, including null, falls back to the pets strings.
 */
package app.collection.ui

import androidx.annotation.StringRes
import com.jalralix.threetiles.tle.data.TleType
import tile.master.connect.matching.game.R

object WinDialogTexts {

	@JvmStatic
	@StringRes
	fun getWinDialogTitle(type: TleType?): Int {
		return when (type) {
            TleType.Halloween, TleType.AdventHalloween,
				-> R.string.tiles_halloween_tle_victory_title

            TleType.Xmas
				-> R.string.tiles_xmas_tle_victory_title

            TleType.Squid, TleType.AdventSquid
				-> R.string.tiles_squid_tle_victory_title

            // S, T and Chemistry share one title here but get three different messages below.
            TleType.S, TleType.T, TleType.Chemistry
				-> R.string.tiles_mini_tle_victory_title

            else
				-> R.string.tiles_pets_tle_victory_title
		}
	}

	@JvmStatic
	@StringRes
	fun getWinDialogMessage(type: TleType?): Int {
		// More types have their own message than their own title: Easter, Summer, Lunar and
		// Valentine get a dedicated message but the pets title.
		return when (type) {
            TleType.Halloween, TleType.AdventHalloween,
				-> R.string.tiles_halloween_tle_victory_subtitle

            TleType.Xmas
				-> R.string.tiles_xmas_tle_victory_subtitle

            TleType.Squid, TleType.AdventSquid
				-> R.string.tiles_squid_tle_victory_subtitle

            TleType.Easter, TleType.AdventEaster
				-> R.string.tiles_easter_tle_victory_subtitle

            TleType.Summer, TleType.AdventSummer
				-> R.string.tiles_summer_tle_victory_subtitle

            TleType.Lunar
				-> R.string.tiles_lunar_tle_victory_subtitle

            TleType.S
				-> R.string.tiles_mini_tle_sweets_victory_subtitle

            TleType.T
				-> R.string.tiles_mini_tle_magic_victory_subtitle

            TleType.Valentine
				-> R.string.tiles_valentine_tle_victory_subtitle

            TleType.Chemistry
				-> R.string.tiles_mini_tle_chemistry_victory_subtitle

            else
				-> R.string.tiles_pets_tle_victory_subtitle
		}
	}
}
