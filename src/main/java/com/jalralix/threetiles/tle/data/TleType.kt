package com.jalralix.threetiles.tle.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A limited-time event. The id is the event code used in remote configs and prefs; each SerialName
 * equals its id.
 */
@Serializable
enum class TleType(val id: String, val category: TleCategory, val isEnabled: Boolean = true) {
    @SerialName("halloween")
    Halloween("halloween", TleCategory.Full),

    @SerialName("christmas")
    Xmas("christmas", TleCategory.Full),

    @SerialName("lunar")
    Lunar("lunar", TleCategory.Full),

    @SerialName("valentine")
    Valentine("valentine", TleCategory.Full),

    @SerialName("patrick")
    Patrick("patrick", TleCategory.Full),

    @SerialName("easter")
    Easter("easter", TleCategory.Full),

    @SerialName("advent_easter")
    AdventEaster("advent_easter", TleCategory.Advent),

    @SerialName("mexico")
    Mexico("mexico", TleCategory.Full),

    @SerialName("summertle")
    Summer("summertle", TleCategory.Full),

    @SerialName("sweets")
    S("sweets", TleCategory.Short),

    @SerialName("magic")
    T("magic", TleCategory.Short),

    @SerialName("chemistry")
    Chemistry("chemistry", TleCategory.Short),

    @SerialName("museum")
    Museum("museum", TleCategory.Full),

    @SerialName("dreamland")
    Dreamland("dreamland", TleCategory.Full),

    @SerialName("autumn")
    Autumn("autumn", TleCategory.Full),

    @SerialName("golden_week")
    GoldenWeek("golden_week", TleCategory.Full),

    @SerialName("day_of_the_dead")
    DayOfTheDead("day_of_the_dead", TleCategory.Full),

    @SerialName("advent_christmas")
    AdventChristmas("advent_christmas", TleCategory.Advent),

    @SerialName("advent_valentine")
    C("advent_valentine", TleCategory.Advent),

    @SerialName("squid")
    Squid("squid", TleCategory.Full),

    @SerialName("galaxy")
    Galaxy("galaxy", TleCategory.Full),

    @SerialName("advent_patrick")
    AdventPatrick("advent_patrick", TleCategory.Advent),

    @SerialName("advent_earth_day")
    AdventEarthDay("advent_earth_day", TleCategory.Advent),

    @SerialName("advent_museum")
    AdventMuseum("advent_museum", TleCategory.Advent),

    @SerialName("fantasy")
    Fantasy("fantasy", TleCategory.Full),

    @SerialName("advent_treasure_hunt")
    AdventTreasureHunt("advent_treasure_hunt", TleCategory.Advent),

    @SerialName("advent_dreamland")
    AdventDreamland("advent_dreamland", TleCategory.Advent),

    @SerialName("underwater")
    Underwater("underwater", TleCategory.Full),

    @SerialName("advent_back_to_school")
    AdventBackToSchool("advent_back_to_school", TleCategory.Advent),

    @SerialName("pets")
    Pets("pets", TleCategory.Full),

    @SerialName("advent_fall")
    AdventFall("advent_fall", TleCategory.Advent),

    @SerialName("advent_day_of_the_dead")
    AdventDayOfTheDead("advent_day_of_the_dead", TleCategory.Advent),

    @SerialName("advent_squid")
    AdventSquid("advent_squid", TleCategory.Advent),

    @SerialName("earth_day")
    EarthDay("earth_day", TleCategory.Full),

    @SerialName("advent_mexico")
    AdventMexico("advent_mexico", TleCategory.Advent),

    @SerialName("advent_summer")
    AdventSummer("advent_summer", TleCategory.Advent),

    @SerialName("advent_underwater")
    AdventUnderwater("advent_underwater", TleCategory.Advent),

    @SerialName("fall")
    Fall("fall", TleCategory.Full),

    @SerialName("advent_halloween")
    AdventHalloween("advent_halloween", TleCategory.Advent),

    @SerialName("advent_fantasy")
    AdventFantasy("advent_fantasy", TleCategory.Advent);

    val currentEventId: String
        get() = id

    fun eventId(): String = currentEventId

    companion object {

        val enabledValues: List<TleType>
            get() = entries.filter { it.isEnabled }

        fun findById(id: String): TleType? = entries.find { it.id == id }

        fun findByEventId(eventId: String): TleType? = entries.find { it.currentEventId == eventId }

        fun find(eventId: String, category: TleCategory): TleType? =
            findByEventId(eventId)?.takeIf { it.category == category }
    }
}
