package app.offers

/**
 * Size of a triple offer pack; it picks the pack's icon, colours and title.
 */
enum class TriplePackSize {
    SMALL,
    MEDIUM,
    LARGE;

    companion object {
        /**
         * Reads the name the remote config gives, in any case; null or an unknown name gives null.
         */
        fun from(value: String?): TriplePackSize? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
