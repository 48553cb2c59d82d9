/*
 * Translates between three enums, TleType, Season and Theme. TleType.getSeason and
 * TleType.getTheme cover every TleType with no else branch. The three functions that start from
 * Season or Theme fall back to null for values outside their tables. Across the cases listed, the
 * tables mirror each other: Theme.getTleType undoes TleType.getTheme, Season.getTleType undoes
 * TleType.getSeason, and going Season to TleType to Theme gives the same result as
 * Season.getTleTheme. Keeping all five tables in step is the main rule when a value is added to
 * any of the enums.
 */
package app.chest

import app.levels.Season
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType

/**
 * This when is an expression with no else branch, so the compiler requires a branch for each
 * TleType, and a new TleType value fails to build until a Season is chosen here. The matching
 * branches in Theme.getTleType, Season.getTleType and Season.getTleTheme are not enforced that way
 * and must be added by hand.
 */
fun TleType.getSeason(): Season = when (this) {
    TleType.Halloween -> Season.Halloween
    TleType.Xmas -> Season.Xmas
    TleType.Lunar -> Season.Lunar
    TleType.Valentine -> Season.Valentine
    TleType.Patrick -> Season.Patrick
    TleType.Easter -> Season.Easter
    TleType.AdventEaster -> Season.AdventEaster
    TleType.Mexico -> Season.Mexico
    TleType.Summer -> Season.Summer
    // Three TleType values map to seasons with different names: S to Sweets, T to Magic and,
    // below, C to AdventValentine. The reverse functions repeat these pairs, so a change here
    // needs the same change there.
    TleType.S -> Season.Sweets
    TleType.T -> Season.Magic
    TleType.Chemistry -> Season.Chemistry
    TleType.Museum -> Season.Museum
    TleType.Dreamland -> Season.Dreamland
    TleType.Autumn -> Season.Autumn
    TleType.GoldenWeek -> Season.GoldenWeek
    TleType.DayOfTheDead -> Season.DayOfTheDead
    TleType.AdventChristmas -> Season.AdventChristmas
    TleType.C -> Season.AdventValentine
    TleType.Squid -> Season.Squid
    TleType.Galaxy -> Season.Galaxy
    TleType.AdventPatrick -> Season.AdventPatrick
    TleType.AdventEarthDay -> Season.AdventEarthDay
    TleType.AdventMuseum -> Season.AdventMuseum
    TleType.Fantasy -> Season.Fantasy
    TleType.AdventTreasureHunt -> Season.AdventTreasureHunt
    TleType.AdventDreamland -> Season.AdventDreamland
    TleType.Underwater -> Season.Underwater
    TleType.AdventBackToSchool -> Season.AdventBackToSchool
    TleType.Pets -> Season.Pets
    TleType.AdventFall -> Season.AdventFall
    TleType.AdventDayOfTheDead -> Season.AdventDayOfTheDead
    TleType.AdventSquid -> Season.AdventSquid
    TleType.EarthDay -> Season.EarthDay
    TleType.AdventMexico -> Season.AdventMexico
    TleType.AdventSummer -> Season.AdventSummer
    TleType.AdventUnderwater -> Season.AdventUnderwater
    TleType.Fall -> Season.Fall
    TleType.AdventHalloween -> Season.AdventHalloween
    TleType.AdventFantasy -> Season.AdventFantasy
}

/**
 * This is exhaustive like getSeason, so each TleType gets exactly one Theme. For every TleType the
 * result equals getSeason().getTleTheme(), which keeps both routes to a theme consistent.
 */
fun TleType.getTheme(): Theme = when (this) {
    TleType.Halloween -> Theme.Halloween
    TleType.Xmas -> Theme.Xmas
    TleType.Lunar -> Theme.Lunar
    TleType.Valentine -> Theme.Valentine
    TleType.Patrick -> Theme.Patrick
    TleType.Easter -> Theme.Easter
    TleType.AdventEaster -> Theme.AdventEaster
    TleType.Mexico -> Theme.Mexico
    // Summer and, below, Fantasy map to the Theme values SummerTle and FantasyTle instead of
    // same-named themes. For these two types, Theme.getTleType reverses only SummerTle and
    // FantasyTle.
    TleType.Summer -> Theme.SummerTle
    TleType.S -> Theme.Sweets
    TleType.T -> Theme.Magic
    TleType.Chemistry -> Theme.Chemistry
    TleType.Museum -> Theme.Museum
    TleType.Dreamland -> Theme.Dreamland
    TleType.Autumn -> Theme.Autumn
    TleType.GoldenWeek -> Theme.GoldenWeek
    TleType.DayOfTheDead -> Theme.DayOfTheDead
    TleType.AdventChristmas -> Theme.AdventChristmas
    TleType.C -> Theme.AdventValentine
    TleType.Squid -> Theme.Squid
    TleType.Galaxy -> Theme.Galaxy
    TleType.AdventPatrick -> Theme.AdventPatrick
    TleType.AdventEarthDay -> Theme.AdventEarthDay
    TleType.AdventMuseum -> Theme.AdventMuseum
    TleType.Fantasy -> Theme.FantasyTle
    TleType.AdventTreasureHunt -> Theme.AdventTreasureHunt
    TleType.AdventDreamland -> Theme.AdventDreamland
    TleType.Underwater -> Theme.Underwater
    TleType.AdventBackToSchool -> Theme.AdventBackToSchool
    TleType.Pets -> Theme.Pets
    TleType.AdventFall -> Theme.AdventFall
    TleType.AdventDayOfTheDead -> Theme.AdventDayOfTheDead
    TleType.AdventSquid -> Theme.AdventSquid
    TleType.EarthDay -> Theme.EarthDay
    TleType.AdventMexico -> Theme.AdventMexico
    TleType.AdventSummer -> Theme.AdventSummer
    TleType.AdventUnderwater -> Theme.AdventUnderwater
    TleType.Fall -> Theme.Fall
    TleType.AdventHalloween -> Theme.AdventHalloween
    TleType.AdventFantasy -> Theme.AdventFantasy
}

