/*
 * Describes the remote-config payload that Gson fills for the free-boosters-on-exit offer.
 * ExitGiftManager reads it to decide whether a player leaving a level gets the gift.
 */
package app.allavio

import com.jalralix.threetiles.database.entity.GameMode
import com.google.gson.annotations.SerializedName

class ExitBoosterConfig {

    /**
     * A single suitable condition is enough to offer the gift, and an empty list turns the offer
     * off.
     */
    @SerializedName("conditions") val conditions: List<Condition> = emptyList()

    @SerializedName("gift") var gift: Gift? = null
        private set

    @SerializedName("limit") var limit: Limit? = null
        private set

    @SerializedName("gameModes")
    private val _gameModes: List<String> = emptyList()

    /**
     * Recomputed on every read, and unknown strings are dropped, so ["tle", "foo"] yields only
     * FullTle.
     */
    val gameModes: List<GameMode>
        get() = _gameModes.mapNotNull {
            when (it) {
                "tle" -> GameMode.FullTle
                "stle" -> GameMode.ShortTle
                "default" -> GameMode.Core
                "advent" -> GameMode.AdventTle
                else -> null
            }
        }

    /**
     * A null field leaves that limit uncapped, because ExitGiftManager replaces it with
     * Int.MAX_VALUE.
     */
    class Limit {
        @SerializedName("daily") var daily: Int? = null
            private set

        @SerializedName("session") var session: Int? = null
            private set
    }

    class Gift {
        @SerializedName("hint") var hint: Int = 0
            private set

        @SerializedName("shuffle") var shuffle: Int = 0
            private set

        @SerializedName("undo") var undo: Int = 0
            private set
    }

    /**
     * A threshold of -1 switches that check off, and a key missing from the JSON keeps -1.
     */
    class Condition {
        @SerializedName("failures") val failures: Int = -1
        @SerializedName("hint") val hint: Int = -1
        @SerializedName("undo") val undo: Int = -1
        @SerializedName("shuffle") val shuffle: Int = -1
        @SerializedName("minLevel") val minLevel: Int = -1
    }
}
