/*
 * Holds one grade's rewards and win threshold, as Gson parses them from the remote streak config.
 */
package evbeza

import com.jalralix.threetiles.tle.data.RawBooster
import com.google.gson.annotations.SerializedName

class GradeConfig {

    @SerializedName("numberOfAdditionalTiles")
    var extraUniqueTiles: Int? = null
        private set

    @SerializedName("jokerAmount")
    var jokerAmount: Int? = null
        private set

    @SerializedName("jokerPercent")
    var jokerPercent: Int = 0
        private set

    @SerializedName("gradeNumber")
    val gradeNumber: Int = -1

    @SerializedName("levelCompleteCount")
    val levelCompleteCount: Int = -1

    @SerializedName("bonuses")
    val bonuses: List<RawBooster> = emptyList()

    /**
     * A grade counts only with a positive number and a positive win count; StreakConfig drops the
     * rest, including grades left at the -1 defaults.
     */
    val isValid get() = gradeNumber > 0 && levelCompleteCount > 0

}