/**
 * The else branch returns null for any Season outside the listed ones. Unlike the TleType
 * functions, adding a Season value therefore compiles without a change here and yields null until
 * a branch is added. For example, Season.Summer gives Theme.SummerTle, the same theme reached
 * through Season.getTleType() and then getTheme().
 */
fun Season.getTleTheme(): Theme? = when (this) {
    Season.Halloween -> Theme.Halloween
    Season.Xmas -> Theme.Xmas
    Season.Lunar -> Theme.Lunar
    Season.Valentine -> Theme.Valentine
    Season.Patrick -> Theme.Patrick
    Season.Easter -> Theme.Easter
    Season.Summer -> Theme.SummerTle
    Season.Sweets -> Theme.Sweets
    Season.Magic -> Theme.Magic
    Season.Chemistry -> Theme.Chemistry
    Season.Mexico -> Theme.Mexico
    Season.Museum -> Theme.Museum
    Season.Dreamland -> Theme.Dreamland
    Season.Autumn -> Theme.Autumn
    Season.GoldenWeek -> Theme.GoldenWeek
    Season.DayOfTheDead -> Theme.DayOfTheDead
    Season.AdventChristmas -> Theme.AdventChristmas
    Season.Squid -> Theme.Squid
    Season.AdventValentine -> Theme.AdventValentine
    Season.Galaxy -> Theme.Galaxy
    Season.AdventPatrick -> Theme.AdventPatrick
    Season.AdventEarthDay -> Theme.AdventEarthDay
    Season.AdventMuseum -> Theme.AdventMuseum
    Season.Fantasy -> Theme.FantasyTle
    Season.AdventTreasureHunt -> Theme.AdventTreasureHunt
    Season.AdventDreamland -> Theme.AdventDreamland
    Season.Underwater -> Theme.Underwater
    Season.AdventBackToSchool -> Theme.AdventBackToSchool
    Season.Pets -> Theme.Pets
    Season.AdventFall -> Theme.AdventFall
    Season.AdventDayOfTheDead -> Theme.AdventDayOfTheDead
    Season.AdventSquid -> Theme.AdventSquid
    Season.AdventEaster -> Theme.AdventEaster
    Season.EarthDay -> Theme.EarthDay
    Season.AdventMexico -> Theme.AdventMexico
    Season.AdventSummer -> Theme.AdventSummer
    Season.AdventUnderwater -> Theme.AdventUnderwater
    Season.Fall -> Theme.Fall
    Season.AdventHalloween -> Theme.AdventHalloween
    Season.AdventFantasy -> Theme.AdventFantasy
    else -> null
}

/**
 * This reverses TleType.getTheme: each of the 40 themes listed maps back to the TleType whose
 * getTheme returns it. For example, Theme.SummerTle gives TleType.Summer and Theme.AdventValentine
 * gives TleType.C. Any other Theme gives null, so callers can treat a non-null result as proof
 * that the theme belongs to some TleType.
 */
