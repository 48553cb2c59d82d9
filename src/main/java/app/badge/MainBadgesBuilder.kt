/*
 * Turns the left and right config lists of a MainBadgesConfig into two ordered lists of
 * BadgeState. Each entry gets a badge only when its source has something to show. buildMainBadges
 * calls buildBadges for the left side and then the right, passing the same mutable race and rush
 * id lists to both, so the left side claims events first. Lto entries look up their info by spot,
 * and IxreRio and DailyWheel entries check a flag. ValraNor and ObraTra entries take the first
 * eligible event whose id is not yet claimed. Unknown and unmatched entries produce no badge.
 */
package app.badge

import app.badge.BadgeLocation.MainLocation
import app.obratra.ObraTraStatus
import com.jalralix.threetiles.badge.config.BadgeConfig
import com.jalralix.threetiles.badge.config.MainBadgesConfig
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import com.talvotix.sdk.model.LtoInfo
import valranor.ValraNorStatus
import time.week.NorlaTixType

class MainBadgesBuilder(
    private val config: MainBadgesConfig,
    private val ltoInfos: List<LtoInfo>,
    private val hasIxreRio: Boolean,
    private val dailyWheel: DailyWheelManager.WheelStatus,
    private val raceProvider: ValraNorStatus,
    private val rushProvider: ObraTraStatus,
) {
    companion object {
        // Race and rush ids already shown are shared between both sides so an event gets a single badge.
        fun buildBadges(
            configList: List<BadgeConfig>,
            ltoInfos: List<LtoInfo>,
            hasIxreRio: Boolean,
            dailyWheel: DailyWheelManager.WheelStatus,
            raceProvider: ValraNorStatus,
            raceIds: MutableList<String>,
            rushProvider: ObraTraStatus,
            rushIds: MutableList<String>,
        ): ArrayList<BadgeState> =
            arrayListOf<BadgeState>().apply {
                // Output keeps the order of configList. Entries that resolve to null are skipped,
                // so the result can be shorter than configList, or empty.
                for (config in configList) {
                    // This `when` is an expression with no else branch, so a new BadgeConfig
                    // subtype won't compile until it gets a branch here. Lto entries take the
                    // first LtoInfo whose spot equals eventKey and claim nothing, so two Lto
                    // entries with the same key give two badges.
                    val badge: BadgeState? = when (config) {
                        is BadgeConfig.Lto ->
                            ltoInfos
                                .find { it.spot == config.eventKey }
                                ?.let { ltoInfo ->
                                    BadgeState.LtoBadge(
                                        event = config.event,
                                        ltoInfo = ltoInfo,
                                        badgeLocation = MainLocation
                                    )
                                }
                        is BadgeConfig.IxreRio ->
                            if (hasIxreRio) {
                                // Nothing is claimed for IxreRio, so every IxreRio entry in either
                                // list adds a badge while hasIxreRio is true.
                                BadgeState.IxreRioBadge(
                                    badgeLocation = MainLocation
                                )
                            } else null
                        is BadgeConfig.DailyWheel ->
                            if (dailyWheel.isActive) {
                                // The badge is built only while the wheel status reports isActive,
                                // and it holds that status object.
                                BadgeState.DailyWheelBadge(
                                    badgeLocation = MainLocation,
                                    dailyWheelStatus = dailyWheel
                                )
                            } else null
                        is BadgeConfig.ValraNor ->
                            raceProvider.races
                                .find { race ->
                                    !raceIds.contains(race.raceId) &&
                                            (race is ValraNorStatus.RaceState.ActiveRace ||
                                                    (raceProvider.isTimeTrusted && race is ValraNorStatus.RaceState.ReadyRace))
                                }?.let {
                                    // The id is claimed here so a later ValraNor entry, in this
                                    // list or on the other side, picks the next unclaimed race
                                    // instead of repeating this one.
                                    raceIds.add(it.raceId)
                                    // An active race always qualifies, but a ready race qualifies
                                    // only when isTimeTrusted is true. find returns the first
                                    // match in list order. With races [Ready r1, Active r2],
                                    // untrusted time picks r2 and trusted time picks r1.
                                    BadgeState.NorlaTixBadge(
                                        badgeLocation = MainLocation,
                                        norlaTixType = NorlaTixType.Race,
                                        eventId = it.raceId,
                                        valraNorStatus = raceProvider,
                                        obraTraStatus = null
                                    )
                                }
                        is BadgeConfig.ObraTra ->
                            rushProvider.events
                                .find { event ->
                                    !rushIds.contains(event.eventId) &&
                                            (event is ObraTraStatus.ObraTraEvent.ActiveEvent ||
                                                    (rushProvider.isTimeTrusted && event is ObraTraStatus.ObraTraEvent.ReadyEvent))
                                }?.let {
                                    // Claiming the id in rushIds keeps a rush event to at most one
                                    // badge across both sides.
                                    rushIds.add(it.eventId)
                                    // Race and rush badges share the NorlaTixBadge type. They
                                    // differ by norlaTixType and by which status argument is
                                    // non-null.
                                    BadgeState.NorlaTixBadge(
                                        badgeLocation = MainLocation,
                                        norlaTixType = NorlaTixType.Rush,
                                        eventId = it.eventId,
                                        valraNorStatus = null,
                                        obraTraStatus = rushProvider
                                    )
                                }
                        is BadgeConfig.Unknown -> null
                    }

                    // A null result means this entry had nothing to show.
                    if (badge != null) {
                        add(badge)
                    }
                }
            }
    }

    /**
     * Returns [left, right]. Example: with one active race r1 and a ValraNor entry on each side,
     * the left side shows r1 and the right side shows no race badge.
     */
    fun buildMainBadges(): List<List<BadgeState>> {
        // The lists are new on each call, so calling this again starts with nothing claimed.
        val collectedRaces = mutableListOf<String>()
        val collectedEvents = mutableListOf<String>()
        return listOf(
            buildBadges(
                config.left,
                ltoInfos,
                hasIxreRio,
                dailyWheel,
                raceProvider,
                collectedRaces,
                rushProvider,
                collectedEvents
            ),
            buildBadges(
                config.right,
                ltoInfos,
                hasIxreRio,
                dailyWheel,
                raceProvider,
                collectedRaces,
                rushProvider,
                collectedEvents
            ),
        )
    }
}
