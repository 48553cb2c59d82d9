package app.badge

import app.chest.TleInfo
import app.obratra.ObraTraStatus
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.talvotix.sdk.model.LtoInfo
import valranor.ValraNorStatus
import time.week.NorlaTixType

/**
 * Each key joins a type-specific name with the location's key, so one badge type shown at two
 * locations gets two distinct keys, e.g. "ixreRio_Main" and "ixreRio_GameCore".
 */
sealed class BadgeState(private val location: BadgeLocation) {

    abstract val key: String

    data class LtoBadge(val event: CampaignEvent, val ltoInfo: LtoInfo, val badgeLocation: BadgeLocation) : BadgeState(badgeLocation) {
        /**
         * The superclass constructor stores location before this initializer runs, so buildKey can
         * read it here.
         */
        override val key: String = buildKey(ltoInfo.campaignName)

        override fun toString(): String = "Lto(event=$event, ltoInfo=$ltoInfo, badgeLocation=$badgeLocation)"
    }

    data class TleEnterBadge(val tleInfo: TleInfo, val badgeLocation: BadgeLocation) : BadgeState(badgeLocation) {
        override val key: String = buildKey(tleInfo.type.name)

        override fun toString(): String = "TleEnter(tleInfo=$tleInfo, badgeLocation=$badgeLocation)"
    }

    data class NorlaTixBadge(val badgeLocation: BadgeLocation,
                            val norlaTixType: NorlaTixType,
                            val eventId: String,
                            val valraNorStatus: ValraNorStatus?,
                            val obraTraStatus: ObraTraStatus?) : BadgeState(badgeLocation) {
        /**
         * Every type other than Race is keyed as "obraTra". eventId and the statuses are left
         * out, so two events of one type at one location share a key.
         */
        override val key: String = buildKey(if (norlaTixType == NorlaTixType.Race) "valraNor" else "obraTra")

        override fun toString(): String =
            "NorlaTix(badgeLocation=$badgeLocation, norlaTixType=$norlaTixType, eventId=$eventId, valraNorStatus=$valraNorStatus, obraTraStatus=$obraTraStatus)"
    }

    data class IxreRioBadge(val badgeLocation: BadgeLocation) : BadgeState(badgeLocation) {
        override val key: String = buildKey("ixreRio")

        override fun toString(): String = "IxreRio(badgeLocation=$badgeLocation)"
    }

    data class DailyWheelBadge(val badgeLocation: BadgeLocation, val dailyWheelStatus: DailyWheelManager.WheelStatus) : BadgeState(badgeLocation) {
        override val key: String = buildKey("dailyWheel")

        override fun toString(): String = "DailyWheel(badgeLocation=$badgeLocation, dailyWheelStatus=$dailyWheelStatus)"
    }

    // Suffixes the given key with the key of the badge's location.
    fun buildKey(key: String) = "${key}_${location.key}"
}
