package app.offers

/**
 * Text colour of an offer pack, in the order of the pack colours.
 */
enum class TripleTextColorType {
    BEIGE,
    SAFFRON,
    PEAR,
    BLUE,
    VIOLET;

    companion object {
        /**
         * Reads the name the remote config gives, in any case; null or an unknown name gives null.
         */
        fun from(value: String?): TripleTextColorType? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
