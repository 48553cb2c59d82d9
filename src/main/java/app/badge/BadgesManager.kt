/*
 * Builds the badge lists for the main screen and the game screens, and the TLE banner list, by
 * combining streams of active offers, gift, daily wheel, race and rush status, TLE status, TLE
 * priority and remote config. Main badges are collected eagerly in the app scope into a StateFlow,
 * and each distinct list is passed to badge preferences. Game badges are built fresh on each call
 * to observeGameBadges and are passed to preferences only while someone collects them. At
 * construction, a collector also starts that completes offers locked to a TLE category once that
 * TLE is Ready or Active.
 */
package app.badge

import app.chest.TleInfo
import app.chest.TleState
import app.chest.isAnyActual
import app.chest.isInAvailableToPlayState
import app.chest.isInOneOfTheStates
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.talvotix.sdk.model.LtoInfo
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.norlatix.race.data.ValraNorManager
import com.jalralix.threetiles.norlatix.rush.data.ObraTraManager
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import appscope.AppScope
import badges.BadgePreferences
import lto2.LtoTerminator
import ixrerio.IxreRioManager
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import priority.TlePriorityManager

@Singleton
class BadgesManager @Inject constructor(
    private val remoteConfig: RemoteConfig,
    private val gandalfManager: GandalfManager,
    private val ixreRioManager: IxreRioManager,
    private val dailyWheelManager: DailyWheelManager,
    private val tleManager: TleManager,
    val badgesPrefs: BadgePreferences,
    mainBadgesConfigHolder: MainBadgesConfigHolder,
    private val ltoTerminator: LtoTerminator,
    appScope: AppScope,
    private val tlePriorityManager: TlePriorityManager,
    valraNorManager: ValraNorManager,
    obraTraManager: ObraTraManager,
) {
    val json = Json {}

    /**
     * Returns a StateFlow that holds null until the combined sources first emit.
     */
    fun getMainBadges() = mainBadges

    /**
     * Holds null until the first mapped value. Upstream starts with the first subscriber and then
     * keeps running in the app scope.
     */
    fun getTleBanners(): StateFlow<List<TleInfo>?> = tleBanners


    /**
     * A null tleType means the core game screen. A non-null tleType means a TLE screen, where no
     * gift, wheel, promo or TLE enter badge is built and badges get a TleLocation.
     */
    fun observeGameBadges(tleType: TleType?): Flow<List<BadgeState>> {
        // On a TLE screen the enter badge can never show, so the remote-config flag is not
        // observed there.
        val showTleBadge = if (tleType != null) {
            flowOf(false)
        } else {
            remoteConfig.observeBooleanAsFlow(RemoteConfigKey.TleBadgeOnGameScreen).map {
                // A missing config value counts as false.
                it == true
            }
        }

        // Offers and TLE status are paired first so that the outer combine needs only five flows,
        // which is the most its typed overloads accept.
        val offersAndTleStatusFlow = combine(
            gandalfManager.activeOffersStream.asFlow(),
            tleManager.status.filterNotNull()
        ) { offers, tleStatus -> offers to tleStatus }

        // Nothing is emitted until every source has produced a non-null value.
        val serverBadges = combine(
            offersAndTleStatusFlow,
            ixreRioManager.hasGift.filterNotNull(),
            dailyWheelManager.status.filterNotNull(),
            showTleBadge,
            tlePriorityManager.state.filterNotNull()
        ) { offersAndTleStatus, hasGift, dailyWheelStatus, isTleBadgeAllowed, tlePriority ->
            withContext(Dispatchers.Default) {
                val (offers, tleStatus) = offersAndTleStatus
                val badgeList = mutableListOf<BadgeState>()
                // Example: on the core screen with hasGift true and the wheel inactive, an
                // IxreRioBadge is added. If the wheel is active, a DailyWheelBadge is added
                // instead, whatever hasGift is.
                val isIxreRioShown = (hasGift || dailyWheelStatus.isActive) && tleType == null
                if (isIxreRioShown) {
                    if (dailyWheelStatus.isActive) {
                        badgeList += BadgeState.DailyWheelBadge(
                            dailyWheelStatus = dailyWheelStatus,
                            badgeLocation = badgeLocation(tleType)
                        )
                    } else {
                        badgeList += BadgeState.IxreRioBadge(badgeLocation = badgeLocation(tleType))
                    }
                }
                val lto = mutableListOf<CampaignEvent>()
                // When the gift or wheel badge is shown, only the top-right offer spot is queried.
                // Otherwise both top spots are queried.
                if (isIxreRioShown) {
                    lto.add(CampaignEvent.SPOT_TOP_RIGHT.forTle(tleType))
                } else {
                    lto.add(CampaignEvent.SPOT_TOP_LEFT.forTle(tleType))
                    lto.add(CampaignEvent.SPOT_TOP_RIGHT.forTle(tleType))
                }
                // The promo spot applies only on the core screen, and only while no TLE is actual.
                if (tleType == null && !tleStatus.isAnyActual()) {
                    lto.add(CampaignEvent.SPOT_TOP_RIGHT_PROMO)
                }

                // Each event gives a badge only if an active offer has that spot, and badges keep
                // the order of the lto list.
                badgeList += lto
                    .asSequence()
                    .map { event -> event to offers.findLtoInfo(event) }
                    .mapNotNull { (event, info) -> info?.let { BadgeState.LtoBadge(event, it, badgeLocation(tleType)) } }

                if (tleType == null && isTleBadgeAllowed) {
                    // First prioritized TLE that still has a level to play
                    val tleInfo = tlePriority.priorities.asSequence()
                        .mapNotNull { tleStatus.tleInfo(it) }
                        .firstOrNull { it.hasLevelToPlay && it.isInAvailableToPlayState() }
                    // badgeLocation(null) gives GameCoreLocation, the same value tleType gives on
                    // this branch.
                    if (tleInfo != null) {
                        badgeList += BadgeState.TleEnterBadge(
                            tleInfo = tleInfo,
                            badgeLocation = badgeLocation(null)
                        )
                    }
                }

                // The final order is the gift or wheel badge, then offer badges, then the TLE
                // enter badge.
                badgeList
            }
        }.distinctUntilChanged()

        // This runs once per emission for each collector, so two collectors report the same list
        // twice.
        return serverBadges.onEach {
            badgesPrefs.onNewGameBadges(it, badgeLocation(tleType))
        }
    }

    /**
     * For example, null gives GameCoreLocation, and a given TleType gives TleLocation wrapping
     * that type.
     */
    private fun badgeLocation(tleType: TleType?) = when (tleType) {
        null -> BadgeLocation.GameCoreLocation
        else -> BadgeLocation.TleLocation(tleType)
    }

    fun onBadgeClicked(badge: BadgeState) {
        // TLE enter badges are never recorded as clicked.
        if (badge is BadgeState.TleEnterBadge) return
        badgesPrefs.setClicked(badge)
    }

    /**
     * TleCategoryFlow receives this manager during construction, before mainBadges and the init
     * block have been initialized.
     */
    private val tleBanners = TleCategoryFlow(remoteConfig.observeStringJsonAsFlow(RemoteConfigKey.TleBannersConfig), this)
        .combine(tleManager.status.filterNotNull()) { tleCategory, tleSource ->
            TleBannerMapper(tleCategory, tleSource).mapBanners()
        }
        .stateIn(scope = appScope, started = SharingStarted.Lazily, null)

    /**
     * Eager start means the sources are collected from construction on, so preferences get main
     * badge updates even with no subscriber.
     */
    private val mainBadges = CombinedBadgeFlow(arrayOf(
        mainBadgesConfigHolder.observeMainBadgesConfig(),
        gandalfManager.activeOffersStream.asFlow(),
        ixreRioManager.hasGift.filterNotNull(),
        dailyWheelManager.status.filterNotNull(),
        valraNorManager.status.filterNotNull(),
        obraTraManager.status.filterNotNull()
    )).distinctUntilChanged()
        .onEach {
            badgesPrefs.onNewMainBadges(it)
        }.stateIn(
            scope = appScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * Reruns on every emission of offers or TLE status, so completeLto runs again for an offer
     * each time the condition holds while it is still listed.
     */
    init {
        // Completes feature-locked offers once the matching TLE is ready or active
        combine(
            gandalfManager.activeOffersStream.asFlow(),
            tleManager.status.filterNotNull()
        ) { ltoList, tleStatus -> ltoList to tleStatus }
            .onEach { (ltoList, tleStatus) ->
                withContext(Dispatchers.Default) {
                    ltoList
                        .forEach { lto ->
                            val lockedType = lto.badgeCreative.attributes["badgeLockedType"]
                            // Only the two attribute values map to a category. Any other value, or
                            // no value, leaves the offer untouched.
                            val category = when (lockedType) {
                                "tle" -> TleCategory.Full
                                "adventTle" -> TleCategory.Advent
                                else -> null
                            }
                            if (category != null) {
                                // If the status has no info for the category, the check is not
                                // true, and the offer is not completed.
                                if (tleStatus.tleInfo(category)?.isInOneOfTheStates(
                                        listOf(
                                            TleState.Ready,
                                            TleState.Active
                                        )
                                    ) == true
                                ) {
                                    ltoTerminator.completeLto(lto)
                                }
                            }
                        }
                }
            }.launchIn(appScope)
    }
}

/**
 * The active offer placed on the event's spot, if any.
 */
private fun List<LtoInfo>.findLtoInfo(event: CampaignEvent): LtoInfo? = find { it.spot == event.key }
