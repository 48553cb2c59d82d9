/*
 * Extension functions that convert RxJava 2 Completable, Observable, Single and Flowable to their
 * RxJava 3 counterparts through RxJavaBridge.
 */
package app.rx

import hu.akarnokd.rxjava3.bridge.RxJavaBridge

fun io.reactivex.Completable.toRxV3() = RxJavaBridge.toV3Completable(this)

fun <T> io.reactivex.Observable<T>.toRxV3() = RxJavaBridge.toV3Observable(this)

fun <T> io.reactivex.Single<T>.toRxV3() = RxJavaBridge.toV3Single(this)

fun <T> io.reactivex.Flowable<T>.toRxV3() = RxJavaBridge.toV3Flowable(this)
