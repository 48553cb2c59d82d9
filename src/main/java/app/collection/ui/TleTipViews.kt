/*
 * Fills a tip bubble's views from the hint it is called on: a message and an image are chosen per
 * hint subtype, while the white dialog background, tail image, button label and old_lace backdrop
 * are the same for every hint. TleBubbleHint chooses by its tleType and BubbleHint2 by its hintId,
 * and any other BubbleHint subtype throws IllegalArgumentException. The message is resolved before
 * any view is written, so an unknown subtype throws before anything on screen changes.
 */
package app.collection.ui

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import app.game.BubbleHint
import app.game.BubbleHint2
import app.game.TleBubbleHint

import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.utils.view.setBackgroundColorLite
import com.jalralix.threetiles.utils.view.setBackgroundResourceLite
import com.jalralix.threetiles.utils.view.setImageResourceLite
import com.jalralix.threetiles.utils.view.setTextLite

import tile.master.connect.matching.game.R

/**
 * The caller passes the six views of one tip layout, and the receiver alone decides the content
 * that gets set on them.
 */
fun BubbleHint.applyForTleTip(
    container: View,
    tail: ImageView,
    image: ImageView,
    message: TextView,
    button: Button,
    background: View,
) {
    // Several TLE types share one message: S, T and Chemistry use the mini text, advent variants
    // mostly reuse their base event's text, and unlisted types get the earth-day advent text. For
    // BubbleHint2 both branches give the same string, so hintId does not change the message.
    val messageStringRes = when (this) {
        is TleBubbleHint -> when (tleType) {
            TleType.S -> R.string.tiles_mini_tle_announcement_popup
            TleType.T -> R.string.tiles_mini_tle_announcement_popup
            TleType.Chemistry -> R.string.tiles_mini_tle_announcement_popup
            TleType.Xmas -> R.string.tiles_xmas_tle_announcement_popup
            TleType.Summer -> R.string.tiles_summer_tle_announcement_popup
            TleType.AdventSummer -> R.string.tiles_summer_tle_announcement_popup
            TleType.Lunar -> R.string.tiles_lunar_tle_announcement_popup
            TleType.Valentine -> R.string.tiles_valentine_tle_announcement_popup
            TleType.Patrick -> R.string.tiles_patrick_tle_announcement_popup
            TleType.Easter -> R.string.tiles_easter_tle_announcement_popup
            TleType.Mexico -> R.string.tiles_mexico_tle_announcement_popup
            TleType.Halloween -> R.string.tiles_halloween_tle_announcement_popup
            TleType.Museum -> R.string.tiles_museum_tle_announcement_popup
            TleType.Dreamland -> R.string.tiles_dreamland_tle_announcement_popup
            TleType.Autumn -> R.string.tiles_fall_tle_announcement_popup
            TleType.Fall -> R.string.tiles_fall_tle_announcement_popup
            TleType.GoldenWeek -> R.string.tiles_golden_week_tle_announcement_popup
            TleType.DayOfTheDead -> R.string.tiles_day_of_the_dead_tle_announcement_popup
            TleType.AdventChristmas -> R.string.tiles_xmas_advent_tle_announcement_popup
            TleType.Squid -> R.string.tiles_squid_tle_announcement_popup
            TleType.C -> R.string.tiles_valentine_advent_tle_announcement_popup
            TleType.Galaxy -> R.string.tiles_dune_tle_announcement_popup
            TleType.AdventMexico -> R.string.tiles_mexico_tle_announcement_popup
            TleType.AdventPatrick -> R.string.tiles_patrick_advent_tle_announcement_popup
            TleType.AdventEaster -> R.string.tiles_easter_tle_announcement_popup
            TleType.AdventUnderwater -> R.string.tiles_underwater_tle_announcement_popup
            TleType.AdventDreamland -> R.string.tiles_dreamland_tle_announcement_popup
            TleType.AdventHalloween -> R.string.tiles_halloween_tle_announcement_popup
            TleType.AdventDayOfTheDead -> R.string.tiles_day_of_the_dead_tle_announcement_popup
            TleType.AdventFall -> R.string.tiles_fall_tle_announcement_popup
            TleType.AdventMuseum -> R.string.tiles_museum_advent_tle_announcement_popup
            TleType.AdventFantasy -> R.string.tiles_fantasy_tle_announcement_popup
            TleType.AdventTreasureHunt -> R.string.tiles_treasure_advent_tle_announcement_popup
            TleType.AdventBackToSchool -> R.string.tiles_back_to_school_advent_tle_announcement_popup
            TleType.AdventSquid -> R.string.tiles_squid_tle_announcement_popup
            TleType.Underwater -> R.string.tiles_underwater_tle_announcement_popup
            TleType.Fantasy -> R.string.tiles_fantasy_tle_announcement_popup
            TleType.Pets -> R.string.tiles_pets_tle_announcement_popup
            else -> R.string.tiles_earth_day_advent_tle_announcement_popup
        }
        is BubbleHint2 ->
        when (hintId) {
            "core_farm" -> R.string.tiles_bubble_title_cross_farmjam
            else -> R.string.tiles_bubble_title_cross_farmjam
        }
        else -> throw IllegalArgumentException("Unknown tipInfo class ${this::class.java.name}")
    }
    // From here on, every view write is the same for all hint types, except for the image that is
    // set at the end.
    message.setTextLite(messageStringRes)
    container.setBackgroundResourceLite(R.drawable.bg_dialog_white)
    tail.setImageResourceLite(R.drawable.tle_tip_tail)
    button.setTextLite(R.string.tiles_bubble_button_cross_farmjam)
    // Unlike the other setters, the colour setter takes a Context, and here it gets the background
    // view's own.
    background.setBackgroundColorLite(R.color.old_lace, background.context)
    // Only eight TLE types have a dedicated tip image; the rest get the stub drawable, as does any
    // BubbleHint2 whose hintId is not core_farm. Lunar, C and both Patrick types use drawables
    // whose names start with tmp.
    val imageResId = when (this) {
        is TleBubbleHint -> when (tleType) {
            TleType.S -> R.drawable.sweets_tip_image
            TleType.T -> R.drawable.magic_tip_image
            TleType.Chemistry -> R.drawable.chemistry_tip_image
            TleType.Lunar -> R.drawable.tmp_tle_lunar_tip_image
            TleType.C -> R.drawable.tmp_advent_valentine_tip_image
            TleType.AdventEaster -> R.drawable.easter_tip_image
            TleType.AdventPatrick -> R.drawable.tmp_advent_patrick_tip_image
            TleType.Patrick -> R.drawable.tmp_advent_patrick_tip_image
            else -> R.drawable.stub
        }
        is BubbleHint2 -> when (hintId) {
            "core_farm" -> R.drawable.farm_tip_image
            else -> R.drawable.stub
        }
        else -> throw IllegalArgumentException("Unknown tipInfo class ${this::class.java.name}")
    }
    // The else branch above repeats the subtype check, but by this point an unknown subtype has
    // already thrown in the message lookup.
    image.setImageResourceLite(imageResId)
}
