/*
 * Lists every tile theme the game knows, each with a serialized id, an asset folder name and a
 * flag for seasonal themes. kotlinx.serialization writes and reads a theme through its SerialName,
 * which matches its id in every entry. The companion gives lookups that depend on declaration
 * order: default and lastTle both take the last match. lastTle throws NoSuchElementException if no
 * entry has a non-null tle type.
 */
package com.jalralix.threetiles.theme

import app.theme.ThemeUtils
import app.chest.getTleType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Stored data holds the SerialName strings, for example "west" for WildWest. Renaming a Kotlin
 * constant keeps old data readable, but changing a SerialName does not.
 */
@Serializable
@SuppressWarnings("MagicNumber")
enum class Theme(val id: String, val folder: String, val seasonal: Boolean = false) {
	@SerialName("summer")
	Summer("summer", "summer"),

	@SerialName("fruits")
	Fruits("fruits", "fruits"),

	@SerialName("flowers")
	Flowers("flowers", "flowers"),

	@SerialName("sakura")
	Sakura("sakura", "sakura"),

	@SerialName("sea")
	Sea("sea", "sea"),

	@SerialName("space")
	Space("space", "space"),

	@SerialName("beauty")
	Beauty("beauty", "beauty"),

	@SerialName("travel")
	Travel("travel", "travel"),

	@SerialName("egypt")
	Egypt("egypt", "egypt"),

	@SerialName("dino")
	Dino("dino", "dino"),

	/**
	 * The id is "west", not the constant's name, so findById("wildwest") returns null.
	 */
	@SerialName("west")
	WildWest("west", "west"),

	@SerialName("women")
	Women("women", "women"),

	/**
	 * Sport, 18 entries after Summer, is the last non-seasonal theme. Every entry after it is
	 * seasonal.
	 */
	@SerialName("kids")
	Kids("kids", "kids"),

	@SerialName("farm")
	Farm("farm", "farm"),

	@SerialName("london")
	London("london", "london"),

	@SerialName("fantasy")
	Fantasy("fantasy", "fantasy"),

	/**
	 * The id has no separator ("newyork"), while the later multi-word ids use underscores.
	 */
	@SerialName("newyork")
	NewYork("newyork", "newyork"),

	@SerialName("sport")
	Sport("sport", "sport"),

	/**
	 * Halloween is the first seasonal entry. It and everything below count as seasonal for
	 * default.
	 */
	@SerialName("halloween")
	Halloween("halloween", "halloween", seasonal = true),

	/**
	 * The constant is Xmas, but its id and folder are "christmas".
	 */
	@SerialName("christmas")
	Xmas("christmas", "christmas", seasonal = true),

	@SerialName("lunar")
	Lunar("lunar", "lunar", seasonal = true),

	@SerialName("valentine")
	Valentine("valentine", "valentine", seasonal = true),

	@SerialName("patrick")
	Patrick("patrick", "patrick", seasonal = true),

	@SerialName("easter")
	Easter("easter", "easter", seasonal = true),

	@SerialName("summertle")
	SummerTle("summertle", "summertle", seasonal = true),

	@SerialName("sweets")
	Sweets("sweets", "sweets", seasonal = true),

	@SerialName("magic")
	Magic("magic", "magic", seasonal = true),

	@SerialName("chemistry")
	Chemistry("chemistry", "chemistry", seasonal = true),

	@SerialName("mexico")
	Mexico("mexico", "mexico", seasonal = true),

	@SerialName("museum")
	Museum("museum", "museum", seasonal = true),

	@SerialName("dreamland")
	Dreamland("dreamland", "dreamland", seasonal = true),

	@SerialName("autumn")
	Autumn("autumn", "autumn", seasonal = true),

	@SerialName("golden_week")
	GoldenWeek("golden_week", "golden_week", seasonal = true),

