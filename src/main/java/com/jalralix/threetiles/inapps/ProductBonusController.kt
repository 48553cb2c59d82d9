/*
 * Grants the contents of a purchased or rewarded product bonus and tracks bonuses that wait for a
 * refill on screen. grantBonus applies each part of a ProductBonus: finite and infinite boosters,
 * ad removal, a TLE game pass, collection pieces and stars. It then either queues the bonus in
 * RefillBonusQueue or publishes it at once on refillCompletedEvent. Hosts observe pending bonuses
 * through the queue, and onRefillComplete publishes the finished ones and clears pending flags on
 * boosters and stars. All pending state is also reset when the activity tracker reports false
 * after its first emission.
 */
package com.jalralix.threetiles.inapps

import activity.ActivityTracker
import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import appscope.AppScope
import app.ixnodor.BoosterRvLimitManager
import game.boosters.hasAnyFiniteBooster
import app.campaign.promo.TalvotixTracker
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.boosters.BoostersManager
import com.jalralix.threetiles.boosters.StarManager
import com.jalralix.threetiles.collections.CollectionManager
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.tle.TleManager
import com.talvotix.sdk.analytics.model.BonusInfo
import analytics.events.getAnalyticsKey
import analytics.events.trackInfiniteBoosterReceived
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.levels.getTleCategory
import app.onboarding.OnboardingManager
import app.prefs.GamePrefs
import app.purchase.RefillHost
import app.purchase.isRefillable
import io.reactivex.rxjava3.core.Observable
import app.refill2.PendingProductBonus
import app.refill2.RefillBonusQueue
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Singleton, so the refill queue and the completion subject are shared by every caller in the app.
 */
