/*
 * Holds the remote streak settings parsed by Gson; the defaults leave the feature off and let no
 * level qualify.
 */
package evbeza

import com.google.gson.annotations.SerializedName

class StreakConfig {

    @SerializedName("chestOnlyForLastGrade")
    var chestOnlyForLastGrade: Boolean = false
        private set

    @SerializedName("isActive")
    var isActive: Boolean = false
        private set

    @SerializedName("levelStartNumber")
    val levelStartNumber: Int = Int.MAX_VALUE

    @SerializedName("grades")
    private val _grades: List<GradeConfig> = emptyList()

    /**
     * Recomputed on each access, keeping only valid grades in their config order.
     */
    val grades: List<GradeConfig>
        get() = _grades.filter { it.isValid }
}
