/*
 * Lists the limited-time events, each with a string id, a TleCategory and an enabled flag, and
 * serializes each constant by its SerialName rather than by its id. The companion's lookups scan
 * entries in declaration order and return the first match or null, and find also requires the
 * category to match. currentEventId, eventId() and rootPrefix all return the id, so lookups by id
 * and by event id reach the same constant. Each constant also holds a mutable startFromLevelId,
 * which every user of that constant in the process shares.
 */
package com.jalralix.threetiles.tle.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A limited-time event. The id is the event code used in remote configs and prefs. Serial names
 * and order follow the enum serializer in SerializersProvider.
 */
@Serializable
enum class TleType(val id: String, val category: TleCategory, val isEnabled: Boolean = true) {
    @SerialName("Halloween")
    Halloween("halloween", TleCategory.Full),

    /**
     * Serial name and id differ here: JSON carries "Xmas", while the id lookups need "christmas".
     */
    @SerialName("Xmas")
    Xmas("christmas", TleCategory.Full),

    @SerialName("Lunar")
    Lunar("lunar", TleCategory.Full),

    @SerialName("Valentine")
    Valentine("valentine", TleCategory.Full),

    @SerialName("Patrick")
    Patrick("patrick", TleCategory.Full),

    @SerialName("Easter")
    Easter("easter", TleCategory.Full),

    @SerialName("Mexico")
    Mexico("mexico", TleCategory.Full),

    /**
     * The id "summertle" is not the lowercased serial name, so findById("summer") returns null.
     */
    @SerialName("Summer")
    Summer("summertle", TleCategory.Full),

    @SerialName("Museum")
    Museum("museum", TleCategory.Full),

    @SerialName("Dreamland")
    Dreamland("dreamland", TleCategory.Full),

    @SerialName("Autumn")
    Autumn("autumn", TleCategory.Full),

    @SerialName("GoldenWeek")
    GoldenWeek("golden_week", TleCategory.Full),

    @SerialName("DayOfTheDead")
    DayOfTheDead("day_of_the_dead", TleCategory.Full),

    @SerialName("Squid")
    Squid("squid", TleCategory.Full),

    @SerialName("Galaxy")
    Galaxy("galaxy", TleCategory.Full),

    @SerialName("Fantasy")
    Fantasy("fantasy", TleCategory.Full),

    @SerialName("Underwater")
    Underwater("underwater", TleCategory.Full),

    @SerialName("Pets")
    Pets("pets", TleCategory.Full),

    @SerialName("EarthDay")
    EarthDay("earth_day", TleCategory.Full),

    @SerialName("Fall")
    Fall("fall", TleCategory.Full),

    @SerialName("AdventChristmas")
    AdventChristmas("advent_christmas", TleCategory.Advent),

    @SerialName("AdventValentine")
    C("advent_valentine", TleCategory.Advent),

    @SerialName("AdventPatrick")
    AdventPatrick("advent_patrick", TleCategory.Advent),

    @SerialName("AdventEarthDay")
    AdventEarthDay("advent_earth_day", TleCategory.Advent),

    @SerialName("AdventMuseum")
    AdventMuseum("advent_museum", TleCategory.Advent),

    @SerialName("AdventTreasureHunt")
    AdventTreasureHunt("advent_treasure_hunt", TleCategory.Advent),

    @SerialName("AdventDreamland")
    AdventDreamland("advent_dreamland", TleCategory.Advent),

    @SerialName("AdventBackToSchool")
    AdventBackToSchool("advent_back_to_school", TleCategory.Advent),

    @SerialName("AdventFall")
    AdventFall("advent_fall", TleCategory.Advent),

    @SerialName("AdventDayOfTheDead")
    AdventDayOfTheDead("advent_day_of_the_dead", TleCategory.Advent),

    @SerialName("AdventSquid")
    AdventSquid("advent_squid", TleCategory.Advent),

    @SerialName("AdventEaster")
    AdventEaster("advent_easter", TleCategory.Advent),

    @SerialName("AdventMexico")
    AdventMexico("advent_mexico", TleCategory.Advent),

    @SerialName("AdventSummer")
    AdventSummer("advent_summer", TleCategory.Advent),

    @SerialName("AdventUnderwater")
    AdventUnderwater("advent_underwater", TleCategory.Advent),

    /**
     * The serial name "AdventHalloweenTle" differs from the constant name, so this JSON text does
     * not match valueOf or the entry's name.
     */
    @SerialName("AdventHalloweenTle")
    AdventHalloween("advent_halloween", TleCategory.Advent),

    @SerialName("AdventFantasy")
    AdventFantasy("advent_fantasy", TleCategory.Advent),

    @SerialName("Sweets")
    S("sweets", TleCategory.Short),

    @SerialName("Magic")
    T("magic", TleCategory.Short),

    @SerialName("Chemistry")
    Chemistry("chemistry", TleCategory.Short);

    val currentEventId: String
        get() = id

    fun eventId(): String = currentEventId

    /** The event code the TLE analytics report; the id is that code. */
    val rootPrefix: String
        get() = id

    /** The level id a started event begins from; empty until one is set. */
    var startFromLevelId: String = ""

    companion object {

        /**
         * No constant here overrides isEnabled, so this returns every entry in declaration order,
         * and it builds a new list on each read.
         */
        val enabledValues: List<TleType>
            get() = entries.filter { it.isEnabled }

        /**
         * All ids here are distinct, so at most one entry matches, and an unknown id gives null.
         */
        fun findById(id: String): TleType? = entries.find { it.id == id }

        /**
         * Gives the same result as findById, because currentEventId returns id.
         */
        fun findByEventId(eventId: String): TleType? = entries.find { it.currentEventId == eventId }

        /**
         * Returns null when the code is unknown or its category differs: find("christmas",
         * TleCategory.Full) gives Xmas, while find("christmas", TleCategory.Advent) gives null.
         */
        fun find(eventId: String, category: TleCategory): TleType? =
            findByEventId(eventId)?.takeIf { it.category == category }
    }
}
