/*
 * A one-shot gate. A BehaviorSubject starts false and unlock pushes true. wait returns a
 * Completable that completes on the main thread once true is seen or the timeout passes.
 */
package com.jalralix.threetiles.dialogs.wait

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

open class BaseLock(
) {

    object TruePredicate : io.reactivex.rxjava3.functions.Predicate<Boolean> {
        override fun test(t: Boolean): Boolean = t
    }

    private val lockSubject = BehaviorSubject.createDefault(false)

    fun unlock() {
        lockSubject.onNext(true)
    }

    /**
     * @param timeout in millis
     */
    open fun wait(timeout : Long = 2000L): Completable {
        // onErrorComplete turns a timeout into completion, so wait never fails. The subject
        // replays its latest value, so waiting after unlock completes at once.
        return lockSubject
            .filter(TruePredicate)
            .take(1)
            .timeout(timeout, TimeUnit.MILLISECONDS)
            .onErrorComplete()
            .ignoreElements()
            .observeOn(AndroidSchedulers.mainThread())
    }
}
