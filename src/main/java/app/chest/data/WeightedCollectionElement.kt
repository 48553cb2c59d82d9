/*
 * Gson-read collection reward keyed by a theme id string, with a count and a weight. The
 * CollectionId is looked up from that string on first read and cached, and null results are
 * retried on each read.
 */
package app.chest.data

import app.levels.CollectionId
import com.google.gson.annotations.SerializedName

data class WeightedCollectionElement(
    @SerializedName("themeId") val collectionIdStr: String,
    @SerializedName("count") val amount: Int,
    @SerializedName("weight") val weight: Int
) {
    @Transient
    var collectionId: CollectionId? = null
        get() {
            if (field == null) {
                field = CollectionId.findByKey(collectionIdStr)
            }
            return field
        }
        private set

    override fun toString(): String {
        return "WeightedCollectionElement(collectionIdStr=$collectionIdStr, amount=$amount, weight=$weight)"
    }
}
