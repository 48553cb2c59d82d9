/*
 * Lists every season with its stored id, level-file name and type, and the companion finds entries
 * by linear search, returning null on no match. Only Season1 is Regular, and the event seasons
 * take ids 100 to 139, one per entry in declaration order. Since ids sit in the levels table and
 * fileIds in level file names, changing an existing value leaves saved rows or files unmatched.
 */
package app.levels

/**
 * A group of levels: the regular season, or the levels of one limited-time event. The id is stored
 * in the levels table, the fileId names the season in level files.
 */
enum class Season(val id: Int, val fileId: String, val type: SeasonType) {
    /**
     * This is the only Regular entry, so anyRegular returns it, and LevelFileInfo falls back to it
     * when a file id matches nothing.
     */
    Season1(1, "season1", SeasonType.Regular),
    Halloween(100, "halloween", SeasonType.Tle),
    Xmas(101, "xmas", SeasonType.Tle),
    Lunar(102, "lunar", SeasonType.Tle),
    Valentine(103, "valentine", SeasonType.Tle),
    Patrick(104, "patrick", SeasonType.Tle),
    Easter(105, "easter", SeasonType.Tle),
    AdventEaster(106, "advent_easter", SeasonType.Tle),
    Mexico(107, "mexico", SeasonType.Tle),
    Summer(108, "summer", SeasonType.Tle),
    Sweets(109, "sweets", SeasonType.Tle),
    Magic(110, "magic", SeasonType.Tle),
    Chemistry(111, "chemistry", SeasonType.Tle),
    Museum(112, "museum", SeasonType.Tle),
    Dreamland(113, "dreamland", SeasonType.Tle),
    Autumn(114, "autumn", SeasonType.Tle),
    GoldenWeek(115, "golden_week", SeasonType.Tle),
    DayOfTheDead(116, "day_of_the_dead", SeasonType.Tle),
    AdventChristmas(117, "advent_christmas", SeasonType.Tle),
    AdventValentine(118, "advent_valentine", SeasonType.Tle),
    Squid(119, "squid", SeasonType.Tle),
    Galaxy(120, "galaxy", SeasonType.Tle),
    AdventPatrick(121, "advent_patrick", SeasonType.Tle),
    AdventEarthDay(122, "advent_earth_day", SeasonType.Tle),
    AdventMuseum(123, "advent_museum", SeasonType.Tle),
    Fantasy(124, "fantasy", SeasonType.Tle),
    AdventTreasureHunt(125, "advent_treasure_hunt", SeasonType.Tle),
    AdventDreamland(126, "advent_dreamland", SeasonType.Tle),
    Underwater(127, "underwater", SeasonType.Tle),
    AdventBackToSchool(128, "advent_back_to_school", SeasonType.Tle),
    Pets(129, "pets", SeasonType.Tle),
    AdventFall(130, "advent_fall", SeasonType.Tle),
    AdventDayOfTheDead(131, "advent_day_of_the_dead", SeasonType.Tle),
    AdventSquid(132, "advent_squid", SeasonType.Tle),
    EarthDay(133, "earth_day", SeasonType.Tle),
    AdventMexico(134, "advent_mexico", SeasonType.Tle),
    AdventSummer(135, "advent_summer", SeasonType.Tle),
    AdventUnderwater(136, "advent_underwater", SeasonType.Tle),
    Fall(137, "fall", SeasonType.Tle),
    AdventHalloween(138, "advent_halloween", SeasonType.Tle),
    /**
     * A new season needs an unused id and fileId, since both finders return the first match.
     */
    AdventFantasy(139, "advent_fantasy", SeasonType.Tle);

    val isRegular: Boolean
        get() = type == SeasonType.Regular

    fun isTle(): Boolean = type == SeasonType.Tle

    companion object {

        /**
         * first throws if no entry is Regular; Season1 keeps that from happening.
         */
        val anyRegular: Season
            get() = entries.first { it.isRegular }

        /**
         * Matches the id exactly: findById(106) gives AdventEaster, and findById(99) gives null.
         */
        fun findById(id: Int): Season? = entries.find { it.id == id }

        /**
         * The match is case-sensitive: "advent_easter" finds AdventEaster, while "Advent_Easter"
         * finds nothing.
         */
        fun findByFileId(fileId: String): Season? = entries.find { it.fileId == fileId }
    }
}
