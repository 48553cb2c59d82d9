/*
 * Holds a keyed on/off flag whose current value and every later assignment are replayed to
 * subscribers through a BehaviorSubject.
 */
package app.obstacle

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

open class Obstacle(val key: String, initialIsActive: Boolean = false) {
    open var isActive: Boolean = initialIsActive
        set(value) {
            field = value
            // Every assignment is pushed, including repeats of the same value.
            activeSubject.onNext(value)
        }

    private val activeSubject = BehaviorSubject.createDefault(initialIsActive)

    fun isActiveSubject(): BehaviorSubject<Boolean> = activeSubject

    fun observeIsActive(): Observable<Boolean> = activeSubject
}
