/*
 * Keeps the latest value in a BehaviorSubject. Each new subscriber gets that value first, then
 * every later update.
 */
package com.talvotix.sdk.utils

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

// Help class for simulate reactive value
class ValueSubject<T : Any> {

    private val subject = BehaviorSubject.create<T>()

    fun setValue(value: T) = subject.onNext(value)

    fun observe(): Observable<T> = subject.hide()

}
