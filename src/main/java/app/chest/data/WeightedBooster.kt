/*
 * Gson-read booster reward with a count, a weight and an optional infinite-use duration in
 * seconds. Its booster type is resolved from the name on first read and cached. Unknown names stay
 * null and are looked up again on each read.
 */
package app.chest.data

import android.text.format.DateUtils
import com.jalralix.threetiles.boosters.BoosterType
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class WeightedBooster(
    @SerializedName("name") val name: String,
    @SerializedName("count") val amount: Int,
    @SerializedName("infinityDurationS") val infinityDurationS: Long = 0L,
    @SerializedName("weight") val weight: Int
) {
    @Transient
    var booster: BoosterType? = null
        get() {
            if (field == null) {
                field = boosterType(name)
            }
            return field
        }
        private set

    val infinityDuration: Long
        get() = infinityDurationS * DateUtils.SECOND_IN_MILLIS

    override fun toString(): String {
        return "WeightedBooster(name=$name, amount=$amount, infinityDurationS=$infinityDurationS, weight=$weight)"
    }

    companion object {
        fun boosterType(name: String): BoosterType? {
            // Matching ignores case under a fixed locale, so "Undo" and "UNDO" both map to UNDO.
            return when (name.lowercase(Locale.US)) {
                "additionalcell" -> BoosterType.EXTRA_CELL
                "revive" -> BoosterType.REVIVE
                "hint" -> BoosterType.HINT
                "undo" -> BoosterType.UNDO
                "shuffle" -> BoosterType.SHUFFLE
                else -> null
            }
        }
    }
}
