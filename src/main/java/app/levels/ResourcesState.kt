package app.levels

/**
 * Where a theme's downloaded art stands; the id is stored in META_THEME_INFO.resourcesState.
 */
enum class ResourcesState(val id: String) {
    Empty("empty"),
    Downloaded("downloaded"),
    Ready("ready");

    companion object {
        fun findById(id: String): ResourcesState? = entries.find { it.id == id }
    }
}
