/*
 * Queues product bonuses awaiting refill and publishes them through two BehaviorSubjects, one
 * holding the pending list and one holding the allowance flag. registerToRefill adds an entry and
 * sets the allowance, allowRefill opens it, and observeReadyBonuses combines both streams into the
 * bonuses a given host may refill. onRefillComplete removes that host's entries and closes the
 * allowance once the queue is empty, while reset clears everything. Each change pushes a copy of
 * the list to the subjects.
 */
package app.refill2

import app.purchase.RefillHost
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.LinkedList
import javax.inject.Inject

class RefillBonusQueue @Inject constructor() {

    internal val pendingBonuses: LinkedList<PendingProductBonus> = LinkedList()
    private val bonusesSubject = BehaviorSubject.createDefault(pendingBonuses.toList())
    private val allowanceSubject = BehaviorSubject.createDefault(false)
    private var refillAllowed = false

    /**
     * Returns the live queue itself, while the subjects receive copies.
     */
    fun getPendingBonuses(): List<PendingProductBonus> = pendingBonuses

    fun registerToRefill(
        bonus: ProductBonus,
        refillParams: RefillParams,
        source: BonusSource,
        waitRefillAllowance: Boolean = true,
    ): PendingProductBonus {
        // Each registration overwrites the flag, so registering with the default true revokes an
        // earlier allowRefill.
        refillAllowed = !waitRefillAllowance
        allowanceSubject.onNext(refillAllowed)
        val pendingProductBonus = PendingProductBonus(bonus, refillParams, source)
        pendingBonuses.add(pendingProductBonus)
        bonusesSubject.onNext(pendingBonuses.toList())
        return pendingProductBonus
    }

    fun allowRefill() {
        // Ignored while the queue is empty, so allowance cannot be granted before anything is
        // registered.
        if (refillAllowed.not() && pendingBonuses.isNotEmpty()) {
            refillAllowed = true
            allowanceSubject.onNext(true)
        }
    }

    fun observeAllPendingBonuses(): Observable<List<PendingProductBonus>> {
        return bonusesSubject
    }

    fun observeReadyBonuses(host: RefillHost): Observable<List<PendingProductBonus>> {
        val readyBonusCombiner = ReadyBonusCombiner(host)
        // distinctUntilChanged drops equal lists, for example when a bonus for another host is
        // added while refilling is allowed.
        return Observable.combineLatest(allowanceSubject, bonusesSubject, readyBonusCombiner)
            .distinctUntilChanged()
    }

    fun onRefillComplete(host: RefillHost): List<PendingProductBonus> {
        val refilled =
            pendingBonuses.filter { it.refillParams.supportedHosts.contains(host) }
        pendingBonuses.removeAll(refilled.toSet())
        // The allowance stays open while entries for other hosts remain.
        if (pendingBonuses.isEmpty()) {
            refillAllowed = false
            allowanceSubject.onNext(false)
        }
        bonusesSubject.onNext(pendingBonuses.toList())
        return refilled
    }

    fun reset() {
        refillAllowed = false
        allowanceSubject.onNext(false)
        pendingBonuses.clear()
        bonusesSubject.onNext(pendingBonuses.toList())
    }

    // Emits the bonuses the given host can refill, but only once refilling is allowed.
    private class ReadyBonusCombiner(private val host: RefillHost) :
        BiFunction<Boolean, List<PendingProductBonus>, List<PendingProductBonus>> {

        override fun apply(
            isAllowed: Boolean,
            bonuses: List<PendingProductBonus>,
        ): List<PendingProductBonus> {
            // Entries with no supported hosts never reach any host.
            return if (isAllowed) {
                bonuses
                    .asSequence()
                    .filter { it.refillParams.supportedHosts.isNotEmpty() }
                    .filter { it.refillParams.supportedHosts.contains(host) }
                    .toList()
            } else {
                emptyList()
            }
        }

    }

}
