package app.offers

/**
 * Buy button background of an offer pack, in the order of the button drawables.
 */
enum class TripleButtonType {
    WHITE,
    YELLOW,
    GREEN,
    BLUE,
    PURPLE;

    companion object {
        /**
         * Reads the name the remote config gives, in any case; null or an unknown name gives null.
         */
        fun from(value: String?): TripleButtonType? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
