/*
 * Tracks whether a product bonus is active. Each assignment to isActive is mirrored into a
 * BehaviorSubject, whose observers receive only changed values. observeIsActiveOrPreparing reports
 * true while the controller has pending bonuses, and otherwise follows the active flag.
 */
package app.game

import app.purchase.RefillHost
import com.jalralix.threetiles.inapps.ProductBonusController
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProductBonusManager @Inject constructor(
    private val productBonusController: ProductBonusController,
) {
    var isActive = false
    set(value) {
        field = value
        activeSubject.onNext(value)
    }

    /**
     * The initializer of isActive bypasses the setter, so the setter first runs only after this
     * subject exists.
     */
    private val activeSubject = BehaviorSubject.createDefault(isActive)

    fun observeIsActive(): Observable<Boolean> {
        return activeSubject.distinctUntilChanged()
    }

    fun observeIsActiveAsFlow(): Flow<Boolean> {
        return activeSubject.distinctUntilChanged().asFlow()
    }

    fun observeIsActiveOrPreparing(host: RefillHost? = null): Observable<Boolean> = productBonusController.observeHasPendingBonuses(
        host = host
    ).switchMap {
        if (it) Observable.just(true)
        else observeIsActive()
    }

}