	@SerialName("day_of_the_dead")
	DayOfTheDead("day_of_the_dead", "day_of_the_dead", seasonal = true),

	@SerialName("advent_christmas")
	AdventChristmas("advent_christmas", "advent_christmas", seasonal = true),

	@SerialName("advent_valentine")
	AdventValentine("advent_valentine", "advent_valentine", seasonal = true),

	@SerialName("squid")
	Squid("squid", "squid", seasonal = true),

	@SerialName("galaxy")
	Galaxy("galaxy", "galaxy", seasonal = true),

	@SerialName("advent_patrick")
	AdventPatrick("advent_patrick", "advent_patrick", seasonal = true),

	@SerialName("advent_earth_day")
	AdventEarthDay("advent_earth_day", "advent_earth_day", seasonal = true),

	@SerialName("advent_museum")
	AdventMuseum("advent_museum", "advent_museum", seasonal = true),

	@SerialName("fantasy_tle")
	FantasyTle("fantasy_tle", "fantasy_tle", seasonal = true),

	@SerialName("advent_treasure_hunt")
	AdventTreasureHunt("advent_treasure_hunt", "advent_treasure_hunt", seasonal = true),

	@SerialName("advent_dreamland")
	AdventDreamland("advent_dreamland", "advent_dreamland", seasonal = true),

	@SerialName("underwater")
	Underwater("underwater", "underwater", seasonal = true),

	@SerialName("advent_back_to_school")
	AdventBackToSchool("advent_back_to_school", "advent_back_to_school", seasonal = true),

	@SerialName("pets")
	Pets("pets", "pets", seasonal = true),

	@SerialName("advent_fall")
	AdventFall("advent_fall", "advent_fall", seasonal = true),

	@SerialName("advent_day_of_the_dead")
	AdventDayOfTheDead("advent_day_of_the_dead", "advent_day_of_the_dead", seasonal = true),

	@SerialName("advent_squid")
	AdventSquid("advent_squid", "advent_squid", seasonal = true),

	@SerialName("advent_easter")
	AdventEaster("advent_easter", "advent_easter", seasonal = true),

	@SerialName("earth_day")
	EarthDay("earth_day", "earth_day", seasonal = true),

	@SerialName("advent_mexico")
	AdventMexico("advent_mexico", "advent_mexico", seasonal = true),

	@SerialName("advent_summer")
	AdventSummer("advent_summer", "advent_summer", seasonal = true),

	@SerialName("advent_underwater")
	AdventUnderwater("advent_underwater", "advent_underwater", seasonal = true),

	@SerialName("fall")
	Fall("fall", "fall", seasonal = true),

	@SerialName("advent_halloween")
	AdventHalloween("advent_halloween", "advent_halloween", seasonal = true),

	/**
	 * The semicolon ends the entry list and is required before the members that follow.
	 */
	@SerialName("advent_fantasy")
	AdventFantasy("advent_fantasy", "advent_fantasy", seasonal = true);

	/**
	 * The theme's folder, under the name most readers use.
	 */
	val directory: String
		get() = folder

	/**
	 * True for the themes of limited-time events.
	 */
	fun isTle(): Boolean = getTleType() != null

	companion object {

		/**
		 * This is recomputed on each access by scanning values(), and it currently resolves to
		 * Sport. Adding a non-seasonal entry after Sport changes the default.
		 */
		val default: Theme
			get() = Theme.values()
				.last { !it.seasonal }

		/**
		 * This is a linear, case-sensitive exact match on id. It returns null for an unknown or
		 * empty id and does not throw.
		 */
		fun findById(id: String) = values().find { it.id == id }

		/**
		 * The non-seasonal themes, in declaration order.
		 */
		fun allRegular(): List<Theme> = entries.filter(ThemeUtils::isRegular)

		/**
		 * The last limited-time-event theme in declaration order.
		 */
		fun lastTle(): Theme = values().last { it.isTle() }
	}
}
