/*
 * Holds whether the shop badge is shown, starting as true; hideShopBadge turns it off, and
 * observers get the latest value and then only changes.
 */
package app.shop

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ShopBadgeState @Inject constructor() {

    private val badgeSubject = BehaviorSubject.createDefault(true)
    val showShopBadge: Observable<Boolean> = badgeSubject.hide().distinctUntilChanged()

    fun hideShopBadge() {
        badgeSubject.onNext(false)
    }
}
