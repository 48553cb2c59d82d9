package app.levels

enum class SeasonType(val id: Int) {
    Regular(0),
    Tle(1);
}