fun Theme.getTleType(): TleType? = when (this) {
    Theme.Halloween -> TleType.Halloween
    Theme.Xmas -> TleType.Xmas
    Theme.Lunar -> TleType.Lunar
    Theme.Valentine -> TleType.Valentine
    Theme.Patrick -> TleType.Patrick
    Theme.Easter -> TleType.Easter
    Theme.Mexico -> TleType.Mexico
    Theme.SummerTle -> TleType.Summer
    Theme.Museum -> TleType.Museum
    Theme.Dreamland -> TleType.Dreamland
    Theme.Autumn -> TleType.Autumn
    Theme.GoldenWeek -> TleType.GoldenWeek
    Theme.DayOfTheDead -> TleType.DayOfTheDead
    Theme.Squid -> TleType.Squid
    Theme.Galaxy -> TleType.Galaxy
    Theme.FantasyTle -> TleType.Fantasy
    Theme.Underwater -> TleType.Underwater
    Theme.Pets -> TleType.Pets
    Theme.EarthDay -> TleType.EarthDay
    Theme.Fall -> TleType.Fall
    Theme.AdventChristmas -> TleType.AdventChristmas
    Theme.AdventValentine -> TleType.C
    Theme.AdventPatrick -> TleType.AdventPatrick
    Theme.AdventEarthDay -> TleType.AdventEarthDay
    Theme.AdventMuseum -> TleType.AdventMuseum
    Theme.AdventTreasureHunt -> TleType.AdventTreasureHunt
    Theme.AdventDreamland -> TleType.AdventDreamland
    Theme.AdventBackToSchool -> TleType.AdventBackToSchool
    Theme.AdventFall -> TleType.AdventFall
    Theme.AdventDayOfTheDead -> TleType.AdventDayOfTheDead
    Theme.AdventSquid -> TleType.AdventSquid
    Theme.AdventEaster -> TleType.AdventEaster
    Theme.AdventMexico -> TleType.AdventMexico
    Theme.AdventSummer -> TleType.AdventSummer
    Theme.AdventUnderwater -> TleType.AdventUnderwater
    Theme.AdventHalloween -> TleType.AdventHalloween
    Theme.AdventFantasy -> TleType.AdventFantasy
    // Sweets, Magic and Chemistry come last here but pair the same way as in TleType.getTheme.
    // Branch order does not change the result because each branch names a distinct constant.
    Theme.Sweets -> TleType.S
    Theme.Magic -> TleType.T
    Theme.Chemistry -> TleType.Chemistry
    else -> null
}

/**
 * Returns true only when this type's category property equals target under ==, so the result
 * follows TleCategory's equality.
 */
fun TleType.isCategory(target: TleCategory): Boolean {
    return this.category == target
}

/**
 * This reverses TleType.getSeason over the listed seasons, with the same renamed pairs: Sweets to
 * S, Magic to T and AdventValentine to C. Other Season values give null through the else branch. A
 * new Season therefore compiles here unchanged and must be added by hand to stay in step with
 * getSeason and Season.getTleTheme.
 */
fun Season.getTleType(): TleType? = when (this) {
    Season.Halloween -> TleType.Halloween
    Season.Xmas -> TleType.Xmas
    Season.Lunar -> TleType.Lunar
    Season.Valentine -> TleType.Valentine
    Season.Patrick -> TleType.Patrick
    Season.Easter -> TleType.Easter
    Season.Summer -> TleType.Summer
    Season.Sweets -> TleType.S
    Season.Magic -> TleType.T
    Season.Chemistry -> TleType.Chemistry
    Season.Mexico -> TleType.Mexico
    Season.Museum -> TleType.Museum
    Season.Dreamland -> TleType.Dreamland
    Season.Autumn -> TleType.Autumn
    Season.GoldenWeek -> TleType.GoldenWeek
    Season.DayOfTheDead -> TleType.DayOfTheDead
    Season.AdventChristmas -> TleType.AdventChristmas
    Season.Squid -> TleType.Squid
    // Example: Season.AdventValentine gives TleType.C, and C.getSeason() returns
    // Season.AdventValentine, which closes the round trip.
    Season.AdventValentine -> TleType.C
    Season.Galaxy -> TleType.Galaxy
    Season.AdventPatrick -> TleType.AdventPatrick
    Season.AdventEarthDay -> TleType.AdventEarthDay
    Season.AdventMuseum -> TleType.AdventMuseum
    Season.Fantasy -> TleType.Fantasy
    Season.AdventTreasureHunt -> TleType.AdventTreasureHunt
    Season.AdventDreamland -> TleType.AdventDreamland
    Season.Underwater -> TleType.Underwater
    Season.AdventBackToSchool -> TleType.AdventBackToSchool
    Season.Pets -> TleType.Pets
    Season.AdventFall -> TleType.AdventFall
    Season.AdventDayOfTheDead -> TleType.AdventDayOfTheDead
    Season.AdventSquid -> TleType.AdventSquid
    Season.AdventEaster -> TleType.AdventEaster
    Season.EarthDay -> TleType.EarthDay
    Season.AdventMexico -> TleType.AdventMexico
    Season.AdventSummer -> TleType.AdventSummer
    Season.AdventUnderwater -> TleType.AdventUnderwater
    Season.Fall -> TleType.Fall
    Season.AdventHalloween -> TleType.AdventHalloween
    Season.AdventFantasy -> TleType.AdventFantasy
    else -> null
}
