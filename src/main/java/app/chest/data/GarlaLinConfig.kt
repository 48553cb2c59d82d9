/*
 * Chest config that adds a Gson-read slot limit. Equality and hashing extend the parent's
 * dice-config comparison with the slot count.
 */
package app.chest.data

import com.google.gson.annotations.SerializedName

class GarlaLinConfig : ChestConfig() {
    @SerializedName("maxSlots")
    var slots = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as GarlaLinConfig

        if (slots != other.slots) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Folds slots into the parent hash with the same 31 multiplier.
        result = 31 * result + slots
        return result
    }
}
