package app.offers

/**
 * Border tint of an offer pack; it shares the order of the pack colours.
 */
enum class TripleBorderType {
    BEIGE,
    SAFFRON,
    PEAR,
    BLUE,
    VIOLET;

    companion object {
        /**
         * Reads the name the remote config gives, in any case; null or an unknown name gives null.
         */
        fun from(value: String?): TripleBorderType? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
