/*
 * Holds one short event's settings as parsed by Gson. The durations arrive in minutes and are
 * exposed as millisecond values through computed properties. The event type is looked up from the
 * id on first request and then cached.
 */
package com.jalralix.threetiles.tle.data

import app.chest.ShortTleMilestone
import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

data class ShortTleEvent(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("timeToFinish")
        val timeToFinishM: Long = 0,
        @SerializedName("levelUnlockTimeout")
        val levelDelayM: Long = 0,
        @SerializedName("timeout")
        val delayM: Long = 0,
        @SerializedName("boosterType")
        val boosterType: String? = null,
        @SerializedName("welcomePack")
        val welcomePackId: String = "",
        @SerializedName("milestones")
        val chestMilestones: List<ShortTleMilestone> = listOf()
) {

    // Cached result of the lookup by id, filled lazily by getTleType()
    @Transient
    @JvmField
    var tleType: TleType? = null

    /**
     * Caches the lookup in tleType. If findById gives null, nothing is cached, so each later call
     * looks it up again.
     */
    fun getTleType(): TleType? {
        if (tleType == null) {
            tleType = TleType.findById(id)
        }
        return tleType
    }

    /**
     * Converts minutes to milliseconds, for example delayM 5 gives 5 * 60000 = 300000.
     */
    val delay: Long
        get() = delayM * 60000L

    val levelDelay: Long
        get() = levelDelayM * 60000L

    val timeToFinish: Long
        get() = timeToFinishM * 60000L

    /**
     * A null boosterType never equals "core", so a missing value counts as a booster.
     */
    val isTleBooster: Boolean
        get() = !boosterType.equals("core", ignoreCase = true)

}
