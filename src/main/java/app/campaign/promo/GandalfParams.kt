/*
 * Maps a Theme, and a ProductBonus by its finiteType, to the short string values used as gandalf
 * parameters. Both properties are stateless lookups worked out again on every read, so callers can
 * read them in any order.
 */
package app.campaign.promo

import boosters.FirstItemTypes
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.theme.Theme

/**
 * The strings come from the table below and are not derived from the enum names; for example,
 * Underwater gives "sea".
 */
val Theme.asGandalfParam: String
    get() {
        // The when has no else branch, so it must name every Theme, and adding a Theme without a
        // case here stops the code compiling.
        return when (this) {
            Theme.Summer -> "summer"
            Theme.Fruits -> "fruits"
            Theme.Flowers -> "flowers"
            Theme.Sakura -> "sakura"
            Theme.Underwater -> "sea"
            Theme.Space -> "space"
            Theme.Vogue -> "beauty"
            Theme.Travels -> "travel"
            Theme.Egypt -> "egypt"
            Theme.Jurassic -> "dino"
            Theme.Halloween -> "halloween"
            Theme.Christmas -> "christmas"
            Theme.NewYear -> "lunar"
            Theme.Western -> "west"
            Theme.ValentinesDay -> "valentine"
            Theme.InternationalWomensDay -> "women"
            Theme.StPatricksDay -> "patrick"
            Theme.Easter -> "easter"
            Theme.ChildrensDay -> "kids"
            Theme.FairyTale -> "summertle"
            Theme.Farm -> "farm"
            Theme.Sweets -> "sweets"
            Theme.Magic -> "magic"
            Theme.Chemistry -> "chemistry"
            Theme.UkTravels -> "london"
            Theme.Fantasy -> "fantasy"
            Theme.Sport -> "sport"
            Theme.NewYork -> "newYork"
            Theme.Mexico -> "mexico"
            Theme.MexicoAdvent -> "mexico_advent"
            Theme.Museum -> "museum"
            Theme.Dreamland -> "dreamland"
            Theme.Autumn -> "autumn"
            Theme.GoldenWeek -> "goldenweek"
            // Halloween3 and Halloween4 both yield "dayofthedead", so the string alone cannot tell
            // them apart.
            Theme.Halloween3 -> "dayofthedead"
            Theme.Halloween4 -> "dayofthedead"
            Theme.ChristmasAdvent -> "christmas_advent"
            Theme.ValentinesDayAdvent -> "valentine_advent"
            Theme.StPatricksDayAdvent -> "patrick_advent"
            Theme.AutumnTle -> "squid"
            Theme.AutumnAdvent -> "squid_advent"
            Theme.Galaxy -> "galaxy"
            Theme.EarthDayAdvent -> "earth_day_advent"
            Theme.Mystery -> "earth_day"
            Theme.MuseumAdvent -> "museum_advent"
            Theme.FairytaleAdvent -> "fantasytle"
            Theme.TreasureHunt -> "treasure_hunt_advent"
            Theme.DreamlandAdvent -> "dreamland_advent"
            Theme.UnderwaterAdvent -> "underwater"
            Theme.UnderwaterTle -> "underwater_advent"
            Theme.LuckyPantherTle -> "back_to_school_advent"
            Theme.FallTle -> "pets"
            Theme.FallAdvent -> "fall_advent"
            Theme.Undaria -> "fall"
            Theme.EasterAdvent -> "easter_advent"
            Theme.LostPyramids -> "summer_advent"
            Theme.HalloweenAdvent -> "halloween"
            Theme.FantasyTle -> "fantasy_advent"
        }
    }

val ProductBonus.gandalfParam: String
    get() {
        // Only the five listed item types get their own names, and every other finiteType falls
        // through to "mix". For example, a bonus whose finiteType is HINT gives "hint".
        return when (finiteType) {
            FirstItemTypes.UNDOS -> "undo"
            FirstItemTypes.HINT -> "hint"
            FirstItemTypes.SHUFFLE -> "shuffle"
            // This is the only value here that contains a space.
            FirstItemTypes.ADD_CELL -> "add cell"
            FirstItemTypes.REVIVE -> "revive"
            else -> "mix"
        }
    }