@Singleton
@SuppressLint("CheckResult")
class ProductBonusController @Inject constructor(
        private val boostersManager: BoostersManager,
        private val generalPrefs: GamePrefs,
        activityTracker: ActivityTracker,
        private val collectionManager: CollectionManager,
        private val bonusRefillHelper: RefillBonusQueue,
        private val gandalfAnalytics: TalvotixTracker,
        private val starManager: StarManager,
        private val tleManager: TleManager,
        private val analytics: AnalyticsTracker,
        private val levelProgressManager: LevelProgressManager,
        private val onboardingManager: OnboardingManager,
        private val appScope: AppScope,
        private val boosterRvLimitManager: BoosterRvLimitManager,
) {

    init {
        // The first emitted value is skipped and only later false values pass the filter, so a
        // reset happens only on a transition reported after subscription.
        activityTracker
                .observeHasCreated()
                .skip(1)
                .filter(NotCreatedPredicate)
                .subscribe {
                    resetPendingBonuses()
                }
    }

    private object NotCreatedPredicate : Predicate<Boolean> {
        override fun test(t: Boolean) = !t
    }

    /**
     * A PublishSubject does not replay, so subscribers only see completions emitted after they
     * subscribe.
     */
    private val refillCompletedSubject = PublishSubject.create<List<PendingProductBonus>>()

    val refillCompletedEvent: PublishSubject<List<PendingProductBonus>> = refillCompletedSubject

    /**
     * Marks a core booster as initialized the first time it is granted and, unless granted
     * at game start, records it in [skippedBoosters].
     */
    private fun collectNewCoreBoosters(
            bonus: ProductBonus,
            bonusSource: BonusSource,
            skippedBoosters: Ref.ObjectRef<MutableSet<BoosterType>?>,
            boosterType: BoosterType
    ) {
        // Only Core-mode grants count, and the prefs flag makes each booster type register just
        // once, on its first grant ever.
        if (bonus.gameMode == GameMode.Core) {
            val observable = generalPrefs.isCoreBoosterInitialized(boosterType)
            if (!observable.get()) {
                observable.set(true)

                if (bonusSource.type != BonusSource.PurchaseSourceType.GameStart) {
                    // The set is created lazily on the first skipped booster, so the shared ref
                    // stays null when nothing qualifies.
                    val set = skippedBoosters.element ?: mutableSetOf<BoosterType>().also {
                        skippedBoosters.element = it
                    }
                    set.add(boosterType)
                }
            }
        }
    }

    fun addTleGamePass(tleEventId: String) {
        // Event ids are stored as one comma-separated string, for example "" then "a" then "a,b";
        // duplicates are not checked.
        val longTleGamePasses = generalPrefs.longTleGamePasses
        val current = longTleGamePasses.get()
        if (current.isEmpty()) {
            longTleGamePasses.set(tleEventId)
        } else {
            longTleGamePasses.set("$current,$tleEventId")
        }
    }

    fun allowRefill() {
        bonusRefillHelper.allowRefill()
    }

    fun grantBonus(
            bonus: ProductBonus,
            bonusSource: BonusSource,
            refillParams: RefillParams = RefillParams.noRefill(),
    ) {
        val bonusesToGive = mutableListOf<BonusInfo>()
        val isRefillSupported = refillParams.isRefillSupported
        // The ref is shared with collectNewCoreBoosters across both booster loops, so one set
        // collects new boosters from finite and infinite grants alike.
        val skippedBoosters = Ref.ObjectRef<MutableSet<BoosterType>?>()

        // The RV limit update runs in appScope, so grantBonus returns without waiting for it; it
        // happens only for a BonusRequest that carries an event.
        if (bonusSource is BonusSource.BonusRequest) {
            val event = bonusSource.event
            if (event != null) {
                appScope.launch {
                    boosterRvLimitManager.onRvWatched(event)
                }
            }
        }

        // Entries with zero or negative amounts are skipped, so they neither change boosters nor
        // appear in analytics.
        bonus.boosterAmounts
                .asSequence()
                .filter { it.value > 0 }
                .forEach { (boosterType, boosterAmount) ->
                    val amountAfterGive = boostersManager.addBoosters(
                            boosterType,
                            bonus.gameMode,
                            boosterAmount,
                            isRefillSupported
                    )

                    // Each record pairs the granted amount with the total returned by addBoosters,
                    // so analytics sees both the delta and the resulting balance.
                    bonusesToGive += BonusInfo(
                            boosterType.getAnalyticsKey(),
                            boosterAmount,
                            amountAfterGive
                    )
                    collectNewCoreBoosters(bonus, bonusSource, skippedBoosters, boosterType)
                }

        // Infinite boosters go only to the per-event analytics call below, not into bonusesToGive,
        // so they never reach trackIncomeTransaction.
        bonus.infiniteBoosterDurations
                .asSequence()
                .filter { it.value > 0 }
                .forEach { (boosterType, boosterDurationSec) ->
                    boostersManager.addInfiniteBooster(
                            bonus.gameMode,
                            boosterType,
                            boosterDurationSec
                    )

                    analytics.trackInfiniteBoosterReceived(
                            boosterType,
                            levelProgressManager.finishedLevelsCount
                    )

                    collectNewCoreBoosters(bonus, bonusSource, skippedBoosters, boosterType)
                }

        if (bonus.hasNoAds) {
            generalPrefs.shouldHideAds.set(true)
        }

        bonus.tleGamePass?.let {
            addTleGamePass(it)
        }

        if (bonus.hasCollectionPieces) {
            appScope.launch {
                collectionManager.collectNewElements(bonus.collectionPieces, bonusSource)
            }
        }

        if (bonus.hasStars) {
            starManager.change(bonus.starAmount, isRefillSupported)
        }

        // With the default RefillParams.noRefill(), or a non-refillable bonus, the bonus is
        // emitted immediately as a one-item list instead of waiting in the queue.
        if (refillParams.isRefillSupported && bonus.isRefillable) {
            bonusRefillHelper.registerToRefill(bonus, refillParams, bonusSource, refillParams.waitRefillAllowance)
        } else {
            refillCompletedSubject.onNext(listOf(PendingProductBonus(bonus, refillParams, bonusSource)))
        }

        // The income transaction is sent only when at least one finite booster with a positive
        // amount was granted.
        if (bonusesToGive.isNotEmpty()) {
            gandalfAnalytics.trackIncomeTransaction(
                    bonusSource = bonusSource,
                    transactionBonuses = bonusesToGive
            )
        }

        // TLE notification needs a finite booster, a TleBonusSource and a game mode that maps to a
        // TLE category; if any is missing, nothing is sent.
        if (bonus.hasAnyFiniteBooster() && bonusSource is BonusSource.TleBonusSource) {
            val tleCategory = bonus.gameMode.getTleCategory()
            if (tleCategory != null) {
                tleManager.notifyTleBoostersPurchased(tleCategory)
            }
        }

        // Onboarding receives every newly seen core booster of this grant in one call, after all
        // boosters have been added.
        skippedBoosters.element?.let { skippedBoostersSet ->
            if (skippedBoostersSet.isNotEmpty()) {
                onboardingManager.skipBoosters(skippedBoostersSet)
            }
        }
    }

    /**
     * Checks the queue's current list synchronously; it is true if any waiting bonus came from the
     * given source type.
     */
    fun hasPendingBonus(sourceType: BonusSource.PurchaseSourceType): Boolean = bonusRefillHelper.pendingBonuses.any {
        it.source.type == sourceType
    }

    fun observeBonusesToRefill(host: RefillHost): Observable<List<PendingProductBonus>> = bonusRefillHelper.observeReadyBonuses(host)

    fun observePendingBonuses(): Observable<List<PendingProductBonus>> = bonusRefillHelper.observeAllPendingBonuses()

    /**
     * With no host, any pending bonus counts; with a host, only bonuses whose supportedHosts
     * include it.
     */
    fun observeHasPendingBonuses(host: RefillHost? = null): Observable<Boolean> = bonusRefillHelper.observeAllPendingBonuses()
            .map {
                if (host == null) {
                    it.isNotEmpty()
                } else {
                    it.any { it.refillParams.supportedHosts.contains(host) }
                }
            }

    fun observePendingAmount(boosterType: BoosterType, gameMode: GameMode): Observable<Int> = bonusRefillHelper
            .observeAllPendingBonuses()
            .map {
                // Sums the booster across pending bonuses of the given mode; for example, two Core
                // bonuses with 2 and 3 of a booster give 5, while bonuses of other modes add 0.
                it.fold(initial = 0) { acc, bonus ->
                    if (bonus.bonus.gameMode == gameMode) {
                        acc + bonus.bonus.boosterAmount(boosterType)
                    } else {
                        acc
                    }
                }
            }

    /**
     * The queue decides which bonuses finished for this host; they are published before the
     * pending flags are cleared.
     */
    fun onRefillComplete(host: RefillHost) {
        val completedBonuses = bonusRefillHelper.onRefillComplete(host)
        refillCompletedSubject.onNext(completedBonuses)

        // Pending flags are cleared for every booster type in every game mode, not only for the
        // ones in the completed bonuses.
        BoosterType.entries.forEach { boosterType ->
            GameMode.entries.forEach { mode ->
                boostersManager.resetPendingStatus(boosterType, mode)
            }
        }

        // The star pending flag is cleared only if a completed bonus included stars.
        if (completedBonuses.any { it.bonus.hasStars }) {
            starManager.resetPendingStatus()
        }
    }

    /**
     * Clears pending status for every booster type and game mode, empties the refill queue and
     * resets the star pending flag, without publishing anything on refillCompletedEvent.
     */
    fun resetPendingBonuses() {
        BoosterType.entries.forEach { boosterType ->
            GameMode.entries.forEach { mode ->
                boostersManager.resetPendingStatus(boosterType, mode)
            }
            bonusRefillHelper.reset()
            starManager.resetPendingStatus()
        }
    }
}
