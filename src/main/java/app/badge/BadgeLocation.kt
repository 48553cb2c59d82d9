/*
 * Names the places a badge can appear. Each place carries a string key that BadgeState appends to
 * its own badge keys, and equals and hashCode follow that key, so equal locations work the same as
 * map or set keys.
 */
package app.badge

import com.jalralix.threetiles.tle.data.TleType

sealed class BadgeLocation(val key: String) {
    object GameCoreLocation : BadgeLocation("GameCore") {
        override fun equals(other: Any?): Boolean = this === other || other is GameCoreLocation

        /**
         * This is a fixed hash, which stays consistent with equals because equals matches only
         * this object type.
         */
        override fun hashCode(): Int = -892700589

        override fun toString(): String = "GameCore"
    }

    /**
     * The key embeds the type id, e.g. id 3 gives "3GameTle". Two instances for the same type
     * are equal.
     */
    class TleLocation(tleType: TleType) : BadgeLocation("${tleType.id}GameTle") {
        override fun equals(other: Any?): Boolean = this === other || (other is TleLocation && other.key == key)

        override fun hashCode(): Int = key.hashCode()
    }

    object MainLocation : BadgeLocation("Main") {
        override fun equals(other: Any?): Boolean = this === other || other is MainLocation

        override fun hashCode(): Int = -828999589

        override fun toString(): String = "Main"
    }
}
