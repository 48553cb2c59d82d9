/*
 * Maps every theme to the string resource holding its display title, with one branch per theme in
 * a single when expression and no fallback branch.
 */
package app.theme

import com.jalralix.threetiles.theme.Theme
import tile.master.connect.matching.game.R

/**
 * The string resource of a theme's name, as lists and dialogs show it.
 */
val Theme.nameResId: Int
    get() = when (this) {
        // The when has no else branch, so as an expression it compiles only while every Theme
        // value has a branch here; a theme added to Theme must also get its title resource in this
        // list, or the build fails.
        Theme.Summer -> R.string.tiles_levels_summer_title
        Theme.Fruits -> R.string.tiles_levels_fruits_title
        Theme.Flowers -> R.string.tiles_levels_flowers_title
        Theme.Sakura -> R.string.tiles_levels_sakura_title
        Theme.Sea -> R.string.tiles_levels_sea_title
        Theme.Space -> R.string.tiles_levels_space_title
        Theme.Beauty -> R.string.tiles_levels_beauty_title
        Theme.Travel -> R.string.tiles_levels_travel_title
        Theme.Egypt -> R.string.tiles_levels_egypt_title
        Theme.Dino -> R.string.tiles_levels_dino_title
        // Resource names do not always repeat the theme name: WildWest reads the west title.
        Theme.WildWest -> R.string.tiles_levels_west_title
        Theme.Women -> R.string.tiles_levels_women_title
        Theme.Kids -> R.string.tiles_levels_kids_title
        Theme.Farm -> R.string.tiles_levels_farm_title
        Theme.London -> R.string.tiles_levels_london_title
        Theme.Fantasy -> R.string.tiles_levels_fantasy_title
        Theme.NewYork -> R.string.tiles_levels_newyork_title
        Theme.Sport -> R.string.tiles_levels_sport_title
        Theme.Halloween -> R.string.tiles_levels_halloween_title
        // Xmas reads the christmas title resource, which is separate from the advent christmas
        // title further down.
        Theme.Xmas -> R.string.tiles_levels_christmas_title
        Theme.Lunar -> R.string.tiles_levels_lunar_title
        Theme.Valentine -> R.string.tiles_levels_valentine_title
        Theme.Patrick -> R.string.tiles_levels_patrick_title
        Theme.Easter -> R.string.tiles_levels_easter_title
        // SummerTle has its own title resource, apart from the one Summer uses; FantasyTle and
        // Fantasy are split the same way.
        Theme.SummerTle -> R.string.tiles_levels_summertle_title
        Theme.Sweets -> R.string.tiles_levels_sweets_title
        Theme.Magic -> R.string.tiles_levels_magic_title
        Theme.Chemistry -> R.string.tiles_levels_chemistry_title
        Theme.Mexico -> R.string.tiles_levels_mexico_title
        Theme.Museum -> R.string.tiles_levels_museum_title
        Theme.Dreamland -> R.string.tiles_levels_dreamland_title
        Theme.Autumn -> R.string.tiles_levels_autumn_title
        Theme.GoldenWeek -> R.string.tiles_levels_golden_week_title
        Theme.DayOfTheDead -> R.string.tiles_levels_day_of_the_dead_title
        // Each advent theme reads its own advent title rather than the title of the plain theme
        // with the same subject, e.g. AdventChristmas here and Xmas above.
        Theme.AdventChristmas -> R.string.tiles_levels_advent_christmas_title
        Theme.AdventValentine -> R.string.tiles_levels_advent_valentine_title
        Theme.Squid -> R.string.tiles_levels_squid_title
        Theme.Galaxy -> R.string.tiles_levels_galaxy_title
        Theme.AdventPatrick -> R.string.tiles_levels_advent_patrick_title
        Theme.AdventEarthDay -> R.string.tiles_levels_advent_earth_day_title
        Theme.AdventMuseum -> R.string.tiles_levels_advent_museum_title
        Theme.FantasyTle -> R.string.tiles_levels_fantasy_tle_title
        Theme.AdventTreasureHunt -> R.string.tiles_levels_advent_treasure_hunt_title
        Theme.AdventDreamland -> R.string.tiles_levels_advent_dreamland_title
        Theme.Underwater -> R.string.tiles_levels_underwater_title
        Theme.AdventBackToSchool -> R.string.tiles_levels_advent_back_to_school_title
        Theme.Pets -> R.string.tiles_levels_pets_title
        Theme.AdventFall -> R.string.tiles_levels_advent_fall_title
        Theme.AdventDayOfTheDead -> R.string.tiles_levels_advent_day_of_the_dead_title
        Theme.AdventSquid -> R.string.tiles_levels_advent_squid_title
        Theme.AdventEaster -> R.string.tiles_levels_advent_easter_title
        Theme.EarthDay -> R.string.tiles_levels_earth_day_title
        Theme.AdventMexico -> R.string.tiles_levels_advent_mexico_title
        Theme.AdventSummer -> R.string.tiles_levels_advent_summer_title
        Theme.AdventUnderwater -> R.string.tiles_levels_advent_underwater_title
        // Fall and Autumn are separate themes with separate titles, and AdventFall has a third.
        Theme.Fall -> R.string.tiles_levels_fall_title
        Theme.AdventHalloween -> R.string.tiles_levels_advent_halloween_title
        Theme.AdventFantasy -> R.string.tiles_levels_advent_fantasy_title
    }
